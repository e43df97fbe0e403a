/*
 * Adapter for the feedback list: each FanKuiListItem becomes a row with its content, creation time
 * and an optional rounded thumbnail. Tapping a row opens FanKuiDetailActivity with that item. Rows
 * are recycled through a ViewHolder stored in the view's tag, so every bound field is reset on
 * each getView call.
 */
package com.zensavan.supermanager.my.fankui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.common.utils.GlideRoundTransform;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.my.fankui.FanKuiDetailActivity;
import com.zensavan.supermanager.my.fankui.bean.FanKuiListItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.io.Serializable;
import java.util.ArrayList;

public class FanKuiListAdapter extends BaseAdapter {
	private ArrayList<FanKuiListItem> list;
	private Activity activity;

	public FanKuiListAdapter(Activity activity,
			ArrayList<FanKuiListItem> list) {
		super();
		this.activity = activity;
		this.list = list;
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
	public View getView(final int position, View convertView, ViewGroup parent) {

		final FanKuiListItem data = list.get(position);
		ViewHolder holder = null;
		// A recycled convertView already carries its ViewHolder in its tag from its first
		// inflation, so findViewById runs only for new rows.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_my_fankui, null);
			holder = new ViewHolder();
			holder.tv_fankui_content = (TextView) convertView
					.findViewById(R.id.tv_fankui_content);
			holder.tv_fankui_time = (TextView) convertView
					.findViewById(R.id.tv_fankui_time);
			holder.iv_fankui_image = (ImageView) convertView
					.findViewById(R.id.iv_fankui_image);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_fankui_content.setText(StringUtils.checkString(data.getContent()));
		holder.tv_fankui_time.setText(StringUtils.checkString(data.getCreatetime()));
		// Visibility is set on both branches because a recycled row may come from an item with the
		// opposite image state.
		if (!TextUtils.isEmpty(data.getImgurl())) {
			holder.iv_fankui_image.setVisibility(View.VISIBLE);
			// CenterCrop is listed before GlideRoundTransform, so the image is cropped to fill the
			// view before the GlideRoundTransform step, which is given 7.0F.
			Glide.with(activity).load(data.getImgurl()).error(R.drawable.no_pic).transform(new CenterCrop(activity), new GlideRoundTransform(activity, 7.0F)).into(holder.iv_fankui_image);
		} else {
			holder.iv_fankui_image.setVisibility(View.GONE);
		}

		// The listener is replaced on every bind so that a recycled row opens the item at its
		// current position, not the one it was first built for.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				NBSActionInstrumentation.onClickEventEnter(v, this);
				Intent intent = new Intent(activity, FanKuiDetailActivity.class);
				Bundle bundle = new Bundle();
				// The cast needs FanKuiListItem to implement Serializable; otherwise it throws
				// ClassCastException at click time. The item travels under the key fankuidetail.
				bundle.putSerializable("fankuidetail", (Serializable) list.get(position));
				intent.putExtras(bundle);
				activity.startActivity(intent);
				NBSActionInstrumentation.onClickEventExit();
			}

		});

		return convertView;
	}

	class ViewHolder {
		TextView tv_fankui_content;
		TextView tv_fankui_time;
		ImageView iv_fankui_image;
	}
}
