/*
 * Serializable holder for one order line: picture, name, quantity and sale price, all kept as
 * strings.
 */
package com.zensavan.supermanager.homepage.order.bean;

import java.io.Serializable;

public class OrderEntries implements Serializable {

    public String productPicture;
    public String productName;
    public String quantity;
    public String salesPrice;

}
