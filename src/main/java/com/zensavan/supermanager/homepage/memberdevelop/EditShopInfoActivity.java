/*
 * Edits a store's basic-information record and posts the full record back to the server. The
 * record arrives as a serialized HydSetBeanItem in the intent extra "basic_data_detail". initView
 * binds the widgets, initData copies the record into them, and setListener wires the pickers,
 * yes/no toggles, count steppers and a decimal filter; initView must run first because the other
 * two dereference the view fields it assigns. Three string fields hold the yes/no choices between
 * initData, the toggle handlers and submitData. submitData merges the edited widgets with the
 * untouched record fields, counts the non-empty ones into percentage, derives a completeness ratio
 * and posts everything; on success the activity returns RESULT_OK and closes.
 */
package com.zensavan.supermanager.homepage.memberdevelop;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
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
import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.base.BaseBean;
import com.zensavan.common.url.Urls;
import com.zensavan.common.utils.OnItemClickListener;
import com.zensavan.common.utils.PlainAlertDialog;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.memberdevelop.bean.HydSetBeanItem;
import com.zensavan.supermanager.util.SetCheckedColorUtil;
import com.zensavan.supermanager.util.singleselected.SingleSelectedUtil;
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
 * Instrumented activity whose state is the incoming record in data, the widget references bound in
 * initView, the three toggle strings declared above submitData, and the percentage counter that
 * submitData rebuilds on every submit.
 */
@NBSInstrumented
public class EditShopInfoActivity extends BaseManagerActivity {
    public NBSTraceUnit _nbs_trace;
    private LinearLayout ll_left_back;
    private LinearLayout ll_submit_vip;
    private TextView tv_edit_title;
    /**
     * Record passed in by the caller. It stays null when the extra is missing; then initData fills
     * nothing and submitData sends a request with no fields of its own.
     */
    private HydSetBeanItem data;
    /**
     * Tappable row that opens the years picker; the chosen label is shown in tv_jingying_nianxian.
     */
    private LinearLayout ll_jingying_nianxian;
    private TextView tv_jingying_nianxian;
    /**
     * Tappable row that opens the floor picker; the chosen label is shown in tv_floor.
     */
    private LinearLayout ll_floor;
    private TextView tv_floor;
    /**
     * Free-text area field, limited by its TextWatcher to at most two decimal places and no
     * redundant leading zero.
     */
    private EditText et_mendian_daxiao;
    private EditText et_businessdistrict;
    /**
     * The three count fields below hold whole numbers. Each one is edited through a minus/plus
     * image pair, and its own TextWatcher swaps the minus icon.
     */
    private EditText et_dianmian_shuliang;
    private EditText et_ziyou_dianmian_shuliang;
    private EditText et_local_jiadian_shuliang;
    /**
     * Minus and plus icons for et_dianmian_shuliang; the minus icon's drawable is swapped between
     * two images depending on whether the count is above zero.
     */
    private ImageView iv_dianmian_shuliang_jian;
    private ImageView iv_dianmian_shuliang_add;
    private ImageView iv_ziyou_dianmian_shuliang_jian;
    private ImageView iv_ziyou_dianmian_shuliang_add;
    private ImageView iv_local_jiadian_shuliang_jian;
    private ImageView iv_local_jiadian_shuliang_add;
    /**
     * Mutually exclusive pair whose selection is kept in configurecomputer_params as "1" or "0".
     */
    private TextView tv_configurecomputer_yes;
    private TextView tv_configurecomputer_no;
    /**
     * Mutually exclusive pair whose selection is kept in software_params; choosing "1" also
     * enables et_use_software and restores its text colours.
     */
    private TextView tv_software_yes;
    private TextView tv_software_no;
    private EditText et_use_software;
    private TextView tv_use_software_text;
    /**
     * Number of non-empty fields found by the latest submitData pass. It is reset to 0 at the
     * start of each pass, so repeated submits after a failure do not add to the previous count.
     */
    private int percentage = 0;

    /**
     * Mutually exclusive pair whose selection is kept in syxt_params as "1" or "0".
     */
    private TextView tv_edit_have_syxt;
    private TextView tv_edit_no_syxt;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_shopinfo_basicinfo;
    }

    @Override
    protected void initView() {

        // The extra is read twice, once for the null test and once for the cast; data is left null
        // when the caller sent nothing.
        if (getIntent().getSerializableExtra("basic_data_detail")!=null){
            data = (HydSetBeanItem) getIntent().getSerializableExtra("basic_data_detail");
        }

        ll_left_back = (LinearLayout) findViewById(R.id.ll_left_back);
        ll_submit_vip = (LinearLayout) findViewById(R.id.ll_submit_vip);
        tv_edit_title = (TextView) findViewById(R.id.tv_edit_title);
        // The title is set in code, so the layout's own title text is replaced on every launch.
        tv_edit_title.setText("编辑店铺基本信息");

        ll_jingying_nianxian = (LinearLayout) findViewById(R.id.ll_jingying_nianxian);
        tv_jingying_nianxian = (TextView) findViewById(R.id.tv_jingying_nianxian);

        ll_floor = (LinearLayout) findViewById(R.id.ll_floor);
        tv_floor = (TextView) findViewById(R.id.tv_floor);

        et_mendian_daxiao = (EditText) findViewById(R.id.et_mendian_daxiao);
        et_businessdistrict = (EditText) findViewById(R.id.et_businessdistrict);
        et_dianmian_shuliang = (EditText) findViewById(R.id.et_dianmian_shuliang);
        et_ziyou_dianmian_shuliang = (EditText) findViewById(R.id.et_ziyou_dianmian_shuliang);
        et_local_jiadian_shuliang = (EditText) findViewById(R.id.et_local_jiadian_shuliang);

        iv_dianmian_shuliang_jian = (ImageView) findViewById(R.id.iv_dianmian_shuliang_jian);
        iv_dianmian_shuliang_add = (ImageView) findViewById(R.id.iv_dianmian_shuliang_add);

        iv_ziyou_dianmian_shuliang_jian = (ImageView) findViewById(R.id.iv_ziyou_dianmian_shuliang_jian);
        iv_ziyou_dianmian_shuliang_add = (ImageView) findViewById(R.id.iv_ziyou_dianmian_shuliang_add);

        iv_local_jiadian_shuliang_jian = (ImageView) findViewById(R.id.iv_local_jiadian_shuliang_jian);
        iv_local_jiadian_shuliang_add = (ImageView) findViewById(R.id.iv_local_jiadian_shuliang_add);

        tv_configurecomputer_yes = (TextView) findViewById(R.id.tv_configurecomputer_yes);
        tv_configurecomputer_no = (TextView) findViewById(R.id.tv_configurecomputer_no);

        tv_software_yes = (TextView) findViewById(R.id.tv_software_yes);
        tv_software_no = (TextView) findViewById(R.id.tv_software_no);
        et_use_software = (EditText) findViewById(R.id.et_use_software);
        tv_use_software_text = (TextView) findViewById(R.id.tv_use_software_text);

        tv_edit_have_syxt = (TextView) findViewById(R.id.tv_edit_have_syxt);
        tv_edit_no_syxt = (TextView) findViewById(R.id.tv_edit_no_syxt);

    }

    @Override
    protected void initData() {
        // No widget is filled and no toggle state is set when there is no record. All three toggle
        // strings then stay "", and et_use_software keeps its layout-defined enabled state because
        // the else branch below also sits inside this check.
        if (data!=null){
            // The size is written only when it is non-empty, so an empty value leaves whatever
            // text the layout supplies.
            if (!TextUtils.isEmpty(data.wa_stsizenew)){
                et_mendian_daxiao.setText(data.wa_stsizenew);
            }
            et_businessdistrict.setText(StringUtils.checkString(data.wa_businessdistrict));
            tv_floor.setText(StringUtils.checkString(data.wa_floor));

            if (!TextUtils.isEmpty(data.wa_yearsnew)){
                // The "年" suffix matches the labels offered by the years picker; submitData
                // removes the last character again before sending, so "12" shows as "12年" and is
                // sent back as "12".
                tv_jingying_nianxian.setText(data.wa_yearsnew + "年");
            }

            // 是否配置电脑
            if (!TextUtils.isEmpty(data.wa_configurecomputer)){
                // Any non-empty stored value is kept, even one other than "1" or "0". In that case
                // neither option is highlighted, but the value is still submitted and counted.
                configurecomputer_params = data.wa_configurecomputer;
                if (data.wa_configurecomputer.equals("1")){
                    SetCheckedColorUtil.setColor(context, tv_configurecomputer_yes,true);
                    SetCheckedColorUtil.setColor(context, tv_configurecomputer_no,false);
                } else if (data.wa_configurecomputer.equals("0")){
                    SetCheckedColorUtil.setColor(context, tv_configurecomputer_yes,false);
                    SetCheckedColorUtil.setColor(context, tv_configurecomputer_no,true);
                }
            }

            // 是否使用记账软件
            if (!TextUtils.isEmpty(data.wa_bookkeeping)){
                // As with the computer flag, any non-empty value is kept. Only "1" or "0" also
                // changes the highlights and the editing state of et_use_software.
                software_params = data.wa_bookkeeping;
                if (data.wa_bookkeeping.equals("1")){
                    SetCheckedColorUtil.setColor(context, tv_software_yes,true);
                    SetCheckedColorUtil.setColor(context, tv_software_no,false);
                    // With "1" the saved software name is shown and the field becomes editable in
                    // the normal text colour.
                    et_use_software.setText(StringUtils.checkString(data.wa_bookkeepsoftware));
                    et_use_software.setEnabled(true);
                    et_use_software.setTextColor(ContextCompat.getColor(context, R.color.six2));
                    tv_use_software_text.setTextColor(ContextCompat.getColor(context, R.color.six2));

                } else if (data.wa_bookkeeping.equals("0")){
                    SetCheckedColorUtil.setColor(context, tv_software_yes,false);
                    SetCheckedColorUtil.setColor(context, tv_software_no,true);
                    // With "0" the field is disabled and its text is painted white and its label
                    // grey, so any old text is hidden but stays in the widget; submitData sends an
                    // empty software name for "0" regardless of that text.
                    et_use_software.setEnabled(false);
                    et_use_software.setTextColor(ContextCompat.getColor(context, R.color.white));
                    tv_use_software_text.setTextColor(ContextCompat.getColor(context, R.color.ccc));
                }
            } else {
                // No stored bookkeeping answer: the field looks and behaves as in the "0" case,
                // but software_params stays "" until the user taps a choice.
                et_use_software.setEnabled(false);
                et_use_software.setTextColor(ContextCompat.getColor(context, R.color.white));
                tv_use_software_text.setTextColor(ContextCompat.getColor(context, R.color.ccc));
            }

            // Unlike the other two flags, syxt_params is assigned only for an exact "1" or "0", so
            // any other stored value is dropped and sent back as "".
            if (!TextUtils.isEmpty(data.waCashierSystem)){
                if (data.waCashierSystem.equals("1")){
                    syxt_params = "1";
                    SetCheckedColorUtil.setColor(context, tv_edit_have_syxt,true);
                    SetCheckedColorUtil.setColor(context, tv_edit_no_syxt,false);
                } else if (data.waCashierSystem.equals("0")){
                    syxt_params = "0";
                    SetCheckedColorUtil.setColor(context, tv_edit_no_syxt,true);
                    SetCheckedColorUtil.setColor(context, tv_edit_have_syxt,false);
                }
            }

            // 数量大于0时减号按钮显示为可用
            if (!TextUtils.isEmpty(data.wa_storenum)){
                // Long.parseLong requires the stored count to contain only an optional sign and
                // digits. A positive value selects the enabled minus image; zero or negative
                // selects the plain one.
                et_dianmian_shuliang.setText(data.wa_storenum);
                if (Long.parseLong(data.wa_storenum) > 0){
                    iv_dianmian_shuliang_jian.setImageResource(R.drawable.deletenum_cancle_keyong);
                } else {
                    iv_dianmian_shuliang_jian.setImageResource(R.drawable.deletenum_cancle);
                }
            } else {
                // An empty count leaves the field as laid out and shows the plain minus image,
                // matching what the field's TextWatcher does for empty text.
                iv_dianmian_shuliang_jian.setImageResource(R.drawable.deletenum_cancle);
            }

            if (!TextUtils.isEmpty(data.wa_ownstorenum)){
                // Same rule as the store count above, applied to the own-store count and its minus
                // icon.
                et_ziyou_dianmian_shuliang.setText(data.wa_ownstorenum);
                if (Long.parseLong(data.wa_ownstorenum) > 0){
                    iv_ziyou_dianmian_shuliang_jian.setImageResource(R.drawable.deletenum_cancle_keyong);
                } else {
                    iv_ziyou_dianmian_shuliang_jian.setImageResource(R.drawable.deletenum_cancle);
                }
            } else {
                iv_ziyou_dianmian_shuliang_jian.setImageResource(R.drawable.deletenum_cancle);

            }

            if (!TextUtils.isEmpty(data.wa_localhouseholdnum)){
                // Same rule again for the local count and its minus icon.
                et_local_jiadian_shuliang.setText(data.wa_localhouseholdnum);
                if (Long.parseLong(data.wa_localhouseholdnum) > 0){
                    iv_local_jiadian_shuliang_jian.setImageResource(R.drawable.deletenum_cancle_keyong);
                } else {
                    iv_local_jiadian_shuliang_jian.setImageResource(R.drawable.deletenum_cancle);
                }
            } else {
                iv_local_jiadian_shuliang_jian.setImageResource(R.drawable.deletenum_cancle);
            }
        }
    }

    @Override
    protected void setListener() {
        // Back arrow in the title bar; it shows the same exit confirmation as the system back key
        // in onBackPressed.
        ll_left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // The two tracking calls around the handler body are instrumentation hooks. The
                // Enter and Exit calls bracket the body and come in pairs in every click handler
                // of this class.
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // 弹窗提示
                PlainAlertDialog dialog = new PlainAlertDialog(act)
                        .title("退出编辑？")
                        .actions(null,null, "退出", new PlainAlertDialog.Action() {
                            @Override
                            public boolean onClick(View v) {
                                // The activity is closed only from the dialog's exit action;
                                // cancelling the dialog keeps the edits on screen.
                                finish();
                                return true;
                            }
                        });
                dialog.show();
                VdsAgent.showDialog((Dialog) dialog);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        ll_submit_vip.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The submit row is disabled before the request so that double taps cannot send
                // the record twice. showData re-enables it only when the save fails or returns
                // nothing.
                v.setClickable(false);
                // 提交
               submitData();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // 所处楼层
        ll_floor.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The picker list is rebuilt on each tap: i runs from 1 to 20, so the options are
                // "1F" through "20F".
                List<String> unit = new ArrayList<>();
                for (int i = 1; i < 21; i++) {
                    unit.add(i + "F");
                }
                SingleSelectedUtil.showSuspend(act, "所处楼层", tv_floor.getText().toString(), unit, new OnItemClickListener<String>() {
                    @Override
                    public void onClick(View view, int position, String item) {
                        // The chosen label is stored verbatim, for example "3F", and submitData
                        // sends it unchanged as wa_floor.
                        tv_floor.setText(item);
                    }
                });
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // 经营年限
        ll_jingying_nianxian.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                List<String> unit = new ArrayList<>();
                // Options run from "1年" to "200年". Every label ends in the one-character suffix
                // that submitData strips.
                for (int i = 1; i < 201; i++) {
                    unit.add(i + "年");
                }
                SingleSelectedUtil.showSuspend(act, "经营年限", tv_jingying_nianxian.getText().toString(), unit, new OnItemClickListener<String>() {
                    @Override
                    public void onClick(View view, int position, String item) {
                        tv_jingying_nianxian.setText(item);
                    }
                });
                NBSActionInstrumentation.onClickEventExit();
            }

        });

        // 监听小数点后两位
        et_mendian_daxiao.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trims anything past two decimals. For "12.345" the dot is at index 2 and 6-1-2 =
                // 3 > 2, so the text becomes subSequence(0, 5) = "12.34" and the cursor moves to
                // the end. setText fires this watcher again, and the second pass finds nothing to
                // trim.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        et_mendian_daxiao.setText(s);
                        et_mendian_daxiao.setSelection(s.length());
                    }
                }
                // substring(0) returns the whole trimmed string, so this matches only when the
                // entire input is ".". It becomes "0." with the cursor after the dot.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    et_mendian_daxiao.setText(s);
                    et_mendian_daxiao.setSelection(2);
                }

                // Blocks a leading zero that is not followed by a dot. "05" is cut back to "0",
                // while "0.5" passes because its second character is the dot. The early return
                // skips nothing else, since this is the last check.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        et_mendian_daxiao.setText(s.subSequence(0, 1));
                        et_mendian_daxiao.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // 是否配置电脑
        tv_configurecomputer_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Records the choice for submitData and swaps the highlight. The two setColor
                // calls keep exactly one of the pair marked.
                configurecomputer_params = "1";
                SetCheckedColorUtil.setColor(context, tv_configurecomputer_yes, true);
                SetCheckedColorUtil.setColor(context, tv_configurecomputer_no,false);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        tv_configurecomputer_no.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                configurecomputer_params = "0";
                SetCheckedColorUtil.setColor(context, tv_configurecomputer_yes, false);
                SetCheckedColorUtil.setColor(context, tv_configurecomputer_no,true);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // 是否使用记账软件
        tv_software_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Choosing yes makes the software-name field editable and restores the normal
                // colour of both it and its label, the same state initData sets for a stored "1".
                software_params = "1";
                SetCheckedColorUtil.setColor(context, tv_software_yes, true);
                SetCheckedColorUtil.setColor(context, tv_software_no,false);
                et_use_software.setEnabled(true);
                et_use_software.setTextColor(ContextCompat.getColor(context, R.color.six2));
                tv_use_software_text.setTextColor(ContextCompat.getColor(context, R.color.six2));
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        tv_software_no.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Choosing no reverses this: the field is locked and its text painted white, while
                // any typed name is left in place but ignored by submitData.
                software_params = "0";
                SetCheckedColorUtil.setColor(context, tv_software_yes, false);
                SetCheckedColorUtil.setColor(context, tv_software_no,true);
                et_use_software.setEnabled(false);
                et_use_software.setTextColor(ContextCompat.getColor(context, R.color.white));
                tv_use_software_text.setTextColor(ContextCompat.getColor(context, R.color.ccc));
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // 是否使用收银系统
        tv_edit_have_syxt.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The have/no pair for the cashier system sets syxt_params the same way the other
                // two toggles set theirs.
                syxt_params = "1";
                SetCheckedColorUtil.setColor(context, tv_edit_have_syxt, true);
                SetCheckedColorUtil.setColor(context, tv_edit_no_syxt,false);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        tv_edit_no_syxt.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                syxt_params = "0";
                SetCheckedColorUtil.setColor(context, tv_edit_no_syxt, true);
                SetCheckedColorUtil.setColor(context, tv_edit_have_syxt,false);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // 店面数量
        // 增减
        iv_dianmian_shuliang_jian.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Decrements only when the trimmed text is neither empty nor "0", so the minus
                // button cannot push the count below zero. For "3" the field becomes "2", and the
                // TextWatcher below then updates the icon.
                if (!et_dianmian_shuliang.getText().toString().trim().equals("") && !et_dianmian_shuliang.getText().toString().trim().equals("0")){
                    et_dianmian_shuliang.setText((Long.parseLong(et_dianmian_shuliang.getText().toString().trim()) - 1 ) + "");
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        iv_dianmian_shuliang_add.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Plus on an empty field writes "0" rather than "1"; from then on each tap adds
                // one, so an empty count needs two taps to reach 1.
                if (et_dianmian_shuliang.getText().toString().trim().equals("")){
                    et_dianmian_shuliang.setText("0");
                } else {
                    // The trimmed text is parsed as a long. It therefore has to be a plain
                    // integer, and the result is written back as its decimal string.
                    et_dianmian_shuliang.setText((Long.parseLong(et_dianmian_shuliang.getText().toString().trim()) + 1 ) + "");
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        et_dianmian_shuliang.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Runs after every change, whether typed, stepped or set by initData. Any non-empty
            // text is parsed as a long: above zero gives the enabled minus image, while zero, a
            // negative value or empty text gives the plain one.
            @Override
            public void afterTextChanged(Editable s) {
                if (!s.toString().equals("")){
                    if (Long.parseLong(s.toString()) > 0){
                        iv_dianmian_shuliang_jian.setImageResource(R.drawable.deletenum_cancle_keyong);
                    } else {
                        iv_dianmian_shuliang_jian.setImageResource(R.drawable.deletenum_cancle);
                    }
                } else {
                    iv_dianmian_shuliang_jian.setImageResource(R.drawable.deletenum_cancle);
                }
            }
        });

        // 自有店面数量
        // 增减
        iv_ziyou_dianmian_shuliang_jian.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Same guarded decrement as the store count, applied to the own-store field.
                if (!et_ziyou_dianmian_shuliang.getText().toString().trim().equals("") && !et_ziyou_dianmian_shuliang.getText().toString().trim().equals("0")){
                    et_ziyou_dianmian_shuliang.setText((Long.parseLong(et_ziyou_dianmian_shuliang.getText().toString().trim()) - 1 ) + "");
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        iv_ziyou_dianmian_shuliang_add.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Same plus behaviour: empty becomes "0", otherwise the parsed value plus one.
                if (et_ziyou_dianmian_shuliang.getText().toString().trim().equals("")){
                    et_ziyou_dianmian_shuliang.setText("0");
                } else {
                    et_ziyou_dianmian_shuliang.setText((Long.parseLong(et_ziyou_dianmian_shuliang.getText().toString().trim()) + 1 ) + "");
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        et_ziyou_dianmian_shuliang.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Keeps the own-store minus icon in step with the field, by the same rule as the store
            // count watcher.
            @Override
            public void afterTextChanged(Editable s) {
                if (!s.toString().equals("")){
                    if (Long.parseLong(s.toString()) > 0){
                        iv_ziyou_dianmian_shuliang_jian.setImageResource(R.drawable.deletenum_cancle_keyong);
                    } else {
                        iv_ziyou_dianmian_shuliang_jian.setImageResource(R.drawable.deletenum_cancle);
                    }
                } else {
                    iv_ziyou_dianmian_shuliang_jian.setImageResource(R.drawable.deletenum_cancle);
                }
            }
        });

        // 当地家店数量
        // 增减
        iv_local_jiadian_shuliang_jian.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Same guarded decrement for the local count field.
                if (!et_local_jiadian_shuliang.getText().toString().trim().equals("") && !et_local_jiadian_shuliang.getText().toString().trim().equals("0")){
                    et_local_jiadian_shuliang.setText((Long.parseLong(et_local_jiadian_shuliang.getText().toString().trim()) - 1 ) + "");
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        iv_local_jiadian_shuliang_add.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Same plus behaviour for the local count field.
                if (et_local_jiadian_shuliang.getText().toString().trim().equals("")){
                    et_local_jiadian_shuliang.setText("0");
                } else {
                    et_local_jiadian_shuliang.setText((Long.parseLong(et_local_jiadian_shuliang.getText().toString().trim()) + 1 ) + "");
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        et_local_jiadian_shuliang.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Keeps the local-count minus icon in step with the field, by the same rule as the
            // other two watchers.
            @Override
            public void afterTextChanged(Editable s) {
                if (!s.toString().equals("")){
                    if (Long.parseLong(s.toString()) > 0){
                        iv_local_jiadian_shuliang_jian.setImageResource(R.drawable.deletenum_cancle_keyong);
                    } else {
                        iv_local_jiadian_shuliang_jian.setImageResource(R.drawable.deletenum_cancle);
                    }
                } else {
                    iv_local_jiadian_shuliang_jian.setImageResource(R.drawable.deletenum_cancle);
                }
            }
        });
    }

    /**
     * Toggle state shared by initData, the click handlers and submitData. "" means nothing has
     * been chosen yet, "1" and "0" are the two choices, and initData may also copy other stored
     * values into the first two fields.
     */
    private String configurecomputer_params = "";
    private String software_params = "";
    private String syxt_params = "";

    private void submitData() {
        // The progress bar stays up until showData runs, which hides it first on every result.
        showProgressBar();
        new OptData<BaseBean>(this).readData(new QueryData<BaseBean>() {
            @Override
            public String callData() {
                HttpNetRequest request = new HttpNetRequest(context);

                // Every parameter below is added only when data is non-null. Without a record, the
                // request carries only what Urls.prepareParams contributes.
                Urls.Params params = new Urls.Params();

                // 每次提交重新统计已填项数
                percentage = 0;

                // 传入
                if (data!=null){
                    // wl_code is the only field skipped outright when it is null; every other key
                    // is always added.
                    if (data.wl_code !=null){
                        params.add("wl_code", data.wl_code);
                    }

                    // 地址
                    if (!TextUtils.isEmpty(data.storeAddress)){
                        // Pattern used for most keys below: a non-empty value adds one to
                        // percentage and is sent, while an empty or null value is sent as "" and
                        // not counted. The server therefore receives every key, and only filled
                        // ones raise the ratio.
                        percentage = percentage + 1;
                        params.add("storeAddress", data.storeAddress);
                    } else {
                        params.add("storeAddress", "");
                    }

                    // Location codes and names are copied from the record exactly as received, are
                    // not counted, and are never replaced by "".
                    params.add("storeProvinceCode", data.storeProvinceCode);
                    params.add("storeProvinceName", data.storeProvinceName);
                    params.add("storeCityCode", data.storeCityCode);
                    params.add("storeCityName", data.storeCityName);
                    params.add("storeAreaCode", data.storeAreaCode);
                    params.add("storeAreaName", data.storeAreaName);
                    params.add("storeStreetCode", data.storeStreetCode);

                    if (!TextUtils.isEmpty(data.storeStreet)){
                        percentage = percentage + 1;
                        params.add("storeStreet", data.storeStreet);
                    } else {
                        params.add("storeStreet", "");
                    }

                    if (!TextUtils.isEmpty(data.storeDetailAddress)){
                        percentage = percentage + 1;
                        params.add("storeDetailAddress", data.storeDetailAddress);
                    } else {
                        params.add("storeDetailAddress", "");
                    }

                    if (!TextUtils.isEmpty(data.actualOperator)){
                        percentage = percentage + 1;
                        params.add("actualOperator", data.actualOperator);
                    } else {
                        params.add("actualOperator", "");
                    }

                    if (!TextUtils.isEmpty(data.actualOperatorTel)){
                        percentage = percentage + 1;
                        params.add("actualOperatorTel", data.actualOperatorTel);
                    } else {
                        params.add("actualOperatorTel", "");
                    }

                    // 面积
                    if (!TextUtils.isEmpty(et_mendian_daxiao.getText().toString().trim())){
                        // Edited widgets are read at submit time, trimmed, and checked after
                        // trimming, so a field holding only spaces counts as empty.
                        percentage = percentage + 1;
                        params.add("wa_stsizenew", et_mendian_daxiao.getText().toString().trim());
                    } else {
                        params.add("wa_stsizenew", "");
                    }

                    // 商圈
                    if (!TextUtils.isEmpty(et_businessdistrict.getText().toString().trim())){
                        percentage = percentage + 1;
                        params.add("wa_businessdistrict", et_businessdistrict.getText().toString().trim());
                    } else {
                        params.add("wa_businessdistrict", "");
                    }

                    // 楼层
                    if (!TextUtils.isEmpty(tv_floor.getText().toString())){
                        // The floor label is not trimmed and is sent in picker form such as "3F".
                        percentage = percentage + 1;
                        params.add("wa_floor", tv_floor.getText().toString());
                    } else {
                        params.add("wa_floor", "");
                    }

                    // 经营年限
                    if (!TextUtils.isEmpty(tv_jingying_nianxian.getText().toString())){
                        percentage = percentage + 1;
                        // The last character is removed to drop the "年" suffix: "12年" is sent as
                        // "12". This assumes the label always ends with that suffix, which both
                        // initData and the picker ensure.
                        params.add("wa_yearsnew", tv_jingying_nianxian.getText().toString().substring(0, tv_jingying_nianxian.getText().toString().length()-1));
                    } else {
                        params.add("wa_yearsnew", "");
                    }

                    // 是否配置电脑
                    if (!TextUtils.isEmpty(configurecomputer_params)){
                        // The computer flag is counted whenever it is non-empty, including an
                        // unrecognised value copied by initData.
                        percentage = percentage + 1;
                        params.add("wa_configurecomputer", configurecomputer_params);
                    } else {
                        params.add("wa_configurecomputer", "");
                    }

                    // 是否使用了记账软件
                    if (!TextUtils.isEmpty(software_params)){
                        percentage = percentage + 1;
                        // The bookkeeping flag counts once. With "1", a non-empty software name
                        // counts a second time; with "0", the name is forced to "" even if the
                        // hidden field still holds text.
                        params.add("wa_bookkeeping", software_params);

                        if (software_params.equals("1")){
                            if (!TextUtils.isEmpty(et_use_software.getText().toString().trim())){
                                percentage = percentage + 1;
                                params.add("wa_bookkeepsoftware", et_use_software.getText().toString().trim());
                            } else {
                                params.add("wa_bookkeepsoftware", "");
                            }
                        } else if (software_params.equals("0")){
                            // For any non-empty flag other than "1" or "0", wa_bookkeepsoftware is
                            // not added at all, and the ratio block below also adds no
                            // datapercentage.
                            params.add("wa_bookkeepsoftware", "");
                        }
                    } else {

                        // With no answer both keys are sent empty and neither is counted.
                        params.add("wa_bookkeeping", "");
                        params.add("wa_bookkeepsoftware", "");
                    }

                    // 使用收银系统
                    if (!TextUtils.isEmpty(syxt_params)){
                        // The cashier flag comes from syxt_params, so only a tapped or exactly
                        // matched "1"/"0" counts.
                        percentage = percentage + 1;
                        params.add("waCashierSystem", syxt_params);
                    } else {
                        params.add("waCashierSystem", "");
                    }

                    // 店面数量
                    if (!TextUtils.isEmpty(et_dianmian_shuliang.getText().toString().trim())){
                        // The three counts are sent as the trimmed field text, not parsed, so the
                        // server receives the exact digits shown.
                        percentage = percentage + 1;
                        params.add("wa_storenum", et_dianmian_shuliang.getText().toString().trim());
                    } else {
                        params.add("wa_storenum", "");
                    }
                    // 自有店面数量
                    if (!TextUtils.isEmpty(et_ziyou_dianmian_shuliang.getText().toString().trim())){
                        percentage = percentage + 1;
                        params.add("wa_ownstorenum", et_ziyou_dianmian_shuliang.getText().toString().trim());
                    } else {
                        params.add("wa_ownstorenum", "");
                    }
                    // 当地家店数量
                    if (!TextUtils.isEmpty(et_local_jiadian_shuliang.getText().toString().trim())){
                        percentage = percentage + 1;
                        params.add("wa_localhouseholdnum", et_local_jiadian_shuliang.getText().toString().trim());
                    } else {
                        params.add("wa_localhouseholdnum", "");
                    }

                    // 店铺主营行业
                    if (!TextUtils.isEmpty(data.mainIndustry)){
                        // From here on every value is copied unchanged from the record rather than
                        // read from a widget. This screen does not edit them, but they are resent
                        // and counted so that the saved record and its completeness ratio cover
                        // all fields.
                        percentage = percentage + 1;
                        params.add("mainIndustry", data.mainIndustry);
                    } else {
                        params.add("mainIndustry", "");
                    }

                    // 店铺规模
                    if (!TextUtils.isEmpty(data.wa_bscalenew)){
                        percentage = percentage + 1;
                        params.add("wa_bscalenew", data.wa_bscalenew);
                    } else {
                        params.add("wa_bscalenew", "");
                    }

                    // 是否平台直采店
                    if (!TextUtils.isEmpty(data.wa_platformdirectstore)){
                        percentage = percentage + 1;
                        params.add("wa_platformdirectstore", data.wa_platformdirectstore);
                    } else {
                        params.add("wa_platformdirectstore", "");
                    }

                    // 店主姓名
                    if (!TextUtils.isEmpty(data.wa_skname)){
                        percentage = percentage + 1;
                        params.add("wa_skname", data.wa_skname);
                    } else {
                        params.add("wa_skname", "");
                    }

                    // 店主年龄
                    if (!TextUtils.isEmpty(data.wa_skage)){
                        percentage = percentage + 1;
                        params.add("wa_skage", data.wa_skage);
                    } else {
                        params.add("wa_skage", "");
                    }

                    // 出生日期
                    params.add("wa_birthdate", data.wa_birthdate);

                    // 店主性别
                    if (!TextUtils.isEmpty(data.wa_sksex)){
                        percentage = percentage + 1;
                        params.add("wa_sksex", data.wa_sksex);
                    } else {
                        params.add("wa_sksex", "");
                    }

                    // 文化程度
                    if (!TextUtils.isEmpty(data.wa_xueli)){
                        percentage = percentage + 1;
                        params.add("wa_xueli", data.wa_xueli);
                    } else {
                        params.add("wa_xueli", "");
                    }

                    // 店主婚姻状况
                    if (!TextUtils.isEmpty(data.wa_hunyin)){
                        percentage = percentage + 1;
                        params.add("wa_hunyin", data.wa_hunyin);
                    } else {
                        params.add("wa_hunyin", "");
                    }

                    // 店主政治面貌
                    if (!TextUtils.isEmpty(data.wa_politicaloutlook)){
                        percentage = percentage + 1;
                        params.add("wa_politicaloutlook", data.wa_politicaloutlook);
                    } else {
                        params.add("wa_politicaloutlook", "");
                    }

                    // 兼营什么行业
                    if (!TextUtils.isEmpty(data.wa_skindustryy)){
                        percentage = percentage + 1;
                        params.add("wa_skindustryy", data.wa_skindustryy);
                    } else {
                        params.add("wa_skindustryy", "");
                    }

                    // 是否操作电脑
                    if (!TextUtils.isEmpty(data.wa_isoperatecomputer)){
                        percentage = percentage + 1;
                        params.add("wa_isoperatecomputer", data.wa_isoperatecomputer);
                    } else {
                        params.add("wa_isoperatecomputer", "");
                    }

                    // 是否使用智能手机
                    if (!TextUtils.isEmpty(data.wa_isusesmartphones)){
                        percentage = percentage + 1;
                        params.add("wa_isusesmartphones", data.wa_isusesmartphones);
                    } else {
                        params.add("wa_isusesmartphones", "");
                    }

                    // 店主手机号码
                    if (!TextUtils.isEmpty(data.wa_shopmanphone)){
                        percentage = percentage + 1;
                        params.add("wa_shopmanphone", data.wa_shopmanphone);
                    } else {
                        params.add("wa_shopmanphone", "");
                    }

                    // 店主身份证号
                    if (!TextUtils.isEmpty(data.wa_shopmanidcard)){
                        percentage = percentage + 1;
                        params.add("wa_shopmanidcard", data.wa_shopmanidcard);
                    } else {
                        params.add("wa_shopmanidcard", "");
                    }

                    // 店主特长
                    if (!TextUtils.isEmpty(data.wa_shopmanspeciality)){
                        percentage = percentage + 1;
                        params.add("wa_shopmanspeciality", data.wa_shopmanspeciality);
                    } else {
                        params.add("wa_shopmanspeciality", "");
                    }

                    // 店主爱好
                    if (!TextUtils.isEmpty(data.wa_shopmanhobby)){
                        percentage = percentage + 1;
                        params.add("wa_shopmanhobby", data.wa_shopmanhobby);
                    } else {
                        params.add("wa_shopmanhobby", "");
                    }

                    // 店主待提高的能力
                    if (!TextUtils.isEmpty(data.wa_shopmantrain)){
                        percentage = percentage + 1;
                        params.add("wa_shopmantrain", data.wa_shopmantrain);
                    } else {
                        params.add("wa_shopmantrain", "");
                    }

                    // 直接服务用户数
                    if (!TextUtils.isEmpty(data.wa_usercountnew)){
                        percentage = percentage + 1;
                        params.add("wa_usercountnew", data.wa_usercountnew);
                    } else {
                        params.add("wa_usercountnew", "");
                    }

                    // 是否为设备店主
                    if (!TextUtils.isEmpty(data.wa_equipmentshopowner)){
                        percentage = percentage + 1;
                        params.add("wa_equipmentshopowner", data.wa_equipmentshopowner);
                    } else {

                        params.add("wa_equipmentshopowner", "");
                    }

                    // 设备店主姓名
                    if (!TextUtils.isEmpty(data.wa_shopownername)){
                        percentage = percentage + 1;
                        params.add("wa_shopownername", data.wa_shopownername);
                    } else {
                        params.add("wa_shopownername", "");
                    }

                    // 设备店主性别
                    if (!TextUtils.isEmpty(data.wa_shopownersex)){
                        percentage = percentage + 1;
                        params.add("wa_shopownersex", data.wa_shopownersex);
                    } else {
                        params.add("wa_shopownersex", "");
                    }

                    // 设备店主年龄
                    if (!TextUtils.isEmpty(data.wa_shopownerage)){
                        percentage = percentage + 1;
                        params.add("wa_shopownerage", data.wa_shopownerage);
                    } else {
                        params.add("wa_shopownerage", "");
                    }

                    // 设备店主公历生日
                    params.add("wa_shopownerbirthday", data.wa_shopownerbirthday);

                    // 设备店主手机号
                    if (!TextUtils.isEmpty(data.wa_shopownerphone)){
                        percentage = percentage + 1;
                        params.add("wa_shopownerphone", data.wa_shopownerphone);
                    } else {
                        params.add("wa_shopownerphone", "");
                    }

                    // 数字农家店工作年限
                    if (!TextUtils.isEmpty(data.wa_shopownerworklife)){
                        percentage = percentage + 1;
                        params.add("wa_shopownerworklife", data.wa_shopownerworklife);
                    } else {
                        params.add("wa_shopownerworklife", "");
                    }

                    // 配送员数量
                    if (!TextUtils.isEmpty(data.wa_deliveriesnum)){
                        percentage = percentage + 1;
                        params.add("wa_deliveriesnum", data.wa_deliveriesnum);
                    } else {
                        params.add("wa_deliveriesnum", "");
                    }

                    // 安装员数量
                    if (!TextUtils.isEmpty(data.wa_installernum)){
                        percentage = percentage + 1;
                        params.add("wa_installernum", data.wa_installernum);
                    } else {
                        params.add("wa_installernum", "");
                    }

                    // 售后人员数量
                    if (!TextUtils.isEmpty(data.wa_servicemannum)){
                        percentage = percentage + 1;
                        params.add("wa_servicemannum", data.wa_servicemannum);
                    } else {
                        params.add("wa_servicemannum", "");
                    }

                    // 拥有外送车数量
                    if (!TextUtils.isEmpty(data.wa_deliveyvehiclesnum)){
                        percentage = percentage + 1;
                        params.add("wa_deliveyvehiclesnum", data.wa_deliveyvehiclesnum);
                    } else {
                        params.add("wa_deliveyvehiclesnum", "");
                    }

                    // 外送车类型
                    if (!TextUtils.isEmpty(data.wa_deliveryvehicletype)){
                        percentage = percentage + 1;
                        params.add("wa_deliveryvehicletype", data.wa_deliveryvehicletype);
                    } else {
                        params.add("wa_deliveryvehicletype", "");
                    }

                    // 外送/辐射乡镇范围
                    if (!TextUtils.isEmpty(data.wa_dispatchescope)){
                        percentage = percentage + 1;
                        params.add("wa_dispatchescope", data.wa_dispatchescope);
                    } else {
                        params.add("wa_dispatchescope", "");
                    }

                    // 授权安装品牌代码
                    if (!TextUtils.isEmpty(data.wa_authorizedinstallpp)){
                        percentage = percentage + 1;
                        params.add("wa_authorizedinstallpp", data.wa_authorizedinstallpp);
                    } else {
                        params.add("wa_authorizedinstallpp", "");
                    }

                    // 授权售后品牌代码
                    if (!TextUtils.isEmpty(data.wa_authorizedservicepp)){
                        percentage = percentage + 1;
                        params.add("wa_authorizedservicepp", data.wa_authorizedservicepp);
                    } else {
                        params.add("wa_authorizedservicepp", "");
                    }

                    // 库房数量
                    if (!TextUtils.isEmpty(data.wa_warehousenum)){
                        percentage = percentage + 1;
                        params.add("wa_warehousenum", data.wa_warehousenum);
                    } else {
                        params.add("wa_warehousenum", "");
                    }

                    // 库房面积
                    if (!TextUtils.isEmpty(data.wa_warehousearea)){
                        percentage = percentage + 1;
                        params.add("wa_warehousearea", data.wa_warehousearea);
                    } else {
                        params.add("wa_warehousearea", "");
                    }

                    // 库房位置（本村/邻村/乡镇）
                    if (!TextUtils.isEmpty(data.wa_warehouseattribute)){
                        percentage = percentage + 1;
                        params.add("wa_warehouseattribute", data.wa_warehouseattribute);
                    } else {
                        params.add("wa_warehouseattribute", "");
                    }

                    // 是否拍照上传店铺照片
                    if (!TextUtils.isEmpty(data.storeFlag)){
                        percentage = percentage + 1;
                        params.add("storeFlag", data.storeFlag);
                    } else {
                        params.add("storeFlag", "");
                    }

                    // 门脸照
                    if (!TextUtils.isEmpty(data.storeImgurl)){
                        percentage = percentage + 1;
                        params.add("storeImgurl", data.storeImgurl);
                    } else {
                        params.add("storeImgurl", "");
                    }


                    // 头像照
                    if (!TextUtils.isEmpty(data.storeHeadImgurl)){
                        percentage = percentage + 1;
                        params.add("storeHeadImgurl", data.storeHeadImgurl);
                    } else {
                        params.add("storeHeadImgurl", "");
                    }

                    // 拍摄时间
                    params.add("storePhotoDate", data.storePhotoDate);
                    // coreInfo is always sent as the fixed string "0" with this request.
                    params.add("coreInfo", "0");

                    // 资料完整度：已填项数除以应填总项数
                    if (percentage>0){
                        // datapercentage is added only when at least one field counted. The
                        // divisor depends on software_params, wa_equipmentshopowner and storeFlag.
                        // For a given flag state, storeFlag "1" uses a divisor two above storeFlag
                        // "0" or empty, equipment owner "1" uses one five above "0" or empty, and
                        // software "1" uses one one above "0" or empty. Any value outside these
                        // cases adds no ratio.
                        if (!software_params.equals("")){
                            if (software_params.equals("1")){
                                // Example: software "1", equipment owner "1" and storeFlag "1"
                                // with 27 filled fields gives 27/54F = 0.5, formatted as "0.50".
                                // 54 is also the number of places in this method that add one to
                                // percentage.
                                if (!TextUtils.isEmpty(data.wa_equipmentshopowner)){
                                    if (data.wa_equipmentshopowner.equals("1")){
                                        if (!TextUtils.isEmpty(data.storeFlag)){
                                            if (data.storeFlag.equals("1")){
                                                params.add("datapercentage", new DecimalFormat("0.00").format(percentage/54F));
                                            } else if (data.storeFlag.equals("0")){
                                                params.add("datapercentage", new DecimalFormat("0.00").format(percentage/52F));
                                            }
                                        } else {
                                            // An empty storeFlag falls back to the same divisor as
                                            // storeFlag "0", here 52. With 26 fields that is 0.5,
                                            // sent as "0.50".
                                            params.add("datapercentage", new DecimalFormat("0.00").format(percentage/52F));
                                        }
                                    } else if (data.wa_equipmentshopowner.equals("0")){
                                        if (!TextUtils.isEmpty(data.storeFlag)){
                                            if (data.storeFlag.equals("1")){
                                                params.add("datapercentage", new DecimalFormat("0.00").format(percentage/49F));
                                            } else if (data.storeFlag.equals("0")){
                                                params.add("datapercentage", new DecimalFormat("0.00").format(percentage/47F));
                                            }
                                        } else {
                                            // Example: 10 filled fields over 47 is about 0.2128,
                                            // which the "0.00" pattern formats as "0.21".
                                            params.add("datapercentage", new DecimalFormat("0.00").format(percentage/47F));
                                        }
                                    }
                                } else {
                                    // An empty equipment-owner flag uses the same divisors as "0"
                                    // within the same software branch.
                                    if (!TextUtils.isEmpty(data.storeFlag)){
                                        if (data.storeFlag.equals("1")){
                                            params.add("datapercentage", new DecimalFormat("0.00").format(percentage/49F));
                                        } else if (data.storeFlag.equals("0")){
                                            params.add("datapercentage", new DecimalFormat("0.00").format(percentage/47F));
                                        }
                                    } else {
                                        params.add("datapercentage", new DecimalFormat("0.00").format(percentage/47F));
                                    }
                                }
                            } else if (software_params.equals("0")){
                                if (!TextUtils.isEmpty(data.wa_equipmentshopowner)){
                                    if (data.wa_equipmentshopowner.equals("1")){
                                        if (!TextUtils.isEmpty(data.storeFlag)){
                                            if (data.storeFlag.equals("1")){
                                                // The software "0" branch mirrors the "1" branch
                                                // with each divisor one lower: 53/51/51, 48/46/46
                                                // and 48/46/46.
                                                params.add("datapercentage", new DecimalFormat("0.00").format(percentage/53F));
                                            } else if (data.storeFlag.equals("0")){
                                                params.add("datapercentage", new DecimalFormat("0.00").format(percentage/51F));
                                            }
                                        } else {
                                            params.add("datapercentage", new DecimalFormat("0.00").format(percentage/51F));
                                        }
                                    } else if (data.wa_equipmentshopowner.equals("0")){
                                        if (!TextUtils.isEmpty(data.storeFlag)){
                                            if (data.storeFlag.equals("1")){
                                                params.add("datapercentage", new DecimalFormat("0.00").format(percentage/48F));
                                            } else if (data.storeFlag.equals("0")){
                                                params.add("datapercentage", new DecimalFormat("0.00").format(percentage/46F));
                                            }
                                        } else {
                                            params.add("datapercentage", new DecimalFormat("0.00").format(percentage/46F));
                                        }
                                    }
                                } else {
                                    if (!TextUtils.isEmpty(data.storeFlag)){
                                        if (data.storeFlag.equals("1")){
                                            params.add("datapercentage", new DecimalFormat("0.00").format(percentage/48F));
                                        } else if (data.storeFlag.equals("0")){
                                            params.add("datapercentage", new DecimalFormat("0.00").format(percentage/46F));
                                        }
                                    } else {
                                        params.add("datapercentage", new DecimalFormat("0.00").format(percentage/46F));
                                    }
                                }
                            }
                        } else {
                            // An unanswered bookkeeping flag uses exactly the divisors of the
                            // software "0" branch.
                            if (!TextUtils.isEmpty(data.wa_equipmentshopowner)){
                                if (data.wa_equipmentshopowner.equals("1")){
                                    if (!TextUtils.isEmpty(data.storeFlag)){
                                        if (data.storeFlag.equals("1")){
                                            params.add("datapercentage", new DecimalFormat("0.00").format(percentage/53F));
                                        } else if (data.storeFlag.equals("0")){
                                            params.add("datapercentage", new DecimalFormat("0.00").format(percentage/51F));
                                        }
                                    } else {
                                        params.add("datapercentage", new DecimalFormat("0.00").format(percentage/51F));
                                    }
                                } else if (data.wa_equipmentshopowner.equals("0")){
                                    if (!TextUtils.isEmpty(data.storeFlag)){
                                        if (data.storeFlag.equals("1")){
                                            params.add("datapercentage", new DecimalFormat("0.00").format(percentage/48F));
                                        } else if (data.storeFlag.equals("0")){
                                            params.add("datapercentage", new DecimalFormat("0.00").format(percentage/46F));
                                        }
                                    } else {
                                        params.add("datapercentage", new DecimalFormat("0.00").format(percentage/46F));
                                    }
                                }
                            } else {
                                if (!TextUtils.isEmpty(data.storeFlag)){
                                    if (data.storeFlag.equals("1")){
                                        params.add("datapercentage", new DecimalFormat("0.00").format(percentage/48F));
                                    } else if (data.storeFlag.equals("0")){
                                        params.add("datapercentage", new DecimalFormat("0.00").format(percentage/46F));
                                    }
                                } else {
                                    params.add("datapercentage", new DecimalFormat("0.00").format(percentage/46F));
                                }
                            }
                        }
                    }
                }

                // The built parameters go through Urls.prepareParams before the request. The
                // response text returned here is what OptData turns into the BaseBean passed to
                // showData.
                return request.request(Urls.url_main + "/organizationMaintain/saveOrganizationDetail", Urls.prepareParams(params, context));
            }

            @Override
            public void showData(BaseBean data) {
                // The progress bar is hidden before the result is checked, so it disappears on
                // success, on failure and on a null result.
                hideProgressBar();
                if (data != null) {
                    if (data.isok()) {
                        // On success the caller receives RESULT_OK and this screen closes; the
                        // submit row is not re-enabled because the activity is finishing.
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        // The server's message is shown and the submit row is made tappable again,
                        // so the user can correct fields and resubmit; percentage is recounted
                        // from 0 on the next try.
                        ShowUtil.showToast(context, data.getMsg());
                        ll_submit_vip.setClickable(true);
                    }
                }else{
                    // A null result re-enables the submit row without any message.
                    ll_submit_vip.setClickable(true);
                }
            }
        }, BaseBean.class);
    }

    /**
     * super.onBackPressed is never called, so the system back key leaves the screen only through
     * the exit action of this dialog, the same as the title-bar back arrow.
     */
    @Override
    public void onBackPressed() {
        // 弹窗提示
        PlainAlertDialog dialog = new PlainAlertDialog(act)
                .title("退出编辑？")
                .actions(null,null, "退出", new PlainAlertDialog.Action() {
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
    protected void onCreate(Bundle savedInstanceState) {
        // The tracing hook starts before super.onCreate and the end hook runs after it, so the
        // measured span includes the base class's setup.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key press is reported to the instrumentation first; the return value is still
        // decided by the superclass.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // The restart, resume and start overrides all follow one order: a begin hook or state
        // report, then the super call, then an end hook.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        // The stop is reported before super.onStop runs, and no end hook follows it.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
