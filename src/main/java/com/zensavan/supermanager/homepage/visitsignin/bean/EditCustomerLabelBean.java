/*
 * Empty multi-item entity whose item type is always 0. It holds no data of its own.
 */
package com.zensavan.supermanager.homepage.visitsignin.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class EditCustomerLabelBean implements MultiItemEntity {
    @Override
    public int getItemType() {
        return 0;
    }
}
