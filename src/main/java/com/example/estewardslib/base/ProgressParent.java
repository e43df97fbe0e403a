package com.example.estewardslib.base;

/**
 * 动画的父组件（页面或者Activity）的回调
 */
public interface ProgressParent {
    /**
     * 显示进度条
     */
    void showProgressBar();

    /**
     * 隐藏进度条
     */
    void hideProgressBar();
}
