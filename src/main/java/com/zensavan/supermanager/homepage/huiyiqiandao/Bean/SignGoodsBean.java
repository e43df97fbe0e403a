/*
 * Wraps two lists of plain strings, brandList and categoryList, under data; both stay null until
 * filled.
 */
package com.zensavan.supermanager.homepage.huiyiqiandao.Bean;

import com.zensavan.common.base.BaseBean;

import java.util.List;

public class SignGoodsBean extends BaseBean {

    public Data data;

    public static class Data {
        public List<String> brandList;
        public List<String> categoryList;
    }
}
