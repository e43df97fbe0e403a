/*
 * Fetches the list of branches or platforms for sign-in management and shows it in a ListView
 * through QiandaofenbulistAdapter. initView sets the header and finds the list. initData shows a
 * progress bar and lets OptData run callData, which posts to /platform/queryBranchOrPlatform with
 * an empty value map. showData then hides the progress bar and either fills the list or shows a
 * toast.
 */
package com.zensavan.supermanager.homepage.qiandaomanager;

import android.widget.ListView;

import com.example.estewardslib.util.Header;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.supermanager.BaseManagerActivity;
import com.example.estewardslib.util.OptData;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.wholesigninmanage.adapter.QiandaofenbulistAdapter;
import com.zensavan.supermanager.homepage.qiandaomanager.bean.QiandaofenbulistBean;
import com.zensavan.supermanager.url.Urls;

import java.util.HashMap;
import java.util.Map;

/**
 * 签到管理--选择分部
 *
 */
public class QiandaofenbulistActivity extends BaseManagerActivity {

    private Header header;

    private ListView listview_task_fenbulist;

    private QiandaofenbulistAdapter adapter;


    @Override
    protected void initView() {
        header = new Header(this, this);
        header.initNaviBar("选择分部");
        listview_task_fenbulist = (ListView) findViewById(R.id.listview_task_fenbulist);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.task_activity_fenbulist;
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {
        showProgressBar();
        new OptData<QiandaofenbulistBean>(this).readData(new QueryData<QiandaofenbulistBean>() {
            @Override
            public String callData() {
                HttpNetRequest httpNetRequest = new HttpNetRequest(context);
                Map<String, Object> values = new HashMap<String, Object>();
                // Debug output only; the request that is actually sent is the one returned on the
                // next line.
                System.out.println("签到管理分部列表" + "https://service.example/hsm/platform/queryBranchOrPlatform" + Urls.setdatasForDebug(values, QiandofenbulistName()));

                // values is empty, so the request carries only what Urls.setdatas adds for this
                // activity.
                return httpNetRequest.connects(Urls.url_main + "/platform/queryBranchOrPlatform", Urls.setdatas(values, QiandaofenbulistActivity.this));
            }

            // Returns the enclosing activity for the debug call above, since plain this here is
            // the anonymous QueryData.
            private QiandaofenbulistActivity QiandofenbulistName() {
                return QiandaofenbulistActivity.this;
            }

            @Override
            public void showData(QiandaofenbulistBean t) {
                hideProgressBar();
                if (t != null) {
                    if (t.isok()) {
                        // A null or empty list shows the no-data toast, and the adapter is set
                        // only when at least one entry arrived. A null bean only hides the
                        // progress bar.
                        if (t.getData()!=null&&t.getData().size() > 0) {
                            adapter = new QiandaofenbulistAdapter(QiandaofenbulistActivity.this,t.getData());
                            listview_task_fenbulist.setAdapter(adapter);
                        } else {
                            ShowUtil.showToast(QiandaofenbulistActivity.this, "亲，暂无数据");
                        }
                    } else {
                        ShowUtil.showToast(QiandaofenbulistActivity.this, t.getMsg());
                    }

                }


            }
        }, QiandaofenbulistBean.class);


    }




}
