/*
 * Drives a photo grid where each non-null Bitmap is a thumbnail and a null entry is an add slot
 * that opens the camera. initView stores the row's ImageView in a shared field and its position in
 * the view's tag. setListener reads that field to choose add or thumbnail mode and installs a
 * long-press delete. Deleting edits the list, may restore an add slot, refreshes the grid and
 * passes the removed index to VisitActivity.
 */
package com.zensavan.supermanager.homepage.visit.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.example.estewardslib.base.NewAdapterBase;
import com.example.estewardslib.base.adapter.ViewHolder;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.visit.VisitActivity;

import java.util.List;

public class VisitAddphoneAdapter extends NewAdapterBase<Bitmap> {

    private ImageView iv_addphone;
	private int MAX_PHONE = 4;
 
	public VisitAddphoneAdapter(Activity act, List<Bitmap> list) {
		super(act, list);
	}

	@Override
	public int getLayoutId() {
		return R.layout.homepage_activity_visit_addphone;
	}

	@Override
	public void initView(int position, final View convertView) {
		iv_addphone = (ImageView)ViewHolder.get(convertView, R.id.iv_addphone);
		
		//添加position参数
		convertView.setTag(position);
	}

	@Override
	public void setListener(final int position, final View convertView) {
		//绘制grid选择的香图片
		if(list==null || list.get(position)==null){
			iv_addphone.setImageResource(R.drawable.icon_add_photo);
			iv_addphone.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					// Request code 1 identifies this camera capture when the activity's result
					// callback receives it.
					act.startActivityForResult(intent, 1);
				}
			});
		}else{
			iv_addphone.setOnClickListener(null);
			iv_addphone.setClickable(false);
			iv_addphone.setImageBitmap(list.get(position));
		}	
		convertView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// The position is read from the tag at press time, so it matches the row the view
				// is bound to then. Long-pressing the add slot does nothing.
				if(list==null || list.get((Integer) convertView.getTag())==null){
					return false;
				}
				new AlertDialog.Builder(act)
				.setTitle("确定删除图片吗？")
                .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                })
                .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    	// p is an int, so list.remove(p) removes by index. For example, with
                    	// photos [a, b, c, d], deleting b leaves three entries ending in a photo,
                    	// so null is appended to restore the add slot. Deleting a from [a, b,
                    	// null] leaves [b, null], and nothing is added.
                    	int p = (Integer) convertView.getTag();
                    	System.out.println("position=" + p);
                    	//最大图片数量为3//3张图片的情况下，复制一份添加按钮
                        list.remove(p);
                        if(list.size()==MAX_PHONE-1&&list.get(list.size()-1)!=null){
                        	list.add(null);//第3张图片，底下替换成添加按钮
                        }
        				// The grid is refreshed before VisitActivity gets the same index through
        				// deleteImage. That cast requires the adapter's activity to be a
        				// VisitActivity.
        				notifyDataSetChanged();
        				//在Main中实现对Photo的删除
        				((VisitActivity)act).deleteImage(p);
                    }
                }).show();
				return false;
			}
		});
	}

	@Override
	public void initData(int position, View convertView) {
		
	}
}
