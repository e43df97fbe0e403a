package com.zensavan.supermanager.homepage.memberdevelop.bean;

/**
 * A tip of the business data page: its text and the H5 page it links to.
 */
public class Hint {
    private String hint;
    private String url;

    public String getHint() {
        return hint;
    }

    public String getUrl() {
        return url;
    }
}
