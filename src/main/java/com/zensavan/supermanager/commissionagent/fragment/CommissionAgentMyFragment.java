/*
 * Shows the signed-in commission agent's profile and handles changing the avatar and logging out.
 * initData fills every view from ManagerApplication's login detail, read afresh on each access.
 * setListener wires the rows to screens, the contact popup and the logout request. An avatar
 * change runs in this order: permission check, bottom popup, camera or gallery via
 * startActivityForResult, then onActivityResult turns the result into a Bitmap. uploadtoaliyun
 * stores its bytes under a timestamp-random key, and imageToServer reports the resulting address
 * to the backend and reloads the avatar. The agentArea field is shared between initData, which
 * sets it, and the area-row click listener, which passes it on.
 */
package com.zensavan.supermanager.commissionagent.fragment;

import android.Manifest;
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
import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.common.HttpNetRequest;
import com.zensavan.common.ManagerApplication;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.base.BaseBean;
import com.zensavan.common.url.Urls;
import com.zensavan.common.utils.CheckPermissionUtil;
import com.zensavan.common.utils.OSSImageUtil;
import com.zensavan.common.utils.PlainAlertDialog;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.commissionagent.my.CheckAllAgentAreaActivity;
import com.zensavan.supermanager.commissionagent.my.ModifyPasswordFirstStepActivity;
import com.zensavan.supermanager.fragment.bean.ModifyHeadBean;
import com.zensavan.supermanager.my.set.AboutSuperManagerActivity;
import com.zensavan.supermanager.util.DataDesensitizationUtils;
import com.zensavan.supermanager.util.GlideCircleTransform;
import com.zensavan.supermanager.util.TextToImageUtils;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * @Description 我的
 */
public class CommissionAgentMyFragment extends BaseFragmentMB {
    private ImageView iv_edit_image;    //编辑我的头像
    private TextView tv_uname;              //用户名
    private RelativeLayout rl_modify_password;      //修改密码
    private RelativeLayout rl_contact_service;      //联系服务商
    private RelativeLayout rl_about_supermanager;    //关于超级管家
    private TextView tv_logout;         //退出
    private TextView tv_commisson_agent_type;       //代理商类型
    private TextView tv_number;          //编号
    private TextView tv_belong_branch;    //所属公司
    private TextView tv_my_store;                   //我的门店
    private TextView tv_my_contact_number;          //我提交申请时的联系电话
    private RelativeLayout rl_my_store;     //我的门店Layout
    private View view_my_store;             //我的门店后面的分割线
    private LinearLayout ll_check_all_agent_area;   //点击查看所有代理区域
    private ImageView iv_my_head;           //头像
    private TextView tv_text_to_image;      //根据用户名生成图片
    /**
     * Assigned only in initData when the login detail's county list has entries; it is the same
     * list object, not a copy, and otherwise stays null.
     */
    private List<String> agentArea;             //代理区域集合
    private TextView tv_agent_area_num;         //已代理区域数量
    private TextView tv_agent_area_first;       //代理区域显示第一个
    private TextView tv_agent_area_second;       //代理区域显示第二个


    public static CommissionAgentMyFragment newInstance() {
        return new CommissionAgentMyFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_commission_agent_my;
    }

    @Override
    protected void initView(View view) {
        // initData and setListener dereference these fields without null checks, so they rely on
        // this binding having run first for the inflated layout.
        ll_check_all_agent_area = view.findViewById(R.id.ll_check_all_agent_area);
        tv_text_to_image = view.findViewById(R.id.tv_text_to_image);
        iv_my_head = view.findViewById(R.id.iv_my_head);
        iv_edit_image = view.findViewById(R.id.iv_edit_image);
        tv_uname = view.findViewById(R.id.tv_uname);
        rl_modify_password = view.findViewById(R.id.rl_modify_password);
        rl_contact_service = view.findViewById(R.id.rl_contact_service);
        rl_about_supermanager = view.findViewById(R.id.rl_about_supermanager);
        tv_logout = view.findViewById(R.id.tv_logout);
        tv_commisson_agent_type = view.findViewById(R.id.tv_commisson_agent_type);
        tv_number = view.findViewById(R.id.tv_number);
        tv_belong_branch = view.findViewById(R.id.tv_belong_branch);
        tv_my_store = view.findViewById(R.id.tv_my_store);
        tv_my_contact_number = view.findViewById(R.id.tv_my_contact_number);
        rl_my_store = view.findViewById(R.id.rl_my_store);
        view_my_store = view.findViewById(R.id.view_my_store);
        tv_agent_area_num = view.findViewById(R.id.tv_agent_area_num);
        tv_agent_area_first = view.findViewById(R.id.tv_agent_area_first);
        tv_agent_area_second = view.findViewById(R.id.tv_agent_area_second);
    }

    @Override
    protected void initData() {
        /**
         * 如果是合伙人显示我的，门店不显示
         */
        if (ManagerApplication.getCommissionAgentUserLoginDetail().isPartner()) {
            // The partner and service-provider checks are independent; if both flags were true,
            // the second block runs last and the store row, divider and area row end up visible.
            rl_my_store.setVisibility(View.GONE);
            view_my_store.setVisibility(View.GONE);
            ll_check_all_agent_area.setVisibility(View.GONE);
        }
        /**
         * 如果是服务商我的和门店都显示
         */
        if (ManagerApplication.getCommissionAgentUserLoginDetail().isServiceProvider()) {
            rl_my_store.setVisibility(View.VISIBLE);
            view_my_store.setVisibility(View.VISIBLE);
            ll_check_all_agent_area.setVisibility(View.VISIBLE);
        }
        /**
         * 1.如果头像获取下来，则显示头像，不显示Tv_text_to_image
         * 2.如果头像获取不下来，则根据uname生成头像显示在Tv_text_to_image，不显示头像
         */
        if (!TextUtils.isEmpty(ManagerApplication.getCommissionAgentUserLoginDetail().avatar)) {
            // A non-empty avatar URL is loaded through Glide and cropped round by
            // GlideCircleTransform, with no_pic2 on load failure; the text avatar is hidden so
            // only one of the two shows.
            tv_text_to_image.setVisibility(View.GONE);
            iv_my_head.setVisibility(View.VISIBLE);
            Glide.with(context).load(ManagerApplication.getCommissionAgentUserLoginDetail().avatar).
                    error(R.drawable.no_pic2).
                    transform(new GlideCircleTransform(context)).
                    into(iv_my_head);
        } else {
            tv_text_to_image.setVisibility(View.VISIBLE);
            iv_my_head.setVisibility(View.GONE);
            // With no avatar, the text avatar view is made visible, but it is only drawn from
            // agentName when that name is non-empty; otherwise the TextView keeps its layout
            // content.
            if (!TextUtils.isEmpty(ManagerApplication.getCommissionAgentUserLoginDetail().agentName)) {
                TextToImageUtils.textToImage(tv_text_to_image, ManagerApplication.getCommissionAgentUserLoginDetail().agentName);
            }
        }
        tv_uname.setText(StringUtils.checkString(ManagerApplication.getCommissionAgentUserLoginDetail().agentName));
        /**
         * 代理商类型
         */
        if (ManagerApplication.getCommissionAgentUserLoginDetail().isServiceProvider()) {
            tv_commisson_agent_type.setText("服务商");
        }
        // Runs after the service-provider check, so "合伙人" wins when both flags hold; with neither
        // flag the label keeps the layout's text.
        if (ManagerApplication.getCommissionAgentUserLoginDetail().isPartner()) {
            tv_commisson_agent_type.setText("合伙人");
        }
        /**
         * 编号
         */
        tv_number.setText("编号" + StringUtils.checkString(ManagerApplication.getCommissionAgentUserLoginDetail().agentNo));
        /**
         * 所属公司
         */
        tv_belong_branch.setText(StringUtils.checkString(ManagerApplication.getCommissionAgentUserLoginDetail().branchName));
        /**
         * 我的门店
         */
        tv_my_store.setText(StringUtils.checkString(ManagerApplication.getCommissionAgentUserLoginDetail().storeName));
        /**
         * 我提交申请时的联系电话
         */
        tv_my_contact_number.setText(StringUtils.checkString(ManagerApplication.getCommissionAgentUserLoginDetail().tel));
        /**
         * 已代理区域
         */
        if (ManagerApplication.getCommissionAgentUserLoginDetail().countyNameList != null && !ManagerApplication.getCommissionAgentUserLoginDetail().countyNameList.isEmpty()) {
            // Visibility here depends only on the list, overriding the role-based setting at the
            // top; a partner with counties listed still sees the area row.
            ll_check_all_agent_area.setVisibility(View.VISIBLE);
            agentArea = ManagerApplication.getCommissionAgentUserLoginDetail().countyNameList;
            /**
             * 显示代理区域数量
             */
            tv_agent_area_num.setText("已代理区域(" + agentArea.size() + ")个");
            /**
             * 如果>=2则显示两个，如果<2则显示一个
             */
            if (agentArea != null && agentArea.size() >= 2) {
                // With two or more entries only the first two names appear; for [A, B, C] the row
                // shows A and B, and the rest are reachable through CheckAllAgentAreaActivity.
                tv_agent_area_second.setVisibility(View.VISIBLE);
                tv_agent_area_first.setText(agentArea.get(0));
                tv_agent_area_second.setText(agentArea.get(1));
            } else {
                // INVISIBLE rather than GONE keeps the second slot's space, so the row keeps the
                // same layout with one area; the list is known non-empty here, so get(0) has an
                // entry.
                tv_agent_area_second.setVisibility(View.INVISIBLE);
                tv_agent_area_first.setText(agentArea.get(0));
            }
        } else {
            // A null or empty list hides the row, so it cannot be tapped while agentArea has not
            // been assigned.
            ll_check_all_agent_area.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setListener() {
        /**
         * 编辑我的头像
         */
        iv_edit_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the camera and write-storage permissions must be granted; if either is
                // missing the picker is not shown, because its first option launches the camera.
                if (!CheckPermissionUtil.checkPermission(Manifest.permission.CAMERA, context)
                        || !CheckPermissionUtil.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, context)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                            .setTitle("请去应用权限里面开启拍照权限和存储权限")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // A package: URI with ACTION_APPLICATION_DETAILS_SETTINGS
                                    // opens this app's page in system settings, where the user can
                                    // grant the permissions before tapping again.
                                    Uri packageURI = Uri.parse("package:" + activity.getPackageName());
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                                    startActivity(intent);
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                // Cancel only closes the dialog; nothing is retried.
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                    AlertDialog dialog = builder.show();
                } else {
                    showphotopopwindow();
                }
            }
        });
        /**
         * 查看所有代理区域
         */
        ll_check_all_agent_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CheckAllAgentAreaActivity.class);
                // The list is passed under the key "agentArea", cast to Serializable because
                // putExtra has no List overload.
                intent.putExtra("agentArea", (Serializable) agentArea);
                startActivity(intent);
            }
        });
        /**
         * 关于超级管家
         */
        rl_about_supermanager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, AboutSuperManagerActivity.class));
            }
        });
        /**
         * 修改密码
         */
        rl_modify_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, ModifyPasswordFirstStepActivity.class));
            }
        });
        /**
         * 联系服务商
         */
        rl_contact_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showContactService();
            }
        });
        /**
         * 退出
         */
        tv_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new PlainAlertDialog(activity)
                        .title("确认退出当前用户?")
                        .actions(null, null, "退出", new PlainAlertDialog.Action() {
                            @Override
                            public boolean onClick(View view) {
                                // The logout request is sent only after the user confirms in this
                                // dialog.
                                logout();
                                return true;
                            }
                        }).show();
            }
        });
    }

    /**
     * 退出的网络请求
     */
    private void logout() {
        // The progress bar is hidden at the top of showData, so it clears on success, on a server
        // error message and on a null response alike.
        showProgressBar();
        new OptData<BaseBean>(activity).readData(new QueryData<BaseBean>() {
            @Override
            public String callData() {
                // callData builds the request with an empty parameter set and returns the response
                // text; showData then receives a BaseBean, the class given as the last argument.
                HttpNetRequest request = new HttpNetRequest(context);
                Urls.Params params = new Urls.Params();
                return request.request(Urls.url_main + "/login/lognOut",
                        Urls.prepareParams(params, context));
            }

            @Override
            public void showData(BaseBean bean) {
                hideProgressBar();
                if (bean != null) {
                    if (bean.isok()) {
                        // Only a successful response ends the session through the application's
                        // logout; a failure leaves the user signed in and shows the server message
                        // or "请求失败".
                        ManagerApplication.getApplication().logout();
                    } else {
                        ShowUtil.showToast(context, bean.getMsg());
                    }
                } else {
                    ShowUtil.showToast(context, "请求失败");
                }
            }
        }, BaseBean.class);
    }

    /**
     * 显示服务商和推荐人联系电话的布局
     */
    public void showContactService() {
        // Builds a bottom popup listing the service hotline and the recommender, each tappable to
        // open the dialer; the host window is dimmed while it is open.
        View contentView = View.inflate(getActivity(), R.layout.popupwindow_contact_service, null);
        TextView tv_contact_service = (TextView) contentView.findViewById(R.id.tv_contact_service);
        TextView tv_recommender = (TextView) contentView.findViewById(R.id.tv_recommender);
        Button btn__cancel = (Button) contentView.findViewById(R.id.btn__cancel);
        final PopupWindow popWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Numbers are displayed as formatterStrData renders them with the arguments 3 and 2, while
        // the dial intent below uses the raw value; an empty field leaves the layout's text in
        // place.
        if (!TextUtils.isEmpty(ManagerApplication.getCommissionAgentUserLoginDetail().serviceTel)) {
            tv_contact_service.setText("客服电话 " + DataDesensitizationUtils.formatterStrData(ManagerApplication.getCommissionAgentUserLoginDetail().serviceTel, 3, 2));
        }
        // The recommender line is filled only when both name and phone are present; its click
        // handler checks the phone alone.
        if (!TextUtils.isEmpty(ManagerApplication.getCommissionAgentUserLoginDetail().refereesName) &&
                !TextUtils.isEmpty(ManagerApplication.getCommissionAgentUserLoginDetail().refereesTel)) {
            tv_recommender.setText(ManagerApplication.getCommissionAgentUserLoginDetail().refereesName +
                    " " + DataDesensitizationUtils.formatterStrData(ManagerApplication.getCommissionAgentUserLoginDetail().refereesTel, 3, 2));
        }
        /**
         * 获取焦点关闭窗口时，把背景变回原来状态
         */
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full window opacity; because every button calls dismiss, this listener
                // is the single place the 0.4 dim set below is undone.
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().setAttributes(lp);
            }
        });
        /**
         * 客服电话
         */
        tv_contact_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With an empty service number no dialog appears, but the popup still closes.
                // ACTION_DIAL only opens the dialer with the number filled in, so no call
                // permission is needed; an exception from starting it is printed and swallowed.
                if (!TextUtils.isEmpty(ManagerApplication.getCommissionAgentUserLoginDetail().serviceTel)) {
                    new PlainAlertDialog(getActivity())
                            .title("呼叫：" + DataDesensitizationUtils.formatterStrData(ManagerApplication.getCommissionAgentUserLoginDetail().serviceTel, 3, 2))
                            .actions(null, null, "呼叫", new PlainAlertDialog.Action() {
                                @Override
                                public boolean onClick(View view) {
                                    try {
                                        Intent intent = new Intent(Intent.ACTION_DIAL);
                                        intent.setData(Uri.parse("tel:" + ManagerApplication.getCommissionAgentUserLoginDetail().serviceTel));
                                        getActivity().startActivity(intent);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    return true;
                                }
                            }).show();
                }
                // Runs right after the confirm dialog is shown, so the popup closes beneath it and
                // the window brightness is restored before the user picks.
                popWindow.dismiss();
            }
        });
        /**
         * 推荐人
         */
        tv_recommender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same flow as the service hotline, using refereesTel for both the dialog title
                // and the dial URI.
                if (!TextUtils.isEmpty(ManagerApplication.getCommissionAgentUserLoginDetail().refereesTel)) {
                    new PlainAlertDialog(getActivity())
                            .title("呼叫：" + DataDesensitizationUtils.formatterStrData(ManagerApplication.getCommissionAgentUserLoginDetail().refereesTel, 3, 2))
                            .actions(null, null, "呼叫", new PlainAlertDialog.Action() {
                                @Override
                                public boolean onClick(View view) {
                                    try {
                                        Intent intent = new Intent(Intent.ACTION_DIAL);
                                        intent.setData(Uri.parse("tel:" + ManagerApplication.getCommissionAgentUserLoginDetail().refereesTel));
                                        getActivity().startActivity(intent);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    return true;
                                }
                            }).show();
                }
                popWindow.dismiss();
            }
        });
        popWindow.setAnimationStyle(R.style.AnimBottom);
        // As a focusable popup with a background (set below) it takes key input such as Back;
        // outside touches are not set to close it, so Back and its own buttons are the ways out.
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(false);
        /**
         * 取消
         */
        btn__cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popWindow.dismiss();
            }
        });
        // ColorDrawable(0) is fully transparent, so only the inflated layout's own background is
        // visible.
        popWindow.setBackgroundDrawable(new ColorDrawable(0));
        // The dim is applied to the whole host window, not the popup, and stays until onDismiss
        // resets alpha to 1.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        //当弹出Popupwindow时，背景变半透明
        lp.alpha = 0.4f;
        getActivity().getWindow().setAttributes(lp);
        //设置Popupwindow显示的位置，参数依次是参照View，对齐方式，x轴的偏移量，y轴的偏移量
        popWindow.showAtLocation(contentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Request codes told apart in onActivityResult; they only need to differ from each other and
     * from other requests this fragment starts.
     */
    private static final int PHOTO_REQUEST_TAKEPHOTO = 1;// 拍照
    private static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择

    /**
     * 显示更换头像
     */
    public void showphotopopwindow() {
        // Used only as the anchor for showAtLocation: the first child of the activity's content
        // frame supplies the window token, and the popup is placed at the bottom of that window.
        View parent = ((ViewGroup) getActivity().findViewById(android.R.id.content)).getChildAt(0);
        //加载布局资源
        View view = View.inflate(getActivity(), R.layout.my_setimage, null);
        TextView tv_photo = (TextView) view.findViewById(R.id.tv_photo);//拍照
        TextView tv_myphoto = (TextView) view.findViewById(R.id.tv_myphoto);//从手机相册选择
        Button btn_cancel = (Button) view.findViewById(R.id.btn__cancel);//取消
        // 参数设置
        final PopupWindow popWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        /**
         * 获取焦点关闭窗口时，把背景变回原来状态
         */
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().setAttributes(lp);
            }
        });
        popWindow.setAnimationStyle(R.style.AnimBottom);
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(false);
        /**
         * 拍照
         */
        tv_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //调用系统的拍照功能
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Without EXTRA_OUTPUT the camera app returns only a small thumbnail Bitmap in the
                // "data" extra, which is what onActivityResult reads.
                startActivityForResult(intent, PHOTO_REQUEST_TAKEPHOTO);
                popWindow.dismiss();
            }
        });
        /**
         * 从手机相册中选择
         */
        tv_myphoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
                popWindow.dismiss();
            }
        });
        /**
         * 取消
         */
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });
        popWindow.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        //当弹出Popupwindow时，背景变半透明
        lp.alpha = 0.4f;
        getActivity().getWindow().setAttributes(lp);
        //设置Popupwindow显示的位置，参数依次是参照View，对齐方式，x轴的偏移量，y轴的偏移量
        popWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Turns either picker result into a Bitmap and hands it to uploadtoaliyun; any other
        // request code falls through to the superclass only.
        switch (requestCode) {
            case PHOTO_REQUEST_GALLERY:
                // 从相册返回的数据
                if (data != null && data.getData() != null) {
                    // 得到图片的全路径
                    Uri uri = data.getData();
                    String realPathFromURI = getRealPathFromURI(uri);
                    // Decodes at a sample size aimed at 480 wide by 800 high; a null Bitmap, from
                    // an unreadable path or a non-image file, shows the failure toast and nothing
                    // is uploaded.
                    Bitmap bm = getSmallBitmap(realPathFromURI, 480, 800);
                    if (bm != null) {
                        uploadtoaliyun(bm);
                    } else {
                        Toast.makeText(getActivity(), "头像上传失败", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case PHOTO_REQUEST_TAKEPHOTO:
                // 从相机返回的数据
                if (resultCode == getActivity().RESULT_OK) {
                    if (data.getExtras() != null) {
                        Bitmap bit = (Bitmap) data.getExtras().get("data");// 获取缩略图
                        uploadtoaliyun(bit);
                    }
                }
                break;
        }
        // Called after handling, so the base class still sees every request code.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 以时间戳（包含时间和日期）和随机数（0-9999）组合命名的文件名
     */
    public static String GetNewFileName() {
        String fileName = null;
        // 获取时间戳精确到时分秒生成文件
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = new Date();
        String dateName = simpleDateFormat.format(date);
        // 生成0到9999的随机数
        Random random = new Random();
        // nextInt(10000) returns 0 to 9999 without zero padding, so a draw of 7 gives the suffix
        // "_7" and names vary in length; two calls in the same second clash only if the draws also
        // match.
        int nextInt = random.nextInt(10000);
        // 时间戳&随机数
        fileName = dateName + "_" + nextInt;
        return fileName;
    }

    /**
     * 上传到阿里云服务器
     */
    public void uploadtoaliyun(Bitmap bit) {
        // 构造上传请求，创建存储对象PutObjectRequest存放上传文件
        final String imgname = GetNewFileName() + ".jpg";
        // The object key is the generated name plus ".jpg". asyncPutObject uploads on the client's
        // own thread and calls back there, so each outcome is shown on the main thread.
        PutObjectRequest put = new PutObjectRequest("hsm-formal", imgname, Bitmap2Bytes(bit));
        OSSImageUtil ossImageUtil = new OSSImageUtil(context);
        // Shared by the empty-ETag path and onFailure so both post the same toast to the UI
        // thread.
        final Runnable failed = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, "头像上传失败", Toast.LENGTH_SHORT).show();
            }
        };
        // 初始化OSSClient
        ossImageUtil.initOssIntance().asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult putObjectResult) {
                // putObjectResult成功响应返回字段，ETag是Object的外部签名。
                if (!TextUtils.isEmpty(putObjectResult.getETag())) {
                    // An empty ETag is treated as failure even though onSuccess fired; only a
                    // non-empty one goes on to imageToServer with the object key.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, "头像上传成功", Toast.LENGTH_SHORT).show();
                            // This toast reports the storage upload only; the profile change is
                            // confirmed or rejected later by imageToServer's response.
                            imageToServer(imgname);
                        }
                    });
                } else {
                    activity.runOnUiThread(failed);
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 本地异常如网络异常等，或服务异常。即，服务正确接收请求，但处理过程中出错返回的异常。
                // 诸如请求的资源不存在、没有权限等情况。
                if (clientExcepion != null) {
                    // Only the client-side exception is logged; a service exception still reaches
                    // the failure toast but is not printed.
                    clientExcepion.printStackTrace();
                }
                activity.runOnUiThread(failed);
            }
        });
    }

    /**
     * 将图片传到服务器，让服务器更换图片路径
     */
    public void imageToServer(final String imageurl) {
        // Reports the new avatar as imgurl, built from a fixed host prefix plus the object key; on
        // success the same string is loaded into the avatar view.
        new OptData<ModifyHeadBean>(getActivity()).readData(new QueryData<ModifyHeadBean>() {
            @Override
            public String callData() {
                HttpNetRequest request = new HttpNetRequest(context);
                Urls.Params params = new Urls.Params();
                params.add("imgurl", "http://images.oss.example/" + imageurl); // 传入路径

                return request.request(Urls.url_main + "/login/updUserAvatar",
                        Urls.prepareParams(params, context));
            }

            @Override
            public void showData(ModifyHeadBean bean) {
                if (bean != null) {
                    if (bean.isok()) {
                        // Swaps to the image avatar. Only the views change here; the login
                        // detail's avatar field is not written by this method, so initData shows
                        // whatever that object holds.
                        iv_my_head.setVisibility(View.VISIBLE);
                        tv_text_to_image.setVisibility(View.GONE);
                        // Unlike initData, no error drawable is set, so a failed load leaves the
                        // view without the no_pic2 placeholder.
                        Glide.with(context).
                                load("http://images.oss.example/" + imageurl)
                                .transform(new GlideCircleTransform(context)).
                                into(iv_my_head);
                    } else {
                        ShowUtil.showToast(context, bean.getMsg());
                    }
                } else {
                    ShowUtil.showToast(context, "更换头像失败");
                }
            }
        }, ModifyHeadBean.class);
    }

    /**
     * bitmap转byte数组
     */
    public byte[] Bitmap2Bytes(Bitmap bit) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 is ignored and the byte count follows the
        // bitmap's pixel content.
        bit.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    /**
     * 根据Uri获取图片绝对路径，查询不到时返回Uri本身的路径
     *
     * @param contentUri
     */
    private String getRealPathFromURI(Uri contentUri) {
        // Falls back to the Uri's own path when the resolver returns no cursor, or a cursor with no
        // row or no DATA column. Otherwise it reads the DATA column of the first row. The cursor
        // is closed either way.
        Cursor cursor = getActivity().getContentResolver().query(contentUri, null, null, null, null);
        if (cursor == null) {
            return contentUri.getPath();
        } else {
            int idx = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            String filePath = cursor.moveToFirst() && idx >= 0 ? cursor.getString(idx) : contentUri.getPath();
            cursor.close();
            return filePath;
        }
    }

    /**
     * 计算缩放比例
     *
     * @param options
     * @param reqWidth
     * @param reqHeight
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // 原始图片的高宽
        final int height = options.outHeight;
        // Reads the dimensions filled in by the bounds-only decode in getSmallBitmap; calling this
        // before that pass would see zeros and return 1.
        final int width = options.outWidth;

        // 初始化为1
        int inSampleSize = 1;

        // 如果超过了需要的高宽
        if (height > reqHeight || width > reqWidth) {

            // 求出缩小比例
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            // Each ratio is rounded to the nearest integer, and the smaller one is kept. For a
            // 3000 by 4000 photo against 480 by 800, widthRatio is round(6.25) = 6 and heightRatio
            // is round(5.0) = 5, giving 5. A long thin 100 by 850 image gives round(0.21) = 0 for
            // width and returns 0.
            final int widthRatio = Math.round((float) width / (float) reqWidth);

            // 选择宽和高中最小的比率作为inSampleSize的值
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        // BitmapFactory treats values of 1 or less as 1 and rounds others down to a power of two,
        // so the 5 from the example decodes at one quarter, 750 by 1000.
        return inSampleSize;
    }

    public static Bitmap getSmallBitmap(String filePath, int reqWidth, int reqHeight) {
        // 首次解析将inJustDecodeBounds设置为true，来获取图片大小
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, a decode fills only outWidth and outHeight without
        // allocating pixels, so the size is known before memory is committed.
        options.inJustDecodeBounds = true;
        NBSBitmapFactoryInstrumentation.decodeFile(filePath, options);
        // 调用上面定义的方法计算inSampleSize值
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        // 使用获取到的inSampleSize值再次解析图片
        options.inJustDecodeBounds = false;
        // The second pass decodes the pixels at the computed sample size; it returns null when the
        // file cannot be decoded, which onActivityResult turns into the failure toast.
        return NBSBitmapFactoryInstrumentation.decodeFile(filePath, options);
    }
}
