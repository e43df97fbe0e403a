/*
 * Shows a monthly ranking for one target type. It reads visitType, type and a month from its
 * arguments and posts them to the army-ranking endpoint. The reply is laid out as a three-place
 * podium, plus a RecyclerView for fourth place onward. initView binds every widget and hands the
 * shared list field to the adapter, setListener adds the scroll and month-picker handlers, and
 * initData runs the request; picking a month rewrites date_params and calls initData again. The
 * list field only ever holds entries past the top three, and the scroll handler reads its
 * emptiness to decide whether the pinned podium may appear.
 */
package com.zensavan.supermanager.homepage.ironarmypersonalbusinesstargetdetail.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bumptech.glide.Glide;
import com.example.estewardslib.base.BaseFragmentMB;
import com.example.estewardslib.util.QueryData;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.common.HttpNetRequest;
import com.zensavan.common.ManagerApplication;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.url.Urls;
import com.zensavan.common.utils.CaledarUtils;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.ironarmypersonalbusinesstargetdetail.MemberStoreVisitRankingListActivity;
import com.zensavan.supermanager.homepage.ironarmypersonalbusinesstargetdetail.adapter.RankingListAdapter;
import com.zensavan.supermanager.homepage.ironarmypersonalbusinesstargetdetail.bean.RankingListBean;
import com.zensavan.supermanager.util.GlideCircleTransform;
import com.zensavan.supermanager.util.NestedScrollViewCompat;
import com.zensavan.supermanager.util.TextToImageUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 铁军指标排行榜Fragment
 **/

public class MemberStoreVisitRankingListFragment extends BaseFragmentMB {

    /**
     * Outer scroll container; its scroll callback in setListener drives both the activity title's
     * visibility and the pinned podium row.
     */
    private NestedScrollViewCompat nes_sv;

    private TextView tv_business_target_name;
    private LinearLayout ll_choose_date;
    private TextView tv_date;

    /**
     * Panel with the user's own rank and reach value, shown only when the logged-in user is
     * flagged as iron army; the text inside is filled on every reply regardless.
     */
    private RelativeLayout rl_rank_reach;
    private TextView tv_current_rank;
    private TextView tv_reach;

    /**
     * Podium block for the top three; its getTop() is the scroll threshold at which the pinned
     * copy may be shown.
     */
    private LinearLayout ll_rank;
    private ImageView iv_first_rank_head;
    private TextView tv_first_text_to_image;
    private LinearLayout ll_first_rank;
    private LinearLayout ll_first_rank_not_data;
    private TextView tv_first_rank_name;
    private TextView tv_first_rank_branch_name;
    private TextView tv_first_rank_num;
    private ImageView iv_second_rank_head;
    private TextView tv_second_text_to_image;
    private TextView tv_second_rank_name;
    private LinearLayout ll_second_rank;
    private TextView tv_second_rank_not_data;
    private TextView tv_second_rank_branch_name;
    private TextView tv_second_rank_num;
    private ImageView iv_third_rank_head;
    private TextView tv_third_text_to_image;
    private TextView tv_third_rank_name;
    private LinearLayout ll_third_rank;
    private TextView tv_third_rank_not_data;
    private TextView tv_third_rank_branch_name;
    private TextView tv_third_rank_num;

    /**
     * Pinned copy of the podium, shown over the content once the podium scrolls out of view. Its
     * rows are filled only when a reply has four or more entries, so after a shorter reply they
     * can still hold an older month's values; they stay hidden then because list is empty.
     */
    private LinearLayout ll_suspend_rank;
    private ImageView iv_suspend_first_rank_head;
    private TextView tv_suspend_first_text_to_image;
    private TextView tv_suspend_first_rank_name;
    private TextView tv_suspend_first_rank_branch_name;
    private TextView tv_suspend_first_rank_num;
    private ImageView iv_suspend_second_rank_head;
    private TextView tv_suspend_second_text_to_image;
    private TextView tv_suspend_second_rank_name;
    private TextView tv_suspend_second_rank_branch_name;
    private TextView tv_suspend_second_rank_num;
    private ImageView iv_suspend_third_rank_head;
    private TextView tv_suspend_third_text_to_image;
    private TextView tv_suspend_third_rank_name;
    private TextView tv_suspend_third_rank_branch_name;
    private TextView tv_suspend_third_rank_num;

    /**
     * Lists ranks four and beyond; the top three never appear here because they go to the podium
     * views.
     */
    private RecyclerView rv_rank;


    /**
     * Month sent as the "month" request parameter; the picker writes it in yyyyMM form, and
     * initView reformats it for display when it arrives non-empty from the arguments.
     */
    private String date_params = "";
    /**
     * Sent unchanged as the "type" request parameter. If the arguments lack this key,
     * Bundle.getString returns null and that null is what gets added.
     */
    private String type = "";
    /**
     * Backing data for the adapter. The same instance is handed to the adapter once in initView
     * and is then only cleared and refilled in place, never reassigned, so notifyDataSetChanged
     * can see the new rows.
     */
    private List<RankingListBean.RankingList> list = new ArrayList<>();

    /**
     * Created once in initView; showData passes it the current unit before each refresh so list
     * rows append the same unit as the podium.
     */
    private RankingListAdapter adapter;
    /**
     * Sent as the "visitType" request parameter; it stays 0 when no arguments were supplied.
     */
    private int visitType;
    /**
     * Unit suffix from the last successful reply, appended to every podium value and handed to the
     * adapter; it stays "" until a reply with data arrives.
     */
    private String unit = "";

    /**
     * Factory that packs the three request inputs into the fragment's arguments under the same
     * keys that onCreate reads back. Going through arguments rather than setters means the values
     * come back when the system recreates the fragment.
     */
    public static MemberStoreVisitRankingListFragment newInstance(int visitType, String type, String date_params) {
        Bundle args = new Bundle();
        args.putInt("visitType", visitType);
        args.putString("type", type);
        args.putString("date_params", date_params);
        MemberStoreVisitRankingListFragment fragment = new MemberStoreVisitRankingListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read here, before initView runs, so the date label formatting and the
        // first initData request both see these values.
        Bundle arguments = getArguments();
        if (arguments != null) {
            visitType = arguments.getInt("visitType");
            type = arguments.getString("type");
            date_params = arguments.getString("date_params");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_member_store_ranking_list;
    }

    @Override
    protected void initView(View view) {
        nes_sv = view.findViewById(R.id.nes_sv);

        tv_business_target_name = view.findViewById(R.id.tv_business_target_name);
        ll_choose_date = view.findViewById(R.id.ll_choose_date);
        tv_date = view.findViewById(R.id.tv_date);
        // The label is reformatted only for a non-empty month; otherwise it keeps whatever the
        // layout gives it, while the request still sends the empty month.
        if (!TextUtils.isEmpty(date_params)) {
            // Converts date_params between the yyyyMM request form and the yyyy-MM display form
            // used by the picker handler, so both paths show the same format.
            String tempDate = CaledarUtils.chineseToNumber("yyyy-MM", "yyyyMM", date_params);
            tv_date.setText(tempDate);
        }

        rl_rank_reach = view.findViewById(R.id.rl_rank_reach);
        tv_current_rank = view.findViewById(R.id.tv_current_rank);
        tv_reach = view.findViewById(R.id.tv_reach);

        ll_rank = view.findViewById(R.id.ll_rank);

        // First-place slot: the avatar image and the text-based avatar swap visibility depending
        // on whether an avatar URL exists, and ll_first_rank swaps with ll_first_rank_not_data
        // when the reply is empty.
        iv_first_rank_head = view.findViewById(R.id.iv_first_rank_head);
        tv_first_text_to_image = view.findViewById(R.id.tv_first_text_to_image);
        ll_first_rank = view.findViewById(R.id.ll_first_rank);
        ll_first_rank_not_data = view.findViewById(R.id.ll_first_rank_not_data);
        tv_first_rank_name = view.findViewById(R.id.tv_first_rank_name);
        tv_first_rank_branch_name = view.findViewById(R.id.tv_first_rank_branch_name);
        tv_first_rank_num = view.findViewById(R.id.tv_first_rank_num);

        // Second and third places use a TextView as their empty placeholder, unlike the first
        // place's layout, and showData toggles each against its filled layout.
        iv_second_rank_head = view.findViewById(R.id.iv_second_rank_head);
        tv_second_text_to_image = view.findViewById(R.id.tv_second_text_to_image);
        tv_second_rank_name = view.findViewById(R.id.tv_second_rank_name);
        ll_second_rank = view.findViewById(R.id.ll_second_rank);
        tv_second_rank_not_data = view.findViewById(R.id.tv_second_rank_not_data);
        tv_second_rank_branch_name = view.findViewById(R.id.tv_second_rank_branch_name);
        tv_second_rank_num = view.findViewById(R.id.tv_second_rank_num);

        iv_third_rank_head = view.findViewById(R.id.iv_third_rank_head);
        tv_third_text_to_image = view.findViewById(R.id.tv_third_text_to_image);
        tv_third_rank_name = view.findViewById(R.id.tv_third_rank_name);
        ll_third_rank = view.findViewById(R.id.ll_third_rank);
        tv_third_rank_not_data = view.findViewById(R.id.tv_third_rank_not_data);
        tv_third_rank_branch_name = view.findViewById(R.id.tv_third_rank_branch_name);
        tv_third_rank_num = view.findViewById(R.id.tv_third_rank_num);

        // Pinned copies of the three podium slots, filled in parallel with the main slots but only
        // in the four-or-more branch.
        ll_suspend_rank = view.findViewById(R.id.ll_suspend_rank);
        iv_suspend_first_rank_head = view.findViewById(R.id.iv_suspend_first_rank_head);
        tv_suspend_first_text_to_image = view.findViewById(R.id.tv_suspend_first_text_to_image);
        tv_suspend_first_rank_name = view.findViewById(R.id.tv_suspend_first_rank_name);
        tv_suspend_first_rank_branch_name = view.findViewById(R.id.tv_suspend_first_rank_branch_name);
        tv_suspend_first_rank_num = view.findViewById(R.id.tv_suspend_first_rank_num);

        iv_suspend_second_rank_head = view.findViewById(R.id.iv_suspend_second_rank_head);
        tv_suspend_second_text_to_image = view.findViewById(R.id.tv_suspend_second_text_to_image);
        tv_suspend_second_rank_name = view.findViewById(R.id.tv_suspend_second_rank_name);
        tv_suspend_second_rank_branch_name = view.findViewById(R.id.tv_suspend_second_rank_branch_name);
        tv_suspend_second_rank_num = view.findViewById(R.id.tv_suspend_second_rank_num);

        iv_suspend_third_rank_head = view.findViewById(R.id.iv_suspend_third_rank_head);
        tv_suspend_third_text_to_image = view.findViewById(R.id.tv_suspend_third_text_to_image);
        tv_suspend_third_rank_name = view.findViewById(R.id.tv_suspend_third_rank_name);
        tv_suspend_third_rank_branch_name = view.findViewById(R.id.tv_suspend_third_rank_branch_name);
        tv_suspend_third_rank_num = view.findViewById(R.id.tv_suspend_third_rank_num);

        rv_rank = view.findViewById(R.id.rv_rank);
        // Keeps the RecyclerView from taking focus, so filling it after a reply does not make the
        // enclosing scroll view jump down to it.
        rv_rank.setFocusableInTouchMode(false);
        rv_rank.setFocusable(false);
        rv_rank.clearFocus();
        // With nested scrolling off, the list scrolls as part of the outer scroll view, and a
        // single scroll offset can track both the podium and the list.
        rv_rank.setNestedScrollingEnabled(false);
        // Must follow the binding of rv_rank and use the list field itself, because showData later
        // mutates that same instance.
        adapter = new RankingListAdapter(context, list);
        rv_rank.setAdapter(adapter);

        // 仅铁军显示个人排名和达成值
        if (ManagerApplication.getGeneralUserLoginDetail().isIronArmy) {
            rl_rank_reach.setVisibility(View.VISIBLE);
        } else {
            rl_rank_reach.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setListener() {
        // 设置scrollview的滑动事件
        nes_sv.setOnScrollChangeListener(new NestedScrollViewCompat.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Read on every scroll event rather than cached, because the podium's position can
                // shift once the reply fills the views above it.
                int rankTop = ll_rank.getTop();

                // 获取全屏的标题title
                MemberStoreVisitRankingListActivity mMemberStoreVisitRankingListActivity = null;
                int titleTop = 0;
                // The title only exists when the host is MemberStoreVisitRankingListActivity.
                // Under any other host titleTop stays 0 and the reference stays null, so both
                // title branches below do nothing and only the pinned-podium logic runs.
                if (getActivity() instanceof MemberStoreVisitRankingListActivity) {
                    mMemberStoreVisitRankingListActivity = ((MemberStoreVisitRankingListActivity) getActivity());
                    titleTop = mMemberStoreVisitRankingListActivity.ll_title.getTop();
                }

                // Hides the activity's full-screen title as soon as scrollY reaches that title's
                // top, and brings it back when scrolling returns above it. With a title at top 0,
                // any scroll position including 0 hides it.
                if (scrollY >= titleTop) {
                    if (mMemberStoreVisitRankingListActivity != null) {
                        mMemberStoreVisitRankingListActivity.ll_title.setVisibility(View.GONE);
                    }
                } else {
                    if (mMemberStoreVisitRankingListActivity != null) {
                        mMemberStoreVisitRankingListActivity.ll_title.setVisibility(View.VISIBLE);
                    }
                }

                // getTop() is measured within the scroll content, so it compares directly with
                // scrollY. Once the header panel's top edge has scrolled past and the current month
                // has four or more entries, the pinned copy of the top three is shown, and
                // scrolling back above that edge hides it again.
                if (scrollY >= rankTop && !list.isEmpty()) {
                    ll_suspend_rank.setVisibility(View.VISIBLE);
                } else {
                    ll_suspend_rank.setVisibility(View.GONE);
                }
            }
        });

        // Opens a year-and-month picker; choosing a value reloads the ranking for that month.
        ll_choose_date.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // Click tracking calls bracket the handler body; the exit call at the end pairs
                // with the enter call here, so new work belongs between them.
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                new TimePickerBuilder(context, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // Both formats come from the same picked Date: yyyy-MM for the label, and
                        // yyyyMM for the request parameter that initData reads.
                        tv_date.setText(CaledarUtils.getStringByFormat(date, "yyyy-MM"));
                        date_params = CaledarUtils.getStringByFormat(date, "yyyyMM");
                        // Runs the request again with the new month; each reply clears and refills
                        // list, so earlier months do not pile up in the RecyclerView.
                        initData();
                    }
                }).setType(new boolean[]{true, true, false, false, false, false})
                        .setCancelText("取消")
                        .setCancelColor(context.getResources().getColor(R.color.six2))
                        .setSubmitText("确定")
                        .setSubmitColor(context.getResources().getColor(R.color.main_blue))
                        .isCenterLabel(false)
                        .build()
                        .show();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    protected void initData() {
        // The progress bar is hidden at the top of showData, so it also goes away when the reply
        // is null or reports failure.
        showProgressBar();
        OptData<RankingListBean> data = new OptData<>(activity);
        // callData builds and sends the request and returns the raw response text. showData then
        // receives it as the RankingListBean type given by the class argument at the end.
        data.readData(new QueryData<RankingListBean>() {
            @Override
            public String callData() {
                HttpNetRequest request = new HttpNetRequest(context);
                Urls.Params params = new Urls.Params();
                // The three parameters come from the fields as they stand when the request is
                // made, so a picked month takes effect because date_params is set before initData
                // is called.
                params.add("month", date_params);
                params.add("type", type);
                params.add("visitType", visitType);
                String url = Urls.url_main + "/armyRanking/queryArmyRankingList";
                return request.request(url, Urls.prepareParams(params, context));
            }

            @Override
            public void showData(RankingListBean obj) {
                hideProgressBar();

                // Three outcomes: a null reply shows a fixed failure toast, a reply that is not ok
                // shows its own message, and an ok reply with null data changes nothing on screen
                // and shows no toast.
                if (obj != null) {
                    if (obj.isok()) {
                        if (obj.data != null) {
                            // The personal rank and reach value are filled even when rl_rank_reach
                            // is hidden; "0" is the fallback passed to checkString for each.
                            tv_current_rank.setText("您当前排在第 " + StringUtils.checkString(obj.data.personalRank, "0") + " 名");
                            tv_reach.setText("达成值 " + StringUtils.checkString(obj.data.personalReachValue, "0") + obj.data.unit);

                            // Stored before the podium is filled because every podium line below
                            // appends the field, not obj.data.unit directly.
                            unit = obj.data.unit;
                            tv_business_target_name.setText(StringUtils.checkString(obj.data.typeName));

                            // Cleared before the size check, so any reply with fewer than four
                            // entries leaves the RecyclerView empty and keeps the pinned podium
                            // from appearing.
                            list.clear();
                            // Branches on entry count: one, two or three fill that many podium
                            // slots and show placeholders for the rest, and four or more fill the
                            // whole podium, its pinned copy and the list. For example, five
                            // entries put indexes 0 to 2 on the podium and indexes 3 and 4 in the
                            // list.
                            if (obj.data.rankingList != null && !obj.data.rankingList.isEmpty()) {
                                if (obj.data.rankingList.size() == 1) {
                                    // One entry: the first slot is filled, and the second and
                                    // third slots show their no-data placeholders.
                                    ll_first_rank.setVisibility(View.VISIBLE);
                                    ll_first_rank_not_data.setVisibility(View.GONE);
                                    ll_second_rank.setVisibility(View.GONE);
                                    tv_second_rank_not_data.setVisibility(View.VISIBLE);
                                    ll_third_rank.setVisibility(View.GONE);
                                    tv_third_rank_not_data.setVisibility(View.VISIBLE);

                                    // With an avatar URL, Glide loads it as a circle into the
                                    // image view and falls back to the no_pic2 drawable if loading
                                    // fails. Without one, the text view stands in, and it is
                                    // rendered from the name only when the name is non-empty.
                                    if (!TextUtils.isEmpty(obj.data.rankingList.get(0).avatar)) {
                                        iv_first_rank_head.setVisibility(View.VISIBLE);
                                        tv_first_text_to_image.setVisibility(View.GONE);

                                        Glide.with(context)
                                                .load(obj.data.rankingList.get(0).avatar)
                                                .transform(new GlideCircleTransform(context))
                                                .error(R.drawable.no_pic2)
                                                .into(iv_first_rank_head);
                                    } else {
                                        iv_first_rank_head.setVisibility(View.GONE);
                                        tv_first_text_to_image.setVisibility(View.VISIBLE);
                                        if (!TextUtils.isEmpty(obj.data.rankingList.get(0).name)) {
                                            TextToImageUtils.textToImage(tv_first_text_to_image, obj.data.rankingList.get(0).name);
                                        }
                                    }
                                    tv_first_rank_name.setText(StringUtils.checkString(obj.data.rankingList.get(0).name));
                                    tv_first_rank_branch_name.setText(StringUtils.checkString(obj.data.rankingList.get(0).branchName));
                                    // The value gets "0" as its checkString fallback and the
                                    // stored unit appended, so an entry with a reach value of 12
                                    // and a unit of "家" reads "12家".
                                    tv_first_rank_num.setText(StringUtils.checkString(obj.data.rankingList.get(0).reachValue, "0") + unit);
                                } else if (obj.data.rankingList.size() == 2) {
                                    // Two entries: first and second slots filled, third shows its
                                    // placeholder.
                                    ll_first_rank.setVisibility(View.VISIBLE);
                                    ll_first_rank_not_data.setVisibility(View.GONE);
                                    ll_first_rank.setVisibility(View.VISIBLE);
                                    ll_first_rank_not_data.setVisibility(View.GONE);
                                    ll_second_rank.setVisibility(View.VISIBLE);
                                    tv_second_rank_not_data.setVisibility(View.GONE);
                                    ll_third_rank.setVisibility(View.GONE);
                                    tv_third_rank_not_data.setVisibility(View.VISIBLE);

                                    if (!TextUtils.isEmpty(obj.data.rankingList.get(0).avatar)) {
                                        iv_first_rank_head.setVisibility(View.VISIBLE);
                                        tv_first_text_to_image.setVisibility(View.GONE);

                                        Glide.with(context)
                                                .load(obj.data.rankingList.get(0).avatar)
                                                .transform(new GlideCircleTransform(context))
                                                .error(R.drawable.no_pic2)
                                                .into(iv_first_rank_head);
                                    } else {
                                        iv_first_rank_head.setVisibility(View.GONE);
                                        tv_first_text_to_image.setVisibility(View.VISIBLE);
                                        if (!TextUtils.isEmpty(obj.data.rankingList.get(0).name)) {
                                            TextToImageUtils.textToImage(tv_first_text_to_image, obj.data.rankingList.get(0).name);
                                        }
                                    }
                                    tv_first_rank_name.setText(StringUtils.checkString(obj.data.rankingList.get(0).name));
                                    tv_first_rank_branch_name.setText(StringUtils.checkString(obj.data.rankingList.get(0).branchName));
                                    tv_first_rank_num.setText(StringUtils.checkString(obj.data.rankingList.get(0).reachValue, "0") + unit);
                                    // Second place follows the same avatar-or-text rule as first
                                    // place, using index 1.
                                    if (!TextUtils.isEmpty(obj.data.rankingList.get(1).avatar)) {
                                        iv_second_rank_head.setVisibility(View.VISIBLE);
                                        tv_second_text_to_image.setVisibility(View.GONE);

                                        Glide.with(context)
                                                .load(obj.data.rankingList.get(1).avatar)
                                                .transform(new GlideCircleTransform(context))
                                                .error(R.drawable.no_pic2)
                                                .into(iv_second_rank_head);
                                    } else {
                                        iv_second_rank_head.setVisibility(View.GONE);
                                        tv_second_text_to_image.setVisibility(View.VISIBLE);
                                        if (!TextUtils.isEmpty(obj.data.rankingList.get(1).name)) {
                                            TextToImageUtils.textToImage(tv_second_text_to_image, obj.data.rankingList.get(1).name);
                                        }
                                    }
                                    tv_second_rank_name.setText(StringUtils.checkString(obj.data.rankingList.get(1).name));
                                    tv_second_rank_branch_name.setText(StringUtils.checkString(obj.data.rankingList.get(1).branchName));
                                    tv_second_rank_num.setText(StringUtils.checkString(obj.data.rankingList.get(1).reachValue, "0") + unit);
                                } else if (obj.data.rankingList.size() == 3) {
                                    // Exactly three entries fill the podium, but the pinned copy
                                    // is left untouched and list stays empty, so it never appears
                                    // for this case.
                                    ll_first_rank.setVisibility(View.VISIBLE);
                                    ll_first_rank_not_data.setVisibility(View.GONE);
                                    ll_second_rank.setVisibility(View.VISIBLE);
                                    tv_second_rank_not_data.setVisibility(View.GONE);
                                    ll_third_rank.setVisibility(View.VISIBLE);
                                    tv_third_rank_not_data.setVisibility(View.GONE);

                                    if (!TextUtils.isEmpty(obj.data.rankingList.get(0).avatar)) {
                                        iv_first_rank_head.setVisibility(View.VISIBLE);
                                        tv_first_text_to_image.setVisibility(View.GONE);

                                        Glide.with(context)
                                                .load(obj.data.rankingList.get(0).avatar)
                                                .transform(new GlideCircleTransform(context))
                                                .error(R.drawable.no_pic2)
                                                .into(iv_first_rank_head);
                                    } else {
                                        iv_first_rank_head.setVisibility(View.GONE);
                                        tv_first_text_to_image.setVisibility(View.VISIBLE);
                                        if (!TextUtils.isEmpty(obj.data.rankingList.get(0).name)) {
                                            TextToImageUtils.textToImage(tv_first_text_to_image, obj.data.rankingList.get(0).name);
                                        }
                                    }
                                    tv_first_rank_name.setText(StringUtils.checkString(obj.data.rankingList.get(0).name));
                                    tv_first_rank_branch_name.setText(StringUtils.checkString(obj.data.rankingList.get(0).branchName));
                                    tv_first_rank_num.setText(StringUtils.checkString(obj.data.rankingList.get(0).reachValue, "0") + unit);
                                    if (!TextUtils.isEmpty(obj.data.rankingList.get(1).avatar)) {
                                        iv_second_rank_head.setVisibility(View.VISIBLE);
                                        tv_second_text_to_image.setVisibility(View.GONE);

                                        Glide.with(context)
                                                .load(obj.data.rankingList.get(1).avatar)
                                                .transform(new GlideCircleTransform(context))
                                                .error(R.drawable.no_pic2)
                                                .into(iv_second_rank_head);
                                    } else {
                                        iv_second_rank_head.setVisibility(View.GONE);
                                        tv_second_text_to_image.setVisibility(View.VISIBLE);
                                        if (!TextUtils.isEmpty(obj.data.rankingList.get(1).name)) {
                                            TextToImageUtils.textToImage(tv_second_text_to_image, obj.data.rankingList.get(1).name);
                                        }
                                    }
                                    tv_second_rank_name.setText(StringUtils.checkString(obj.data.rankingList.get(1).name));
                                    tv_second_rank_branch_name.setText(StringUtils.checkString(obj.data.rankingList.get(1).branchName));
                                    tv_second_rank_num.setText(StringUtils.checkString(obj.data.rankingList.get(1).reachValue, "0") + unit);
                                    // Third place uses index 2 with the same avatar-or-text rule.
                                    if (!TextUtils.isEmpty(obj.data.rankingList.get(2).avatar)) {
                                        iv_third_rank_head.setVisibility(View.VISIBLE);
                                        tv_third_text_to_image.setVisibility(View.GONE);

                                        Glide.with(context)
                                                .load(obj.data.rankingList.get(2).avatar)
                                                .transform(new GlideCircleTransform(context))
                                                .error(R.drawable.no_pic2)
                                                .into(iv_third_rank_head);
                                    } else {
                                        iv_third_rank_head.setVisibility(View.GONE);
                                        tv_third_text_to_image.setVisibility(View.VISIBLE);
                                        if (!TextUtils.isEmpty(obj.data.rankingList.get(2).name)) {
                                            TextToImageUtils.textToImage(tv_third_text_to_image, obj.data.rankingList.get(2).name);
                                        }
                                    }
                                    tv_third_rank_name.setText(StringUtils.checkString(obj.data.rankingList.get(2).name));
                                    tv_third_rank_branch_name.setText(StringUtils.checkString(obj.data.rankingList.get(2).branchName));
                                    tv_third_rank_num.setText(StringUtils.checkString(obj.data.rankingList.get(2).reachValue, "0") + unit);
                                } else {
                                    // Four or more entries: each podium slot is filled together
                                    // with its pinned twin, keeping the two in step so the pinned
                                    // row shows the same people when it appears.
                                    ll_first_rank.setVisibility(View.VISIBLE);
                                    ll_first_rank_not_data.setVisibility(View.GONE);
                                    ll_second_rank.setVisibility(View.VISIBLE);
                                    tv_second_rank_not_data.setVisibility(View.GONE);
                                    ll_third_rank.setVisibility(View.VISIBLE);
                                    tv_third_rank_not_data.setVisibility(View.GONE);

                                    if (!TextUtils.isEmpty(obj.data.rankingList.get(0).avatar)) {
                                        iv_first_rank_head.setVisibility(View.VISIBLE);
                                        tv_first_text_to_image.setVisibility(View.GONE);

                                        // The pinned slot takes the same image-or-text choice as
                                        // the main slot, so the two never disagree about which
                                        // avatar form is visible.
                                        iv_suspend_first_rank_head.setVisibility(View.VISIBLE);
                                        tv_suspend_first_text_to_image.setVisibility(View.GONE);

                                        // Two separate Glide requests, one per target view,
                                        // because each load binds to a single ImageView.
                                        Glide.with(context)
                                                .load(obj.data.rankingList.get(0).avatar)
                                                .transform(new GlideCircleTransform(context))
                                                .error(R.drawable.no_pic2)
                                                .into(iv_first_rank_head);
                                        Glide.with(context)
                                                .load(obj.data.rankingList.get(0).avatar)
                                                .transform(new GlideCircleTransform(context))
                                                .error(R.drawable.no_pic2)
                                                .into(iv_suspend_first_rank_head);
                                    } else {
                                        iv_first_rank_head.setVisibility(View.GONE);
                                        tv_first_text_to_image.setVisibility(View.VISIBLE);

                                        iv_suspend_first_rank_head.setVisibility(View.GONE);
                                        tv_suspend_first_text_to_image.setVisibility(View.VISIBLE);

                                        // Both text avatars are rendered only when the name is
                                        // non-empty; otherwise they are visible but keep whatever
                                        // they showed before.
                                        if (!TextUtils.isEmpty(obj.data.rankingList.get(0).name)) {
                                            TextToImageUtils.textToImage(tv_first_text_to_image, obj.data.rankingList.get(0).name);
                                            TextToImageUtils.textToImage(tv_suspend_first_text_to_image, obj.data.rankingList.get(0).name);
                                        }
                                    }
                                    tv_first_rank_name.setText(StringUtils.checkString(obj.data.rankingList.get(0).name));
                                    tv_first_rank_branch_name.setText(StringUtils.checkString(obj.data.rankingList.get(0).branchName));
                                    tv_first_rank_num.setText(StringUtils.checkString(obj.data.rankingList.get(0).reachValue, "0") + unit);

                                    // Second place, mirrored into the pinned row exactly as first
                                    // place is.
                                    if (!TextUtils.isEmpty(obj.data.rankingList.get(1).avatar)) {
                                        iv_second_rank_head.setVisibility(View.VISIBLE);
                                        tv_second_text_to_image.setVisibility(View.GONE);

                                        iv_suspend_second_rank_head.setVisibility(View.VISIBLE);
                                        tv_suspend_second_text_to_image.setVisibility(View.GONE);

                                        Glide.with(context)
                                                .load(obj.data.rankingList.get(1).avatar)
                                                .transform(new GlideCircleTransform(context))
                                                .error(R.drawable.no_pic2)
                                                .into(iv_second_rank_head);
                                        Glide.with(context)
                                                .load(obj.data.rankingList.get(1).avatar)
                                                .transform(new GlideCircleTransform(context))
                                                .error(R.drawable.no_pic2)
                                                .into(iv_suspend_second_rank_head);
                                    } else {
                                        iv_second_rank_head.setVisibility(View.GONE);
                                        tv_second_text_to_image.setVisibility(View.VISIBLE);

                                        iv_suspend_second_rank_head.setVisibility(View.GONE);
                                        tv_suspend_second_text_to_image.setVisibility(View.VISIBLE);

                                        if (!TextUtils.isEmpty(obj.data.rankingList.get(1).name)) {
                                            TextToImageUtils.textToImage(tv_second_text_to_image, obj.data.rankingList.get(1).name);
                                            TextToImageUtils.textToImage(tv_suspend_second_text_to_image, obj.data.rankingList.get(1).name);
                                        }
                                    }
                                    tv_second_rank_name.setText(StringUtils.checkString(obj.data.rankingList.get(1).name));
                                    tv_second_rank_branch_name.setText(StringUtils.checkString(obj.data.rankingList.get(1).branchName));
                                    tv_second_rank_num.setText(StringUtils.checkString(obj.data.rankingList.get(1).reachValue, "0") + unit);

                                    // Third place, mirrored into the pinned row the same way.
                                    if (!TextUtils.isEmpty(obj.data.rankingList.get(2).avatar)) {
                                        iv_third_rank_head.setVisibility(View.VISIBLE);
                                        tv_third_text_to_image.setVisibility(View.GONE);

                                        iv_suspend_third_rank_head.setVisibility(View.VISIBLE);
                                        tv_suspend_third_text_to_image.setVisibility(View.GONE);

                                        Glide.with(context)
                                                .load(obj.data.rankingList.get(2).avatar)
                                                .transform(new GlideCircleTransform(context))
                                                .error(R.drawable.no_pic2)
                                                .into(iv_third_rank_head);
                                        Glide.with(context)
                                                .load(obj.data.rankingList.get(2).avatar)
                                                .transform(new GlideCircleTransform(context))
                                                .error(R.drawable.no_pic2)
                                                .into(iv_suspend_third_rank_head);
                                    } else {
                                        iv_third_rank_head.setVisibility(View.GONE);
                                        tv_third_text_to_image.setVisibility(View.VISIBLE);

                                        iv_suspend_third_rank_head.setVisibility(View.GONE);
                                        tv_suspend_third_text_to_image.setVisibility(View.VISIBLE);

                                        if (!TextUtils.isEmpty(obj.data.rankingList.get(2).name)) {
                                            TextToImageUtils.textToImage(tv_third_text_to_image, obj.data.rankingList.get(2).name);
                                            TextToImageUtils.textToImage(tv_suspend_third_text_to_image, obj.data.rankingList.get(2).name);
                                        }
                                    }
                                    tv_third_rank_name.setText(StringUtils.checkString(obj.data.rankingList.get(2).name));
                                    tv_third_rank_branch_name.setText(StringUtils.checkString(obj.data.rankingList.get(2).branchName));
                                    tv_third_rank_num.setText(StringUtils.checkString(obj.data.rankingList.get(2).reachValue, "0") + unit);

                                    // Name, branch and value lines of the pinned row reuse the
                                    // same fallbacks and unit as the main podium lines above.
                                    tv_suspend_first_rank_name.setText(StringUtils.checkString(obj.data.rankingList.get(0).name));
                                    tv_suspend_first_rank_branch_name.setText(StringUtils.checkString(obj.data.rankingList.get(0).branchName));
                                    tv_suspend_first_rank_num.setText(StringUtils.checkString(obj.data.rankingList.get(0).reachValue, "0") + unit);

                                    tv_suspend_second_rank_name.setText(StringUtils.checkString(obj.data.rankingList.get(1).name));
                                    tv_suspend_second_rank_branch_name.setText(StringUtils.checkString(obj.data.rankingList.get(1).branchName));
                                    tv_suspend_second_rank_num.setText(StringUtils.checkString(obj.data.rankingList.get(1).reachValue, "0") + unit);

                                    tv_suspend_third_rank_name.setText(StringUtils.checkString(obj.data.rankingList.get(2).name));
                                    tv_suspend_third_rank_branch_name.setText(StringUtils.checkString(obj.data.rankingList.get(2).branchName));
                                    tv_suspend_third_rank_num.setText(StringUtils.checkString(obj.data.rankingList.get(2).reachValue, "0") + unit);

                                    // Copies entries from index 3 to the end into list; with
                                    // exactly four entries this adds one row, so the list is
                                    // non-empty and the pinned podium is allowed to show.
                                    list.addAll(obj.data.rankingList.subList(3, obj.data.rankingList.size()));
                                }
                            } else {
                                // No entries: the first slot's no-data layout is shown, and the
                                // second and third slots hide both their filled layout and their
                                // placeholder, leaving one empty-state block.
                                ll_first_rank_not_data.setVisibility(View.VISIBLE);
                                ll_second_rank.setVisibility(View.GONE);
                                tv_second_rank_not_data.setVisibility(View.GONE);
                                ll_third_rank.setVisibility(View.GONE);
                                tv_third_rank_not_data.setVisibility(View.GONE);
                                ll_first_rank.setVisibility(View.GONE);
                            }
                            // Runs for every reply that has data, including the empty case, so a
                            // previous month's rows are removed from the RecyclerView by this
                            // refresh.
                            adapter.setUnit(unit);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // A reply that is not ok shows the server's message as a toast and leaves
                        // the previous month's views as they were.
                        ShowUtil.showToast(context, obj.getMsg());
                    }
                } else {
                    // A null reply gets a fixed failure toast; the views keep the last successful
                    // data.
                    ShowUtil.showToast(context, "铁军指标排行榜请求失败");
                }
            }
        }, RankingListBean.class);
    }
}
