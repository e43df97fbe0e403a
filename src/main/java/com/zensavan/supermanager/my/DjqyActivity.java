package com.zensavan.supermanager.my;

import android.view.View;
import android.widget.TextView;

import com.zensavan.supermanager.BaseManagerActivity;
import com.zensavan.supermanager.R;

/**
 * The level rights screen opened from the account manager's level bar; it shows its title and goes back.
 */
public class DjqyActivity extends BaseManagerActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_data_table;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("等级权益");
    }

    @Override
    protected void setListener() {
        findViewById(R.id.ll_left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
    }
}
