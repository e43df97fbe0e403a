/*
 * Binds a meeting's header section: the constructor caches the originator and target text views, a
 * state icon and two nested lists. inject then copies values from a ViewMeetingDetailBean's data
 * into them. The head image and both nested lists are left for the caller to fill.
 */
package com.zensavan.supermanager.homepage.huiyiqiandao.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.huiyiqiandao.Bean.ViewMeetingDetailBean;

/*会议总览中会议描述holder*/
public class OverviewHolder extends RecyclerView.ViewHolder {
    public ImageView imgHead;
    public TextView tvOriginatorName;
    public TextView tvOriginatorDetail;
    public TextView objName;
    public TextView objTime;
    public ImageView imgState;
    public RecyclerView rcv_pic;
    public RecyclerView rcv_joinDetail;
    public OverviewHolder(View v) {
        super(v);
        imgHead = (ImageView) v.findViewById(R.id.img_head);
        imgState = (ImageView) v.findViewById(R.id.img_state);
        tvOriginatorName = (TextView) v.findViewById(R.id.tv_name);
        tvOriginatorDetail=(TextView) v.findViewById(R.id.tv_name_detail);
        objName = (TextView) v.findViewById(R.id.item_overview_obj_name);
        objTime = (TextView) v.findViewById(R.id.item_overview_obj_time);
        rcv_joinDetail =  v.findViewById(R.id.rcv_joinman);
        rcv_pic = v.findViewById(R.id.rcv_picture);
    }
    /**
     * Expects getData() and its isconfirm value to be non-null, since both are dereferenced
     * without checks.
     */
    public void inject(Context context, ViewMeetingDetailBean viewMeetingDetailBean){
        tvOriginatorName.setText(viewMeetingDetailBean.getData().getUsername());
        tvOriginatorDetail.setText(viewMeetingDetailBean.getData().getEmpno());
        objName.setText(viewMeetingDetailBean.getData().getOrgname());
        objTime.setText(viewMeetingDetailBean.getData().getSigndate());

        // Example: isconfirm "0" makes the icon INVISIBLE, which keeps its space, while any other
        // value, including unknown ones, shows it.
        imgState.setVisibility(viewMeetingDetailBean.getData().getIsconfirm().equals("0")?View.INVISIBLE:View.VISIBLE);

        // Unknown values change no image, so a recycled holder keeps whatever icon an earlier bind
        // set.
        switch (viewMeetingDetailBean.getData().getIsconfirm()){
            case "0"://不需要确认
                break;
            case "1"://已完成
                imgState.setImageResource(R.drawable.icon_yicomplete);
                break;
            case "2"://未确认
                imgState.setImageResource(R.drawable.icon_weiqueren);
                break;
            default:
                break;
        }
    }
}
