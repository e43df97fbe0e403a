/*
 * Shows the user's course progress list ordered by one of three columns, with pull-to-refresh and
 * page-by-page loading. initView binds the views and hands lists to the adapter, setListener wires
 * taps, sort headers and pulls, and initData starts with ascending course-time order when online.
 * Every load goes through getLearningPathData, which sends page, rows, ordertype and order, then
 * either replaces lists (refresh) or appends to it (load more). The fields page, pageRecode,
 * reType and reFlag carry the current sort and paging state between the handlers. The two pull
 * views swap visibility so that either the list or an empty view is shown.
 */
package com.zensavan.supermanager.college.activity;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.example.estewardslib.util.Header;
import com.example.estewardslib.util.HeaderLayout;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.example.estewardslib.util.Util;
import com.zensavan.supermanager.BaseManagerActivity;
import com.example.estewardslib.util.OptData;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.college.adapter.LearnCoursesAdapter;
import com.zensavan.supermanager.college.bean.CourseProgressBean;
import com.zensavan.supermanager.college.bean.CourseProgressRows;
import com.zensavan.supermanager.url.Urls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 学习课程
 */

public class LearningCoursesActivity extends BaseManagerActivity{

    private static final String TAG = LearningCoursesActivity.class.getSimpleName();
    /**
     * Extra key under which the details screen receives the value "courses" on an item tap.
     */
    private static final String INTENT_CODE = "Course";

    private Header mHeader;//头部导航
    private LinearLayout ll_courses_time;//课程时间排序
    private LinearLayout ll_learn_progress;//学习进度排序
    private LinearLayout ll_learn_num;//学习人数排序
    private ImageView iv_courses_time_up;//课程时间升序图标
    private ImageView iv_courses_time_down;//课程时间降序图标
    private ImageView iv_learn_progress_up;//学习进度升序图标
    private ImageView iv_learn_progress_down;//学习进度降序图标
    private ImageView iv_learn_num_up;//学习人数升序图标
    private ImageView iv_learn_num_down;//学习人数降序图标
    private AbPullToRefreshView abPullToRefreshView;//有数据刷新
    private AbPullToRefreshView abPullToRefreshView2;//无数据时的刷新视图
    private ListView courser_rank_listview;//课程列表
    private LearnCoursesAdapter mLearnCoursesAdapter;//适配器

    /**
     * Each of these three holds null, "0" (ascending) or "1" (descending); a sort click clears the
     * other two, so at most one column is active at a time.
     */
    private String cousersTime = null;//课程时间排序状态
    private String learnProgress = null;//学习进度排序状态
    private String learnNum = null;//学习人数排序状态
    private List<CourseProgressRows> lists = new ArrayList<CourseProgressRows>();//课程学习进度数据集合
    /**
     * One-based page number sent with every request: reset to 1 by sort clicks and header
     * refreshes, and raised by one on a footer pull when pageRecode is 0.
     */
    private int page = 1;
    /**
     * Page size sent as rows; it never changes, so page 3 asks for items 21 to 30 of the chosen
     * order.
     */
    private int rows = 10;
    /**
     * Paging guard: 0 means more pages may exist, 1 means the last load-more came back empty or
     * failed. While it is 1, the footer pull asks for the same page again instead of moving on.
     * Any sort click, header refresh or load-more that returns rows sets it back to 0.
     */
    private int pageRecode = 0;

    /**
     * Column sent as ordertype: 1 course time, 2 learning progress, 3 learner count; it stays 0
     * until initData or a sort click sets it.
     */
    private int reType;//排序类型
    /**
     * Direction sent as order: 1 matches the up arrow, 2 the down arrow.
     */
    private int reFlag;//排序方向


    @Override
    protected void initView() {
        mHeader = new Header(this,this);
        courser_rank_listview = (ListView) findViewById(R.id.courser_rank_listview);
        ll_courses_time = (LinearLayout) findViewById(R.id.ll_courses_time);
        ll_learn_progress = (LinearLayout) findViewById(R.id.ll_learn_progress);
        ll_learn_num = (LinearLayout) findViewById(R.id.ll_learn_num);
        iv_courses_time_up = (ImageView) findViewById(R.id.iv_courses_time_up);
        iv_courses_time_down = (ImageView) findViewById(R.id.iv_courses_time_down);
        iv_learn_progress_up = (ImageView) findViewById(R.id.iv_learn_progress_up);
        iv_learn_progress_down = (ImageView) findViewById(R.id.iv_learn_progress_down);
        iv_learn_num_up = (ImageView) findViewById(R.id.iv_learn_num_up);
        iv_learn_num_down = (ImageView) findViewById(R.id.iv_learn_num_down);
        abPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.abPullToRefreshView);
        abPullToRefreshView2 = (AbPullToRefreshView) findViewById(R.id.abPullToRefreshView2);
        // lists is only ever cleared and refilled, never reassigned, so this same instance is the
        // one onItemClick indexes later.
        mLearnCoursesAdapter = new LearnCoursesAdapter(LearningCoursesActivity.this,lists);
        courser_rank_listview.setAdapter(mLearnCoursesAdapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.college_learning_courses_activity;
    }

    @Override
    protected void setListener() {

        courser_rank_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            /**
             * 条目点击事件
             */
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id){
                // position indexes straight into lists, which holds the rows in the order they
                // were loaded, refresh first and then appended pages.
                CourseProgressRows courseProgressRows = lists.get(position);
                Intent intent = new Intent(LearningCoursesActivity.this,CoursesDetailsActivity.class);
                // The details screen is told it comes from a course entry with college type "1"
                // and gets the id of the tapped row.
                intent.putExtra(INTENT_CODE,"courses");
                intent.putExtra("collegeType", "1");
                intent.putExtra("courseID",courseProgressRows.getCourseid());
                startActivity(intent);
            }
        });

        /*
        * 启动搜索页
        * */
        mHeader.initNaviBarForRight("学习课程",R.drawable.college_head_search, new HeaderLayout.onRightClickListener() {
            @Override
            public void onClick() {
                // The right button of the header, set up with the title and a search icon, opens
                // the search screen.
                Intent intentSearch = new Intent(LearningCoursesActivity.this,LearnPathSerachActivity.class);
                startActivity(intentSearch);
            }
        });

        /**
         * 学习课程时间排名
         */
        ll_courses_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the other two columns and resetting paging makes every sort click start
                // over at page 1 with a fresh first load.
                learnProgress = null;
                learnNum = null;
                page = 1;
                pageRecode = 0;
                // Three-step cycle: first click picks ascending (reFlag 1), then each click flips
                // between descending (reFlag 2) and ascending; it never returns to null from a
                // click.
                if (cousersTime == null){
                    cousersTime = "0";
                    setRankPic();
                    // setRankPic has just reset all six arrows, so only this selected arrow ends
                    // up highlighted.
                    iv_courses_time_up.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(),R.drawable.courses_arrowup_sel));
                    reType = 1;
                    reFlag = 1;
                    getLearningPathData(true,reType,reFlag);
                }else if (cousersTime.equals("0")){
                    cousersTime = "1";
                    setRankPic();
                    iv_courses_time_down.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(),R.drawable.courses_arrowdown_sel));
                    reType = 1;
                    reFlag = 2;
                    getLearningPathData(true,reType,reFlag);
                }else if (cousersTime.equals("1")){
                    cousersTime = "0";
                    setRankPic();
                    iv_courses_time_up.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(),R.drawable.courses_arrowup_sel));
                    reType = 1;
                    reFlag = 1;
                    getLearningPathData(true,reType,reFlag);
                }
            }
        });

        /**
         * 学习进度排名
         */
        ll_learn_progress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same cycle as the course-time header, with reType 2.
                cousersTime = null;
                learnNum = null;
                page = 1;
                pageRecode = 0;
                if (learnProgress == null){
                    learnProgress = "0";
                    setRankPic();
                    iv_learn_progress_up.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(),R.drawable.courses_arrowup_sel));
                    reType = 2;
                    reFlag = 1;
                    getLearningPathData(true,reType,reFlag);
                }else if (learnProgress.equals("0")){
                    learnProgress = "1";
                    setRankPic();
                    iv_learn_progress_down.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(),R.drawable.courses_arrowdown_sel));
                    reType = 2;
                    reFlag = 2;
                    getLearningPathData(true,reType,reFlag);
                }else if (learnProgress.equals("1")){
                    learnProgress = "0";
                    setRankPic();
                    iv_learn_progress_up.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(),R.drawable.courses_arrowup_sel));
                    reType = 2;
                    reFlag = 1;
                    getLearningPathData(true,reType,reFlag);
                }
            }
        });

        /**
         * 学习人数排名
         */
        ll_learn_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same cycle as the course-time header, with reType 3.
                learnProgress = null;
                cousersTime = null;
                page = 1;
                pageRecode = 0;
                if (learnNum == null){
                    learnNum = "0";
                    setRankPic();
                    iv_learn_num_up.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(),R.drawable.courses_arrowup_sel));
                    reType = 3;
                    reFlag = 1;
                    getLearningPathData(true,reType,reFlag);
                }else if (learnNum.equals("0")){
                    learnNum = "1";
                    setRankPic();
                    iv_learn_num_down.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(),R.drawable.courses_arrowdown_sel));
                    reType = 3;
                    reFlag = 2;
                    getLearningPathData(true,reType,reFlag);
                }else if (learnNum.equals("1")){
                    learnNum = "0";
                    setRankPic();
                    iv_learn_num_up.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(),R.drawable.courses_arrowup_sel));
                    reType = 3;
                    reFlag = 1;
                    getLearningPathData(true,reType,reFlag);
                }
            }
        });

        abPullToRefreshView.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(AbPullToRefreshView view) {
                // Offline, the spinner is closed at once and the list keeps what it already shows.
                if (!Util.isNet(LearningCoursesActivity.this)){
                    view.onHeaderRefreshFinish();
                }else{
                    // Each of the six valid reType and reFlag pairs takes the same path: back to
                    // page 1 with the current sort. With reType 0 no branch matches and no request
                    // is made.
                    if (reType == 1 && reFlag == 1){
                        page = 1;
                        pageRecode = 0;
                        getLearningPathData(true,reType,reFlag);
                    }else if (reType == 1 && reFlag == 2){
                        page = 1;
                        pageRecode = 0;
                        getLearningPathData(true,reType,reFlag);
                    }else if (reType == 2 && reFlag == 1){
                        page = 1;
                        pageRecode = 0;
                        getLearningPathData(true,reType,reFlag);
                    }else if (reType == 2 && reFlag == 2){
                        page = 1;
                        pageRecode = 0;
                        getLearningPathData(true,reType,reFlag);
                    }else if (reType == 3 && reFlag == 1){
                        page = 1;
                        pageRecode = 0;
                        getLearningPathData(true,reType,reFlag);
                    }else if (reType == 3 && reFlag == 2){
                        page = 1;
                        pageRecode = 0;
                        getLearningPathData(true,reType,reFlag);
                    }
                    // Runs after whichever branch ran, right after the request has been issued.
                    view.onHeaderRefreshFinish();
                }
            }
        });

        abPullToRefreshView.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
            @Override
            public void onFooterLoad(AbPullToRefreshView view) {
                // Offline, the footer spinner is closed and page stays as it is.
                if (!Util.isNet(LearningCoursesActivity.this)){
                    view.onFooterLoadFinish();
                }else{
                    if (reType == 1 && reFlag == 1){
                        if (pageRecode == 0){
                            // Only move to the next page if the previous one was not the end. For
                            // example, if page 3 returns no rows, pageRecode becomes 1 and every
                            // later pull asks for page 3 again until it returns rows, or a refresh
                            // or a sort change resets paging.
                            page++;
                        }
                        getLearningPathData(false,reType,reFlag);
                    }else if (reType == 1 && reFlag == 2){
                        if (pageRecode == 0){
                            page++;
                        }
                        getLearningPathData(false,reType,reFlag);
                    }else if (reType == 2 && reFlag == 1){
                        if (pageRecode == 0){
                            page++;
                        }
                        getLearningPathData(false,reType,reFlag);
                    }else if (reType == 2 && reFlag == 2){
                        if (pageRecode == 0){
                            page++;
                        }
                        getLearningPathData(false,reType,reFlag);
                    }else if (reType == 3 && reFlag == 1){
                        if (pageRecode == 0){
                            page++;
                        }
                        getLearningPathData(false,reType,reFlag);
                    }else if (reType == 3 && reFlag == 2){
                        if (pageRecode == 0){
                            page++;
                        }
                        getLearningPathData(false,reType,reFlag);
                    }
                    // Closed once the request has been issued, the same as the header refresh.
                    view.onFooterLoadFinish();
                }
            }
        });

        abPullToRefreshView2.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(AbPullToRefreshView view) {
                if (!Util.isNet(LearningCoursesActivity.this)){
                    view.onHeaderRefreshFinish();
                }else{
                    // Unlike the list view's refresh: with reType still 0 (the screen started
                    // offline), the default first load is run.
                    if (reType == 0){
                        initData();
                    }else if (reType == 1 && reFlag == 1){
                        page = 1;
                        pageRecode = 0;
                        getLearningPathData(true,reType,reFlag);
                    }else if (reType == 1 && reFlag == 2){
                        page = 1;
                        pageRecode = 0;
                        getLearningPathData(true,reType,reFlag);
                    }else if (reType == 2 && reFlag == 1){
                        page = 1;
                        pageRecode = 0;
                        getLearningPathData(true,reType,reFlag);
                    }else if (reType == 2 && reFlag == 2){
                        page = 1;
                        pageRecode = 0;
                        getLearningPathData(true,reType,reFlag);
                    }else if (reType == 3 && reFlag == 1){
                        page = 1;
                        pageRecode = 0;
                        getLearningPathData(true,reType,reFlag);
                    }else if (reType == 3 && reFlag == 2){
                        page = 1;
                        pageRecode = 0;
                        getLearningPathData(true,reType,reFlag);
                    }
                    view.onHeaderRefreshFinish();
                }
            }
        });

        abPullToRefreshView2.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
            @Override
            public void onFooterLoad(AbPullToRefreshView view) {
                // The empty view does not page, so a footer pull there only closes its spinner.
                view.onFooterLoadFinish();
            }
        });
    }

    /**
     * Puts all six arrows back to their unselected images; callers then highlight the one arrow
     * for the active column and direction.
     */
    private void setRankPic(){
        iv_courses_time_up.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(),R.drawable.courses_arrowup));
        iv_courses_time_down.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(),R.drawable.courses_arrowdown));
        iv_learn_progress_up.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(),R.drawable.courses_arrowup));
        iv_learn_progress_down.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(),R.drawable.courses_arrowdown));
        iv_learn_num_up.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(),R.drawable.courses_arrowup));
        iv_learn_num_down.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(),R.drawable.courses_arrowdown));
    }

    @Override
    protected void initData() {
        // Arrows are reset first so the offline path also shows no selected column.
        setRankPic();
        // Offline, only the empty view is shown, reType stays 0 and cousersTime stays null, so a
        // later pull on the empty view runs this method again.
        if (!Util.isNet(this)){
            abPullToRefreshView2.setVisibility(View.VISIBLE);
            abPullToRefreshView.setVisibility(View.GONE);
        }else{
            learnProgress = null;
            learnNum = null;
            // Only loads when no course-time state exists yet; the first load is course time
            // ascending, page 1.
            if (cousersTime == null){
                cousersTime = "0";
                setRankPic();
                iv_courses_time_up.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(),R.drawable.courses_arrowup_sel));
                reType = 1;
                reFlag = 1;
                getLearningPathData(true,reType,reFlag);
            }
        }
    }

    /**
     * 获取数据
     * @param isRefresh 是否是刷新操作
     * @param ordertype 排序类型
     * @param order 排序方向
     */
    public void getLearningPathData(final boolean isRefresh, final int ordertype, final int order){
        // The progress bar shown here is hidden at the start of showData.
        showProgressBar();
        new OptData<CourseProgressBean>(this).readData(new QueryData<CourseProgressBean>() {
            @Override
            public String callData() {
                HttpNetRequest httpNetRequest = new HttpNetRequest(context);
                Map<String ,Object> values = new HashMap<String ,Object>();
                // page is read from the field when callData runs, not captured when
                // getLearningPathData is called; ordertype and order are the values passed in.
                // After one footer pull from a fresh sort this sends page 2, rows 10, ordertype 1,
                // order 1.
                values.put("page", page);
                values.put("rows", rows);
                values.put("ordertype", ordertype);
                values.put("order", order);
                Log.d(TAG,"### 我的课程进度列表请求参数###"+"地址:"+"https://ops.example/hsm/history/queryHistoryList"+"参数:"+Urls.setdatasForDebug(values,LearningCoursesActivity.this));
                // The returned string is what OptData is given to turn into a CourseProgressBean
                // for showData.
                return httpNetRequest.connects(Urls.url_main + "/history/queryHistoryList"
                        , Urls.setdatas(values,LearningCoursesActivity.this));
            }

            @Override
            public void showData(CourseProgressBean t) {
                hideProgressBar();
                // The list view is shown by default; the branches below switch back to the empty
                // view when a refresh brings no rows or an error.
                abPullToRefreshView2.setVisibility(View.GONE);
                abPullToRefreshView.setVisibility(View.VISIBLE);
                if (isRefresh){
                    if (t != null) {
                        if (t.isok()) {
                            // A refresh with rows replaces the whole list, so earlier pages loaded
                            // by footer pulls are dropped.
                            if (t.getData()!=null && t.getData().getRows().size() > 0 ){
                                lists.clear();
                                lists.addAll(t.getData().getRows());
                                // Builds the adapter if none exists yet, otherwise redraws from
                                // the same lists instance.
                                if (mLearnCoursesAdapter == null){
                                    mLearnCoursesAdapter = new LearnCoursesAdapter(LearningCoursesActivity.this,lists);
                                    courser_rank_listview.setAdapter(mLearnCoursesAdapter);
                                }else{
                                    mLearnCoursesAdapter.notifyDataSetChanged();
                                }
                            }else{
                                // An empty refresh shows the empty view but leaves the previous
                                // rows in lists, so onItemClick still indexes them.
                                abPullToRefreshView2.setVisibility(View.VISIBLE);
                                abPullToRefreshView.setVisibility(View.GONE);
                            }

                        }else {
                            // On a failed refresh the server message is shown as a toast and the
                            // empty view replaces the list. A null result leaves the list view
                            // shown with its old rows.
                            ShowUtil.showToast(LearningCoursesActivity.this,t.getMsg());
                            abPullToRefreshView2.setVisibility(View.VISIBLE);
                            abPullToRefreshView.setVisibility(View.GONE);
                        }
                    }
                }else {//加载更多
                    if (t != null) {
                        if (t.isok()) {
                            if (t.getData()!=null && t.getData().getRows().size() > 0) {
                                // Rows came back, so paging may continue: the next footer pull
                                // moves on to the following page.
                                pageRecode = 0;
                                lists.addAll(t.getData().getRows());
                                if (mLearnCoursesAdapter == null){
                                    mLearnCoursesAdapter = new LearnCoursesAdapter(LearningCoursesActivity.this,lists);
                                    courser_rank_listview.setAdapter(mLearnCoursesAdapter);
                                }else{
                                    mLearnCoursesAdapter.notifyDataSetChanged();
                                }
                            }else if (t.getData()!=null && t.getData().getRows().size() == 0){
                                ShowUtil.showToast(LearningCoursesActivity.this,getResources().getString(R.string.learnpath_loading_tip));
                                pageRecode = 1;
                            }else {
                                // Data is null: the server message is shown instead, and paging
                                // also stops on this page.
                                ShowUtil.showToast(LearningCoursesActivity.this,t.getMsg());
                                pageRecode = 1;
                            }
                        }else {
                            ShowUtil.showToast(LearningCoursesActivity.this,t.getMsg());
                            pageRecode = 1;
                        }
                    }else {
                        // A null result stops paging on the same page without showing any toast.
                        pageRecode = 1;
                    }
                }
            }
        },CourseProgressBean.class);
    }
}
