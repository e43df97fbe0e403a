/*
 * Response wrapper that adds a KpiData payload to BaseBean. The KPI fragments read it only after
 * checking isok().
 */
package com.zensavan.supermanager.homepage.kpi.bean;

import com.zensavan.common.base.BaseBean;

public class KpiBean extends BaseBean{

    private KpiData data;

    public KpiData getData() {
        return data;
    }

    public void setData(KpiData data) {
        this.data = data;
    }


}
