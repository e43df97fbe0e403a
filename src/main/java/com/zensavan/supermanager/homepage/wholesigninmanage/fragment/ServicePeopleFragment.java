/*
 * Lets the user pick a month and type a service-person search term, then opens
 * SearchServicePeopleActivity with both. initView fills the month label and the request month from
 * the current date. The picker's callback later replaces both from one chosen Date, so the label
 * and date_parms stay on the same month. The search click checks the text field and passes the
 * query, the request month and the label text as extras. The fragment loads nothing itself, so
 * initData is empty.
 */
package com.zensavan.supermanager.homepage.wholesigninmanage.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.example.estewardslib.base.BaseFragmentMB;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.common.utils.CaledarUtils;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.wholesigninmanage.SearchServicePeopleActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ServicePeopleFragment extends BaseFragmentMB {
    private TextView tv_search, tv_date;
    /**
     * Display format for the month label, with 年 and 月 after the year and month digits.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月");
    /**
     * Request format: four-digit year then two-digit month, six digits with no separator.
     */
    private SimpleDateFormat sdf_params = new SimpleDateFormat("yyyyMM");
    /**
     * The empty start value is replaced in initView with the current month.
     */
    private String date_parms = "";
    private LinearLayout ll_choose_date;
    private InputMethodManager manager;
    private EditText et_service_people;
    private TextView tv_service_people;

    @SuppressLint("ValidFragment")
    public ServicePeopleFragment() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_service_people;
    }

    @Override
    protected void initView(View view) {
        tv_date = (TextView) view.findViewById(R.id.tv_date);
        tv_date.setText(sdf.format(new Date()));
        date_parms = sdf_params.format(new Date());
        tv_search = (TextView) view.findViewById(R.id.tv_search);
        ll_choose_date = (LinearLayout) view.findViewById(R.id.ll_choose_date);
        et_service_people = (EditText) view.findViewById(R.id.et_service_people);
        tv_service_people = (TextView) view.findViewById(R.id.tv_service_people);
        manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
        ll_choose_date.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Hides the soft keyboard of whichever view holds focus so it does not stay over
                // the picker. With nothing focused there is no window token, so this step is
                // skipped.
                View focus = activity.getCurrentFocus();
                if (focus != null) {
                    manager.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                // A new picker is built on every click, showing year and month only. Its range
                // comes from CaledarUtils, and the end of the range is preselected.
                TimePickerView pvTime = new TimePickerBuilder(activity,
                        new OnTimeSelectListener() {
                            // Both formats are applied to the same picked Date.
                            public void onTimeSelect(Date date, View v) {//选中事件回调
                                tv_date.setText(sdf.format(date));
                                date_parms = sdf_params.format(date);

                            }
                        })
                        //年月日时分秒 的显示与否，不设置则默认全部显示
                        .setType(new boolean[]{true, true, false, false, false, false})
                        .setCancelText("选择日期")
                        .setCancelColor(activity.getResources().getColor(R.color.six2))
                        .setSubmitText("确定")
                        .setSubmitColor(activity.getResources().getColor(R.color.main_blue))
                        .setDate(CaledarUtils.endDate())
                        .setRangDate(CaledarUtils.startDate(), CaledarUtils.endDate())
                        .isCenterLabel(false)
                        .build();
                pvTime.show();
            }
        });
        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an exactly empty field is rejected; text of spaces alone is passed on
                // unchanged.
                if (et_service_people.getText().toString().equals("")) {
                    ShowUtil.showToast(activity, "搜索条件不能为空");
                    return;
                }
                // The extras carry the raw search text, the six-digit month and the label as
                // shown, so both month forms reach the next screen together.
                Intent o2o = new Intent(activity, SearchServicePeopleActivity.class);
                o2o.putExtra("search_text", et_service_people.getText().toString());
                o2o.putExtra("date_parms", date_parms);
                o2o.putExtra("tv_date", tv_date.getText().toString());
                startActivity(o2o);
            }
        });
    }

}
