/*
 * Shows each OtherDecision as an editable text row with a character counter in the form n/200字.
 * Edits are trimmed and stored into decisoLlist of the hosting activity at the row's position.
 * Because of this, the Activity passed in must be an OtherDecisionActivity.
 */
package com.zensavan.supermanager.homepage.huiyiqiandao.adapter;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.huiyiqiandao.Bean.OtherDecision;
import com.zensavan.supermanager.homepage.huiyiqiandao.OtherDecisionActivity;

import java.util.ArrayList;

public class OtherDecisionAdapter extends BaseAdapter {
    private Activity activity;

    private ArrayList<OtherDecision> list;

    public OtherDecisionAdapter(Activity activity, ArrayList<OtherDecision> list) {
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
        return position;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Each call inflates a new row and a new ViewHolder; the holder is a local grouping and is
        // not kept on the view.
        View v = LayoutInflater.from(activity).inflate(R.layout.item_other_decision, null);
        final ViewHolder holder = new ViewHolder();
        holder.et_decision = (EditText) v.findViewById(R.id.et_decision);
        holder.tv_num = (TextView) v.findViewById(R.id.tv_num);

        // Empty rows get an ordinal hint only at the first three positions; from position 3 on, no
        // hint is set.
        if (list.get(position).text.equals("")) {
            if (position == 0) {
                holder.et_decision.setHint("第一条");
            } else if (position == 1) {
                holder.et_decision.setHint("第二条");
            } else if (position == 2) {
                holder.et_decision.setHint("第三条");
            }
        }
        // The stored text is set before the watcher is attached, so loading it does not write back
        // to the activity.
        holder.et_decision.setText(list.get(position).text);
        if (!list.get(position).equals("")) {
            holder.tv_num.setText(list.get(position).text.toString().length() + "/200字");
        }

        holder.et_decision.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                ((OtherDecisionActivity) activity).decisoLlist.get(position).text = s.toString().trim();
                // After each change, the trimmed text is stored and the counter shows its length.
                // For example, "  ab " is stored as "ab" and shows 2/200字.
                holder.tv_num.setText(s.toString().trim().length() + "/200字");
            }
        });

        return v;

    }


    /**
     * Groups the text field and the counter so the watcher can update the counter of its own row.
     */
    class ViewHolder {
        EditText et_decision;
        TextView tv_num;
    }

}
