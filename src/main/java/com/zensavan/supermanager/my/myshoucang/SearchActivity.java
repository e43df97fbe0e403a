/*
 * Keyword search over the logged-in user's collection of one type, with paged results,
 * pull-to-refresh and load-more. The type comes from the "status" intent extra and sets both the
 * title and which detail screen a tapped row opens. A search button tap, a header pull or a footer
 * pull each adjusts the shared paging fields start, end and status and then calls searchData.
 * searchData posts the query, and its callback appends rows to list, rolls the page back on
 * failure, and signals handler to end the pull animation that status names.
 */
package com.zensavan.supermanager.my.myshoucang;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.example.estewardslib.util.Header;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.supermanager.BaseManagerActivity;
import com.zensavan.common.ManagerApplication;
import com.example.estewardslib.util.OptData;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.college.activity.CoursesDetailsActivity;
import com.zensavan.supermanager.my.myshoucang.adapter.SCSearchAdapter;
import com.zensavan.supermanager.my.myshoucang.bean.Shoucang;
import com.zensavan.supermanager.my.myshoucang.bean.ShoucangBean;
import com.zensavan.supermanager.url.Urls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SearchActivity extends BaseManagerActivity implements View.OnClickListener,
        AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {

    private Header header;
    private EditText edittext_search;
    private TextView tv_search;
    private AbPullToRefreshView abPullToRefreshView;
    private ListView lv_search;
    private SCSearchAdapter adapter;
    /**
     * One-based page number sent as "page"; reset to 1 by a new search or header refresh and
     * advanced by footer loads.
     */
    private int start = 1;
    /**
     * Rows per page sent as "rows"; only ever set to 10.
     */
    private int end = 10;
    /**
     * Which gesture issued the last request: 0 header refresh, 1 footer load; the initial 3
     * matches neither branch in handler, and a button search leaves it unchanged.
     */
    private int status = 3;
    /**
     * Row count of the last non-empty page, or 0 after an empty one; onFooterLoad advances start
     * only while this is non-zero.
     */
    private int size = 0;
    private ArrayList<Shoucang> list = new ArrayList<Shoucang>();
    /**
     * Collection type "1", "2" or "3"; defaults to empty so the equals checks below never see
     * null, and with no extra no title is set and rows open nothing.
     */
    private String type = "";

    @Override
    protected void initView() {
        if (getIntent().getStringExtra("status")!=null) {
            this.type=getIntent().getStringExtra("status");
        }
        header = new Header(this, this);
        // courses 课程, courses_share 案例, courses_train 培训
        // 1(courses 课程,2courses_share 案例,3，courses_train 培训)
        if (type.equals("1")) {
            header.initNaviBar("学习课程搜索");
        }
        if (type.equals("2")) {
            header.initNaviBar("案例分享搜索");
        }
        if (type.equals("3")) {
            header.initNaviBar("培训资讯搜索");
        }

        tv_search = (TextView) findViewById(R.id.tv_search);
        edittext_search = (EditText) findViewById(R.id.edittext_search);
        abPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.abPullToRefreshView);
        lv_search = (ListView) findViewById(R.id.lv__search);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void setListener() {
        tv_search.setOnClickListener(this);
        abPullToRefreshView.setOnHeaderRefreshListener(this);
        abPullToRefreshView.setOnFooterLoadListener(this);
        // 課程詳情 courses
        lv_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each branch opens the same detail screen and differs only in the "Course" value;
                // position indexes list, which the adapter shows in the same order.
                if (type.equals("1")) {
                    Intent intent = new Intent(SearchActivity.this, CoursesDetailsActivity.class);
                    intent.putExtra("Course", "courses");
                    intent.putExtra("courseID", list.get(position).getBusinessid());// 課程ID
                    startActivity(intent);
                }
                if (type.equals("2")) {
                    Intent intent = new Intent(SearchActivity.this, CoursesDetailsActivity.class);
                    intent.putExtra("Course", "courses_share");
                    intent.putExtra("courseID", list.get(position).getBusinessid());// 課程ID
                    startActivity(intent);

                }
                if (type.equals("3")) {
                    Intent intent = new Intent(SearchActivity.this, CoursesDetailsActivity.class);
                    intent.putExtra("Course", "courses_train");
                    intent.putExtra("courseID", list.get(position).getBusinessid());// 課程ID
                    startActivity(intent);

                }

            }
        });
    }

    @Override
    protected void initData() {

    }

    public void searchData() {
        showProgressBar();
        // OptData calls callData for the raw response and hands the parsed ShoucangBean to
        // showData.
        OptData<ShoucangBean> opt = new OptData<ShoucangBean>(this);
        opt.readData(new QueryData<ShoucangBean>() {

            @Override
            public String callData() {
                HttpNetRequest request = new HttpNetRequest(context);
                String url = Urls.url_main + "/collection/queryCollectionList";
                Map<String, Object> values = new HashMap<String, Object>();
                values.put("collectiontype", type);
                values.put("userid", ManagerApplication.loginUser.userid);
                values.put("page", start);
                values.put("rows", end);
                // The current text of the search box is sent as the title filter on every page
                // request, including refreshes and footer loads.
                values.put("title", edittext_search.getText().toString());
                System.out.println("我的收藏列表" + url + Urls.setdatas(values, SearchActivity.this));
                return request.connects(url, Urls.setdatas(values, SearchActivity.this));
            }

            @Override
            public void showData(ShoucangBean t) {
                hideProgressBar();
                // Sent before any result check, so the pull animation ends whether the request
                // succeeded or not.
                handler.sendEmptyMessage(0);
                // Undoes a footer load's page advance when it fails, so the next pull retries that
                // page: with start at 2 and size 10, a pull makes start 3, and a failed response
                // sets it back to 2.
                if ((t == null || !t.isok() || t.getData() == null) && status == 1 && size != 0 && start > 1) {
                    start--;
                }
                if (t != null) {
                    if (t.isok() && t.getData() != null) {
                        if (t.getData().getRows() != null && t.getData().getRows().size() > 0) {
                            size = t.getData().getRows().size();

                            // An empty list means a fresh search or refresh, so a new adapter is
                            // created and bound; later pages are appended to the same list and
                            // only notified.
                            if (list.size() == 0) {
                                list.addAll(t.getData().getRows());
                                adapter = new SCSearchAdapter(SearchActivity.this, list);
                                lv_search.setAdapter(adapter);
                            } else {
                                list.addAll(t.getData().getRows());
                                adapter.notifyDataSetChanged();
                            }

                        } else {
                            // Zeroing size stops the next footer load from advancing start past
                            // the empty page.
                            size = 0;
                            ShowUtil.showToast(SearchActivity.this, "亲，暂无数据了");
                        }
                    } else {
                        // Reached when the server reports failure or sends no data; its message is
                        // shown as is.
                        ShowUtil.showToast(SearchActivity.this, t.getMsg());
                    }

                }

            }
        }, ShoucangBean.class);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search:
                // Only a fully empty box is rejected; whitespace-only text is still searched.
                if (edittext_search.getText().toString().equals("")) {
                    ShowUtil.showToast(SearchActivity.this, "搜索条件不能为空");
                } else {
                    // A new search discards earlier rows and restarts from page 1 before querying.
                    list.clear();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    start = 1;
                    end = 10;
                    searchData();
                }
                break;

            default:
                break;
        }

    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // With size 10 from the last page, start goes from 1 to 2; with size 0 the same page is
        // requested again.
        if (size != 0) {
            start++;
        }
        status = 1;
        searchData();
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        // A header refresh reloads page 1 with whatever is in the search box, without the empty
        // check the search button applies.
        start = 1;
        end = 10;
        status = 0;
        list.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        searchData();
    }

    /**
     * Created by a field initializer, so it runs messages on the looper of the thread that
     * constructs the activity, where the pull view can be updated.
     */
    private Handler handler = new Handler() {
        @Override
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
}
