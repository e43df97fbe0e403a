/*
 * Lazily builds one process-wide ApiService through HtdRetrofitFactory and exposes it statically.
 * The holder class is initialized on the first get call, and the JVM's class-init locking makes
 * that creation happen once, even across threads.
 */
package com.zensavan.supermanager.retrofitservice;

import com.zensavan.basemodule.network.client.HtdRetrofitFactory;

public class DataSource {
    private ApiService api;

    /**
     * Loading this nested class is what creates the instance, so nothing is built until get is
     * first called.
     */
    public static class StocktakingDataSourceManagerHolder {
        static DataSource INSTANCE = new DataSource();
    }

    private DataSource() {
        if (api == null) {
            try {
                api = HtdRetrofitFactory.createService(ApiService.class);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    public static DataSource get() {
        return StocktakingDataSourceManagerHolder.INSTANCE;
    }

    public static ApiService getApi() {
        return get().api;
    }
}
