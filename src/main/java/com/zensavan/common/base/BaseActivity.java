/*
 * Common base for screens. On create it hides the soft keyboard unless the screen implements
 * SoftInputModeIgnore, and it registers the screen with BaseApplication; on destroy it unregisters
 * it. setContentView wraps the inflated layout in relativeLayout so that subclasses can add
 * overlays. The class also keeps one lazily made waiting dialog and a CompositeDisposable;
 * handleEverythingResult adds each subscription to it and onDestroy clears it, so requests stop
 * with the screen.
 */
package com.zensavan.common.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.example.estewardslib.util.PlainWaitingDialog;
import com.zensavan.basemodule.network.bean.HtdBaseEntity;
import com.zensavan.basemodule.network.transformer.HtdResponseTransformer;
import com.zensavan.common.ManagerApplication;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 页面基类：页面布局放进relativeLayout里再设为内容，子类可以往relativeLayout上加覆盖层
 */
public abstract class BaseActivity extends com.example.estewardslib.base.BaseActivity {

    /** 实现它的页面打开时不强制收起软键盘 */
    public interface SoftInputModeIgnore {
    }

    public Context context = this;
    public Activity act = this;
    /**
     * Null until setContentView(int) runs; subclasses that use the other setContentView overloads
     * leave it null.
     */
    protected RelativeLayout relativeLayout;
    protected final RelativeLayout.LayoutParams mContentParams = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    private PlainWaitingDialog waitingDialog;
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The application object must be a BaseApplication, or the cast below throws
        // ClassCastException.
        if (!(this instanceof SoftInputModeIgnore)) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
        ((BaseApplication) getApplication()).addActivity(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        relativeLayout = new RelativeLayout(this);
        // Inflating against relativeLayout without attaching gives the layout root RelativeLayout
        // params; mContentParams then makes it fill the wrapper.
        relativeLayout.addView(getLayoutInflater().inflate(layoutResID, relativeLayout, false), mContentParams);
        // Calls the View overload, not this method, so there is no recursion.
        setContentView(relativeLayout);
    }

    public Context getContext() {
        return this;
    }

    public void showProgressBar() {
        // Created on first use and then reused, so repeated calls show the same dialog.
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

    /** 请求在io线程跑、结果回到主线程，页面关闭时取消；登录过期就退出登录 */
    public <T extends HtdBaseEntity> ObservableTransformer<T, T> handleEverythingResult() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // Order matters: subscription runs on io and results arrive on the main thread,
                // and the expiry check sees every item, including any emitted by
                // ErrorResumeFunction, before ResponseFunction handles it.
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .onErrorResumeNext(new HtdResponseTransformer.ErrorResumeFunction<T>())
                        .doOnSubscribe(new Consumer<Disposable>() {
                            @Override
                            public void accept(Disposable disposable) {
                                disposables.add(disposable);
                            }
                        })
                        .doOnNext(new Consumer<T>() {
                            @Override
                            public void accept(T t) {
                                if (t.isExpireLogin())
                                    ManagerApplication.getApplication().logout();
                            }
                        })
                        .flatMap(new HtdResponseTransformer.ResponseFunction<T>());
            }
        };
    }

    @Override
    protected void onDestroy() {
        // clear disposes every tracked subscription but leaves the container usable.
        disposables.clear();
        // Dismissed here so the dialog does not outlive the screen.
        hideProgressBar();
        ((BaseApplication) getApplication()).removeActivity(this);
        super.onDestroy();
    }
}
