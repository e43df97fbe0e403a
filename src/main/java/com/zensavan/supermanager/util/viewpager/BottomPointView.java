/*
 * A row of small dot buttons that marks the current banner page. setPointCount must run before
 * setSelectedIndex, because it creates the array that setSelectedIndex indexes. It rebuilds every
 * dot as unselected and records index 0. setSelectedIndex turns the old dot off, turns the new one
 * on and calls the optional listener.
 */
package com.zensavan.supermanager.util.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zensavan.supermanager.R;

/**
 * 描述：选中小圆点
 */
public class BottomPointView extends LinearLayout {
	private Button[] points;
	private int count;
	private LayoutParams layoutParams;
	private PointSelectLisenter lisenter;
	private Context context;
	/**
	 * Stays at -1 until setPointCount runs; after that it holds the index of the highlighted dot.
	 */
	private int selectIndex = -1;
	public interface PointSelectLisenter{
		public void onPointSelected(int index);
	}
	public PointSelectLisenter getLisenter() {
		return lisenter;
	}
	public void setLisenter(PointSelectLisenter lisenter) {
		this.lisenter = lisenter;
	}
	public BottomPointView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// The sizes are pixels: 12x12 dots with 15 pixels of margin on each side. This one params
		// object is shared by all the dots.
		layoutParams = new LayoutParams(12, 12);
		layoutParams.leftMargin = 15;
		layoutParams.rightMargin = 15;
	}
	public BottomPointView(Context context,AttributeSet attrs ,int defStyle)
	{
		this(context, attrs);
	}
	public void setPointCount(int count)
	{
		removeAllViews();
		this.count = count;
		points = new Button[count];
			for (int i = 0; i < count; i++) {
				Button btn = new Button(context);
				btn.setLayoutParams(layoutParams);
				btn.setBackgroundResource(R.drawable.banner_point_no_select);
				addView(btn);
				points[i] = btn;
			}
		// selectIndex becomes 0 even though no dot has been drawn selected yet; the index-0 case
		// below makes up for this.
		selectIndex = 0;
	}
	public void setSelectedIndex(int index)
	{
		// Index 0 is painted even when it already equals selectIndex. For example, after
		// setPointCount(3), setSelectedIndex(0) lights the first dot and then returns early
		// without calling the listener.
		if(index==0)
		{
			if(points.length>0)
			{
				points[0].setBackgroundResource(R.drawable.banner_point_be_select);
			}
		}
		if (index == selectIndex)
		{
			return;
		}
		if(selectIndex>=0)
		{
			points[selectIndex].setBackgroundResource(R.drawable.banner_point_no_select);
		}
		selectIndex = index;
		// index must lie between 0 and count-1, or the array access throws.
		points[selectIndex].setBackgroundResource(R.drawable.banner_point_be_select);
		if(lisenter!=null)
		lisenter.onPointSelected(index);
		
	}
	
}
