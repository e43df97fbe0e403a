/*
 * Shows the photos of a visit record as rounded, center-cropped thumbnails loaded with Glide, and
 * opens ImageShowActivity when one is tapped. The tap hands that activity the whole URL list and
 * the tapped index as intent extras. The adapter reads the caller's list directly, so getItemCount
 * and binding follow any later change to it.
 */
package com.zensavan.supermanager.homepage.visitsignin.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.common.activity.ImageShowActivity;
import com.zensavan.common.utils.GlideRoundTransform;
import com.zensavan.supermanager.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

public class VisitRecordDetailImageAdapter extends RecyclerView.Adapter<VisitRecordDetailImageAdapter.ViewHolder>{

    private Context context;
    private List<String> imageUrl;

    public VisitRecordDetailImageAdapter(Context context, List<String> imageUrl) {
        this.context = context;
        this.imageUrl = imageUrl;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_baifang_record_detail_image,parent,false));
    }

    /**
     * Ids equal positions; RecyclerView uses them only when stable ids are enabled.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull VisitRecordDetailImageAdapter.ViewHolder viewHolder, int position) {
        // The holder's adapter position is -1 when the holder is not tied to an item, and the
        // range check then skips the bind.
        int position1 = viewHolder.getAdapterPosition();
        if (position1 >= 0 && position1 < imageUrl.size()){
            String imone = imageUrl.get(position1);
            // Null and empty URLs are never loaded by Glide, so the error placeholder appears only
            // for a URL that fails to load.
            if (!TextUtils.isEmpty(imageUrl.get(position1))){
                //图片加载失败显示的错误占位图
                Glide.with(context)
                    .load(imone)
                    .error(R.drawable.pic_errpicture)
                    .transform(new CenterCrop(context), new GlideRoundTransform(context, 6.0F))
                    .into(viewHolder.image);
            } else {
                // Clearing cancels any load still pending for this recycled ImageView, and the
                // null drawable removes the previous row's picture, so an empty URL shows a blank
                // cell.
                Glide.clear(viewHolder.image);
                viewHolder.image.setImageDrawable(null);
            }
            //点击放大图片
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    Intent intent = new Intent(context, ImageShowActivity.class);
                    // The extra keys must match the ones ImageShowActivity reads, and the cast
                    // needs the list given to the constructor to be an ArrayList.
                    intent.putStringArrayListExtra("ImageArrayList", (ArrayList<String>) imageUrl);
                    // position1 is captured at bind time, so the viewer opens at the index this
                    // cell had when it was last bound.
                    intent.putExtra("ImagePositionForImageShow", position1);
                    context.startActivity(intent);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return imageUrl.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        ImageView image;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_image);
        }
    }
}
