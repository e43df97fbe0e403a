/*
 * Builds loading dialogs in code: a rotating loading image above or beside a line of text, inside
 * a Dialog styled noneblackbg_dialog. The instance path keeps its Dialog in loadingDialog and its
 * text in tipTextView, and show, hide, setTipStr, setCancel and setOnCancel act on them. hide
 * dismisses that Dialog and sets the field to null. The static show overloads go through
 * creatDialog. It builds, shows and returns a new Dialog whose layout depends on holdingOn.
 */
package com.example.estewardslib.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.estewardslib.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * An instance owns one Dialog built in its constructor. The static show overloads build and show a
 * separate Dialog on each call and return it, so the caller can dismiss it.
 */
public class WaitProgressDialog {
    Dialog loadingDialog;
    TextView tipTextView;

    /**
     * 等待对话框
     *
     * */
    public static Dialog show(Context context, boolean cancel, boolean holdingOn) {
        // Passes an empty content, so creatDialog keeps the default "请稍候..." text.
        return creatDialog(context, "", cancel, holdingOn);
    }

    public void setCancel(boolean cancel) {
        loadingDialog.setCancelable(cancel);
    }

    public WaitProgressDialog(Context context) {
        // Sizes derive from unit, the PixelUtils.dp2px result for 5. The image is 9 units square
        // with 6-unit margins, and the text has 2-unit margins. For example, a unit of 10 gives a
        // 90x90 image with 60 margins.
        int unit = PixelUtils.dp2px(5.0F, context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams ivparams = new LinearLayout.LayoutParams(
                unit * 9, unit * 9);
        LinearLayout llAll = new LinearLayout(context);
        llAll.setBackgroundColor(0x00000000);
        llAll.setOrientation(LinearLayout.VERTICAL);
        layoutParams.setMargins(2 * unit, 2 * unit, 2 * unit, 2 * unit);
        ivparams.setMargins(6 * unit, 6 * unit, 6 * unit, 6 * unit);
        llAll.setGravity(Gravity.CENTER);
        ImageView iv_loading = new ImageView(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        iv_loading.setLayoutParams(lp);
        ImageLoader.getInstance().displayImage(
                "drawable://" + R.drawable.loading_icon1, iv_loading);
        tipTextView = new TextView(context);
        tipTextView.setTextColor(0xffffffff);
        tipTextView.setText("请稍候...");
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(context, R.anim.loading_animation);
        iv_loading.startAnimation(hyperspaceJumpAnimation);
        loadingDialog = new Dialog(context, R.style.noneblackbg_dialog);
        // The back key may close this dialog, but a touch outside it may not.
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(true);
        llAll.addView(iv_loading, ivparams);
        llAll.addView(tipTextView, layoutParams);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT); //Dialog宽高
        loadingDialog.setContentView(llAll, linearParams);
    }

    public void show() {
        try {
            // Any exception from showing is swallowed, including when hide has already cleared
            // loadingDialog, so the call then does nothing.
            loadingDialog.show();
            VdsAgent.showDialog(loadingDialog);
        } catch (Exception e) {
        }
    }

    public void hide() {
        try {
            // After the field is cleared, later show or hide calls fail inside their try and have
            // no effect.
            loadingDialog.hide();
            loadingDialog.dismiss();
            loadingDialog = null;
        } catch (Exception e) {

        }
    }

    public void setTipStr(String content) {
        // Appending "" turns a null argument into the text "null".
        tipTextView.setText(content + "");
    }



    public static Dialog show(Context context, String content, boolean cancel, boolean holdingOn) {
        return creatDialog(context, content, cancel, holdingOn);

    }

    private static Dialog creatDialog(Context context, String content, boolean cancel, boolean holdingOn) {
        // Here unit is the dp2px result for 1, and the image is 30 units square. holdingOn picks a
        // horizontal row, with an image left margin of 35 and a text right margin of 35. Otherwise
        // it picks a vertical stack, with image margins of 35 on each side and 25 on top, and text
        // margins of 10, 5, 10 and 15.
        int unit = PixelUtils.dp2px(1.0F, context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams ivparams = new LinearLayout.LayoutParams(
                unit * 30, unit * 30);

        LinearLayout llAll = new LinearLayout(context);
        llAll.setBackgroundColor(Color.WHITE);//设置背景

        if (holdingOn) {
            llAll.setOrientation(LinearLayout.HORIZONTAL);//横向
            layoutParams.setMargins(10 * unit, 0 * unit, 35 * unit, 0 * unit);
            ivparams.setMargins(35 * unit, 25 * unit, 0 * unit, 25 * unit);
        } else {
            llAll.setOrientation(LinearLayout.VERTICAL);//纵向
            layoutParams.setMargins(10 * unit, 5 * unit, 10 * unit, 15 * unit);
            ivparams.setMargins(35 * unit, 25 * unit, 35 * unit, 0 * unit);
        }

        llAll.setGravity(Gravity.CENTER);

        ImageView iv_loading = new ImageView(context);

        iv_loading.setImageResource(R.drawable.loading_icon1);
        TextView textView = new TextView(context);
        textView.setText("请稍候...");

        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(context, R.anim.loading_animation);
        iv_loading.startAnimation(hyperspaceJumpAnimation);
        // Null or empty content keeps the default "请稍候..." text.
        if (content != null && !"".equals(content)) {
            textView.setText(content);
        }

        Dialog loadingDialog = new Dialog(context, R.style.noneblackbg_dialog);
        // cancel governs the back key; false also keeps a touch outside from closing it.
        loadingDialog.setCancelable(cancel);// 是否可以用“返回键”取消

        llAll.addView(iv_loading, ivparams);
        llAll.addView(textView, layoutParams);

        // The text's layoutParams, margins included, are also used as the params of the dialog's
        // whole content view.
        loadingDialog.setContentView(llAll, layoutParams); //Dialog宽高
        loadingDialog.show();
        VdsAgent.showDialog(loadingDialog);
        return loadingDialog;
    }

    public void setOnCancel(DialogInterface.OnCancelListener listener) {
        if (loadingDialog != null) {
            // Once hide has cleared the dialog, this is skipped and the listener is not attached.
            loadingDialog.setOnCancelListener(listener);
        }
    }
}
