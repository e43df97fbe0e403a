/*
 * Binds a caller-owned list of BranchListBean.BranchList entries to an AdapterView, one row per
 * entry showing the branch name and its meeting count. The adapter keeps the list reference it was
 * given rather than a copy, so the owner changes that list and then calls notifyDataSetChanged to
 * refresh the rows.
 */
package com.zensavan.supermanager.homepage.wholesigninmanage.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.wholesigninmanage.bean.BranchListBean;

import java.util.ArrayList;

/**
 * 所有分部及其汇支部会议数
 */
public class BranchListAdapter extends BaseAdapter {
    private Activity activity;
    /**
     * Must be non-null, since getCount dereferences it directly.
     */
    private ArrayList<BranchListBean.BranchList> list;

    public BranchListAdapter(Activity activity, ArrayList<BranchListBean.BranchList> list) {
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
        // The position doubles as the id, so ids shift whenever rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflation happens only when there is no recycled row; a reused row keeps its views
            // and is simply re-filled below.
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_signin_branch_list, null);
        }
        BranchListBean.BranchList branch = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_branch_name)).setText(StringUtils.checkString(branch.branchname));
        ((TextView) convertView.findViewById(R.id.tv_meeting_count)).setText(StringUtils.checkString(branch.meetingcount) + "场会议");
        return convertView;
    }
}
