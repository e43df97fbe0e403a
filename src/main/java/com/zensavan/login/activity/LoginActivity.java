/*
 * Drives the login screen: it asks for storage and location permissions, binds the account and
 * password fields, prefills them from the last saved union login, picks a server environment and
 * checks for an app update, then shows a one-time user-agreement dialog after 500 ms. The login
 * button posts the typed credentials to the union sign-in endpoint. On success the returned
 * account is saved, and each role flag it carries starts a role-specific sign-in that saves its
 * details, opens that role's screen and finishes this activity. Every network call goes through
 * OptData/QueryData, where callData builds the request against Urls.url_main and showData handles
 * the parsed bean, so an environment must be chosen before any request. Field contents drive the
 * login button's background, the clear buttons and the underline styling, and keyboard events
 * slide the header and bottom views.
 */
package com.zensavan.login.activity;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.example.estewardslib.util.QueryData;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.EnvironmentKey;
import com.zensavan.common.GetLocalIP;
import com.zensavan.common.HttpNetRequest;
import com.zensavan.common.ManagerApplication;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.SoftKeyBoardListener;
import com.zensavan.common.bean.CommissionAgentUserLoginDetailBean;
import com.zensavan.common.bean.GeneralUserLoginDetailBean;
import com.zensavan.common.bean.ServiceProviderUserLoginDetailBean;
import com.zensavan.common.bean.UnionLoginBean;
import com.zensavan.common.help.UserInfoHelp;
import com.zensavan.common.update.UpdateMain;
import com.zensavan.common.update.VersionBase;
import com.zensavan.common.update.VersionBean;
import com.zensavan.common.url.Urls;
import com.zensavan.common.utils.SPUtils;
import com.zensavan.supermanager.homepage.memberdevelop.view.SetDialog;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.login.R;
import com.networkbench.agent.impl.NBSAppAgent;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.umeng.analytics.MobclickAgent;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Registers this screen under the router path "/login/LoginActivity", so other modules can open it
 * by path through ARouter without a compile-time reference to the class.
 */
@Route(path = "/login/LoginActivity")
@NBSInstrumented
public class LoginActivity extends BaseManagerActivity {

    /**
     * Public trace handle used by the tracing agent, whose calls wrap the lifecycle methods at the
     * end of the class; this class never reads or writes it.
     */
    public NBSTraceUnit _nbs_trace;
    private ImageView iv_pass_no;
    private ImageView iv_pass_yes;
    private EditText et_login_empo;
    private EditText et_login_pass;
    private TextView tv_login;
    private TextView tv_welcome;
    private TextView tv_supermanager;
    private LinearLayout ll_bottom;
    /**
     * Local IP address sent as "ipaddr" in the union sign-in; it stays "" until initView fills it,
     * and the login button only becomes usable after initView has run.
     */
    private String ip = "";
    private ArrayList<HashMap<String, String>> functionlist = new ArrayList<>();
    private LinearLayout ll_clear_empno;
    private LinearLayout ll_clear_pass;
    private LinearLayout ll_pass_image;
    private TextView tv_uname;
    private View tv_line1;
    private TextView tv_pass;
    private View tv_line2;
    private TextView tv_version;
    /**
     * Request code passed to requestPermissions in initView and matched again in
     * onRequestPermissionsResult; both places must use the same value, or the results fall through
     * to the superclass.
     */
    public final int REQUEST_CODE_SOME_FEATURES_PERMISSIONS = 1;
    private TextView tv_user_agreement;
    /**
     * Value of the "status" intent extra, or "" when the extra is absent. An empty status is what
     * allows the saved password to be prefilled and, in test builds, the environment dialog to
     * appear.
     */
    private String status = "";

    @Override
    protected void initView() {
        // Registers for push before anything else, so a registration id can exist by the time
        // requestUnionLogin reads MiPushClient.getRegId for the "regid" parameter.
        ManagerApplication.getApplication().RegisterMiPush();
        // 检查权限
        int hasExternalStoragePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int hasWriteContactsPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int hasFineLocation = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        // Collects only the permissions not yet granted. For example, if reading storage is
        // already granted but writing and fine location are not, the array holds two entries, and
        // nothing is requested when all three are granted.
        List<String> permissions = new ArrayList<String>();
        if (hasExternalStoragePermission != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (hasWriteContactsPermission != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (hasFineLocation != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (!permissions.isEmpty()) {
            ActivityCompat.requestPermissions(this, permissions.toArray(new String[permissions.size()]),
                    REQUEST_CODE_SOME_FEATURES_PERMISSIONS);
        }

        // The extra is read twice: the first read only guards against null, so a missing extra
        // leaves status at its default "".
        if (getIntent().getStringExtra("status") != null) {
            status = getIntent().getStringExtra("status");
        }
        ll_clear_empno = (LinearLayout) findViewById(R.id.ll_clear_empno);
        ll_clear_pass = (LinearLayout) findViewById(R.id.ll_clear_pass);
        iv_pass_no = (ImageView) findViewById(R.id.iv_pass_no);
        iv_pass_yes = (ImageView) findViewById(R.id.iv_pass_yes);
        et_login_empo = (EditText) findViewById(R.id.et_login_empo);
        // Fake bold is set on the field's own TextPaint, so typed text looks bold without changing
        // the typeface; the password toggle in setListener applies it again after changing the
        // input type.
        TextPaint tp = et_login_empo.getPaint();
        tp.setFakeBoldText(true);
        et_login_pass = (EditText) findViewById(R.id.et_login_pass);
        TextPaint tp2 = et_login_pass.getPaint();
        tp2.setFakeBoldText(true);
        tv_login = (TextView) findViewById(R.id.tv_login);
        tv_supermanager = (TextView) findViewById(R.id.tv_supermanager);
        ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
        tv_welcome = (TextView) findViewById(R.id.tv_welcome);
        tv_uname = (TextView) findViewById(R.id.tv_uname);
        tv_pass = (TextView) findViewById(R.id.tv_pass);
        tv_line1 = findViewById(R.id.tv_line1);
        tv_line2 = findViewById(R.id.tv_line2);
        tv_version = (TextView) findViewById(R.id.tv_version);
        ll_pass_image = (LinearLayout) findViewById(R.id.ll_pass_image);
        tv_user_agreement = (TextView) findViewById(R.id.tv_user_agreement);

        // 保存ip地址
        ip = GetLocalIP.getLocalIpAddress(this);

        // 填入上次登录用户的用户名
        if (ManagerApplication.getUnionLogin() != null) {
            // Prefills the account name from the saved union login; this setText fires no
            // TextWatcher of this class if the watchers are only attached later in setListener,
            // which is why initData sets the button background itself.
            et_login_empo.setText(ManagerApplication.getUnionLogin().username);
        }


        // Test builds leave the environment choice to the user: with an empty status they prefill
        // the saved password and open the environment dialog, and each button in that dialog
        // starts the version check. With a non-empty status a test build neither picks an
        // environment nor checks the version here.
        if (EnvironmentKey.isTestapk) {
            if (status.equals("")) {
                if (ManagerApplication.getUnionLogin() != null) {
                    et_login_pass.setText(ManagerApplication.getUnionLogin().userpassword);
                }
                changeEnvironment();

            }

        } else {
            // Release builds choose the environment from apkType: "online" selects index 2, the
            // same index as the tv_online button in changeEnvironment, and any other value selects
            // index 4, the same as tv_show.
            if (EnvironmentKey.apkType.equals("online")) {
                Urls.chooseEnvironment(2);
            } else {
                Urls.chooseEnvironment(4);
            }
            if (status.equals("")) {
                if (ManagerApplication.getUnionLogin() != null) {
                    et_login_pass.setText(ManagerApplication.getUnionLogin().userpassword);
                }
            }

            // Called only after chooseEnvironment above, because callData builds its URL from
            // Urls.url_main; the version check runs on every start of a release build, whatever
            // the status is.
            getVersionInfo();
        }
        // The agreement dialog is posted with a 500 ms delay rather than shown at once.
        // showUserAgreenment therefore checks isDestroyed and isFinishing, since the activity may
        // already be closing when the Runnable runs.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                showUserAgreenment();
            }
        }, 500);
    }

    /**
     * 显示用户协议
     */
    private void showUserAgreenment() {
        // Reads the consent flag from the preferences file "user_agreenment_name" with a default
        // of false; once the agree button has stored true, the dialog is never built again.
        boolean isAgreeed = SPUtils.getBoolean(act, "key_user_agreenment", false, "user_agreenment_name");
        if (isAgreeed) {
            return;
        }
        if (!this.isDestroyed() && !this.isFinishing()) {
            View contentView = LayoutInflater.from(act)
                    .inflate(R.layout.dialog_user_agreenment, null);
            final SetDialog backDialog = new SetDialog(LoginActivity.this, contentView, R.style.dialog);
            // Touches outside the dialog do not dismiss it, so the user must press agree or
            // cancel; only agree stores the flag, so any other way out shows the dialog again on
            // the next start.
            backDialog.setCanceledOnTouchOutside(false);
            backDialog.show();
            // Reports the dialog to the analytics agent right after show(); the same pairing of
            // show() and VdsAgent.showDialog is repeated in changeEnvironment.
            VdsAgent.showDialog((Dialog) backDialog);

            TextView contentText = (TextView) contentView.findViewById(R.id.tv_content);
            // StringUtils.richText turns the HTML-style markup into styled text, so the <br>
            // breaks the line and the <font> tag colours the policy title; the whole TextView is
            // clickable, not just the coloured part.
            contentText.setText(StringUtils.richText("尊敬的用户，你好<br>为了加强对您个人信息的保护，根据最新法律法规要求，请您仔细阅读并确认"
                    + "<font color='#009def'>“用户信息保护政策”</font>" + "（特别是加粗或下划线标注的内容），我们将严格按照政策内容使用和保护您的个人信息，为您提供更好的服务，感谢您的信任。"));
            contentText.setOnClickListener(new View.OnClickListener() {

                @Override
                @Instrumented
                public void onClick(View v) {
                    // Each click handler in this class starts with the same analytics and trace
                    // enter calls and ends with onClickEventExit, so its own work sits between the
                    // enter and exit calls.
                    VdsAgent.onClick(this, v);
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // Opens the shared web view screen through the router with the policy page as
                    // its "url" extra; tv_user_agreement in setListener opens the same page.
                    ARouter.getInstance().build("/home/PublicWebviewActivity")
                            .withString("url", "https://mobileapp.company.example/html/legal-agreement/index.html?")
                            .navigation();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

            final TextView cancelText = (TextView) contentView.findViewById(R.id.tv_cancle);
            final TextView agreeText = (TextView) contentView.findViewById(R.id.tv_agree);
            cancelText.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // Declining dismisses the dialog before the application's delAllActivities is
                    // called, and it stores nothing, so the agreement is offered again on the next
                    // launch.
                    backDialog.dismiss();
                    ManagerApplication.getApplication().delAllActivities();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            agreeText.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // The flag is written under the same key and file that showUserAgreenment
                    // reads, so changing either string in one place alone would bring the dialog
                    // back on every start.
                    SPUtils.putBoolean(act, "key_user_agreenment", true, "user_agreenment_name");
                    backDialog.dismiss();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    /**
     * 弹出更改环境
     **/
    public void changeEnvironment() {
        // Builds a dialog with one button per server environment. Each button calls
        // Urls.chooseEnvironment with its own index, clears the password field, runs the version
        // check against the new Urls.url_main and then dismisses the dialog.
        View contentView = LayoutInflater.from(context)
                .inflate(R.layout.dialog_change_environment, null);

        final SetDialog backDialog = new SetDialog(LoginActivity.this, contentView, R.style.dialog);
        // Outside touches cannot close this dialog either, so in a test build no environment is
        // chosen and no version check runs until one of the buttons is pressed.
        backDialog.setCanceledOnTouchOutside(false);
        backDialog.show();
        VdsAgent.showDialog((Dialog) backDialog);

        TextView tv_prep = (TextView) contentView.findViewById(R.id.tv_prep);
        tv_prep.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // chooseEnvironment must run before getVersionInfo, whose callData reads
                // Urls.url_main; in the reverse order the version query would go to the previously
                // selected environment.
                Urls.chooseEnvironment(0);
                // Clears the password that initView may have prefilled; the account name is left
                // as it was.
                et_login_pass.setText("");
                getVersionInfo();
                backDialog.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        TextView tv_dev = (TextView) contentView.findViewById(R.id.tv_dev);
        tv_dev.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Same steps as tv_prep with index 3. The indexes passed by the seven buttons are
                // 0, 3, 1, 2, 4, 5 and 6, each used only once.
                Urls.chooseEnvironment(3);
                et_login_pass.setText("");
                getVersionInfo();
                backDialog.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        TextView tv_test = (TextView) contentView.findViewById(R.id.tv_test);
        tv_test.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Same steps with index 1; only the index passed to chooseEnvironment differs
                // between these handlers.
                Urls.chooseEnvironment(1);
                et_login_pass.setText("");
                getVersionInfo();
                backDialog.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        TextView tv_online = (TextView) contentView.findViewById(R.id.tv_online);
        tv_online.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Index 2 here matches the environment release builds pick in initView when
                // apkType is "online".
                Urls.chooseEnvironment(2);
                et_login_pass.setText("");
                getVersionInfo();
                backDialog.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        TextView tv_show = (TextView) contentView.findViewById(R.id.tv_show);
        tv_show.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Index 4 here matches the environment release builds pick in initView for any
                // apkType other than "online".
                Urls.chooseEnvironment(4);
                et_login_pass.setText("");
                getVersionInfo();
                backDialog.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        TextView tv_cloud = (TextView) contentView.findViewById(R.id.tv_cloud);
        tv_cloud.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Same steps with index 5.
                Urls.chooseEnvironment(5);
                et_login_pass.setText("");
                getVersionInfo();
                backDialog.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        TextView tv_test1_docker = (TextView) contentView.findViewById(R.id.tv_test1_docker);
        tv_test1_docker.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Same steps with index 6; a new environment button needs a new layout id, the
                // chooseEnvironment index and the same clear, version-check and dismiss sequence.
                Urls.chooseEnvironment(6);
                et_login_pass.setText("");
                getVersionInfo();
                backDialog.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @SuppressLint("Override")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the request code used in initView is handled here; any other code goes to the
        // superclass. The results are only logged, and a denial neither blocks login nor asks
        // again.
        switch (requestCode) {
            case REQUEST_CODE_SOME_FEATURES_PERMISSIONS:
                // Walks permissions and grantResults by the same index, so the two arrays are
                // assumed to be the same length. An empty result, as when the request is
                // interrupted, simply logs nothing.
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        Log.e("TTT", "Permissions --> Permission Granted: " + permissions[i]);
                    } else if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        Log.e("TTT", "Permissions --> Permission Denied: " + permissions[i]);
                    }
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected int getLayoutId() {
        // Layout inflated by the base activity; every findViewById id in initView must exist in
        // it, or the casts and later calls fail with a null view.
        return R.layout.activity_login;
    }


    @Override
    protected void setListener() {
        tv_login.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Checks the trimmed account first, then the trimmed password, and shows one toast
                // per press. A value of only spaces counts as empty here, although the untrimmed
                // text is what requestUnionLogin sends.
                if (et_login_empo.getText().toString().trim().equals("")) {
                    ShowUtil.showToast(context, "请输入OA账号");
                } else if (et_login_pass.getText().toString().trim().equals("")) {
                    ShowUtil.showToast(context, "请输入OA密码");
                } else {
                    requestUnionLogin();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Keyboard visibility drives the header animation: showing the keyboard slides the views
        // up with animator, hiding it slides them back with animatory.
        SoftKeyBoardListener.setListener(act, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                animator();
            }

            @Override
            public void keyBoardHide(int height) {
                animatory();
            }
        });

        et_login_empo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button follows the raw text, so a field holding only spaces still
                // shows it, while the focus listener in initData tests the trimmed text and would
                // hide it.
                if (!s.toString().equals("")) {
                    ll_clear_empno.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility((View) ll_clear_empno, View.VISIBLE);
                } else {
                    ll_clear_empno.setVisibility(View.INVISIBLE);
                    VdsAgent.onSetViewVisibility((View) ll_clear_empno, View.INVISIBLE);
                }
                // The login button looks active only when both trimmed fields are non-empty. The
                // same test is repeated in the password watcher and in initData, so changing the
                // rule means changing all three.
                if (!et_login_empo.getText().toString().trim().equals("") && !et_login_pass.getText().toString().trim().equals("")) {
                    tv_login.setBackgroundResource(R.drawable.bg_big_button_yuanjiao);
                } else {
                    tv_login.setBackgroundResource(R.drawable.bg_big_button_yuanjiao_gray);
                }
            }
        });

        et_login_pass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!s.toString().equals("")) {
                    ll_clear_pass.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility((View) ll_clear_pass, View.VISIBLE);
                } else {
                    ll_clear_pass.setVisibility(View.INVISIBLE);
                    VdsAgent.onSetViewVisibility((View) ll_clear_pass, View.INVISIBLE);
                }
                // Mirrors the account watcher: either field changing re-checks both fields, so
                // clearing either one turns the button grey again.
                if (!et_login_empo.getText().toString().trim().equals("") && !et_login_pass.getText().toString().trim().equals("")) {
                    tv_login.setBackgroundResource(R.drawable.bg_big_button_yuanjiao);
                } else {
                    tv_login.setBackgroundResource(R.drawable.bg_big_button_yuanjiao_gray);
                }
            }
        });
        ll_clear_empno.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // setText("") also fires the account TextWatcher, which hides the clear button and
                // greys the login button; the explicit INVISIBLE call repeats what the watcher
                // already does.
                et_login_empo.setText("");
                ll_clear_empno.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility((View) ll_clear_empno, View.INVISIBLE);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        ll_clear_pass.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // As with the account field, clearing the text triggers the password watcher,
                // which greys the login button.
                et_login_pass.setText("");
                ll_clear_pass.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility((View) ll_clear_pass, View.INVISIBLE);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        ll_pass_image.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The two eye icons act as a toggle, exactly one of them visible at a time: if the
                // "yes" icon shows, the field switches to a masked password; if the "no" icon
                // shows, it switches to visible text. If neither icon is visible, nothing changes.
                if (iv_pass_yes.getVisibility() == View.VISIBLE) {
                    iv_pass_no.setVisibility(View.VISIBLE);
                    iv_pass_yes.setVisibility(View.GONE);
                    // A masked password needs the text class combined with the password variation.
                    et_login_pass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else if (iv_pass_no.getVisibility() == View.VISIBLE) {
                    iv_pass_no.setVisibility(View.GONE);
                    iv_pass_yes.setVisibility(View.VISIBLE);
                    // Sets only the visible-password variation, without the text class flag used
                    // in the masked branch.
                    et_login_pass.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }

                // Re-applies fake bold after the input type change, so the password keeps the same
                // bold look that initView gave it.
                TextPaint tp = et_login_pass.getPaint();
                tp.setFakeBoldText(true);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        tv_user_agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Opens the same policy page as the clickable text in the agreement dialog, so the
                // user can read it again after consenting.
                ARouter.getInstance().build("/home/PublicWebviewActivity")
                        .withString("url", "https://mobileapp.company.example/html/legal-agreement/index.html?")
                        .navigation();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Slides three views up together over 500 ms by fixed pixel offsets: the welcome text by 200
     * px, the title by 52 px and the bottom block by 102 px. translationY is in pixels, so the
     * distance on screen does not scale with display density.
     */
    public void animator() {
        AnimatorSet animatorSet = new AnimatorSet();
        // Each animator starts from 0 rather than the current position, so a show event arriving
        // while the views are mid-animation makes them jump back to their resting place before
        // sliding.
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(tv_welcome, "translationY", 0, -200F),
                ObjectAnimator.ofFloat(tv_supermanager, "translationY", 0, -52F),
                ObjectAnimator.ofFloat(ll_bottom, "translationY", 0, -102F)
        );
        animatorSet.setDuration(500);
        animatorSet.start();
    }

    /**
     * Exact reverse of animator: each view runs from its raised offset back to 0 over the same 500
     * ms, so the two methods must keep matching offsets or the views end up displaced after the
     * keyboard closes.
     */
    public void animatory() {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(tv_welcome, "translationY", -200F, 0),
                ObjectAnimator.ofFloat(tv_supermanager, "translationY", -52F, 0),
                ObjectAnimator.ofFloat(ll_bottom, "translationY", -102F, 0)
        );
        animatorSet.setDuration(500);
        animatorSet.start();
    }

    @Override
    protected void initData() {
        // Stores true under "flag" in the "welcome_page2" preferences each time this screen
        // initialises; this class never reads the value.
        SPUtils.putBoolean(context, "flag", true, "welcome_page2");
        // Sets the login button background from the current field contents once, because text set
        // earlier in initView may not have passed through the TextWatchers; later edits are
        // handled by the watchers.
        if (!et_login_empo.getText().toString().trim().equals("") && !et_login_pass.getText().toString().trim().equals("")) {
            tv_login.setBackgroundResource(R.drawable.bg_big_button_yuanjiao);
        } else {
            tv_login.setBackgroundResource(R.drawable.bg_big_button_yuanjiao_gray);
        }
        et_login_empo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            @Instrumented
            public void onFocusChange(View v, boolean hasFocus) {
                VdsAgent.onFocusChange(this, v, hasFocus);
                // Focus turns the underline and label blue and the underline 1 dp thick; losing
                // focus turns them grey at 0.5 dp and always hides the clear button, even when the
                // field still has text.
                if (hasFocus) {
                    tv_line1.setBackgroundColor(getResources().getColor(R.color.main_blue));
                    tv_uname.setTextColor(getResources().getColor(R.color.main_blue));
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv_line1.getLayoutParams();
                    // applyDimension converts dp to pixels and the cast truncates: on a density of
                    // 3.0, 1 dp gives 3 px, and on a density of 1.0 it gives 1 px.
                    layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
                    tv_line1.setLayoutParams(layoutParams);

                    if (!et_login_empo.getText().toString().trim().equals("")) {
                        ll_clear_empno.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility((View) ll_clear_empno, View.VISIBLE);
                    } else {
                        ll_clear_empno.setVisibility(View.INVISIBLE);
                        VdsAgent.onSetViewVisibility((View) ll_clear_empno, View.INVISIBLE);
                    }
                } else {
                    tv_line1.setBackgroundColor(getResources().getColor(R.color.ddd));
                    tv_uname.setTextColor(getResources().getColor(R.color.six2));
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv_line1.getLayoutParams();
                    // The thin line also truncates: 0.5 dp is 1.5 px on a density of 3.0 and
                    // becomes 1 px, while on a density of 1.0 it is 0.5 px and becomes 0, so the
                    // line disappears.
                    layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, getResources().getDisplayMetrics());
                    tv_line1.setLayoutParams(layoutParams);
                    ll_clear_empno.setVisibility(View.INVISIBLE);
                    VdsAgent.onSetViewVisibility((View) ll_clear_empno, View.INVISIBLE);
                }
            }
        });
        et_login_pass.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            @Instrumented
            public void onFocusChange(View v, boolean hasFocus) {
                VdsAgent.onFocusChange(this, v, hasFocus);
                if (hasFocus) {
                    tv_line2.setBackgroundColor(getResources().getColor(R.color.main_blue));
                    tv_pass.setTextColor(getResources().getColor(R.color.main_blue));
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv_line2.getLayoutParams();
                    layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
                    tv_line2.setLayoutParams(layoutParams);
                    // Uses the trimmed text, so a password of only spaces shows no clear button on
                    // focus, while the TextWatcher, which tests the untrimmed text, would show it.
                    if (!et_login_pass.getText().toString().trim().equals("")) {
                        ll_clear_pass.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility((View) ll_clear_pass, View.VISIBLE);
                    } else {
                        ll_clear_pass.setVisibility(View.INVISIBLE);
                        VdsAgent.onSetViewVisibility((View) ll_clear_pass, View.INVISIBLE);
                    }
                } else {
                    tv_line2.setBackgroundColor(getResources().getColor(R.color.ddd));
                    tv_pass.setTextColor(getResources().getColor(R.color.six2));
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv_line2.getLayoutParams();
                    // Same dp to pixel truncation as the account underline: 0.5 dp can round down
                    // to 0 px on low-density screens.
                    layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5F, getResources().getDisplayMetrics());
                    tv_line2.setLayoutParams(layoutParams);
                    ll_clear_pass.setVisibility(View.INVISIBLE);
                    VdsAgent.onSetViewVisibility((View) ll_clear_pass, View.INVISIBLE);
                }
            }
        });

        // If getVersionName throws, the stack trace is printed and the version label keeps
        // whatever text the layout gave it; the screen still opens.
        try {
            tv_version.setText("超级经理人v" + UpdateMain.getVersionName(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取版本信息
     */
    private void getVersionInfo() {
        // The progress bar is hidden only in showData, so it clears only when showData is called.
        // A null result also hides it but shows no message, so an empty or unparsable reply ends
        // silently.
        showProgressBar();
        final OptData<VersionBase> optData = new OptData<>(act);
        QueryData<VersionBase> queryData = new QueryData<VersionBase>() {

            @Override
            public void showData(VersionBase result) {
                hideProgressBar();
                if (result != null) {
                    if (result.isok()) {
                        if (result.data != null) {
                            VersionBean versionBean = result.data;
                            // Passes false to UpdateMain.start when the server reports success
                            // with version data; if the data is null, no update check runs and
                            // nothing is shown.
                            new UpdateMain(act, versionBean).start(false);
                        }
                    } else {
                        ShowUtil.showToast(context, result.getMsg());
                    }
                }
            }

            @Override
            public String callData() {
                HttpNetRequest mHttpNetRequest = new HttpNetRequest(context);
                // Builds the URL from Urls.url_main when callData runs, not when getVersionInfo is
                // called, so it reflects whatever environment chooseEnvironment last set. The
                // request carries only the common parameters added by prepareParams.
                return mHttpNetRequest.request(Urls.url_main + "/getVersionInfo", Urls.prepareParams(new Urls.Params(), context));
            }
        };
        // OptData runs callData and then delivers the reply, parsed into the given bean class, to
        // showData.
        optData.readData(queryData, VersionBase.class);

    }

    /**
     * 请求联合登录
     *
     */
    private void requestUnionLogin() {
        // Shows a progress bar that showData hides; each follow-up role sign-in shows its own bar
        // again.
        showProgressBar();
        OptData<UnionLoginBean> optData = new OptData<UnionLoginBean>(LoginActivity.this);
        QueryData<UnionLoginBean> queryData = new QueryData<UnionLoginBean>() {
            @Override
            public String callData() {
                HttpNetRequest mHttpNetRequest = new HttpNetRequest(context);
                Urls.Params params = new Urls.Params();
                // The account and password are sent untrimmed, although the login button check
                // trimmed them, so leading or trailing spaces reach the server.
                params.add("username", et_login_empo.getText().toString());// 员工号
                params.add("password", et_login_pass.getText().toString());// 密码
                params.add("ipaddr", ip);// IP地址
                // The push registration id lets the server link this device to the account; it may
                // be empty if push registration has not finished since initView.
                params.add("regid", MiPushClient.getRegId(context));

                return mHttpNetRequest.request(Urls.url_main + "/signIn", Urls.prepareParams(params, context));
            }

            @Override
            public void showData(UnionLoginBean result) {
                hideProgressBar();
                if (result != null) {
                    if (result.isok()) {
                        if (result.data != null) {
                            //保存用户信息
                            UserInfoHelp.saveUnionLogin(context, result.data, et_login_pass.getText().toString().trim());
                            NBSAppAgent.setUserIdentifier(result.data.username);

                            // The three role flags are checked independently, so an account with
                            // several roles starts several follow-up requests at once. Each of
                            // those that succeeds navigates and calls finish, and if no flag is
                            // set, the screen stays open with nothing more happening.
                            if (result.data.isGeneral()) {
                                requestGeneralUserLogin();// 请求普通用户登录
                            }

                            if (result.data.isCommissionAgent()) {
                                requestCommissionAgentUserLogin();// 请求代理商用户登录
                            }

                            if (result.data.isServiceProvider()) {
                                requestServiceProviderUserLogin();// 请求服务商用户登录
                            }
                        }
                    } else {
                        // A reply that is not ok shows the server message; an ok reply with null
                        // data hides the progress bar and does nothing else.
                        ShowUtil.showToast(context, result.getMsg());
                    }
                } else {
                    ShowUtil.showToast(context, "联合登录失败");
                }
            }
        };

        optData.readData(queryData, UnionLoginBean.class);
    }

    /**
     * 请求普通用户登录
     */
    public void requestGeneralUserLogin() {
        showProgressBar();
        OptData<GeneralUserLoginDetailBean> optData = new OptData<GeneralUserLoginDetailBean>(LoginActivity.this);
        QueryData<GeneralUserLoginDetailBean> queryData = new QueryData<GeneralUserLoginDetailBean>() {
            @Override
            public String callData() {
                HttpNetRequest mHttpNetRequest = new HttpNetRequest(context);
                Urls.Params params = new Urls.Params();
                // Sends only the common parameters from prepareParams, so the server must identify
                // the user from the session set up by the union sign-in; this request must
                // therefore follow a successful requestUnionLogin.
                return mHttpNetRequest.request(Urls.url_main + "/signIn/user", Urls.prepareParams(params, context));
            }

            @Override
            public void showData(GeneralUserLoginDetailBean result) {
                hideProgressBar();
                if (result != null) {
                    // Success needs both isok and non-null data; otherwise the server message is
                    // shown, which also covers an ok reply that lacks data.
                    if (result.isok() && result.data != null) {
                        UserInfoHelp.saveGeneralUserLoginDetail(context, result.data);
                        // Opens the home screen and then finishes the login screen, so pressing
                        // back from home does not return here.
                        ARouter.getInstance().build("/home/HomeActivity").navigation();

                        finish();
                    } else {
                        ShowUtil.showToast(context, result.getMsg());
                    }
                } else {
                    ShowUtil.showToast(context, "普通用户登录失败");
                }
            }
        };
        optData.readData(queryData, GeneralUserLoginDetailBean.class);
    }

    /**
     * 请求代理商用户登录
     */
    private void requestCommissionAgentUserLogin() {
        showProgressBar();
        OptData<CommissionAgentUserLoginDetailBean> optData = new OptData<CommissionAgentUserLoginDetailBean>(LoginActivity.this);
        QueryData<CommissionAgentUserLoginDetailBean> queryData = new QueryData<CommissionAgentUserLoginDetailBean>() {
            @Override
            public String callData() {
                HttpNetRequest mHttpNetRequest = new HttpNetRequest(context);
                Urls.Params params = new Urls.Params();
                // Like the general sign-in, this relies on the preceding union sign-in, because
                // only the common parameters are sent.
                return mHttpNetRequest.request(Urls.url_main + "/signIn/agent", Urls.prepareParams(params, context));
            }

            @Override
            public void showData(CommissionAgentUserLoginDetailBean result) {
                hideProgressBar();
                if (result != null) {
                    if (result.isok()) {
                        if (result.data != null) {
                            UserInfoHelp.saveCommissionAgentUserLoginDetail(context, result.data);

                            // A service-provider agent goes to the agent home if isBond is set and
                            // to the deposit screen if it is not; a partner goes to the agent
                            // home. If both flags are set, both navigations run.
                            if (result.data.isServiceProvider()) {
                                if (result.data.isBond) {
                                    //跳转至首页
                                    ARouter.getInstance().build("/commissionagent/CommissionAgentMainActivity").navigation();
                                } else {
                                    //去缴纳保证金
                                    ARouter.getInstance().build("/commissionagent/IsPayDeposite").navigation();
                                }
                            }

                            if (result.data.isPartner()) {
                                //跳转至首页
                                ARouter.getInstance().build("/commissionagent/CommissionAgentMainActivity").navigation();
                            }

                            // finish runs whenever data is non-null, even when neither the
                            // service-provider nor the partner branch opened a screen.
                            finish();
                        }
                    } else {
                        ShowUtil.showToast(context, result.getMsg());
                    }
                } else {
                    ShowUtil.showToast(context, "代理商用户登录失败");
                }
            }
        };
        optData.readData(queryData, CommissionAgentUserLoginDetailBean.class);
    }

    /**
     * 请求服务商用户登录
     */
    private void requestServiceProviderUserLogin() {
        showProgressBar();
        OptData<ServiceProviderUserLoginDetailBean> optData = new OptData<ServiceProviderUserLoginDetailBean>(LoginActivity.this);
        QueryData<ServiceProviderUserLoginDetailBean> queryData = new QueryData<ServiceProviderUserLoginDetailBean>() {
            @Override
            public String callData() {
                HttpNetRequest mHttpNetRequest = new HttpNetRequest(context);
                Urls.Params params = new Urls.Params();
                // Uses the same common parameters as the other role sign-ins and depends on the
                // union sign-in having run first.
                return mHttpNetRequest.request(Urls.url_main + "/signIn/spUser", Urls.prepareParams(params, context));
            }

            @Override
            public void showData(ServiceProviderUserLoginDetailBean result) {
                hideProgressBar();
                if (result != null) {
                    if (result.isok()) {
                        if (result.data != null) {
                            UserInfoHelp.saveServiceProviderUserLoginDetail(context, result.data);

                            // isBond decides the destination: set opens the service-provider home,
                            // unset opens the deposit screen, which is the same route the agent
                            // flow uses.
                            if (result.data.isBond) {
                                //跳转至首页
                                ARouter.getInstance().build("/serviceprovider/ServiceProviderMainActivity").navigation();
                            } else {
                                //去缴纳保证金
                                ARouter.getInstance().build("/commissionagent/IsPayDeposite").navigation();
                            }

                            // Finishes after either navigation, so the login screen leaves the
                            // back stack once a service-provider sign-in succeeds with data.
                            finish();
                        }
                    } else {
                        ShowUtil.showToast(context, result.getMsg());
                    }
                } else {
                    ShowUtil.showToast(context, "服务商用户登录失败");
                }
            }
        };
        optData.readData(queryData, ServiceProviderUserLoginDetailBean.class);
    }

    @Override
    protected void onResume() {
        // The trace begin call comes before super.onResume and the end call after it, so the
        // measured span covers the base class's resume work.
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // Starts page and session timing for this screen; onPause ends both under the same
        // "LoginActivity" name, so the two names must stay identical.
        MobclickAgent.onPageStart("LoginActivity"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with onResume: if the page end is skipped or renamed, the page-time statistics for
        // this screen are not closed.
        MobclickAgent.onPageEnd("LoginActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, whose work this class does not show, and
        // activityCreateEndIns closes the span afterwards.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports the key press to the trace agent and then returns the superclass result, so key
        // handling itself is unchanged.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // Wraps the restart in begin and end trace calls around super.onRestart, in the same way
        // as onResume.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStart() {
        // Tells the application state monitor this activity started, before super.onStart; onStop
        // reports the matching stop.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        // Reports the stop before calling super.onStop, pairing with the start report in onStart.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
