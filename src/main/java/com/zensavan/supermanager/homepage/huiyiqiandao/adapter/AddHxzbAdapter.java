/*
 * Each row is inflated again for every bind, and its inputs write straight back into that row's
 * Hxzb, so the list itself holds the edited state. The plantype code picks the label and, through
 * bind, which of the amount, org count and proportion boxes are shown. Choosing a supervisor
 * starts ChooseSupervisorActivity for a result with request code 100 and the row position, so the
 * host activity must handle that result. The finish date comes from a date-only picker and must be
 * later than now.
 */
package com.zensavan.supermanager.homepage.huiyiqiandao.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.common.utils.CaledarUtils;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.huiyiqiandao.Bean.Hxzb;
import com.zensavan.supermanager.homepage.huiyiqiandao.ChooseSupervisorActivity;

import java.util.ArrayList;
import java.util.Date;

/*经营指标的编辑行：按计划类型显示目标额/家数/占比，选择责任人与完成时间；未填的目标记为"-1"*/
public class AddHxzbAdapter extends BaseAdapter {
    private Activity activity;
    /**
     * Edits are written into these same Hxzb objects; nothing is copied.
     */
    private ArrayList<Hxzb> list;

    public AddHxzbAdapter(Activity activity, ArrayList<Hxzb> list) {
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
        // A new view is inflated every time and convertView is ignored, so each bind adds watchers
        // only to fresh boxes. Reused rows would pile up TextWatchers that write into the wrong
        // Hxzb.
        convertView = LayoutInflater.from(activity).inflate(R.layout.item_hxzb, null);
        // Declared final so the watchers and listeners below capture this row's Hxzb.
        final Hxzb hxzb = list.get(position);
        String type = hxzb.plantype;
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(name(type));
        // Field indexes 0, 1 and 2 select amount, orgnum and proportion. Examples: plantype "12"
        // shows amount and proportion, "2" shows amount and org count, "8" shows proportion only,
        // and a code in none of the lists hides all three.
        EditText amount = bind(convertView, R.id.et_amount, "1 7 9 2 12", type, hxzb.amount, 0, hxzb);
        bind(convertView, R.id.et_orgnum, "2 10 11", type, hxzb.orgnum, 1, hxzb);
        bind(convertView, R.id.et_proportion, "8 12", type, hxzb.proportion, 2, hxzb);
        // Type "2" gets the sales-amount hint and all other types the generic target hint; both
        // are in units of ten thousand.
        amount.setHint("2".equals(type) ? "目标销售额（万）" : "目标（万）");
        ((TextView) convertView.findViewById(R.id.tv_supervisor)).setText(hxzb.supervisor);
        final TextView finishday = (TextView) convertView.findViewById(R.id.tv_complete_time);
        finishday.setText(hxzb.finishday);
        EditText detail = (EditText) convertView.findViewById(R.id.et_detail);
        // The model keeps a trimmed copy, so spaces typed around the text are dropped from
        // hxzb.detail but stay visible in the box.
        detail.setText(hxzb.detail);
        detail.addTextChangedListener(new Watcher() {
            @Override
            public void afterTextChanged(Editable s) {
                hxzb.detail = s.toString().trim();
            }
        });
        convertView.findViewById(R.id.ll_choose_supervisor).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ChooseSupervisorActivity.class);
                // The position lets the returned result say which row's supervisor to set; the org
                // code and name come from this activity's own intent extras.
                intent.putExtra("position", position);
                intent.putExtra("orgcode", activity.getIntent().getStringExtra("orgcode"));
                intent.putExtra("orgname", activity.getIntent().getStringExtra("orgname"));
                activity.startActivityForResult(intent, 100);
            }
        });
        convertView.findViewById(R.id.ll_choose_complete_time).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setType shows only the year, month and day columns; the listener runs when the
                // user confirms a choice.
                new TimePickerBuilder(activity, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // Any date not strictly after this instant is refused with a toast and
                        // leaves finishday unchanged.
                        if (date.getTime() <= System.currentTimeMillis()) {
                            ShowUtil.showToast(activity, "完成时间不能小于当前时间");
                        } else {
                            // Stored as zero-padded year-month-day text, which is also what the
                            // row shows.
                            hxzb.finishday = CaledarUtils.getStringByFormat(date, "yyyy-MM-dd");
                            finishday.setText(hxzb.finishday);
                        }
                    }
                }).setType(new boolean[]{true, true, true, false, false, false}).build().show();
            }
        });
        return convertView;
    }

    /**
     * Shows the box only when type is one of the space-separated codes and fills it from value.
     * Later edits go to the field chosen by field: 0 is amount, 1 is orgnum, and anything else is
     * proportion. The box is returned so the caller can adjust it further.
     */
    private EditText bind(View row, int id, String types, String type, String value, final int field, final Hxzb hxzb) {
        EditText edit = (EditText) row.findViewById(id);
        // Padding both sides with spaces makes the match whole-token: " 1 " is found in " 1 7 9 2
        // 12 " but not in " 2 10 11 ", where the 1s are followed by digits.
        edit.setVisibility((" " + types + " ").contains(" " + type + " ") ? View.VISIBLE : View.GONE);
        // "-1" is the stored marker for blank, so it is shown as an empty box rather than as text.
        edit.setText("-1".equals(value) ? "" : value);
        // Added after setText so that filling the box does not fire a write-back.
        edit.addTextChangedListener(new Watcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Blank or whitespace-only input is stored as "-1"; for example, typing " 35 "
                // stores "35", and clearing the box stores "-1".
                String v = s.toString().trim().isEmpty() ? "-1" : s.toString().trim();
                if (field == 0) hxzb.amount = v;
                else if (field == 1) hxzb.orgnum = v;
                else hxzb.proportion = v;
            }
        });
        return edit;
    }

    /**
     * Maps plantype to its label, and unknown codes give an empty label. A null type throws
     * NullPointerException from the string switch, so plantype must be set.
     */
    private static String name(String type) {
        switch (type) {
            case "1": return "销售达成";
            case "2": return "VIP会员发展";
            case "7": return "税前利润";
            case "8": return "毛利率";
            case "9": return "现金流";
            case "10": return "新增交易会员店";
            case "11": return "新增TOP店";
            case "12": return "会员店采购额及占比";
            default: return "";
        }
    }

    /**
     * No-op before and on-change callbacks, so the row watchers only need to implement
     * afterTextChanged.
     */
    private abstract static class Watcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }
}
