/*
 * Shows image URLs as thumbnails and opens ImageShowActivity on tap. Each thumbnail is loaded with
 * Glide, cropped to fill its view, given rounded corners, and replaced by no_pic2 if loading
 * fails. A click passes the whole list and the tapped index to the viewer.
 */
package com.zensavan.supermanager.homepage.memberstoreregister.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.common.activity.ImageShowActivity;
import com.zensavan.common.utils.GlideRoundTransform;
import com.zensavan.supermanager.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;

/**
 * @Describe MemberStoreRegisterDetailImageAdapter  会员登记详情 图片展示
 */
public class MemberStoreRegisterDetailImageAdapter extends RecyclerView.Adapter<MemberStoreRegisterDetailImageAdapter.ViewHolder> {

    private Context context;
    /**
     * The same list is read for binding and passed whole to the viewer on each tap.
     */
    private ArrayList<String> imageList;

    public MemberStoreRegisterDetailImageAdapter(Context context, ArrayList<String> imageList) {
        this.context = context;
        this.imageList = imageList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_mendian, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        // Positions outside the list bind nothing and set no click listener.
        if (position >= 0 && position < imageList.size()) {
            // Transforms apply in array order: the bitmap is first cropped to fill the view, then
            // its corners are rounded with radius 6.
            Glide.with(context).load(imageList.get(position)).error(R.drawable.no_pic2)
                    .transform(new BitmapTransformation[]{new CenterCrop(context), new GlideRoundTransform(context, 6.0F)})
                    .into(viewHolder.iv_image);

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    Intent mintent = new Intent(context, ImageShowActivity.class);
                    // ImageArrayList, ImagePositionForImageShow and status are the extra keys the
                    // viewer is started with; the position is the tapped image's index in that
                    // list.
                    mintent.putStringArrayListExtra("ImageArrayList", imageList);
                    mintent.putExtra("ImagePositionForImageShow", position);
                    mintent.putExtra("status", "2");
                    context.startActivity(mintent);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return imageList.size();
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_image;

        public ViewHolder(View view) {
            super(view);
            iv_image = view.findViewById(R.id.iv_image);
        }
    }
}
