/*
 * Activity that shows the service terms title in a TextView built in code, with no layout
 * resource.
 */
package com.zensavan.supermanager.homepage.registvipshop;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * 服务条款
 */
public class ServiceTiaoKuanActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView tv = new TextView(this);
		tv.setText("服务条款");
		setContentView(tv);
	}
}
