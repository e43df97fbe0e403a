/*
 * Shows the signed-in user's personal center: a header filled from the cached login detail in
 * ManagerApplication, a list of entries that open other screens, and actions to log out, switch
 * role level and replace the avatar. initView fills the header, setListener sends every click to
 * onClick, and initData fetches a feedback flag that onClick later reads to choose between the
 * feedback record and the add-feedback screen. An avatar change runs in a fixed order: permission
 * check, the photo popup, the camera or gallery result in onActivityResult, the upload to OSS
 * storage, then imageToServer registers the stored URL. Role switching and logout use the same
 * OptData/QueryData request pattern, and each updates shared application state only on success.
 */
package com.zensavan.supermanager.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bumptech.glide.Glide;
import com.example.estewardslib.base.BaseFragmentMB;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.common.HttpNetRequest;
import com.zensavan.common.ManagerApplication;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.base.BaseBean;
import com.zensavan.common.bean.GeneralUserLoginDetailBean;
import com.zensavan.common.help.UserInfoHelp;
import com.zensavan.common.url.Urls;
import com.zensavan.common.utils.CheckPermissionUtil;
import com.zensavan.common.utils.OSSImageUtil;
import com.zensavan.common.utils.OnItemClickListener;
import com.zensavan.common.utils.PlainAlertDialog;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.bean.RoleChangeEvent;
import com.zensavan.supermanager.dispatch.YongJinDetailActivity;
import com.zensavan.supermanager.fragment.bean.ModifyHeadBean;
import com.zensavan.supermanager.homepage.huiyiqiandao.HuiYiPingJiaActivity;
import com.zensavan.supermanager.homepage.publicwebview.PublicWebviewActivity;
import com.zensavan.supermanager.my.bean.MyCenterShouYeBean;
import com.zensavan.supermanager.my.fankui.AddFeedBackActivity;
import com.zensavan.supermanager.my.fankui.MyFanKuiRecordActivity;
import com.zensavan.supermanager.my.msgcenter.MsgCenterActivity;
import com.zensavan.supermanager.my.myshoucang.MyShouCangActivity;
import com.zensavan.supermanager.my.mytest.MytestRecordActivity;
import com.zensavan.supermanager.my.set.AboutSuperManagerActivity;
import com.zensavan.supermanager.util.GlideCircleTransform;
import com.zensavan.supermanager.util.MyScrollView;
import com.zensavan.supermanager.util.TextToImageUtils;
import com.zensavan.supermanager.util.singleselected.SingleSelectedUtil;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description 我的
 */

public class MyFragment extends BaseFragmentMB implements View.OnClickListener {

    /**
     * Request code for the add-feedback screen. It differs from the photo codes 1 and 2 so
     * onActivityResult can tell the three results apart, and a RESULT_OK here reloads initData to
     * refresh the feedback flag.
     */
    public static final int REQUEST_CODE_FANKUI = 4;// 意见反馈

    private MyScrollView scrollView; // 滚动监听
    private TextView tv_uname; // 用户名
    private TextView tv_position; // 岗位
    private TextView tv_empno; // 工号
    private TextView tv_text_to_image; // 头像转图片
    private TextView tv_logout; // 退出按钮
    private ImageView iv_edit_image; // 修改头像
    private ImageView iv_my_head; // 头像
    private RelativeLayout ll_my_kpi; // 我的考核
    private RelativeLayout ll_my_test; // 我的测试
    private LinearLayout ll_my_msg; // 消息通知
    private RelativeLayout ll_my_collect; // 我的收藏
    private RelativeLayout ll_feed_back; // 意见反馈
    private RelativeLayout ll_about_supermanager; // 关于超级经理人
    private RelativeLayout ll_my_meeting_evaluate; // 会议评估
    private RelativeLayout rl_privacy_agreement; // 隐私协议
    private TextView tv_title; // 顶部标题
    private LinearLayout ll_change_role; // 切换角色
    private TextView tv_role; // 角色
    private ImageView iv_role; // 箭头
    private LinearLayout ll_rank; // 职级
    private TextView tv_rank; // 职级
    private LinearLayout ll_position_type; // 铁军岗位类型
    private TextView tv_position_type; // 铁军岗位类型
    private LinearLayout ll_belong_branch; // 所属支部
    private TextView tv_ironarmy_belong_branch; // 铁军所属支部
    private LinearLayout ll_belong_company; // 所属公司
    private TextView tv_belong_company; // 所属公司
    private RelativeLayout ll_yjtx; // 佣金提现
    /**
     * Shared by every navigation case in onClick. Each case overwrites it before starting an
     * activity, so it only holds the last launched intent.
     */
    private Intent intent;

    public static MyFragment newInstance() {
        return new MyFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my;
    }

    /**
     * Fills the header from the login detail held by ManagerApplication. Every value is read from
     * that cached object, so the screen shows whatever was last stored there.
     */
    @Override
    protected void initView(View rootView) {
        scrollView = rootView.findViewById(R.id.scrollView);
        tv_uname = rootView.findViewById(R.id.tv_uname);
        tv_position = rootView.findViewById(R.id.tv_position);
        tv_empno = rootView.findViewById(R.id.tv_empno);
        iv_my_head = rootView.findViewById(R.id.iv_my_head);
        iv_edit_image = rootView.findViewById(R.id.iv_edit_image);
        tv_text_to_image = rootView.findViewById(R.id.tv_text_to_image);
        tv_logout = rootView.findViewById(R.id.tv_logout);
        ll_my_msg = rootView.findViewById(R.id.ll_my_msg);
        ll_yjtx = rootView.findViewById(R.id.ll_yjtx);
        ll_my_kpi = rootView.findViewById(R.id.ll_my_kpi);
        ll_my_test = rootView.findViewById(R.id.ll_my_test);
        ll_my_collect = rootView.findViewById(R.id.ll_my_collect);
        ll_feed_back = rootView.findViewById(R.id.ll_feed_back);
        ll_about_supermanager = rootView.findViewById(R.id.ll_about_supermanager);
        ll_my_meeting_evaluate = rootView.findViewById(R.id.ll_my_meeting_evaluate);
        rl_privacy_agreement = rootView.findViewById(R.id.rl_privacy_agreement);
        tv_title = rootView.findViewById(R.id.tv_title);
        ll_change_role = rootView.findViewById(R.id.ll_change_role);
        tv_role = rootView.findViewById(R.id.tv_role);
        iv_role = rootView.findViewById(R.id.iv_role);

        ll_belong_branch = rootView.findViewById(R.id.ll_belong_branch);
        ll_position_type = rootView.findViewById(R.id.ll_position_type);
        ll_rank = rootView.findViewById(R.id.ll_rank);
        tv_ironarmy_belong_branch = rootView.findViewById(R.id.tv_ironarmy_belong_branch);
        tv_position_type = rootView.findViewById(R.id.tv_position_type);
        tv_rank = rootView.findViewById(R.id.tv_rank);
        ll_belong_company = rootView.findViewById(R.id.ll_belong_company);
        tv_belong_company = rootView.findViewById(R.id.tv_belong_company);


        tv_uname.setText(ManagerApplication.getGeneralUserLoginDetail().uname);
        // 设置头像
        if (!TextUtils.isEmpty(ManagerApplication.getGeneralUserLoginDetail().avatar)) {
            iv_my_head.setVisibility(View.VISIBLE);
            tv_text_to_image.setVisibility(View.GONE);
            // With an avatar URL the image view is shown and the text placeholder hidden, and
            // Glide loads the URL through the circle transform.
            Glide.with(context).load(ManagerApplication.getGeneralUserLoginDetail().avatar).transform(new GlideCircleTransform(context)).into(iv_my_head);
        } else {
            iv_my_head.setVisibility(View.GONE);
            tv_text_to_image.setVisibility(View.VISIBLE);
            // Without an avatar, an image is generated from the user name. If the name is also
            // empty, the placeholder stays visible with the text the layout gives it.
            if (!TextUtils.isEmpty(ManagerApplication.getGeneralUserLoginDetail().uname)) {
                TextToImageUtils.textToImage(tv_text_to_image, ManagerApplication.getGeneralUserLoginDetail().uname);
            }
        }


        tv_empno.setText("工号" + ManagerApplication.getGeneralUserLoginDetail().empNo);
        tv_position.setText(ManagerApplication.getGeneralUserLoginDetail().gw);

        // The meeting evaluation entry is shown only to platform managers. Its click case in
        // onClick does not check this again, so visibility is the only gate.
        if (ManagerApplication.getGeneralUserLoginDetail().isplatformmanager) {
            ll_my_meeting_evaluate.setVisibility(View.VISIBLE);
        } else {
            ll_my_meeting_evaluate.setVisibility(View.GONE);
        }
        // 角色
        if (ManagerApplication.getGeneralUserLoginDetail().roleLevelList != null && !ManagerApplication.getGeneralUserLoginDetail().roleLevelList.isEmpty()) {
            // The role label comes from the first entry whose isChecked is the string 1. If none
            // is marked, tv_role keeps its layout text. With a null or empty list, neither the
            // label nor the arrow is touched.
            for (int i = 0; i < ManagerApplication.getGeneralUserLoginDetail().roleLevelList.size(); i++) {
                if (!TextUtils.isEmpty(ManagerApplication.getGeneralUserLoginDetail().roleLevelList.get(i).isChecked) && ("1".equals(ManagerApplication.getGeneralUserLoginDetail().roleLevelList.get(i).isChecked))) {
                    tv_role.setText(StringUtils.checkString(ManagerApplication.getGeneralUserLoginDetail().roleLevelList.get(i).roleLevelName));
                    break;
                }
            }
            // Switching needs at least two role levels. With exactly one, the row is made
            // unclickable and the arrow hidden, and onClick repeats the size check before opening
            // the chooser.
            if (ManagerApplication.getGeneralUserLoginDetail().roleLevelList.size() > 1) {
                iv_role.setVisibility(View.VISIBLE);
                ll_change_role.setClickable(true);
            } else {
                ll_change_role.setClickable(false);
                iv_role.setVisibility(View.GONE);
            }
        }

        // Iron army users see the branch, position type and rank rows but no company row. Everyone
        // else sees only the company row, so the two groups never show together.
        if (ManagerApplication.getGeneralUserLoginDetail().isIronArmy) {// 是否为铁军
            ll_belong_branch.setVisibility(View.VISIBLE);
            ll_position_type.setVisibility(View.VISIBLE);
            ll_rank.setVisibility(View.VISIBLE);
            ll_belong_company.setVisibility(View.GONE);

            // 所属支部
            tv_ironarmy_belong_branch.setText(ManagerApplication.getGeneralUserLoginDetail().biBranchName);
            // 岗位类型
            if (!TextUtils.isEmpty(ManagerApplication.getGeneralUserLoginDetail().armyFunctionType)) {
                // An empty type shows a dash. A non-empty value other than 1 or 2 matches neither
                // branch and leaves the text view unchanged.
                if ("1".equals(ManagerApplication.getGeneralUserLoginDetail().armyFunctionType)) {// 岗位类型1为运营铁军、2为拓展铁军
                    tv_position_type.setText("运营铁军");
                } else if ("2".equals(ManagerApplication.getGeneralUserLoginDetail().armyFunctionType)) {
                    tv_position_type.setText("拓展铁军");
                }
            } else {
                tv_position_type.setText("--");
            }

            // 职级
            tv_rank.setText(StringUtils.checkString(ManagerApplication.getGeneralUserLoginDetail().armyRankName, "--"));

        } else {
            ll_belong_branch.setVisibility(View.GONE);
            ll_position_type.setVisibility(View.GONE);
            ll_rank.setVisibility(View.GONE);
            ll_belong_company.setVisibility(View.VISIBLE);

            // 所属公司
            tv_belong_company.setText(ManagerApplication.getGeneralUserLoginDetail().empCompanyName);
        }

    }

    @Override
    protected void setListener() {
        // Every row and button registers this fragment as its listener, so all clicks arrive at
        // onClick and are told apart by view id.
        ll_yjtx.setOnClickListener(this);
        ll_my_kpi.setOnClickListener(this);
        ll_my_test.setOnClickListener(this);
        ll_my_msg.setOnClickListener(this);
        ll_my_collect.setOnClickListener(this);
        ll_feed_back.setOnClickListener(this);
        ll_about_supermanager.setOnClickListener(this);
        ll_my_meeting_evaluate.setOnClickListener(this);
        rl_privacy_agreement.setOnClickListener(this);
        tv_logout.setOnClickListener(this);
        iv_edit_image.setOnClickListener(this);
        ll_change_role.setOnClickListener(this);
        // The title text appears once the vertical offset t reaches 20 and hides again below it;
        // for example, t of 19 hides it and 20 shows it. The horizontal and old offsets are
        // ignored.
        scrollView.setOnScrollChanged(new MyScrollView.OnScrollChanged() {
            @Override
            public void onScroll(int l, int t, int oldl, int oldt) {
                if (t >= 20) {
                    tv_title.setVisibility(View.VISIBLE);
                } else {
                    tv_title.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Requests the user center home data to read isSystemFeedback. readData pairs callData, which
     * builds the params and performs the request, with showData, which receives the typed result
     * or null. The progress bar shown here is hidden only in showData.
     */
    @Override
    protected void initData() {
        showProgressBar();
        new OptData<MyCenterShouYeBean>(getActivity()).readData(new QueryData<MyCenterShouYeBean>() {


            @Override
            public String callData() {

                HttpNetRequest orderhttpNetRequest = new HttpNetRequest(context);
                HashMap<String, Object> params = new HashMap<String, Object>();
                return orderhttpNetRequest.connects(Urls.url_main
                        + "/userCenter/home", Urls.setdatas(params,
                        getActivity()));
            }

            @Override
            public void showData(MyCenterShouYeBean http) {
                hideProgressBar();
                if (http != null) {
                    if (http.isok()) {
                        if (http.data != null) {
                            // The flag is copied into ManagerApplication.IF_FANKUI whether it is
                            // true or false, so the feedback entry in onClick follows the latest
                            // response. A null body or a failed status leaves the previous value
                            // in place.
                            if (http.data.isSystemFeedback) {
                                ManagerApplication.IF_FANKUI = http.data.isSystemFeedback;
                            } else {
                                ManagerApplication.IF_FANKUI = http.data.isSystemFeedback;
                            }
                        }
                    } else {
                        ShowUtil.showToast(getActivity(), http.getMsg());
                    }
                }
            }
        }, MyCenterShouYeBean.class);
    }


    @Override
    public void onClick(View v) {
        // Each case is keyed by view id. Cases that only open a screen reuse the intent field.
        switch (v.getId()) {
            case R.id.tv_logout: // 退出
                // Logout starts only from the confirm action of this dialog; the other action
                // slots are left null.
                new PlainAlertDialog(activity).title("确认退出当前用户?").actions(null, null, "退出", new PlainAlertDialog.Action() {
                    @Override
                    public boolean onClick(View view) {
                        logout();
                        return true;
                    }
                }).show();
                break;
            case R.id.iv_edit_image: // 修改头像
                // 权限判断
                if (!CheckPermissionUtil.checkPermission(Manifest.permission.CAMERA, context) || !CheckPermissionUtil.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, context)) {
                    // Both camera and storage permissions must already be granted. This branch
                    // does not request them at runtime. It offers a jump to the app's system
                    // settings page, and the user must come back and tap again.
                    new AlertDialog.Builder(activity).setTitle("请去应用权限里面开启拍照权限和存储权限").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 直接打开权限设置界面
                            Uri packageURI = Uri.parse("package:" + activity.getPackageName());
                            Intent permissionIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                            startActivity(permissionIntent);
                        }
                    }).setNegativeButton("取消", null).show();
                } else {
                    showphotopopwindow();
                }
                break;
            case R.id.ll_yjtx: // 佣金提现
                intent = new Intent(getActivity(), YongJinDetailActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_my_kpi: // 我的考核
                intent = new Intent(getActivity(), PublicWebviewActivity.class);
                intent.putExtra("url", Urls.h5_url_main + "/mykpi/index.html");
                startActivity(intent);
                break;
            case R.id.ll_my_test: // 我的测试
                intent = new Intent(getActivity(), MytestRecordActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_my_msg: // 消息通知
                intent = new Intent(getActivity(), MsgCenterActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_my_collect: // 我的收藏
                intent = new Intent(getActivity(), MyShouCangActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_feed_back: // 意见反馈
                // IF_FANKUI is set by initData. When it is true, the record list opens. Otherwise
                // the add screen is started for a result, and a RESULT_OK return makes
                // onActivityResult call initData to fetch the new flag.
                if (ManagerApplication.IF_FANKUI) {
                    intent = new Intent(getActivity(), MyFanKuiRecordActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(getActivity(), AddFeedBackActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_FANKUI);
                }
                break;
            case R.id.ll_about_supermanager: // 关于超级经理人
                intent = new Intent(getActivity(), AboutSuperManagerActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_my_meeting_evaluate: // 会议评估
                intent = new Intent(getActivity(), HuiYiPingJiaActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_privacy_agreement: // 用户协议
                // Opens a fixed agreement page in the shared web view screen, while the assessment
                // entry builds its address from Urls.h5_url_main.
                intent = new Intent(context, PublicWebviewActivity.class);
                intent.putExtra("url", "https://mobileapp.company.example/html/legal-agreement/index.html?");
                startActivity(intent);
                break;
            case R.id.ll_change_role: // 切换角色
                // The chooser lists every role level name in list order and preselects the current
                // label text.
                if (ManagerApplication.getGeneralUserLoginDetail().roleLevelList != null && !ManagerApplication.getGeneralUserLoginDetail().roleLevelList.isEmpty() && ManagerApplication.getGeneralUserLoginDetail().roleLevelList.size() > 1) {
                    List<String> list = new ArrayList<>();
                    for (int i = 0; i < ManagerApplication.getGeneralUserLoginDetail().roleLevelList.size(); i++) {
                        list.add(ManagerApplication.getGeneralUserLoginDetail().roleLevelList.get(i).roleLevelName);
                    }
                    SingleSelectedUtil.showSuspend(activity, "切换角色", tv_role.getText().toString(), list, new OnItemClickListener<String>() {
                        @Override
                        public void onClick(View view, int position, String item) {
                            // The chosen name is matched back to its entry by name, not by
                            // position, so each entry with that name triggers its own
                            // requestChangeRole call.
                            for (int i = 0; i < ManagerApplication.getGeneralUserLoginDetail().roleLevelList.size(); i++) {
                                if (item.equals(ManagerApplication.getGeneralUserLoginDetail().roleLevelList.get(i).roleLevelName)) {
                                    requestChangeRole(ManagerApplication.getGeneralUserLoginDetail().roleLevelList.get(i).roleLevelId, ManagerApplication.getGeneralUserLoginDetail().roleLevelList.get(i).roleLevelName);
                                }
                            }
                        }
                    });
                }
                break;
        }
    }


    /**
     * 切换角色
     */
    public void requestChangeRole(String roleLevelId, String roleLevelName) {
        // Sends the chosen role level id. On success it sets the label, saves the returned login
        // detail, refreshes the feedback flag through initData and posts RoleChangeEvent(true). A
        // failed status toasts the server message, and a null response only hides the progress
        // bar.
        showProgressBar();
        new OptData<GeneralUserLoginDetailBean>(activity).readData(new QueryData<GeneralUserLoginDetailBean>() {
            @Override
            public String callData() {
                HttpNetRequest httpNetRequest = new HttpNetRequest(context);
                Urls.Params params = new Urls.Params();
                params.add("roleLevelId", roleLevelId);
                return httpNetRequest.request(Urls.url_main + "/login/roleLevelSwitch",
                        Urls.prepareParams(params, context));
            }

            @Override
            public void showData(GeneralUserLoginDetailBean http) {
                hideProgressBar();
                if (http != null) {
                    if (http.isok() && http.data != null) {
                        tv_role.setText(roleLevelName);
                        // The new login detail is saved before initData runs and before the event
                        // is posted, so handlers of the event run after the save.
                        UserInfoHelp.saveGeneralUserLoginDetail(context, http.data);
                        initData();
                        EventBus.getDefault().post(new RoleChangeEvent(true));
                    } else {
                        ShowUtil.showToast(context, http.getMsg());
                    }
                }
            }
        }, GeneralUserLoginDetailBean.class);
    }


    //以下为修改头像
    // 拍照参数
    private static final int PHOTO_REQUEST_TAKEPHOTO = 1;// 拍照
    /**
     * Request codes for the two photo sources. They are matched in onActivityResult together with
     * REQUEST_CODE_FANKUI, so all three must stay distinct.
     */
    private static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择

    /**
     * Shows a bottom popup with camera, gallery and cancel choices, anchored to the first child of
     * the activity content view. The activity window is dimmed to alpha 0.4 while it shows. Each
     * button closes it through dismiss, whose listener restores alpha 1.
     */
    public void showphotopopwindow() {
        View parent = ((ViewGroup) getActivity().findViewById(android.R.id.content)).getChildAt(0);
        View view = View.inflate(getActivity(), R.layout.my_setimage, null);
        final TextView tv_photo = (TextView) view.findViewById(R.id.tv_photo);
        final TextView tv_myphoto = (TextView) view.findViewById(R.id.tv_myphoto);
        Button btn_cancel = (Button) view.findViewById(R.id.btn__cancel);
        int width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
        int height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
        final PopupWindow popWindow = new PopupWindow(view, width, height);

        //添加窗口消失监听
        popWindow.setOnDismissListener((new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
                params.alpha = 1f;
                getActivity().getWindow().setAttributes(params);
            }
        }));

        // 设置popWindow的显示和消失动画
        popWindow.setAnimationStyle(R.style.AnimBottom);
        // Focusable lets the popup take key input. Outside touches are not set to close it, so the
        // buttons are the intended way out.
        popWindow.setFocusable(true);// 使其聚集
        popWindow.setOutsideTouchable(false);// 设置是否允许在外点击使其消失

        // 拍照
        tv_photo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A capture intent without an output URI returns only a small thumbnail bitmap in
                // the result extras under data, and onActivityResult uploads that bitmap.
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(intent, PHOTO_REQUEST_TAKEPHOTO);
                popWindow.dismiss();
            }
        });
        // 从相册选择图片
        tv_myphoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击后会归类文件路径，获取了图片文件才可以上传，所以要得到文件路径，就需要调用gallery
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                // The picker returns a content URI, which onActivityResult resolves to a file path
                // before decoding.
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
                popWindow.dismiss();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });


        // A color of 0x000000 has zero alpha, so the popup background is fully transparent. The
        // dimming comes from the window alpha set next.
        ColorDrawable cd = new ColorDrawable(0x000000);
        popWindow.setBackgroundDrawable(cd);
        //设置窗口显示时下添加背景淡出效果
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.4f;
        getActivity().getWindow().setAttributes(lp);
        // BOTTOM with CENTER_HORIZONTAL and zero offsets places the full-width popup at the bottom
        // edge of the anchor's window.
        popWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Routes by request code. The camera case needs RESULT_OK and non-null extras. The gallery
        // case does not check resultCode, but a cancelled pick returns no data and is skipped. The
        // feedback case reloads initData only on RESULT_OK. super is called last for every code.
        switch (requestCode) {
            case PHOTO_REQUEST_TAKEPHOTO:
                if (resultCode == Activity.RESULT_OK && data.getExtras() != null) {
                    uploadtoaliyun((Bitmap) data.getExtras().get("data"));
                }
                break;
            case PHOTO_REQUEST_GALLERY:

                if (data != null && data.getData() != null) {
                    //根据路径得到文件
                    String filePath = getRealPathFromURI(data.getData());
                    //根据文件得到图片
                    Bitmap b = getSmallBitmap(filePath, 480, 800);
                    // The picked image is decoded down toward 480 by 800 before upload, while the
                    // camera thumbnail is uploaded as returned. A file that cannot be decoded
                    // gives null, which leads to the failure toast.
                    if (b != null) {
                        uploadtoaliyun(b);
                    } else {
                        Toast.makeText(getActivity(), "头像上传失败", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case REQUEST_CODE_FANKUI:
                if (resultCode == Activity.RESULT_OK) {
                    initData();
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    // 提交头像到服务器
    public void imageToServer(final String imageurl) {
        // Registers the upload with the server as a full URL made from the storage base address
        // and the key from uploadtoaliyun. On an ok response it shows the image view and loads
        // that same URL. A failed or null response changes nothing on screen.
        new OptData<ModifyHeadBean>(getActivity()).readData(new QueryData<ModifyHeadBean>() {
            @Override
            public String callData() {
                HttpNetRequest orderhttpNetRequest = new HttpNetRequest(context);
                Map<String, Object> params = new HashMap<>();
                params.put("imgurl", "http://app-bucket.storage.example/" + imageurl);
                return orderhttpNetRequest.connects(Urls.url_main
                        + "/login/updUserAvatar", Urls.setdatas(params, getActivity()));
            }

            @Override
            public void showData(ModifyHeadBean http) {
                if (http != null && http.isok()) {
                    iv_my_head.setVisibility(View.VISIBLE);
                    tv_text_to_image.setVisibility(View.GONE);
                    Glide.with(context).load("http://app-bucket.storage.example/" + imageurl)
                            .transform(new GlideCircleTransform(context)).into(iv_my_head);
                }
            }
        }, ModifyHeadBean.class);
    }

    /**
     * 根据当前日期生成图片名称
     */
    public static String GetNewFileName() {
        // The name is a timestamp to the second, an underscore and a random number from 0 to 9999.
        // Two uploads in the same second collide only if both draw the same number. The formatter
        // uses the default locale.
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + "_" + new Random().nextInt(10000);
    }

    /**
     * The upload runs through asyncPutObject, which calls back on the client's own thread, so each
     * outcome is shown on the main thread. A non-empty ETag counts as success. Only after that is the object
     * key passed to imageToServer.
     */
    public void uploadtoaliyun(Bitmap myBitmap) {
        // The key is generated once and captured by the callback, so the object name stored and
        // the name passed to imageToServer are the same.
        final String onlineFileName = GetNewFileName() + ".jpg";
        // The whole bitmap is encoded into memory first, and the request carries those bytes
        // rather than a file.
        PutObjectRequest put = new PutObjectRequest("app-bucket", onlineFileName, Bitmap2Bytes(myBitmap));
        final Runnable failed = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, "头像上传失败", Toast.LENGTH_SHORT).show();
            }
        };
        // OSSImageUtil is constructed again on each upload, and the result arrives through the
        // callback below.
        new OSSImageUtil(context).initOssIntance().asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult putResult) {
                if (!TextUtils.isEmpty(putResult.getETag())) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, "头像上传成功", Toast.LENGTH_SHORT).show();
                            imageToServer(onlineFileName);
                        }
                    });
                } else {
                    activity.runOnUiThread(failed);
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // Only the client exception is printed. A service exception is received but not
                // logged. In either case the failure toast runs on the main thread.
                if (clientExcepion != null) {
                    clientExcepion.printStackTrace();
                }
                activity.runOnUiThread(failed);
            }
        });
    }

    /**
     * PNG is lossless, so the quality argument 100 has no effect; the output size depends only on
     * the bitmap's pixels.
     */
    public byte[] Bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    /**
     * Builds a name from IMG_, the date and the time to the second, and .jpg. The quotes in the
     * pattern keep IMG as literal text.
     */
    private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss", Locale.CHINA);
        return dateFormat.format(date) + ".jpg";
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    //根据图片的Uri地址获取图片的真实路径
    private String getRealPathFromURI(Uri contentUri) {
        String result;
        Cursor cursor = getActivity().getContentResolver().query(contentUri, null, null, null, null);
        // A provider may return no cursor. In that case the URI's own path is used, which for a
        // file URI is already the file path.
        if (cursor == null) {
            result = contentUri.getPath();
        } else {
            boolean row = cursor.moveToFirst();
            // The path is read from the first row's DATA column. A provider with no row or no such
            // column gives no path either, so the URI's path is used as above.
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            result = row && idx >= 0 ? cursor.getString(idx) : contentUri.getPath();
            cursor.close();
        }

        return result;
    }

    /**
     * 计算出图片的缩放尺寸
     *
     * @param options   当中存储了图片的各项属性
     * @param reqWidth  需要的宽度
     * @param reqHeight 需要的高度
     * @return 缩放比例
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Each side is divided by its target and rounded, and the smaller ratio is taken. Example:
        // a 3000-wide, 4000-high image at 480 by 800 gives widthRatio round(6.25) = 6 and
        // heightRatio round(5.0) = 5, so the result is 5. A 500-wide, 300-high image gives 1 and
        // round(0.375) = 0, so the result is 0, which the decoder treats like 1.
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            int heightRatio = Math.round((float) height / (float) reqHeight);
            int widthRatio = Math.round((float) width / (float) reqWidth);
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    /**
     * 根据文件路径图片进行压缩
     *
     * @param filePath  要压缩图片的路径
     * @param reqWidth  压缩的图片的宽度
     * @param reqHeight 压缩的图片的高度
     * @return 压缩后的图片
     */
    public static Bitmap getSmallBitmap(String filePath, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only reads the bounds into outWidth and outHeight without allocating
        // pixels. If the file cannot be decoded, both are -1, the size check fails, the sample
        // size stays 1, and the second pass returns null.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        // 计算出实际的scale的值
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }


    /**
     * 退出登录
     */
    private void logout() {
        // Calls the logout endpoint. Only an ok response runs the application's logout. A failed
        // status toasts the server message, and a null response toasts a generic failure, leaving
        // the user signed in.
        showProgressBar();
        new OptData<BaseBean>(activity).readData(new QueryData<BaseBean>() {
            @Override
            public String callData() {
                HttpNetRequest httpNetRequest = new HttpNetRequest(context);
                Urls.Params params = new Urls.Params();
                return httpNetRequest.request(Urls.url_main + "/login/lognOut",
                        Urls.prepareParams(params, context));
            }

            @Override
            public void showData(BaseBean http) {
                hideProgressBar();
                if (http != null) {
                    if (http.isok()) {
                        ManagerApplication.getApplication().logout();
                    } else {
                        ShowUtil.showToast(context, http.getMsg());
                    }
                } else {
                    ShowUtil.showToast(context, "请求失败");
                }
            }
        }, BaseBean.class);
    }

}
