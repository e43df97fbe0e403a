/*
 * Supplies branch rows to an AdapterView, each showing only the branch's orgXz text. Rows are
 * recycled through convertView, with a ViewHolder kept in the view's tag, so findViewById runs
 * only when a row is first inflated.
 */
package com.zensavan.supermanager.homepage.memberdevelop.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.fuwuchaxun.bean.BranchListBean;

import java.util.List;

public class ChooseIronArmyBranchListAdapter extends BaseAdapter {
    private Activity activity;
    private List<BranchListBean.BranchList> list;

    public ChooseIronArmyBranchListAdapter(Activity activity, List<BranchListBean.BranchList> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside the list, as List.get does.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes when items before it are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        BranchListBean.BranchList branch = list.get(position);
        if (convertView==null){
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_choose_ironarmy_branch, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_branch_name = convertView.findViewById(R.id.tv_branch_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Set on every call, so a recycled row always shows the current branch.
        viewHolder.tv_branch_name.setText(StringUtils.checkString(branch.orgXz));

        return convertView;
    }

    class ViewHolder{
        TextView tv_branch_name;
    }
}
