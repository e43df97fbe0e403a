/*
 * Lets a user edit the after-sales and warehouse part of a store record, which arrives as the
 * "basic_data_detail" extra, and save it back with one HTTP request. initView reads the extra into
 * data and binds the views. setListener wires up the steppers, the single-choice buttons, a
 * multi-select vehicle picker and a decimal filter. initData then copies data into the form, so it
 * relies on both earlier steps having run. Choices made with buttons are kept in the *_params
 * string fields, not in views. submitData reads those fields, the edit texts and the remaining
 * fields of data to build the request.
 */
package com.zensavan.supermanager.homepage.memberdevelop;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.estewardslib.util.QueryData;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.basemodule.util.SingleClickListener;
import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.base.BaseBean;
import com.zensavan.common.url.Urls;
import com.zensavan.common.utils.NormalCallback;
import com.zensavan.common.utils.OnItemClickListener;
import com.zensavan.common.utils.PlainAlertDialog;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.memberdevelop.adapter.DeliveryVehiclesTypeAdapter;
import com.zensavan.supermanager.homepage.memberdevelop.bean.DeliveryVehiclesTypeBean;
import com.zensavan.supermanager.homepage.memberdevelop.bean.HydSetBeanItem;
import com.zensavan.supermanager.util.SetCheckedColorUtil;
import com.zensavan.supermanager.util.moreselected.MoreSelectedBottomUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen state lives in three places: the views, the record copy in data, and the *_params code
 * strings. submitData combines all three, so a new form field is only saved if it also gets a
 * matching params.add call inside submitData.
 */
@NBSInstrumented
public class EditSalesInfoActivity extends BaseManagerActivity {
    public NBSTraceUnit _nbs_trace;

    /**
     * Back arrow in the title bar; it shows the same exit confirmation as the hardware back key.
     */
    private LinearLayout ll_left_back;
    /**
     * Submit button; it is made unclickable while a save is in flight.
     */
    private LinearLayout ll_submit_vip;
    private TextView tv_edit_title;


    /**
     * Four counters (et_songhuorenyuan, et_anzhuangrenyuan, et_weixiurenyuan, et_songhuocheliang)
     * each have an EditText plus a _jian button that subtracts one and an _add button that adds
     * one. et_warehouse_num further down follows the same pattern. Each value is sent to the
     * server as the trimmed text of its EditText.
     */
    private EditText et_songhuorenyuan;
    private ImageView iv_songhuo_jian;
    private ImageView iv_songhuo_add;
    private EditText et_anzhuangrenyuan;
    private ImageView iv_anzhuang_jian;
    private ImageView iv_anzhuang_add;
    private EditText et_weixiurenyuan;
    private ImageView iv_weixiu_jian;
    private ImageView iv_weixiu_add;
    private EditText et_songhuocheliang;
    private ImageView iv_songhuocheliang_jian;
    private ImageView iv_songhuocheliang_add;


    /**
     * Row that opens the vehicle-type picker. tv_delivery_vehicle_type shows the chosen names,
     * while the ids go into delivery_vehicle_type_params.
     */
    private LinearLayout choose_delivery_vehicle_type;
    private TextView tv_delivery_vehicle_type;

    /**
     * Five mutually exclusive range buttons. A tap stores the code "1" to "5" in
     * peisong_fanwei_params and highlights only the tapped view through SetCheckedColorUtil.
     */
    private TextView tv_5km_yinei;
    private TextView tv_10km_yinei;
    private TextView tv_15km_yinei;
    private TextView tv_20km_yinei;
    private TextView tv_more_20km;

    /**
     * Free-text brand fields; their trimmed text is sent, or "" when blank.
     */
    private EditText et_shouquan_anzhuang_pingpai;
    private EditText et_shouquan_weixiu_pingpai;

    private EditText et_warehouse_num;
    private ImageView iv_warehouse_num_jian;
    private ImageView iv_warehouse_num_add;
    /**
     * Area field whose TextWatcher keeps at most two decimals and strips leading zeros before a
     * digit.
     */
    private EditText et_warehouse_area;
    /**
     * Two mutually exclusive warehouse-type buttons, writing "1" or "2" into
     * warehouse_nature_params.
     */
    private TextView tv_autogestion;
    private TextView tv_threesides;

    /**
     * Record being edited. It stays null when the extra is absent; initData then returns early and
     * submitData adds no fields at all to the request.
     */
    private HydSetBeanItem data;
    /**
     * Range code "1" to "5" from the tapped button or from data.wa_dispatchescope. "" means
     * nothing was chosen; it is then sent as "" and not counted.
     */
    private String peisong_fanwei_params = "";
    /**
     * Count of non-empty counted fields. It is rebuilt from zero on each submit and used as the
     * numerator of datapercentage.
     */
    private int percentage = 0;
    /**
     * Comma-joined ids of the checked vehicle types in list order, e.g. "1,2". It is sent as
     * wa_deliveryvehicletype.
     */
    private String delivery_vehicle_type_params = "";
    /**
     * Shared option list for the vehicle picker. Its isCheck flags carry the selection between
     * initData, the picker callbacks and the next opening of the picker.
     */
    private ArrayList<DeliveryVehiclesTypeBean> delivery_vehicle_type_list = new ArrayList<>();
    /**
     * Warehouse type code: "1" from tv_autogestion, "2" from tv_threesides, "" when neither was
     * chosen.
     */
    private String warehouse_nature_params = "";


    @Override
    protected int getLayoutId() {
        // Layout holding every view looked up in initView; each id below must exist in it, or
        // findViewById returns null and later calls fail.
        return R.layout.activity_edit_shouhou_info;
    }

    @Override
    protected void initView() {
        // The extra is read twice, once to test and once to cast. A missing extra leaves data
        // null, and the cast requires the extra to be a HydSetBeanItem.
        if (getIntent().getSerializableExtra("basic_data_detail") != null) {
            data = (HydSetBeanItem) getIntent().getSerializableExtra("basic_data_detail");
        }
        // Two vehicle options are added each time initView runs. Their ids "1" and "2" are what
        // initData matches against the saved wa_deliveryvehicletype and what the picker writes
        // back.
        delivery_vehicle_type_list.add(new DeliveryVehiclesTypeBean("大车", "1"));
        delivery_vehicle_type_list.add(new DeliveryVehiclesTypeBean("小车", "2"));
        ll_left_back = (LinearLayout) findViewById(R.id.ll_left_back);
        ll_submit_vip = (LinearLayout) findViewById(R.id.ll_submit_vip);
        tv_edit_title = (TextView) findViewById(R.id.tv_edit_title);
        // Title is set in code, so the shared layout can serve with a different heading.
        tv_edit_title.setText("编辑售后信息");
        et_songhuorenyuan = (EditText) findViewById(R.id.et_songhuorenyuan);
        et_anzhuangrenyuan = (EditText) findViewById(R.id.et_anzhuangrenyuan);
        et_weixiurenyuan = (EditText) findViewById(R.id.et_weixiurenyuan);
        et_songhuocheliang = (EditText) findViewById(R.id.et_songhuocheliang);
        et_shouquan_anzhuang_pingpai = (EditText) findViewById(R.id.et_shouquan_anzhuang_pingpai);
        et_shouquan_weixiu_pingpai = (EditText) findViewById(R.id.et_shouquan_weixiu_pingpai);
        tv_5km_yinei = (TextView) findViewById(R.id.tv_5km_yinei);
        tv_10km_yinei = (TextView) findViewById(R.id.tv_10km_yinei);
        tv_15km_yinei = (TextView) findViewById(R.id.tv_15km_yinei);
        tv_20km_yinei = (TextView) findViewById(R.id.tv_20km_yinei);
        tv_more_20km = (TextView) findViewById(R.id.tv_more_20km);
        iv_songhuo_jian = (ImageView) findViewById(R.id.iv_songhuo_jian);
        iv_songhuo_add = (ImageView) findViewById(R.id.iv_songhuo_add);
        iv_anzhuang_jian = (ImageView) findViewById(R.id.iv_anzhuang_jian);
        iv_anzhuang_add = (ImageView) findViewById(R.id.iv_anzhuang_add);
        iv_weixiu_jian = (ImageView) findViewById(R.id.iv_weixiu_jian);
        iv_weixiu_add = (ImageView) findViewById(R.id.iv_weixiu_add);
        iv_songhuocheliang_jian = (ImageView) findViewById(R.id.iv_songhuocheliang_jian);
        iv_songhuocheliang_add = (ImageView) findViewById(R.id.iv_songhuocheliang_add);
        choose_delivery_vehicle_type = (LinearLayout) findViewById(R.id.choose_delivery_vehicle_type);
        tv_delivery_vehicle_type = (TextView) findViewById(R.id.tv_delivery_vehicle_type);

        iv_warehouse_num_jian = (ImageView) findViewById(R.id.iv_warehouse_num_jian);
        iv_warehouse_num_add = (ImageView) findViewById(R.id.iv_warehouse_num_add);
        et_warehouse_num = (EditText) findViewById(R.id.et_warehouse_num);
        et_warehouse_area = (EditText) findViewById(R.id.et_warehouse_area);
        tv_autogestion = (TextView) findViewById(R.id.tv_autogestion);
        tv_threesides = (TextView) findViewById(R.id.tv_threesides);
    }

    @Override
    protected void setListener() {
        // Leaving by the back arrow needs a confirmation. Only the "退出" action calls finish();
        // otherwise the activity stays open with its edits.
        ll_left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // VdsAgent and NBSActionInstrumentation calls wrap every click body in this class.
                // onClickEventEnter and onClickEventExit are paired around the real work, so new
                // click logic belongs between them.
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                PlainAlertDialog dialog = new PlainAlertDialog(act).title("退出编辑？").actions(null, null, "退出",
                        new PlainAlertDialog.Action() {

                            @Override
                            public boolean onClick(View v) {
                                finish();
                                return true;
                            }
                        });
                dialog.show();
                VdsAgent.showDialog((Dialog) dialog);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // Submitting has no confirmation and no client-side validation; empty fields are sent as
        // "".
        ll_submit_vip.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Disabling the button before submitData stops a second tap from sending a
                // duplicate request. showData makes it clickable again only on failure, because on
                // success the activity finishes.
                v.setClickable(false);
                submitData();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // 配送车辆
        choose_delivery_vehicle_type.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick() {
                // A new adapter is built on every tap but always over the shared
                // delivery_vehicle_type_list. Check marks set earlier, by initData or by a
                // previous pick, therefore show up when the sheet opens.
                final DeliveryVehiclesTypeAdapter deliveryVehiclesTypeAdapter = new DeliveryVehiclesTypeAdapter(act, delivery_vehicle_type_list);
                // showSuspend gets an item-tap listener and then two NormalCallbacks. By their
                // bodies, the first callback clears every check and the second turns the checked
                // items into display text and ids.
                new MoreSelectedBottomUtil<DeliveryVehiclesTypeBean>().showSuspend(act, "送货车辆类型", deliveryVehiclesTypeAdapter, new OnItemClickListener<DeliveryVehiclesTypeBean>() {
                    @Override
                    public void onClick(View view, int position, DeliveryVehiclesTypeBean bean) {
                        // Toggles the flag by position in the shared list, so tapping the same row
                        // twice restores its earlier state. notifyDataSetChanged redraws the rows
                        // from the flags.
                        if (delivery_vehicle_type_list.get(position).isCheck) {
                            delivery_vehicle_type_list.get(position).isCheck = false;
                        } else {
                            delivery_vehicle_type_list.get(position).isCheck = true;
                        }
                        deliveryVehiclesTypeAdapter.notifyDataSetChanged();
                    }
                }, new NormalCallback<List<DeliveryVehiclesTypeBean>>() {
                    @Override
                    public void callback(List<DeliveryVehiclesTypeBean> beans) {
                        // Clears every isCheck in the list it is handed and redraws. It leaves
                        // delivery_vehicle_type_params and the shown text as they were; only the
                        // other callback writes them.
                        for (int i = 0; i < beans.size(); i++) {
                            beans.get(i).isCheck = false;
                        }
                        deliveryVehiclesTypeAdapter.notifyDataSetChanged();
                    }
                }, new NormalCallback<List<DeliveryVehiclesTypeBean>>() {
                    @Override
                    public void callback(List<DeliveryVehiclesTypeBean> beans) {
                        // Builds the names and the ids side by side in list order, with separators
                        // only between items. Both checked gives "大车、小车" and "1,2"; only the
                        // second gives "小车" and "2". None checked gives two empty strings, so the
                        // field is then sent as "" and not counted.
                        StringBuilder stringBuilder = new StringBuilder();
                        StringBuilder stringBuilderID = new StringBuilder();
                        for (int i = 0; i < beans.size(); i++) {
                            if (beans.get(i).isCheck) {
                                if (stringBuilder.length() > 0) {
                                    stringBuilder.append("、");
                                    stringBuilderID.append(",");
                                }
                                stringBuilder.append(beans.get(i).name);
                                stringBuilderID.append(beans.get(i).id);
                            }
                        }
                        tv_delivery_vehicle_type.setText(stringBuilder.toString());
                        delivery_vehicle_type_params = stringBuilderID.toString();
                    }
                });
            }
        });

        // 5km内 配送范围
        tv_5km_yinei.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Code "1". All five range handlers are identical except for the code and which
                // view gets true, so the three state holders (this field, the highlight and
                // initData's mapping) must stay in step.
                peisong_fanwei_params = "1";
                SetCheckedColorUtil.setColor(context, tv_5km_yinei, true);
                SetCheckedColorUtil.setColor(context, tv_10km_yinei, false);
                SetCheckedColorUtil.setColor(context, tv_15km_yinei, false);
                SetCheckedColorUtil.setColor(context, tv_20km_yinei, false);
                SetCheckedColorUtil.setColor(context, tv_more_20km, false);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // 10km内 配送范围
        tv_10km_yinei.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Code "2"; only tv_10km_yinei is highlighted.
                peisong_fanwei_params = "2";
                SetCheckedColorUtil.setColor(context, tv_5km_yinei, false);
                SetCheckedColorUtil.setColor(context, tv_10km_yinei, true);
                SetCheckedColorUtil.setColor(context, tv_15km_yinei, false);
                SetCheckedColorUtil.setColor(context, tv_20km_yinei, false);
                SetCheckedColorUtil.setColor(context, tv_more_20km, false);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // 15km内 配送范围
        tv_15km_yinei.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Code "3"; only tv_15km_yinei is highlighted.
                peisong_fanwei_params = "3";
                SetCheckedColorUtil.setColor(context, tv_5km_yinei, false);
                SetCheckedColorUtil.setColor(context, tv_10km_yinei, false);
                SetCheckedColorUtil.setColor(context, tv_15km_yinei, true);
                SetCheckedColorUtil.setColor(context, tv_20km_yinei, false);
                SetCheckedColorUtil.setColor(context, tv_more_20km, false);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // 20km内 配送范围
        tv_20km_yinei.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Code "4"; only tv_20km_yinei is highlighted.
                peisong_fanwei_params = "4";
                SetCheckedColorUtil.setColor(context, tv_5km_yinei, false);
                SetCheckedColorUtil.setColor(context, tv_10km_yinei, false);
                SetCheckedColorUtil.setColor(context, tv_15km_yinei, false);
                SetCheckedColorUtil.setColor(context, tv_20km_yinei, true);
                SetCheckedColorUtil.setColor(context, tv_more_20km, false);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // 20km以上 配送范围
        tv_more_20km.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Code "5"; only tv_more_20km is highlighted.
                peisong_fanwei_params = "5";
                SetCheckedColorUtil.setColor(context, tv_5km_yinei, false);
                SetCheckedColorUtil.setColor(context, tv_10km_yinei, false);
                SetCheckedColorUtil.setColor(context, tv_15km_yinei, false);
                SetCheckedColorUtil.setColor(context, tv_20km_yinei, false);
                SetCheckedColorUtil.setColor(context, tv_more_20km, true);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // 送货人员减法
        iv_songhuo_jian.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Does nothing on empty text or "0", so this button never takes the count below
                // zero; "3" becomes "2". Long.parseLong needs the trimmed text to be digits, so
                // any other text throws NumberFormatException.
                if (!et_songhuorenyuan.getText().toString().trim().equals("") && !et_songhuorenyuan.getText().toString().trim().equals("0")) {
                    et_songhuorenyuan.setText((Long.parseLong(et_songhuorenyuan.getText().toString().trim()) - 1) + "");
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // 送货人员加法
        iv_songhuo_add.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Empty text becomes "0", not "1", so the first tap on a blank counter only fills
                // in a zero; "4" becomes "5".
                if (et_songhuorenyuan.getText().toString().trim().equals("")) {
                    et_songhuorenyuan.setText("0");
                } else {
                    et_songhuorenyuan.setText((Long.parseLong(et_songhuorenyuan.getText().toString().trim()) + 1) + "");
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        et_songhuorenyuan.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // afterTextChanged runs for typing and also for setText from the buttons and from
                // initData. It shows deletenum_cancle_keyong while the value is above zero and
                // deletenum_cancle for "0" or empty; stepping "1" down to "0" swaps the icon back.
                // The text has to parse as a long.
                if (!s.toString().equals("")) {
                    if (Long.parseLong(s.toString()) > 0) {
                        iv_songhuo_jian.setImageResource(R.drawable.deletenum_cancle_keyong);
                    } else {
                        iv_songhuo_jian.setImageResource(R.drawable.deletenum_cancle);
                    }
                } else {
                    iv_songhuo_jian.setImageResource(R.drawable.deletenum_cancle);
                }
            }
        });

        // 安装人员减法
        iv_anzhuang_jian.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Same guard as the other minus buttons: blank or "0" is left alone, and otherwise
                // one is subtracted, e.g. "2" becomes "1".
                if (!et_anzhuangrenyuan.getText().toString().trim().equals("") && !et_anzhuangrenyuan.getText().toString().trim().equals("0")) {
                    et_anzhuangrenyuan.setText((Long.parseLong(et_anzhuangrenyuan.getText().toString().trim()) - 1) + "");
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // 安装人员加法
        iv_anzhuang_add.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Blank becomes "0"; otherwise one is added, e.g. "0" becomes "1", which turns
                // iv_anzhuang_jian to its active icon through the watcher below.
                if (et_anzhuangrenyuan.getText().toString().trim().equals("")) {
                    et_anzhuangrenyuan.setText("0");
                } else {
                    et_anzhuangrenyuan.setText((Long.parseLong(et_anzhuangrenyuan.getText().toString().trim()) + 1) + "");
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        et_anzhuangrenyuan.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps iv_anzhuang_jian's icon in step with the value: active above zero, plain
                // for zero or empty.
                if (!s.toString().equals("")) {
                    if (Long.parseLong(s.toString()) > 0) {
                        iv_anzhuang_jian.setImageResource(R.drawable.deletenum_cancle_keyong);
                    } else {
                        iv_anzhuang_jian.setImageResource(R.drawable.deletenum_cancle);
                    }
                } else {
                    iv_anzhuang_jian.setImageResource(R.drawable.deletenum_cancle);
                }
            }
        });

        // 维修人员减法
        iv_weixiu_jian.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Decrements et_weixiurenyuan only when it holds a number other than "0", keeping
                // the counter at zero or above.
                if (!et_weixiurenyuan.getText().toString().trim().equals("") && !et_weixiurenyuan.getText().toString().trim().equals("0")) {
                    et_weixiurenyuan.setText((Long.parseLong(et_weixiurenyuan.getText().toString().trim()) - 1) + "");
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // 维修人员加法
        iv_weixiu_add.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Blank starts at "0"; a number is incremented through Long, so the value must fit
                // in a long.
                if (et_weixiurenyuan.getText().toString().trim().equals("")) {
                    et_weixiurenyuan.setText("0");
                } else {
                    et_weixiurenyuan.setText((Long.parseLong(et_weixiurenyuan.getText().toString().trim()) + 1) + "");
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        et_weixiurenyuan.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Icon rule for iv_weixiu_jian, matching the other counters: active only while the
                // parsed value is greater than zero.
                if (!s.toString().equals("")) {
                    if (Long.parseLong(s.toString()) > 0) {
                        iv_weixiu_jian.setImageResource(R.drawable.deletenum_cancle_keyong);
                    } else {
                        iv_weixiu_jian.setImageResource(R.drawable.deletenum_cancle);
                    }
                } else {
                    iv_weixiu_jian.setImageResource(R.drawable.deletenum_cancle);
                }
            }
        });

        // 送货车辆减法
        iv_songhuocheliang_jian.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Vehicle count minus: "1" becomes "0", and a further tap on "0" is ignored.
                if (!et_songhuocheliang.getText().toString().trim().equals("") && !et_songhuocheliang.getText().toString().trim().equals("0")) {
                    et_songhuocheliang.setText((Long.parseLong(et_songhuocheliang.getText().toString().trim()) - 1) + "");
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // 送货车辆加法
        iv_songhuocheliang_add.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Vehicle count plus: blank gives "0", "0" gives "1".
                if (et_songhuocheliang.getText().toString().trim().equals("")) {
                    et_songhuocheliang.setText("0");
                } else {
                    et_songhuocheliang.setText((Long.parseLong(et_songhuocheliang.getText().toString().trim()) + 1) + "");
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        et_songhuocheliang.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Icon rule for iv_songhuocheliang_jian, driven by every change to
                // et_songhuocheliang, including the one from initData.
                if (!s.toString().equals("")) {
                    if (Long.parseLong(s.toString()) > 0) {
                        iv_songhuocheliang_jian.setImageResource(R.drawable.deletenum_cancle_keyong);
                    } else {
                        iv_songhuocheliang_jian.setImageResource(R.drawable.deletenum_cancle);
                    }
                } else {
                    iv_songhuocheliang_jian.setImageResource(R.drawable.deletenum_cancle);
                }
            }
        });

        // 仓库信息

        // 仓库个数减法
        iv_warehouse_num_jian.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Warehouse count minus, with the same zero floor as the staff counters: "5"
                // becomes "4", while "0" and blank are left alone.
                if (!et_warehouse_num.getText().toString().trim().equals("") && !et_warehouse_num.getText().toString().trim().equals("0")) {
                    et_warehouse_num.setText((Long.parseLong(et_warehouse_num.getText().toString().trim()) - 1) + "");
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // 仓库个数加法
        iv_warehouse_num_add.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Warehouse count plus: blank becomes "0"; otherwise the value goes up by one.
                if (et_warehouse_num.getText().toString().trim().equals("")) {
                    et_warehouse_num.setText("0");
                } else {
                    et_warehouse_num.setText((Long.parseLong(et_warehouse_num.getText().toString().trim()) + 1) + "");
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        et_warehouse_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Icon rule for iv_warehouse_num_jian: active above zero, plain for zero or blank.
                if (!s.toString().equals("")) {
                    if (Long.parseLong(s.toString()) > 0) {
                        iv_warehouse_num_jian.setImageResource(R.drawable.deletenum_cancle_keyong);
                    } else {
                        iv_warehouse_num_jian.setImageResource(R.drawable.deletenum_cancle);
                    }
                } else {
                    iv_warehouse_num_jian.setImageResource(R.drawable.deletenum_cancle);
                }
            }
        });

        // 仓库面积
        et_warehouse_area.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Cuts anything past two digits after the first dot. For "12.345" the dot is at
                // index 2 and 6 - 1 - 2 = 3 > 2, so the text becomes subSequence(0, 5) = "12.34"
                // with the cursor at the end. Calling setText here fires this watcher again on the
                // shortened text, where the check no longer matches.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                        et_warehouse_area.setText(s);
                        et_warehouse_area.setSelection(s.length());
                    }
                }
                // substring(0) is the whole trimmed text, so this matches exactly ".". A lone dot
                // becomes "0." with the cursor after it, at index 2.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    et_warehouse_area.setText(s);
                    et_warehouse_area.setSelection(2);
                }

                // A leading zero followed by anything other than a dot is cut back to the zero,
                // e.g. "05" becomes "0" with the cursor at 1. "0.5" is kept because its second
                // character is the dot.
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        et_warehouse_area.setText(s.subSequence(0, 1));
                        et_warehouse_area.setSelection(1);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // 仓库性质   自管
        tv_autogestion.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Code "1" for tv_autogestion; tv_threesides is cleared so only one looks
                // selected.
                warehouse_nature_params = "1";
                SetCheckedColorUtil.setColor(context, tv_autogestion, true);
                SetCheckedColorUtil.setColor(context, tv_threesides, false);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        //  仓库性质   三方
        tv_threesides.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Code "2" for tv_threesides; tv_autogestion is cleared.
                warehouse_nature_params = "2";
                SetCheckedColorUtil.setColor(context, tv_autogestion, false);
                SetCheckedColorUtil.setColor(context, tv_threesides, true);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    protected void initData() {
        // When the "basic_data_detail" extra was not set in initView, the form is left empty.
        // A stored count must be a plain integer for Long.parseLong.
        if (data == null) {
            return;
        }
        // A blank count leaves the field empty with the plain minus icon. A stored count sets both
        // the text and the icon, e.g. "3" shows the active icon and "0" the plain one.
        if (!TextUtils.isEmpty(data.wa_deliveriesnum)) {
            et_songhuorenyuan.setText(data.wa_deliveriesnum);

            if (Long.parseLong(data.wa_deliveriesnum) > 0) {
                iv_songhuo_jian.setImageResource(R.drawable.deletenum_cancle_keyong);
            } else {
                iv_songhuo_jian.setImageResource(R.drawable.deletenum_cancle);
            }
        } else {
            iv_songhuo_jian.setImageResource(R.drawable.deletenum_cancle);
        }

        // Installer count, loaded the same way as the delivery staff count.
        if (!TextUtils.isEmpty(data.wa_installernum)) {
            et_anzhuangrenyuan.setText(data.wa_installernum);

            if (Long.parseLong(data.wa_installernum) > 0) {
                iv_anzhuang_jian.setImageResource(R.drawable.deletenum_cancle_keyong);
            } else {
                iv_anzhuang_jian.setImageResource(R.drawable.deletenum_cancle);
            }
        } else {
            iv_anzhuang_jian.setImageResource(R.drawable.deletenum_cancle);
        }

        // Repair staff count, loaded the same way.
        if (!TextUtils.isEmpty(data.wa_servicemannum)) {
            et_weixiurenyuan.setText(data.wa_servicemannum);

            if (Long.parseLong(data.wa_servicemannum) > 0) {
                iv_weixiu_jian.setImageResource(R.drawable.deletenum_cancle_keyong);
            } else {
                iv_weixiu_jian.setImageResource(R.drawable.deletenum_cancle);
            }
        } else {
            iv_weixiu_jian.setImageResource(R.drawable.deletenum_cancle);
        }

        // Vehicle count, loaded the same way.
        if (!TextUtils.isEmpty(data.wa_deliveyvehiclesnum)) {
            et_songhuocheliang.setText(data.wa_deliveyvehiclesnum);

            if (Long.parseLong(data.wa_deliveyvehiclesnum) > 0) {
                iv_songhuocheliang_jian.setImageResource(R.drawable.deletenum_cancle_keyong);
            } else {
                iv_songhuocheliang_jian.setImageResource(R.drawable.deletenum_cancle);
            }
        } else {
            iv_songhuocheliang_jian.setImageResource(R.drawable.deletenum_cancle);
        }

        // Saved ids are kept as-is in delivery_vehicle_type_params, so resubmitting without
        // opening the picker sends them back unchanged.
        if (!TextUtils.isEmpty(data.wa_deliveryvehicletype)) {
            delivery_vehicle_type_params = data.wa_deliveryvehicletype;
            // For "2,1" the outer loop walks the saved ids in their saved order, so the name reads
            // "小车、大车、" before trimming. Ids that match no option are skipped for display but stay
            // in delivery_vehicle_type_params.
            String[] wa_deliveryvehicletypes = data.wa_deliveryvehicletype.split(",");
            String delivery_vehicle_type_name = "";
            for (int i = 0; i < wa_deliveryvehicletypes.length; i++) {
                for (int j = 0; j < delivery_vehicle_type_list.size(); j++) {
                    if (delivery_vehicle_type_list.get(j).id.equals(wa_deliveryvehicletypes[i])) {
                        // Marks the option checked in the shared list, so the picker opens with it
                        // already ticked.
                        delivery_vehicle_type_list.get(j).isCheck = true;
                        delivery_vehicle_type_name += delivery_vehicle_type_list.get(j).name + "、";
                    }
                }
            }
            // The loop leaves a trailing "、", which is cut at its last occurrence. For example,
            // "大车、小车、" becomes "大车、小车". When no id matches, the name stays empty and is shown as is.
            tv_delivery_vehicle_type.setText(delivery_vehicle_type_name.isEmpty() ? "" : delivery_vehicle_type_name.substring(0, delivery_vehicle_type_name.lastIndexOf("、")));
        }

        et_shouquan_anzhuang_pingpai.setText(StringUtils.checkString(data.wa_authorizedinstallpp));
        et_shouquan_weixiu_pingpai.setText(StringUtils.checkString(data.wa_authorizedservicepp));

        // A null or empty scope highlights nothing and leaves peisong_fanwei_params as "".
        if (data.wa_dispatchescope == null || "".equals(data.wa_dispatchescope)) {
        } else {
            // Any non-empty value is stored and later sent back. Only "1" to "5" highlight a
            // button, so another value is kept without a visible choice.
            peisong_fanwei_params = data.wa_dispatchescope;
            if (data.wa_dispatchescope.equals("1")) {
                SetCheckedColorUtil.setColor(context, tv_5km_yinei, true);
                SetCheckedColorUtil.setColor(context, tv_10km_yinei, false);
                SetCheckedColorUtil.setColor(context, tv_15km_yinei, false);
                SetCheckedColorUtil.setColor(context, tv_20km_yinei, false);
                SetCheckedColorUtil.setColor(context, tv_more_20km, false);
            } else if (data.wa_dispatchescope.equals("2")) {
                SetCheckedColorUtil.setColor(context, tv_5km_yinei, false);
                SetCheckedColorUtil.setColor(context, tv_10km_yinei, true);
                SetCheckedColorUtil.setColor(context, tv_15km_yinei, false);
                SetCheckedColorUtil.setColor(context, tv_20km_yinei, false);
                SetCheckedColorUtil.setColor(context, tv_more_20km, false);
            } else if (data.wa_dispatchescope.equals("3")) {
                SetCheckedColorUtil.setColor(context, tv_5km_yinei, false);
                SetCheckedColorUtil.setColor(context, tv_10km_yinei, false);
                SetCheckedColorUtil.setColor(context, tv_15km_yinei, true);
                SetCheckedColorUtil.setColor(context, tv_20km_yinei, false);
                SetCheckedColorUtil.setColor(context, tv_more_20km, false);
            } else if (data.wa_dispatchescope.equals("4")) {
                SetCheckedColorUtil.setColor(context, tv_5km_yinei, false);
                SetCheckedColorUtil.setColor(context, tv_10km_yinei, false);
                SetCheckedColorUtil.setColor(context, tv_15km_yinei, false);
                SetCheckedColorUtil.setColor(context, tv_20km_yinei, true);
                SetCheckedColorUtil.setColor(context, tv_more_20km, false);
            } else if (data.wa_dispatchescope.equals("5")) {
                SetCheckedColorUtil.setColor(context, tv_5km_yinei, false);
                SetCheckedColorUtil.setColor(context, tv_10km_yinei, false);
                SetCheckedColorUtil.setColor(context, tv_15km_yinei, false);
                SetCheckedColorUtil.setColor(context, tv_20km_yinei, false);
                SetCheckedColorUtil.setColor(context, tv_more_20km, true);
            }
        }

        // Warehouse count, loaded with the same text-and-icon rule as the staff counters.
        if (!TextUtils.isEmpty(data.wa_warehousenum)) {
            et_warehouse_num.setText(data.wa_warehousenum);
            if (Long.parseLong(data.wa_warehousenum) > 0) {
                iv_warehouse_num_jian.setImageResource(R.drawable.deletenum_cancle_keyong);
            } else {
                iv_warehouse_num_jian.setImageResource(R.drawable.deletenum_cancle);
            }
        } else {
            iv_warehouse_num_jian.setImageResource(R.drawable.deletenum_cancle);
        }
        // Setting the area text runs the area watcher, so a stored value with more than two
        // decimals is cut to two as it is shown.
        et_warehouse_area.setText(StringUtils.checkString(data.wa_warehousearea));
        // Only "1" and "2" highlight a warehouse type; any other non-empty value is still stored
        // in warehouse_nature_params and sent back.
        if (!TextUtils.isEmpty(data.wa_warehouseattribute)) {
            warehouse_nature_params = data.wa_warehouseattribute;
            if (data.wa_warehouseattribute.equals("1")) {
                SetCheckedColorUtil.setColor(context, tv_autogestion, true);
                SetCheckedColorUtil.setColor(context, tv_threesides, false);
            } else if (data.wa_warehouseattribute.equals("2")) {
                SetCheckedColorUtil.setColor(context, tv_autogestion, false);
                SetCheckedColorUtil.setColor(context, tv_threesides, true);
            }
        }
    }

    /**
     * Builds the save request from data and the form, then reacts to the server's answer. The
     * ll_submit_vip handler is its only caller and disables the button beforehand.
     */
    public void submitData() {
        // The progress bar stays up until showData hides it, whichever way the request ends.
        showProgressBar();
        // OptData gets a QueryData with two parts: callData builds the request and returns the raw
        // response, and showData receives it as a BaseBean, the class passed as the last argument.
        new OptData<BaseBean>(EditSalesInfoActivity.this).readData(new QueryData<BaseBean>() {
            @Override
            public String callData() {
                HttpNetRequest httpNetRequest = new HttpNetRequest(EditSalesInfoActivity.this.context);
                Urls.Params params = new Urls.Params();
                // 每次提交重新统计已填写项
                percentage = 0;
                // With data null no fields or datapercentage are added, yet the request is still
                // sent to the same URL.
                if (data != null) {
                    // wl_code is sent only when non-null and is not counted in percentage.
                    if (data.wl_code != null) {
                        params.add("wl_code", data.wl_code);
                    }
                    // Pattern for every counted field: a non-empty value adds 1 to percentage and
                    // is sent, and an empty one is sent as "", so the key is always present.
                    if (!TextUtils.isEmpty(data.storeAddress)) {
                        percentage += 1;
                        params.add("storeAddress", data.storeAddress);
                    } else {
                        params.add("storeAddress", "");
                    }
                    // Region codes and names are sent as they are, even when null, and never
                    // counted.
                    params.add("storeProvinceCode", data.storeProvinceCode);
                    params.add("storeProvinceName", data.storeProvinceName);
                    params.add("storeCityCode", data.storeCityCode);
                    params.add("storeCityName", data.storeCityName);
                    params.add("storeAreaCode", data.storeAreaCode);
                    params.add("storeAreaName", data.storeAreaName);
                    params.add("storeStreetCode", data.storeStreetCode);
                    if (!TextUtils.isEmpty(data.storeStreet)) {
                        percentage += 1;
                        params.add("storeStreet", data.storeStreet);
                    } else {
                        params.add("storeStreet", "");
                    }
                    if (!TextUtils.isEmpty(data.storeDetailAddress)) {
                        percentage += 1;
                        params.add("storeDetailAddress", data.storeDetailAddress);
                    } else {
                        params.add("storeDetailAddress", "");
                    }
                    if (!TextUtils.isEmpty(data.actualOperator)) {
                        percentage += 1;
                        params.add("actualOperator", data.actualOperator);
                    } else {
                        params.add("actualOperator", "");
                    }
                    if (!TextUtils.isEmpty(data.actualOperatorTel)) {
                        percentage += 1;
                        params.add("actualOperatorTel", data.actualOperatorTel);
                    } else {
                        params.add("actualOperatorTel", "");
                    }
                    if (!TextUtils.isEmpty(data.wa_stsizenew)) {
                        percentage += 1;
                        params.add("wa_stsizenew", data.wa_stsizenew);
                    } else {
                        params.add("wa_stsizenew", "");
                    }
                    if (!TextUtils.isEmpty(data.wa_businessdistrict)) {
                        percentage += 1;
                        params.add("wa_businessdistrict", data.wa_businessdistrict);
                    } else {
                        params.add("wa_businessdistrict", "");
                    }
                    if (!TextUtils.isEmpty(data.wa_floor)) {
                        percentage += 1;
                        params.add("wa_floor", data.wa_floor);
                    } else {
                        params.add("wa_floor", "");
                    }
                    if (!TextUtils.isEmpty(data.wa_yearsnew)) {
                        percentage += 1;
                        params.add("wa_yearsnew", data.wa_yearsnew);
                    } else {
                        params.add("wa_yearsnew", "");
                    }
                    if (!TextUtils.isEmpty(data.wa_configurecomputer)) {
                        percentage += 1;
                        params.add("wa_configurecomputer", data.wa_configurecomputer);
                    } else {
                        params.add("wa_configurecomputer", "");
                    }
                    if (!TextUtils.isEmpty(data.wa_bookkeeping)) {
                        percentage += 1;
                        params.add("wa_bookkeeping", data.wa_bookkeeping);
                    } else {
                        params.add("wa_bookkeeping", "");
                    }
                    if (!TextUtils.isEmpty(data.wa_bookkeepsoftware)) {
                        percentage += 1;
                        params.add("wa_bookkeepsoftware", data.wa_bookkeepsoftware);
                    } else {
                        params.add("wa_bookkeepsoftware", "");
                    }
                    if (!TextUtils.isEmpty(data.waCashierSystem)) {
                        percentage += 1;
                        params.add("waCashierSystem", data.waCashierSystem);
                    } else {
                        params.add("waCashierSystem", "");
                    }
                    if (!TextUtils.isEmpty(data.wa_storenum)) {
                        percentage += 1;
                        params.add("wa_storenum", data.wa_storenum);
                    } else {
                        params.add("wa_storenum", "");
                    }
                    if (!TextUtils.isEmpty(data.wa_ownstorenum)) {
                        percentage += 1;
                        params.add("wa_ownstorenum", data.wa_ownstorenum);
                    } else {
                        params.add("wa_ownstorenum", "");
                    }
                    if (!TextUtils.isEmpty(data.wa_localhouseholdnum)) {
                        percentage += 1;
                        params.add("wa_localhouseholdnum", data.wa_localhouseholdnum);
                    } else {
                        params.add("wa_localhouseholdnum", "");
                    }
                    if (!TextUtils.isEmpty(data.mainIndustry)) {
                        percentage += 1;
                        params.add("mainIndustry", data.mainIndustry);
                    } else {
                        params.add("mainIndustry", "");
                    }
                    if (!TextUtils.isEmpty(data.wa_bscalenew)) {
                        percentage += 1;
                        params.add("wa_bscalenew", data.wa_bscalenew);
                    } else {
                        params.add("wa_bscalenew", "");
                    }
                    if (!TextUtils.isEmpty(data.wa_platformdirectstore)) {
                        percentage += 1;
                        params.add("wa_platformdirectstore", data.wa_platformdirectstore);
                    } else {
                        params.add("wa_platformdirectstore", "");
                    }
                    if (!TextUtils.isEmpty(data.wa_skname)) {
                        percentage += 1;
                        params.add("wa_skname", data.wa_skname);
                    } else {
                        params.add("wa_skname", "");
                    }
                    if (!TextUtils.isEmpty(data.wa_skage)) {
                        percentage += 1;
                        params.add("wa_skage", data.wa_skage);
                    } else {
                        params.add("wa_skage", "");
                    }
                    // wa_birthdate is sent but not counted toward percentage.
                    params.add("wa_birthdate", data.wa_birthdate);
                    if (!TextUtils.isEmpty(data.wa_sksex)) {
                        percentage += 1;
                        params.add("wa_sksex", data.wa_sksex);
                    } else {
                        params.add("wa_sksex", "");
                    }
                    if (!TextUtils.isEmpty(data.wa_xueli)) {
                        percentage += 1;
                        params.add("wa_xueli", data.wa_xueli);
                    } else {
                        params.add("wa_xueli", "");
                    }
                    if (!TextUtils.isEmpty(data.wa_hunyin)) {
                        percentage += 1;
                        params.add("wa_hunyin", data.wa_hunyin);
                    } else {
                        params.add("wa_hunyin", "");
                    }
                    if (!TextUtils.isEmpty(data.wa_politicaloutlook)) {
                        percentage += 1;
                        params.add("wa_politicaloutlook", data.wa_politicaloutlook);
                    } else {
                        params.add("wa_politicaloutlook", "");
                    }
                    if (!TextUtils.isEmpty(data.wa_skindustryy)) {
                        percentage += 1;
                        params.add("wa_skindustryy", data.wa_skindustryy);
                    } else {
                        params.add("wa_skindustryy", "");
                    }
                    if (!TextUtils.isEmpty(data.wa_isoperatecomputer)) {
                        percentage += 1;
                        params.add("wa_isoperatecomputer", data.wa_isoperatecomputer);
                    } else {
                        params.add("wa_isoperatecomputer", "");
                    }
                    if (!TextUtils.isEmpty(data.wa_isusesmartphones)) {
                        percentage += 1;
                        params.add("wa_isusesmartphones", data.wa_isusesmartphones);
                    } else {
                        params.add("wa_isusesmartphones", "");
                    }
                    if (!TextUtils.isEmpty(data.wa_shopmanphone)) {
                        percentage += 1;
                        params.add("wa_shopmanphone", data.wa_shopmanphone);
                    } else {
                        params.add("wa_shopmanphone", "");
                    }
                    if (!TextUtils.isEmpty(data.wa_shopmanidcard)) {
                        percentage += 1;
                        params.add("wa_shopmanidcard", data.wa_shopmanidcard);
                    } else {
                        params.add("wa_shopmanidcard", "");
                    }
                    if (!TextUtils.isEmpty(data.wa_shopmanspeciality)) {
                        percentage += 1;
                        params.add("wa_shopmanspeciality", data.wa_shopmanspeciality);
                    } else {
                        params.add("wa_shopmanspeciality", "");
                    }
                    if (!TextUtils.isEmpty(data.wa_shopmanhobby)) {
                        percentage += 1;
                        params.add("wa_shopmanhobby", data.wa_shopmanhobby);
                    } else {
                        params.add("wa_shopmanhobby", "");
                    }
                    if (!TextUtils.isEmpty(data.wa_shopmantrain)) {
                        percentage += 1;
                        params.add("wa_shopmantrain", data.wa_shopmantrain);
                    } else {
                        params.add("wa_shopmantrain", "");
                    }
                    if (!TextUtils.isEmpty(data.wa_usercountnew)) {
                        percentage += 1;
                        params.add("wa_usercountnew", data.wa_usercountnew);
                    } else {
                        params.add("wa_usercountnew", "");
                    }

                    if (!TextUtils.isEmpty(data.wa_equipmentshopowner)) {
                        percentage += 1;
                        params.add("wa_equipmentshopowner", data.wa_equipmentshopowner);
                    } else {
                        params.add("wa_equipmentshopowner", "");
                    }

                    if (!TextUtils.isEmpty(data.wa_shopownername)) {
                        percentage += 1;
                        params.add("wa_shopownername", data.wa_shopownername);
                    } else {
                        params.add("wa_shopownername", "");
                    }

                    if (!TextUtils.isEmpty(data.wa_shopownersex)) {
                        percentage += 1;
                        params.add("wa_shopownersex", data.wa_shopownersex);
                    } else {
                        params.add("wa_shopownersex", "");
                    }

                    if (!TextUtils.isEmpty(data.wa_shopownerage)) {
                        percentage += 1;
                        params.add("wa_shopownerage", data.wa_shopownerage);
                    } else {
                        params.add("wa_shopownerage", "");
                    }

                    // Also sent uncounted, like wa_birthdate.
                    params.add("wa_shopownerbirthday", data.wa_shopownerbirthday);

                    if (!TextUtils.isEmpty(data.wa_shopownerphone)) {
                        percentage += 1;
                        params.add("wa_shopownerphone", data.wa_shopownerphone);
                    } else {
                        params.add("wa_shopownerphone", "");
                    }

                    if (!TextUtils.isEmpty(data.wa_shopownerworklife)) {
                        percentage += 1;
                        params.add("wa_shopownerworklife", data.wa_shopownerworklife);
                    } else {
                        params.add("wa_shopownerworklife", "");
                    }


                    // From here the counted values come from this screen's views and *_params
                    // fields, not from data, so edits made here replace the stored ones.
                    if (!TextUtils.isEmpty(et_songhuorenyuan.getText().toString().trim())) {
                        percentage += 1;
                        params.add("wa_deliveriesnum", et_songhuorenyuan.getText().toString().trim());
                    } else {
                        params.add("wa_deliveriesnum", "");
                    }

                    if (!TextUtils.isEmpty(et_anzhuangrenyuan.getText().toString().trim())) {
                        percentage += 1;
                        params.add("wa_installernum", et_anzhuangrenyuan.getText().toString().trim());
                    } else {
                        params.add("wa_installernum", "");
                    }

                    if (!TextUtils.isEmpty(et_weixiurenyuan.getText().toString().trim())) {
                        percentage += 1;
                        params.add("wa_servicemannum", et_weixiurenyuan.getText().toString().trim());
                    } else {
                        params.add("wa_servicemannum", "");
                    }

                    if (!TextUtils.isEmpty(et_songhuocheliang.getText().toString().trim())) {
                        percentage += 1;
                        params.add("wa_deliveyvehiclesnum", et_songhuocheliang.getText().toString().trim());
                    } else {
                        params.add("wa_deliveyvehiclesnum", "");
                    }

                    // Holds the picker's or initData's id string; "" when no type is checked.
                    if (!TextUtils.isEmpty(delivery_vehicle_type_params)) {
                        percentage += 1;
                        params.add("wa_deliveryvehicletype", delivery_vehicle_type_params);
                    } else {
                        params.add("wa_deliveryvehicletype", "");
                    }

                    // The range code from the buttons or initData; "" when none was ever chosen.
                    if (!TextUtils.isEmpty(peisong_fanwei_params)) {
                        percentage += 1;
                        params.add("wa_dispatchescope", peisong_fanwei_params);
                    } else {
                        params.add("wa_dispatchescope", "");
                    }

                    if (!TextUtils.isEmpty(et_shouquan_anzhuang_pingpai.getText().toString().trim())) {
                        percentage += 1;
                        params.add("wa_authorizedinstallpp", et_shouquan_anzhuang_pingpai.getText().toString().trim());
                    } else {
                        params.add("wa_authorizedinstallpp", "");
                    }

                    if (!TextUtils.isEmpty(et_shouquan_weixiu_pingpai.getText().toString().trim())) {
                        percentage += 1;
                        params.add("wa_authorizedservicepp", et_shouquan_weixiu_pingpai.getText().toString().trim());
                    } else {
                        params.add("wa_authorizedservicepp", "");
                    }

                    if (!TextUtils.isEmpty(et_warehouse_num.getText().toString().trim())) {
                        percentage += 1;
                        params.add("wa_warehousenum", et_warehouse_num.getText().toString().trim());
                    } else {
                        params.add("wa_warehousenum", "");
                    }

                    // Unlike the other text fields, the area is not trimmed, so it is sent exactly
                    // as the watcher left it.
                    if (!TextUtils.isEmpty(et_warehouse_area.getText().toString())) {
                        percentage += 1;
                        params.add("wa_warehousearea", et_warehouse_area.getText().toString());
                    } else {
                        params.add("wa_warehousearea", "");
                    }

                    if (!TextUtils.isEmpty(warehouse_nature_params)) {
                        percentage += 1;
                        params.add("wa_warehouseattribute", warehouse_nature_params);
                    } else {
                        params.add("wa_warehouseattribute", "");
                    }


                    // storeFlag is counted here, and below it also picks the divisor for
                    // datapercentage.
                    if (!TextUtils.isEmpty(data.storeFlag)) {
                        percentage += 1;
                        params.add("storeFlag", data.storeFlag);
                    } else {
                        params.add("storeFlag", "");
                    }

                    //门头照片
                    if (!TextUtils.isEmpty(data.storeImgurl)) {
                        // Counted only when the stored storeImgurl is non-empty; this screen
                        // cannot change it.
                        percentage += 1;
                        params.add("storeImgurl", data.storeImgurl);
                    } else {
                        params.add("storeImgurl", "");
                    }
                    //头像
                    if (!TextUtils.isEmpty(data.storeHeadImgurl)) {
                        // Same rule for storeHeadImgurl.
                        percentage += 1;
                        params.add("storeHeadImgurl", data.storeHeadImgurl);
                    } else {
                        params.add("storeHeadImgurl", "");
                    }
                    //照片拍摄日期
                    params.add("storePhotoDate", data.storePhotoDate);

                    // Sent with the fixed value "0" on every save from this screen.
                    params.add("coreInfo","0");

                    // With percentage at zero, no datapercentage is sent at all.
                    if (percentage > 0) {
                        // 将数据显示了百分比
                        if (!TextUtils.isEmpty(data.wa_bookkeeping)) {
                            // The divisor comes from three stored flags. It starts at 46, adds 1
                            // when wa_bookkeeping is "1", adds 5 when wa_equipmentshopowner is "1"
                            // and adds 2 when storeFlag is "1". An empty flag counts like "0", so
                            // all three "1" gives 54 and all "0" gives 46.
                            if (data.wa_bookkeeping.equals("1")) {
                                if (!TextUtils.isEmpty(data.wa_equipmentshopowner)) {
                                    if (data.wa_equipmentshopowner.equals("1")) {
                                        if (!TextUtils.isEmpty(data.storeFlag)) {
                                            if (data.storeFlag.equals("1")) {
                                                // Example: with 27 fields filled and divisor 54, 27
                                                // / 54f = 0.5, and DecimalFormat "0.00" sends
                                                // "0.50"; 46 of 46 sends "1.00". A storeFlag other
                                                // than "0", "1" or empty sends no datapercentage.
                                                params.add("datapercentage", new DecimalFormat("0.00").format(percentage / (float) 54));
                                            } else if (data.storeFlag.equals("0")) {
                                                params.add("datapercentage", new DecimalFormat("0.00").format(percentage / (float) 52));
                                            }
                                        } else {
                                            params.add("datapercentage", new DecimalFormat("0.00").format(percentage / (float) 52));
                                        }
                                    } else if (data.wa_equipmentshopowner.equals("0")) {
                                        if (!TextUtils.isEmpty(data.storeFlag)) {
                                            if (data.storeFlag.equals("1")) {
                                                params.add("datapercentage", new DecimalFormat("0.00").format(percentage / (float) 49));
                                            } else if (data.storeFlag.equals("0")) {
                                                params.add("datapercentage", new DecimalFormat("0.00").format(percentage / (float) 47));
                                            }
                                        } else {
                                            params.add("datapercentage", new DecimalFormat("0.00").format(percentage / (float) 47));
                                        }
                                    }
                                } else {
                                    // An empty wa_equipmentshopowner gives the same divisors as
                                    // "0": 49 or 47.
                                    if (!TextUtils.isEmpty(data.storeFlag)) {
                                        if (data.storeFlag.equals("1")) {
                                            params.add("datapercentage", new DecimalFormat("0.00").format(percentage / (float) 49));
                                        } else if (data.storeFlag.equals("0")) {
                                            params.add("datapercentage", new DecimalFormat("0.00").format(percentage / (float) 47));
                                        }
                                    } else {
                                        params.add("datapercentage", new DecimalFormat("0.00").format(percentage / (float) 47));
                                    }
                                }
                            } else if (data.wa_bookkeeping.equals("0")) {
                                // wa_bookkeeping "0" drops the extra 1, so each divisor here is
                                // one below its match in the "1" branch: 53, 51, 48, 46.
                                if (!TextUtils.isEmpty(data.wa_equipmentshopowner)) {
                                    if (data.wa_equipmentshopowner.equals("1")) {
                                        if (!TextUtils.isEmpty(data.storeFlag)) {
                                            if (data.storeFlag.equals("1")) {
                                                params.add("datapercentage", new DecimalFormat("0.00").format(percentage / (float) 53));
                                            } else if (data.storeFlag.equals("0")) {
                                                params.add("datapercentage", new DecimalFormat("0.00").format(percentage / (float) 51));
                                            }
                                        } else {
                                            params.add("datapercentage", new DecimalFormat("0.00").format(percentage / (float) 51));
                                        }
                                    } else if (data.wa_equipmentshopowner.equals("0")) {
                                        if (!TextUtils.isEmpty(data.storeFlag)) {
                                            if (data.storeFlag.equals("1")) {
                                                params.add("datapercentage", new DecimalFormat("0.00").format(percentage / (float) 48));
                                            } else if (data.storeFlag.equals("0")) {
                                                params.add("datapercentage", new DecimalFormat("0.00").format(percentage / (float) 46));
                                            }
                                        } else {
                                            params.add("datapercentage", new DecimalFormat("0.00").format(percentage / (float) 46));
                                        }
                                    }
                                } else {
                                    if (!TextUtils.isEmpty(data.storeFlag)) {
                                        if (data.storeFlag.equals("1")) {
                                            params.add("datapercentage", new DecimalFormat("0.00").format(percentage / (float) 48));
                                        } else if (data.storeFlag.equals("0")) {
                                            params.add("datapercentage", new DecimalFormat("0.00").format(percentage / (float) 46));
                                        }
                                    } else {
                                        params.add("datapercentage", new DecimalFormat("0.00").format(percentage / (float) 46));
                                    }
                                }
                            }
                        } else {
                            // An empty wa_bookkeeping uses the same divisors as "0", from 53 down
                            // to 46. A wa_bookkeeping other than "0", "1" or empty sends no
                            // datapercentage.
                            if (!TextUtils.isEmpty(data.wa_equipmentshopowner)) {
                                if (data.wa_equipmentshopowner.equals("1")) {
                                    if (!TextUtils.isEmpty(data.storeFlag)) {
                                        if (data.storeFlag.equals("1")) {
                                            params.add("datapercentage", new DecimalFormat("0.00").format(percentage / (float) 53));
                                        } else if (data.storeFlag.equals("0")) {
                                            params.add("datapercentage", new DecimalFormat("0.00").format(percentage / (float) 51));
                                        }
                                    } else {
                                        params.add("datapercentage", new DecimalFormat("0.00").format(percentage / (float) 51));
                                    }
                                } else if (data.wa_equipmentshopowner.equals("0")) {
                                    if (!TextUtils.isEmpty(data.storeFlag)) {
                                        if (data.storeFlag.equals("1")) {
                                            params.add("datapercentage", new DecimalFormat("0.00").format(percentage / (float) 48));
                                        } else if (data.storeFlag.equals("0")) {
                                            params.add("datapercentage", new DecimalFormat("0.00").format(percentage / (float) 46));
                                        }
                                    } else {
                                        params.add("datapercentage", new DecimalFormat("0.00").format(percentage / (float) 46));
                                    }
                                }
                            } else {
                                if (!TextUtils.isEmpty(data.storeFlag)) {
                                    if (data.storeFlag.equals("1")) {
                                        params.add("datapercentage", new DecimalFormat("0.00").format(percentage / (float) 48));
                                    } else if (data.storeFlag.equals("0")) {
                                        params.add("datapercentage", new DecimalFormat("0.00").format(percentage / (float) 46));
                                    }
                                } else {
                                    params.add("datapercentage", new DecimalFormat("0.00").format(percentage / (float) 46));
                                }
                            }
                        }
                    }
                }
                // Posts to Urls.url_main plus the save path. The params go through
                // Urls.prepareParams with this context, and the response string is returned to
                // OptData.
                return httpNetRequest.request(Urls.url_main + "/organizationMaintain/saveOrganizationDetail", Urls.prepareParams(params, EditSalesInfoActivity.this.context));
            }

            @Override
            public void showData(BaseBean result) {
                // The progress bar is hidden first on every outcome, before any finish or toast.
                hideProgressBar();
                if (result != null) {
                    if (result.isok()) {
                        // On success the caller receives RESULT_OK and the screen closes; the
                        // button stays disabled because the activity is finishing.
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        // On a server-side rejection the button is re-enabled and the server's
                        // message is shown, so the user can fix the form and retry.
                        ll_submit_vip.setClickable(true);
                        ShowUtil.showToast(context, result.getMsg());
                    }
                } else {
                    // A null result shows a generic failure toast and re-enables the button.
                    ShowUtil.showToast(context, "提交失败");
                    ll_submit_vip.setClickable(true);
                }
            }
        }, BaseBean.class);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the back key never closes the screen directly.
        // Only the "退出" action of this dialog calls finish(), matching the back arrow.
        PlainAlertDialog dialog = new PlainAlertDialog(act).title("退出编辑？").actions(null, null, "退出",
                new PlainAlertDialog.Action() {

                    @Override
                    public boolean onClick(View v) {
                        finish();
                        return true;
                    }
                });
        dialog.show();
        VdsAgent.showDialog((Dialog) dialog);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // NBSTraceEngine.startTracing runs before super.onCreate and activityCreateEndIns after
        // it, so the tracing bracket covers the base class's creation work.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key event and then defers to the default handling, whose return value is
        // passed through unchanged.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // Begin and end instrumentation calls bracket super.onRestart.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        // Begin and end instrumentation calls bracket super.onResume.
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        // activityStarted is reported before super.onStart and activityStartEndIns after it.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        // activityStopped is reported before super.onStop, with no end call afterwards.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
