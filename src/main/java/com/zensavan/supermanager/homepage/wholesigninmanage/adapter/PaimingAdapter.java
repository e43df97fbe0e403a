/*
 * Backs a ranking list of Qiandaopaiming entries, where each row shows rank, name, employee
 * number, role, total count and an avatar. Clicking a row opens PeopleqiandaorecordActivity for
 * that person. getView binds a recycled row through its ViewHolder and sets every field on each
 * call, writing an empty string for null or blank values. The datetype given at construction is
 * passed unchanged to every record screen this adapter opens.
 */
package com.zensavan.supermanager.homepage.wholesigninmanage.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.estewardslib.util.CircleImageView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.wholesigninmanage.PeopleqiandaorecordActivity;
import com.zensavan.supermanager.homepage.wholesigninmanage.bean.Qiandaopaiming;
import com.zensavan.supermanager.util.TextToImageUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;

public class PaimingAdapter extends BaseAdapter {
	private Activity activity;
	private ArrayList<Qiandaopaiming> list;
	/**
	 * Only forwarded as the datetype extra, and only when it is non-null and non-empty.
	 */
	private String datetype;
	public PaimingAdapter(Activity activity, ArrayList<Qiandaopaiming> list,String datetype) {
		this.activity=activity;
		this.list=list;
		this.datetype=datetype;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int i) {
		return list.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int i, View view, ViewGroup viewGroup) {
		ViewHolder viewHolder;
		if(view==null){
			// Inflating with a null parent means the root's layout_ attributes in item_paiming are
			// not applied.
			view = LayoutInflater.from(activity).inflate(R.layout.item_paiming, null);
			viewHolder=new ViewHolder();
			viewHolder.tv_paimingdisorder=(TextView) view.findViewById(R.id.tv_paimingdisorder);
			viewHolder.tv_paiming_head=(TextView) view.findViewById(R.id.tv_paiming_head);
			viewHolder.iv_paiminghead=(CircleImageView) view.findViewById(R.id.iv_paiming_head);
			viewHolder.tv_paiming_name=(TextView) view.findViewById(R.id.tv_paiming_name);
			viewHolder.tv_paiming_empo=(TextView) view.findViewById(R.id.tv_paiming_empo);
			viewHolder.tv_paiming_qiandaonum=(TextView) view.findViewById(R.id.tv_paiming_qiandaonum);
			viewHolder.tv_paimingzhiwei=(TextView) view.findViewById(R.id.tv_paimingzhiwei);
			view.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder) view.getTag();
		}
		if(list.get(i).getRanking()!=null&&!"".equals(list.get(i).getRanking().trim())){
			viewHolder.tv_paimingdisorder.setText(list.get(i).getRanking().trim());
		}else{
			viewHolder.tv_paimingdisorder.setText("");
		}
		if(list.get(i).getEmpname()!=null&&!"".equals(list.get(i).getEmpname().trim())){
			viewHolder.tv_paiming_name.setText(list.get(i).getEmpname().trim());
		}else{
			viewHolder.tv_paiming_name.setText("");
		}
		if(list.get(i).getEmpno()!=null&&!"".equals(list.get(i).getEmpno().trim())){
			viewHolder.tv_paiming_empo.setText(list.get(i).getEmpno().trim());
		}else{
			viewHolder.tv_paiming_empo.setText("");
		}
		if(list.get(i).getRolename()!=null&&!"".equals(list.get(i).getRolename().trim())){
			// The role is trimmed and wrapped, so a role of " Manager " shows as (Manager).
			viewHolder.tv_paimingzhiwei.setText("("+list.get(i).getRolename().trim()+")");
		}else{
			viewHolder.tv_paimingzhiwei.setText("");
		}
		if(list.get(i).getTotalNumber()!=null&&!"".equals(list.get(i).getTotalNumber().trim())){
			// Html.fromHtml renders the trimmed count in bold #3b72ff between 共签到 and 次, so a
			// count of 12 shows a bold 12 inside that text.
			viewHolder.tv_paiming_qiandaonum.setText(Html.fromHtml("共签到<strong><font color=#3b72ff >"+list.get(i).getTotalNumber().trim()+"</font></strong>次"));
		}else{
			viewHolder.tv_paiming_qiandaonum.setText("");
		}
		// Exactly one of the two avatar views is visible. A non-blank imgurl shows the image view
		// and loads the URL with Glide. Otherwise the text avatar is shown and filled from empname
		// by TextToImageUtils, and when empname is also empty the text avatar is not set here.
		if(list.get(i).getImgurl()!=null&&!"".equals(list.get(i).getImgurl().trim())){
			viewHolder.iv_paiminghead.setVisibility(View.VISIBLE);
			viewHolder.tv_paiming_head.setVisibility(View.GONE);
			// Each setVisibility on tv_paiming_head is paired with a VdsAgent.onSetViewVisibility
			// call that carries the same value. Keep the two matched when changing visibility.
			VdsAgent.onSetViewVisibility(viewHolder.tv_paiming_head, View.GONE);
			Glide.with(activity).load(list.get(i).getImgurl()).into(viewHolder.iv_paiminghead);
		}else{
			viewHolder.iv_paiminghead.setVisibility(View.GONE);
			viewHolder.tv_paiming_head.setVisibility(View.VISIBLE);
			VdsAgent.onSetViewVisibility(viewHolder.tv_paiming_head, View.VISIBLE);
			if(!TextUtils.isEmpty(list.get(i).getEmpname())){
				TextToImageUtils.textToImage(viewHolder.tv_paiming_head, list.get(i).getEmpname());
			}
		}
		// A new listener is set on every bind and captures the final position i, so a recycled row
		// opens the person now shown in it.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View view) {
				VdsAgent.onClick(this, view);
				NBSActionInstrumentation.onClickEventEnter(view, this);
				Intent intent= new Intent(activity, PeopleqiandaorecordActivity.class);
				// empid is always put, even when null. The other person extras are added only when
				// non-blank and are trimmed, except headurl, which is passed as stored.
				intent.putExtra("empid",list.get(i).getEmpid());
				if(datetype!=null&&!"".equals(datetype)){
					intent.putExtra("datetype",datetype);
				}
				if(list.get(i).getEmpname()!=null&&!"".equals(list.get(i).getEmpname().trim())){
					intent.putExtra("name",list.get(i).getEmpname().trim());
				}
				if(list.get(i).getEmpno()!=null&&!"".equals(list.get(i).getEmpno().trim())){
					intent.putExtra("empno",list.get(i).getEmpno().trim());
				}
				if(list.get(i).getRolename()!=null&&!"".equals(list.get(i).getRolename().trim())){
					intent.putExtra("zhiwei",list.get(i).getRolename().trim());
				}
				if(list.get(i).getImgurl()!=null&&!"".equals(list.get(i).getImgurl().trim())){
					intent.putExtra("headurl",list.get(i).getImgurl());
				}
				if(list.get(i).getOrgname()!=null&&!"".equals(list.get(i).getOrgname().trim())){
					intent.putExtra("orgname",list.get(i).getOrgname().trim());
				}

				activity.startActivity(intent);
				NBSActionInstrumentation.onClickEventExit();
			}
		});

		return view;
	}

	class ViewHolder{
		TextView tv_paimingdisorder;
		TextView tv_paiming_head;
		CircleImageView iv_paiminghead;
		TextView tv_paiming_name;
		TextView tv_paiming_empo;
		TextView tv_paiming_qiandaonum;
		TextView tv_paimingzhiwei;
	}
}
