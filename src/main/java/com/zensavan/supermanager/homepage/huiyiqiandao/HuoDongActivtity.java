/*
 * Edits one store activity and returns it to the caller: a header switch, a name typed after a
 * fixed prefix, a date, and a set of type codes with their display labels. initData fills the
 * controls from the launching intent and turns a comma-separated code string such as "1,3" into
 * labels. The types are chosen in a bottom PopupWindow that showJyxz builds once and reuses; its
 * confirm button rewrites the shared fields types and typeNames and the label tv_type. The sure
 * button packs the switch state, the name without its prefix, the date, the codes and the labels
 * into the result intent and finishes.
 */
package com.zensavan.supermanager.homepage.huiyiqiandao;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.utils.CaledarUtils;
import com.zensavan.supermanager.R;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@NBSInstrumented
public class HuoDongActivtity extends BaseManagerActivity {

    public NBSTraceUnit _nbs_trace;
    private ImageView img_switch;
    private EditText  edt_hd; //门店活动名称
    private LinearLayout  ll_time; //活动时间
    private TextView     tv_time;
    private LinearLayout  ll_type; //集约选中
    private TextView     tv_type;
    private View tv_sure; //确定
    /**
     * Header switch state. initData sets it from the "head" extra, and each tap on img_switch
     * flips it and swaps the icon.
     */
    private boolean swicth_on = false;
    /**
     * Holds the date as "yyyy-MM-dd" from the picker, or the raw "time" extra until a date is
     * picked; it may be null when neither exists.
     */
    private String time; //活动时间

    private String typeNames; //集约选中下拉框的名称
    /**
     * Codes with no spaces, such as "1,3". showJyxz reads it to preset its checks, and its confirm
     * button rebuilds this field and typeNames together so both follow the same option order.
     */
    private String types; //集约选中下拉框的类型编号

    @Override
    protected int getLayoutId() {
        return R.layout.activity_huodong ;
    }

    @Override
    protected void initView() {
        edt_hd = (EditText) findViewById(R.id.edt_hd);
        // Moves the cursor to the end of any text the field starts with, so typing goes after it.
        edt_hd.setSelection(edt_hd.getText().length());
        ll_time = (LinearLayout) findViewById(R.id.ll_time);
        tv_time = (TextView) findViewById(R.id.tv_time);
        ll_type = (LinearLayout) findViewById(R.id.ll_type);
        tv_type = (TextView) findViewById(R.id.tv_type);
        img_switch = (ImageView) findViewById(R.id.img_switch);
        tv_sure = findViewById(R.id.tv_sure);
    }

    @Override
    protected void setListener() {
        // Finishes without setting a result, so the caller gets the activity's default cancelled
        // result.
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        img_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // The new value is only passed back when the sure button is pressed.
                swicth_on = !swicth_on;
                img_switch.setImageResource(swicth_on?R.mipmap.ic_switch_on:R.mipmap.ic_switch_off);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        edt_hd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the fixed prefix "门店活动：" at the start of the field. If any part of it is
                // deleted or text is typed before it, the text resets to the bare prefix and the
                // user's text is lost. setText re-fires this watcher, but the new text starts with
                // the prefix, so it stops there.
                if (!s.toString().startsWith("门店活动：")){
                    edt_hd.setText("门店活动：");
                    edt_hd.setSelection(edt_hd.getText().length());
                }
            }
        });

        ll_time.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the soft keyboard, which the name field may have opened, before the picker
                // appears. It uses the window token of the currently focused view.
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
                // The type flags enable the year, month and day wheels and disable hour, minute
                // and second, matching the date-only format below. A new picker is built on each
                // tap.
                TimePickerBuilder timePickerBuilder=new TimePickerBuilder(context, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {

                        // Keeps only the date part, and updates the field and the label together.
                        time = CaledarUtils.getStringByFormat(date,
                                "yyyy-MM-dd");
                        tv_time.setText(time);
                    }
                }).setType(new boolean[]{true,true,true,false,false,false}).setCancelText("取消").setSubmitText("确定").setSubmitColor(context.getResources().getColor(R.color.main_blue)).setCancelColor(context.getResources().getColor(R.color.six2))
                        .isCenterLabel(false);

                timePickerBuilder.build().show();
                NBSActionInstrumentation.onClickEventExit();
            }
        });


        ll_type.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                showJyxz();
                NBSActionInstrumentation.onClickEventExit();
            }
        });


        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                NBSActionInstrumentation.onClickEventEnter(view, this);

                // The extras are read from the fields as they stand: "head" as a boolean, "name",
                // "time", the "type" codes and the "typeName" labels.
                Intent intent = new Intent();
                intent.putExtra("head",swicth_on);
                // The prefix "门店活动：" is five characters, so substring(5) returns only the user's
                // text. The watcher keeps the prefix present, which keeps this index valid.
                intent.putExtra("name",edt_hd.getText().toString().substring(5));
                intent.putExtra("time",time);
                intent.putExtra("type",types);
                intent.putExtra("typeName",typeNames);
                setResult(RESULT_OK,intent);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });


    }

    @Override
    protected void initData() {
        // A missing "head" extra yields -1, so the switch starts off; only the value 1 turns it
        // on.
        swicth_on = getIntent().getIntExtra("head",-1)==1;
        img_switch.setImageResource(swicth_on?R.mipmap.ic_switch_on:R.mipmap.ic_switch_off);

        // The name is appended to whatever the field already holds. If the result does not start
        // with "门店活动：", the watcher replaces it with the bare prefix.
        edt_hd.append(StringUtils.checkString(getIntent().getStringExtra("name")));
        // A null extra leaves time null, and the label then shows nothing.
        time = getIntent().getStringExtra("time");
        tv_time.setText(time);

        // Spaces are removed before splitting, so " 1, 3" becomes "1,3".
        types = StringUtils.checkString(getIntent().getStringExtra("type")).replaceAll(" ","");
        if (!TextUtils.isEmpty(types)){
            String[] temps = types.split(",");
            StringBuilder temp = new StringBuilder();
            for (String item:temps){
                // Maps each code to its label; any code other than 1, 2 or 3 shows as "其他".
                switch (item){
                    case "1":
                        temp.append("秒杀");
                    break;
                    case "2":
                        temp.append("砍价");
                    break;
                    case "3":
                        temp.append("阶梯团");
                    break;
                    default:
                        temp.append("其他");
                    break;
                }
                temp.append(", ");
            }
            int length = temp.length();
            // Each label was followed by ", ", and deleting the last two characters drops the
            // final separator: "1,3" builds "秒杀, 阶梯团, " and ends as "秒杀, 阶梯团".
            temp.delete(length-2,length);
            typeNames = temp.toString();
            tv_type.setText(typeNames);
        }
    }


    /**
     * Created on the first call to showJyxz and kept for later calls, so its views and check
     * states persist between openings.
     */
    private PopupWindow popWindow;
    /**
     * The anchor for showAtLocation, which is the first child of the activity's content view.
     */
    private View parent;
    //集约选中
    public void showJyxz() {


        if (popWindow == null) {

            // 获取popWindow布局
            parent = ((ViewGroup) findViewById(android.R.id.content))
                    .getChildAt(0);
            View v = View.inflate(this, R.layout.popview_huodong, null);
            final TextView tvReset = (TextView) v.findViewById(R.id.tv_chongzhi);
            TextView tvConfirm = (TextView) v.findViewById(R.id.tv_queding);
            final CheckedTextView  tv_ms = (CheckedTextView ) v.findViewById(R.id.tv_ms);
            final CheckedTextView  tv_kj = (CheckedTextView ) v.findViewById(R.id.tv_kj);
            final CheckedTextView  tv_jtt = (CheckedTextView ) v.findViewById(R.id.tv_jtt);
            final CheckedTextView  tv_other = (CheckedTextView ) v.findViewById(R.id.tv_other);

            // Each tag carries its option's code, and the confirm button joins these tags to
            // rebuild types.
            tv_ms.setTag("1");
            tv_kj.setTag("2");
            tv_jtt.setTag("3");
            tv_other.setTag("4");

            // Check states are preset from types only here, when the popup is first built.
            // contains tests single characters, so "1,3" checks the first and third options. Later
            // openings show the checks as they were last left.
            if (!TextUtils.isEmpty(types)){
                tv_ms.setChecked(types.contains("1"));
                tv_kj.setChecked(types.contains("2"));
                tv_jtt.setChecked(types.contains("3"));
                tv_other.setChecked(types.contains("4"));
            }

            ImageView imgClose = (ImageView) v
                    .findViewById(R.id.img_close);
            // 创建一个PopuWidow对象

            popWindow = new PopupWindow(v, WindowManager.LayoutParams.FILL_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
            // Restores full window opacity, undoing the 0.4 dimming applied each time the popup is
            // shown.
            popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams params=getWindow().getAttributes();
                    params.alpha=1f;
                    getWindow().setAttributes(params);
                }
            });

            popWindow.setAnimationStyle(R.style.AnimBottom);

            popWindow.setFocusable(true);
            popWindow.setOutsideTouchable(false);

            // The alpha bits are zero, so this background is fully transparent.
            ColorDrawable dw = new ColorDrawable(0x00000);
            popWindow.setBackgroundDrawable(dw);

            tvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    NBSActionInstrumentation.onClickEventEnter(view, this);

                    // Options are collected in the fixed order 1, 2, 3, 4 whatever the click
                    // order, so the codes and labels line up position by position.
                    List<TextView> list = new ArrayList<>();
                    if (tv_ms.isChecked())
                    list.add(tv_ms);
                    if (tv_kj.isChecked())
                        list.add(tv_kj);
                    if (tv_jtt.isChecked())
                        list.add(tv_jtt);
                    if (tv_other.isChecked())
                        list.add(tv_other);

                    // For example, with the first and last options checked, types becomes "1,4"
                    // and typeNames joins the texts of those two views with ", ".
                    types = StringUtils.joinToString(list, new StringUtils.Shrinker<TextView>() {
                        @Override
                        public CharSequence shrink(TextView textView) {
                            return String.valueOf(textView.getTag());
                        }
                    },",");

                    typeNames = StringUtils.joinToString(list, new StringUtils.Shrinker<TextView>() {
                        @Override
                        public CharSequence shrink(TextView textView) {
                            return textView.getText();
                        }
                    },", ");

                    tv_type.setText(typeNames);
                    popWindow.dismiss();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

            tvReset.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    // Reset only clears the label and the checks. types and typeNames keep their
                    // values until the confirm button rebuilds them, and the popup stays open.
                    tv_type.setText("");
                    tv_ms.setChecked(false);
                    tv_kj.setChecked(false);
                    tv_jtt.setChecked(false);
                    tv_other.setChecked(false);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

            imgClose.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // Closing without confirming leaves types, typeNames and the checks as they
                    // were, and the next opening shows the same checks.
                    popWindow.dismiss();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

            tv_ms.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // A CheckedTextView does not change its checked state on click by itself, so
                    // each option flips its own state in its listener.
                    tv_ms.toggle();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

            tv_kj.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    tv_kj.toggle();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

            tv_jtt.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    tv_jtt.toggle();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

            tv_other.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    tv_other.toggle();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

        }
        // Shows the popup at the bottom centre of the window over the anchor. The VdsAgent call
        // right after reports the same showing to the analytics SDK.
        popWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        VdsAgent.showAtLocation(popWindow, parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        // Dims the activity window to 40% while the popup is open, and onDismiss sets it back to
        // full.
        WindowManager.LayoutParams params=getWindow().getAttributes();
        params.alpha=0.4f;
        getWindow().setAttributes(params);

    }

    @Override
    protected void onCreate(Bundle bundle) {
        // The lifecycle overrides from here on wrap the superclass call with the tracing agent's
        // begin and end hooks and add no behaviour of their own.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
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
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
