// Stand-in for the BaseRecyclerViewAdapterHelper library's multi-type item: the row type of an item.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
