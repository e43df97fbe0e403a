/*
 * One address area for a picker, which shows the area's name via getPickerViewText.
 */
package com.zensavan.common.bean;

import com.contrarywind.interfaces.IPickerViewData;

public class MyAddressAreaDataItem implements IPickerViewData {

    public Integer code;
    public String name;
    public String level;

    @Override
    public String getPickerViewText() {
        return name;
    }
}
