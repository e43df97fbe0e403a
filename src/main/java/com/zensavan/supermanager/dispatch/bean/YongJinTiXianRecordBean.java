/*
 * Response whose data is the list of YongJinTiXian withdrawal records.
 */
package com.zensavan.supermanager.dispatch.bean;

import com.zensavan.common.base.BaseBean;

import java.util.ArrayList;

public class YongJinTiXianRecordBean extends BaseBean {

    /**
     * Null when the response has no data array.
     */
    public ArrayList<YongJinTiXian> data;

}
