/*
 * Shows one employee's sign records as a paged, pull-to-refresh list under a header card. initView
 * fills the card from the Intent extras and shows the head image when a URL is given, or else a
 * coloured letter avatar. It also keeps empid and datetype for the query and for the search
 * screen. initData sends them with the current page, and showData appends rows to the shared list
 * and then messages the handler, which stops the spinner named by status. onHeaderRefresh starts
 * again from page one, while onFooterLoad moves on a page only after a response that had rows.
 */
package com.zensavan.supermanager.homepage.qiandaomanager;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.example.estewardslib.util.Header;
import com.example.estewardslib.util.HeaderLayout;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.example.estewardslib.util.imageload.ImageLoader;
import com.zensavan.supermanager.BaseManagerActivity;
import com.zensavan.common.ManagerApplication;
import com.example.estewardslib.util.OptData;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.qiandaomanager.adapter.PeopleqiandaorecordAdapter;
import com.zensavan.supermanager.homepage.visit.bean.VisitRecord;
import com.zensavan.supermanager.homepage.visit.bean.VisitRecordBean;
import com.zensavan.supermanager.url.Urls;
import com.zensavan.supermanager.util.ColorUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 人的签到记录
 */
public class PeopleqiandaorecordActivity extends BaseManagerActivity implements AbPullToRefreshView.OnHeaderRefreshListener,
        AbPullToRefreshView.OnFooterLoadListener {

    private Header header;
    private TextView tv_peopleqiandaorecord_head, tv_peopleqiandaorecord_name, tv_peopleqiandaorecord_empno, tv_peopleqiandaorecord_zhiwei, tv_peopleqiandaorecord_suoshu;
    private ImageView iv_peopleqiandaorecord_head;
    private ListView lv_peopleqiandaorecord;
    /**
     * These three values style the letter avatar drawn when there is no head image URL.
     */
    int strokeWidth = 1; // 边框宽度
    int roundRadius = 10; // 圆角半径
    int strokeColor = Color.parseColor("#F7F7F7");//边框颜色


    private AbPullToRefreshView abPullToRefreshView;
    private ArrayList<VisitRecord> list = new ArrayList<VisitRecord>();
    private PeopleqiandaorecordAdapter adapter;
    private int start = 1;//当前页
    private int end = 10;//条目
    private int status = 3;//状态信息：3是首次加载，0是下拉刷新，1是上拉加载
    /**
     * Row count of the last response. 0 means the last page was empty or failed, which keeps the
     * next pull-up on the same page.
     */
    private int size = 0;
    /**
     * Sent to the server as tankingType and passed to the search screen.
     */
    private String datetype = "";
    /**
     * Sent as otheruserid, so the query asks for this employee's records rather than the logged-in
     * user's.
     */
    private String empid="";

    /**
     * 刷新数据的布局Handler
     */
    private Handler handler = new Handler() {
        // Runs after every response. Status 3 (first load) matches neither branch, because no pull
        // animation is running then.
        public void handleMessage(Message msg) {
            if (status == 0) {
                abPullToRefreshView.onHeaderRefreshFinish();
            }
            if (status == 1) {
                abPullToRefreshView.onFooterLoadFinish();
            }
            super.handleMessage(msg);

        }
    };

    @Override
    protected void initView() {
        header = new Header(this, this);
        tv_peopleqiandaorecord_head = (TextView) findViewById(R.id.tv_peopleqiandaorecord_head);
        iv_peopleqiandaorecord_head = (ImageView) findViewById(R.id.iv_peopleqiandaorecord_head);
        tv_peopleqiandaorecord_name = (TextView) findViewById(R.id.tv_peopleqiandaorecord_name);
        tv_peopleqiandaorecord_empno = (TextView) findViewById(R.id.tv_peopleqiandaorecord_empno);
        lv_peopleqiandaorecord = (ListView) findViewById(R.id.lv_peopleqiandaorecord);
        tv_peopleqiandaorecord_zhiwei = (TextView) findViewById(R.id.tv_peopleqiandaorecord_zhiwei);
        tv_peopleqiandaorecord_suoshu = (TextView) findViewById(R.id.tv_peopleqiandaorecord_suoshu);
        abPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.abPullToRefreshView);
       if (getIntent().getStringExtra("empid")!=null){
           empid=getIntent().getStringExtra("empid");

       }
        if (getIntent().getStringExtra("datetype")!=null){
            datetype=getIntent().getStringExtra("datetype");

        }

        if (getIntent().getStringExtra("name") != null) {
            tv_peopleqiandaorecord_name.setText(getIntent().getStringExtra("name"));
        }

        if (getIntent().getStringExtra("empno") != null) {
            tv_peopleqiandaorecord_empno.setText(getIntent().getStringExtra("empno"));
        }

        if (getIntent().getStringExtra("zhiwei") != null) {
            // The position is shown wrapped in parentheses after the name.
            tv_peopleqiandaorecord_zhiwei.setText("(" + getIntent().getStringExtra("zhiwei") + ")");
        }

        if (getIntent().getStringExtra("orgname") != null) {
            tv_peopleqiandaorecord_suoshu.setText(getIntent().getStringExtra("orgname"));
        }
        // Any non-null URL shows the image view and hides the letter view, even if the URL is
        // empty.
        if (getIntent().getStringExtra("headurl") != null) {
            iv_peopleqiandaorecord_head.setVisibility(View.VISIBLE);
            tv_peopleqiandaorecord_head.setVisibility(View.GONE);
            ImageLoader.getinstence(this).DisplayImageRound(getIntent().getStringExtra("headurl"), iv_peopleqiandaorecord_head, false, 10);
        } else {
            iv_peopleqiandaorecord_head.setVisibility(View.GONE);
            tv_peopleqiandaorecord_head.setVisibility(View.VISIBLE);
            // The name extra feeds the colour here and charAt(0) below; without it the letter
            // view is left blank.
            if (getIntent().getStringExtra("name") != null && !"".equals(getIntent().getStringExtra("name"))) {
                // The colour is derived from the name; the first three list entries are used as
                // red, green and blue.
                List<Integer> rgbColorsList=ColorUtils.getRGBColors(getIntent().getStringExtra("name"));
                GradientDrawable gd = new GradientDrawable();//创建drawable
                gd.setColor(Color.rgb(rgbColorsList.get(0), rgbColorsList.get(1),  rgbColorsList.get(2)));
                gd.setCornerRadius(roundRadius);
                gd.setStroke(strokeWidth, strokeColor);
                tv_peopleqiandaorecord_head.setBackgroundDrawable(gd);
                // Shows the first character of the name as the avatar letter.
                tv_peopleqiandaorecord_head.setText(getIntent().getStringExtra("name").charAt(0) + "");
            }
        }
        // The search screen gets the same date type and employee id that this list queries with.
        header.initNaviBarForRight("签到记录", R.drawable.search, new HeaderLayout.onRightClickListener() {
            @Override
            public void onClick() {
                Intent intent = new Intent(PeopleqiandaorecordActivity.this, SearchpeopleqiandaorecordActivity.class);
                intent.putExtra("datetype",datetype);//定位日期类型
                intent.putExtra("empid",empid);
                startActivity(intent);


            }
        });


    }

    @Override
    protected int getLayoutId() {
        return R.layout.homepage_activity_peopleqiandaorecord;
    }

    @Override
    protected void setListener() {
        abPullToRefreshView.setOnHeaderRefreshListener(this);
        abPullToRefreshView.setOnFooterLoadListener(this);


    }

    @Override
    protected void initData() {
        showProgressBar();
        new OptData<VisitRecordBean>(this).readData(new QueryData<VisitRecordBean>() {

            @Override
            public String callData() {
                HttpNetRequest httpNetRequest = new HttpNetRequest(context);
                Map<String, Object> values = new HashMap<String, Object>();
                values.put("userid", ManagerApplication.loginUser.userid);//用户ID
                // The organisation fields stay empty, so the filter is the employee id plus the
                // date type.
                values.put("otheruserid",empid);//其他人ID
                values.put("page", start);//当前页
                values.put("rows", end);//条目
                values.put("orgname", "");//组织名称
                values.put("username", "");//用户名称
                values.put("userorgcode", "");//用户组织code
                values.put("tankingType", datetype);
                System.out.println("人的签到记录https://service.example/hsm/sign/querySignRecordList" + Urls.setdatasForDebug(values,PeopleqiandaorecordActivity.this));

                return httpNetRequest.connects(Urls.url_main + "/sign/querySignRecordList", Urls.setdatas(values, PeopleqiandaorecordActivity.this));
            }

            @Override
            public void showData(VisitRecordBean t) {
                hideProgressBar();
                // Reset before any checks, so a null, failed or empty reply leaves size at 0 and
                // the next pull-up repeats the same page.
                size = 0;
                if (t != null) {
                    if (t.isok() && t.getData() != null) {
                        if (t.getData().getRows() != null && t.getData().getRows().size() > 0) {
                            size = t.getData().getRows().size();
                            // An empty list means a first load or a load just after a refresh. In
                            // that case a new adapter is bound to the shared list; otherwise rows
                            // are appended and the adapter notified.
                            if (list.size() == 0) {
                                list.addAll(t.getData().getRows());
                                adapter = new PeopleqiandaorecordAdapter(PeopleqiandaorecordActivity.this,list);
                                lv_peopleqiandaorecord.setAdapter(adapter);

                            } else {
                                list.addAll(t.getData().getRows());
                                adapter.notifyDataSetChanged();

                            }
                        } else {
                            // Unlike an empty first load elsewhere, no empty-state view exists
                            // here; every empty reply, including the first, only shows a toast.
                            size = 0;
                            ShowUtil.showToast(PeopleqiandaorecordActivity.this, "亲，暂无更多数据");

                        }
                    } else {
                        // Shows the server's message when the reply is not ok or has no data.
                        ShowUtil.showToast(PeopleqiandaorecordActivity.this, t.getMsg());
                    }
                }
                // Sent for every outcome, so the pull spinner stops whether or not the server
                // answers ok.
                handler.sendEmptyMessage(0);
            }

        }, VisitRecordBean.class);

    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // For example, after page 2 returned 10 rows, the next pull asks for page 3. If that page
        // is empty, size stays 0 and the following pull asks for page 3 again.
        if (size != 0) {
            start += 1;
        }
        // Set before the request, because the handler reads status only when the reply arrives.
        status = 1;
        initData();
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        // Resets to page 1 with 10 rows and clears the list before the request. The empty list
        // then makes showData bind a fresh adapter.
        start = 1;
        end = 10;
        status = 0;
        list.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        initData();
    }

}
