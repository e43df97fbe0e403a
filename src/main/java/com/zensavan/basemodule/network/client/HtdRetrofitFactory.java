/*
 * Static holder for one Retrofit built from a config with Gson conversion and RxJava2 calls. init
 * must run before createService or getClient, because both use the stored instance, and a later
 * init replaces it.
 */
package com.zensavan.basemodule.network.client;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 按init传入的配置创建Retrofit接口；HttpNetRequest也经同一个客户端(含其拦截器)发请求
 */
public class HtdRetrofitFactory {

    private static Retrofit retrofit;

    public static void init(HtdRetrofitConfig config) {
        retrofit = new Retrofit.Builder()
                .baseUrl(config.baseUrl)
                .client(config.client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static <T> T createService(Class<T> service) {
        return retrofit.create(service);
    }

    public static OkHttpClient getClient() {
        // The cast holds because init gave Retrofit an OkHttpClient, so requests sent here pass
        // through the same interceptors.
        return (OkHttpClient) retrofit.callFactory();
    }
}
