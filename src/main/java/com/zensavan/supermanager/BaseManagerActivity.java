/*
 * Base screen that fixes the setup order for subclasses. onCreate removes the title bar, registers
 * with the application's activity list, picks a keyboard mode and inflates getLayoutId. It then
 * calls initView, setListener and initData in that order and registers two broadcast receivers,
 * which onDestroy unregisters. It also offers a thread pool, a lazily created wait dialog, header
 * setup and hiding of the soft keyboard on touch down.
 */
package com.zensavan.supermanager;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import com.example.estewardslib.util.OptData;
import com.zensavan.common.ManagerApplication;
import com.example.estewardslib.util.Header;
import com.example.estewardslib.util.ThreadPoolFactory;
import com.example.estewardslib.util.WaitProgressDialog;

import java.util.ArrayList;

public abstract  class BaseManagerActivity  extends FragmentActivity {
    public static int dialog_pos=0;
    public Context context;
    public Activity act;
    public Button btqd;
    public Dialog aler_Dialog;
    private WaitProgressDialog wating_dialog;
    private NoHttpReceiver mNoHttpReceiver;
	private NumSameReceiver mNumSameReceiver;
    public Header mHeader;
    public Dialog dialog;

	public String spinner;
    Dialog dialogViews = null;

    protected final String wating_txt = "请稍等...";

    protected abstract int getLayoutId();
    protected abstract void initView();
    protected abstract void setListener();
    protected abstract void initData();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, since window features can't be requested once content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ManagerApplication.getApplication().addActivity(this);
		// Matching is by substring of the simple class name, so any subclass whose name contains
		// one of these strings keeps the default keyboard behaviour instead of starting hidden.
		if(getClass().getSimpleName().contains("VisitActivity")
				||getClass().getSimpleName().contains("AddRecordActivity")
				||getClass().getSimpleName().contains("AddGoodsActivity")){
			Log.d("界面是否存在=====》","存在该界面");
		}else {
			this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		}


		int i = getLayoutId();
		// A subclass returning 0 skips inflation and can set its own content in initView.
		if (i != 0) {
			setContentView(i);
		}
		//初始化对象
        manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Assigned before the subclass hooks so initView, setListener and initData can use act and
        // context.
        act=this;
        context=act;
		initView();
        setListener();
        initData();

        // Registered after initData, so a broadcast sent during the hooks is not received here.
        mNoHttpReceiver = new NoHttpReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("nohttp");
        registerReceiver(mNoHttpReceiver, intentFilter);

		mNumSameReceiver = new NumSameReceiver();
		IntentFilter intentFilter2 = new IntentFilter();
		intentFilter2.addAction("name_same");
		registerReceiver(mNumSameReceiver, intentFilter2);
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ManagerApplication.getApplication().removeActivity(this);
		// context is this activity, so this unregisters what onCreate registered on it.
		if(mNoHttpReceiver!=null)
		context.unregisterReceiver(mNoHttpReceiver);
		if(mNumSameReceiver!=null)
			context.unregisterReceiver(mNumSameReceiver);
	}

    //放到线程池的异步操作
	public void threadExecute(Runnable runnable) {
		// The task runs off the main thread, so it must not touch views directly.
		ThreadPoolFactory threadPoolFactory=ThreadPoolFactory.getInstance();
		threadPoolFactory.execute(runnable);
	}
	//获取异步操作类
	public <T> OptData<T> getOptData(){
		// When called on the main thread, the OptData's handler binds to the main Looper, so
		// results come back on the UI thread.
		return new OptData<T>(this);
	}

    InputMethodManager manager;
	protected void hideDialog() {
		if (dialogViews != null)
			dialogViews.dismiss();
	}
	//按下时隐藏输入法
	public boolean onTouchEvent(MotionEvent event) {
		// Only touches that no view consumed reach the activity, so only those close the keyboard.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (getCurrentFocus() != null) {
				if (getCurrentFocus().getWindowToken() != null) {
					manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
		}

		return super.onTouchEvent(event);
	}
	protected void initHeader() {
		mHeader = new Header(this,this);
	}
    protected void initTitle(ArrayList<Activity> acArrayList) {
        mHeader = new Header(this,this,acArrayList);
    }

	public void showProgressBar() {
        if (wating_dialog == null) {
            wating_dialog = new WaitProgressDialog(context);
        }
        wating_dialog.show();
    }

    public void hideProgressBar() {
        // Nulled after hiding so the next showProgressBar builds a new dialog.
        if (wating_dialog != null) {
            wating_dialog.hide();
            wating_dialog = null;
        }
    }

	class NoHttpReceiver extends BroadcastReceiver {
		public void onReceive(Context context, Intent intent) {
			
		}
		
	}

	class NumSameReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A name_same broadcast received while this screen exists logs the user out through
			// the application.
			ManagerApplication.getApplication().logout();
		}
	}


}
