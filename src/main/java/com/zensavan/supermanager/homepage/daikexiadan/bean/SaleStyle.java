/*
 * Serializable pair of name and value strings, exposed only through read-only getters.
 */
package com.zensavan.supermanager.homepage.daikexiadan.bean;

import java.io.Serializable;

public class SaleStyle implements Serializable {
    private String name, value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
