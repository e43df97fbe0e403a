/*
 * Shows store photos loaded with Glide from the strings in imageList, center cropped and rounded,
 * and opens ImageShowActivity on the full list at the tapped photo. The same ArrayList given to
 * the constructor is sent to the viewer, so the viewer receives whatever the list holds at tap
 * time.
 */
package com.zensavan.supermanager.homepage.memberdevelop.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.zensavan.common.activity.ImageShowActivity;
import com.zensavan.common.utils.GlideRoundTransform;
import com.zensavan.supermanager.R;

import java.util.ArrayList;

/**
 * 店铺基本信息详情 门店照片适配器
 */
public class ShopInfoDetailImageAdapter extends RecyclerView.Adapter<ShopInfoDetailImageAdapter.ViewHolder> {

    private Context context;
    private ArrayList<String> imageList;

    public ShopInfoDetailImageAdapter(Context context, ArrayList<String> imageList) {
        this.context = context;
        this.imageList = imageList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_mendian, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // A position outside the list leaves the row unbound.
        if (position >= 0 && position < imageList.size()) {
            // CenterCrop runs first and then GlideRoundTransform with 6.0F, so the corners are
            // rounded on the cropped image; a failed load shows no_pic2.
            Glide.with(context)
                    .load(imageList.get(position))
                    .error(R.drawable.no_pic2)
                    .transform(new CenterCrop(context), new GlideRoundTransform(context, 6.0F))
                    .into(holder.iv_image);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ImageShowActivity.class);
                    // The viewer gets the whole list under "ImageArrayList" and the bind-time
                    // position under "ImagePositionForImageShow"; tapping the third photo passes
                    // index 2. "status" is sent as "2".
                    intent.putStringArrayListExtra("ImageArrayList", imageList);
                    intent.putExtra("ImagePositionForImageShow", position);
                    intent.putExtra("status", "2");
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return imageList.size();
    }


    /**
     * Ids equal positions, so a photo's id changes when photos before it are added or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_image;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_image = (ImageView) itemView.findViewById(R.id.iv_image);
        }
    }
}
