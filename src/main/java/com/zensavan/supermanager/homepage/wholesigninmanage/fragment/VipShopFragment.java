/*
 * Collects a month and a search term for a visit object and opens SearchVipShopActivity with them.
 * The current month fills both the visible label and the six-digit request value when the view is
 * set up. A year-and-month picker can replace both at once. Tapping search refuses an empty term;
 * otherwise it sends the term, the request month and the label text as intent extras. No data is
 * requested here, which is why initData does nothing.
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
import com.zensavan.supermanager.homepage.wholesigninmanage.SearchVipShopActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class VipShopFragment extends BaseFragmentMB {
    private TextView tv_search, tv_date;
    /**
     * Label format: year and month digits followed by 年 and 月.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月");
    /**
     * Request format with no separators: yyyy then zero-padded MM, six characters.
     */
    private SimpleDateFormat sdf_params = new SimpleDateFormat("yyyyMM");
    /**
     * Overwritten in initView with the current month before it is shown; the picker callback
     * changes it later.
     */
    private String date_parms = "";
    private LinearLayout ll_choose_date;
    private InputMethodManager manager;
    private EditText et_visit_object;

    @SuppressLint("ValidFragment")
    public VipShopFragment() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vip_shop;
    }

    @Override
    protected void initView(View view) {
        tv_date = (TextView) view.findViewById(R.id.tv_date);
        tv_date.setText(sdf.format(new Date()));
        date_parms = sdf_params.format(new Date());
        tv_search = (TextView) view.findViewById(R.id.tv_search);
        ll_choose_date = (LinearLayout) view.findViewById(R.id.ll_choose_date);
        et_visit_object = (EditText) view.findViewById(R.id.et_visit_object);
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
                // The keyboard is closed through the focused view's window token before the picker
                // opens. When no view has focus the call is skipped.
                View focus = activity.getCurrentFocus();
                if (focus != null) {
                    manager.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                // Each tap builds a fresh picker limited to the CaledarUtils range, opened on the
                // range's end, with only year and month columns shown.
                TimePickerView pvTime = new TimePickerBuilder(activity,
                        new OnTimeSelectListener() {
                            // Label and request value are derived from this one Date, so they
                            // always name the same month.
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
                // The check compares against the empty string only; a term of blanks still starts
                // the search.
                if (et_visit_object.getText().toString().equals("")) {
                    ShowUtil.showToast(activity, "搜索条件不能为空");
                    return;
                }
                // The search text, yyyyMM month and label text go out as extras named search_text,
                // date_parms and tv_date.
                Intent o2o = new Intent(activity, SearchVipShopActivity.class);
                o2o.putExtra("search_text", et_visit_object.getText().toString());
                o2o.putExtra("date_parms", date_parms);
                o2o.putExtra("tv_date", tv_date.getText().toString());
                startActivity(o2o);
            }
        });
    }

}
