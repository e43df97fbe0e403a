/*
 * Binds KPI cards, each showing a name, a finished amount with its unit, a progress text and a
 * status bubble. How the finished amount is shown depends on the unit. The earlyWarningType code
 * is first mapped to a style index, which then chooses the bubble drawable, the label, the text
 * color of amount and unit, and the card background. Binding reads the holder's adapter position
 * instead of the position argument. A tap passes that position and the item to the listener set
 * through setOnItemClickListener.
 */
package com.zensavan.supermanager.fragment.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.common.utils.OnItemClickListener;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.bean.HomePageKpiBean;
import com.zensavan.supermanager.util.FormatUtils;

import java.util.List;
import java.util.Locale;

public class HomePageKpiAdapter extends RecyclerView.Adapter<HomePageKpiAdapter.ViewHolder>{
    private Context mContext;
    /**
     * Held by reference; changes the caller makes appear only after the caller notifies this
     * adapter.
     */
    private List<HomePageKpiBean.Kpi> mList;
    private OnItemClickListener<HomePageKpiBean.Kpi> onItemClickListener;

    public HomePageKpiAdapter(Context context, List<HomePageKpiBean.Kpi> list){
        this.mContext = context;
        this.mList = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_kpi_full, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int bindPosition) {
        // getAdapterPosition can return RecyclerView.NO_POSITION (-1); the range check below turns
        // that into an early return with no rebinding.
        final int position = holder.getAdapterPosition();
        if(position<0 || position >= mList.size()){
            return;
        }
        final HomePageKpiBean.Kpi item = mList.get(position);

        holder.tv_name.setText(StringUtils.checkString(item.name));

        // The finished value is set only when the unit is non-empty; otherwise value and unit are
        // cleared. For unit "万", a value containing "." goes through FormatUtils.formatPrice, a
        // whole number is shown as given, and an empty value shows "0". Any other unit shows
        // finish, or "0".
        if(!TextUtils.isEmpty(item.unit)){
            holder.tv_unit.setText(StringUtils.checkString(item.unit));
            if(item.unit.equals("万")){
                if(!TextUtils.isEmpty(item.finish)){
                    // The test is only for a literal dot, so a value such as "1,234" is shown
                    // unchanged.
                    if(item.finish.contains(".")){
                        holder.tv_finish.setText(FormatUtils.formatPrice(item.finish));
                    }else{
                        holder.tv_finish.setText(item.finish);
                    }
                }else{
                    holder.tv_finish.setText("0");
                }
            }else {
                holder.tv_finish.setText(StringUtils.checkString(item.finish, "0"));
            }
        }else {
            holder.tv_unit.setText("");
            holder.tv_finish.setText("");
        }

        if(!TextUtils.isEmpty(item.finishPercentage)){
            // Locale.CHINA fixes the formatting locale. The value is inserted as given, so
            // finishPercentage "75%" becomes "进度75%", and "75" becomes "进度75" with no percent sign
            // added.
            holder.tv_percent.setText(String.format(Locale.CHINA,"进度%s", item.finishPercentage));
        } else {
            holder.tv_percent.setText("");
        }

        //earlyWarningType 1:抓紧哦, 2:进度稳, 3:已完成, 空:进度稳
        int type = -1;
        if(!TextUtils.isEmpty(item.earlyWarningType)){
            // A switch on a String compares with equals, so codes must match exactly; " 1" or "01"
            // leaves type at -1.
            switch (item.earlyWarningType){
                case "3":
                    type = 2;break;
                case "2":
                    type = 0;break;
                case "1":
                    type = 1;break;
            }
        }else {
            type = 0;
        }

        // Indexes 0 and 2 share the blue bubble, main_blue text and normal background, and differ
        // only in the label. Index 1 uses the orange bubble, ff8000 text and the warning
        // background. Type -1 matches no case, so the bubble, colors and background stay as the
        // recycled view last had them.
        switch (type){
            case 0:
                holder.tv_type.setBackgroundResource(R.drawable.icon_blue_qipao);
                holder.tv_type.setText("进度稳");
                holder.tv_finish.setTextColor(ContextCompat.getColor(mContext, R.color.main_blue));
                holder.tv_unit.setTextColor(ContextCompat.getColor(mContext, R.color.main_blue));
                holder.itemView.setBackgroundResource(R.drawable.bg_kpi_normal);
                break;
            case 1:
                holder.tv_type.setBackgroundResource(R.drawable.icon_orange_qipao);
                holder.tv_type.setText("抓紧哦");
                holder.tv_finish.setTextColor(ContextCompat.getColor(mContext, R.color.ff8000));
                holder.tv_unit.setTextColor(ContextCompat.getColor(mContext, R.color.ff8000));
                holder.itemView.setBackgroundResource(R.drawable.bg_kpi_warning);
                break;
            case 2:
                holder.tv_type.setBackgroundResource(R.drawable.icon_blue_qipao);
                holder.tv_type.setText("已完成");
                holder.tv_finish.setTextColor(ContextCompat.getColor(mContext, R.color.main_blue));
                holder.tv_unit.setTextColor(ContextCompat.getColor(mContext, R.color.main_blue));
                holder.itemView.setBackgroundResource(R.drawable.bg_kpi_normal);
                break;
        }

        // Replaced on each bind. It passes the adapter position read at bind time and the item,
        // and does nothing while no listener is set.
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
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        TextView tv_name;
        TextView tv_finish;
        TextView tv_unit;
        TextView tv_percent;
        TextView tv_type;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_finish = (TextView) itemView.findViewById(R.id.tv_finish);
            tv_unit = (TextView) itemView.findViewById(R.id.tv_unit);
            tv_percent = (TextView) itemView.findViewById(R.id.tv_percent);
            tv_type = (TextView) itemView.findViewById(R.id.tv_type);
        }
    }

    /**
     * Each tap reads the current listener, so setting it after the list is shown still takes
     * effect.
     */
    public void setOnItemClickListener(final OnItemClickListener<HomePageKpiBean.Kpi> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
