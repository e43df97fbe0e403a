// Stand-in for the flow layout library's TagAdapter: the tags a TagFlowLayout shows, one view each.
package com.flowlayout;

import android.view.View;

import java.util.List;

public abstract class TagAdapter<T> {
    final List<T> datas;
    TagFlowLayout layout;

    public TagAdapter(List<T> datas) {
        this.datas = datas;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public void notifyDataChanged() {
        if (layout != null) layout.fill();
    }
}
