/*
 * Shows toasts and a shared wait dialog. Every static showToast overload first passes through
 * isFastDoubleClick. Its static lastClickTime gives toasts from all overloads one shared 3-second
 * window, so a toast asked for too soon after the last one shown is silently dropped. The instance
 * methods keep one WaitProgressDialog for show and hide and are reached through the getinstence
 * singleton.
 */
package com.example.estewardslib.util;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;

public class ShowUtil {

	private static ShowUtil showUtil;

	/**
	 * The instance is created on the first call and then reused, so every caller shares one
	 * waitingDialog.
	 */
	public static ShowUtil getinstence() {
		if (showUtil == null) {
			showUtil = new ShowUtil();
		}
		return showUtil;
	}

	/**
	 * 本地提示框
	 *
	 * @param context
	 * @param resId
	 */
	public static void showToast(Context context, int resId) {
		if (isFastDoubleClick() || context == null) {
			return;
		}
		Toast toast = Toast.makeText(context, context.getString(resId), Toast.LENGTH_SHORT);
		toast.show();
		VdsAgent.showToast(toast);
	}

	/**
	 * 本地提示框
	 *
	 * @param content
	 */
	public static void showToast(Context context, String content) {
		if (isFastDoubleClick() || context == null) {
			return;
		}

		Toast toast = Toast.makeText(context, content, Toast.LENGTH_SHORT);
		toast.show();
		VdsAgent.showToast(toast);
	}

	/**
	 * 本地Toast
	 */
	public static void showToast(Context context, String message, int sourceId) {
		if (isFastDoubleClick() || context == null) {
			return;
		}
		// Builds its own view instead of the default toast: a gray horizontal row with the icon
		// and white text, shown at the bottom and raised by 300. The numeric sizes and margins are
		// raw pixels, not dp.
		Toast toast = new Toast(context);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.BOTTOM, 0, 300);
		LinearLayout parent = new LinearLayout(context);
		parent.setOrientation(LinearLayout.HORIZONTAL);
		parent.setGravity(Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams parentRL = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		parentRL.setMargins(40, 20, 40, 20);
		parent.setLayoutParams(parentRL);
		ImageView img = new ImageView(context);
		img.setImageResource(sourceId);
		LinearLayout.LayoutParams layoutParamsImg = new LinearLayout.LayoutParams(70, 60);
		layoutParamsImg.setMargins(20, 20, 0, 20);
		img.setLayoutParams(layoutParamsImg);
		parent.addView(img);
		TextView textView = new TextView(context);
		textView.setText(message);
		textView.setTextColor(0xFFFFFFFF);
		LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		textParams.setMargins(5, 20, 20, 20);
		textView.setLayoutParams(textParams);
		parent.addView(textView);
		parent.setBackgroundColor(Color.GRAY);
		toast.setView(parent);
		toast.show();
		VdsAgent.showToast(toast);
	}

	/**
	 * 快速点击判断的时间间隔下限
	 */
	private static final int TIME_LENGTH = 0;
	private static long lastClickTime;

	/**
	 * 判断是否快速点击时间间隔
	 *
	 * @return
	 */
	private static boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		// Returns true, which suppresses the toast, when 0 < elapsed < 3000 ms, and lastClickTime
		// moves only when a toast is allowed. For example, after a toast at 10,000, a request at
		// 12,000 (2,000 elapsed) is dropped. One at 13,500 (3,500 elapsed) is shown and becomes
		// the new base. An elapsed time of exactly 0 is allowed.
		if (TIME_LENGTH < timeD && timeD < 3000) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

	private WaitProgressDialog waitingDialog;

	/**
	 * 显示等待框
	 */
	public void showProgressBar(Context mContext) {
		// The dialog is built with the first context passed in and reused by later calls, even if
		// they pass another context.
		if (waitingDialog == null) {
			waitingDialog = new WaitProgressDialog(mContext);
		}
		waitingDialog.show();
	}

	/**
	 * 隐藏等待框
	 */
	public void hideProgressBar() {
		if (waitingDialog == null) {
			return;
		}
		waitingDialog.hide();
	}
}
