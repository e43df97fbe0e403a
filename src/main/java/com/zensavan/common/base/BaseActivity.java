package com.zensavan.common.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.example.estewardslib.util.PlainWaitingDialog;

/**
 * 页面基类：页面布局放进relativeLayout里再设为内容，子类可以往relativeLayout上加覆盖层
 */
public abstract class BaseActivity extends com.example.estewardslib.base.BaseActivity {

    /** 实现它的页面打开时不强制收起软键盘 */
    public interface SoftInputModeIgnore {
    }

    public Context context = this;
    public Activity act = this;
    protected RelativeLayout relativeLayout;
    protected final RelativeLayout.LayoutParams mContentParams = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    private PlainWaitingDialog waitingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (!(this instanceof SoftInputModeIgnore)) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
        ((BaseApplication) getApplication()).addActivity(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        relativeLayout = new RelativeLayout(this);
        relativeLayout.addView(getLayoutInflater().inflate(layoutResID, relativeLayout, false), mContentParams);
        setContentView(relativeLayout);
    }

    public Context getContext() {
        return this;
    }

    public void showProgressBar() {
        if (waitingDialog == null) {
            waitingDialog = new PlainWaitingDialog(this);
        }
        waitingDialog.show();
    }

    public void hideProgressBar() {
        if (waitingDialog != null) {
            waitingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        hideProgressBar();
        super.onDestroy();
    }
}
