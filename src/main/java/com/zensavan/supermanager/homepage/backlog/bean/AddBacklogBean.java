package com.zensavan.supermanager.homepage.backlog.bean;

import com.example.estewardslib.base.BaseBean;

/**
 * Reply to adding a backlog; carries only the BaseBean fields.
 */
public class AddBacklogBean extends BaseBean {
}
