/*
 * Shows the child options of one service type as selectable rows and returns the tapped option to
 * whoever started the hosting activity. A row is highlighted when its id equals the title_id
 * field, which is read from the hosting ChooseServiceTypeActivity on every bind, so the activity
 * must be of that type or the cast fails. Tapping a row puts the adapter's type_id and the row's
 * id and value into the result intent and finishes the activity.
 */
package com.zensavan.supermanager.homepage.fuwuweihu.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.fuwuweihu.ChooseServiceTypeActivity;
import com.zensavan.supermanager.homepage.fuwuweihu.bean.ServiceShaixuanBean;

import java.util.ArrayList;

public class ChooseServiceTypeChildAdapter extends BaseAdapter {
    private Activity activity;
    private ArrayList<ServiceShaixuanBean.CList> list;
    /**
     * Parent type identifier, the same for every row. It is only echoed back in the result intent
     * and is never compared.
     */
    private String type_id;

    public ChooseServiceTypeChildAdapter(Activity activity, ArrayList<ServiceShaixuanBean.CList> list,
                                         String type_id) {
        this.activity = activity;
        this.list = list;
        this.type_id = type_id;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final ServiceShaixuanBean.CList bean = list.get(i);
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.item_service_type, null);
            holder = new ViewHolder();
            holder.tv_fuwu_type = view.findViewById(R.id.tv_service_type);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.tv_fuwu_type.setText(StringUtils.checkString(bean.value));

        // The selected id comes from the activity rather than the adapter, so after the activity
        // changes title_id, a notifyDataSetChanged is enough to move the highlight. bean.id must
        // be non-null here because equals is called on it.
        if (bean.id.equals(((ChooseServiceTypeActivity) activity).title_id)) {
            holder.tv_fuwu_type.setTextColor(activity.getResources().getColor(R.color.main_blue));
            holder.tv_fuwu_type.setBackgroundResource(R.drawable.bg_check);
            holder.tv_fuwu_type.getPaint().setFakeBoldText(true);
        } else {
            // A recycled view may still carry selected styling, so colour, background and bold are
            // all reset together.
            holder.tv_fuwu_type.setTextColor(activity.getResources().getColor(R.color.six2));
            holder.tv_fuwu_type.setBackgroundResource(R.drawable.bg_no_check);
            holder.tv_fuwu_type.getPaint().setFakeBoldText(false);
        }

        // A new listener is attached on every bind, so a recycled view always reports the row it
        // currently shows, not the row it was created for.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("type_id", type_id);
                intent.putExtra("title_id", bean.id);
                intent.putExtra("title_name", bean.value);
                // Without RESULT_OK, the caller's onActivityResult would treat the choice as
                // cancelled.
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        });
        return view;
    }

    class ViewHolder {
        private TextView tv_fuwu_type;
    }
}
