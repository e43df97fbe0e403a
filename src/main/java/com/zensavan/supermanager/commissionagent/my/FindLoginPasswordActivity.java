/*
 * Shows a title bar and one line asking the user to call customer service to reset the login
 * password, with the service number taken from the logged-in commission agent's details.
 */
package com.zensavan.supermanager.commissionagent.my;

import android.widget.TextView;

import com.example.estewardslib.util.Header;
import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.ManagerApplication;
import com.zensavan.supermanager.R;

/**
 * 找回登录密码：后台没有找回密码的接口，页面给出客服电话
 */
public class FindLoginPasswordActivity extends BaseManagerActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_login_password;
    }

    @Override
    protected void initView() {
        new Header(this, this).initNaviBar("找回登录密码");
    }

    @Override
    protected void setListener() {
    }

    /**
     * Reads serviceTel from ManagerApplication.getCommissionAgentUserLoginDetail() each time data
     * is initialised, passing "--" to StringUtils.checkString as the alternative text.
     */
    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.tv_service_tel)).setText("请联系客服重置登录密码："
                + StringUtils.checkString(ManagerApplication.getCommissionAgentUserLoginDetail().serviceTel, "--"));
    }
}
