/*
 * Abstract FragmentActivity base that lets subclasses run a Runnable on the cached thread pool
 * shared through ThreadPoolFactory.
 */
package com.example.estewardslib.base;

import android.support.v4.app.FragmentActivity;

import com.example.estewardslib.util.ThreadPoolFactory;

public abstract class PayBaseActivity extends FragmentActivity {

    //放到线程池的异步操作
    public void threadExecute(Runnable runnable) {
        ThreadPoolFactory.getInstance().execute(runnable);
    }
}
