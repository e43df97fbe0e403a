/*
 * Lists the member shops registered from this account and lets the user start a new registration.
 * initData posts an empty map to the registration list endpoint through OptData. showData then
 * shows either the list, through VipshoplistAdapter, or the empty-state layout, and sets
 * visibility so only one of them is visible. Both the header's right button and the empty-state
 * link open RegistvipshopActivity. When the user comes back, onResume reloads only if the shared
 * ManagerApplication.REGIST_VIP flag is "1", then resets it to "0". Other screens therefore ask
 * for a refresh by setting that flag.
 */
package com.zensavan.supermanager.homepage.registvipshop;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.example.estewardslib.util.Header;
import com.example.estewardslib.util.HeaderLayout;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.supermanager.BaseManagerActivity;
import com.zensavan.common.ManagerApplication;
import com.example.estewardslib.util.OptData;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.registvipshop.adapter.VipshoplistAdapter;
import com.zensavan.supermanager.homepage.registvipshop.bean.RegistVipListBean;
import com.zensavan.supermanager.url.Urls;

import java.util.HashMap;
import java.util.Map;

/**
 * @Describe：会员店注册页面
 */
public class RegistvipshopindexActivity extends BaseManagerActivity implements View.OnClickListener {

    private Header header;
    private ListView lv_registvipshop;
    private RelativeLayout rl_novipshopzhuce;
    private LinearLayout ll_vipshopshenqingzhuce;
    private VipshoplistAdapter adapter;

    @Override
    protected void initView() {
        header = new Header(this, this);
        lv_registvipshop = (ListView) findViewById(R.id.lv_registvipshop);
        rl_novipshopzhuce = (RelativeLayout) findViewById(R.id.rl_novipshopzhuce);
        ll_vipshopshenqingzhuce = (LinearLayout) findViewById(R.id.ll_vipshopshenqingzhuce);
        // The right-hand icon is the second way into the registration form; the other is
        // ll_vipshopshenqingzhuce in onClick.
        header.initNaviBarForRight("会员店注册", R.drawable.add_vipshop, new HeaderLayout.onRightClickListener() {
            @Override
            public void onClick() {
                Intent intent = new Intent(RegistvipshopindexActivity.this, RegistvipshopActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_registvipshopindex;
    }

    @Override
    protected void setListener() {
        ll_vipshopshenqingzhuce.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        showProgressBar();
        new OptData<RegistVipListBean>(this).readData(new QueryData<RegistVipListBean>() {
            @Override
            public String callData() {
                HttpNetRequest request = new HttpNetRequest(context);
                // No filter keys are added, so Urls.setdatas builds the posted data from an empty
                // map plus this activity.
                Map<String, Object> map = new HashMap<String, Object>();
                return request.connects(Urls.url_main + "/organizationRegister/list", Urls.setdatas(map, RegistvipshopindexActivity.this));
            }

            @Override
            public void showData(RegistVipListBean bean) {
                hideProgressBar();
                // A null bean only hides the progress bar and leaves both the list and the empty
                // state as they were.
                if (bean != null) {
                    if (bean.isok()) {
                        if (bean.getData() != null && bean.getData().size() > 0) {
                            lv_registvipshop.setVisibility(View.VISIBLE);
                            rl_novipshopzhuce.setVisibility(View.GONE);
                            adapter = new VipshoplistAdapter(RegistvipshopindexActivity.this, bean.getData());
                            lv_registvipshop.setAdapter(adapter);
                        } else {
                            lv_registvipshop.setVisibility(View.GONE);
                            rl_novipshopzhuce.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // On failure, the previous list or empty state stays visible and only the
                        // message is toasted.
                        ShowUtil.showToast(RegistvipshopindexActivity.this, bean.getMsg());
                    }
                }
            }
        }, RegistVipListBean.class);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_vipshopshenqingzhuce:
                Intent intent = new Intent(this, RegistvipshopActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The reload is asynchronous, so the flag goes back to "0" as soon as the request starts,
        // not when it finishes.
        if (ManagerApplication.REGIST_VIP.equals("1")) {
            initData();
            ManagerApplication.REGIST_VIP = "0";
        }
    }

}
