/*
 * Declares two form-encoded POST endpoints for Retrofit, each returning an RxJava Observable of
 * BaseAppEntity wrapping a string. List data such as track points and customer labels travels as
 * one pre-serialized string field rather than as structured parameters.
 */
package com.zensavan.supermanager.retrofitservice;

import com.zensavan.common.base.BaseAppEntity;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiService {

    /**
     * Relative paths resolve against the base URL of the Retrofit instance that builds this
     * interface.
     */
    @FormUrlEncoded
    @POST("armyTrackRecord/saveArmyTrackRecord")
    Observable<BaseAppEntity<String>> uploadIronArmyWorkingTrack(@Field("userid") String userId, @Field("trackList") String jsonByUploadTracks);

    //客户标签同步接口
    @FormUrlEncoded
    @POST("customerLabel/saveCustomerLabelList")
    Observable<BaseAppEntity<String>> saveCustomerLabelList(@Field("custCode") String custCode, @Field("labelListDTOS") String labelListDTOS);


}
