/*
 * Plain data holder with three public string fields and no behavior.
 */
package com.zensavan.supermanager;

public class Function {
	public String name;
	public String displayOrder;
	public String symbol;
}
