/*
 * Searches platform companies by name and lets the user pick their employees. A tap on the search
 * text runs searchData. It chooses a headquarters or branch endpoint from the logged-in user's
 * company type. On a successful, non-empty reply it stores the rows in the static fenbulists and
 * binds them to ChoosePlatSearchAdapter. The adapter reads and edits that same static list by
 * position and starts the people screen with request code 2007. onActivityResult then recounts the
 * returned row's checked employees and repaints that row, and leaving by the return button or the
 * back key sets result code 2011.
 */
package com.zensavan.supermanager.task.chooseobject;

import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.supermanager.BaseManagerActivity;
import com.zensavan.common.ManagerApplication;
import com.example.estewardslib.util.OptData;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.task.chooseobject.adapter.ChoosePlatSearchAdapter;
import com.zensavan.supermanager.task.chooseobject.bean.Fenbulist;
import com.zensavan.supermanager.task.chooseobject.bean.FenbulistBean;
import com.zensavan.supermanager.url.Urls;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchPlatFormActivity extends BaseManagerActivity  implements View.OnClickListener{

    private TextView tv_search;
    private EditText edittext_search;
    private ListView lisview_search;
    private LinearLayout ll_search_return;
    /**
     * Public and static so ChoosePlatSearchAdapter reaches the same rows by position. Only a
     * successful, non-empty search replaces it, so an empty reply keeps the previous rows.
     */
    public static List<Fenbulist> fenbulists;
    private ChoosePlatSearchAdapter adapter;
    /**
     * Row index handed back by the people screen; it is 0 when the extra is absent.
     */
    private int result_position;
    /**
     * Scratch counter used only inside onActivityResult.
     */
    private int choosepeople = 0;//已选人员数量
    /**
     * Sent as parentcompanyid in the headquarters search; it stays empty when the caller passes no
     * companyId extra.
     */
    private String companyId = "";

    @Override
    protected void initView() {
        // Keeps the empty default when the intent has no companyId.
        if(getIntent().getStringExtra("companyId") != null){
            companyId = getIntent().getStringExtra("companyId");
        }

        tv_search = (TextView) findViewById(R.id.tv_search);
        edittext_search = (EditText) findViewById(R.id.edittext_search);
        lisview_search = (ListView) findViewById(R.id.lv__search);
        ll_search_return = (LinearLayout) findViewById(R.id.ll_search_return);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_platform_search;
    }

    @Override
    protected void setListener() {
        tv_search.setOnClickListener(this);
        ll_search_return.setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a reply to the adapter's request code 2007, with result code 2008 and a non-null
        // Intent, is handled; anything else leaves the list untouched.
        if (requestCode == 2007 && resultCode == 2008 && data != null) {
            result_position = data.getIntExtra("result_position", 0);
            // child views are indexed from the first visible row, not from the adapter start
            View view = lisview_search.getChildAt(result_position - lisview_search.getFirstVisiblePosition());
            // getChildAt returns null for a row that is not on screen, and then nothing is
            // repainted.
            if (view == null) {
                return;
            }
            TextView tv_selectpeople = (TextView) view.findViewById(R.id.tv_selectpeople);
            CheckBox ck_box = (CheckBox) view.findViewById(R.id.ck_task);
            // Counts the returned row's checked employees. With 2 of 3 checked, the checkbox is
            // checked and the label reads 2; with none checked, the checkbox is cleared and the
            // label reads 0.
            for (int i = 0; i < fenbulists.get(result_position).getEmList().size(); i++) {
                if (fenbulists.get(result_position).getEmList().get(i).isIscheck()) {
                    choosepeople++;
                }
            }
            if (choosepeople > 0) {
                ck_box.setChecked(true);
            } else {
                ck_box.setChecked(false);
            }
            tv_selectpeople.setText("" + choosepeople);
            tv_selectpeople.setTextColor(Color.parseColor("#1464B4"));
            // Cleared so the next returned row is counted from zero.
            choosepeople = 0;
        }
    }

    /**
     * Sends the trimmed search text to one of two endpoints, with the progress bar shown until
     * showData runs. A company type other than "0" or "1" sends nothing.
     */
    public void searchData() {
        if (ManagerApplication.loginUser.empCompanyType.equals("0")) {
            //总部
            showProgressBar();
            new OptData<FenbulistBean>(this).readData(new QueryData<FenbulistBean>() {
                @Override
                public String callData() {
                    HttpNetRequest httpNetRequest = new HttpNetRequest(context);
                    Map<String, Object> infoMap = new HashMap<String, Object>();
                    // Headquarters searches under the company id received in the intent.
                    infoMap.put("parentcompanyid", companyId);
                    infoMap.put("name", edittext_search.getText().toString().trim());
                    // Logs the endpoint together with its encoded parameters to standard output.
                    System.out.println("总部-->平台公司列表" + Urls.url_main + "/taskSend/queryPlatCompanyList" + Urls.setdatas(infoMap, SearchPlatFormActivity.this));
                    return httpNetRequest.connects(Urls.url_main + "/taskSend/queryPlatCompanyList", Urls.setdatas(infoMap, SearchPlatFormActivity.this));
                }

                @Override
                public void showData(FenbulistBean t) {
                    hideProgressBar();
                    if (t != null) {
                        if (t.isok()) {
                            // A reply with null or empty data leaves the previous adapter and
                            // fenbulists in place, so the old results stay visible.
                            if (t.getData() != null && t.getData().size() > 0) {
                                fenbulists = t.getData();
                                adapter = new ChoosePlatSearchAdapter(SearchPlatFormActivity.this, fenbulists);
                                lisview_search.setAdapter(adapter);
                            }
                        } else {
                            // A reply marked not ok shows the server's message as a toast; a null
                            // reply only hides the progress bar.
                            ShowUtil.showToast(SearchPlatFormActivity.this, t.getMsg());
                        }
                    }
                }
            }, FenbulistBean.class);

        } else if (ManagerApplication.loginUser.empCompanyType.equals("1")) {
            //分部  搜索分部下的平台公司列表
            showProgressBar();
            new OptData<FenbulistBean>(this).readData(new QueryData<FenbulistBean>() {
                @Override
                public String callData() {
                    HttpNetRequest httpNetRequest = new HttpNetRequest(context);
                    Map<String, Object> infoMap = new HashMap<String, Object>();
                    // Branch users are searched by their own user id; companyId is not sent on
                    // this path.
                    infoMap.put("userid", ManagerApplication.loginUser.userid);
                    infoMap.put("name", edittext_search.getText().toString().trim());
                    System.out.println("分部-->平台公司列表" + Urls.url_main + "/taskSend/queryBranchOrPlatform" + Urls.setdatas(infoMap, SearchPlatFormActivity.this));
                    return httpNetRequest.connects(Urls.url_main + "/taskSend/queryBranchOrPlatform", Urls.setdatas(infoMap, SearchPlatFormActivity.this));
                }

                @Override
                public void showData(FenbulistBean t) {
                    hideProgressBar();
                    if (t != null) {
                        if (t.isok()) {
                            if (t.getData() != null && t.getData().size() > 0) {
                                fenbulists = t.getData();
                                adapter = new ChoosePlatSearchAdapter(SearchPlatFormActivity.this, fenbulists);
                                lisview_search.setAdapter(adapter);
                            }
                        } else {
                            ShowUtil.showToast(SearchPlatFormActivity.this, t.getMsg());
                        }
                    }
                }
            }, FenbulistBean.class);
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // A query that is empty after trimming, including one of only spaces, shows a toast
            // instead of searching.
            case R.id.tv_search:
                //搜索
                if(edittext_search.getText().toString().trim().equals("")){
                    ShowUtil.showToast(this,"搜索内容不能为空");
                }else{
                    searchData();
                }
                break;
            // The return button sets result code 2011 before finishing, the same code the back key
            // reports.
            case R.id.ll_search_return:
                //点击返回
                setResult(2011);
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The back key only records result code 2011; the superclass still handles the
                // key, so the activity closes as usual.
                setResult(2011);
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
