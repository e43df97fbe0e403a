/*
 * Shows unused functions in groups: each row has a type name above a nested list of that group's
 * functions. Each ViewHolder owns one child adapter and the list it reads from. Binding refills
 * that list from the group's permissionList and tells the child adapter to redraw. A click on an
 * editable child item posts an AddFunctionsEvent on the default EventBus. Clicks on items that are
 * not editable do nothing here.
 */
package com.zensavan.supermanager.homepage.myapplication.adapter;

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
import com.zensavan.supermanager.fragment.bean.CommonFunctionsBean;
import com.zensavan.supermanager.homepage.myapplication.bean.AddFunctionsEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NotUsedFunctionsAdapter extends RecyclerView.Adapter<NotUsedFunctionsAdapter.ViewHolder> {
    private Context context;
    /**
     * This list is kept by reference, so the caller's later changes show only after a notify call
     * on this adapter.
     */
    private List<CommonFunctionsBean.UnusedPermissionTypeList> list;

    public NotUsedFunctionsAdapter(Context context,
                                   List<CommonFunctionsBean.UnusedPermissionTypeList> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    @NonNull
    public NotUsedFunctionsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_not_used_functions, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final NotUsedFunctionsAdapter.ViewHolder holder, final int position) {
        // A position outside the list returns early and leaves the row showing whatever it was
        // last bound to.
        if (position < 0 || position >= list.size()) {
            return;
        }
        final CommonFunctionsBean.UnusedPermissionTypeList data = list.get(position);
        holder.tv_typeName.setText(StringUtils.checkString(data.typeName));
        // The child adapter was built over this same list object, so the list is cleared and
        // refilled in place rather than replaced. For example, a recycled holder that showed 3
        // items and is rebound to a group of 2 ends up showing exactly those 2.
        holder.unusedPermissionLists.clear();
        holder.unusedPermissionLists.addAll(data.permissionList);
        // The child adapter does not watch its list for changes, so without this call it would
        // keep showing the previous group's items.
        holder.notUsedFunctionsChildAdapter.notifyDataSetChanged();

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_typeName;
        RecyclerView rv_child_not_used_functions;
        NotUsedFunctionsChildAdapter notUsedFunctionsChildAdapter;
        /**
         * This list belongs to the holder and is shared with the child adapter, which reads it
         * directly.
         */
        List<CommonFunctionsBean.UnusedPermissionList> unusedPermissionLists = new ArrayList<>();


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_typeName = itemView.findViewById(R.id.tv_typeName);
            rv_child_not_used_functions = itemView.findViewById(R.id.rv_child_not_used_functions);
            //设置焦点获取不到
            rv_child_not_used_functions.setFocusableInTouchMode(false);
            rv_child_not_used_functions.setFocusable(false);
            rv_child_not_used_functions.clearFocus();
            // With nested scrolling off, the inner list does not scroll on its own and moves with
            // the outer scroll.
            rv_child_not_used_functions.setNestedScrollingEnabled(false);
            // The child adapter is created once per holder and reused every time the holder is
            // rebound.
            notUsedFunctionsChildAdapter = new NotUsedFunctionsChildAdapter(context, unusedPermissionLists);
            rv_child_not_used_functions.setAdapter(notUsedFunctionsChildAdapter);
            notUsedFunctionsChildAdapter.setOnItemClickListener(new OnItemClickListener<CommonFunctionsBean.UnusedPermissionList>() {
                @Override
                public void onClick(View itemView, int position, CommonFunctionsBean.UnusedPermissionList item) {
                    // Only items marked editable produce an event.
                    if (item.isEdit) {
                        EventBus.getDefault().post(new AddFunctionsEvent(item));
                    }
                }
            });

        }
    }
}
