/*
 * Holds a base URL and a built OkHttpClient, made through the nested Builder, which collects
 * timeouts, the retry flag and interceptors on one OkHttp builder. HtdRetrofitFactory.init reads
 * the package-level fields.
 */
package com.zensavan.basemodule.network.client;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * 网络请求配置：基础地址和OkHttp客户端
 */
public class HtdRetrofitConfig {

    final String baseUrl;
    final OkHttpClient client;

    private HtdRetrofitConfig(String baseUrl, OkHttpClient client) {
        this.baseUrl = baseUrl;
        this.client = client;
    }

    public static class Builder {
        private String baseUrl;
        /**
         * Every setter changes this one OkHttp builder, so each build uses all the settings made
         * so far.
         */
        private final OkHttpClient.Builder client = new OkHttpClient.Builder();

        public Builder baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder retryOnConnectionFailure(boolean retry) {
            client.retryOnConnectionFailure(retry);
            return this;
        }

        /**
         * The connect, read and write timeouts all take whole seconds.
         */
        public Builder setConnectTimeout(long seconds) {
            client.connectTimeout(seconds, TimeUnit.SECONDS);
            return this;
        }

        public Builder setReadTimeout(long seconds) {
            client.readTimeout(seconds, TimeUnit.SECONDS);
            return this;
        }

        public Builder setWriteTimeout(long seconds) {
            client.writeTimeout(seconds, TimeUnit.SECONDS);
            return this;
        }

        public Builder addInterceptor(Interceptor interceptor) {
            client.addInterceptor(interceptor);
            return this;
        }

        public HtdRetrofitConfig build() {
            // baseUrl is not checked here and stays null if it was never set.
            return new HtdRetrofitConfig(baseUrl, client.build());
        }
    }
}
