/*
 * Lists member shops of one org type under one org code, fetched page by page from the
 * queryOrganizationList endpoint and appended into one list. Resuming, pulling down, or returning
 * from the detail screen with an "entity" result resets that type's page to 1, clears the list and
 * requests again. Pulling up requests the next page, but only after a non-empty reply. Each reply
 * posts message 0 to the handler, which stops the header or footer animation according to status.
 * Tapping a row opens MemberShopDetail2 for a result.
 */
package com.zensavan.supermanager.homepage.datapreserve.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ScrollView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.example.estewardslib.base.BaseFragmentMB;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.common.ManagerApplication;
import com.example.estewardslib.util.OptData;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.memberdevelop.MemberShopDetail2;
import com.zensavan.supermanager.homepage.memberdevelop.adapter.MemberDevelopAdapterkhjl;
import com.zensavan.supermanager.homepage.memberdevelop.bean.HyfzBean;
import com.zensavan.supermanager.homepage.memberdevelop.bean.HyfzListBean;
import com.zensavan.supermanager.url.Urls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 会员店列表展示
 */
public class DevelopMemberShopFragment extends BaseFragmentMB implements AdapterView.OnItemClickListener,
        AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {


    private ListView lv_hydwh;//会员店维护列表
    private MemberDevelopAdapterkhjl hydwhAdapter;
    /**
     * Passed to the adapter whenever the list is rebuilt; a click updates it, but the adapter only
     * receives the new value on the next rebuild.
     */
    public int selectItem = -1;
    private AbPullToRefreshView abPullToRefreshView;
    /**
     * Rows gathered across pages. onItemClick reads them back as HyfzListBean.
     */
    private List<Object> hydwhData = new ArrayList<>();
    private ScrollView sv_zlwh;

    //分页请求字段
  private int startFzhyd = 1, endFzhyd = 20;
  /**
   * Each org type has its own pair, like the pair above it: start* is the page sent as "page" and
   * end* the page size sent as "rows". Here end* is only ever reset to 20.
   */
  private int startJhhyd = 1, endJhhyd = 20;
  private int startHyhyd = 1, endHyhyd = 20;
  private int startZhmd = 1, endZhmd = 20;
    //状态请求字段
    private int status = 3;
    /**
     * Row count of the last successful reply, or 0 after an empty one. While it is 0, onFooterLoad
     * re-requests the same page instead of advancing.
     */
    private int num;
    /**
     * Sent as org_code in every request.
     */
    private String wl_code = "";

    /**
     * Picks the page/size pair. For "5" or any other value, pageOf gives 0 and no paging fields
     * are sent.
     */
    private String orgtype;//1分销,2经销,3金牌,4钻石,5铂金

    public DevelopMemberShopFragment() {

    }

    /**
     * Through the no-arg constructor, orgtype stays null, so no page pair applies.
     */
    @SuppressLint("ValidFragment")
    public DevelopMemberShopFragment(String orgtype, String wl_code) {
        this.orgtype = orgtype;
        this.wl_code = wl_code;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.homepage_fragment_fzhyd;
    }

    @Override
    protected void initView(View view) {
        lv_hydwh = view.findViewById(R.id.lv_fzhyd);
        lv_hydwh.setSelector(new ColorDrawable(0x0000));//去除listview的点击背景
        abPullToRefreshView = view.findViewById(R.id.abPullToRefreshView_zlwh);
        sv_zlwh = view.findViewById(R.id.sv_zlwh);
        // Starts the view scrolled to the top.
        sv_zlwh.smoothScrollTo(0, 0);
    }

    public void initListView(List<Object> list) {
        // A new adapter is built on every successful page, so the whole list is redrawn with all
        // gathered rows.
        hydwhAdapter = new MemberDevelopAdapterkhjl(getActivity(), list, selectItem);
        lv_hydwh.setAdapter(hydwhAdapter);
    }

    public void onResume() {
        super.onResume();
        // Every resume reloads from page 1 and discards the rows shown before.
        updataList();
    }

    @Override
    protected void setListener() {
        abPullToRefreshView.setOnHeaderRefreshListener(this);
        abPullToRefreshView.setOnFooterLoadListener(this);
        lv_hydwh.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {

    }

    /**
     * 请求会员店资料列表
     */
    public void requestZlwhList(final String orgtype) {
        // The page is captured when the request starts so the callback can compare it with the
        // current page. Example: page 3 is in flight, the user pulls down and the page resets to
        // 1, page 3 arrives, and because 3 > 1 it is ignored.
        final int requestPage = pageOf(orgtype);
        showProgressBar();
        new OptData<HyfzBean>(getActivity()).readData(new QueryData<HyfzBean>() {
            @Override
            public void showData(HyfzBean t) {
                // Hidden before the stale check, so the bar also goes away for a dropped reply. A
                // dropped reply sends no handler message.
                hideProgressBar();
                // A later page that arrives after a reload is dropped.
                if (requestPage > pageOf(orgtype)) {
                    return;
                }
                // Every branch below sends message 0, so the pull view's animation always ends.
                if (t == null) {
                    ShowUtil.showToast(getActivity(), "资料维护请求数据失败");
                    handler.sendEmptyMessage(0);
                } else if (t.getStatus().equals("1")) {
                    if (t.data != null) {
                        if (t.data.rows != null && t.data.rows.size() != 0) {
                            num = t.data.rows.size();
                            // A page-1 reply starts the list afresh, so rows appended since the
                            // reload are not kept alongside it.
                            if (requestPage == 1) {
                                hydwhData.clear();
                            }
                            hydwhData.addAll(t.data.rows);
                            initListView(hydwhData);
                        } else {
                            // Zeroing num stops the next pull-up from skipping past the end. The
                            // toast shows only for a pull-up (status 1).
                            num=0;
                            if (status == 1) {
                                ShowUtil.showToast(getActivity(), "亲,已加载全部会员店哦!");
                            }
                        }
                        handler.sendEmptyMessage(0);
                    } else {
                        ShowUtil.showToast(getActivity(), "亲,暂无数据");
                        handler.sendEmptyMessage(0);
                    }
                } else {
                    if (t.getMsg() != null) {
                        ShowUtil.showToast(getActivity(), t.getMsg());
                        handler.sendEmptyMessage(0);
                    } else {
                        ShowUtil.showToast(getActivity(), "资料维护请求数据失败");
                        handler.sendEmptyMessage(0);
                    }
                }
            }

            @Override
            public String callData() {
                HttpNetRequest httpNetRequest = new HttpNetRequest(context);
                String url = Urls.url_main + "/organizationMaintain/queryOrganizationList";
                Map<String, Object> values = new HashMap<>();
                // userid is added only when set. orgtype and org_code are always sent.
                if (ManagerApplication.loginUser.userid != null)
                    values.put("userid", ManagerApplication.loginUser.userid);
                values.put("orgtype", orgtype);
                values.put("org_code", wl_code);

                // Every type 1–4 sends its captured page and its own page size.
                if ("1".equals(orgtype)) {
                    values.put("page", requestPage);
                    values.put("rows", endFzhyd);
                } else if ("2".equals(orgtype)) {
                    values.put("page", requestPage);
                    values.put("rows", endJhhyd);
                } else if ("3".equals(orgtype)) {
                    values.put("page", requestPage);
                    values.put("rows", endHyhyd);
                } else if ("4".equals(orgtype)) {
                    values.put("page", requestPage);
                    values.put("rows", endZhmd);
                }
                System.out.println("会员店资料" + url + Urls.setdatasForDebug(values,getActivity()));
                // The raw response string is handed back, and readData receives HyfzBean.class to
                // build the object passed to showData.
                return httpNetRequest.connects(url, Urls.setdatas(values,getActivity()));
            }
        }, HyfzBean.class);
    }

    /**
     * The page number kept for orgtype 1–4, or 0 for any other type.
     */
    private int pageOf(String orgtype) {
        //经销商类别：1分销,2经销,3金牌,4钻石,5铂金
        return "1".equals(orgtype) ? startFzhyd : "2".equals(orgtype) ? startJhhyd
                : "3".equals(orgtype) ? startHyhyd : "4".equals(orgtype) ? startZhmd : 0;
    }

    /**
     * status is assigned just after a request starts, and is read here when a reply's message is
     * processed: 0 ends the pull-down animation, 1 ends the pull-up animation, and any other value
     * does nothing.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (status == 0) {
                abPullToRefreshView.onHeaderRefreshFinish();
            }
            if (status == 1) {
                abPullToRefreshView.onFooterLoadFinish();
            }
        }

        ;
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (hydwhData != null && hydwhData.size() != 0) {
            // position indexes hydwhData directly, which matches only because the adapter is built
            // from this same list.
            HyfzListBean bean = (HyfzListBean) hydwhData.get(position);
            selectItem = position;
            if (bean != null && bean.wl_code != null) {
                String wl_code = bean.wl_code;
                String istext = bean.iscomplete;
                Intent intent = new Intent(getActivity(), MemberShopDetail2.class);
                intent.putExtra("wl_code", wl_code);
                intent.putExtra("iscomplete", istext);
                intent.putExtra("contractStatus", bean.contractStatus);
                intent.putExtra("contractCode", bean.contractCode);
                intent.putExtra("contractUrl", bean.contractUrl);
                // The detail screen's answer comes back through onActivityResult under
                // REQUEST_CODE_ENTITY.
                startActivityForResult(intent, REQUEST_CODE_ENTITY);
            }
        }
    }

    public static final int REQUEST_CODE_ENTITY = 0;

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        // Same reset as updataList: only the current type's pair goes back to page 1 with 20 rows.
        if ("1".equals(orgtype)) {
            startFzhyd = 1;
            endFzhyd = 20;
        } else if ("2".equals(orgtype)) {
            startJhhyd = 1;
            endJhhyd = 20;
        } else if ("3".equals(orgtype)) {
            startHyhyd = 1;
            endHyhyd = 20;
        } else if ("4".equals(orgtype)) {
            startZhmd = 1;
            endZhmd = 20;
        }
        hydwhData.clear();
        requestZlwhList(orgtype);
        // Set after the request starts, so the handler treats the reply as a pull-down.
        status = 0;
    }

    /**
     * 上拉加载,增加分页请求
     */
    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // The page advances only if the last reply had rows. After an empty reply the same page is
        // asked for again, and the "all loaded" toast repeats.
        if (num != 0) {
            if ("1".equals(orgtype)) {
                startFzhyd++;
            } else if ("2".equals(orgtype)) {
                startJhhyd++;
            } else if ("3".equals(orgtype)) {
                startHyhyd++;
            } else if ("4".equals(orgtype)) {
                startZhmd++;
            }
        }
        requestZlwhList(orgtype);
        // Set after the request starts, so the handler ends the footer animation when the reply
        // arrives.
        status = 1;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result carrying "entity" under "result" reloads the list. Any other result
        // leaves it as it was.
        if (requestCode == REQUEST_CODE_ENTITY) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    if (data != null && data.getExtras() != null) {
                        String result = data.getExtras().getString("result");
                        if (result != null) {
                            if ("entity".equals(result)) {
                                updataList();
                            }
                        }
                    }
            }
        }
    }

    /**
     * 请求修改界面后数据刷新列表
     */
    public void updataList() {
        // Resets the current type to page 1 before clearing and reloading. status 0 makes the
        // reply end the pull-down animation.
        if ("1".equals(orgtype)) {
            startFzhyd = 1;
            endFzhyd = 20;
        } else if ("2".equals(orgtype)) {
            startJhhyd = 1;
            endJhhyd = 20;
        } else if ("3".equals(orgtype)) {
            startHyhyd = 1;
            endHyhyd = 20;
        } else if ("4".equals(orgtype)) {
            startZhmd = 1;
            endZhmd = 20;
        }
        hydwhData.clear();
        requestZlwhList(orgtype);
        status = 0;
    }

}
