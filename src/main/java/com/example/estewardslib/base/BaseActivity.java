/*
 * Abstract FragmentActivity base whose onCreate runs a fixed setup sequence for subclasses and
 * which hands background work to the pool shared through ThreadPoolFactory.
 */
package com.example.estewardslib.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.example.estewardslib.util.ThreadPoolFactory;

/**
 * 页面基类：onCreate里依次 setContentView(getLayoutId())、initView、setListener、initData
 */
public abstract class BaseActivity extends FragmentActivity {

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void setListener();

    protected abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before initView so subclasses can find their views; setListener
        // and initData then work on those views.
        setContentView(getLayoutId());
        initView();
        setListener();
        initData();
    }

    //放到线程池的异步操作
    public void threadExecute(Runnable runnable) {
        ThreadPoolFactory.getInstance().execute(runnable);
    }
}
