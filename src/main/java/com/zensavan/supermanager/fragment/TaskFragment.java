/*
 * Hosts the task screen's child fragments in R.id.framelayout_task and picks which one to show
 * from the logged-in user's empCompanyType. initView chooses the starting child and which header
 * rows are visible, then setListener wires the two tab rows and the add row to onClick. Switching
 * tabs hides both children and then shows or adds the chosen one in a single child transaction, so
 * each child keeps its state while hidden. The two child fields are shared by initView, onClick
 * and hideFragment, and each stays null until its fragment is found or added.
 */
package com.zensavan.supermanager.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.estewardslib.base.BaseFragmentMB;
import com.zensavan.common.ManagerApplication;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.task.FabuTaskActivity;
import com.zensavan.supermanager.task.fragment.FabuTaskFragment;
import com.zensavan.supermanager.task.fragment.ReciveTaskFragment;

public class TaskFragment extends BaseFragmentMB implements View.OnClickListener{

	private LinearLayout ll_jieshoulist,ll_fabulist,ll_jieshoufabu;
	private TextView tv_jieshoulist,tv_fabulist;
	private ImageView iv_jieshoulist,iv_fabulist;
	/**
	 * Each child reference stays null until it is found by its tag or added. onClick uses that
	 * null to choose between show and add, and hideFragment uses it to skip a child that was never
	 * added.
	 */
	private FabuTaskFragment fabuFragment;
	private LinearLayout ll_fabutask_add;

	private ReciveTaskFragment recivetaskFragment;




	@Override
	protected int getLayoutId() {
		return R.layout.fragment_task;
	}

	@Override
	protected void initView(View view) {
		ll_jieshoulist = (LinearLayout) view.findViewById(R.id.ll_jieshoulist);
		ll_fabulist = (LinearLayout) view.findViewById(R.id.ll_fabulist);
		ll_jieshoufabu = (LinearLayout) view.findViewById(R.id.ll_jieshoufabu);
		iv_jieshoulist = (ImageView) view.findViewById(R.id.iv_jieshoulist);
		iv_fabulist = (ImageView) view.findViewById(R.id.iv_fabulist);
		tv_jieshoulist = (TextView) view.findViewById(R.id.tv_jieshoulist);
		tv_fabulist = (TextView) view.findViewById(R.id.tv_fabulist);
		ll_fabutask_add = (LinearLayout) view.findViewById(R.id.ll_fabutask_add);
		FragmentManager manager=getChildFragmentManager();;
		FragmentTransaction transaction = manager.beginTransaction();
		// Children are looked up by tag first because the child FragmentManager restores them when
		// this fragment is recreated. Adding without the lookup would stack a second copy over the
		// restored one.
		fabuFragment = (FabuTaskFragment) manager.findFragmentByTag("fabu");
		recivetaskFragment = (ReciveTaskFragment) manager.findFragmentByTag("recive");
		// empCompanyType is compared with equals, so it must be non-null. Any value other than
		// "0", "1" or "2" commits nothing and leaves the container empty.
		if (ManagerApplication.loginUser.empCompanyType.equals("0")){
			ll_jieshoufabu.setVisibility(View.GONE);
			if (fabuFragment == null) {
				fabuFragment = new FabuTaskFragment();
				transaction.add(R.id.framelayout_task, fabuFragment, "fabu");
			}
			transaction.commit();
		}else if (ManagerApplication.loginUser.empCompanyType.equals("1")){
			// Type "1" keeps ll_jieshoufabu visible and starts on the "recive" child. Type "2"
			// also starts there but hides both ll_jieshoufabu and the add row.
			ll_jieshoufabu.setVisibility(View.VISIBLE);
			if (recivetaskFragment == null) {
				recivetaskFragment = new ReciveTaskFragment();
				transaction.add(R.id.framelayout_task, recivetaskFragment, "recive");
			}
			transaction.commit();
		}else if (ManagerApplication.loginUser.empCompanyType.equals("2")){
			ll_fabutask_add.setVisibility(View.GONE);
			ll_jieshoufabu.setVisibility(View.GONE);
			if (recivetaskFragment == null) {
				recivetaskFragment = new ReciveTaskFragment();
				transaction.add(R.id.framelayout_task, recivetaskFragment, "recive");
			}
			transaction.commit();
		}
	}

	@Override
	protected void setListener() {
		ll_jieshoulist.setOnClickListener(this);
		ll_fabulist.setOnClickListener(this);
		ll_fabutask_add.setOnClickListener(this);
	}

	@Override
	protected void initData() {

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		FragmentManager manager=getChildFragmentManager();;
		FragmentTransaction transaction = manager.beginTransaction();
		switch (v.getId()){

			case R.id.ll_jieshoulist://接收任务列表
				// The selected tab gets text colour #1464B4 and its marker image. The other tab
				// goes back to black and loses its marker.
				tv_jieshoulist.setTextColor(Color.parseColor("#1464B4"));
				tv_fabulist.setTextColor(Color.parseColor("#000000"));
				iv_jieshoulist.setVisibility(View.VISIBLE);
				iv_fabulist.setVisibility(View.GONE);
				// Hiding both children before showing one leaves only the chosen child visible.
				// Using hide and show instead of replace keeps the hidden child's views and state
				// alive.
				hideFragment(transaction);
				if (recivetaskFragment!=null){
					transaction.show(recivetaskFragment);
				}else{
					recivetaskFragment = new ReciveTaskFragment();
					transaction.add(R.id.framelayout_task,recivetaskFragment,"recive");

				}
				transaction.commit();
				break;
			case R.id.ll_fabulist://发布任务列表
				tv_jieshoulist.setTextColor(Color.parseColor("#000000"));
				tv_fabulist.setTextColor(Color.parseColor("#1464B4"));
				iv_jieshoulist.setVisibility(View.GONE);
				iv_fabulist.setVisibility(View.VISIBLE);
				hideFragment(transaction);
				if (fabuFragment!=null){
					transaction.show(fabuFragment);
				}else{
					fabuFragment = new FabuTaskFragment();
					transaction.add(R.id.framelayout_task,fabuFragment,"fabu");

				}
				transaction.commit();
				break;
			case R.id.ll_fabutask_add://添加任务

				Intent intent=new Intent(getActivity(),FabuTaskActivity.class);
				startActivity(intent);

				break;
		}

	}


	/**
	 * Adds hide operations for whichever children exist to the caller's transaction. The caller
	 * still has to show or add one child and commit.
	 */
	public void hideFragment(FragmentTransaction transaction) {

			if (recivetaskFragment != null) {
				transaction.hide(recivetaskFragment);
			}
			if (fabuFragment != null) {
				transaction.hide(fabuFragment);
			}

	}



}
