/*
 * Shows a ranked list of staff sign-in records for one organisation and date type. initView reads
 * orgcode, datetype and orgname from the intent and builds the header, whose right-hand search
 * icon forwards the same three values to SearchyuangongqiandaoActivity; it also binds the list and
 * the empty-state views. initData shows a progress bar and hands OptData a QueryData pair.
 * callData posts the ranking request built from orgcode and datetype, and showData binds the
 * returned sign list to a YuangongqiandaoAdapter or switches to the empty-state layout. The stored
 * extras are shared by the header click, the request and the adapter.
 */
package com.zensavan.supermanager.homepage.qiandaomanager;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.example.estewardslib.util.Header;
import com.example.estewardslib.util.HeaderLayout;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.supermanager.BaseManagerActivity;
import com.example.estewardslib.util.OptData;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.qiandaomanager.adapter.YuangongqiandaoAdapter;
import com.zensavan.supermanager.homepage.qiandaomanager.bean.QiandaopaimingBean;
import com.zensavan.supermanager.url.Urls;

import java.util.HashMap;
import java.util.Map;

public class YuangongqiandaoActivity extends BaseManagerActivity {
    private Header header;
    private ListView lv_yuangongqiandao;
    private LinearLayout ll_noqiandaokjilu;
    private YuangongqiandaoAdapter adapter;
    /**
     * The three extras start as an empty string and are replaced only when the intent carries a
     * non-null value, so later code never sees null here; for example, an intent without
     * "datetype" sends tankingType as "" in the request.
     */
    private String orgcode = "";
    private String datetype = "";
    private String orgname = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_yuangongqiandao;
    }

    @Override
    protected void initView() {
        header = new Header(this, this);
        if (getIntent().getStringExtra("orgcode") != null) {
            orgcode = getIntent().getStringExtra("orgcode");
        }

        if (getIntent().getStringExtra("datetype") != null) {
            datetype = getIntent().getStringExtra("datetype");
        }
        if (getIntent().getStringExtra("orgname") != null) {
            orgname = getIntent().getStringExtra("orgname");
        }
        header.initNaviBarForRight("员工签到", R.drawable.search, new HeaderLayout.onRightClickListener() {
            @Override
            public void onClick() {
                Intent intent = new Intent(YuangongqiandaoActivity.this, SearchyuangongqiandaoActivity.class);
                intent.putExtra("orgcode", orgcode);
                intent.putExtra("datetype", datetype);
                intent.putExtra("orgname", orgname);
                startActivity(intent);
            }
        });

        lv_yuangongqiandao = (ListView) findViewById(R.id.lv_yuangongqiandao);
        // This is the empty-state layout that showData reveals in place of the list when the sign
        // list is null or empty.
        ll_noqiandaokjilu = (LinearLayout) findViewById(R.id.ll_noqiandaojilu);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {
        showProgressBar();
        new OptData<QiandaopaimingBean>(this).readData(new QueryData<QiandaopaimingBean>() {

            @Override
            public void showData(QiandaopaimingBean t) {
                // The progress bar is hidden before any check, so it is cleared on every outcome,
                // including a null result, after which nothing else on screen changes.
                hideProgressBar();
                if (t != null) {
                    if (t.isok()) {
                        // A null or empty sign list hides the list and shows the empty-state
                        // layout; a non-empty one gets a new adapter that also receives orgname
                        // and datetype.
                        if (t.getData().getSignList() != null && t.getData().getSignList().size() > 0) {
                            adapter = new YuangongqiandaoAdapter(YuangongqiandaoActivity.this, t.getData().getSignList(), orgname, datetype);
                            lv_yuangongqiandao.setAdapter(adapter);
                        } else {
                            lv_yuangongqiandao.setVisibility(View.GONE);
                            ll_noqiandaokjilu.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // When isok() is false the list is left untouched and only the server
                        // message is shown as a toast.
                        ShowUtil.showToast(YuangongqiandaoActivity.this, t.getMsg());
                    }
                }
            }

            @Override
            public String callData() {
                HttpNetRequest httpNetRequest = new HttpNetRequest(context);
                Map<String, Object> map = new HashMap<>();
                // Only orgcode and datetype, sent under the key tankingType, vary; startDay,
                // endDay and empname are always sent as empty strings from this screen.
                map.put("orgcode", orgcode);
                map.put("startDay", "");
                map.put("endDay", "");
                map.put("tankingType", datetype);
                map.put("empname", "");
                System.out.println("员工签到排名" + "https://op.example/hsm/sign/querySignRecordRanking" + Urls.setdatasForDebug(map, YuangongqiandaoActivity.this));
                // The same map is encoded by Urls.setdatas for the real request and by
                // Urls.setdatasForDebug only for the console line above; the response string
                // returned here goes back to OptData's readData.
                return httpNetRequest.connects(Urls.url_main + "/sign/querySignRecordRanking", Urls.setdatas(map, YuangongqiandaoActivity.this));
            }
        }, QiandaopaimingBean.class);
    }

}
