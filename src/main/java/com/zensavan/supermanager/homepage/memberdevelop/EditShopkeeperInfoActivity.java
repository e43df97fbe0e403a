/*
 * Lets the user edit the shop-owner part of an organization record and post the whole record back
 * to the server. initView takes an optional HydSetBeanItem from the intent extra
 * "basic_data_detail" and binds the views. setListener wires the single-choice toggles, a
 * birth-date picker, a years list and three length counters, each writing into the *_params string
 * fields. initData copies the record into those fields and views. submitData merges the *_params
 * fields and the form text with the record's other values, counts how many are non-empty, adds a
 * completeness ratio and calls saveOrganizationDetail; on success the screen closes with
 * RESULT_OK.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.example.estewardslib.util.QueryData;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.base.BaseBean;
import com.zensavan.common.url.Urls;
import com.zensavan.common.utils.CaledarUtils;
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
import java.util.Date;
import java.util.List;

/**
 * The *_params fields below start as empty strings and hold the code sent for each on-screen
 * choice. A choice that is never touched, and never loaded by initData, reaches submitData as an
 * empty string: it is sent with an empty value and adds nothing to the completeness count.
 */
@NBSInstrumented
public class EditShopkeeperInfoActivity extends BaseManagerActivity {

    public NBSTraceUnit _nbs_trace;
    /**
     * Record being edited; null when the intent has no "basic_data_detail" extra. Except for the
     * shop-owner values read back from the form, submitData sends each field of this record as it
     * was loaded. With a null record, initData returns early and submitData adds no fields at all.
     */
    private HydSetBeanItem data;
    private LinearLayout ll_left_back;
    private LinearLayout ll_submit_vip;
    private LinearLayout ll_hangye_nianxian;
    private TextView tv_edit_title;
    private TextView tv_hangye_nianxian;
    /**
     * Eleven entries for the years picker. The first ten become codes "1" to "10" by dropping
     * their last character. The last entry becomes "11", both in the ll_hangye_nianxian listener
     * and in the reverse mapping in initData.
     */
    private String[] hangyenian = {"1年", "2年", "3年", "4年", "5年", "6年", "7年", "8年", "9年", "10年", "10年以上"};
    private TextView tv_male;
    private TextView tv_female;
    private TextView tv_gaozhong;
    private TextView tv_dazhuan;
    private TextView tv_benke;
    private TextView tv_shuoshi;
    private TextView tv_yihun;
    private TextView tv_weihun;
    private TextView tv_shulian_caozuo_diannao;
    private TextView tv_no_shulian_caozuo_diannao;
    private TextView tv_shulian_shiyong_phone;
    private TextView tv_no_shulian_shiyong_phone;
    private LinearLayout ll_choose_age;
    private TextView tv_age;
    private TextView tv_partymember;
    private TextView tv_commonpeople;
    private EditText et_name;
    private EditText et_phone;
    private EditText et_idcard;
    private EditText et_input_speciality;
    private TextView tv_speciality_num;
    private EditText et_input_hoppy;
    private TextView tv_hoppy_num;
    private EditText et_input_training_experience;
    private TextView tv_training_experience_num;

    /**
     * Codes used by the toggles: sex_params is "1" for tv_male and "2" for tv_female. xueli_params
     * runs from "1" to "4" over tv_gaozhong, tv_dazhuan, tv_benke and tv_shuoshi. marry_params is
     * "2" for tv_yihun and "1" for tv_weihun.
     */
    private String sex_params = "";
    private String xueli_params = "";
    private String marry_params = "";
    /**
     * politicaloutlook_params is "1" for tv_partymember and "2" for tv_commonpeople. The two skill
     * flags below use "1" for the plain view and "0" for the tv_no_ view.
     */
    private String politicaloutlook_params = "";
    private String caozuo_diannao_params = "";
    private String shiyong_phone_params = "";
    /**
     * Years code, from "1" to "10", or "11" for anything above ten.
     */
    private String hynn_params = "";
    /**
     * Birth date in yyyyMMdd form, set by the picker or loaded from wa_birthdate. It is sent as
     * wa_birthdate but never counted toward completeness.
     */
    private String birthText_params = "";
    /**
     * Age in whole years, kept as text. It comes from the picker, which only accepts 0 to 99, or
     * from wa_skage as stored.
     */
    private String age_params = "";
    /**
     * Number of non-empty values found by the latest run of callData. It is reset to 0 at the
     * start of each run, so repeated submits never add up.
     */
    private int percentage = 0;

    @Override
    protected void initView() {
        // The extra is read twice, once to test it and once to cast it. The cast expects a
        // HydSetBeanItem; any other Serializable stored under this key would throw
        // ClassCastException here.
        if (getIntent().getSerializableExtra("basic_data_detail") != null) {
            data = (HydSetBeanItem) getIntent().getSerializableExtra("basic_data_detail");
        }

        ll_left_back = findViewById(R.id.ll_left_back);
        ll_submit_vip = findViewById(R.id.ll_submit_vip);
        ll_hangye_nianxian = findViewById(R.id.ll_hangye_nianxian);
        tv_edit_title = findViewById(R.id.tv_edit_title);
        // Fixed title text for this screen, set right after the view is bound.
        tv_edit_title.setText("编辑店主信息");
        tv_hangye_nianxian = findViewById(R.id.tv_hangye_nianxian);
        tv_male = findViewById(R.id.tv_male);
        tv_female = findViewById(R.id.tv_female);
        tv_gaozhong = findViewById(R.id.tv_gaozhong);
        tv_dazhuan = findViewById(R.id.tv_dazhuan);
        tv_benke = findViewById(R.id.tv_benke);
        tv_shuoshi = findViewById(R.id.tv_shuoshi);
        tv_yihun = findViewById(R.id.tv_yihun);
        tv_weihun = findViewById(R.id.tv_weihun);
        tv_shulian_caozuo_diannao = findViewById(R.id.tv_shulian_caozuo_diannao);
        tv_no_shulian_caozuo_diannao = findViewById(R.id.tv_no_shulian_caozuo_diannao);
        tv_shulian_shiyong_phone = findViewById(R.id.tv_shulian_shiyong_phone);
        tv_no_shulian_shiyong_phone = findViewById(R.id.tv_no_shulian_shiyong_phone);
        ll_choose_age = findViewById(R.id.ll_choose_age);
        tv_age = findViewById(R.id.tv_age);
        et_name = findViewById(R.id.et_name);
        et_phone = findViewById(R.id.et_phone);
        et_idcard = findViewById(R.id.et_idcard);
        tv_partymember = findViewById(R.id.tv_partymember);
        tv_commonpeople = findViewById(R.id.tv_commonpeople);
        et_input_speciality = findViewById(R.id.et_input_speciality);
        et_input_hoppy = findViewById(R.id.et_input_hoppy);
        et_input_training_experience = findViewById(R.id.et_input_training_experience);
        tv_speciality_num = findViewById(R.id.tv_speciality_num);
        tv_hoppy_num = findViewById(R.id.tv_hoppy_num);
        tv_training_experience_num = findViewById(R.id.tv_training_experience_num);

    }

    @Override
    protected void setListener() {
        // Back arrow: asks for confirmation before leaving, the same as onBackPressed does for the
        // system back key.
        ll_left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // Each View.OnClickListener in this class opens with the click-tracking hook and
                // then wraps its body in a tracing enter/exit pair. The exit call comes last, so
                // that span covers the whole handler.
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The 退出 action finishes the activity without saving or setting a result. Anything
                // typed on the form is discarded.
                PlainAlertDialog dialog = new PlainAlertDialog(act).title("退出编辑？").actions(null, null, "退出", new PlainAlertDialog.Action() {
                    @Override
                    public boolean onClick(View v) {
                        finish();
                        return true;
                    }
                });
                dialog.show();
                // The dialog is reported to the tracking hook after it is shown. The cast expects
                // PlainAlertDialog to be a Dialog.
                VdsAgent.showDialog((Dialog) dialog);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Submit button: it locks itself before sending, and only showData unlocks it again.
        ll_submit_vip.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Turning clicks off before the request means a second tap cannot send a duplicate
                // save. showData turns clicks back on only when the save fails; on success the
                // screen finishes instead.
                v.setClickable(false);
                submitData();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        //选择年龄
        ll_choose_age.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The builder shows only the year, month and day wheels (the first three setType
                // flags are true). It labels the cancel button 出生日期 and the confirm button 确定. On
                // confirm, the chosen date is formatted as yyyy-MM-dd and CaledarUtils turns that
                // into an age in years.
                TimePickerView timePickerView = new TimePickerBuilder(context, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // The age is computed up to three times from the same string: once for
                        // each range test and once to store it. Ages above 99 or below 0 show a
                        // toast and leave age_params, tv_age and birthText_params as they were.
                        // Ages 0 through 99 fall through to the else branch.
                        if (CaledarUtils.getAgeFromBirthTime(CaledarUtils.getStringByFormat(date, "yyyy-MM-dd"), "yyyy-MM-dd") > 99) {
                            ShowUtil.showToast(context, "出生日期不合法");
                        } else if (CaledarUtils.getAgeFromBirthTime(CaledarUtils.getStringByFormat(date, "yyyy-MM-dd"), "yyyy-MM-dd") < 0) {
                            ShowUtil.showToast(context, "出生日期不合法");
                        } else {
                            // Three fields change together. age_params gets the age as text,
                            // tv_age shows the date in yyyy年MM月dd日 form, and birthText_params
                            // keeps the yyyyMMdd form that is sent as wa_birthdate. initData
                            // converts that same yyyyMMdd form back into the label format.
                            age_params = CaledarUtils.getAgeFromBirthTime(CaledarUtils.getStringByFormat(date, "yyyy-MM-dd"), "yyyy-MM-dd") + "";
                            tv_age.setText(CaledarUtils.getStringByFormat(date, "yyyy年MM月dd日"));
                            birthText_params = CaledarUtils.getStringByFormat(date, "yyyyMMdd");
                        }

                    }
                }).setType(new boolean[]{true, true, true, false, false, false})
                        .setCancelText("出生日期").setSubmitText("确定")
                        .setSubmitColor(context.getResources().getColor(R.color.main_blue))
                        .setCancelColor(context.getResources().getColor(R.color.six2))
                        .isCenterLabel(false).build();
                timePickerView.show();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        //选择行业年限
        ll_hangye_nianxian.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);

                // A fresh list is copied from hangyenian on every tap. The current label text is
                // passed to showSuspend along with the list and the dialog title.
                List<String> nianxian = new ArrayList<>();
                for (int i = 0; i < hangyenian.length; i++) {
                    nianxian.add(hangyenian[i]);
                }
                SingleSelectedUtil.showSuspend(act, "行业年限", tv_hangye_nianxian.getText().toString(), nianxian, new OnItemClickListener<String>() {
                    @Override
                    public void onClick(View view, int position, String str) {
                        // Maps the picked label to a code. 10年以上 becomes "11". Any other entry
                        // loses its last character, so 7年 becomes "7" and 10年 becomes "10". The
                        // label itself is shown unchanged.
                        tv_hangye_nianxian.setText(str);
                        if ("10年以上".equals(str)) {
                            hynn_params = "11";
                        } else {
                            hynn_params = str.substring(0, str.length() - 1);
                        }
                    }
                });
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        //性别
        tv_male.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Each two-way toggle sets its code and then recolors both views, so only the
                // tapped one looks checked. initData applies the same coloring when it restores
                // wa_sksex, and the handler below does the mirror image with code "2".
                sex_params = "1";
                //设置选中字体颜色
                SetCheckedColorUtil.setColor(context, tv_male, true);
                SetCheckedColorUtil.setColor(context, tv_female, false);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        tv_female.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                sex_params = "2";
                SetCheckedColorUtil.setColor(context, tv_male, false);
                SetCheckedColorUtil.setColor(context, tv_female, true);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        //学历
        tv_gaozhong.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Four choices that exclude each other. Each handler recolors all four views, so
                // exactly one of them stays highlighted. Codes follow view order: tv_gaozhong 1,
                // tv_dazhuan 2, tv_benke 3, tv_shuoshi 4, matching the branches in initData.
                xueli_params = "1";
                SetCheckedColorUtil.setColor(context, tv_gaozhong, true);
                SetCheckedColorUtil.setColor(context, tv_dazhuan, false);
                SetCheckedColorUtil.setColor(context, tv_benke, false);
                SetCheckedColorUtil.setColor(context, tv_shuoshi, false);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        tv_dazhuan.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Same pattern as above, with code "2" and tv_dazhuan highlighted.
                xueli_params = "2";
                SetCheckedColorUtil.setColor(context, tv_gaozhong, false);
                SetCheckedColorUtil.setColor(context, tv_dazhuan, true);
                SetCheckedColorUtil.setColor(context, tv_benke, false);
                SetCheckedColorUtil.setColor(context, tv_shuoshi, false);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        tv_benke.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                xueli_params = "3";
                SetCheckedColorUtil.setColor(context, tv_gaozhong, false);
                SetCheckedColorUtil.setColor(context, tv_dazhuan, false);
                SetCheckedColorUtil.setColor(context, tv_benke, true);
                SetCheckedColorUtil.setColor(context, tv_shuoshi, false);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        tv_shuoshi.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                xueli_params = "4";
                SetCheckedColorUtil.setColor(context, tv_gaozhong, false);
                SetCheckedColorUtil.setColor(context, tv_dazhuan, false);
                SetCheckedColorUtil.setColor(context, tv_benke, false);
                SetCheckedColorUtil.setColor(context, tv_shuoshi, true);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        //婚姻
        tv_yihun.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The code order here is reversed from the view order: tv_yihun sends "2" and
                // tv_weihun sends "1". initData uses the same mapping when it reads wa_hunyin.
                marry_params = "2";
                SetCheckedColorUtil.setColor(context, tv_yihun, true);
                SetCheckedColorUtil.setColor(context, tv_weihun, false);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        tv_weihun.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                marry_params = "1";
                SetCheckedColorUtil.setColor(context, tv_yihun, false);
                SetCheckedColorUtil.setColor(context, tv_weihun, true);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        //是否是党员
        tv_partymember.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // tv_partymember sends "1" and tv_commonpeople sends "2"; initData decodes
                // wa_politicaloutlook the same way.
                politicaloutlook_params = "1";
                SetCheckedColorUtil.setColor(context, tv_partymember, true);
                SetCheckedColorUtil.setColor(context, tv_commonpeople, false);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        tv_commonpeople.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                politicaloutlook_params = "2";
                SetCheckedColorUtil.setColor(context, tv_partymember, false);
                SetCheckedColorUtil.setColor(context, tv_commonpeople, true);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        //熟练操作电脑+熟练使用智能手机
        tv_shulian_caozuo_diannao.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The skilled answer sends "1" and the tv_no_ answer sends "0". Since "0" is a
                // non-empty string, a no answer still counts as a filled field in submitData's
                // completeness count.
                caozuo_diannao_params = "1";
                SetCheckedColorUtil.setColor(context, tv_shulian_caozuo_diannao, true);
                SetCheckedColorUtil.setColor(context, tv_no_shulian_caozuo_diannao, false);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        tv_no_shulian_caozuo_diannao.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                caozuo_diannao_params = "0";
                SetCheckedColorUtil.setColor(context, tv_shulian_caozuo_diannao, false);
                SetCheckedColorUtil.setColor(context, tv_no_shulian_caozuo_diannao, true);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        tv_shulian_shiyong_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Same yes/no scheme for the phone skill, sent as wa_isusesmartphones.
                shiyong_phone_params = "1";
                SetCheckedColorUtil.setColor(context, tv_shulian_shiyong_phone, true);
                SetCheckedColorUtil.setColor(context, tv_no_shulian_shiyong_phone, false);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        tv_no_shulian_shiyong_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                shiyong_phone_params = "0";
                SetCheckedColorUtil.setColor(context, tv_shulian_shiyong_phone, false);
                SetCheckedColorUtil.setColor(context, tv_no_shulian_shiyong_phone, true);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // Live counters for the three free-text fields. After every edit, the trimmed length is
        // shown over a fixed 200. Only the number shown changes; no length check is made in this
        // code.
        et_input_speciality.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: typing "  abc " shows 3/200字, because leading and trailing spaces are
                // trimmed before counting.
                tv_speciality_num.setText(s.toString().trim().length() + "/200字");
            }
        });
        et_input_hoppy.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same trimmed count for the hobby text.
                tv_hoppy_num.setText(s.toString().trim().length() + "/200字");
            }
        });
        et_input_training_experience.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same trimmed count for the training text.
                tv_training_experience_num.setText(s.toString().trim().length() + "/200字");
            }
        });
    }

    @Override
    protected void initData() {
        // initData reads data directly. When the basic_data_detail extra was not set in initView,
        // the form is left empty.
        if (data == null) {
            return;
        }
        // Text fields go through StringUtils.checkString. Every other field is first tested with
        // TextUtils.isEmpty, so a null or empty stored value keeps the blank default and leaves
        // its *_params field empty.
        et_name.setText(StringUtils.checkString(data.wa_skname));//姓名
        if (!TextUtils.isEmpty(data.wa_skindustryy)) {//行业年限
            // The stored years value must parse as an int, or parseInt throws
            // NumberFormatException. Values up to 10 are shown as that number plus 年 and kept as
            // they are. Larger values collapse to the 10年以上 label and code "11"; for example, a
            // stored "12" is shown as 10年以上 and sent back as "11".
            if (Integer.parseInt(data.wa_skindustryy) <= 10) {
                hynn_params = data.wa_skindustryy;
                tv_hangye_nianxian.setText(data.wa_skindustryy + "年");
            } else {
                hynn_params = "11";
                tv_hangye_nianxian.setText("10年以上");
            }

        }
        if (!TextUtils.isEmpty(data.wa_skage)) {//年龄
            // Only the age code is restored here, not the label. tv_age is filled from
            // wa_birthdate below, so a record with an age but no birth date shows an empty date
            // label yet still sends its age.
            age_params = data.wa_skage;
        }
        if (!TextUtils.isEmpty(data.wa_birthdate)) {
            // Turns the stored yyyyMMdd birth date into the yyyy年MM月dd日 label. birthText_params
            // keeps the raw stored value, so an unchanged date is sent back exactly as it was
            // loaded.
            tv_age.setText(CaledarUtils.chineseToNumber("yyyy年MM月dd日", "yyyyMMdd", data.wa_birthdate));
            birthText_params = data.wa_birthdate;
        }
        et_phone.setText(StringUtils.checkString(data.wa_shopmanphone));
        et_idcard.setText(StringUtils.checkString(data.wa_shopmanidcard));

        if (!TextUtils.isEmpty(data.wa_sksex)) {//性别
            // The stored code is copied even when it is neither "1" nor "2". In that case neither
            // view is highlighted, but the value is still sent on submit and still counts as
            // filled.
            sex_params = data.wa_sksex;
            if (data.wa_sksex.equals("1")) {
                SetCheckedColorUtil.setColor(context, tv_male, true);
                SetCheckedColorUtil.setColor(context, tv_female, false);
            } else if (data.wa_sksex.equals("2")) {
                SetCheckedColorUtil.setColor(context, tv_male, false);
                SetCheckedColorUtil.setColor(context, tv_female, true);
            }
        }
        if (!TextUtils.isEmpty(data.wa_xueli)) {//学历
            // Same approach as sex: the code is kept whatever it is, and highlighting happens only
            // for "1" to "4". Each branch sets all four colors, matching the click handlers.
            xueli_params = data.wa_xueli;
            if (data.wa_xueli.equals("1")) {
                SetCheckedColorUtil.setColor(context, tv_gaozhong, true);
                SetCheckedColorUtil.setColor(context, tv_dazhuan, false);
                SetCheckedColorUtil.setColor(context, tv_benke, false);
                SetCheckedColorUtil.setColor(context, tv_shuoshi, false);
            } else if (data.wa_xueli.equals("2")) {
                SetCheckedColorUtil.setColor(context, tv_gaozhong, false);
                SetCheckedColorUtil.setColor(context, tv_dazhuan, true);
                SetCheckedColorUtil.setColor(context, tv_benke, false);
                SetCheckedColorUtil.setColor(context, tv_shuoshi, false);
            } else if (data.wa_xueli.equals("3")) {
                SetCheckedColorUtil.setColor(context, tv_gaozhong, false);
                SetCheckedColorUtil.setColor(context, tv_dazhuan, false);
                SetCheckedColorUtil.setColor(context, tv_benke, true);
                SetCheckedColorUtil.setColor(context, tv_shuoshi, false);
            } else if (data.wa_xueli.equals("4")) {
                SetCheckedColorUtil.setColor(context, tv_gaozhong, false);
                SetCheckedColorUtil.setColor(context, tv_dazhuan, false);
                SetCheckedColorUtil.setColor(context, tv_benke, false);
                SetCheckedColorUtil.setColor(context, tv_shuoshi, true);
            }

        }

        if (!TextUtils.isEmpty(data.wa_hunyin)) {//婚姻
            // Decoded with the reversed order used by the toggles: "1" highlights tv_weihun and
            // "2" highlights tv_yihun.
            marry_params = data.wa_hunyin;
            if (data.wa_hunyin.equals("1")) {
                SetCheckedColorUtil.setColor(context, tv_weihun, true);
                SetCheckedColorUtil.setColor(context, tv_yihun, false);
            } else if (data.wa_hunyin.equals("2")) {
                SetCheckedColorUtil.setColor(context, tv_weihun, false);
                SetCheckedColorUtil.setColor(context, tv_yihun, true);
            }

        }

        if (!TextUtils.isEmpty(data.wa_politicaloutlook)) {//是否是党员
            // Same scheme: "1" highlights tv_partymember, "2" highlights tv_commonpeople, and any
            // other code is kept without any highlight.
            politicaloutlook_params = data.wa_politicaloutlook;
            if (data.wa_politicaloutlook.equals("1")) {
                SetCheckedColorUtil.setColor(context, tv_partymember, true);
                SetCheckedColorUtil.setColor(context, tv_commonpeople, false);
            } else if (data.wa_politicaloutlook.equals("2")) {
                SetCheckedColorUtil.setColor(context, tv_partymember, false);
                SetCheckedColorUtil.setColor(context, tv_commonpeople, true);
            }

        }

        //（熟练操作电脑+熟练使用智能手机）
        if (!TextUtils.isEmpty(data.wa_isoperatecomputer)) {
            // Codes other than "0" and "1" are kept in caozuo_diannao_params and sent, but neither
            // view is highlighted.
            caozuo_diannao_params = data.wa_isoperatecomputer;
            if (data.wa_isoperatecomputer.equals("0")) {//0不熟练
                SetCheckedColorUtil.setColor(context, tv_no_shulian_caozuo_diannao, true);
                SetCheckedColorUtil.setColor(context, tv_shulian_caozuo_diannao, false);
            } else if (data.wa_isoperatecomputer.equals("1")) {//1熟练
                SetCheckedColorUtil.setColor(context, tv_no_shulian_caozuo_diannao, false);
                SetCheckedColorUtil.setColor(context, tv_shulian_caozuo_diannao, true);
            }

        }

        if (!TextUtils.isEmpty(data.wa_isusesmartphones)) {//（熟练操作电脑+熟练使用智能手机）
            // Same handling for the phone flag: only "0" and "1" change the colors.
            shiyong_phone_params = data.wa_isusesmartphones;
            if (data.wa_isusesmartphones.equals("0")) {
                SetCheckedColorUtil.setColor(context, tv_no_shulian_shiyong_phone, true);
                SetCheckedColorUtil.setColor(context, tv_shulian_shiyong_phone, false);
            } else if (data.wa_isusesmartphones.equals("1")) {
                SetCheckedColorUtil.setColor(context, tv_no_shulian_shiyong_phone, false);
                SetCheckedColorUtil.setColor(context, tv_shulian_shiyong_phone, true);
            }
        }

        if (!TextUtils.isEmpty(data.wa_shopmanspeciality)) {//专长
            et_input_speciality.setText(data.wa_shopmanspeciality);
            // This counter uses the untrimmed stored length, while the watcher registered in
            // setListener counts trimmed text. The two can differ when the stored value has
            // leading or trailing spaces.
            tv_speciality_num.setText(data.wa_shopmanspeciality.length() + "/200字");
        }
        if (!TextUtils.isEmpty(data.wa_shopmanhobby)) {//爱好
            et_input_hoppy.setText(data.wa_shopmanhobby);
            tv_hoppy_num.setText(data.wa_shopmanhobby.length() + "/200字");
        }
        if (!TextUtils.isEmpty(data.wa_shopmantrain)) {//培训
            et_input_training_experience.setText(data.wa_shopmantrain);
            tv_training_experience_num.setText(data.wa_shopmantrain.length() + "/200字");
        }
    }


    /**
     * Shows the progress bar, then hands OptData a QueryData with two callbacks. callData builds
     * the parameters and returns the raw response from the request. showData receives the result
     * as a BaseBean (the type passed as BaseBean.class), hides the progress bar and either closes
     * the screen or unlocks the submit button.
     */
    public void submitData() {
        showProgressBar();
        final OptData<BaseBean> opt = new OptData<BaseBean>(this);
        opt.readData(new QueryData<BaseBean>() {
            @Override
            public String callData() {
                HttpNetRequest req = new HttpNetRequest(context);
                // Collects every field of the save request. Values for this screen come from the
                // form; all the rest come from data, so the server gets the whole organization
                // record back.
                Urls.Params p = new Urls.Params();
                // 每次提交重新统计已填字段数
                percentage = 0;
                // With no record, no fields are added and the request is still sent, with only
                // what Urls.prepareParams adds to the empty list.
                if (data != null) {
                    // wl_code is the one value that is added only when non-null, and it is never
                    // counted. When it is null, the key is left out entirely instead of being sent
                    // empty.
                    if (data.wl_code != null) {
                        p.add("wl_code", data.wl_code);
                    }
                    // The pattern used by each counted field from here on: a non-empty value adds
                    // 1 to percentage and is sent; a null or empty value is sent as an empty
                    // string. Across the whole method there are 54 such checks.
                    if (!TextUtils.isEmpty(data.storeAddress)) {
                        percentage++;
                        p.add("storeAddress", data.storeAddress);
                    } else {
                        p.add("storeAddress", "");
                    }
                    // Region codes and names are passed through as stored, with no emptiness check
                    // and no counting, so they never affect datapercentage.
                    p.add("storeProvinceCode", data.storeProvinceCode);
                    p.add("storeProvinceName", data.storeProvinceName);
                    p.add("storeCityCode", data.storeCityCode);
                    p.add("storeCityName", data.storeCityName);
                    p.add("storeAreaCode", data.storeAreaCode);
                    p.add("storeAreaName", data.storeAreaName);
                    p.add("storeStreetCode", data.storeStreetCode);
                    if (!TextUtils.isEmpty(data.storeStreet)) {
                        percentage++;
                        p.add("storeStreet", data.storeStreet);
                    }else {
                        p.add("storeStreet", "");
                    }
                    if (!TextUtils.isEmpty(data.storeDetailAddress)) {
                        percentage++;
                        p.add("storeDetailAddress", data.storeDetailAddress);
                    }else {
                        p.add("storeDetailAddress", "");
                    }
                    if (!TextUtils.isEmpty(data.actualOperator)) {
                        percentage++;
                        p.add("actualOperator", data.actualOperator);
                    }else {
                        p.add("actualOperator", "");
                    }
                    if (!TextUtils.isEmpty(data.actualOperatorTel)) {
                        percentage++;
                        p.add("actualOperatorTel", data.actualOperatorTel);
                    }else {
                        p.add("actualOperatorTel", "");
                    }
                    if (!TextUtils.isEmpty(data.wa_stsizenew)) {
                        percentage++;
                        p.add("wa_stsizenew", data.wa_stsizenew);
                    }else {
                        p.add("wa_stsizenew", "");
                    }
                    if (!TextUtils.isEmpty(data.wa_businessdistrict)) {
                        percentage++;
                        p.add("wa_businessdistrict", data.wa_businessdistrict);
                    }else {
                        p.add("wa_businessdistrict", "");
                    }
                    if (!TextUtils.isEmpty(data.wa_floor)) {
                        percentage++;
                        p.add("wa_floor", data.wa_floor);
                    }else {
                        p.add("wa_floor", "");
                    }
                    if (!TextUtils.isEmpty(data.wa_yearsnew)) {
                        percentage++;
                        p.add("wa_yearsnew", data.wa_yearsnew);
                    }else {
                        p.add("wa_yearsnew", "");
                    }
                    if (!TextUtils.isEmpty(data.wa_configurecomputer)) {
                        percentage++;
                        p.add("wa_configurecomputer", data.wa_configurecomputer);
                    }else {
                        p.add("wa_configurecomputer", "");
                    }
                    if (!TextUtils.isEmpty(data.wa_bookkeeping)) {
                        percentage++;
                        p.add("wa_bookkeeping", data.wa_bookkeeping);
                    }else {
                        p.add("wa_bookkeeping", "");
                    }
                    if (!TextUtils.isEmpty(data.wa_bookkeepsoftware)) {
                        percentage++;
                        p.add("wa_bookkeepsoftware", data.wa_bookkeepsoftware);
                    }else {
                        p.add("wa_bookkeepsoftware", "");
                    }
                    if (!TextUtils.isEmpty(data.waCashierSystem)) {
                        percentage++;
                        p.add("waCashierSystem", data.waCashierSystem);
                    }else {
                        p.add("waCashierSystem", "");
                    }
                    if (!TextUtils.isEmpty(data.wa_storenum)) {
                        percentage++;
                        p.add("wa_storenum", data.wa_storenum);
                    }else {
                        p.add("wa_storenum", "");
                    }
                    if (!TextUtils.isEmpty(data.wa_ownstorenum)) {
                        percentage++;
                        p.add("wa_ownstorenum", data.wa_ownstorenum);
                    }else {
                        p.add("wa_ownstorenum", "");
                    }
                    if (!TextUtils.isEmpty(data.wa_localhouseholdnum)) {
                        percentage++;
                        p.add("wa_localhouseholdnum", data.wa_localhouseholdnum);
                    }else {
                        p.add("wa_localhouseholdnum", "");
                    }
                    if (!TextUtils.isEmpty(data.mainIndustry)) {
                        percentage++;
                        p.add("mainIndustry", data.mainIndustry);
                    }else {
                        p.add("mainIndustry", "");
                    }
                    if (!TextUtils.isEmpty(data.wa_bscalenew)) {
                        percentage++;
                        p.add("wa_bscalenew", data.wa_bscalenew);
                    }else {
                        p.add("wa_bscalenew", "");
                    }
                    if (!TextUtils.isEmpty(data.wa_platformdirectstore)) {
                        percentage++;
                        p.add("wa_platformdirectstore", data.wa_platformdirectstore);
                    }else {
                        p.add("wa_platformdirectstore", "");
                    }
                    // From here the shop-owner values come from this screen. EditText contents are
                    // trimmed before being tested and sent, and the *_params fields carry what the
                    // toggles, the picker and initData set. The values after the training text go
                    // back to reading from data.
                    if (!TextUtils.isEmpty(et_name.getText().toString().trim())) {
                        percentage++;
                        p.add("wa_skname", et_name.getText().toString().trim());
                    }else {
                        p.add("wa_skname", "");
                    }
                    // The age only counts once it is set, either by picking a date from 0 to 99
                    // years back or by loading wa_skage.
                    if (!TextUtils.isEmpty(age_params)) {
                        percentage++;
                        p.add("wa_skage", age_params);
                    }else {
                        p.add("wa_skage", "");
                    }
                    if (!TextUtils.isEmpty(sex_params)) {
                        percentage++;
                        p.add("wa_sksex", sex_params);
                    }else {
                        p.add("wa_sksex", "");
                    }
                    if (!TextUtils.isEmpty(xueli_params)) {
                        percentage++;
                        p.add("wa_xueli", xueli_params);
                    }else {
                        p.add("wa_xueli", "");
                    }
                    if (!TextUtils.isEmpty(marry_params)) {
                        percentage++;
                        p.add("wa_hunyin", marry_params);
                    }else {
                        p.add("wa_hunyin", "");
                    }
                    if (!TextUtils.isEmpty(politicaloutlook_params)) {
                        percentage++;
                        p.add("wa_politicaloutlook", politicaloutlook_params);
                    }else {
                        p.add("wa_politicaloutlook", "");
                    }
                    // hynn_params is "1" to "11" once the years picker has been used or initData
                    // has loaded a value. Otherwise it is empty and sent empty.
                    if (!TextUtils.isEmpty(hynn_params)) {
                        percentage++;
                        p.add("wa_skindustryy", hynn_params);
                    }else {
                        p.add("wa_skindustryy", "");
                    }
                    if (!TextUtils.isEmpty(caozuo_diannao_params)) {
                        percentage++;
                        p.add("wa_isoperatecomputer", caozuo_diannao_params);
                    }else {
                        p.add("wa_isoperatecomputer", "");
                    }
                    if (!TextUtils.isEmpty(shiyong_phone_params)) {
                        percentage++;
                        p.add("wa_isusesmartphones", shiyong_phone_params);
                    }else {
                        p.add("wa_isusesmartphones", "");
                    }
                    // The birth date is sent without counting, so choosing a date raises
                    // completeness only through wa_skage.
                    p.add("wa_birthdate", birthText_params);
                    // The phone and ID card values are trimmed but not checked for format here.
                    if (!TextUtils.isEmpty(et_phone.getText().toString().trim())) {
                        percentage++;
                        p.add("wa_shopmanphone", et_phone.getText().toString().trim());
                    }else {
                        p.add("wa_shopmanphone", "");
                    }
                    if (!TextUtils.isEmpty(et_idcard.getText().toString().trim())) {
                        percentage++;
                        p.add("wa_shopmanidcard", et_idcard.getText().toString().trim());
                    }else {
                        p.add("wa_shopmanidcard", "");
                    }
                    if (!TextUtils.isEmpty(et_input_speciality.getText().toString().trim())) {
                        percentage++;
                        p.add("wa_shopmanspeciality", et_input_speciality.getText().toString().trim());
                    }else {
                        p.add("wa_shopmanspeciality", "");
                    }
                    if (!TextUtils.isEmpty(et_input_hoppy.getText().toString().trim())) {
                        percentage++;
                        p.add("wa_shopmanhobby", et_input_hoppy.getText().toString().trim());
                    }else {
                        p.add("wa_shopmanhobby", "");
                    }
                    if (!TextUtils.isEmpty(et_input_training_experience.getText().toString().trim())) {
                        percentage++;
                        p.add("wa_shopmantrain", et_input_training_experience.getText().toString().trim());
                    }else {
                        p.add("wa_shopmantrain", "");
                    }
                    // The remaining values come back from data unchanged; this screen has no views
                    // for them.
                    if (!TextUtils.isEmpty(data.wa_usercountnew)) {
                        percentage++;
                        p.add("wa_usercountnew", data.wa_usercountnew);
                    }else {
                        p.add("wa_usercountnew", "");
                    }
                    if (!TextUtils.isEmpty(data.wa_equipmentshopowner)) {
                        percentage++;
                        p.add("wa_equipmentshopowner", data.wa_equipmentshopowner);
                    }else {
                        p.add("wa_equipmentshopowner", "");
                    }
                    if (!TextUtils.isEmpty(data.wa_shopownername)) {
                        percentage++;
                        p.add("wa_shopownername", data.wa_shopownername);
                    }else {
                        p.add("wa_shopownername", "");
                    }
                    if (!TextUtils.isEmpty(data.wa_shopownersex)) {
                        percentage++;
                        p.add("wa_shopownersex", data.wa_shopownersex);
                    }else {
                        p.add("wa_shopownersex", "");
                    }
                    if (!TextUtils.isEmpty(data.wa_shopownerage)) {
                        percentage++;
                        p.add("wa_shopownerage", data.wa_shopownerage);
                    }else {
                        p.add("wa_shopownerage", "");
                    }
                    // wa_shopownerbirthday is passed through without a check and without counting,
                    // like wa_birthdate above.
                    p.add("wa_shopownerbirthday", data.wa_shopownerbirthday);
                    if (!TextUtils.isEmpty(data.wa_shopownerphone)) {
                        percentage++;
                        p.add("wa_shopownerphone", data.wa_shopownerphone);
                    }else {
                        p.add("wa_shopownerphone", "");
                    }
                    if (!TextUtils.isEmpty(data.wa_shopownerworklife)) {
                        percentage++;
                        p.add("wa_shopownerworklife", data.wa_shopownerworklife);
                    }else {
                        p.add("wa_shopownerworklife", "");
                    }
                    if (!TextUtils.isEmpty(data.wa_deliveriesnum)) {
                        percentage++;
                        p.add("wa_deliveriesnum", data.wa_deliveriesnum);
                    }else {
                        p.add("wa_deliveriesnum", "");
                    }
                    if (!TextUtils.isEmpty(data.wa_installernum)) {
                        percentage++;
                        p.add("wa_installernum", data.wa_installernum);
                    }else {
                        p.add("wa_installernum", "");
                    }
                    if (!TextUtils.isEmpty(data.wa_servicemannum)) {
                        percentage++;
                        p.add("wa_servicemannum", data.wa_servicemannum);
                    }else {
                        p.add("wa_servicemannum", "");
                    }
                    if (!TextUtils.isEmpty(data.wa_deliveyvehiclesnum)) {
                        percentage++;
                        p.add("wa_deliveyvehiclesnum", data.wa_deliveyvehiclesnum);
                    }else {
                        p.add("wa_deliveyvehiclesnum", "");
                    }
                    if (!TextUtils.isEmpty(data.wa_deliveryvehicletype)) {
                        percentage++;
                        p.add("wa_deliveryvehicletype", data.wa_deliveryvehicletype);
                    }else {
                        p.add("wa_deliveryvehicletype", "");
                    }
                    if (!TextUtils.isEmpty(data.wa_dispatchescope)) {
                        percentage++;
                        p.add("wa_dispatchescope", data.wa_dispatchescope);
                    }else {
                        p.add("wa_dispatchescope", "");
                    }
                    if (!TextUtils.isEmpty(data.wa_authorizedinstallpp)) {
                        percentage++;
                        p.add("wa_authorizedinstallpp", data.wa_authorizedinstallpp);
                    }else {
                        p.add("wa_authorizedinstallpp", "");
                    }
                    if (!TextUtils.isEmpty(data.wa_authorizedservicepp)) {
                        percentage++;
                        p.add("wa_authorizedservicepp", data.wa_authorizedservicepp);
                    }else {
                        p.add("wa_authorizedservicepp", "");
                    }
                    if (!TextUtils.isEmpty(data.wa_warehousenum)) {
                        percentage++;
                        p.add("wa_warehousenum", data.wa_warehousenum);
                    }else {
                        p.add("wa_warehousenum", "");
                    }
                    if (!TextUtils.isEmpty(data.wa_warehousearea)) {
                        percentage++;
                        p.add("wa_warehousearea", data.wa_warehousearea);
                    }else {
                        p.add("wa_warehousearea", "");
                    }
                    if (!TextUtils.isEmpty(data.wa_warehouseattribute)) {
                        percentage++;
                        p.add("wa_warehouseattribute", data.wa_warehouseattribute);
                    }else {
                        p.add("wa_warehouseattribute", "");
                    }
                    if (!TextUtils.isEmpty(data.storeFlag)) {
                        percentage++;
                        p.add("storeFlag", data.storeFlag);
                    }else {
                        p.add("storeFlag", "");
                    }
                    if (!TextUtils.isEmpty(data.storeImgurl)) {
                        percentage++;
                        p.add("storeImgurl", data.storeImgurl);
                    }else {
                        p.add("storeImgurl", "");
                    }
                    if (!TextUtils.isEmpty(data.storeHeadImgurl)) {
                        percentage++;
                        p.add("storeHeadImgurl", data.storeHeadImgurl);
                    }else {
                        p.add("storeHeadImgurl", "");
                    }
                    // storePhotoDate is passed through without counting. After it, coreInfo is
                    // always added with the fixed value "0".
                    p.add("storePhotoDate", data.storePhotoDate);
                    //是否核心信息组
                    p.add("coreInfo", "0");
                    //完整度
                    if (percentage > 0) {
                        // The denominator is 46 plus 1 when wa_bookkeeping is "1", plus 5 when
                        // wa_equipmentshopowner is "1", plus 2 when storeFlag is "1". An empty
                        // flag is treated like "0". A non-empty value that is neither "0" nor "1"
                        // matches no branch, and then no datapercentage is added. When percentage
                        // is 0, no datapercentage is added either.
                        if (!TextUtils.isEmpty(data.wa_bookkeeping)) {
                            if (data.wa_bookkeeping.equals("1")) {
                                // Example: wa_bookkeeping "1" with wa_equipmentshopowner "1" gives
                                // 52, or 54 when storeFlag is also "1". With all three flags at
                                // "1", every one of the 54 counted checks applies.
                                if (!TextUtils.isEmpty(data.wa_equipmentshopowner)) {
                                    if (data.wa_equipmentshopowner.equals("1")) {
                                        if (!TextUtils.isEmpty(data.storeFlag)) {
                                            //总字段数量54
                                            if (data.storeFlag.equals("1")) {
                                                // The ratio is formatted with two decimals. For
                                                // example, 27 filled out of 54 gives "0.50".
                                                p.add("datapercentage", new DecimalFormat("0.00").format((float) percentage / 54));
                                            } else if (data.storeFlag.equals("0")) {//总字段数量52
                                                p.add("datapercentage", new DecimalFormat("0.00").format((float) percentage / 52));
                                            }
                                        } else {
                                            //总字段数量52
                                            p.add("datapercentage", new DecimalFormat("0.00").format((float) percentage / 52));
                                        }
                                    } else if (data.wa_equipmentshopowner.equals("0")) {
                                        // wa_equipmentshopowner "0" removes 5 from the
                                        // denominator: 49 with storeFlag "1", otherwise 47.
                                        if (!TextUtils.isEmpty(data.storeFlag)) {
                                            //总字段数量49
                                            if (data.storeFlag.equals("1")) {
                                                p.add("datapercentage", new DecimalFormat("0.00").format((float) percentage / 49));
                                            } else if (data.storeFlag.equals("0")) {//总字段数量47
                                                // Example: 40 filled out of 47 is about 0.851, which
                                                // DecimalFormat("0.00") writes as "0.85".
                                                p.add("datapercentage", new DecimalFormat("0.00").format((float) percentage / 47));
                                            }
                                        } else {
                                            //总字段数量47
                                            p.add("datapercentage", new DecimalFormat("0.00").format((float) percentage / 47));
                                        }
                                    }
                                } else {
                                    // An empty wa_equipmentshopowner follows the same 49/47 split
                                    // as "0".
                                    if (!TextUtils.isEmpty(data.storeFlag)) {
                                        //总字段数量49
                                        if (data.storeFlag.equals("1")) {
                                            p.add("datapercentage", new DecimalFormat("0.00").format((float) percentage / 49));
                                        } else if (data.storeFlag.equals("0")) {//总字段数量47
                                            p.add("datapercentage", new DecimalFormat("0.00").format((float) percentage / 47));
                                        }
                                    } else {
                                        //总字段数量47
                                        p.add("datapercentage", new DecimalFormat("0.00").format((float) percentage / 47));
                                    }
                                }
                            } else if (data.wa_bookkeeping.equals("0")) {
                                // wa_bookkeeping "0" takes one off each case above: 53/51 with
                                // wa_equipmentshopowner "1", 48/46 otherwise.
                                if (!TextUtils.isEmpty(data.wa_equipmentshopowner)) {
                                    if (data.wa_equipmentshopowner.equals("1")) {
                                        if (!TextUtils.isEmpty(data.storeFlag)) {
                                            //总字段数量53
                                            if (data.storeFlag.equals("1")) {
                                                p.add("datapercentage", new DecimalFormat("0.00").format((float) percentage / 53));
                                            } else if (data.storeFlag.equals("0")) {//总字段数量51
                                                p.add("datapercentage", new DecimalFormat("0.00").format((float) percentage / 51));
                                            }
                                        } else {
                                            //总字段数量51
                                            p.add("datapercentage", new DecimalFormat("0.00").format((float) percentage / 51));
                                        }
                                    } else if (data.wa_equipmentshopowner.equals("0")) {
                                        if (!TextUtils.isEmpty(data.storeFlag)) {
                                            //总字段数量48
                                            if (data.storeFlag.equals("1")) {
                                                // Example: 36 filled out of 48 gives "0.75".
                                                p.add("datapercentage", new DecimalFormat("0.00").format((float) percentage / 48));
                                            } else if (data.storeFlag.equals("0")) {//总字段数量46
                                                p.add("datapercentage", new DecimalFormat("0.00").format((float) percentage / 46));
                                            }
                                        } else {
                                            //总字段数量46
                                            p.add("datapercentage", new DecimalFormat("0.00").format((float) percentage / 46));
                                        }
                                    }
                                } else {
                                    // An empty wa_equipmentshopowner here follows the "0" case, 48
                                    // or 46.
                                    if (!TextUtils.isEmpty(data.storeFlag)) {
                                        //总字段数量48
                                        if (data.storeFlag.equals("1")) {
                                            p.add("datapercentage", new DecimalFormat("0.00").format((float) percentage / 48));
                                        } else if (data.storeFlag.equals("0")) {//总字段数量46
                                            p.add("datapercentage", new DecimalFormat("0.00").format((float) percentage / 46));
                                        }
                                    } else {
                                        //总字段数量46
                                        p.add("datapercentage", new DecimalFormat("0.00").format((float) percentage / 46));
                                    }
                                }
                            }
                        } else {
                            // An empty wa_bookkeeping takes the same denominators as "0", so both
                            // branches give the same results.
                            if (!TextUtils.isEmpty(data.wa_equipmentshopowner)) {
                                if (data.wa_equipmentshopowner.equals("1")) {
                                    if (!TextUtils.isEmpty(data.storeFlag)) {
                                        //总字段数量53
                                        if (data.storeFlag.equals("1")) {
                                            p.add("datapercentage", new DecimalFormat("0.00").format((float) percentage / 53));
                                        } else if (data.storeFlag.equals("0")) {//总字段数量51
                                            p.add("datapercentage", new DecimalFormat("0.00").format((float) percentage / 51));
                                        }
                                    } else {
                                        //总字段数量51
                                        p.add("datapercentage", new DecimalFormat("0.00").format((float) percentage / 51));
                                    }
                                } else if (data.wa_equipmentshopowner.equals("0")) {
                                    if (!TextUtils.isEmpty(data.storeFlag)) {
                                        //总字段数量48
                                        if (data.storeFlag.equals("1")) {
                                            p.add("datapercentage", new DecimalFormat("0.00").format((float) percentage / 48));
                                        } else if (data.storeFlag.equals("0")) {//总字段数量46
                                            p.add("datapercentage", new DecimalFormat("0.00").format((float) percentage / 46));
                                        }
                                    } else {
                                        //总字段数量46
                                        p.add("datapercentage", new DecimalFormat("0.00").format((float) percentage / 46));
                                    }
                                }
                            } else {
                                // Lowest case, with no flag at "1": 46, or 48 when storeFlag is
                                // "1".
                                if (!TextUtils.isEmpty(data.storeFlag)) {
                                    //总字段数量48
                                    if (data.storeFlag.equals("1")) {
                                        p.add("datapercentage", new DecimalFormat("0.00").format((float) percentage / 48));
                                    } else if (data.storeFlag.equals("0")) {//总字段数量46
                                        p.add("datapercentage", new DecimalFormat("0.00").format((float) percentage / 46));
                                    }
                                } else {
                                    //总字段数量46
                                    p.add("datapercentage", new DecimalFormat("0.00").format((float) percentage / 46));
                                }
                            }
                        }
                    }
                }
                // Posts to Urls.url_main plus /organizationMaintain/saveOrganizationDetail,
                // passing p through Urls.prepareParams together with the context. The response
                // string returned here is what this callback hands back.
                return req.request(Urls.url_main + "/organizationMaintain/saveOrganizationDetail", Urls.prepareParams(p, context));
            }

            @Override
            public void showData(BaseBean result) {
                // The progress bar is hidden before any branch, so success, rejection and a null
                // result all clear it.
                hideProgressBar();
                if (result != null) {
                    if (result.isok()) {
                        // RESULT_OK is set only on a successful save. Leaving through the confirm
                        // dialog finishes without it, so the caller can tell a save from a cancel.
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        // A rejected save unlocks the submit button for another try and shows the
                        // message from the result.
                        ll_submit_vip.setClickable(true);
                        ShowUtil.showToast(context, result.getMsg());
                    }
                } else {
                    // A null result gets a generic toast. The button is unlocked here too, so the
                    // user can submit again.
                    ShowUtil.showToast(context, "提交失败");
                    ll_submit_vip.setClickable(true);
                }
            }
        }, BaseBean.class);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the system back key only opens the same confirm
        // dialog as the back arrow. The activity ends only through the dialog's 退出 action or a
        // successful save.
        PlainAlertDialog dialog = new PlainAlertDialog(act).title("退出编辑？").actions(null, null, "退出", new PlainAlertDialog.Action() {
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
    protected int getLayoutId() {
        // Layout that holds every view id bound in initView.
        return R.layout.activity_edit_dianzhu_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, and the create-end mark comes after it, so the
        // traced span covers the whole base-class creation.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key press is recorded before the default key handling runs.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // Restart, resume and start each wrap their super call in tracing begin/end marks, in the
        // same way as onCreate.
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
        // Start and stop are reported to the application state monitor before the super call.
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
