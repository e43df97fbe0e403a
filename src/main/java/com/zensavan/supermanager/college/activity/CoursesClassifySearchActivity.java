/*
 * Runs a title search over the courses of one category and shows the results page by page in a
 * pull-to-refresh list. The search button and a header pull call getCoursesData(true) for page 1,
 * which replaces the shared lists. A footer pull calls getCoursesData(false), which appends, and
 * the page and pageRecode fields decide which page it asks for. Each result first shows the list
 * view, then switches to the second pull view when a refresh brings no rows or fails. Tapping a
 * row opens that course's details.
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
import com.zensavan.supermanager.college.adapter.CoursesClassifySearchAdapter;
import com.zensavan.supermanager.college.bean.CourseClassifyBean;
import com.zensavan.supermanager.college.bean.CourseClassifyRows;
import com.zensavan.supermanager.url.Urls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 课程分类  搜索
 */
public class CoursesClassifySearchActivity extends BaseManagerActivity implements View.OnClickListener{

    private static final String TAG = CoursesClassifySearchActivity.class.getSimpleName();
    private Header header;
    private ListView courses_search_listview;
    private EditText edittext_search;
    private TextView tv_search;
    /**
     * Built in initView over the same lists instance, so changing lists and then calling
     * notifyDataSetChanged is enough to update the screen.
     */
    private CoursesClassifySearchAdapter mCoursesClassifySearchAdapter;
    private List<CourseClassifyRows> lists=new ArrayList<>();

    /**
     * The first view wraps the result list; the second is the view shown in its place after an
     * empty or failed refresh.
     */
    private AbPullToRefreshView abPullToRefreshView,abPullToRefreshView2;
    /**
     * page is 1-based and is sent as is; rows is the page size sent with every request.
     */
    private int page=1,rows=10;
    /**
     * 0 lets a footer load advance page. 1 marks that the end was reached, so later footer loads
     * resend the same page. A refresh, a new search or a footer load that returns rows sets it
     * back to 0.
     */
    private int pageRecode=0;//页码控制 0 加  禁止加减一页
    private String typeID;

    @Override
    protected int getLayoutId() {
        return R.layout.college_courses_classify_search_activity;
    }

    @Override
    protected void initView() {
        header=new Header(this,this) ;
        header.initNaviBar("分类课程");
        // getStringExtra gives null when the launching intent has no "typeId" extra, and that
        // value is then sent as typeid.
        typeID=getIntent().getStringExtra("typeId");
        courses_search_listview=(ListView)findViewById(R.id.courses_search_listview);
        edittext_search=(EditText)findViewById(R.id.edittext_search);
        tv_search=(TextView) findViewById(R.id.tv_search);

        abPullToRefreshView=(AbPullToRefreshView)findViewById(R.id.abPullToRefreshView);
        abPullToRefreshView2=(AbPullToRefreshView)findViewById(R.id.abPullToRefreshView2);
        mCoursesClassifySearchAdapter=new CoursesClassifySearchAdapter(this,lists);
        courses_search_listview.setAdapter(mCoursesClassifySearchAdapter);

    }

    @Override
    protected void setListener() {

        tv_search.setOnClickListener(this);

        courses_search_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                  // Position i indexes lists directly; no list header is added in this code, so
                  // positions and rows line up.
                  Intent intent=new Intent(CoursesClassifySearchActivity.this, CoursesDetailsActivity.class);
                  intent.putExtra("Course","courses");
                  intent.putExtra("collegeType", "1");
                  intent.putExtra("courseID",lists.get(i).getId());
                  startActivity(intent);
            }
        });

        abPullToRefreshView.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(AbPullToRefreshView view) {
                // Without a network the pull just ends and page and pageRecode keep their values.
                if(Util.isNet(CoursesClassifySearchActivity.this)){
                    page=1;
                    pageRecode=0;
                    // Unlike the search button, this sends whatever the search box holds, even
                    // empty text.
                    getCoursesData(true);
                    // The pull is finished as soon as the request is handed off, not when its
                    // result arrives.
                    view.onHeaderRefreshFinish();
                }else {
                    view.onHeaderRefreshFinish();
                }
            }
        });
        abPullToRefreshView.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
            @Override
            public void onFooterLoad(AbPullToRefreshView view) {
                if(Util.isNet(CoursesClassifySearchActivity.this)){
                    // Example with rows=10: the first footer load after a search asks for page 2.
                    // If it has rows, the next asks for page 3. If page 3 is empty, pageRecode
                    // becomes 1 and page stays 3.
                    if(pageRecode==0){
                        page++;
                    }
                    getCoursesData(false);
                    view.onFooterLoadFinish();
                }else {
                    view.onFooterLoadFinish();
                }

            }
        });

        // Lets the user retry from the empty view: this reloads page 1 and, once rows come back,
        // swaps the result list back in.
        abPullToRefreshView2.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(AbPullToRefreshView view) {
                if(Util.isNet(CoursesClassifySearchActivity.this)){
                    page=1;
                    pageRecode=0;
                    getCoursesData(true);
                    view.onHeaderRefreshFinish();
                }else {
                    view.onHeaderRefreshFinish();
                }
            }
        });
        // The empty view has nothing to page through, so its footer pull only ends the gesture.
        abPullToRefreshView2.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
            @Override
            public void onFooterLoad(AbPullToRefreshView view) {
                view.onFooterLoadFinish();
            }
        });
    }

    /**
     * Nothing is loaded on open; the first request waits for a search or a pull.
     */
    @Override
    protected void initData() {

    }


    @Override
    public void onClick(View view) {
           switch (view.getId()){
               case R.id.tv_search:
                   // Trimming makes input of only spaces count as empty.
                   if(!TextUtils.isEmpty(edittext_search.getText().toString().trim())){
                       // a new search starts again from the first page
                       page=1;
                       pageRecode=0;
                       getCoursesData(true);
                   }else{
                       ShowUtil.showToast(this,"搜索条件不能为空");
                   }
                   break;
           }
    }

    /**
     * isRefresh true asks for a first page that replaces lists; false asks for the next page and
     * appends it.
     */
    public void getCoursesData(final boolean isRefresh){
        // Hidden again at the start of showData.
        showProgressBar();
        // readData gets callData to fetch the response text and the bean class to parse it into,
        // then passes the result to showData.
        new OptData<CourseClassifyBean>(this).readData(new QueryData<CourseClassifyBean>() {

            @Override
            public String callData() {
                HttpNetRequest httpNetRequest = new HttpNetRequest(context);
                Map<String, Object> values = new HashMap<String, Object>();
                values.put("typeid",typeID);
                // The fields are read when callData runs, so the request carries page and the
                // search text as they are at that moment.
                values.put("title",edittext_search.getText().toString().trim());
                values.put("page", page);// 页码
                values.put("rows", rows);// 个数
                Log.d(TAG, "###分类课程模糊查询请求参数###地址:https://op.example/hsm/course/queryCourseList参数:"+ Urls.setdatasForDebug(values,CoursesClassifySearchActivity.this));
                return httpNetRequest.connects(Urls.url_main + "/course/queryCourseList",Urls.setdatas(values,CoursesClassifySearchActivity.this));
            }

            @Override
            public void showData(CourseClassifyBean courseClassifyBean) {

                // Each result starts by showing the list view; only the branches below switch back
                // to the empty view.
                hideProgressBar();
                abPullToRefreshView2.setVisibility(View.GONE);
                abPullToRefreshView.setVisibility(View.VISIBLE);
                if (isRefresh)
                {
                    if (courseClassifyBean != null) {
                        if (courseClassifyBean.isok()) {
                            // The rows list is read without a null check once data is non-null.
                            if (courseClassifyBean.getData() != null && courseClassifyBean.getData().getRows().size() > 0) {
                                // Clearing first makes a refresh replace the old results instead
                                // of adding to them.
                                lists.clear();
                                lists.addAll(courseClassifyBean.getData().getRows());
                                if (mCoursesClassifySearchAdapter==null){

                                    mCoursesClassifySearchAdapter=new CoursesClassifySearchAdapter(CoursesClassifySearchActivity.this,lists);
                                    courses_search_listview.setAdapter(mCoursesClassifySearchAdapter);
                                }else{

                                    mCoursesClassifySearchAdapter.notifyDataSetChanged();
                                }
                            } else {
                                // An empty first page does not clear lists; the old rows stay in
                                // the hidden list view.
                                abPullToRefreshView2.setVisibility(View.VISIBLE);
                                abPullToRefreshView.setVisibility(View.GONE);
                            }


                        } else {
                            ShowUtil.showToast(CoursesClassifySearchActivity.this, courseClassifyBean.getMsg());
                            abPullToRefreshView2.setVisibility(View.VISIBLE);
                            abPullToRefreshView.setVisibility(View.GONE);
                        }

                    } else {
                        // A failed request hides the earlier rows too, so no load-more adds the
                        // next page of this search to them.
                        abPullToRefreshView2.setVisibility(View.VISIBLE);
                        abPullToRefreshView.setVisibility(View.GONE);
                    }
                }else {

                    // A null result leaves lists unchanged and sets pageRecode, so the next footer
                    // load requests the same page again.
                    if (courseClassifyBean != null) {
                        if (courseClassifyBean.isok()) {
                            if (courseClassifyBean.getData() != null && courseClassifyBean.getData().getRows().size() > 0) {
                                // Rows arrived, so the next footer load may move on to the
                                // following page again.
                                pageRecode=0;
                                lists.addAll(courseClassifyBean.getData().getRows());
                                if (mCoursesClassifySearchAdapter==null){
                                    mCoursesClassifySearchAdapter=new CoursesClassifySearchAdapter(CoursesClassifySearchActivity.this,lists);
                                    courses_search_listview.setAdapter(mCoursesClassifySearchAdapter);
                                }else{
                                    mCoursesClassifySearchAdapter.notifyDataSetChanged();
                                }



                            }else if(courseClassifyBean.getData() != null && courseClassifyBean.getData().getRows().size()==0){
                                ShowUtil.showToast(CoursesClassifySearchActivity.this, getResources().getString(R.string.courses_loading_tip));
                                pageRecode=1;//数据加载完成，不加页

                            }else {
                                ShowUtil.showToast(CoursesClassifySearchActivity.this, courseClassifyBean.getMsg());
                                pageRecode=1;//数据加载完成，不加页
                            }


                        }else {
                            // Any failed load-more also stops page from advancing until a refresh,
                            // a new search or a load-more that returns rows.
                            ShowUtil.showToast(CoursesClassifySearchActivity.this, courseClassifyBean.getMsg());
                            pageRecode=1;//数据加载完成，不加页
                        }

                    }else {
                        pageRecode=1;
                    }

                }

            }
        },CourseClassifyBean.class);


    }

}
