/*
 * Fills one list row per Hxzb entry with a label and a fill-in status line, both chosen from the
 * entry's plantype string. The label is fixed per plantype. The status checks the fields that
 * plantype needs against "-1" or emptiness and picks one of three outcomes: complete with the
 * target shown, untouched with a hint, or partial with a hint asking to finish. Rows are recycled
 * through a ViewHolder kept in each row view's tag.
 */
package com.zensavan.supermanager.homepage.huiyiqiandao.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.huiyiqiandao.Bean.Hxzb;

import java.util.ArrayList;

public class HxzbZhanKaiAdapter extends BaseAdapter {
    private Activity activity;
    /**
     * Used as passed, with no copy, so changes made to this list appear once the adapter is
     * notified.
     */
    private ArrayList<Hxzb> list;

    public HxzbZhanKaiAdapter(Activity activity, ArrayList<Hxzb> list) {
        this.activity = activity;
        this.list = list;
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
        // The position doubles as the id, so ids change whenever entries are inserted or removed.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Hxzb hxzb = list.get(i);
        ViewHolder holder;
        // A null view means there is nothing to recycle: inflate the row and cache its two
        // TextViews in a ViewHolder stored as the tag, so reuse skips findViewById.
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.item_hxzb_zhankai,null);
            holder=new ViewHolder();
            holder.tv_hxzb_name=view.findViewById(R.id.tv_hxzb_name);
            holder.tv_hxzb_describe=view.findViewById(R.id.tv_hxzb_describe);
            view.setTag(holder);
        }else {
            holder= (ViewHolder) view.getTag();
        }
        // A switch on a String throws NullPointerException when plantype is null; a value with no
        // case leaves both TextViews as they were.
        switch (hxzb.plantype){
            case "1":
            case "7":
            case "9":
                // Codes 1, 7 and 9 share one branch because only the label differs; the status
                // rules are the same.
                if (hxzb.plantype.equals("1")){
                    holder.tv_hxzb_name.setText("销售达成");
                }else if (hxzb.plantype.equals("7")){
                    holder.tv_hxzb_name.setText("税前利润");
                }else if (hxzb.plantype.equals("9")){
                    holder.tv_hxzb_name.setText("现金流");
                }
                // Complete needs an amount that is neither "-1" nor empty, plus non-empty detail,
                // supervisor and finishday; the target is shown with the 万 suffix. Example: amount
                // "50" with detail and supervisor set but finishday empty fails this test, fails
                // the untouched test because amount is not "-1", and gets the partial hint.
                if (!"-1".equals(hxzb.amount)&&!TextUtils.isEmpty(hxzb.amount)&&!TextUtils.isEmpty(hxzb.detail)&&!TextUtils.isEmpty(hxzb.supervisor)&&!TextUtils.isEmpty(hxzb.finishday)){
                    holder.tv_hxzb_describe.setText("已填完，目标"+hxzb.amount+"万");
                }else if ("-1".equals(hxzb.amount)&&TextUtils.isEmpty(hxzb.detail)&&TextUtils.isEmpty(hxzb.supervisor)&&TextUtils.isEmpty(hxzb.finishday)){
                    // The text is cleared so the hint can show, and so a recycled row does not
                    // keep the previous row's status.
                    holder.tv_hxzb_describe.setText("");
                    holder.tv_hxzb_describe.setHint("请填写");
                }else {
                    holder.tv_hxzb_describe.setText("");
                    holder.tv_hxzb_describe.setHint("部分填写，请完善");
                }
                break;
            case "2":
                holder.tv_hxzb_name.setText("VIP会员发展");
                // Both amount and orgnum gate completion, but only orgnum is displayed, with the 家
                // suffix. An untouched entry gets the 选填 hint rather than 请填写.
                if (!"-1".equals(hxzb.amount)&&!"-1".equals(hxzb.orgnum)&&!TextUtils.isEmpty(hxzb.detail)&&!TextUtils.isEmpty(hxzb.supervisor)&&!TextUtils.isEmpty(hxzb.finishday)){
                    holder.tv_hxzb_describe.setText("已填完，目标"+hxzb.orgnum+"家");
                }else if ("-1".equals(hxzb.amount)&&"-1".equals(hxzb.orgnum)&&TextUtils.isEmpty(hxzb.detail)&&TextUtils.isEmpty(hxzb.supervisor)&&TextUtils.isEmpty(hxzb.finishday)){
                    holder.tv_hxzb_describe.setText("");
                    holder.tv_hxzb_describe.setHint("选填");
                }else {
                    holder.tv_hxzb_describe.setText("");
                    holder.tv_hxzb_describe.setHint("部分填写，请完善");
                }
                break;
            case "8":
                holder.tv_hxzb_name.setText("毛利率");
                // Proportion is the only numeric field checked, and it is shown with a percent
                // sign.
                if (!"-1".equals(hxzb.proportion)&&!TextUtils.isEmpty(hxzb.detail)&&!TextUtils.isEmpty(hxzb.supervisor)&&!TextUtils.isEmpty(hxzb.finishday)){
                    holder.tv_hxzb_describe.setText("已填完，目标"+hxzb.proportion+"%");
                }else if ("-1".equals(hxzb.proportion)&&TextUtils.isEmpty(hxzb.detail)&&TextUtils.isEmpty(hxzb.supervisor)&&TextUtils.isEmpty(hxzb.finishday)){
                    holder.tv_hxzb_describe.setText("");
                    holder.tv_hxzb_describe.setHint("请填写");
                }else {
                    holder.tv_hxzb_describe.setText("");
                    holder.tv_hxzb_describe.setHint("部分填写，请完善");
                }
                break;
            case "10":
            case "11":
                if (hxzb.plantype.equals("10")){
                    holder.tv_hxzb_name.setText("新增交易会员店");
                }else if (hxzb.plantype.equals("11")){
                    holder.tv_hxzb_name.setText("新增TOP店");
                }
                // Orgnum is the only numeric field checked; an untouched entry also gets the 选填
                // hint.
                if (!"-1".equals(hxzb.orgnum)&&!TextUtils.isEmpty(hxzb.detail)&&!TextUtils.isEmpty(hxzb.supervisor)&&!TextUtils.isEmpty(hxzb.finishday)){
                    holder.tv_hxzb_describe.setText("已填完，目标"+hxzb.orgnum+"家");
                }else if ("-1".equals(hxzb.orgnum)&&TextUtils.isEmpty(hxzb.detail)&&TextUtils.isEmpty(hxzb.supervisor)&&TextUtils.isEmpty(hxzb.finishday)){
                    holder.tv_hxzb_describe.setText("");
                    holder.tv_hxzb_describe.setHint("选填");
                }else {
                    holder.tv_hxzb_describe.setText("");
                    holder.tv_hxzb_describe.setHint("部分填写，请完善");
                }
                break;
            case "12":
                holder.tv_hxzb_name.setText("会员店采购额及占比");
                // Amount and proportion both gate completion, but only proportion is displayed,
                // with no unit suffix.
                if (!"-1".equals(hxzb.amount)&&!"-1".equals(hxzb.proportion)&&!TextUtils.isEmpty(hxzb.detail)&&!TextUtils.isEmpty(hxzb.supervisor)&&!TextUtils.isEmpty(hxzb.finishday)){
                    holder.tv_hxzb_describe.setText("已填完，目标"+hxzb.proportion);
                }else if ("-1".equals(hxzb.amount)&&"-1".equals(hxzb.proportion)&&TextUtils.isEmpty(hxzb.detail)&&TextUtils.isEmpty(hxzb.supervisor)&&TextUtils.isEmpty(hxzb.finishday)){
                    holder.tv_hxzb_describe.setText("");
                    holder.tv_hxzb_describe.setHint("请填写");
                }else {
                    holder.tv_hxzb_describe.setText("");
                    holder.tv_hxzb_describe.setHint("部分填写，请完善");
                }
                break;
        }

        return view;
    }
    class ViewHolder{
        /**
         * Holds the label and status views of one inflated row.
         */
        TextView tv_hxzb_name,tv_hxzb_describe;
    }
}
