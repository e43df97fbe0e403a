/*
 * Shows the daily check-in screen for earning experience and lets the user check in. initData
 * requests the sign detail, and handler fills in the month, experience, streak days, button state
 * and calendar grid from the returned item. Tapping the check-in button calls qiandao, which posts
 * the check-in and then shows one of two toast views, depending on whether today carries an extra
 * bonus. signIn and mHandler run the shared rise-and-fade animation on that toast. When the fade
 * ends, the list is cleared and initData reloads the screen.
 */
package com.zensavan.supermanager.my.everyqiandao;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensavan.common.base.BaseBean;
import com.example.estewardslib.util.Header;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.supermanager.BaseManagerActivity;
import com.example.estewardslib.util.OptData;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.my.everyqiandao.adapter.EveryQiandaoAdapter;
import com.zensavan.supermanager.my.everyqiandao.bean.JiFenQianDaoBean;
import com.zensavan.supermanager.my.everyqiandao.bean.JifenQianDaoItem;
import com.zensavan.supermanager.my.everyqiandao.bean.JifenQiandao;
import com.zensavan.supermanager.url.Urls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class EveryQiandaoActivity extends BaseManagerActivity implements
		View.OnClickListener {
	// 每日签到加积分
	private Header header;
	private TextView tv_date;// 显示时间
	private GridView gv_everyqiandao;
	private EveryQiandaoAdapter adapter;
	/**
	 * Grid data shared by handler, qiandao and the animation listener; handler appends to it, so
	 * it must be cleared before each reload.
	 */
	private ArrayList<JifenQiandao> list = new ArrayList<JifenQiandao>();
	private TextView tv_qiandao_btn;// 签到按钮
	private TextView tv_yiqiandao_btn;// 已签到按钮
	private TextView tv_lianxuqiandao_days;// 连续签到天数
	private LinearLayout ll_qiandao_toast;
	private LinearLayout ll_qiandao_toast2;
	private AnimationSet set;
	private TextView tv_current_jinyanzhi;// 当前经验值
	private String iflianxuqiandaostatus = "0";// 加额外奖励标识，0：无，1：有
	/**
	 * Set to false when a check-in request starts, so repeated taps do not send it twice.
	 */
	private boolean qiandaoFlag = true;
	/**
	 * Receives only the JifenQianDaoItem posted by initData and copies each non-blank field into
	 * the views; blank or null fields leave the view unchanged.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			JifenQianDaoItem item = (JifenQianDaoItem) msg.obj;

			if (item.getMonth() != null && !"".equals(item.getMonth().trim())) {
				tv_date.setText(item.getMonth().trim());
			}

			if (item.getExperience() != null
					&& !"".equals(item.getExperience().trim())) {
				tv_current_jinyanzhi.setText(item.getExperience().trim());
			}

			if (item.getContinueDays() != null
					&& !"".equals(item.getContinueDays().trim())) {
				tv_lianxuqiandao_days.setText(item.getContinueDays().trim());
			}
			if (item.getIsSignToday() != null
					&& !"".equals(item.getIsSignToday().trim())) {// 1已经签到
				// Any non-blank value other than "1" is treated as not yet signed and shows the
				// check-in button.
				if (item.getIsSignToday().trim().equals("1")) {
					tv_qiandao_btn.setVisibility(View.GONE);
					tv_yiqiandao_btn.setVisibility(View.VISIBLE);
				} else {
					tv_qiandao_btn.setVisibility(View.VISIBLE);
					tv_yiqiandao_btn.setVisibility(View.GONE);
				}
			}
			// An empty or missing sign list leaves the grid and adapter untouched.
			if(item.getUserSignList() != null &&item.getUserSignList().size() > 0){
				list.addAll(item.getUserSignList());
				// 补齐空白格，使总数为7的整数倍
				int yushu = item.getUserSignList().size() % 7;
				// Worked example: 30 entries give a remainder of 2, so 5 blank cells are added and
				// the grid holds 35. An exact multiple such as 28 gets none.
				if(yushu != 0){
					for (int i = 0; i < 7-yushu; i++) {
						JifenQiandao qiandao = new JifenQiandao();
						qiandao.setDay("");
						qiandao.setRewardExperience("");
						qiandao.setExtraBonus("");
						qiandao.setIsExtraBonusDay("");
						qiandao.setIsToday("");
						list.add(qiandao);
					}
					// A new adapter is created on every load in both branches, so the grid never
					// keeps a stale adapter after the list is rebuilt.
					adapter = new EveryQiandaoAdapter(list, EveryQiandaoActivity.this);
					gv_everyqiandao.setAdapter(adapter);
				}else{
					adapter = new EveryQiandaoAdapter(list, EveryQiandaoActivity.this);
					gv_everyqiandao.setAdapter(adapter);
				}
			}
		};
	};
	/**
	 * Handles what 1 by starting the shared animation on the posted view and then hiding it.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				View view = (View) msg.obj;
				view.startAnimation(set);
				view.setVisibility(View.GONE);
				break;

			}
		};
	};

	@Override
	protected void initView() {
		header = new Header(this, this);
		header.initNaviBar("每日签到加经验");
		tv_date = (TextView) findViewById(R.id.tv_date);
		gv_everyqiandao = (GridView) findViewById(R.id.gv_everyqiandao);
		tv_qiandao_btn = (TextView) findViewById(R.id.tv_qiandao_btn);
		tv_yiqiandao_btn = (TextView) findViewById(R.id.tv_yiqiandao_btn);
		ll_qiandao_toast = (LinearLayout) findViewById(R.id.ll_qiandao_toast);
		ll_qiandao_toast2 = (LinearLayout) findViewById(R.id.ll_qiandao_toast2);
		tv_current_jinyanzhi = (TextView) findViewById(R.id.tv_current_jinyanzhi);// 当前经验
		tv_lianxuqiandao_days = (TextView) findViewById(R.id.tv_lianxuqiandao_days);
		initQiandaoAnim();
	}

	/**
	 * Builds the single AnimationSet used by both toasts: a 50 pixel upward move over 1000 ms and
	 * a fade from opaque to clear over 2000 ms, kept at its end state.
	 */
	private void initQiandaoAnim() {

		// The toast's position is read here, when initView runs.
		int x = ll_qiandao_toast.getLeft();
		int y = ll_qiandao_toast.getTop();

		TranslateAnimation translateAnimation = new TranslateAnimation(x, x, y,
				y - 50);
		translateAnimation.setDuration(1000);

		AlphaAnimation alphaAnim = new AlphaAnimation(1, 0);
		alphaAnim.setDuration(2000);// 设置动画的时间
		alphaAnim.setFillAfter(true);// 保存动画的状态

		// false means the two animations keep their own durations and interpolators instead of
		// sharing the set's.
		set = new AnimationSet(false);
		set.addAnimation(translateAnimation);
		set.addAnimation(alphaAnim);

		// The listener is on the fade, the longer of the two, so the reload starts only when the
		// whole visible animation is done.
		alphaAnim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Clearing the list and notifying first stops the grid from showing duplicated
				// cells while initData refills it.
				list.clear();
				if(adapter != null){
					adapter.notifyDataSetChanged();
				}
				initData();
			}
		});

	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_everyqiandao;
	}

	@Override
	protected void setListener() {
		tv_qiandao_btn.setOnClickListener(this);

	}

	@Override
	protected void initData() {
		// The progress bar is hidden in showData on every response, whatever its content.
		showProgressBar();
		OptData<JiFenQianDaoBean> data = new OptData<JiFenQianDaoBean>(this);
		data.readData(new QueryData<JiFenQianDaoBean>() {
			@Override
			public void showData(JiFenQianDaoBean object) {
				hideProgressBar();
				if (object != null) {
					if (object.isok()) {

						if (object.getData() != null) {

							// Only a successful response with non-null data reaches handler; any
							// other response just hides the progress bar.
							Message message = new Message();
							message.obj = object.getData();
							handler.sendMessage(message);
						}
					}
				}
			}

			@Override
			public String callData() {
				HttpNetRequest request = new HttpNetRequest(context);
				Map<String, Object> parammap = new HashMap<String, Object>();
				// The request sends only the common parameters that Urls.setdatas adds to an empty
				// map.
				return request.connects(Urls.url_main + "/userSign/detail",
						Urls.setdatas(parammap,EveryQiandaoActivity.this));
			}

		}, JiFenQianDaoBean.class);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_qiandao_btn:// 签到加经验
			// qiandao() sets qiandaoFlag to false and only a failed check-in sets it back. So the
			// button submits once per activity instance unless the check-in fails.
			if(qiandaoFlag){				
				qiandao();
			}
			break;
		}
	}

	public void qiandao() {
		qiandaoFlag = false;
		OptData<BaseBean> data = new OptData<BaseBean>(this);
		data.readData(new QueryData<BaseBean>() {
			@Override
			public void showData(BaseBean object) {
				qiandaoFlag = object == null || !object.isok();
				if (object != null) {
					if (object.isok()) {
						// Scans the current grid for a cell that is both today and an extra-bonus
						// day; padding cells hold "" and so never match.
						if(list != null && list.size()>0){
							for (int i = 0; i < list.size(); i++) {
								if(list.get(i).getIsExtraBonusDay().equals("1") && list.get(i).getIsToday().equals("1")){// 有额外的奖励
									iflianxuqiandaostatus = "1";
								}
							}
						}
						// 显示弹窗
						if(iflianxuqiandaostatus.equals("1")){
							signIn(ll_qiandao_toast);
						}else{
							signIn(ll_qiandao_toast2);
						}
					} else {
						// A failed check-in shows the server message and leaves the toasts hidden.
						ShowUtil.showToast(EveryQiandaoActivity.this,
								object.getMsg());
					}
				}
			}

			@Override
			public String callData() {
				HttpNetRequest request = new HttpNetRequest(context);
				Map<String, Object> parammap = new HashMap<String, Object>();
				// Posts to the checkIn endpoint with the same common parameters as the detail
				// request.
				return request.connects(Urls.url_main + "/userSign/checkIn",
						Urls.setdatas(parammap,EveryQiandaoActivity.this));
			}

		}, BaseBean.class);

	}

	/**
	 * 连续签到加经验动画
	 * 
	 * @param v
	 */
	public void signIn(View v) {
		// The view is made visible first so the animation started by mHandler is seen; mHandler
		// then sets it to GONE, and the fade's end triggers the reload.
		v.setVisibility(View.VISIBLE);
		Message msg = new Message();
		msg.what = 1;
		msg.obj = v;
		mHandler.sendMessage(msg);
	}

}
