/*
 * Edits one delivery address and submits it to /trade/addUpdateAddressInfo. initData prefills the
 * fields and the province, city, area and street codes from a SendTypeItem passed as the "address"
 * extra; the region and street pickers overwrite those codes, and editAddressCommit reads them
 * back once the form passes the checks in onClick. A successful submit returns RESULT_OK to the
 * caller and closes the screen. The lifecycle overrides only bracket their super calls with NBS
 * tracing calls.
 */
package com.zensavan.supermanager.homepage.daikexiadan;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.base.BaseBean;
import com.zensavan.common.bean.MyAddressAreaDataItem;
import com.zensavan.common.url.Urls;
import com.zensavan.common.utils.NormalCallback;
import com.zensavan.common.utils.wheel.ShowProvinceCityAreaUtil;
import com.zensavan.common.utils.wheel.ShowStreetUtil;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.daikexiadan.bean.SendTypeItem;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.HashMap;
import java.util.Map;

/**
 * @ClassName：AddAddressActivity
 * @Description：编辑地址
 */
@NBSInstrumented
public class AddAddressActivity extends BaseManagerActivity implements View.OnClickListener {

    public NBSTraceUnit _nbs_trace;
    private LinearLayout ll_left_back;
    private TextView tv_title;
    private LinearLayout ll_suozaidiqu;//所在地区布局
    private LinearLayout ll_suozaijiedao;//所在街道布局
    private LinearLayout ll_commit;
    private EditText et_detailaddress;//详细地址
    private TextView tv_suozai_sheng;//所在省
    private TextView tv_suozai_shi;//所在市
    private TextView tv_suozai_qu;//所在区（县）
    private TextView tv_suozaijiedao;//所在街道
    private EditText et_shoujianren;
    private EditText et_phonenum;
    private SendTypeItem addressData;//收货地址
    private String jiedaoCode = "";//街道code
    /**
     * Set only from the passed address; with no extra an empty memberCode is submitted.
     */
    private String memberCode = "";//会员Code
    /**
     * These codes start empty; initData copies the passed address's codes in, the pickers replace
     * them, and editAddressCommit joins them into receiveAddress.
     */
    private String provinceCode = "";
    private String cityCode = "";
    private String areaCode = "";


    @Override
    protected int getLayoutId() {
        return R.layout.activity_addaddress;
    }

    @Override
    protected void initView() {
        ll_left_back = (LinearLayout) findViewById(R.id.ll_left_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("编辑地址");
        ll_suozaidiqu = (LinearLayout) findViewById(R.id.ll_suozaidiqu);
        ll_suozaijiedao = (LinearLayout) findViewById(R.id.ll_suozaijiedao);
        et_detailaddress = (EditText) findViewById(R.id.et_detailaddress);
        tv_suozai_sheng = (TextView) findViewById(R.id.tv_suozai_sheng);
        tv_suozai_shi = (TextView) findViewById(R.id.tv_suozai_shi);
        tv_suozai_qu = (TextView) findViewById(R.id.tv_suozai_qu);
        tv_suozaijiedao = (TextView) findViewById(R.id.tv_suozaijiedao);
        et_shoujianren = (EditText) findViewById(R.id.et_shoujianren);
        et_phonenum = (EditText) findViewById(R.id.et_phonenum);
        // The view id is spelled ll_comit, matching the case label in onClick.
        ll_commit = (LinearLayout) findViewById(R.id.ll_comit);
    }

    @Override
    protected void setListener() {
        // Back closes without setResult, so the caller gets RESULT_CANCELED.
        ll_left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        ll_suozaidiqu.setOnClickListener(this);
        ll_suozaijiedao.setOnClickListener(this);
        ll_commit.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Without the extra every field stays blank and the codes stay empty.
        if (getIntent().getSerializableExtra("address") != null) {
            addressData = (SendTypeItem) getIntent().getSerializableExtra("address");
            et_shoujianren.setText(StringUtils.checkString(addressData.getReceivePerson()));
            et_phonenum.setText(StringUtils.checkString(addressData.getReceivePhone()));
            et_detailaddress.setText(StringUtils.checkString(addressData.getReceiveAddress()));
            tv_suozai_sheng.setText(StringUtils.checkString(addressData.getProvincial()));
            provinceCode = addressData.getProvincialCode();
            tv_suozai_shi.setText(StringUtils.checkString(addressData.getCity()));
            cityCode = addressData.getCityCode();
            tv_suozai_qu.setText(StringUtils.checkString(addressData.getArea()));
            areaCode = addressData.getAreaCode();
            // Trimming matters here because the street check in onClick compares untrimmed text
            // with "", so a blank street from the passed address fails that check.
            tv_suozaijiedao.setText(StringUtils.checkString(addressData.getCounty()).trim());
            jiedaoCode = addressData.getCountyCode();
            memberCode = addressData.getMemberCode();
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Every path through the switch, early returns included, calls onClickEventExit once to
        // pair the onClickEventEnter above.
        switch (v.getId()) {
            //提交地址
            case R.id.ll_comit:
                // Checks run in order and the first failure shows its toast and stops: recipient,
                // phone present, phone exactly 11 characters after trimming, area chosen, street
                // chosen, detail address. For example, a 10-character phone fails the third check
                // and nothing is sent.
                if (et_shoujianren.getText().toString().trim().equals("")) {
                    ShowUtil.showToast(AddAddressActivity.this, "收件人不能为空");
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                } else if (et_phonenum.getText().toString().trim().equals("")) {
                    ShowUtil.showToast(AddAddressActivity.this, "手机号码不能为空");
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                } else if (et_phonenum.getText().toString().trim().length() != 11) {
                    ShowUtil.showToast(AddAddressActivity.this, "手机号码有误，请输入11位号码~");
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                } else if (tv_suozai_qu.getText().toString().equals("")) {
                    ShowUtil.showToast(AddAddressActivity.this, "请选择省市区");
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                } else if (tv_suozaijiedao.getText().toString().equals("")) {
                    ShowUtil.showToast(AddAddressActivity.this, "请选择街道");
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                } else if (et_detailaddress.getText().toString().trim().equals("")) {
                    ShowUtil.showToast(AddAddressActivity.this, "请输入详细地址");
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // Reached only when every check above has passed.
                editAddressCommit();
                break;

            //所在地区
            case R.id.ll_suozaidiqu:
                // The picker hands back three MyAddressAreaDataItem levels; each name is shown and
                // each code is stored as a string.
                ShowProvinceCityAreaUtil.showProvinceCityArea(this.act, new ShowProvinceCityAreaUtil.ProvinceCityAreaCallBack() {
                    @Override
                    public void callBack(Object o1, Object o2, Object o3) {
                        MyAddressAreaDataItem ob1 = (MyAddressAreaDataItem) o1;
                        MyAddressAreaDataItem ob2 = (MyAddressAreaDataItem) o2;
                        MyAddressAreaDataItem ob3 = (MyAddressAreaDataItem) o3;
                        // Fields change only when all three levels come back; the street is
                        // cleared on every callback, so a street from an earlier area cannot be
                        // submitted with a new one.
                        if (ob1 != null && ob2 != null && ob3 != null) {
                            tv_suozai_sheng.setText(ob1.name);
                            provinceCode = String.valueOf(ob1.code);
                            tv_suozai_shi.setText(ob2.name);
                            cityCode = String.valueOf(ob2.code);
                            tv_suozai_qu.setText(ob3.name);
                            areaCode = String.valueOf(ob3.code);
                        }
                        //点击所在省市区选择后，清除之前所在街道的信息
                        jiedaoCode = "";
                        tv_suozaijiedao.setText("");
                    }
                });
                break;

            //所在街道
            case R.id.ll_suozaijiedao:
                // The street list depends on the chosen area, so areaCode is needed first;
                // Integer.parseInt requires it to be a decimal integer string, or it throws
                // NumberFormatException.
                if (!TextUtils.isEmpty(areaCode)) {
                    ShowStreetUtil.showStreet(this.act, tv_suozaijiedao.getText().toString(), Integer.parseInt(areaCode), new NormalCallback<MyAddressAreaDataItem>() {
                        @Override
                        public void callback(MyAddressAreaDataItem data) {
                            // Shown street and its code are replaced together.
                            tv_suozaijiedao.setText(data.name);
                            jiedaoCode = String.valueOf(data.code);
                        }
                    });
                } else {
                    ShowUtil.showToast(this, "请选择所在地区");
                }
                break;

            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 提交编辑好的地址
     */
    public void editAddressCommit() {
        // The progress bar stays up until showData runs.
        showProgressBar();
        new OptData<BaseBean>(AddAddressActivity.this).readData(
                new QueryData<BaseBean>() {

                    @Override
                    public String callData() {
                        HttpNetRequest httpNet = new HttpNetRequest(context);
                        Map<String, String> maps = new HashMap<String, String>();
                        maps.put("memberCode", memberCode);
                        maps.put("receivePerson", et_shoujianren.getText().toString().trim());
                        maps.put("receivePhone", et_phonenum.getText().toString().trim());
                        // The four codes and the trimmed detail text are joined with commas; for
                        // example codes 1, 2, 3, 4 and detail "Room 5" give "1,2,3,4,Room 5". A
                        // comma typed into the detail text adds further segments.
                        maps.put("receiveAddress", provinceCode + "," + cityCode + "," + areaCode + "," + jiedaoCode + "," + et_detailaddress.getText().toString().trim());
                        // Logs the full URL with debug-formatted parameters before sending.
                        Log.d("编辑地址的提交", Urls.url_main
                                + "/trade/addUpdateAddressInfo" + Urls.setdatasForDebug(maps, AddAddressActivity.this));
                        return httpNet.connects(Urls.url_main
                                + "/trade/addUpdateAddressInfo", Urls.setdatas(maps, AddAddressActivity.this));
                    }

                    @Override
                    public void showData(BaseBean myInvoiceBean) {
                        hideProgressBar();
                        // A null reply only hides the progress bar, with no toast.
                        if (myInvoiceBean != null) {
                            if (myInvoiceBean.isok()) {
                                // RESULT_OK tells the opening screen the submit succeeded before
                                // this one closes.
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                ShowUtil.showToast(AddAddressActivity.this, myInvoiceBean.getMsg());
                            }
                        }
                    }


                }, BaseBean.class);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate and the end marker follows it, so the timed span
        // covers the whole creation.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key press, then defers to the default handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // Restart and resume are bracketed by begin and end markers around the super calls.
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
        // Start and stop are reported to the NBS state monitor before the super calls.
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
