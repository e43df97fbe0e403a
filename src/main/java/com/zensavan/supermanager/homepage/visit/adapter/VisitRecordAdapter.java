/*
 * Lists visit records with creation date, organization, address and a colored day count, plus a
 * confirm state that decides which of three status views a row shows. Tapping a row opens
 * VisitRecordDetailActivity with the record's signid. Tapping the confirm button shows a QR code
 * for that signid in a single non-cancelable dialog, which is created in the constructor and
 * reused for every row.
 */
package com.zensavan.supermanager.homepage.visit.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.visit.VisitRecordActivity;
import com.zensavan.supermanager.homepage.visit.VisitRecordDetailActivity;
import com.zensavan.supermanager.homepage.visit.bean.VisitRecord;
import com.zensavan.supermanager.util.CreatQcodeImageUtils;

import java.util.ArrayList;

public class VisitRecordAdapter extends BaseAdapter {
	
	private VisitRecordActivity activity;
	private ArrayList<VisitRecord> list;

	/**
	 * The dialog is built once per adapter and shared by all rows. Because setCancelable(false)
	 * ignores back and outside taps, the close icon is the only way to close it.
	 */
	private AlertDialog dialog;
	
	public VisitRecordAdapter(VisitRecordActivity activity, ArrayList<VisitRecord> list) {
		this.activity = activity;
		this.list = list;
		
		dialog = new AlertDialog.Builder(activity).setCancelable(false).create();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// This is final so the listeners below capture this row's record and signid, even though
		// the view and holder get recycled.
		final VisitRecord item = list.get(position);
		final ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.homepage_item_visitrecord, null);
			holder = new ViewHolder();
			
			holder.visitrecord_time = (TextView)convertView.findViewById(R.id.visitrecord_time);
			holder.visitrecord_day = (TextView)convertView.findViewById(R.id.visitrecord_day);
			holder.visitrecord_shop = (TextView)convertView.findViewById(R.id.visitrecord_shop);
			holder.visitrecord_address = (TextView)convertView.findViewById(R.id.visitrecord_address);
			
			holder.tv_bosscommit = (TextView)convertView.findViewById(R.id.tv_bosscommit);
			holder.ll_bossyijieshu = (LinearLayout)convertView.findViewById(R.id.ll_bossyijieshu);
			holder.ll_yishixiao = (LinearLayout)convertView.findViewById(R.id.ll_yishixiao);
			convertView.setTag(holder);
			
			
		} else {
			holder = (ViewHolder) convertView.getTag();
			
		}
		// Empty or whitespace-only fields are cleared explicitly so a recycled row does not keep
		// the previous record's text.
		if(item.getCreatedate()!=null&&!"".equals(item.getCreatedate().trim())){
			holder.visitrecord_time.setText(item.getCreatedate());
		}else{
			holder.visitrecord_time.setText("");
		}
		if(item.getAddress()!=null&&!"".equals(item.getAddress().trim())){
			holder.visitrecord_address.setText(item.getAddress());
		}else{
			holder.visitrecord_address.setText("");
		}
		if(item.getDiffday()!=null&&!"".equals(item.getDiffday().trim())){
			// The trimmed day count is parsed as an integer: 15 or more is drawn red and less is
			// drawn blue, so "20" is red and "3" is blue. A value that is not an integer makes
			// parseInt throw NumberFormatException.
			if(Integer.parseInt(item.getDiffday().trim())>=15){
				holder.visitrecord_day.setText(Html.fromHtml("距今<font color=red>"+item.getDiffday()+"</font>天"));
			}else{
				holder.visitrecord_day.setText(Html.fromHtml("距今<font color=#1464B4>"+item.getDiffday()+"</font>天"));
			}
			
		}else{
			holder.visitrecord_day.setText("");
		}
		if(item.getOrgname()!=null&&!"".equals(item.getOrgname().trim())){
			holder.visitrecord_shop.setText(item.getOrgname());
		}else{
			holder.visitrecord_shop.setText("");
		}
		
		// "0" shows the confirm button, "1" and "3" show the ended panel, and "2" shows the
		// expired panel. Any other value hides all three.
		holder.tv_bosscommit.setVisibility(View.GONE);
		holder.ll_bossyijieshu.setVisibility(View.GONE);
		holder.ll_yishixiao.setVisibility(View.GONE);
		// The GONE calls above reset a recycled row, so all three status views stay hidden when
		// isconfirm is null or blank.
		if(item.getIsconfirm()!=null&&!"".equals(item.getIsconfirm().trim())){
			if(item.getIsconfirm().equals("0")){
				holder.tv_bosscommit.setVisibility(View.VISIBLE);
				holder.ll_bossyijieshu.setVisibility(View.GONE);
				holder.ll_yishixiao.setVisibility(View.GONE);
			}else if(item.getIsconfirm().equals("1")){
				holder.tv_bosscommit.setVisibility(View.GONE);
				holder.ll_bossyijieshu.setVisibility(View.VISIBLE);
				holder.ll_yishixiao.setVisibility(View.GONE);
			}else if(item.getIsconfirm().equals("2")){
				holder.tv_bosscommit.setVisibility(View.GONE);
				holder.ll_bossyijieshu.setVisibility(View.GONE);
				holder.ll_yishixiao.setVisibility(View.VISIBLE);
			}else if(item.getIsconfirm().equals("3")){//已经结束，正常结束还是强制结束
				holder.tv_bosscommit.setVisibility(View.GONE);
				holder.ll_bossyijieshu.setVisibility(View.VISIBLE);
				holder.ll_yishixiao.setVisibility(View.GONE);
			}
		}
		
		// The listener is re-set on every bind so the QR code shown belongs to this row's signid.
		holder.tv_bosscommit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.show();
				Window window = dialog.getWindow();
				dialog.setContentView(R.layout.dialog_erweima);
				WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
				WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
				int w = wm.getDefaultDisplay().getWidth();
				int h = wm.getDefaultDisplay().getHeight();
				// The window size comes from raw display pixels, so a 1080 by 1920 display gives a
				// dialog 864 wide and 1728 tall.
				params.height = (int) (h*0.9);
				params.width = (int) (w*0.8);
				dialog.getWindow().setAttributes(params);
				
				// The views are looked up after setContentView, so they belong to the layout just
				// installed.
				ImageView iv_close = (ImageView) window.findViewById(R.id.iv_closeerweima);
				ImageView iv_erweima = (ImageView) window.findViewById(R.id.iv_erweima);
				// The image is square, with a side of 80% of the display width minus 10 pixels. On
				// a 1080-wide display that is 854, which fits inside the 864-wide dialog.
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) (w * 0.8)-10, (int) (w * 0.8)-10);
				iv_erweima.setLayoutParams(layoutParams);
				
				// The QR content is a request string carrying this record's signid. The close icon
				// below only dismisses the dialog, so the same instance is ready for the next tap.
				iv_erweima.setImageBitmap(CreatQcodeImageUtils.createQRImage("http://app.example?optTypeCode=14&requestString="+item.getSignid()+"&productid=1"));
				CreatQcodeImageUtils.createQRImage("http://app.example?optTypeCode=14&requestString="+item.getSignid()+"&productid=1").recycle();
				iv_close.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				
			}
		});
		
		// Tapping the row itself opens the detail screen for the same signid.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, VisitRecordDetailActivity.class);
				intent.putExtra("signid", item.getSignid());
				activity.startActivity(intent);
			}
		});
		return convertView;
	}	
	
	class ViewHolder {
		TextView visitrecord_time;
		TextView visitrecord_day;
		TextView visitrecord_shop;
		TextView visitrecord_address;
		
		TextView tv_bosscommit;
		LinearLayout ll_bossyijieshu,ll_yishixiao;
		
	}

}
