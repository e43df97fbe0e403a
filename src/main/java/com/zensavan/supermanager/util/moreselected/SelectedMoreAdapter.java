/*
 * RecyclerView adapter behind the multi-select popup. It inflates one item layout per row and
 * keeps a CheckedTextView reference in each holder. Binding attaches only a click listener, which
 * passes the row position and its list element to the registered listener. The list is public, and
 * MoreSelectedBottomUtil reads it to feed its reset and confirm callbacks.
 */
package com.zensavan.supermanager.util.moreselected;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.zensavan.common.utils.OnItemClickListener;
import com.zensavan.supermanager.R;

import java.util.List;

public class SelectedMoreAdapter<T> extends RecyclerView.Adapter<SelectedMoreAdapter<T>.ViewHolder> {
	private Context context;
	public List<T> list;

	public SelectedMoreAdapter(Context context, List<T> list) {
		this.context = context;
		this.list = list;
	}

	@NonNull
	@Override
	public SelectedMoreAdapter<T>.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
		View itemView = LayoutInflater.from(context).inflate(R.layout.item_selected_more, viewGroup, false);
		return new ViewHolder(itemView);
	}

	@Override
	public int getItemCount() {
		return list.size();
	}

	@Override
	public void onBindViewHolder(@NonNull SelectedMoreAdapter<T>.ViewHolder viewHolder, int i) {
		// The adapter position is read from the holder instead of the parameter. An out-of-range
		// value, such as -1 for a row that has no position, returns before any listener is
		// attached.
		final int position = viewHolder.getAdapterPosition();
		if (position < 0 || position >= list.size()) return;
		viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The position is captured at bind time, so a click reports the row this holder
				// was last bound to.
				if (onItemClickListener != null) onItemClickListener.onClick(view, position, list.get(position));
			}
		});
	}

	public class ViewHolder extends RecyclerView.ViewHolder {
		public CheckedTextView ct_name;

		public ViewHolder(View itemView) {
			super(itemView);
			ct_name = ( CheckedTextView ) itemView.findViewById(R.id.ct_name);
		}
	}

	/**
	 * When this is null, row clicks do nothing. MoreSelectedBottomUtil sets it each time the popup
	 * is shown.
	 */
	public OnItemClickListener<T> onItemClickListener;

	public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}
}
