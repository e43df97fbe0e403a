/*
 * Holds a paged list of evaluation entries: data carries an int total, kept apart from rows and
 * not tied to its size, and rows, whose Comment entries are plain public strings.
 */
package com.zensavan.supermanager.homepage.huiyiqiandao.Bean;

import com.zensavan.common.base.BaseBean;

import java.util.List;

public class HuiYiPingJiaBean extends BaseBean{

    public Data data;

    public static class Data {

        public int total;
        public List<Comment> rows;

    }

    public static class Comment {

        public String signid;
        public String evalscore;
        public String signdate;
        public String empno;
        public String evaltime;
        public String username;
        public String avatar;
        public String gw;
    }
}
