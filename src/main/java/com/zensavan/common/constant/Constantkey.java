/*
 * Shared key strings and two process-wide refresh flags. The flags are plain mutable statics, so
 * they live only in memory and start as false again after a restart.
 */
package com.zensavan.common.constant;

/**
 * 共用的逻辑常量key
 */
public class Constantkey {
    public static final String ISFIRST_OPERATOR = "isfirstoperator"; //是否首次操作
    public static final String SPNAME = "spName"; //服务商名称

    public static boolean isUpDataCollegeCollectionList = false; //是否需要刷新学院类别列表
    public static boolean isUpDataTrainCollectionList = false; //是否需要刷新培训类别列表

    public static final String MAP_KEY_RESULT = "result"; //map返回的key值
    public static final String MAP_KEY_REASON = "reason"; //map返回的key值
    public static final String MAP_KEY_FIELD = "field"; //map返回的key值
}
