/*
 * Response bean holding a list of recommender entries, each an id and a recommender name, with
 * every entry Serializable.
 */
package com.zensavan.supermanager.homepage.financecredit.bean;

import com.zensavan.common.base.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * description：选择推荐人数据
 */
public class ChooseRecommenderBean extends BaseBean
{

    
    public List<DataBean> data;

    public static class DataBean implements Serializable {
        public  String id;
        public String recommender;
        
    }
}
