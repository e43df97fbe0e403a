/*
 * Shows one member shop's details under three tabs, jingying, jichu and jinrong, each backed by a
 * fragment in one shared container. initView reads wl_code and the contract extras from the
 * intent, finds the tab views and adds the starting fragment. setListener wires every tab and both
 * header buttons to onClick. A tab click restyles the tab text and underline, then hides all
 * created fragments and shows or lazily creates the chosen one in one transaction. The right
 * header button saves through the jichu fragment, and the left one closes the activity.
 */
package com.zensavan.supermanager.homepage.memberdevelop;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensavan.supermanager.BaseManagerActivity;
import com.zensavan.common.ManagerApplication;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.memberdevelop.fragment.JichuziliaoFragment;
import com.zensavan.supermanager.homepage.memberdevelop.fragment.JingyingziiaoFragment;
import com.zensavan.supermanager.homepage.memberdevelop.fragment.JinrongFragment;

public class MemberShopDetail2 extends BaseManagerActivity implements View.OnClickListener {

    private LinearLayout ll_jingyingziliao, ll_jichuziliao, ll_jinrongziliao, ll_hyddetail_right, ll_hyddetail_leftbtn;
    private TextView tv_jingyingziliao, tv_jichuziliao, tv_jinrongziliao;
    private ImageView iv_jingyingziliao, iv_jichuziliao, iv_jinrongziliao;
    /**
     * wl_code starts as an empty string, so the fragments receive "" rather than null when the
     * intent lacks it. The three contract values stay null unless their extras are present, and
     * they are only passed on to JichuziliaoFragment.
     */
    private String wl_code = "", contractStatus, contractCode, contractUrl,isFinance;
    /**
     * Each tab fragment is null until its tab is first opened. After that the same instance is
     * kept and only hidden or shown, and hideFragment and onClick test these fields for null to
     * choose between show and add.
     */
    private JichuziliaoFragment jichufragment;
    private JinrongFragment jinrongfragment;
    private JingyingziiaoFragment jingyingfragment;

    @Override
    protected int getLayoutId() {
        return R.layout.homepage_activity_member_shop_detail2;
    }

    @Override
    protected void initView() {
        if (getIntent().getStringExtra("wl_code") != null) {
            wl_code = getIntent().getStringExtra("wl_code");
        }
        Intent intent = getIntent();
        if (intent.hasExtra("contractStatus")) {
            contractStatus = intent.getStringExtra("contractStatus");
        }
        if (intent.hasExtra("contractCode")) {
            contractCode = intent.getStringExtra("contractCode");
        }
        if (intent.hasExtra("contractUrl")) {
            contractUrl = intent.getStringExtra("contractUrl");
        }

        ll_jingyingziliao = (LinearLayout) findViewById(R.id.ll_jingyingziliao);
        ll_jichuziliao = (LinearLayout) findViewById(R.id.ll_jichuziliao);
        ll_jinrongziliao = (LinearLayout) findViewById(R.id.ll_jingrongziliao);
        //TextView选中文本变色
        tv_jingyingziliao = (TextView) findViewById(R.id.tv_jingyingziliao);
        tv_jichuziliao = (TextView) findViewById(R.id.tv_jichuziliao);
        tv_jinrongziliao = (TextView) findViewById(R.id.tv_jingrongziliao);
        //ImageView选中底线显示
        iv_jingyingziliao = (ImageView) findViewById(R.id.iv_jingyingziliao);
        iv_jichuziliao = (ImageView) findViewById(R.id.iv_jichuziliao);
        iv_jinrongziliao = (ImageView) findViewById(R.id.iv_jingrongziliao);

        ll_hyddetail_right = (LinearLayout) findViewById(R.id.ll_hyddetail_right);
        ll_hyddetail_leftbtn = (LinearLayout) findViewById(R.id.ll_hyddetail_leftbtn);

        // A non-null isFinance extra opens the activity on the jinrong tab: the save button is
        // hidden, that tab's text and underline are styled as selected, and its fragment is added.
        // Any other start adds the jingying fragment and leaves the tab styling and save button as
        // the layout defines them.
        if (getIntent().getStringExtra("isFinance")!=null){
            ll_hyddetail_right.setVisibility(View.GONE);
            tv_jinrongziliao.setTextColor(Color.parseColor("#1464B4"));
            tv_jichuziliao.setTextColor(Color.parseColor("#000000"));
            tv_jingyingziliao.setTextColor(Color.parseColor("#000000"));
            iv_jinrongziliao.setVisibility(View.VISIBLE);
            iv_jingyingziliao.setVisibility(View.GONE);
            iv_jichuziliao.setVisibility(View.GONE);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            jinrongfragment = new JinrongFragment(wl_code);
            // All three fragments share the framelayout_hhddetail container, so later tab switches
            // must hide whichever fragments are already added.
            fragmentTransaction.add(R.id.framelayout_hhddetail, jinrongfragment);
            fragmentTransaction.commit();
        }else {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            jingyingfragment = new JingyingziiaoFragment(wl_code);
            fragmentTransaction.add(R.id.framelayout_hhddetail, jingyingfragment);
            fragmentTransaction.commit();
        }

    }

    @Override
    protected void setListener() {
        ll_jingyingziliao.setOnClickListener(this);
        ll_jichuziliao.setOnClickListener(this);
        ll_jinrongziliao.setOnClickListener(this);
        ll_hyddetail_leftbtn.setOnClickListener(this);
        ll_hyddetail_right.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        // One transaction is begun per click, and each of the three tab cases fills and commits
        // it.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        switch (v.getId()) {
            case R.id.ll_jingyingziliao:

                ll_hyddetail_right.setVisibility(View.GONE);
                tv_jingyingziliao.setTextColor(Color.parseColor("#1464B4"));
                tv_jichuziliao.setTextColor(Color.parseColor("#000000"));
                tv_jinrongziliao.setTextColor(Color.parseColor("#000000"));
                iv_jingyingziliao.setVisibility(View.VISIBLE);
                iv_jichuziliao.setVisibility(View.GONE);
                iv_jinrongziliao.setVisibility(View.GONE);
                // Hiding every created fragment first leaves only the chosen one visible in the
                // shared container. Reusing an existing instance with show keeps its state instead
                // of rebuilding it. For example, tapping jingying again after visiting jichu shows
                // the same jingying fragment as before.
                hideFragment(fragmentTransaction);
                if (jingyingfragment != null) {
                    fragmentTransaction.show(jingyingfragment);
                } else {
                    jingyingfragment = new JingyingziiaoFragment(wl_code);
                    fragmentTransaction.add(R.id.framelayout_hhddetail, jingyingfragment);
                }
                fragmentTransaction.commit();

                break;
                
            case R.id.ll_jichuziliao:
                // The save button appears only on this tab, and only when the logged-in user's
                // orgUpdateFlag is exactly "1". Any other value, including null, hides it.
                if ("1".equals(ManagerApplication.loginUser.orgUpdateFlag)) {//是否有基础资料修改权限
                    ll_hyddetail_right.setVisibility(View.VISIBLE);
                } else {
                    ll_hyddetail_right.setVisibility(View.GONE);
                }
                tv_jingyingziliao.setTextColor(Color.parseColor("#000000"));
                tv_jinrongziliao.setTextColor(Color.parseColor("#000000"));
                tv_jichuziliao.setTextColor(Color.parseColor("#1464B4"));
                iv_jinrongziliao.setVisibility(View.GONE);
                iv_jingyingziliao.setVisibility(View.GONE);
                iv_jichuziliao.setVisibility(View.VISIBLE);
                hideFragment(fragmentTransaction);
                if (jichufragment != null) {
                    fragmentTransaction.show(jichufragment);
                } else {
                    // The contract values are passed exactly as initView read them and may be
                    // null.
                    jichufragment = new JichuziliaoFragment(wl_code, contractStatus, contractCode, contractUrl);
                    fragmentTransaction.add(R.id.framelayout_hhddetail, jichufragment);
                }
                fragmentTransaction.commit();
                break;
            case R.id.ll_jingrongziliao:
                ll_hyddetail_right.setVisibility(View.GONE);
                tv_jinrongziliao.setTextColor(Color.parseColor("#1464B4"));
                tv_jichuziliao.setTextColor(Color.parseColor("#000000"));
                tv_jingyingziliao.setTextColor(Color.parseColor("#000000"));
                iv_jinrongziliao.setVisibility(View.VISIBLE);
                iv_jingyingziliao.setVisibility(View.GONE);
                iv_jichuziliao.setVisibility(View.GONE);
                hideFragment(fragmentTransaction);
                if (jinrongfragment != null) {
                    fragmentTransaction.show(jinrongfragment);
                } else {
                    jinrongfragment = new JinrongFragment(wl_code);
                    fragmentTransaction.add(R.id.framelayout_hhddetail, jinrongfragment);
                }
                fragmentTransaction.commit();
                break;
            case R.id.ll_hyddetail_leftbtn:
                finish();
                break;
            case R.id.ll_hyddetail_right:
                // Saving is delegated to the jichu fragment. The button is made visible only in
                // the jichu case above, which also creates that fragment, so the null check covers
                // a click before that tab was opened.
                if(jichufragment != null){
                    jichufragment.saveInfo();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Queues a hide for every fragment created so far and skips those still null, without
     * committing. The caller adds its show or add to the same transaction and then commits it.
     */
    public void hideFragment(FragmentTransaction transaction) {
        if (jingyingfragment != null) {
            transaction.hide(jingyingfragment);
        }
        if (jichufragment != null) {
            transaction.hide(jichufragment);
        }
        if (jinrongfragment != null) {
            transaction.hide(jinrongfragment);
        }
    }
}
