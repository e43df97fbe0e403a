package com.zensavan.supermanager.homepage.fuwuweihu.bean;

/** The data of a FuwudetailBean answer; no caller reads a member of it. */
public class FuwudetailItem {
}
