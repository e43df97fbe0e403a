/*
 * Two RxJava functions for a response stream. ResponseFunction, shaped for flatMap, passes
 * successful entities on and turns failed ones into error streams. ErrorResumeFunction, shaped for
 * onErrorResumeNext, maps any error through HtdExceptionHandler.
 */
package com.zensavan.basemodule.network.transformer;

import com.zensavan.basemodule.network.bean.HtdBaseEntity;
import com.zensavan.basemodule.network.exception.HtdExceptionHandler;
import com.zensavan.basemodule.network.exception.HtdLoginExpireException;
import com.zensavan.basemodule.network.exception.HtdResultException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * 把接口返回转成数据或错误
 */
public class HtdResponseTransformer {

    /** 成功的返回原样下发，登录过期和其他失败转成对应的异常 */
    public static class ResponseFunction<T extends HtdBaseEntity> implements Function<T, ObservableSource<T>> {
        @Override
        public ObservableSource<T> apply(T t) {
            if (t.isSuccessful()) {
                return Observable.just(t);
            }
            // Expiry is tested before the general failure, so an expired login gets its own
            // exception type downstream.
            if (t.isExpireLogin()) {
                return Observable.error(new HtdLoginExpireException(t.getStatus(), t.getMessage()));
            }
            return Observable.error(new HtdResultException(t.getStatus(), t.getMessage()));
        }
    }

    /** 网络和解析异常转成带提示语的HtdRetrofitException */
    public static class ErrorResumeFunction<T> implements Function<Throwable, ObservableSource<T>> {
        @Override
        public ObservableSource<T> apply(Throwable throwable) {
            // Whatever handleException returns is emitted as a new error, so the stream still ends
            // in an error.
            return Observable.error(HtdExceptionHandler.handleException(throwable));
        }
    }
}
