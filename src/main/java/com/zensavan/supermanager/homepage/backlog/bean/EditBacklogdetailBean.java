package com.zensavan.supermanager.homepage.backlog.bean;

import com.example.estewardslib.base.BaseBean;

/**
 * Reply to editing a backlog detail; adds nothing to BaseBean.
 */
public class EditBacklogdetailBean extends BaseBean {
}
