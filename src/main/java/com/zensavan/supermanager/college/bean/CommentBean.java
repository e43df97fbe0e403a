/*
 * Extends BaseBean and adds data, whose rows list holds the CommentRows that CommentAdapter shows
 * by uname, createdate and content.
 */
package com.zensavan.supermanager.college.bean;

import com.zensavan.common.base.BaseBean;

import java.util.List;

/**
 * Comment list response of /commnet/queryCommentList.
 */
public class CommentBean extends BaseBean {
    public CommentData data;

    public static class CommentData {
        public List<CommentRows> rows;
    }

    public static class CommentRows {
        public String uname;
        public String avatar;
        public String content;
        public String createdate;
    }
}
