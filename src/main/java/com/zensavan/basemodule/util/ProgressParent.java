/*
 * Lets a component show and hide its loading indicator on request.
 */
package com.zensavan.basemodule.util;

/**
 * 进度加载父组件
 */
public interface ProgressParent {
    void showProgressBar();

    void hideProgressBar();
}
