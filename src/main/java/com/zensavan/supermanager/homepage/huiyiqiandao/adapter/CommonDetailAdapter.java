/*
 * RecyclerView adapter that binds each CommonDetailBean's title and content into the two text
 * views of a CommonDetailHolder, inflated from item_overview_join.
 */
package com.zensavan.supermanager.homepage.huiyiqiandao.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.huiyiqiandao.holder.CommonDetailHolder;

import java.util.List;

/*会议详情中"标题：内容"的格子*/
public class CommonDetailAdapter extends RecyclerView.Adapter<CommonDetailHolder> {
    private Context context;
    /**
     * Held by reference; after changing it, the owner must notify the adapter.
     */
    private List<CommonDetailBean> list;

    public CommonDetailAdapter(Context context, List<CommonDetailBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public CommonDetailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot must be false because RecyclerView attaches item views itself; passing the
        // parent still applies the layout's root parameters.
        return new CommonDetailHolder(LayoutInflater.from(context).inflate(R.layout.item_overview_join, parent, false));
    }

    @Override
    public void onBindViewHolder(CommonDetailHolder holder, int position) {
        holder.title.setText(list.get(position).title);
        holder.content.setText(list.get(position).content);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Static so beans can be built without an adapter instance; the adapter reads the
     * package-private fields directly.
     */
    public static class CommonDetailBean {
        String title, content;

        public CommonDetailBean(String title, String content) {
            this.title = title;
            this.content = content;
        }
    }
}
