/*
 * Holds app-wide string keys named for intent and service data, plus boolean flags; none are
 * final, so any code may reassign them at runtime and every reader sees the change.
 */
package com.zensavan.supermanager;

public class Constants {
	public static boolean isTureHttp = true;
	// Intent
	public static String INTENT_DATA_TO_SERVICE = "intent_data_to_service";
	public static String INTENT_DATA_TO_VIST_SELECTED = "intent_data_to_vist_selected";
	public static String INTENT_DATA_TO_VIST_ALLDATA_HASSELECTED = "intent_data_to_vist_alldata_selected";
	public static String INTENT_DATA_TO_VIST_OTHER_SERVICE = "intent_data_to_vist_other_service";
	// Service
	public static String INTENT_DATA_TO_SERVICE_OTHER_SERVICE = "intent_data_to_service_other_service";

	public static boolean isUpDataCollegeCollectionList = false;
	public static boolean isUpDataCaseCollectionList = false;
	public static boolean isUpDataTrainCollectionList = false;
}
