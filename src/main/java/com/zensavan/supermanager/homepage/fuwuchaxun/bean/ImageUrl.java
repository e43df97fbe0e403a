/*
 * Holds one imageurl string and is Serializable, so Java serialization can write it.
 */
package com.zensavan.supermanager.homepage.fuwuchaxun.bean;

import java.io.Serializable;

public class ImageUrl implements Serializable{
	public String imageurl;
}
