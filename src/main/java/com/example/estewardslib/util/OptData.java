/*
 * Runs a QueryData's callData on a worker thread, parses the returned JSON into a bean of the
 * given class, and hands the bean to that QueryData's showData through a Handler on the thread
 * that built this object. The read pairs differ only in which executor runs the work:
 * ThreadPoolFactory, or the activity's threadExecute after a cast. The query lives in one field
 * that the task reads when it runs.
 */
package com.example.estewardslib.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.example.estewardslib.base.Base1Activity;
import com.example.estewardslib.base.PayBaseActivity;

public final class OptData<T> {

	/**
	 * Created in the constructor, so the Handler binds to that thread's Looper; build OptData on a
	 * thread that has one, normally the main thread, for results to arrive there.
	 */
	private final ShowDataHandler showDataHandler =new ShowDataHandler();
	private QueryData<T> queryData;
	private final Activity activity;																					
	public  OptData(Activity activity) {																				
		this.activity= activity;																							
	}
	
	public void show(){ShowUtil.showToast(activity, "请求超时！");}


	/**
	 * The runnable reads queryData when it runs, not when it is queued, so a second read before it
	 * starts sends both results to the newer query.
	 */
	public void readData(QueryData<T> queryData,final Class<T> clazz){
		this.queryData=queryData;
		ThreadPoolFactory.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				String json=getQueryData().callData();

				IDataParse<T> dataparse=DataParseFactory.newDataParse("json");
				T t=dataparse.toBean(json, clazz);
				showData(t);
			}
		});
	}
	/**
	 * Throws ClassCastException unless the activity given to the constructor is a Base1Activity.
	 */
	public void readDataf(QueryData<T> queryData,final Class<T> clazz){
		this.queryData=queryData;
		((Base1Activity)activity).threadExecute(new Runnable() {
			@Override
			public void run() {
				String json=getQueryData().callData();
				
				IDataParse<T> dataparse=DataParseFactory.newDataParse("json");
				T t=dataparse.toBean(json, clazz);
				showData(t);
			}
		});
	}
	public void readDatam(QueryData<T> queryData,final Class<T> clazz){
		this.queryData=queryData;
		((PayBaseActivity)activity).threadExecute(new Runnable() {
			@Override
			public void run() {
				String json=getQueryData().callData();

				IDataParse<T> dataparse=DataParseFactory.newDataParse("json");
				T t=dataparse.toBean(json, clazz);
				showData(t);
			}
		});
	}
	/**
	 * Runs callData with the query from the last typed call and ignores its result; throws
	 * NullPointerException if no query was ever set.
	 */
	public void readDatam(){
		((PayBaseActivity)activity).threadExecute(new Runnable() {
			@Override
			public void run() {
				getQueryData().callData();
			}
		});
	}

	public void readData(){
		ThreadPoolFactory.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				getQueryData().callData();
			}
		});
	}
	public void readDataf(){
		((Base1Activity)activity).threadExecute(new Runnable() {
			@Override
			public void run() {
				getQueryData().callData();
			}
		});
	}

	private class ShowDataHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			if (msg.obj == null) {
				getQueryData().showData((T)msg.obj);
			} else {
				getQueryData().showData((T)msg.obj);
			}
		}
	}

	/**
	 * Moves the parsed bean from the worker thread to the handler's thread; a null bean is still
	 * delivered.
	 */
	private void showData(T t) {
		Message msg=showDataHandler.obtainMessage();
		msg.obj=t;
		msg.sendToTarget();
	}
	public QueryData<T>   getQueryData(){
		return queryData;
	}


}
