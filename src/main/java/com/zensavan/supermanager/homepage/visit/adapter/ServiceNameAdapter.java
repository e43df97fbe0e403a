/*
 * Binds a list of ServiceName beans to rows that show each bean's type name, using the row
 * position as the item id and the activity only to get a LayoutInflater. Rows are recycled, with a
 * holder kept in the view's tag.
 */
package com.zensavan.supermanager.homepage.visit.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.visit.VisitActivity;
import com.zensavan.supermanager.homepage.visit.bean.ServiceName;

import java.util.List;

public class ServiceNameAdapter extends BaseAdapter {
	
	private VisitActivity activity;
	private List<ServiceName> serviceNameList;
	
	public ServiceNameAdapter(VisitActivity activity, List<ServiceName> serviceNameList) {
		this.activity = activity;
		this.serviceNameList = serviceNameList;
	}

	@Override
	public int getCount() {
		return serviceNameList.size();
	}

	@Override
	public Object getItem(int position) {
		return serviceNameList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ServiceName serviceName = serviceNameList.get(position);
		// A row is inflated only when no recycled view is passed in. Its holder caches the single
		// text view, so later binds of the same view skip findViewById.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_service_name, null);
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.tv_servicename = (TextView)convertView.findViewById(R.id.tv_servicename);
			convertView.setTag(viewHolder);
			
		} else {
			ViewHolder viewHolder = (ViewHolder)convertView.getTag();
			
		}
		((ViewHolder)convertView.getTag()).tv_servicename.setText(serviceName.getTypename());
		return convertView;
	}
	
	class ViewHolder {
		TextView tv_servicename;
	}

}
