/*
 * Turns a list of image address strings into square, center-cropped thumbnails, handing each
 * string to the shared ImageLoader.
 */
package com.zensavan.supermanager.homepage.fuwuweihu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import com.example.estewardslib.util.imageload.ImageLoader;

import java.util.List;

public class FuwuRecordDetailImageAdapter extends BaseAdapter {
    private Context context;
    private List<String> list;

    public FuwuRecordDetailImageAdapter(Context context, List<String> list) {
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
        // Reuses convertView only when it is already an ImageView; otherwise a new one is made.
        ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        // 80dp in pixels, truncated to an int; for example, 80 * 3.0 = 240 px at density 3.0.
        int size = (int) (80 * context.getResources().getDisplayMetrics().density);
        // Size and scale are set again on reused views too, so every cell ends up the same size.
        image.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader.getinstence(context).DisplayImage(list.get(position), image, false);
        return image;
    }
}
