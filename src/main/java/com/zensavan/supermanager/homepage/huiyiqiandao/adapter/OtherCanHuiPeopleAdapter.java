/*
 * Shows one editable name row per Contact in a ListView, with a delete button on each row. Counts
 * and initial names come from the list passed in. Typed text and deletions go straight to the
 * static list held by OtherCanHuiPeopleActivity, at the row's position. A delete that leaves fewer
 * than five entries shows the activity's add area again.
 */
package com.zensavan.supermanager.homepage.huiyiqiandao.adapter;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.contacts.bean.Contact;
import com.zensavan.supermanager.homepage.huiyiqiandao.OtherCanHuiPeopleActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;

public class OtherCanHuiPeopleAdapter extends BaseAdapter {
    private Activity activity;
    private ArrayList<Contact> list;


    public OtherCanHuiPeopleAdapter(Activity activity, ArrayList<Contact> list) {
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
        // The id is the position, so ids shift when rows are removed.
        return position;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A new row is inflated on every call, ignoring convertView, so each row gets fresh
        // listeners bound to its own position.
        final View v = LayoutInflater.from(activity).inflate(R.layout.item_other_canhui_people, null);
        final EditText et_name = (EditText) v.findViewById(R.id.et_name);
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);//软键盘始终显示

        ImageView iv_delete = (ImageView) v.findViewById(R.id.iv_delete);
        // A null name skips setText, leaving the field as inflated.
        if (list.get(position).getName() != null) {
            et_name.setText(list.get(position).getName());
        }


        //删除
        iv_delete.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Removes the entry at the position captured when this row was built, then
                // redraws. Once fewer than 5 entries remain, the add area becomes visible; for
                // example, deleting from 5 leaves 4 and shows it.
                OtherCanHuiPeopleActivity.list.remove(position);
                notifyDataSetChanged();
                if (OtherCanHuiPeopleActivity.list.size() < 5) {
                    LinearLayout ll_total_add = OtherCanHuiPeopleActivity.ll_total_add;
                    ll_total_add.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(ll_total_add, View.VISIBLE);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        et_name.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Writes every edit into the entry at this row's position in the activity's static
                // list.
                OtherCanHuiPeopleActivity.list.get(position).setName(s.toString());
            }
        });

        //焦点及光标
        if (position == list.size() - 1) {//光标在new
            et_name.requestFocus();//获得焦点
        } else {//光标不在new
            et_name.clearFocus();
        }

        return v;
    }

}
