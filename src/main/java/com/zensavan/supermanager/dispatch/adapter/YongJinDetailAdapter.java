/*
 * Fills a ListView with commission entries, reusing rows through convertView and a tagged
 * ViewHolder. getView styles each row from item.type. Type "0" rows are withdrawals, with an icon,
 * an arrow, a minus-signed amount and a status taken from fundStatus. Type "1" rows are earnings,
 * with the item's title, a plus-signed amount and no status or arrow. Every row gets a click
 * listener that opens BrokerageWithdrawDetailActivity with the item as the "item" extra, but type
 * "1" rows are disabled, so touches on them do not fire it.
 */
package com.zensavan.supermanager.dispatch.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.dispatch.BrokerageWithdrawDetailActivity;
import com.zensavan.supermanager.dispatch.bean.YongJinTiXian;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

/**
 * des: "佣金"里面的Adapter
 */
public class YongJinDetailAdapter extends BaseAdapter {

    private Activity activity;
    /**
     * Held by reference. getCount, getItem and getView index it directly, so positions must stay
     * within its size.
     */
    private List<YongJinTiXian> list;

    public YongJinDetailAdapter(Activity activity, List<YongJinTiXian> list) {
        this.activity = activity;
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
        // The position doubles as the id, so an entry's id changes when entries before it are
        // added or removed.
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Read before the view is prepared, because the click listener below captures this exact
        // item.
        final YongJinTiXian item = list.get(position);
        ViewHolder holder = null;
        // Only a fresh row is inflated and searched. A recycled row returns its holder from the
        // tag set below.
        if (convertView == null) {
            // Inflating with a null parent drops the layout root's own layout params, which the
            // InflateParams suppression accepts.
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_yongjin_detail, null);
            holder = new ViewHolder();
            holder.iv_yongjing_type = (ImageView) convertView.findViewById(R.id.iv_yongjing_type);
            holder.iv_youjiantou = (ImageView) convertView.findViewById(R.id.iv_youjiantou);
            holder.tv_task_title = (TextView) convertView.findViewById(R.id.tv_task_title);
            holder.tv_task_date = (TextView) convertView.findViewById(R.id.tv_task_date);
            holder.tv_yongjin_price = (TextView) convertView.findViewById(R.id.tv_yongjin_price);
            holder.tv_tixian_status = (TextView) convertView.findViewById(R.id.tv_tixian_status);
            holder.tv_danwei = (TextView) convertView.findViewById(R.id.tv_danwei);
            // Stores the holder on the row so later calls skip findViewById.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // An empty type skips all type-specific styling. Only the date and the click listener
        // below are set.
        if (!TextUtils.isEmpty(item.type)) {
            if (item.type.equals("0")) {//0.提现
                //可用
                convertView.setEnabled(true);
                //提现图标
                holder.iv_yongjing_type.setImageResource(R.drawable.icon_yongjing_tixian);
                //显示右箭头
                holder.iv_youjiantou.setVisibility(View.VISIBLE);
                // Both type branches set the enabled state, icon, arrow, colors and status
                // visibility, because a recycled row may come from the other type. The withdrawal
                // title is fixed, and the price and unit share the six2 color.
                holder.tv_task_title.setText("佣金提现");
                holder.tv_yongjin_price.setTextColor(ContextCompat.getColor(activity, R.color.six2));
                holder.tv_danwei.setTextColor(ContextCompat.getColor(activity, R.color.six2));
                holder.tv_tixian_status.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.tv_tixian_status, View.VISIBLE);
                if (!TextUtils.isEmpty(item.amount)) {
                    // An amount of "50" displays as -50. An empty amount clears the text instead
                    // of leaving a recycled value.
                    holder.tv_yongjin_price.setText(String.format("-%s", item.amount));
                } else {
                    holder.tv_yongjin_price.setText("");
                }
                if (!TextUtils.isEmpty(item.fundStatus)) {
                    // A fundStatus not listed here, or an empty one, sets no status text or color.
                    switch (item.fundStatus) {
                        case "PROCESSING"://处理中
                            holder.tv_tixian_status.setText("提现中");

                            holder.tv_tixian_status.setTextColor(ContextCompat.getColor(activity, R.color.main_blue));
                            break;
                        case "SUCCESS"://成功
                            holder.tv_tixian_status.setText("提现成功");
                            holder.tv_tixian_status.setTextColor(ContextCompat.getColor(activity, R.color.a0a0a0));
                            break;
                        case "FAIL"://失败
                            holder.tv_tixian_status.setText("提现失败");
                            holder.tv_tixian_status.setTextColor(ContextCompat.getColor(activity, R.color.ff8000));
                            break;
                        case "CLOSE"://已关闭
                            holder.tv_tixian_status.setText("交易关闭");
                            holder.tv_tixian_status.setTextColor(ContextCompat.getColor(activity, R.color.a0a0a0));
                            break;

                        default:
                            break;
                    }
                }

            } else if (item.type.equals("1")) {
                //不可用
                convertView.setEnabled(false);
                //佣金图标
                holder.iv_yongjing_type.setImageResource(R.drawable.icon_yongjing_reward);
                //不显示右箭头
                holder.iv_youjiantou.setVisibility(View.GONE);
                // An empty title is cleared so a recycled row does not show another entry's title.
                if (!TextUtils.isEmpty(item.title)) {
                    holder.tv_task_title.setText(item.title);
                } else {
                    holder.tv_task_title.setText("");
                }
                // Earnings use main_blue for both the price and its unit, in place of the
                // withdrawal color six2.
                holder.tv_yongjin_price.setTextColor(ContextCompat.getColor(activity, R.color.main_blue));
                holder.tv_danwei.setTextColor(ContextCompat.getColor(activity, R.color.main_blue));
                holder.tv_tixian_status.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.tv_tixian_status, View.GONE);
                if (!TextUtils.isEmpty(item.amount)) {
                    // An amount of "50" displays as +50, the opposite sign from withdrawals.
                    holder.tv_yongjin_price.setText(String.format("+%s", item.amount));
                } else {
                    holder.tv_yongjin_price.setText("");
                }
            }
        }
        // An empty createTime clears the date text.
        if (!TextUtils.isEmpty(item.createTime)) {
            holder.tv_task_date.setText(item.createTime);
        } else {
            holder.tv_task_date.setText("");
        }
        // Set on every getView so the listener holds this position's item rather than the one the
        // recycled row first showed.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Intent intent = new Intent(activity, BrokerageWithdrawDetailActivity.class);
                // putExtra accepts the item only if it is Serializable or Parcelable, so
                // YongJinTiXian must be one of these for this call to compile.
                intent.putExtra("item", item);
                // Started from the Activity given to the constructor, so no new-task flag is
                // needed.
                activity.startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        return convertView;
    }

    /**
     * Plain holder kept in the row's tag, caching the seven views looked up on first inflation.
     */
    class ViewHolder {
        ImageView iv_yongjing_type;
        ImageView iv_youjiantou;
        TextView tv_task_title;
        TextView tv_task_date;
        TextView tv_yongjin_price;
        TextView tv_tixian_status;
        TextView tv_danwei;
    }
}
