/*
 * Fills ListView rows with service people found by a sign-in management search, one row per
 * SearchServicePeople entry. Each row shows either a circular avatar image loaded by Glide or,
 * without an avatar URL, a text avatar drawn from the name, followed by the name, the employee
 * number and a position line whose affiliation part depends on empCompanyType. Views are cached in
 * a ViewHolder on the row's tag, and every bind rewrites each field so recycled rows carry nothing
 * over. Rows have no click handling here.
 */
package com.zensavan.supermanager.homepage.wholesigninmanage.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.wholesigninmanage.bean.SearchServicePeople;
import com.zensavan.supermanager.util.GlideCircleTransform;
import com.zensavan.supermanager.util.TextToImageUtils;

import java.util.ArrayList;

/**
 * 签到管理搜索出来的服务人员列表 适配器
 */
public class SearchServicePeopleAdapter extends BaseAdapter {
    // 是哪个Activity在使用
    private Activity activity;
    /**
     * Held as passed in; getCount, getItem and getView read it on every call.
     */
    private ArrayList<SearchServicePeople> searchServicePeoples;

    public SearchServicePeopleAdapter(Activity activity, ArrayList<SearchServicePeople> searchServicePeoples) {
        this.activity = activity;
        this.searchServicePeoples = searchServicePeoples;
    }

    @Override
    public int getCount() {
        return searchServicePeoples.size();
    }

    @Override
    public Object getItem(int position) {
        return searchServicePeoples.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        final SearchServicePeople searchServicePeople = searchServicePeoples.get(position);
        if (convertView == null) {
            // Inflated without a parent; the cached holder saves the five findViewById calls on
            // later binds of this row.
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_search_service_people, null);
            viewHolder = new ViewHolder();
            viewHolder.iv_head = (ImageView) convertView.findViewById(R.id.iv_head);
            viewHolder.tv_texttoimage_head = (TextView) convertView.findViewById(R.id.tv_texttoimage_head);
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tv_empo = (TextView) convertView.findViewById(R.id.tv_empo);
            viewHolder.tv_position_belong = (TextView) convertView.findViewById(R.id.tv_position_belong);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // 有头像地址时加载圆形头像，否则用姓名生成文字头像
        if (!TextUtils.isEmpty(searchServicePeople.avatar)) {
            // Both visibilities are set on each bind because a recycled row may still be in the
            // opposite avatar mode.
            viewHolder.iv_head.setVisibility(View.VISIBLE);
            viewHolder.tv_texttoimage_head.setVisibility(View.GONE);
            // If the image fails to load Glide shows no_pic2, and GlideCircleTransform crops the
            // result to a circle.
            Glide.with(activity).load(searchServicePeople.avatar).error(R.drawable.no_pic2)
                    .transform(new GlideCircleTransform(activity)).into(viewHolder.iv_head);
        } else {
            viewHolder.iv_head.setVisibility(View.GONE);
            viewHolder.tv_texttoimage_head.setVisibility(View.VISIBLE);
            // With no avatar and no name, the text avatar is shown with empty text.
            if (!TextUtils.isEmpty(searchServicePeople.uname)) {
                TextToImageUtils.textToImage(viewHolder.tv_texttoimage_head, searchServicePeople.uname);
            } else {
                // Clearing matters for recycled rows, which would otherwise keep the previous
                // person's text avatar.
                viewHolder.tv_texttoimage_head.setText("");
            }
        }
        // 姓名
        viewHolder.tv_name.setText(StringUtils.checkString(searchServicePeople.uname));
        // The separator is added after the employee number even when empNo is absent.
        viewHolder.tv_empo.setText(StringUtils.checkString(searchServicePeople.empNo) + " ▪ ");
        // 公司类型
        viewHolder.tv_position_belong.setText("");
        if (!TextUtils.isEmpty(searchServicePeople.empCompanyType)) {
            // Type 0 shows a fixed headquarters label. Type 1 shows the branch. Type 2 shows
            // branch-company. Any other value leaves the text empty.
            if (searchServicePeople.empCompanyType.equals("0")) {
                viewHolder.tv_position_belong.setText(StringUtils.checkString(searchServicePeople.gw) + " ▪ 示例公司本部");
            } else if (searchServicePeople.empCompanyType.equals("1")) {
                // For type 1 with gw "Manager" and branch "East" the text reads "Manager ▪ East";
                // type 2 adds "-" and the company name, e.g. "Manager ▪ East-Shop A".
                viewHolder.tv_position_belong.setText(StringUtils.checkString(searchServicePeople.gw) + " ▪ " + StringUtils.checkString(searchServicePeople.biBranchName));
            } else if (searchServicePeople.empCompanyType.equals("2")) {
                viewHolder.tv_position_belong.setText(StringUtils.checkString(searchServicePeople.gw) + " ▪ " + StringUtils.checkString(searchServicePeople.biBranchName) + "-" + StringUtils.checkString(searchServicePeople.empCompanyName));
            }
        }

        return convertView;
    }

    class ViewHolder {
        // 头像
        ImageView iv_head;
        // 头像文字
        TextView tv_texttoimage_head;
        // 姓名
        TextView tv_name;
        // 工号
        TextView tv_empo;
        // 职位 ▪ 所属
        TextView tv_position_belong;
    }
}
