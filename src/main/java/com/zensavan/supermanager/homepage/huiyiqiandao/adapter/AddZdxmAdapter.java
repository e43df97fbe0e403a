/*
 * Binds one editable row per Hxzb entry for the meeting plan screen: a type label, a target text,
 * a supervisor, a completion date and a detail text. Values are read from the list passed to the
 * constructor. Every edit, picked date and delete is written into the static
 * HuiYiZdxmActivity.list at the same position, so both lists must hold the same rows in the same
 * order. Choosing a supervisor is handed to ChooseSupervisorActivity through
 * startActivityForResult on the host, which must be a HuiYiZdxmActivity. Delete blanks a row's
 * fields and asks the list to rebind.
 */
package com.zensavan.supermanager.homepage.huiyiqiandao.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.example.estewardslib.util.ShowUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.common.utils.CaledarUtils;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.huiyiqiandao.Bean.Hxzb;
import com.zensavan.supermanager.homepage.huiyiqiandao.ChooseSupervisorActivity;
import com.zensavan.supermanager.homepage.huiyiqiandao.HuiYiZdxmActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.Date;

public class AddZdxmAdapter extends BaseAdapter {
    private Activity activity;
    private ArrayList<Hxzb> list;
    /**
     * Used only to hide the soft keyboard of whichever view has focus, just before the date picker
     * is shown.
     */
    private InputMethodManager manager;

    public AddZdxmAdapter(Activity activity,  ArrayList<Hxzb> list) {
        this.activity = activity;
        this.list = list;
        manager = (InputMethodManager)activity.getSystemService(activity.INPUT_METHOD_SERVICE);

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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored, so each binding starts
        // from layout defaults. Listeners from earlier bindings are never stacked onto the same
        // EditText.
        convertView= LayoutInflater.from(activity).inflate(R.layout.item_zdxm,null);
       final ViewHolder holder = new ViewHolder();
        holder.tv_name = (TextView)convertView.findViewById(R.id.tv_name);
        holder.et_benyue_mubiao = (EditText)convertView.findViewById(R.id.et_benyue_mubiao);
        holder.tv_mubiao_num = (TextView)convertView.findViewById(R.id.tv_mubiao_num);
        holder.tv_supervisor = (TextView)convertView.findViewById(R.id.tv_supervisor);
        holder.ll_choose_supervisor = (LinearLayout)convertView.findViewById(R.id.ll_choose_supervisor);
        holder.et_xingdong_jihua = (EditText)convertView.findViewById(R.id.et_xingdong_jihua);
        holder.tv_num = (TextView)convertView.findViewById(R.id.tv_num);
        holder.tv_complete_time = (TextView)convertView.findViewById(R.id.tv_complete_time);
        holder.ll_choose_complete_time = (LinearLayout)convertView.findViewById(R.id.ll_choose_complete_time);
        holder.ll_delete = (LinearLayout)convertView.findViewById(R.id.ll_delete);
        // plantype "5" and "6" pick the two label texts; any other value leaves the layout's
        // default label. plantype must be non-null here or equals throws.
        if (list.get(position).plantype.equals("5")){
            holder.tv_name.setText("竞赛");
        }else if (list.get(position).plantype.equals("6")){
            holder.tv_name.setText("活动(总部)");
        }
        holder.et_benyue_mubiao.setText(list.get(position).target);
        // This watcher is attached after the stored target is set, so binding a row does not fire
        // it. Only an edit writes target back and sets amount, orgnum and proportion to "0".
        holder.et_benyue_mubiao.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
            HuiYiZdxmActivity.list.get(position).target= editable.toString().trim();
                HuiYiZdxmActivity.list.get(position).amount= "0";
                HuiYiZdxmActivity.list.get(position).orgnum= "0";
                HuiYiZdxmActivity.list.get(position).proportion= "0";



                // The counter shows the untrimmed length while target stores the trimmed text,
                // e.g. typing " abc " shows 5/20 but stores abc.
                holder.tv_mubiao_num.setText(editable.toString().length()+"/20字");
            }
        });
        // The counter is filled only for a non-empty stored target, otherwise it keeps the layout
        // default; target must be non-null here.
        if (!list.get(position).target.equals("")){
            holder.tv_mubiao_num.setText(list.get(position).target.toString().length()+"/20字");
        }
        holder.tv_supervisor.setText(list.get(position).supervisor);
        holder.tv_complete_time.setText(list.get(position).finishday);
        holder.et_xingdong_jihua.setText(list.get(position).detail);
        // Same rule as for target: the 50-character counter is shown only when the stored detail
        // is non-empty, and detail must be non-null.
        if (!list.get(position).detail.equals("")){
            holder.tv_num.setText(list.get(position).detail.toString().length()+"/50字");

        }
        holder.ll_choose_supervisor.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                Intent intent = new Intent(activity, ChooseSupervisorActivity.class);
                // The row position travels with request code 100 so the returned supervisor can be
                // matched to this row. orgcode and orgname are read from the host, which this cast
                // requires to be a HuiYiZdxmActivity.
                intent.putExtra("position", position);
                intent.putExtra("orgcode", ((HuiYiZdxmActivity) activity).orgcode);
                intent.putExtra("orgname", ((HuiYiZdxmActivity) activity).orgname);
                activity.startActivityForResult(intent, 100);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        holder.ll_choose_complete_time.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                View focusView = activity.getCurrentFocus();
                if (focusView != null) {
                    manager.hideSoftInputFromWindow(focusView.getWindowToken(), 2); //隐藏键盘
                }
                new TimePickerBuilder(activity, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // A chosen instant at or before now is refused with a toast and nothing is
                        // stored. Otherwise the same yyyy-MM-dd string is both shown in the row
                        // and written into finishday.
                        if (date.getTime()<=System.currentTimeMillis()){
                            ShowUtil.showToast(activity,"完成时间不能小于当前时间");
                        }else{
                            holder.tv_complete_time.setText(CaledarUtils.getStringByFormat(date, "yyyy-MM-dd"));
                                    HuiYiZdxmActivity.list.get(position).finishday= CaledarUtils.getStringByFormat(date, "yyyy-MM-dd");

                        }


                    }
                }).setType(new boolean[]{true, true, true, false, false, false})
                        .setCancelText("完成时间")
                        .setSubmitText("确定")
                        .setSubmitColor(activity.getResources().getColor(R.color.main_blue))
                        .setCancelColor(activity.getResources().getColor(R.color.six2))
                        .isCenterLabel(false)
                        .build()
                        .show();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        holder.et_xingdong_jihua.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // detail is stored trimmed while the counter counts untrimmed characters, so
                // trailing spaces raise the count without reaching the stored text.
                HuiYiZdxmActivity.list.get(position).detail = editable.toString().trim();
                holder.tv_num.setText(editable.toString().length()+"/50字");
            }
        });
        holder.ll_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Delete keeps the row itself along with plantype, amount, orgnum and proportion;
                // only these four fields are blanked. notifyDataSetChanged then rebinds every row
                // so the emptied values appear, and getCount stays the same.
                HuiYiZdxmActivity.list.get(position).target = "";
                HuiYiZdxmActivity.list.get(position).supervisor = "";
                HuiYiZdxmActivity.list.get(position).finishday = "";
                HuiYiZdxmActivity.list.get(position).detail = "";
                notifyDataSetChanged();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        return convertView;
    }
    /**
     * Not kept as a view tag: a new holder is built in each getView call and captured by that
     * row's listeners, which update its counters and date.
     */
    class ViewHolder{
        TextView tv_name;
        EditText et_benyue_mubiao;
        TextView tv_mubiao_num;
        TextView tv_supervisor;
        LinearLayout ll_choose_supervisor;
        EditText et_xingdong_jihua;
        TextView tv_num;
        TextView tv_complete_time;
        LinearLayout ll_choose_complete_time;
        LinearLayout ll_delete;
    }
}
