/*
 * Shows a paged list of visit sign records for one organisation code, limited to a start and end
 * month that the user picks in a panel that slides down from the top. newInstance stores the code
 * in the fragment arguments and onCreate reads it back. initView, setListener and initData then
 * build the views, wire the panel, refresh and item clicks, and send the first request.
 * requestVisitRecord reads the shared fields page, rows, wl_code, startDate and endDate when it is
 * called, and its callback fills the list shared with the adapter. Confirming a range, pulling to
 * refresh and coming back OK from the detail screen all set page to 1 before they reload.
 */
package com.zensavan.supermanager.homepage.memberdevelop.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.example.estewardslib.base.BaseFragmentMB;
import com.example.estewardslib.util.QueryData;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.url.Urls;
import com.zensavan.common.utils.CaledarUtils;
import com.zensavan.common.utils.OnItemClickListener;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.memberdevelop.adapter.MemberStoreDetailVisitRecordAdapter;
import com.zensavan.supermanager.homepage.memberdevelop.bean.MemberStoreDetailVisitRecordBean;
import com.zensavan.supermanager.homepage.visitsignin.VisitRecordDetailActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class VisitRecordFragment extends BaseFragmentMB {

    /**
     * Request code for opening the detail screen; onActivityResult reloads only when this code
     * comes back with RESULT_OK.
     */
    private static final int REQUESTCODE = 100;

    /**
     * Sent to the server as the "orgid" parameter; stays null if the fragment was created without
     * arguments.
     */
    private String wl_code;

    private TextView tv_date;
    private LinearLayout ll_choose_date;
    private View alphaView;
    private LinearLayout ll_popup_choose_data;
    private RelativeLayout rl_start_time;
    private RelativeLayout rl_end_time;
    private TextView tv_start_time;
    private TextView tv_end_time;
    private TextView tv_complete;
    private TextView tv_cancle;
    private SmartRefreshLayout refresh;
    private LinearLayout ll_default;
    private RecyclerView rv_visit_record;

    //动画
    private AnimatorSet set = new AnimatorSet();
    //判断阴影是否显示
    private boolean isShowAlpha = false;

    /**
     * Used only to compare the two picked month labels; "yyyy-MM" text parses to the start of that
     * month, so two equal months pass the end-not-before-start check.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");

    private MemberStoreDetailVisitRecordAdapter visitRecordAdapter;

    /**
     * The list handed to the adapter; it is only cleared and appended in place, and each change is
     * followed by notifyDataSetChanged.
     */
    private List<MemberStoreDetailVisitRecordBean.DataBean.CommodityBean> list = new ArrayList<>();

    /**
     * One-based page number; requestVisitRecord copies it when it starts, so callers must set it
     * before they call.
     */
    private int page = 1;

    /**
     * Page size, sent as "rows" and also used to decide whether more pages may exist.
     */
    private int rows = 20;

    /**
     * Month strings in "yyyy-MM" form, sent as "startdate" and "enddate"; the picker callbacks
     * write them as soon as a month is chosen, so a later refresh or load-more uses a picked month
     * even if the panel was closed with cancel.
     */
    private String startDate = "";
    private String endDate = "";

    /**
     * Keeps the code in the arguments Bundle rather than a constructor, so it is still there when
     * the system recreates the fragment.
     */
    public static VisitRecordFragment newInstance(String wl_code) {
        VisitRecordFragment visitRecordFragment = new VisitRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putString("wl_code",wl_code);
        visitRecordFragment.setArguments(bundle);
        return visitRecordFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            wl_code = args.getString("wl_code");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_memberstore_detail_visit_record;
    }

    @Override
    protected void initView(View view) {
        tv_date = view.findViewById(R.id.tv_date);
        // The header label and both query dates start as the current month, while the start and
        // end labels in the panel stay empty until the user picks a month.
        tv_date.setText(CaledarUtils.getStringByFormat(new Date(),"yyyy-MM") + "至" + CaledarUtils.getStringByFormat(new Date(),"yyyy-MM"));
        startDate = CaledarUtils.getStringByFormat(new Date(),"yyyy-MM");
        endDate = CaledarUtils.getStringByFormat(new Date(),"yyyy-MM");
        ll_choose_date = view.findViewById(R.id.ll_choose_date);
        alphaView = view.findViewById(R.id.alpha);
        ll_popup_choose_data = view.findViewById(R.id.ll_popup_choose_data);
        rl_start_time = view.findViewById(R.id.rl_start_time);
        rl_end_time = view.findViewById(R.id.rl_end_time);
        tv_start_time = view.findViewById(R.id.tv_start_time);
        tv_end_time = view.findViewById(R.id.tv_end_time);
        tv_complete = view.findViewById(R.id.tv_complete);
        tv_cancle = view.findViewById(R.id.tv_cancle);
        refresh = view.findViewById(R.id.refresh);
        // Load-more starts enabled; showData later turns it off once a page comes back short.
        refresh.setEnableLoadmore(true);
        refresh.setEnableRefresh(true);
        refresh.setRefreshHeader(new ClassicsHeader(context));
        refresh.setRefreshFooter(new ClassicsFooter(context).setSpinnerStyle(SpinnerStyle.Scale));//设置 Footer 为 普通样式
        ll_default = view.findViewById(R.id.ll_default);
        rv_visit_record = view.findViewById(R.id.rv_visit_record);
        visitRecordAdapter = new MemberStoreDetailVisitRecordAdapter(context,list);
        rv_visit_record.setAdapter(visitRecordAdapter);
    }

    @Override
    protected void setListener() {
        ll_choose_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isShowAlpha selects the direction: a shown panel slides up by its own height and
                // a hidden one slides down to zero offset.
                if (isShowAlpha) {
                    // The running animation is cancelled and replaced so a quick second tap starts
                    // from a fresh set instead of stacking on the old one.
                    set.cancel();
                    set = new AnimatorSet();
                    set.play(ObjectAnimator.ofFloat(ll_popup_choose_data, "translationY", 0,  -ll_popup_choose_data.getHeight()));
                    set.setDuration(800).start();
                    isShowAlpha = false;
                    alphaView.setVisibility(View.GONE);
                } else {
                    alphaView.setVisibility(View.VISIBLE);
                    set.cancel();
                    set = new AnimatorSet();
                    set.play(ObjectAnimator.ofFloat(ll_popup_choose_data, "translationY",-ll_popup_choose_data.getHeight(),0));
                    set.setDuration(800).start();
                    isShowAlpha = true;

                }
            }
        });

        // Tapping the dim overlay closes the panel the same way the toggle does.
        alphaView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                set.cancel();
                set = new AnimatorSet();
                set.play(ObjectAnimator.ofFloat(ll_popup_choose_data, "translationY", 0, -ll_popup_choose_data.getHeight()));
                set.setDuration(800).start();
                isShowAlpha = false;
                alphaView.setVisibility(View.GONE);
            }
        });

        rl_start_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker allows months from two years ago up to the current month, and shows
                // only the year and month columns.
                Calendar selectedDate = Calendar.getInstance();
                Calendar rangeStart = Calendar.getInstance();
                rangeStart.add(Calendar.YEAR, -2);
                new TimePickerBuilder(context, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        tv_start_time.setText(CaledarUtils.getStringByFormat(date,"yyyy-MM"));
                        startDate = CaledarUtils.getStringByFormat(date,"yyyy-MM");
                    }
                })
                        .setType(new boolean[]{true, true, false, false, false, false})
                        .setCancelText("取消")
                        .setSubmitText("确定")
                        .setSubmitColor(context.getResources().getColor(R.color.main_blue))
                        .setCancelColor(context.getResources().getColor(R.color.six2))
                        .isCenterLabel(false)
                        .setRangDate(rangeStart,selectedDate)
                        .build()
                        .show();
            }
        });

        rl_end_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar selectedDate = Calendar.getInstance();
                // This local shadows the startDate field only inside this method; the callback
                // below still writes the endDate field.
                Calendar startDate = Calendar.getInstance();
                startDate.add(Calendar.YEAR, -2);
                new TimePickerBuilder(context, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        tv_end_time.setText(CaledarUtils.getStringByFormat(date,"yyyy-MM"));
                        endDate = CaledarUtils.getStringByFormat(date,"yyyy-MM");
                    }
                })
                        .setType(new boolean[]{true, true, false, false, false, false})
                        .setCancelText("取消")
                        .setSubmitText("确定")
                        .setSubmitColor(context.getResources().getColor(R.color.main_blue))
                        .setCancelColor(context.getResources().getColor(R.color.six2))
                        .isCenterLabel(false)
                        .setRangDate(startDate,selectedDate)
                        .build()
                        .show();
            }
        });

        // Cancel only closes the panel; it leaves the label, the dates and the list as they are.
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                set.cancel();
                set = new AnimatorSet();
                set.play(ObjectAnimator.ofFloat(ll_popup_choose_data, "translationY", 0,  -ll_popup_choose_data.getHeight()));
                set.setDuration(800).start();
                isShowAlpha = false;
                alphaView.setVisibility(View.GONE);
            }
        });

        tv_complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both panel labels must hold a picked month before the range can be applied.
                if (TextUtils.isEmpty(tv_start_time.getText().toString()) || TextUtils.isEmpty(tv_end_time.getText().toString())) {
                    ShowUtil.showToast(context,"请选择开始时间或者结束时间");
                } else {
                    // an unparsable date is accepted as it is
                    boolean endNotBeforeStart = true;
                    try {
                        // For example, a start month that comes after the end month makes the end
                        // time smaller, the result is false, and the toast below is shown with the
                        // panel left open.
                        endNotBeforeStart = format.parse(tv_end_time.getText().toString()).getTime() >= format.parse(tv_start_time.getText().toString()).getTime();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    if (endNotBeforeStart) {
                        // The header label is rebuilt from the two panel labels, joined with the
                        // same separator that initView uses.
                        tv_date.setText(tv_start_time.getText().toString() + "至" +tv_end_time.getText().toString());
                        set.cancel();
                        set = new AnimatorSet();
                        set.play(ObjectAnimator.ofFloat(ll_popup_choose_data, "translationY", 0,  -ll_popup_choose_data.getHeight()));
                        set.setDuration(800).start();
                        isShowAlpha = false;
                        alphaView.setVisibility(View.GONE);

                        // Page goes back to 1 so the new range replaces the list instead of being
                        // appended to it.
                        page = 1;
                        requestVisitRecord();
                    } else {
                        ShowUtil.showToast(context,"结束时间不能早于开始时间");
                    }

                }
            }
        });

        refresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page is advanced before the request, which reads it when it is called.
                page ++;
                requestVisitRecord();
                // The footer spinner is closed after a fixed delay, whether or not the response
                // has come back by then.
                refresh.finishLoadmore(1000);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting to page 1 makes showData clear the list before it adds the new rows.
                page = 1;
                requestVisitRecord();
                refresh.finishRefresh(1000);
            }
        });

        visitRecordAdapter.setOnItemClickListener(new OnItemClickListener<MemberStoreDetailVisitRecordBean.DataBean.CommodityBean>() {
            @Override
            public void onClick(View view, int position, MemberStoreDetailVisitRecordBean.DataBean.CommodityBean data) {
                // Only the record's signid is passed to the detail screen; the result of that
                // screen triggers a reload in onActivityResult.
                Intent intent = new Intent(context,VisitRecordDetailActivity.class);
                intent.putExtra("signid",data.signid);
                startActivityForResult(intent, REQUESTCODE);
            }
        });

    }

    @Override
    protected void initData() {
        // The panel is pushed up by a fixed 1000 pixels with zero duration, because its measured
        // height may still be zero at this point; it is made visible only after it is offscreen.
        set.play(ObjectAnimator.ofFloat(ll_popup_choose_data, "translationY", 0,-1000));
        set.setDuration(0).start();

        ll_popup_choose_data.setVisibility(View.VISIBLE);


        requestVisitRecord();
    }

    public void requestVisitRecord(){
        // The page is captured here so the callback can tell which page this response belongs to,
        // even if page has changed in the meantime.
        final int requestPage = page;
        showProgressBar();
        OptData<MemberStoreDetailVisitRecordBean> optData = new OptData<>(activity);
        optData.readData(new QueryData<MemberStoreDetailVisitRecordBean>() {
            @Override
            public String callData() {
                HttpNetRequest httpNetRequest = new HttpNetRequest(context);
                Urls.Params params = new Urls.Params();
                params.add("page",requestPage);
                params.add("rows",rows);
                params.add("orgid",wl_code);
                params.add("startdate",startDate);
                params.add("enddate",endDate);
                // The request runs inside callData, and its result is handed to showData with a
                // MemberStoreDetailVisitRecordBean, or null when the request fails.
                return httpNetRequest.request(Urls.url_main + "/sign/querySignRecordForServiceList", Urls.prepareParams(params, context));
            }

            @Override
            public void showData(MemberStoreDetailVisitRecordBean data) {
                // The progress bar is hidden before any check, so a response that is dropped still
                // ends the loading state.
                hideProgressBar();
                // A later page that arrives after a refresh or a new date range is dropped.
                if (requestPage > page) {
                    return;
                }
                if (data != null) {
                    if (data.isok()) {
                        // A first-page response replaces the list, and any other page is appended
                        // to it.
                        if (requestPage == 1) {
                            list.clear();
                        }

                        if (data.data != null) {
                            List<MemberStoreDetailVisitRecordBean.DataBean.CommodityBean> listBeans = data.data.rows;
                            if (listBeans != null && !listBeans.isEmpty()) {
                                list.addAll(listBeans);
                            }
                            // The list and the empty placeholder are switched so that exactly one
                            // of them is visible.
                            refresh.setVisibility(list.isEmpty() ? View.GONE:View.VISIBLE);
                            ll_default.setVisibility(list.isEmpty() ? View.VISIBLE:View.GONE);

                            // Load-more stays on only while every page so far came back full; for
                            // example, on page 2 with 20 rows the list needs at least 40 items, so
                            // a second page of 15 leaves 35 and turns load-more off.
                            if (list.size() >= page*rows){
                                refresh.setEnableLoadmore(true);
                            }else {
                                refresh.setEnableLoadmore(false);
                            }
                            visitRecordAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // A failed response undoes the load-more step, so the next load-more asks
                        // for the same page again; page never drops below 1.
                        if (page > 1) page--;
                        ShowUtil.showToast(context,data.getMsg());
                    }
                } else {
                    // The same rollback applies when no data came back at all.
                    if (page > 1) page--;
                    ShowUtil.showToast(context,"请求失败");
                }
            }
        }, MemberStoreDetailVisitRecordBean.class);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed detail screen leaves the list as it is.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUESTCODE) {
            // Reloads from the first page so that changes made on the detail screen show up in the
            // list.
            page = 1;
            requestVisitRecord();
        }
    }
}
