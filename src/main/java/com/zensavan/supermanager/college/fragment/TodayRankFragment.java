/*
 * Shows a paged study-time ranking and, above it, the logged-in user's own standing; both come
 * from the same queryStudyTopped request with the ordertype chosen at construction. initData and
 * each header refresh start two queries. getRankData fills lists, which the LearnRankAdapter shows
 * in the ListView, and getMyRankData fills lists2 and posts a code from 1 to 5 to MyHandler.
 * MyHandler then draws either the top-three card (rank1) or the other-rank card (rank4), which
 * also serves as the "no data" card. Two pull-to-refresh containers are swapped:
 * abPullToRefreshView holds the list when rows arrive, and abPullToRefreshView2 is shown offline
 * or when the first page is empty or rejected. A Runnable posted on mHandler2 half a second after
 * each card is drawn starts the background animation, and onPause and onDestroy remove pending
 * posts and messages.
 */
package com.zensavan.supermanager.college.fragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.example.estewardslib.base.BaseFragmentMB;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.example.estewardslib.util.Util;
import com.example.estewardslib.util.imageload.ImageLoader;
import com.zensavan.common.ManagerApplication;
import com.example.estewardslib.util.OptData;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.college.adapter.LearnRankAdapter;
import com.zensavan.supermanager.college.bean.LearnRankBean;
import com.zensavan.supermanager.college.bean.LearnRankBean.LearnRankRows;
import com.zensavan.supermanager.url.Urls;
import com.zensavan.supermanager.util.ColorUtils;
import com.zensavan.supermanager.util.ReadLocalImage;
import com.zensavan.supermanager.util.TimeUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 课堂排行榜 个人本月排行榜
 */
@SuppressLint("ValidFragment")
public class TodayRankFragment extends BaseFragmentMB {
    private static final String TAG = TodayRankFragment.class.getSimpleName();
    private ListView today_rank_listview;
    /**
     * Rows of the paged ranking. The adapter is built on this same list object, so it is cleared
     * and refilled in place rather than replaced, and notifyDataSetChanged makes the ListView
     * redraw it.
     */
    private List<LearnRankRows> lists = new ArrayList<>();
    /**
     * The user's own rank rows from getMyRankData; MyHandler reads only element 0.
     */
    private List<LearnRankRows> lists2 = new ArrayList<>();
    private LearnRankAdapter mLearnRankAdapter;

    /**
     * Container of the ranking list, made visible each time a list response arrives.
     */
    private AbPullToRefreshView abPullToRefreshView;
    /**
     * Fallback container shown instead of the list when offline or when the first page has no rows
     * or is rejected; it has no load-more of its own.
     */
    private AbPullToRefreshView abPullToRefreshView2;

    /**
     * One-based page index sent as "page". A header refresh resets it to 1, and load-more advances
     * it only while pageRecode is 0.
     */
    private int page = 1;
    /**
     * Page size sent as "rows" with each list query; the own-rank query sends no paging.
     */
    private int rows = 10;
    /**
     * Plain Handler used only to post mScrollView with a delay, so the posts can be removed
     * without touching handlerAnimation's messages.
     */
    private Handler mHandler2 = new Handler();
    private Animation bgAnimation;
    /**
     * Which card mScrollView animates: 1 for the top-three card (set by cases 1 to 3), 4 for the
     * other-rank card (set by case 4); any other value makes the runnable do nothing.
     */
    private int animationFlag;
    /**
     * Scale animation shared by the rank badges; one instance is started on several views at once.
     */
    private Animation myAnimation;
    private ImageView imageview1;
    private ImageView imgPic1;
    private ImageView imageview4;
    private ImageView imgPic4;
    private ImageView imgnum4;
    private LinearLayout rank1;
    private LinearLayout rank4;
    private LinearLayout llrank4;
    private TextView rank_num4;
    private TextView rank_name4;
    private TextView learntime;
    private TextView levelchange_num;
    private ImageView im_levelchange;
    private TextView rank_learn_time1;
    private TextView tv_rank_time1;
    /**
     * No-data image on the other-rank card, made visible only by case 5 and hidden again by case
     * 4.
     */
    private ImageView im_nomydata;
    private ImageView rank_pic_title1;
    private TextView rank_num1;
    private TextView rank_name1;
    private TextView rank_name_title1;
    private ImageView im_bg1;
    private ImageView im_bg2;
    /**
     * Shows the user's name inside the fallback container.
     */
    private TextView rank_name5;

    /**
     * Sort key sent with both queries; the constructor sets it and initData may overwrite it from
     * the arguments.
     */
    private String ordertype;

    /**
     * ordertype is sent with both queries. It is kept in the arguments too, from which initData
     * takes it back when the system recreates the fragment through the no-argument constructor.
     */
    public TodayRankFragment(String ordertype) {
        this.ordertype = ordertype;
        Bundle args = new Bundle();
        args.putString("ordertype", ordertype);
        setArguments(args);
    }

    /**
     * Leaves ordertype null until initData reads the arguments; if no arguments were set, both
     * queries send a null ordertype.
     */
    public TodayRankFragment(){

    }

    @Override
    protected int getLayoutId() {
        return R.layout.college_fragment_today_rank;
    }

    @Override
    protected void initView(View view) {

        View header = View.inflate(getActivity(),
                R.layout.college_courses_rank_head,  null);

        today_rank_listview = (ListView) view.findViewById(R.id.today_rank_listview);
        abPullToRefreshView = (AbPullToRefreshView) view.findViewById(R.id.abPullToRefreshView);
        abPullToRefreshView2 = (AbPullToRefreshView) view.findViewById(R.id.abPullToRefreshView2);
        today_rank_listview.addHeaderView(header,null,false);
        // Both animations are loaded once here and reused for every card redraw.
        myAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.scale_anim);
        bgAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.bg_cicle);

        rank1 = (LinearLayout) view.findViewById(R.id.rank1);
        imageview1 = (ImageView) view.findViewById(R.id.imageview1);
        imgPic1 = (ImageView) view.findViewById(R.id.imgPic1);

        rank_name_title1 = (TextView) view.findViewById(R.id.rank_name_title1);
        rank_pic_title1 = (ImageView) view.findViewById(R.id.rank_pic_title1);
        rank_name1 = (TextView) view.findViewById(R.id.rank_name1);
        rank_num1 = (TextView) view.findViewById(R.id.rank_num1);
        rank_learn_time1 = (TextView) view.findViewById(R.id.rank_learn_time1);
        tv_rank_time1 = (TextView) view.findViewById(R.id.tv_rank_time1);
        im_levelchange = (ImageView) view.findViewById(R.id.im_levelchange);


        rank4 = (LinearLayout) view.findViewById(R.id.rank4);
        llrank4 = (LinearLayout) view.findViewById(R.id.llrank4);
        imageview4 = (ImageView) view.findViewById(R.id.imageview4);
        imgPic4 = (ImageView) view.findViewById(R.id.imgPic4);
        imgnum4 = (ImageView) view.findViewById(R.id.imgnum4);
        rank_num4 = (TextView) view.findViewById(R.id.rank_num4);
        rank_name4 = (TextView) view.findViewById(R.id.rank_name4);
        learntime = (TextView) view.findViewById(R.id.learntime);
        levelchange_num = (TextView) view.findViewById(R.id.levelchange_num);
        im_nomydata = (ImageView) view.findViewById(R.id.im_nomydata);
        im_bg1 = (ImageView) view.findViewById(R.id.im_bg1);
        im_bg2 = (ImageView) view.findViewById(R.id.im_bg2);
        rank_name5 = (TextView) view.findViewById(R.id.rank_name5);

        // The adapter is created once over lists, so the null checks in getRankData only build one
        // if this has not run.
        mLearnRankAdapter = new LearnRankAdapter(getActivity(), lists);
        today_rank_listview.setAdapter(mLearnRankAdapter);


    }

    @Override
    protected void setListener() {
        abPullToRefreshView
                .setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {

                    @Override
                    public void onHeaderRefresh(AbPullToRefreshView view) {
                        if(Util.isNet(getActivity())){
                            // Going back to page 1 with pageRecode 0 makes the next load-more ask
                            // for page 2.
                            page = 1;
                            pageRecode = 0;
                            getMyRankData(true);
                            getRankData(true);
                            view.onHeaderRefreshFinish();
                        }else{
                            view.onHeaderRefreshFinish();
                        }

                    }
                });
        abPullToRefreshView
                .setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {

                    @Override
                    public void onFooterLoad(AbPullToRefreshView view) {
                        if(Util.isNet(getActivity())){
                            // The page advances only after a load-more that brought rows. Example:
                            // page 3 returns empty, pageRecode becomes 1, and the next pull asks
                            // for page 3 again instead of page 4.
                            if(pageRecode == 0){
                                page++;
                            }
                            // Load-more passes false, so getRankData appends rather than replaces.
                            getRankData(false);
                            view.onFooterLoadFinish();
                        }else{
                            view.onFooterLoadFinish();
                        }

                    }
                });
        abPullToRefreshView2
                .setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {

                    @Override
                    public void onHeaderRefresh(AbPullToRefreshView view) {
                        if(Util.isNet(getActivity())){
                            page = 1;
                            pageRecode = 0;
                            getMyRankData(true);
                            getRankData(true);
                            view.onHeaderRefreshFinish();
                        }else{
                            view.onHeaderRefreshFinish();
                        }

                    }
                });
        abPullToRefreshView2
                .setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {

                    @Override
                    public void onFooterLoad(AbPullToRefreshView view) {
                        // The fallback container has no list to extend, so only the footer is
                        // closed.
                        view.onFooterLoadFinish();

                    }
                });
    }

    @Override
    protected void initData() {
        if(getArguments()!=null){
            ordertype = getArguments().getString("ordertype");
        }

        // Both queries run with isRefresh true, so the first list page replaces lists and the
        // own-rank card is drawn.
        if(Util.isNet(getActivity())){
            getMyRankData(true);
            getRankData(true);
        }else{
            // Offline path: same fallback state that getRankData sets for an empty or rejected
            // first page.
            abPullToRefreshView2.setVisibility(View.VISIBLE);
            abPullToRefreshView.setVisibility(View.GONE);
            rank_name5.setText(ManagerApplication.loginUser.uname);
            hideView();
            stopAnimation();
        }
    }

    /**
     * description：获取今日排行榜数据(全部用ListView来实现)
     */
    public void getRankData(final boolean isRefresh) {
        showProgressBar();
        new OptData<LearnRankBean>(getActivity())
                .readData(new QueryData<LearnRankBean>() {

                    @Override
                    public String callData() {
                        HttpNetRequest httpNetRequest = new HttpNetRequest(context);
                        Map<String, Object> values = new HashMap<String, Object>();

                        values.put("ordertype", ordertype);
                        // istop "0" with an empty uid asks for the general ranking rather than one
                        // user's row.
                        values.put("istop", "0");
                        values.put("uid", "");
                        values.put("page", page);
                        values.put("rows", rows);
                        // Prints the request parameters through setdatasForDebug; the request
                        // itself is built with setdatas.
                        System.out.println("###获取今日排行榜列表请求参数###地址:https://api.example/hsm/course/queryStudyTopped" + Urls.setdatasForDebug(values,getActivity()));
                        // The response string returned here is what readData handles together with
                        // LearnRankBean.class before showData is called.
                        return httpNetRequest.connects(Urls.url_main + "/course/queryStudyTopped",
                                Urls.setdatas(values,getActivity()));

                    }

                    @Override
                    public void showData(LearnRankBean t) {

                        hideProgressBar();
                        // Switched before any check so that every non-empty result shows the list;
                        // the empty and error branches below switch back.
                        abPullToRefreshView2.setVisibility(View.GONE);
                        abPullToRefreshView.setVisibility(View.VISIBLE);
                        if (isRefresh) {
                            if(t!= null){
                                if (t.isok()) {
                                    if (t.getData() != null && t.getData().getRows().size() > 0) {
                                        // Cleared first so a refresh replaces the rows instead of
                                        // adding them after the old pages.
                                        lists.clear();
                                        lists.addAll(t.getData().getRows());
                                        if (mLearnRankAdapter == null) {
                                            mLearnRankAdapter = new LearnRankAdapter(getActivity(),
                                                    lists);
                                            today_rank_listview.setAdapter(mLearnRankAdapter);
                                        } else {
                                            mLearnRankAdapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        // Empty first page: fallback container with the user's
                                        // name, no rank card and no running animation.
                                        abPullToRefreshView2.setVisibility(View.VISIBLE);
                                        abPullToRefreshView.setVisibility(View.GONE);
                                        rank_name5.setText(ManagerApplication.loginUser.uname);
                                        hideView();
                                        stopAnimation();
                                    }
                                } else {
                                    // The server rejected the request: its message is shown as a
                                    // toast and the same fallback state is set.
                                    ShowUtil.showToast(getActivity(), t.getMsg());
                                    abPullToRefreshView2.setVisibility(View.VISIBLE);
                                    abPullToRefreshView.setVisibility(View.GONE);
                                    rank_name5.setText(ManagerApplication.loginUser.uname);
                                    hideView();
                                    stopAnimation();
                                }
                            }

                        } else {
                            if(t!= null){
                                if (t.isok()) {
                                    if (t.getData() != null && t.getData().getRows().size() > 0) {
                                        // Appended after the rows already shown; pageRecode is
                                        // cleared so the next load-more moves on to the next page.
                                        lists.addAll(t.getData().getRows());
                                        pageRecode = 0;
                                        if (mLearnRankAdapter == null) {
                                            mLearnRankAdapter = new LearnRankAdapter(getActivity(),
                                                    lists);
                                            today_rank_listview.setAdapter(mLearnRankAdapter);
                                        } else {
                                            mLearnRankAdapter.notifyDataSetChanged();
                                        }
                                    } else if(t.getData() != null && t.getData().getRows().size() == 0){
                                        ShowUtil.showToast(getActivity(), getResources().getString(R.string.learnrank_loading_tip));
                                        // An empty page holds paging on this page until a refresh
                                        // or a load-more that brings rows resets pageRecode.
                                        pageRecode = 1;
                                    }else{
                                        // The bean reports success but carries no data object: its
                                        // message is shown and paging is held.
                                        ShowUtil.showToast(getActivity(), t.getMsg());
                                        pageRecode = 1;
                                    }
                                } else {
                                    ShowUtil.showToast(getActivity(), t.getMsg());
                                    pageRecode = 1;
                                }
                            } else {
                                // No bean at all: paging is held, so the next pull retries the
                                // same page.
                                pageRecode = 1;
                            }

                        }

                    }
                }, LearnRankBean.class);
    }
    /**
     * 0 while further pages may exist, and 1 once a load-more call returned nothing or failed.
     * A header refresh or a load-more that brings rows sets it back to 0.
     */
    private int pageRecode = 0;
    /**
     * Receives the codes 1 to 5 from getMyRankData; onPause and onDestroy drop its pending
     * messages.
     */
    private MyHandler handlerAnimation = new MyHandler(this);
    /**
     * description：获取本月个人排行榜数据(全部用ListView来实现)
     */
    public void getMyRankData(final boolean isRefresh) {
        showProgressBar();
        new OptData<LearnRankBean>(getActivity())
                .readData(new QueryData<LearnRankBean>() {

                    @Override
                    public String callData() {
                        HttpNetRequest httpNetRequest = new HttpNetRequest(context);
                        Map<String, Object> values = new HashMap<String, Object>();

                        values.put("ordertype", ordertype);
                        values.put("istop", "0");
                        values.put("uid", ManagerApplication.loginUser.userid);
                        System.out.println("###获取本月个人排行榜列表请求参数###地址:https://api.example/hsm/course/queryStudyTopped" + Urls.setdatasForDebug(values,getActivity()));
                        return httpNetRequest.connects(Urls.url_main + "/course/queryStudyTopped",
                                Urls.setdatas(values,getActivity()));

                    }

                    @Override
                    public void showData(LearnRankBean t) {
                        hideProgressBar();
                        if (isRefresh) {
                            if(t!= null){
                                if (t.isok()) {
                                    if (t.getData() != null && t.getData().getRows().size() > 0) {
                                        // Cleared before filling so element 0 is the row from this
                                        // response, which MyHandler reads when the message
                                        // arrives.
                                        lists2.clear();
                                        lists2.addAll(t.getData().getRows());
                                        // Compared as a string: "1" leads to code 1, while "12"
                                        // leads to code 4.
                                        String rankNum = lists2.get(0).getRowindex();
                                        if(rankNum.equals("1")){
                                            handlerAnimation.sendEmptyMessage(1);

                                        }else if(rankNum.equals("2")){
                                            handlerAnimation.sendEmptyMessage(2);

                                        }else if(rankNum.equals("3")){
                                            handlerAnimation.sendEmptyMessage(3);

                                        }else{
                                            handlerAnimation.sendEmptyMessage(4);

                                        }
                                    } else {
                                        handlerAnimation.sendEmptyMessage(5);
                                    }
                                } else {
                                    ShowUtil.showToast(getActivity(), t.getMsg());
                                }
                            }

                        }
                    }
                }, LearnRankBean.class);
    }
    /**
     * Runs 500 ms after a card is drawn. stopAnimation clears every badge animation, including the
     * scale animation MyHandler just started, and then bgAnimation starts with a linear
     * interpolator on the card's background image, so its speed stays constant.
     */
    private Runnable mScrollView = new Runnable() {
        @Override
        public void run() {

            LinearInterpolator lin = new LinearInterpolator();
                // The interpolator is set on the shared animation object before each start.
                bgAnimation.setInterpolator(lin);
            if(animationFlag == 1){
                stopAnimation();
                imageview1.startAnimation(bgAnimation);
            }else if(animationFlag == 4){
                stopAnimation();
                imageview4.startAnimation(bgAnimation);
            }
        }

    };
    /**
     * description：隐藏一名和四名情况
     */
    public void hideView(){
        rank1.setVisibility(View.GONE);
        rank4.setVisibility(View.GONE);
        llrank4.setVisibility(View.GONE);
    }

    /**
     * Clears the animation of each view that MyHandler or mScrollView animates, so a new card
     * never keeps a badge animation from the previous one.
     */
    public void stopAnimation(){
        imageview1.clearAnimation();
        imageview4.clearAnimation();
        imgPic1.clearAnimation();
        imgPic4.clearAnimation();
        imgnum4.clearAnimation();
        rank_num4.clearAnimation();
    }
    /**
     * Static, holding the fragment only through a WeakReference, so a queued message does not keep
     * the fragment alive; it reads and writes the fragment's fields directly. Cases 1 to 3 draw
     * the top-three card and differ only in their images and rank text. Case 4 draws the
     * other-rank card with the rank change, and case 5 draws that card in its "no data" form.
     */
    static class MyHandler extends Handler {
        private WeakReference<TodayRankFragment> weakReference;

        MyHandler(TodayRankFragment fragment){
            weakReference = new WeakReference<TodayRankFragment>(fragment);
        }
        @Override
        public void handleMessage(Message msg) {
            // The fragment held by the weak reference; each case dereferences it.
            TodayRankFragment fragment  = weakReference.get();
            GradientDrawable myGrad;
            List<Integer> rgbColorsList;
            String rankTime;
            String rankTime2;
            String rankTime3;
            String rankTime4;
            String timeNum;
            String timeUnit;
            String timeNum2;
            String timeUnit2;
            String timeNum3;
            String timeUnit3;
            String timeNum4;
            String timeUnit4;
            Bitmap bitmap;
            Bitmap bitmap2;
            Bitmap bitmap3;
            Bitmap bitmap4;
            Bitmap bitmap5;
            Bitmap bitmap7;
            Bitmap bitmap8;
            Bitmap bitmap9;
            Bitmap bitmapNO1;
            Bitmap bitmapNO2;
            Bitmap bitmapNO3;
            Bitmap bitmapNO;
            Bitmap bitmapNOMydata;
            switch (msg.what){
                case 1:
                    // Removes a pending background start so that only the card drawn last gets
                    // one.
                    fragment.mHandler2.removeCallbacks(fragment.mScrollView);
                    fragment.hideView();
                    fragment.rank1.setVisibility(View.VISIBLE);
                    fragment.im_bg1.setVisibility(View.GONE);
                    fragment.im_bg2.setVisibility(View.GONE);
                    // Decodes the bundled card background through ReadLocalImage and sets it as a
                    // bitmap.
                    bitmap = ReadLocalImage.readBitMap(fragment.context,R.drawable.r1);
                    fragment.imageview1.setImageBitmap(bitmap);

                    bitmap2 = ReadLocalImage.readBitMap(fragment.context,R.drawable.number1);
                    fragment.imgPic1.setImageBitmap(bitmap2);
                    // Rank text is fixed per case here; only case 4 builds it from rowindex.
                    fragment.rank_num1.setText("第1名");
                    fragment.stopAnimation();
                    fragment.imgPic1.startAnimation(fragment.myAnimation);
                    // The flag must be set before the post so that mScrollView animates
                    // imageview1.
                    fragment.animationFlag = 1;
                    fragment.mHandler2.postDelayed(fragment.mScrollView, 500);
                    fragment.rank_name1.setText(fragment.lists2.get(0).getUname() + "");
                    rankTime = fragment.lists2.get(0).getDuration();
                    // An empty duration shows "0.00" with the minutes unit; otherwise TimeUtils
                    // splits the value into a number and a unit for the two text views.
                    if(!rankTime.equals("")){
                        timeNum = TimeUtils.getTimeNum(rankTime);
                        timeUnit = TimeUtils.getTimeUint(rankTime);
                        fragment.rank_learn_time1.setText(timeNum);
                        fragment.tv_rank_time1.setText(timeUnit);
                    }else{
                        fragment.rank_learn_time1.setText("0.00");
                        fragment.tv_rank_time1.setText("分钟");
                    }
                    // Avatar empty but name present: a coloured circle with the first character of
                    // the name, its colour taken from ColorUtils.getRGBColors on the name. Avatar
                    // present with a name: the image is loaded round. If the name is empty,
                    // neither branch runs and the avatar views keep their previous state.
                    if(TextUtils.isEmpty(fragment.lists2.get(0).getAvatar()) && !TextUtils.isEmpty(fragment.lists2.get(0).getUname())){
                        fragment.rank_pic_title1.setVisibility(View.GONE);
                        fragment.rank_name_title1.setVisibility(View.VISIBLE);
                        rgbColorsList = ColorUtils.getRGBColors(fragment.lists2.get(0).getUname() + "");
                        myGrad = (GradientDrawable) fragment.rank_name_title1.getBackground();
                        // The background is cast to GradientDrawable and recoloured, so the layout
                        // must give rank_name_title1 a shape drawable as its background.
                        myGrad.setColor(Color.rgb(rgbColorsList.get(0),rgbColorsList.get(1),rgbColorsList.get(2)));
                        fragment.rank_name_title1.setText(fragment.lists2.get(0).getUname().charAt(0)+"");

                    }else if(!TextUtils.isEmpty(fragment.lists2.get(0).getAvatar()) && !TextUtils.isEmpty(fragment.lists2.get(0).getUname())){
                        fragment.rank_pic_title1.setVisibility(View.VISIBLE);
                        fragment.rank_name_title1.setVisibility(View.GONE);
                        // Loads the avatar URL into rank_pic_title1 as a rounded image through the
                        // shared ImageLoader.
                        ImageLoader.getinstence(fragment.context).DisplayImageRound(fragment.lists2.get(0).getAvatar(), fragment.rank_pic_title1,false,15);

                    }
                    break;
                case 2:
                    fragment.mHandler2.removeCallbacks(fragment.mScrollView);
                    fragment.hideView();
                    fragment.rank1.setVisibility(View.VISIBLE);
                    fragment.im_bg1.setVisibility(View.GONE);
                    fragment.im_bg2.setVisibility(View.GONE);
                    bitmap3 = ReadLocalImage.readBitMap(fragment.context,R.drawable.r2);
                    fragment.imageview1.setImageBitmap(bitmap3);

                    bitmap4 = ReadLocalImage.readBitMap(fragment.context,R.drawable.number2);
                    fragment.imgPic1.setImageBitmap(bitmap4);
                    fragment.rank_num1.setText("第2名");
                    fragment.stopAnimation();
                    fragment.imgPic1.startAnimation(fragment.myAnimation);
                    // Case 2 shares the top-three card, so it uses flag 1 as well.
                    fragment.animationFlag = 1;
                    fragment.mHandler2.postDelayed(fragment.mScrollView, 500);
                    fragment.rank_name1.setText(fragment.lists2.get(0).getUname()+ "");
                    rankTime2 = fragment.lists2.get(0).getDuration();
                    if(!rankTime2.equals("")){
                        timeNum2 = TimeUtils.getTimeNum(rankTime2);
                        timeUnit2 = TimeUtils.getTimeUint(rankTime2);
                        fragment.rank_learn_time1.setText(timeNum2);
                        fragment.tv_rank_time1.setText(timeUnit2);
                    }else{
                        fragment.rank_learn_time1.setText("0.00");
                        fragment.tv_rank_time1.setText("分钟");
                    }
                    if(TextUtils.isEmpty(fragment.lists2.get(0).getAvatar()) && !TextUtils.isEmpty(fragment.lists2.get(0).getUname())){
                        fragment.rank_pic_title1.setVisibility(View.GONE);
                        fragment.rank_name_title1.setVisibility(View.VISIBLE);
                        rgbColorsList = ColorUtils.getRGBColors(fragment.lists2.get(0).getUname()+ "");
                        myGrad = (GradientDrawable) fragment.rank_name_title1.getBackground();
                        myGrad.setColor(Color.rgb(rgbColorsList.get(0),rgbColorsList.get(1),rgbColorsList.get(2)));
                        fragment.rank_name_title1.setText(fragment.lists2.get(0).getUname().charAt(0)+"");

                    }else if(!TextUtils.isEmpty(fragment.lists2.get(0).getAvatar()) && !TextUtils.isEmpty(fragment.lists2.get(0).getUname())){
                        fragment.rank_pic_title1.setVisibility(View.VISIBLE);
                        fragment.rank_name_title1.setVisibility(View.GONE);
                        ImageLoader.getinstence(fragment.context).DisplayImageRound(fragment.lists2.get(0).getAvatar(), fragment.rank_pic_title1,false,15);

                    }
                    break;
                case 3:
                    fragment.mHandler2.removeCallbacks(fragment.mScrollView);
                    fragment.hideView();
                    fragment.rank1.setVisibility(View.VISIBLE);
                    fragment.im_bg1.setVisibility(View.GONE);
                    fragment.im_bg2.setVisibility(View.GONE);
                    // Reuses the bitmap3 local from case 2; the cases never run together, so the
                    // value does not carry over.
                    bitmap3 = ReadLocalImage.readBitMap(fragment.context,R.drawable.r3);
                    fragment.imageview1.setImageBitmap(bitmap3);
                    bitmap5 = ReadLocalImage.readBitMap(fragment.context,R.drawable.number3);
                    fragment.imgPic1.setImageBitmap(bitmap5);
                    fragment.rank_num1.setText("第3名");
                    fragment.stopAnimation();
                    fragment.imgPic1.startAnimation(fragment.myAnimation);
                    // Case 3 also draws on imageview1, so the flag stays 1.
                    fragment.animationFlag = 1;
                    fragment.mHandler2.postDelayed(fragment.mScrollView, 500);
                    fragment.rank_name1.setText(fragment.lists2.get(0).getUname() + "");
                    rankTime3 = fragment.lists2.get(0).getDuration();
                    if(!rankTime3.equals("")){
                        timeNum3 = TimeUtils.getTimeNum(rankTime3);
                        timeUnit3 = TimeUtils.getTimeUint(rankTime3);
                        fragment.rank_learn_time1.setText(timeNum3);
                        fragment.tv_rank_time1.setText(timeUnit3);
                    }else{
                        fragment.rank_learn_time1.setText("0.00");
                        fragment.tv_rank_time1.setText("分钟");
                    }
                    if(TextUtils.isEmpty(fragment.lists2.get(0).getAvatar()) && !TextUtils.isEmpty(fragment.lists2.get(0).getUname())){
                        fragment.rank_pic_title1.setVisibility(View.GONE);
                        fragment.rank_name_title1.setVisibility(View.VISIBLE);
                        rgbColorsList = ColorUtils.getRGBColors(fragment.lists2.get(0).getUname() + "");
                        myGrad = (GradientDrawable) fragment.rank_name_title1.getBackground();
                        myGrad.setColor(Color.rgb(rgbColorsList.get(0),rgbColorsList.get(1),rgbColorsList.get(2)));
                        fragment.rank_name_title1.setText(fragment.lists2.get(0).getUname().charAt(0)+"");

                    }else if(!TextUtils.isEmpty(fragment.lists2.get(0).getAvatar()) && !TextUtils.isEmpty(fragment.lists2.get(0).getUname())){
                        fragment.rank_pic_title1.setVisibility(View.VISIBLE);
                        fragment.rank_name_title1.setVisibility(View.GONE);
                        ImageLoader.getinstence(fragment.context).DisplayImageRound(fragment.lists2.get(0).getAvatar(), fragment.rank_pic_title1,false,15);

                    }
                    break;
                case 4:
                    fragment.mHandler2.removeCallbacks(fragment.mScrollView);
                    fragment.hideView();
                    // Other-rank card: both background images are shown, and the row and badge
                    // views that case 5 hides are shown again.
                    fragment.rank4.setVisibility(View.VISIBLE);
                    fragment.llrank4.setVisibility(View.VISIBLE);
                    fragment.im_bg1.setVisibility(View.VISIBLE);
                    fragment.im_bg2.setVisibility(View.VISIBLE);
                    // Shows again the badge that case 5 hides, in place of its no-data image.
                    fragment.imgPic4.setVisibility(View.VISIBLE);
                    fragment.imgnum4.setVisibility(View.VISIBLE);
                    fragment.rank_num4.setVisibility(View.VISIBLE);
                    fragment.imageview4.setVisibility(View.VISIBLE);
                    fragment.im_nomydata.setVisibility(View.GONE);
                    // Background, badge and number backing images for this card are decoded fresh
                    // on each message.
                    bitmap7 = ReadLocalImage.readBitMap(fragment.context,R.drawable.r4);
                    fragment.imageview4.setImageBitmap(bitmap7);

                    bitmap8 = ReadLocalImage.readBitMap(fragment.context,R.drawable.number_book);
                    fragment.imgPic4.setImageBitmap(bitmap8);

                    bitmap9 = ReadLocalImage.readBitMap(fragment.context,R.drawable.ordinary_bg);
                    fragment.imgnum4.setImageBitmap(bitmap9);
                    // Three views share myAnimation, so one scale runs on the badge, its backing
                    // image and the rank text together.
                    fragment.stopAnimation();
                    fragment.imgPic4.startAnimation(fragment.myAnimation);
                    fragment.imgnum4.startAnimation(fragment.myAnimation);
                    // Rank text is built from rowindex, for example "第12名" for rowindex "12".
                    fragment.rank_num4.setText("第"+fragment.lists2.get(0).getRowindex()+"名");
                    fragment.rank_num4.startAnimation(fragment.myAnimation);
                    // The flag must be set before the post so that mScrollView animates
                    // imageview4.
                    fragment.animationFlag = 4;
                    fragment.mHandler2.postDelayed(fragment.mScrollView, 500);
                    fragment.rank_name4.setText(fragment.lists2.get(0).getUname()+ "");
                    rankTime4 = fragment.lists2.get(0).getDuration();
                    if(!rankTime4.equals("")){
                        timeNum4 = TimeUtils.getTimeNum(rankTime4);
                        timeUnit4 = TimeUtils.getTimeUint(rankTime4);
                        // Number and unit are joined into one text view here, unlike the two-view
                        // layout of the top-three card.
                        fragment.learntime.setText( timeNum4 + timeUnit4 );
                    }else{
                        fragment.learntime.setText("0.00分钟");
                    }
                    // The sign of ranking gives the direction: positive means a drop by that many
                    // places, negative a rise, and zero no change. Example: "-3" parses to -3, and
                    // the text shows 3 places up once the minus sign is removed.
                    int rank = Integer.parseInt(fragment.lists2.get(0).ranking);

                    if(rank > 0){//下降
                        fragment.levelchange_num.setText("下降"+ fragment.lists2.get(0).ranking +"名");
                        bitmapNO1 = ReadLocalImage.readBitMap(fragment.context,R.drawable.icon_level_down);
                        fragment.im_levelchange.setImageBitmap(bitmapNO1);
                    }else if(rank < 0){//上升
                        fragment.levelchange_num.setText("上升"+ fragment.lists2.get(0).ranking.replaceAll("-","") + "名");
                        bitmapNO2 = ReadLocalImage.readBitMap(fragment.context,R.drawable.icon_levelchange);
                        fragment.im_levelchange.setImageBitmap(bitmapNO2);
                    }else if(rank == 0){//无变化
                        fragment.levelchange_num.setText("无变化");
                        bitmapNO3 = ReadLocalImage.readBitMap(fragment.context,R.drawable.no_updata_rank);
                        fragment.im_levelchange.setImageBitmap(bitmapNO3);
                    }
                    break;
                // No own-rank rows: the other-rank card is shown with the no-data image, the
                // user's name and placeholder texts. mScrollView is not posted here, so no
                // background animation starts.
                case 5:
                    fragment.mHandler2.removeCallbacks(fragment.mScrollView);
                    fragment.hideView();
                    fragment.rank4.setVisibility(View.VISIBLE);
                    fragment.llrank4.setVisibility(View.VISIBLE);
                    fragment.im_bg1.setVisibility(View.VISIBLE);
                    fragment.im_bg2.setVisibility(View.VISIBLE);
                    // Clears animations before the badge views are hidden, so none keeps running
                    // out of sight.
                    fragment.stopAnimation();
                    fragment.imgPic4.setVisibility(View.GONE);
                    fragment.imgnum4.setVisibility(View.GONE);
                    fragment.rank_num4.setVisibility(View.GONE);
                    fragment.imageview4.setVisibility(View.GONE);
                    fragment.im_nomydata.setVisibility(View.VISIBLE);
                    fragment.rank_name4.setText(ManagerApplication.loginUser.uname);
                    fragment.learntime.setText("暂无时长");
                    fragment.levelchange_num.setText("暂无排名");
                    bitmapNO = ReadLocalImage.readBitMap(fragment.context,R.drawable.no_updata_rank);
                    fragment.im_levelchange.setImageBitmap(bitmapNO);
                    bitmapNOMydata = ReadLocalImage.readBitMap(fragment.context,R.drawable.no_myrank_data);
                    fragment.im_nomydata.setImageBitmap(bitmapNOMydata);
                    break;
            }
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "onPause");
        mHandler2.removeCallbacks(mScrollView);
        handlerAnimation.removeCallbacksAndMessages(null);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG,"onDestroy");
        stopAnimation();
        mHandler2.removeCallbacks(mScrollView);
        handlerAnimation.removeCallbacksAndMessages(null);

    }
}
