/*
 * Draws a row of small buttons as page-indicator dots, highlights one and notifies a listener when
 * the highlight moves. setPointCount must run before setSelectedIndex, because it creates the
 * points array that selection indexes into.
 */
package com.example.estewardslib.util.viewpage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

import com.example.estewardslib.R;

public class BottomPointView extends LinearLayout {

	private int count;
	private LayoutParams layoutParams;
	private int selectIndex=-1;
	private PointSelectLisenter lisenter;
	private Button[] points;
	private Context context;


	public BottomPointView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		//生成一个LayoutParams参数，作为实例化按钮控件的参数
		layoutParams=new LayoutParams(12, 12);
		layoutParams.leftMargin=15;
		layoutParams.rightMargin=15;
	}
	public PointSelectLisenter getLisenter() {
		return lisenter;
	}

	public void setLisenter(PointSelectLisenter lisenter) {
		this.lisenter = lisenter;
	}

	public BottomPointView(Context context, AttributeSet attrs,int defStyle) {
		this(context, attrs);
	}

	//设置点的个数
	public void setPointCount(int count){
		//先将自定义控件里面的内容清空
		removeAllViews();
		this.count = count;
		// Reset so the next selection doesn't try to clear a button from the removed set.
		selectIndex=-1;
		points=new Button[count];
		//实例化底部的导航点
		for(int i=0;i<count;i++){
			Button	button=new Button(context);
			button.setLayoutParams(layoutParams);
			button.setBackgroundResource(R.drawable.banner_point_no_select);
			addView(button);
			points[i]=button;
		}

	}
	//设置高亮的点
	public void setSelectedIndex(int index) {
		// Point 0 is repainted even when already selected: calling setSelectedIndex(0) twice
		// lights point 0 both times but notifies the listener only once.
		if(index==0){
			if(points.length>0){
				points[0].setBackgroundResource(R.drawable.banner_point_be_select);
			}
		}
		// With point 2 lit, setSelectedIndex(3) greys point 2, lights point 3 and reports 3; the
		// index must lie in 0..count-1.
		if (index != selectIndex) {
			if(selectIndex>=0){
				points[selectIndex].setBackgroundResource(R.drawable.banner_point_no_select);
			}
			selectIndex = index;
			points[selectIndex].setBackgroundResource(R.drawable.banner_point_be_select);
			if (lisenter != null) {
				lisenter.onPointSelected(index);
			}
		}
	}

	public interface PointSelectLisenter {
		void onPointSelected(int index);
	}
}
