/*
 * Shows analysis counters as cards. Each card's background, icon, title and caption are chosen
 * from the entry's type code, and its count comes from itemNum. Types "1" and "2" each have a
 * fixed gradient, image and pair of Chinese texts. Tapping a card passes the position and entry to
 * the listener set through setOnItemClickListener.
 */
package com.zensavan.supermanager.fragment.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.common.utils.OnItemClickListener;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.fragment.bean.IntelligenceAnalysisListBean;

import java.util.List;

public class DataOverviewIntelligenceAnalysisListAdapter extends RecyclerView.Adapter<DataOverviewIntelligenceAnalysisListAdapter.ViewHolder> {

    private Context context;
    /**
     * Held by reference and read on every bind and count, so the caller must notify this adapter
     * after editing it.
     */
    private List<IntelligenceAnalysisListBean.CountList> list;
    /**
     * Null until setOnItemClickListener is called; taps are ignored until then.
     */
    private OnItemClickListener<IntelligenceAnalysisListBean.CountList> onItemClickListener;

    public DataOverviewIntelligenceAnalysisListAdapter(Context context, List<IntelligenceAnalysisListBean.CountList> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_data_overview_intelligence_analysis, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // An out-of-range position returns before any view is touched.
        if(position<0 || position>=list.size()){
            return;
        }
        final IntelligenceAnalysisListBean.CountList item = list.get(position);

        // Only types "1" and "2" are styled. An empty type, or any other code, leaves the
        // background, icon, title and caption as the recycled view last had them; only the count
        // is refreshed.
        if(!TextUtils.isEmpty(item.type)){
            if("1".equals(item.type)){
                holder.ll_bg.setBackgroundResource(R.drawable.bg_1d99ff_gradient_6dp);
                holder.iv_type.setImageResource(R.drawable.bg_dialog_dhtj);
                holder.tv_name.setText("智能带货推荐");
                holder.tv_text1.setText("款意向采购商品");
            }else if("2".equals(item.type)){
                holder.ll_bg.setBackgroundResource(R.drawable.bg_ff8000_gradient_6dp);
                holder.iv_type.setImageResource(R.drawable.bg_dialog_yhqgj);
                holder.tv_name.setText("优惠券跟进");
                holder.tv_text1.setText("张优惠券即将失效");
            }
        }
        // The count gets one space on each side, so itemNum "12" is shown as " 12 ". "0" is passed
        // to StringUtils.checkString as the fallback argument.
        holder.tv_total_num.setText(" "+ StringUtils.checkString(item.itemNum, "0")+" ");

        // A new listener is set on each bind. It reports the position and item captured at this
        // bind, and only calls through when a listener is present.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemClickListener!=null){
                    onItemClickListener.onClick(v, position, item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        LinearLayout ll_bg;
        TextView tv_name;
        TextView tv_total_num;
        TextView tv_text1;
        ImageView iv_type;

        public ViewHolder(View itemView) {
            super(itemView);
            ll_bg = (LinearLayout) itemView.findViewById(R.id.ll_bg);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_total_num = (TextView) itemView.findViewById(R.id.tv_total_num);
            tv_text1 = (TextView) itemView.findViewById(R.id.tv_text1);
            iv_type = (ImageView) itemView.findViewById(R.id.iv_type);
        }
    }

    /**
     * Stored for later taps; calling it again replaces the previous listener for all rows.
     */
    public void setOnItemClickListener(final OnItemClickListener<IntelligenceAnalysisListBean.CountList> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
