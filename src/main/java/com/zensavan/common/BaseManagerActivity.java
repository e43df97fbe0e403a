/*
 * Adds an overlay to the inherited relativeLayout after super.onCreate. A non-test build of one
 * apkType gets a fixed environment image; all other builds get a tilted watermark with the
 * logged-in user's number. The layout is then installed as the content view with the overlay
 * already inside it.
 */
package com.zensavan.common;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensavan.common.base.BaseActivity;

public abstract class BaseManagerActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a non-test build whose apkType is "showtiejun" gets the image; test builds and
        // every other type get the watermark.
        if (!EnvironmentKey.isTestapk) {
            if (EnvironmentKey.apkType.equals("showtiejun")) {
                ImageView imageView = new ImageView(context);
                imageView.setImageResource(R.drawable.show_environment_shuiyin);
                relativeLayout.addView(imageView, mContentParams);
            }else{
                setWaterMark();
            }
        }else {
            setWaterMark();
        }
        // Called after the overlay is added, so the overlay is already in the tree when the layout
        // is installed.
        setContentView(relativeLayout);

    }


    /**
     * 水印
     */
    private void setWaterMark() {

        // With no login there is no watermark at all. Each detail getter below is null-checked
        // separately, so a missing detail leaves the text empty while the icon still shows.
        if (ManagerApplication.getUnionLogin() != null) {

            LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setLayoutParams(linearLayoutParams);
            linearLayout.setGravity(Gravity.CENTER);
            // Rotates the whole row, icon and text together, by 330 degrees clockwise, which is 30
            // degrees counterclockwise.
            linearLayout.setRotation(330);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);


            ImageView imageView = new ImageView(context);
            LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // These are raw pixel values, so the icon is 100x100 px whatever the screen density.
            imageParams.width = 100;
            imageParams.height = 100;
            imageParams.rightMargin = 30;
            imageView.setLayoutParams(imageParams);
            imageView.setImageResource(R.drawable.htd_watermark);
            linearLayout.addView(imageView);

            TextView textView = new TextView(context);
            // ARGB with alpha 0x0D, which is 13 of 255 or about 5%, so the text is a faint black.
            textView.setTextColor(Color.parseColor("#0D000000"));
            textView.setTextSize(30);
            // The role picks the identifier: agent number, then service provider number, else
            // employee number.
            if (ManagerApplication.getUnionLogin().isCommissionAgent()) {
                if (ManagerApplication.getCommissionAgentUserLoginDetail() != null) {
                    textView.setText(ManagerApplication.getCommissionAgentUserLoginDetail().agentNo);
                }
            } else if (ManagerApplication.getUnionLogin().isServiceProvider()) {
                if (ManagerApplication.getServiceProviderUserLoginDetail() != null) {
                    textView.setText(ManagerApplication.getServiceProviderUserLoginDetail().spNo);
                }
            } else {
                if (ManagerApplication.getGeneralUserLoginDetail() != null) {
                    textView.setText(ManagerApplication.getGeneralUserLoginDetail().empNo);
                }
            }
            linearLayout.addView(textView);

            relativeLayout.addView(linearLayout);

        }
    }


}
