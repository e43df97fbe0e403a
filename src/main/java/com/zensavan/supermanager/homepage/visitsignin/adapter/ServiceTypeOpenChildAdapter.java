/*
 * Renders the details of one service type and writes the user's input straight back into each
 * detail bean. Each detail is a single choice, a multi choice or free text, chosen by
 * serviceTypeDetailType "1", "2" or "3". Picks are stored in singleMultiChildId and
 * singleMuliChildName, and typed text in textContent. The list it shows is the one owned by the
 * parent row's holder, which ServiceTypeOpenAdapter refills before notifying this adapter. The
 * choice pickers are opened with the context cast to Activity.
 */
package com.zensavan.supermanager.homepage.visitsignin.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensavan.basemodule.util.SingleClickListener;
import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.common.utils.NormalCallback;
import com.zensavan.common.utils.OnItemClickListener;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.visitsignin.bean.ServiceTypeBean;
import com.zensavan.supermanager.util.ToastUtil;
import com.zensavan.supermanager.util.moreselected.MoreSelectedBottomUtil;
import com.zensavan.supermanager.util.singleselected.SingleSelectedUtil;

import java.util.ArrayList;
import java.util.List;

public class ServiceTypeOpenChildAdapter extends RecyclerView.Adapter<ServiceTypeOpenChildAdapter.ViewHolder> {
    private Context context;
    /**
     * The same object as the parent holder's childList. It is never replaced here, only read.
     */
    private List<ServiceTypeBean.ServiceTypeDetailBean>childList;
    public ServiceTypeOpenChildAdapter(Context context,List<ServiceTypeBean.ServiceTypeDetailBean>childList) {
        this.context=context;
        this.childList=childList;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_service_type_open_child, parent, false));

    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
       if (position>=0&&position<childList.size()){
           final ServiceTypeBean.ServiceTypeDetailBean item = childList.get(position);
           // Detaches the watcher added at the previous bind before the setText below. Without
           // this, setting this item's text would fire the old watcher and copy it into the
           // previously bound item's textContent.
           if (holder.textWatcher!=null){
               holder.et_text_content.removeTextChangedListener(holder.textWatcher);
           }
           if (!TextUtils.isEmpty(item.serviceTypeDetailType)){
               //单选
               if ("1".equals(item.serviceTypeDetailType)){
                   holder.ll_single_choice_name.setVisibility(View.VISIBLE);
                   holder.ll_multi_choice_name.setVisibility(View.GONE);
                   holder.ll_text_name.setVisibility(View.GONE);
                   holder.tv_single_choice_name.setText(StringUtils.checkString(item.serviceTypeDetailName));
                   holder.tv_choose_single_choice_name.setText(item.singleMuliChildName);
               }else if ("2".equals(item.serviceTypeDetailType)){
                   //多选
                   holder.ll_single_choice_name.setVisibility(View.GONE);
                   holder.ll_multi_choice_name.setVisibility(View.VISIBLE);
                   holder.ll_text_name.setVisibility(View.GONE);
                   holder.tv_multi_choice_name.setText(StringUtils.checkString(item.serviceTypeDetailName));
                   // With picks, a multi choice shows the joined names and a label on the chooser;
                   // with none, it hides that line and clears the label. This is the same state
                   // the confirm callback below produces, so a rebind matches what the user last
                   // saw.
                   if (!TextUtils.isEmpty(item.singleMuliChildName)){
                       holder.tv_multi_choice_name_content.setVisibility(View.VISIBLE);
                       holder.tv_multi_choice_name_content.setText(item.singleMuliChildName);
                       holder.tv_choose_multi_choice_name.setText("更改");
                   }else {
                       holder.tv_multi_choice_name_content.setVisibility(View.GONE);
                       holder.tv_choose_multi_choice_name.setText("");
                   }
               }else if ("3".equals(item.serviceTypeDetailType)){
                   //文本
                   holder.ll_single_choice_name.setVisibility(View.GONE);
                   holder.ll_multi_choice_name.setVisibility(View.GONE);
                   holder.ll_text_name.setVisibility(View.VISIBLE);
                   holder.tv_text_name.setText(StringUtils.checkString(item.serviceTypeDetailName));
                   holder.et_text_content.setHint("请描述一下您的"+item.serviceTypeDetailName);
                   // Runs while no watcher is attached, so restoring the text does not write back
                   // into the bean.
                   holder.et_text_content.setText(item.textContent);
               }
           }else {
               // An empty type hides all three sections, so the row shows nothing.
               holder.ll_single_choice_name.setVisibility(View.GONE);
               holder.ll_multi_choice_name.setVisibility(View.GONE);
               holder.ll_text_name.setVisibility(View.GONE);
           }
           // This listener is set on every bind, whatever the type, and reads the item captured at
           // this bind.
           holder.ll_single_choice_name.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   // With null or empty options, the tap does nothing.
                   if (null!=item.serviceTypeDetailItem&&!item.serviceTypeDetailItem.isEmpty()){
                       final List<String> list=new ArrayList<>();
                       for (int i = 0; i <  item.serviceTypeDetailItem.size(); i++) {
                           list.add(item.serviceTypeDetailItem.get(i).detailItemRecord);
                       }
                       // The context must be an Activity, or the cast throws. The text currently
                       // shown as chosen is passed along with the option records.
                       SingleSelectedUtil.showSuspend((Activity) context, item.serviceTypeDetailName, holder.tv_choose_single_choice_name.getText().toString(), list, new OnItemClickListener<String>() {
                           @Override
                           public void onClick(View view, int postion, String s) {
                               holder.tv_choose_single_choice_name.setText(s);
                               // Finds the option whose record equals the picked text and copies
                               // its id and record into the bean. If two options share a record,
                               // the last one wins.
                               for (int i = 0; i <  item.serviceTypeDetailItem.size(); i++) {
                                   if (s.equals( item.serviceTypeDetailItem.get(i).detailItemRecord)){
                                      item.singleMultiChildId= item.serviceTypeDetailItem.get(i).detailItemId;
                                      item.singleMuliChildName= item.serviceTypeDetailItem.get(i).detailItemRecord;
                                   }
                               }
                           }
                       });
                   }
               }
           });
           holder.ll_multi_choice_name.setOnClickListener(new SingleClickListener() {
               @Override
               public void onSingleClick() {
                   // Wraps the item's own option list, not a copy, so each toggle changes the
                   // beans' isCheck at once, before any confirm.
                   final ServiceTypeMultiAdapter serviceTypeMultiAdapter = new ServiceTypeMultiAdapter(context, item.serviceTypeDetailItem);
                   MoreSelectedBottomUtil<ServiceTypeBean.ServiceTypeDetailItemBean> selectedBottomUtil = new MoreSelectedBottomUtil<>();
                   selectedBottomUtil.showSuspend((Activity) context, item.serviceTypeDetailName, serviceTypeMultiAdapter, new OnItemClickListener<ServiceTypeBean.ServiceTypeDetailItemBean>() {
                       @Override
                       public void onClick(View view, int postion, ServiceTypeBean.ServiceTypeDetailItemBean serviceTypeDetailItemBean) {
                           // Counts the checked options before the toggle to keep the cap of
                           // three. Example: options A, B, C, D with A, B, C checked give num 3.
                           // Tapping D shows a toast and leaves D unchecked, while tapping B
                           // unchecks it whatever num is.
                           int num=0;
                           for (int i = 0; i <  item.serviceTypeDetailItem.size(); i++) {
                               if ( item.serviceTypeDetailItem.get(i).isCheck){
                                   num++;
                               }
                           }
                           if ( item.serviceTypeDetailItem.get(postion).isCheck){
                                item.serviceTypeDetailItem.get(postion).isCheck=false;
                           }else {
                               if (num>=3){
                                   ToastUtil.showsmal(context,"最多选3个哦~");
                               }else {
                                   item.serviceTypeDetailItem.get(postion).isCheck=true;
                               }

                           }
                           // Redraws the sheet so its rows show the new flags.
                           serviceTypeMultiAdapter.notifyDataSetChanged();

                       }
                   }, new NormalCallback<List<ServiceTypeBean.ServiceTypeDetailItemBean>>() {
                       @Override
                       public void callback(List<ServiceTypeBean.ServiceTypeDetailItemBean> arg) {
                           // Clears every option's flag in the list passed in. The bean's stored
                           // id and name stay as they were until the next confirm.
                           for (int i = 0; i <arg.size() ; i++) {
                               arg.get(i).isCheck=false;
                           }
                           serviceTypeMultiAdapter.notifyDataSetChanged();
                       }
                   }, new NormalCallback<List<ServiceTypeBean.ServiceTypeDetailItemBean>>() {
                       @Override
                       public void callback(List<ServiceTypeBean.ServiceTypeDetailItemBean> arg) {
                           // Joins the checked options in list order: names with "、" and ids with
                           // ",". A separator is added only once sb already holds text. Example: A
                           // (id 7) and C (id 12) checked and B unchecked give the name "A、C" and
                           // the id "7,12".
                           StringBuilder sb=new StringBuilder();
                           StringBuilder sbId=new StringBuilder();
                           for (int i = 0; i <arg.size() ; i++) {
                               if (arg.get(i).isCheck){
                                   if (sb.length()>0){
                                       sb.append("、");
                                       sbId.append(",");
                                   }
                                   sb.append(arg.get(i).detailItemRecord);
                                   sbId.append(arg.get(i).detailItemId);
                               }

                           }
                           // Puts the row in the same two states that onBindViewHolder draws, so
                           // later rebinds agree with it.
                           if (!TextUtils.isEmpty(sb.toString())){
                               holder.tv_multi_choice_name_content.setVisibility(View.VISIBLE);
                               holder.tv_choose_multi_choice_name.setText("更改");
                           }else {
                               holder.tv_multi_choice_name_content.setVisibility(View.GONE);
                               holder.tv_choose_multi_choice_name.setText("");
                           }
                           holder.tv_multi_choice_name_content.setText(sb.toString());
                           // An empty selection stores empty strings as both the id and the name.
                           item.singleMultiChildId=sbId.toString();
                           item.singleMuliChildName=sb.toString();
                       }
                   });
               }
           });
           // Writes every edit into the bean's textContent, so text typed into the row survives
           // scrolling and recycling.
           holder.textWatcher=new TextWatcher() {
               @Override
               public void beforeTextChanged(CharSequence s, int start, int count, int after) {

               }

               @Override
               public void onTextChanged(CharSequence s, int start, int before, int count) {

               }

               @Override
               public void afterTextChanged(Editable s) {
                     item.textContent=s.toString();
               }
           };
           // Attached after setText, so restoring the text does not trigger it.
           holder.et_text_content.addTextChangedListener(holder.textWatcher);
       }
    }

    @Override
    public int getItemCount() {
        return childList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        LinearLayout ll_single_choice_name;
        TextView tv_single_choice_name;
        TextView tv_choose_single_choice_name;
        LinearLayout ll_multi_choice_name;
        TextView tv_multi_choice_name;
        TextView tv_choose_multi_choice_name;
        TextView tv_multi_choice_name_content;
        LinearLayout ll_text_name;
        TextView tv_text_name;
        EditText et_text_content;
        /**
         * Holds the watcher attached at the last bind, so the next bind can detach it.
         */
        TextWatcher textWatcher;
        public ViewHolder(View itemView) {
            super(itemView);
            ll_single_choice_name=itemView.findViewById(R.id.ll_single_choice_name);
            tv_single_choice_name=itemView.findViewById(R.id.tv_single_choice_name);
            tv_choose_single_choice_name=itemView.findViewById(R.id.tv_choose_single_choice_name);
            ll_multi_choice_name=itemView.findViewById(R.id.ll_multi_choice_name);
            tv_multi_choice_name=itemView.findViewById(R.id.tv_multi_choice_name);
            tv_choose_multi_choice_name=itemView.findViewById(R.id.tv_choose_multi_choice_name);
            tv_multi_choice_name_content=itemView.findViewById(R.id.tv_multi_choice_name_content);
            ll_text_name=itemView.findViewById(R.id.ll_text_name);
            tv_text_name=itemView.findViewById(R.id.tv_text_name);
            et_text_content=itemView.findViewById(R.id.et_text_content);

        }
    }
}
