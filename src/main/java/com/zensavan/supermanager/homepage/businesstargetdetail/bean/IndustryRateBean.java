/*
 * Holds per-industry rate entries, which PiechartLegendAdapter shows as legend rows.
 */
package com.zensavan.supermanager.homepage.businesstargetdetail.bean;

import com.zensavan.common.base.BaseBean;

import java.util.List;

public class IndustryRateBean extends BaseBean {

    public List<DataBean> data;

    public static class DataBean {

        public String industryType;//子行业类型
        public String industryName;//子行业名称
        public String proportion;//日均销售额占比
        public String finished;//实际完成(万元)
        public String target;//目标(万元)
        public String finishedRate;//进度
        public String historyFinishedRate;//去年同期进度

        /**
         * The only non-string field. The legend adapter paints it directly as the swatch
         * background, so it is an ARGB int.
         */
        public int color;
    }
}
