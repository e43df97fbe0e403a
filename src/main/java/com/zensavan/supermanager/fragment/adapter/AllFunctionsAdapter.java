/*
 * Shows a list of function groups. Each row has a title, a description and a nested RecyclerView
 * of the group's permission entries. Each ViewHolder builds its own AllFunctionsChildAdapter once,
 * backed by a list the holder owns. Binding a row replaces that list's contents with the bean's
 * permissionList and notifies the child adapter, so recycled rows reuse the inner adapter. Tapping
 * an inner entry passes it, with this adapter's context, to HomePageJumpUtils.jump.
 */
package com.zensavan.supermanager.fragment.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.common.utils.OnItemClickListener;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.fragment.HomePageJumpUtils;
import com.zensavan.supermanager.fragment.bean.AllFunctionsBean;
import com.zensavan.supermanager.fragment.bean.PermissionList;

import java.util.ArrayList;
import java.util.List;

public class AllFunctionsAdapter extends RecyclerView.Adapter<AllFunctionsAdapter.ViewHolder>{
    private Context context;
    /**
     * Held by reference and read directly by getItemCount and binding, so a caller that changes it
     * must notify this adapter.
     */
    private List<AllFunctionsBean.DataBean> list;

    public AllFunctionsAdapter(Context context, List<AllFunctionsBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public AllFunctionsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AllFunctionsAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_homepage_all_functions, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // A position outside the list returns early and leaves the holder showing whatever it was
        // last bound to.
        if(position<0 || position>=list.size()){
            return;
        }
        AllFunctionsBean.DataBean bean = list.get(position);
        holder.tv_typeName.setText(StringUtils.checkString(bean.typeName));
        holder.tv_describe.setText(StringUtils.checkString(bean.describe));

        // The clear is needed because this is the same list object the child adapter reads.
        // Without it, the previous row's entries would stay in front of the new ones.
        holder.permissionListList.clear();
        holder.permissionListList.addAll(bean.permissionList);
        holder.allFunctionsChildAdapter.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        TextView tv_typeName;
        TextView tv_describe;
        RecyclerView rv_child_all_functions;
        /**
         * Owned by this holder and passed by reference to the child adapter, so changes made here
         * are what the inner list displays.
         */
        List<PermissionList> permissionListList = new ArrayList<>();
        AllFunctionsChildAdapter allFunctionsChildAdapter;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_typeName = (TextView) itemView.findViewById(R.id.tv_typeName);
            tv_describe = (TextView) itemView.findViewById(R.id.tv_describe);
            rv_child_all_functions = (RecyclerView) itemView.findViewById(R.id.rv_child_all_functions);

            // Focus is switched off so the inner list does not take focus. Nested scrolling is
            // switched off so it does not take part in nested scrolling with its scrolling parent.
            rv_child_all_functions.setFocusable(false);
            rv_child_all_functions.setFocusableInTouchMode(false);
            rv_child_all_functions.clearFocus();
            rv_child_all_functions.setNestedScrollingEnabled(false);
            allFunctionsChildAdapter = new AllFunctionsChildAdapter(context, permissionListList);
            rv_child_all_functions.setAdapter(allFunctionsChildAdapter);

            //jumpTo跳转
            allFunctionsChildAdapter.setOnItemClickListener(new OnItemClickListener<PermissionList>() {
                @Override
                public void onClick(View view, int position, PermissionList data) {
                    HomePageJumpUtils.jump(context, data);
                }
            });
        }
    }
}
