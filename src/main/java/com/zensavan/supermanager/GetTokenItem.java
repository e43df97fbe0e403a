package com.zensavan.supermanager;

/**
 * GetTokenBean 的 data 部分
 */
public class GetTokenItem {
}
