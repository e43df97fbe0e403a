/*
 * Shows each VisitImage as a square, center-cropped thumbnail by passing its getImgurl() value and
 * a fresh ImageView to the shared ImageLoader.
 */
package com.zensavan.supermanager.homepage.fuwuchaxun.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.example.estewardslib.util.imageload.ImageLoader;
import com.zensavan.supermanager.homepage.visit.bean.VisitImage;

import java.util.List;

public class HTImageAdapter extends BaseAdapter {
    private Context context;
    private List<VisitImage> list;

    public HTImageAdapter(Context context, List<VisitImage> list) {
        this.context = context;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new ImageView is built on every call and convertView is ignored, so no image view is
        // reused.
        ImageView image = new ImageView(context);
        // Converts 80dp to pixels: at density 2.0 this is 160 px; the int cast drops any fraction,
        // so 80 * 1.33 = 106.4 becomes 106.
        int size = (int) (80 * context.getResources().getDisplayMetrics().density);
        // Plain ViewGroup.LayoutParams fix each cell to size by size pixels.
        image.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader.getinstence(context).DisplayImage(list.get(position).getImgurl(), image, false);
        return image;
    }
}
