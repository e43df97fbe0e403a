/*
 * Draws a track of nodes, where each row shows a node name, a node icon and a left and a right
 * connector segment. The node's status string and isCheck flag decide the connector colours, the
 * icon and its size. Position decides which connectors are visible: the first row has no left
 * segment and the last row has no right segment, so neighbouring rows join into one line. Status
 * "0" uses a small uncheckable node, "1", "2" and "3" use the yellow, red and green node icons,
 * and a checked node in those three statuses is enlarged, bolded and marked with the up triangle.
 * Clicks pass the position and node to an optional listener.
 */
package com.zensavan.supermanager.homepage.njssignup.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.common.utils.OnItemClickListener;
import com.example.estewardslib.util.PixelUtils;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.njssignup.bean.NjsNodeListBean;

import java.util.List;

/**
 * 南极详情节点状态adapter
 */
public class NjsNodeAdapter extends RecyclerView.Adapter<NjsNodeAdapter.ViewHolder> {

    /**
     * Used for inflation, colour lookup and the dp2px conversions.
     */
    private Context context;
    /**
     * Held by reference and must not be null. Its first and last indexes drive connector
     * visibility, so after items are added or removed at the ends, the neighbouring rows must be
     * rebound to redraw their ends.
     */
    private List<NjsNodeListBean.DataBean> list;
    /**
     * Null until setOnItemClickListener is called, and clicks are dropped while it is null.
     */
    private OnItemClickListener<NjsNodeListBean.DataBean> onItemClickListener;

    public NjsNodeAdapter(Context context, List<NjsNodeListBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_declare_detail_status_node, parent, false));
    }

    @Override
    public void onBindViewHolder(final @NonNull ViewHolder holder, final int position) {
        // A position outside the list returns early and leaves the holder untouched.
        if (position < 0 || position >= list.size()) {
            return;
        }

        final NjsNodeListBean.DataBean object = list.get(position);

        holder.tv_node_name.setText(StringUtils.checkString(object.nodeName));

        // The first match wins, so in a one-item list, where position 0 is also the last, the left
        // segment is hidden and the right one is shown.
        if (position == 0) {
            holder.view_left.setVisibility(View.INVISIBLE);
            holder.view_right.setVisibility(View.VISIBLE);
        } else if (position == list.size() - 1) {
            holder.view_right.setVisibility(View.INVISIBLE);
            holder.view_left.setVisibility(View.VISIBLE);
        } else {
            holder.view_left.setVisibility(View.VISIBLE);
            holder.view_right.setVisibility(View.VISIBLE);
        }

        // Every branch below sets connector colours, name colour, icon, text size, boldness,
        // triangle visibility and icon size, so a recycled holder is fully restyled for any of the
        // four statuses.
        if (!TextUtils.isEmpty(object.nodeStatus)) {
            switch (object.nodeStatus) {
                // Status "0" ignores isCheck and always uses the unchecked look: both segments in
                // four95074, 12sp plain text in eightzeroffffff, no triangle and a 24dp icon.
                case "0":
                    holder.view_left.setBackgroundColor(ContextCompat.getColor(context, R.color.four95074));
                    holder.view_right.setBackgroundColor(ContextCompat.getColor(context, R.color.four95074));
                    holder.tv_node_name.setTextSize(12);
                    holder.tv_node_name.getPaint().setFakeBoldText(false);//取消加粗
                    holder.tv_node_name.setTextColor(ContextCompat.getColor(context, R.color.eightzeroffffff));
                    holder.iv_white_triangle_up.setVisibility(View.INVISIBLE);
                    holder.iv_node.setImageResource(R.drawable.icon_njs_no_selected_node);
                    // The holder's own layout params are changed in place and set back, which
                    // makes the view lay out again at the new size. The pixel value comes from
                    // PixelUtils.dp2px with 24.
                    ViewGroup.LayoutParams layoutParams_iv_node = holder.iv_node.getLayoutParams();
                    layoutParams_iv_node.width = PixelUtils.dp2px(24, context);//宽度
                    layoutParams_iv_node.height = PixelUtils.dp2px(24, context);//高度
                    holder.iv_node.setLayoutParams(layoutParams_iv_node);
                    break;
                // Status "1" makes the left segment white, keeps the right one four95074, makes
                // the name white and uses the yellow icon.
                case "1":
                    holder.view_left.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                    holder.view_right.setBackgroundColor(ContextCompat.getColor(context, R.color.four95074));
                    holder.tv_node_name.setTextColor(ContextCompat.getColor(context, R.color.white));
                    holder.iv_node.setImageResource(R.drawable.icon_njs_yellow_node);

                    ViewGroup.LayoutParams layoutParams_iv_yellow_node = holder.iv_node.getLayoutParams();
                    // A checked node gets 14sp bold text, a dp2px(32) by dp2px(32) icon and a
                    // visible triangle. An unchecked node gets 12sp plain text, a 24dp icon and no
                    // triangle.
                    if (object.isCheck) {
                        holder.tv_node_name.setTextSize(14);
                        holder.tv_node_name.getPaint().setFakeBoldText(true);//加粗
                        layoutParams_iv_yellow_node.width = PixelUtils.dp2px(32, context);//宽度
                        layoutParams_iv_yellow_node.height = PixelUtils.dp2px(32, context);//高度
                        holder.iv_white_triangle_up.setVisibility(View.VISIBLE);
                    } else {
                        holder.tv_node_name.setTextSize(12);
                        holder.tv_node_name.getPaint().setFakeBoldText(false);//取消加粗
                        layoutParams_iv_yellow_node.width = PixelUtils.dp2px(24, context);//宽度
                        layoutParams_iv_yellow_node.height = PixelUtils.dp2px(24, context);//高度
                        holder.iv_white_triangle_up.setVisibility(View.INVISIBLE);
                    }
                    holder.iv_node.setLayoutParams(layoutParams_iv_yellow_node);
                    break;
                // Status "2" is styled like "1", with the same segment and name colours and the
                // same checked and unchecked sizes, but uses the red icon.
                case "2":
                    holder.view_left.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                    holder.view_right.setBackgroundColor(ContextCompat.getColor(context, R.color.four95074));
                    holder.tv_node_name.setTextColor(ContextCompat.getColor(context, R.color.white));
                    holder.iv_node.setImageResource(R.drawable.icon_njs_red_node);

                    ViewGroup.LayoutParams layoutParams_iv_red_node = holder.iv_node.getLayoutParams();
                    if (object.isCheck) {
                        holder.tv_node_name.setTextSize(14);
                        holder.tv_node_name.getPaint().setFakeBoldText(true);//加粗
                        layoutParams_iv_red_node.width = PixelUtils.dp2px(32, context);//宽度
                        layoutParams_iv_red_node.height = PixelUtils.dp2px(32, context);//高度
                        holder.iv_white_triangle_up.setVisibility(View.VISIBLE);
                    } else {
                        holder.tv_node_name.setTextSize(12);
                        holder.tv_node_name.getPaint().setFakeBoldText(false);//取消加粗
                        layoutParams_iv_red_node.width = PixelUtils.dp2px(24, context);//宽度
                        layoutParams_iv_red_node.height = PixelUtils.dp2px(24, context);//高度
                        holder.iv_white_triangle_up.setVisibility(View.INVISIBLE);
                    }
                    holder.iv_node.setLayoutParams(layoutParams_iv_red_node);
                    break;
                // Status "3" makes both segments white and uses the green icon.
                case "3":
                    holder.view_left.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                    holder.view_right.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                    holder.tv_node_name.setTextColor(ContextCompat.getColor(context, R.color.white));
                    holder.iv_node.setImageResource(R.drawable.icon_njs_green_node);

                    ViewGroup.LayoutParams layoutParams_iv_green_node = holder.iv_node.getLayoutParams();
                    // The last row and every other row use the same two styles chosen by isCheck,
                    // so for status "3" the outcome depends only on isCheck.
                    if (position == list.size() - 1) { //最后1条
                        if (object.isCheck) {
                            holder.tv_node_name.setTextSize(14);
                            holder.tv_node_name.getPaint().setFakeBoldText(true);//加粗
                            layoutParams_iv_green_node.width = PixelUtils.dp2px(32, context);//宽度
                            layoutParams_iv_green_node.height = PixelUtils.dp2px(32, context);//高度
                            holder.iv_white_triangle_up.setVisibility(View.VISIBLE);
                        } else {
                            holder.tv_node_name.setTextSize(12);
                            holder.tv_node_name.getPaint().setFakeBoldText(false);//取消加粗
                            layoutParams_iv_green_node.width = PixelUtils.dp2px(24, context);//宽度
                            layoutParams_iv_green_node.height = PixelUtils.dp2px(24, context);//高度
                            holder.iv_white_triangle_up.setVisibility(View.INVISIBLE);
                        }
                    } else if (object.isCheck) {
                        holder.tv_node_name.setTextSize(14);
                        holder.tv_node_name.getPaint().setFakeBoldText(true);//加粗
                        layoutParams_iv_green_node.width = PixelUtils.dp2px(32, context);//宽度
                        layoutParams_iv_green_node.height = PixelUtils.dp2px(32, context);//高度
                        holder.iv_white_triangle_up.setVisibility(View.VISIBLE);
                    } else {
                        holder.tv_node_name.setTextSize(12);
                        holder.tv_node_name.getPaint().setFakeBoldText(false);//取消加粗
                        layoutParams_iv_green_node.width = PixelUtils.dp2px(24, context);//宽度
                        layoutParams_iv_green_node.height = PixelUtils.dp2px(24, context);//高度
                        holder.iv_white_triangle_up.setVisibility(View.INVISIBLE);
                    }
                    // Setting the params after the branch resizes the icon to whichever size was
                    // chosen.
                    holder.iv_node.setLayoutParams(layoutParams_iv_green_node);
                    break;
            }
        }


        // The listener reads the field at click time and reports the position and node from this
        // bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(v, position, object);
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener<NjsNodeListBean.DataBean> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the five child views found once for each inflated row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        View view_left;
        ImageView iv_node;
        View view_right;
        TextView tv_node_name;
        ImageView iv_white_triangle_up;

        public ViewHolder(View itemView) {
            super(itemView);
            view_left = itemView.findViewById(R.id.view_left);
            iv_node = itemView.findViewById(R.id.iv_node);
            view_right = itemView.findViewById(R.id.view_right);
            tv_node_name = itemView.findViewById(R.id.tv_node_name);
            iv_white_triangle_up = itemView.findViewById(R.id.iv_white_triangle_up);
        }
    }
}
