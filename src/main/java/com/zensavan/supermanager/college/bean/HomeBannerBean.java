/*
 * Response wrapper whose data holds the list of home banner entries.
 */
package com.zensavan.supermanager.college.bean;

import com.zensavan.common.base.BaseBean;

import java.util.List;

public class HomeBannerBean extends BaseBean {

    public List<HomeBannerData> data;
}
