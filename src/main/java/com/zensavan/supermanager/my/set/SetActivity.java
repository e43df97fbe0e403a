/*
 * Settings screen that opens the function list and the about screen, and confirms logout through a
 * dialog. The dialog is built once in initView and reused; its layout and button handlers are set
 * each time the logout button is tapped.
 */
package com.zensavan.supermanager.my.set;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.estewardslib.util.Header;
import com.zensavan.supermanager.BaseManagerActivity;
import com.zensavan.common.ManagerApplication;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.functionlist.FunctionListActivity;

public class SetActivity extends BaseManagerActivity implements View.OnClickListener{
	private Header header;
	private RelativeLayout relative_dataset,relative_aboutsupermanager;
	private Button quitlogin_btn;
	private AlertDialog dialog;
	/**
	 * One Intent field is reused by both navigation branches and overwritten on every tap.
	 */
	private Intent intent;
	@Override
	protected int getLayoutId() {
		return R.layout.my_activity_set;
	}

	@Override
	protected void initView() {
		header=new Header(this,this);
		header.initNaviBar("设置");
		// Non-cancelable, so back presses and outside taps do not close it; only the cancel button
		// dismisses it.
		dialog=new AlertDialog.Builder(this).setCancelable(false).create();
		relative_dataset=(RelativeLayout) findViewById(R.id.relative_dataset);
		relative_aboutsupermanager=(RelativeLayout) findViewById(R.id.relative_aboutsupermanager);
		quitlogin_btn=(Button) findViewById(R.id.quitlogin_btn);
	}

	@Override
	protected void setListener() {
		relative_dataset.setOnClickListener(this);
		relative_aboutsupermanager.setOnClickListener(this);
		quitlogin_btn.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.relative_dataset://数据集
			intent=new Intent(this, FunctionListActivity.class);
			startActivity(intent);
			break;
		case R.id.relative_aboutsupermanager://关于超管家
			intent=new Intent(this, AboutSuperManagerActivity.class);
			startActivity(intent);
			break;
		case R.id.quitlogin_btn://退出登录
			// show comes before setContentView because AlertDialog installs its own layout when
			// first shown, which would replace an earlier content view.
			dialog.show();
			Window window = dialog.getWindow();
			dialog.setContentView(R.layout.dialog_exit);
			// Buttons are looked up through the dialog's window, since they live in the dialog
			// layout and not in this activity's layout.
			TextView ok_btn_layout = (TextView) window.findViewById(R.id.ok_layout);
			ok_btn_layout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// The dialog is not dismissed here; logout is left to the application object.
					ManagerApplication.getApplication().logout();// 退出登录
				}
			});
			TextView cancle_btn_layout = (TextView) window.findViewById(R.id.cancle_layout);
			cancle_btn_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					dialog.dismiss();
				}
			});
			break;
		default:
			break;
		}
	}
}
