/*
 * Searches the user's learning history by title and lists the matches page by page with
 * pull-to-refresh. The search button and a header pull call getLearningPathData(true), which asks
 * for page 1 and replaces lists. A footer pull calls getLearningPathData(false), which appends
 * rows, and page and pageRecode together pick the page it asks for. An empty or failed refresh
 * hides the list behind a second pull view. A tap opens the course details for the chosen history
 * row.
 */
package com.zensavan.supermanager.college.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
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
 * 学习轨迹  搜索
 */
public class LearnPathSerachActivity extends BaseManagerActivity implements View.OnClickListener{

    private static final String TAG = LearnPathSerachActivity.class.getSimpleName();
    private Header header;
    /**
     * Created in initView over lists itself, so lists changes plus notifyDataSetChanged keep the
     * screen current.
     */
    private LearnCoursesAdapter mLearnCoursesAdapter;
    private ListView learnpath_search_listview;
    private EditText edittext_search;
    private TextView tv_search;
    /**
     * abPullToRefreshView holds the results; abPullToRefreshView2 replaces it after an empty or
     * failed refresh.
     */
    private AbPullToRefreshView abPullToRefreshView,abPullToRefreshView2;
    private List<CourseProgressRows> lists = new ArrayList<>();

    /**
     * page counts from 1; rows is the fixed page size sent on each request.
     */
    private int page = 1, rows = 10;
    /**
     * 0 lets a footer load move on to the next page. 1 means the end was reached, and later footer
     * loads resend the current page. Refresh, search and a footer load that returns rows reset it
     * to 0.
     */
    private int pageRecode = 0;//页码控制 0 加  禁止加减一页



    @Override
    protected int getLayoutId() {
        return R.layout.learnpath_search_activity;
    }

    @Override
    protected void initView() {
        header=new Header(this,this) ;
        header.initNaviBar("学习轨迹");
        edittext_search=(EditText)findViewById(R.id.edittext_search);
        tv_search=(TextView) findViewById(R.id.tv_search);
        learnpath_search_listview=(ListView)findViewById(R.id.learnpath_search_listview);

        abPullToRefreshView=(AbPullToRefreshView)findViewById(R.id.abPullToRefreshView);
        abPullToRefreshView2=(AbPullToRefreshView)findViewById(R.id.abPullToRefreshView2);
        mLearnCoursesAdapter=new LearnCoursesAdapter(this,lists);
        learnpath_search_listview.setAdapter(mLearnCoursesAdapter);

    }

    @Override
    protected void setListener() {
        tv_search.setOnClickListener(this);
        learnpath_search_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The row's course id, not any id of the history row, is what the details screen
                // receives.
                CourseProgressRows bean=lists.get(i);
                Intent intent=new Intent(LearnPathSerachActivity.this, CoursesDetailsActivity.class);
                intent.putExtra("Course","courses");
                intent.putExtra("collegeType", "1");
                intent.putExtra("courseID",bean.getCourseid());
                startActivity(intent);
            }
        });

        abPullToRefreshView.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(AbPullToRefreshView view) {
                // With no network the pull ends and no paging state changes.
                if(Util.isNet(LearnPathSerachActivity.this)){
                    page=1;
                    pageRecode=0;
                    // Sends the current search box text without the empty check the search button
                    // makes.
                    getLearningPathData(true);
                    // Finished right after the request starts, not when showData runs.
                    view.onHeaderRefreshFinish();
                }else {
                    view.onHeaderRefreshFinish();
                }
            }
        });
        abPullToRefreshView.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
            @Override
            public void onFooterLoad(AbPullToRefreshView view) {
                if(Util.isNet(LearnPathSerachActivity.this)){
                    // Example: after a search (page 1), footer loads request pages 2 and 3. If
                    // page 3 returns no rows, pageRecode becomes 1 and later footer loads request
                    // page 3 again until it returns rows.
                    if(pageRecode==0){
                        page++;
                    }
                    getLearningPathData(false);
                    view.onFooterLoadFinish();
                }else {
                    view.onFooterLoadFinish();
                }

            }
        });

        // From the empty view this reloads page 1, and a result with rows makes the list visible
        // again.
        abPullToRefreshView2.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(AbPullToRefreshView view) {
                if(Util.isNet(LearnPathSerachActivity.this)){
                    page=1;
                    pageRecode=0;
                    getLearningPathData(true);
                    view.onHeaderRefreshFinish();
                }else {
                    view.onHeaderRefreshFinish();
                }
            }
        });
        // Nothing to load from the empty view, so the footer pull just ends.
        abPullToRefreshView2.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
            @Override
            public void onFooterLoad(AbPullToRefreshView view) {
                view.onFooterLoadFinish();
            }
        });

    }

    /**
     * No request is made on open; results wait for a search or a pull.
     */
    @Override
    protected void initData() {

    }


    @Override
    public void onClick(View view) {
           switch (view.getId()){

               case R.id.tv_search:
                   // Trimmed, so input of only spaces is refused like empty input.
                   if(!TextUtils.isEmpty(edittext_search.getText().toString().trim())){
                       // a new search starts again from the first page
                       page=1;
                       pageRecode=0;
                       getLearningPathData(true);
                   }else{
                       ShowUtil.showToast(this,"搜索条件不能为空");
                   }
                   break;
           }

    }

    //查询 学习轨迹 列表
    public void getLearningPathData(final boolean isRefresh) {

        // hideProgressBar at the start of showData clears it.
        showProgressBar();

        // readData takes callData to produce the response text and the bean class to parse it
        // into, and delivers the parsed result to showData.
        new OptData<CourseProgressBean>(this).readData(new QueryData<CourseProgressBean>() {

            @Override
            public String callData() {
                HttpNetRequest httpNetRequest = new HttpNetRequest(context);
                Map<String, Object> values = new HashMap<String, Object>();
                // page and the search text are read when callData runs, so the request uses their
                // values at that time.
                values.put("page", page);// 页码
                values.put("rows", rows);// 个数
                // No category id is sent here; the search is by title alone.
                values.put("title",edittext_search.getText().toString().trim());//搜索字段

                Log.d(TAG, "### 我的课程进度列表请求参数###地址:https://op.example/hsm/history/queryHistoryList参数:"+ Urls.setdatasForDebug(values,LearnPathSerachActivity.this));
                return httpNetRequest.connects(Urls.url_main + "/history/queryHistoryList",Urls.setdatas(values,LearnPathSerachActivity.this));
            }

            @Override
            public void showData(CourseProgressBean courseProgressBean) {

                // Every result resets to the list view first; the empty view comes back only in
                // the branches that set it.
                hideProgressBar();
                abPullToRefreshView2.setVisibility(View.GONE);
                abPullToRefreshView.setVisibility(View.VISIBLE);

                if (isRefresh) //刷新
                {
                    if (courseProgressBean != null) {
                        if (courseProgressBean.isok()) {
                            // getRows() is used without a null check once data is non-null.
                            if (courseProgressBean.getData() != null && courseProgressBean.getData().getRows().size() > 0) {
                                // Clearing before adding makes a refresh replace earlier results.
                                lists.clear();
                                lists.addAll(courseProgressBean.getData().getRows());
                                if (mLearnCoursesAdapter == null){

                                    mLearnCoursesAdapter = new LearnCoursesAdapter(LearnPathSerachActivity.this, lists);
                                    learnpath_search_listview.setAdapter(mLearnCoursesAdapter);
                                }else{

                                    mLearnCoursesAdapter.notifyDataSetChanged();
                                }

                            } else {
                                // lists is not cleared here, so the old rows remain in the hidden
                                // list.
                                abPullToRefreshView2.setVisibility(View.VISIBLE);
                                abPullToRefreshView.setVisibility(View.GONE);

                            }


                        } else {
                            ShowUtil.showToast(LearnPathSerachActivity.this, courseProgressBean.getMsg());
                            abPullToRefreshView2.setVisibility(View.VISIBLE);
                            abPullToRefreshView.setVisibility(View.GONE);

                        }

                    } else {
                        abPullToRefreshView2.setVisibility(View.VISIBLE);
                        abPullToRefreshView.setVisibility(View.GONE);
                    }

                } else  //加载更多
                {

                    // A null result leaves lists and pageRecode untouched and takes page back, so
                    // the next footer load requests the same page again.
                    if (courseProgressBean != null) {
                        if (courseProgressBean.isok()) {
                            if (courseProgressBean.getData() != null && courseProgressBean.getData().getRows().size() > 0) {
                                // A page with rows lets later footer loads advance again.
                                pageRecode = 0;
                                lists.addAll(courseProgressBean.getData().getRows());
                                if (mLearnCoursesAdapter == null) {
                                    mLearnCoursesAdapter = new LearnCoursesAdapter(LearnPathSerachActivity.this, lists);
                                    learnpath_search_listview.setAdapter(mLearnCoursesAdapter);


                                } else {
                                    mLearnCoursesAdapter.notifyDataSetChanged();
                                }


                            } else if (courseProgressBean.getData() != null && courseProgressBean.getData().getRows().size() == 0) {
                                ShowUtil.showToast(LearnPathSerachActivity.this, getResources().getString(R.string.learnpath_loading_tip));
                                pageRecode = 1;//数据加载完成，不加页

                            } else {
                                ShowUtil.showToast(LearnPathSerachActivity.this, courseProgressBean.getMsg());
                                pageRecode = 1;//数据加载完成，不加页
                            }

                        } else {
                            // A failed load-more also freezes page until a refresh, a search or a
                            // load-more that returns rows.
                            ShowUtil.showToast(LearnPathSerachActivity.this, courseProgressBean.getMsg());
                            pageRecode = 1;//数据加载完成，不加页
                        }

                    } else if (pageRecode == 0) {
                        page--;
                    }

                }
            }
        }, CourseProgressBean.class);
    }

}
