/*
 * Shows picture URLs loaded through Glide with rounded corners, and opens ImageShowActivity on a
 * tap with the whole list and the tapped index. It keeps the list it is given, so changes its
 * owner makes to that list show up on the next bind.
 */
package com.zensavan.supermanager.homepage.huiyiqiandao.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.common.activity.ImageShowActivity;
import com.zensavan.common.utils.GlideRoundTransform;
import com.zensavan.supermanager.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;

public class OverviewPicAdapter extends RecyclerView.Adapter<OverviewPicAdapter.OverviewPicHolder> {

    private ArrayList<String> pic_list;
    private Context context;

    public OverviewPicAdapter(Context context, ArrayList<String> pic_list) {
        this.context = context;
        this.pic_list = pic_list;
    }

    @Override
    public OverviewPicHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OverviewPicHolder(LayoutInflater.from(context).inflate(R.layout.item_overview_rcv_pic, parent, false));
    }

    @Override
    public void onBindViewHolder(OverviewPicHolder holder, final int position) {
        // Loads the URL into the row's image; a failed load shows no_pic, and GlideRoundTransform
        // is applied with the argument 3.0F.
        Glide.with(context)
                .load(pic_list.get(position))
                .error(R.drawable.no_pic)
                .transform(new BitmapTransformation[]{new GlideRoundTransform(context, 3.0F)})
                .into(holder.img);

        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // The viewer receives the full URL list and the position captured when this row
                // was bound, plus a status extra of "2".
                Intent intent = new Intent(context, ImageShowActivity.class);
                intent.putStringArrayListExtra("ImageArrayList", pic_list);
                intent.putExtra("ImagePositionForImageShow", position);
                intent.putExtra("status", "2");
                context.startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public int getItemCount() {
        return pic_list.size();
    }

    /**
     * Holds the single ImageView, with id pic, of each picture row.
     */
    class OverviewPicHolder extends RecyclerView.ViewHolder {
        public ImageView img;

        public OverviewPicHolder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.pic);
        }
    }
}
