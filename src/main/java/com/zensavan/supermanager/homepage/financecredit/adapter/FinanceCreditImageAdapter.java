/*
 * Shows a row of image tiles from a list of image URLs and opens a full-screen viewer when a tile
 * is tapped. Glide loads each URL into a tile that is center-cropped and then rounded. The adapter
 * keeps the caller's list by reference, so binding and getItemCount both read that same list, and
 * any change to it must be followed by a notify call from its owner. A tap passes the whole list
 * and the tapped index to ImageShowActivity under the extra keys "ImageArrayList" and
 * "ImagePositionForImageShow".
 */
package com.zensavan.supermanager.homepage.financecredit.adapter;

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
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.common.activity.ImageShowActivity;
import com.zensavan.common.utils.GlideRoundTransform;
import com.zensavan.supermanager.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

public class FinanceCreditImageAdapter extends RecyclerView.Adapter<FinanceCreditImageAdapter.ViewHolder> {

    private Context context;
    private List<String> list;

    public FinanceCreditImageAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_image_widget, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // Uses the holder's current adapter position rather than the position argument. The range
        // check skips binding when that position is NO_POSITION (-1) or past the end of the list,
        // so the recycled view keeps what it showed before.
        final int pos = holder.getAdapterPosition();
        if (pos >= 0 && pos < list.size()) {
            // CenterCrop runs before GlideRoundTransform, so the image is first cropped to fill
            // the view and then rounded. A failed load shows no_pic2 instead.
            Glide.with(context)
                    .load(list.get(pos))
                    .transform(
                            new CenterCrop(context),
                            new GlideRoundTransform(context, 6)
                    )
                    .error(R.drawable.no_pic2)
                    .into(holder.iv_image);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    // The enter hooks run before the intent work and the exit hook runs after it,
                    // bracketing the click.
                    VdsAgent.onClick(this, v);
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    Intent intent = new Intent(context, ImageShowActivity.class);
                    // putStringArrayListExtra takes an ArrayList, so the list handed to the
                    // constructor must be an ArrayList at runtime for this cast to succeed.
                    intent.putStringArrayListExtra("ImageArrayList", (ArrayList) list);
                    // pos was captured at bind time, so the viewer opens on the tile that was
                    // tapped.
                    intent.putExtra("ImagePositionForImageShow", pos);
                    context.startActivity(intent);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the single ImageView once for each inflated item, so binding does not repeat the
     * findViewById search.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_image;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_image = (ImageView) itemView.findViewById(R.id.iv_image);

        }
    }
}
