/*
 * Shows a small modal dialog with a continuously spinning icon as a loading indicator. init builds
 * the dialog and a rotation animator. show starts or resumes the animation and displays the
 * dialog. hide and dismiss close the window and pause the animation, so a later show resumes it.
 * The cancel flags are kept in fields and applied to the dialog.
 */
package com.example.estewardslib.util;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.example.estewardslib.R;
import com.growingio.android.sdk.autoburry.VdsAgent;

/**
 * 加载动画
 */
@SuppressLint("NewApi")
public class PlainWaitingDialog {
    private Context context;
    private Dialog dialog;
    private ObjectAnimator animator;

    private boolean cancelable=true;//是否能够回退
    private boolean canceledOnTouchOutside;//对话框外区域是否关闭(按空白处不关闭)


    public PlainWaitingDialog(Context context, boolean cancelable, boolean canceledOnTouchOutside){

        this.context=context;
        this.cancelable=cancelable;
        this.canceledOnTouchOutside=canceledOnTouchOutside;
        init();
    }

    public PlainWaitingDialog(Context context){
        // Allows back-button cancel and keeps the dialog open on outside touches.
        this(context,true,false);
    }

    /**
     * 初始化背景{@link #dialog}和图片动画{@link #animator}
     */
    private void init(){
        // Padding is five times and icon size nine times the value returned for 5.0f. If that
        // value were 10, the frame would get 50 px padding and a 90 × 90 px icon.
        int dp1= PixelUtils.dp2px(5.0f,context);
        int paddingLittle=dp1*5;
        int paddingBig=dp1*9;

        // 动画
        ImageView icon=new ImageView(context);
        icon.setImageResource(R.drawable.loading_icon1);

        FrameLayout layout=new FrameLayout(context);
        layout.setPadding(paddingLittle,paddingLittle,paddingLittle,paddingLittle);
        layout.addView(icon,paddingBig,paddingBig);

        // 对话框
        dialog=new Dialog(context,R.style.noneblackbg_dialog);
        // Flags come from the fields, so a rebuilt dialog keeps the latest values from the
        // setters.
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setCancelable(cancelable);
        dialog.setContentView(layout);

        // One full turn every 2000 ms at constant speed, repeating until paused; the animator is
        // not started here.
        animator=ObjectAnimator.ofFloat(icon,"rotation",0.0f,360.0f);
        animator.setDuration(2000);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ObjectAnimator.INFINITE);
    }

    /**
     * 用于判断对话框是否正在显示
     * @return 正在显示为{@code true} 否则{@code false}
     */
    public boolean isShowing(){
        if(dialog==null)
        {
            init();
            return false;
        }
        return dialog.isShowing();
    }

    /**
     * 显示对话框并启动或恢复旋转动画
     */
    public void show(){
        if(this.dialog==null){
            init();
        }
        if(animator!=null) {
            // A never-started animator is started; one paused by hide or dismiss resumes from its
            // current angle.
            if (!animator.isStarted()) {
                animator.start();
            } else {
                if (animator.isPaused()) {
                    animator.resume();
                }
            }
        }
        // Skipping an already visible dialog makes repeated calls harmless, and VdsAgent hears
        // only of a real show.
        if(!dialog.isShowing()) {
            dialog.show();
            VdsAgent.showDialog(this.dialog);
        }
    }

    /**
     * 隐藏Dialog
     */
    public void hide(){
        if(dialog!=null){
            dialog.hide();
        }
        // Pausing keeps the animator in the started state, which is what lets show resume it.
        if(animator!=null && animator.isStarted() && !animator.isPaused()){
            animator.pause();
        }
    }

    /**
     * 取消
     */
    public void dismiss(){
        if(dialog!=null){
            dialog.dismiss();
        }
        if(animator!=null && animator.isStarted() && !animator.isPaused()){
            animator.pause();
        }
    }

    /**
     * 是否允许回退
     * @param cancelable 是{@code true}
     */
    public void setCancelable(boolean cancelable){
        this.cancelable=cancelable;
        // With no dialog, init builds one that picks up the flag just stored.
        if(this.dialog!=null){
            this.dialog.setCancelable(cancelable);
        }else{
            init();
        }
    }

    /**
     * 对话框外区域是否关闭
     * @param canceledOnTouchOutside 是{@code true}<br>
     *                               即按空白处关闭
     */
    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside){
        this.canceledOnTouchOutside=canceledOnTouchOutside;
        if(this.dialog!=null){
            this.dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        }else{
            init();
        }
    }


}
