package com.zensavan.supermanager.homepage.fuwuweihu.bean;

/** The data of a FuwurecordBean answer; no caller reads a member of it. */
public class FuwurecordItem {
}
