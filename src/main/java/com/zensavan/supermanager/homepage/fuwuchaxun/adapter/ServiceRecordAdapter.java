/*
 * Renders member shop service records: each row shows the service and title, the start-to-end
 * time, the content text, a grid of record images, the servicing user's avatar, and the user name
 * with employee number. getView reuses recycled rows through a ViewHolder, so every bind resets
 * the image grid's adapter and both avatar views' visibility instead of relying on the freshly
 * inflated layout. Avatars are loaded with Glide and cropped to a circle; with no avatar URL,
 * TextToImageUtils draws the user name into a TextView as a placeholder. The record list is the
 * caller's own object and is read on every call.
 */
package com.zensavan.supermanager.homepage.fuwuchaxun.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.fuwuchaxun.bean.MemberShopServiceRecordBean;
import com.zensavan.supermanager.homepage.fuwuweihu.adapter.FuwuRecordDetailImageAdapter;
import com.zensavan.supermanager.util.GlideCircleTransform;
import com.zensavan.supermanager.util.TextToImageUtils;

import java.util.ArrayList;

public class ServiceRecordAdapter extends BaseAdapter {
    private Activity activity;
    private ArrayList<MemberShopServiceRecordBean.MemberShopServiceRecord> list;

    public ServiceRecordAdapter(Activity activity, ArrayList<MemberShopServiceRecordBean.MemberShopServiceRecord> list) {
        this.activity=activity;
        this.list=list;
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
        // Ids are plain positions and do not follow a record when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final MemberShopServiceRecordBean.MemberShopServiceRecord item=list.get(position);
        ViewHolder viewHolder;
        // Inflation and the seven view lookups happen only when no recycled row is supplied;
        // otherwise the holder stored in the tag is reused.
        if (convertView==null){
            convertView= LayoutInflater.from(activity).inflate(R.layout.homepage_item_fuwuchaxun_fuwurecord,null);
            viewHolder=new ViewHolder();
            viewHolder.tv_service_name=(TextView)convertView.findViewById(R.id.tv_service_name);
            viewHolder.tv_service_time=(TextView)convertView.findViewById(R.id.tv_service_time);
            viewHolder.tv_service_content=(TextView)convertView.findViewById(R.id.tv_service_content);
            viewHolder.gridview_service_image=(GridView)convertView.findViewById(R.id.gridview_service_image);

            viewHolder.tv_head_image=(TextView)convertView.findViewById(R.id.tv_head_image);
            viewHolder.iv_head_image=(ImageView)convertView.findViewById(R.id.iv_head_image);

            viewHolder.tv_name_empno=(TextView)convertView.findViewById(R.id.tv_name_empno);
            convertView.setTag(viewHolder);
        }else {
            viewHolder=(ViewHolder)convertView.getTag();
        }

        // Joins name and title with a hyphen, so "Repair" and "Level 2" give "Repair-Level 2"; the
        // next line joins the two times with 至 in the same way.
        viewHolder.tv_service_name.setText(StringUtils.checkString(item.serviceName)+"-"+StringUtils.checkString(item.titleName));
        viewHolder.tv_service_time.setText(StringUtils.checkString(item.startTime)+"至"+StringUtils.checkString(item.endTime));
        viewHolder.tv_service_content.setText(StringUtils.checkString(item.content));

        // A new FuwuRecordDetailImageAdapter is built on every bind from this record's imgList;
        // the null adapter in the else branch clears images that a recycled row may still show
        // from an earlier record.
        if (item.imgList != null && !item.imgList.isEmpty()) {
            FuwuRecordDetailImageAdapter fuwuRecordDetailImageAdapter=new FuwuRecordDetailImageAdapter(activity,item.imgList);
            viewHolder.gridview_service_image.setAdapter(fuwuRecordDetailImageAdapter);
        } else {
            viewHolder.gridview_service_image.setAdapter(null);
        }

        // Each branch sets the visibility of both head views, because a recycled row may carry
        // either state from its previous record; the VdsAgent calls report the text view's
        // visibility change to GrowingIO.
        if (!TextUtils.isEmpty(item.userAvatar)){
            viewHolder.iv_head_image.setVisibility(View.VISIBLE);
            viewHolder.tv_head_image.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(viewHolder.tv_head_image, View.GONE);
            // Glide shows no_pic if the URL fails to load and applies GlideCircleTransform to the
            // loaded image.
            Glide.with(activity)
                    .load(item.userAvatar)
                    .error(R.drawable.no_pic)
                    .transform(new GlideCircleTransform(activity))
                    .into(viewHolder.iv_head_image);
        }else {
            // no avatar: show the user name rendered as a placeholder image
            viewHolder.iv_head_image.setVisibility(View.GONE);
            viewHolder.tv_head_image.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(viewHolder.tv_head_image, View.VISIBLE);
            // With neither an avatar URL nor a user name, both head views end up hidden.
            if (!TextUtils.isEmpty(item.userName)){
                TextToImageUtils.textToImage(viewHolder.tv_head_image, item.userName);
            }else {
                viewHolder.tv_head_image.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(viewHolder.tv_head_image, View.GONE);
            }
        }

        // Shows the name followed by the employee number in parentheses, so "X" and "007" give
        // "X(007)".
        viewHolder.tv_name_empno.setText(StringUtils.checkString(item.userName)+"("+StringUtils.checkString(item.userEmpno)+")");

        return convertView;
    }

    class ViewHolder{
        TextView  tv_service_name,
                tv_service_time,
                tv_service_content,
                tv_head_image,
                tv_name_empno;
        GridView gridview_service_image;

        private ImageView iv_head_image;
    }
}
