package com.zensavan.supermanager.homepage.backlog.bean;

import com.example.estewardslib.base.BaseBean;

/**
 * Reply to adding a backlog detail; only BaseBean fields exist.
 */
public class AddBacklogdetailBean extends BaseBean {
}
