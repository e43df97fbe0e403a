/*
 * Two-tab screen for a platform company: one tab shows business status and the other shows company
 * details. Both fragments are built with the same orgcode and share one container. orgcode comes
 * from the launching Intent, or from the logged-in user's company id when no extra is present.
 * initView adds the status fragment at once. onClick highlights the tapped tab, hides whichever
 * fragments exist, and shows the chosen one, creating and adding it only if it does not exist yet.
 * Switching tabs therefore keeps an existing fragment instead of rebuilding it.
 */
package com.zensavan.supermanager.homepage.plat;

import android.graphics.Color;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.estewardslib.util.Header;
import com.zensavan.supermanager.BaseManagerActivity;
import com.zensavan.common.ManagerApplication;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.plat.fragment.CompanyinfoFragment;
import com.zensavan.supermanager.homepage.plat.fragment.JingyingstatusFragment;

/**
 * 平台公司详细资料
 */
public class PlatcompanyinfoActivity extends BaseManagerActivity implements View.OnClickListener {
	private LinearLayout ll_jingyingstatus;
	private LinearLayout ll_compnyinfo;
	private TextView tv_jingyingstatus;
	private TextView tv_compnyinfo;
	private ImageView iv_jingyingstatus;
	private ImageView iv_compnyinfo;
	private Header header;
	private JingyingstatusFragment jingyingfragment;
	private CompanyinfoFragment companyinfoFragment;
	/**
	 * Set to 1 for the status tab and 2 for the details tab. It starts at 1 because the status tab
	 * is shown first.
	 */
	private int clickstatus = 1;
	private String orgcode = "";

	@Override
	protected void initView() {
		header = new Header(PlatcompanyinfoActivity.this, this);
		// 标题栏
		header.initNaviBar("平台公司资料");
		// getStringExtra returns null when the extra is absent. For example, opened from
		// SearchPlatCompalyActivity the screen shows the tapped company, while opened without an
		// extra it shows the user's own company.
		if (getIntent().getStringExtra("orgcode") != null) {
			orgcode = getIntent().getStringExtra("orgcode");
		} else {
			orgcode = ManagerApplication.loginUser.empCompanyId;
		}
		ll_jingyingstatus = (LinearLayout) findViewById(R.id.ll_jingyingstatus);
		ll_compnyinfo = (LinearLayout) findViewById(R.id.ll_companyinfo);
		tv_jingyingstatus = (TextView) findViewById(R.id.tv_jingyingstatus);
		tv_compnyinfo = (TextView) findViewById(R.id.tv_companyinfo);
		iv_jingyingstatus = (ImageView) findViewById(R.id.iv_jingyingstatus);
		iv_compnyinfo = (ImageView) findViewById(R.id.iv_companyinfo);
		FragmentManager fm = this.getSupportFragmentManager();
		// 开启一个Fragment事务
		FragmentTransaction transaction = fm.beginTransaction();
		// The status fragment is added right away so the container is not empty on first display.
		// companyinfoFragment stays null until its tab is first tapped.
		jingyingfragment = new JingyingstatusFragment(orgcode);
		transaction.add(R.id.framelayout_platcompnyinfo, jingyingfragment);
		transaction.commit();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.homepage_plat_platcompnyinfo;
	}

	@Override
	protected void setListener() {
		ll_jingyingstatus.setOnClickListener(this);
		ll_compnyinfo.setOnClickListener(this);
	}

	@Override
	protected void initData() {

	}

	/**
	 * Hides both fragments wherever they exist. The null checks matter because the details
	 * fragment is only created on its first tap. Callers then show or add the wanted fragment in
	 * the same transaction.
	 */
	public void hideFragment(FragmentTransaction transaction) {
		if (jingyingfragment != null) {
			transaction.hide(jingyingfragment);

		}
		if (companyinfoFragment != null) {
			transaction.hide(companyinfoFragment);

		}
	}

	@Override
	public void onClick(View view) {
		FragmentManager fm = this.getSupportFragmentManager();
		// 开启一个Fragment事务
		FragmentTransaction transaction = fm.beginTransaction();
		switch (view.getId()) {
		case R.id.ll_jingyingstatus:

			clickstatus = 1;
			// The selected tab's text takes the highlight colour and the other tab's text turns
			// black. Only the selected tab's indicator image stays visible.
			tv_jingyingstatus.setTextColor(Color.parseColor("#1464B4"));
			tv_compnyinfo.setTextColor(Color.parseColor("#000000"));
			iv_jingyingstatus.setVisibility(View.VISIBLE);
			iv_compnyinfo.setVisibility(View.GONE);
			hideFragment(transaction);
			if (jingyingfragment != null) {
				transaction.show(jingyingfragment);
			} else {
				// Rebuilds the status fragment with the same orgcode if the reference is null,
				// then adds it to the shared container.
				jingyingfragment = new JingyingstatusFragment(orgcode);
				transaction.add(R.id.framelayout_platcompnyinfo, jingyingfragment);
			}
			transaction.commit();
			break;
		case R.id.ll_companyinfo:
			clickstatus = 2;
			// Mirrors the status-tab branch with the two tabs' roles swapped.
			tv_compnyinfo.setTextColor(Color.parseColor("#1464B4"));
			tv_jingyingstatus.setTextColor(Color.parseColor("#000000"));
			iv_compnyinfo.setVisibility(View.VISIBLE);
			iv_jingyingstatus.setVisibility(View.GONE);
			hideFragment(transaction);
			if (companyinfoFragment != null) {
				transaction.show(companyinfoFragment);
			} else {
				// On the first tap of the details tab, the fragment is created with the same
				// orgcode and added to the container, which already holds the now-hidden status
				// fragment.
				companyinfoFragment = new CompanyinfoFragment(orgcode);
				transaction.add(R.id.framelayout_platcompnyinfo, companyinfoFragment);
			}
			transaction.commit();
			break;

		default:
			break;
		}
	}
}
