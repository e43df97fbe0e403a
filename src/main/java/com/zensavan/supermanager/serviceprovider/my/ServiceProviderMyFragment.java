/*
 * Shows the profile page of a logged-in service-provider account and lets the user change the
 * avatar, call support or the recommender, open related screens and log out. initView binds the
 * widgets, setListener wires the clicks, and initData fills the widgets from the login detail held
 * by ManagerApplication, choosing between a sub-account layout and a main-account layout. An
 * avatar change goes from showPhotoPopupWindow to the camera or gallery, then to onActivityResult,
 * then to uploadHead, which compresses and uploads the image off the main thread and posts back
 * through mHandler to imageToServer, which saves the URL on the server and redraws the avatar. The
 * uri field carries the camera output location between the popup and onActivityResult, and
 * onDestroyView cancels pending upload work.
 */
package com.zensavan.supermanager.serviceprovider.my;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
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

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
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
import com.zensavan.supermanager.commissionagent.my.ModifyPasswordFirstStepActivity;
import com.zensavan.supermanager.fragment.bean.ModifyHeadBean;
import com.zensavan.supermanager.my.set.AboutSuperManagerActivity;
import com.zensavan.supermanager.util.DataDesensitizationUtils;
import com.zensavan.supermanager.util.GlideCircleTransform;
import com.zensavan.supermanager.util.TextToImageUtils;
import com.zensavan.supermanager.util.uploadimage.GetPathUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;

/**
 * 服务商我的
 */

public class ServiceProviderMyFragment extends BaseFragmentMB {

    /**
     * Holds a text-drawn avatar shown in place of iv_my_head when there is no avatar URL; initData
     * and imageToServer always switch the visibility of both views together, so one is shown and
     * the other is gone.
     */
    private TextView tv_text_to_image;
    private ImageView iv_my_head;
    private ImageView iv_edit_image;
    private TextView tv_uname;
    private TextView tv_service_provider_type;
    private TextView tv_number;
    private TextView tv_belong_branch;

    /**
     * Row and divider for the owning service provider; initData shows them only for sub-accounts.
     */
    private TextView tv_belong_service_provider;
    private RelativeLayout rl_belong_service_provider;
    private View view_belong_service_provider;

    // 服务商联系电话
    private TextView tv_my_contact_number;

    // 服务商所属代办点
    private TextView tv_my_store;
    /**
     * Row and divider for the store; initData shows them only for main accounts.
     */
    private RelativeLayout rl_my_store;
    private View view_my_store;

    /**
     * Signed-area summary: a count plus at most the first two area names; tapping the container
     * opens the full list.
     */
    private TextView tv_signup_area_num;
    private TextView tv_signup_area_first;
    private TextView tv_signup_area_second;
    private LinearLayout ll_check_signup_agent_area;

    // 修改密码
    private RelativeLayout rl_modify_password;
    // 联系客服
    private RelativeLayout rl_contact_service;
    // 关于超级盟主
    private RelativeLayout rl_about_supermanager;

    // 我的子账号个数
    private TextView tv_sub_account_num;
    /**
     * Sub-account entry; initData hides it for sub-accounts and for main accounts whose subNum
     * parses to zero or less, shows it for a positive count, and otherwise leaves the layout's own
     * visibility.
     */
    private RelativeLayout rl_sub_account;

    // 退出登录
    private TextView tv_logout;

    /**
     * Takes no arguments; every value shown comes from the login detail at initData time.
     */
    public static ServiceProviderMyFragment newInstance() {
        return new ServiceProviderMyFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_service_provider_my;
    }

    @Override
    protected void initView(View view) {
        // Every field bound here is dereferenced by setListener and initData, so this binding must
        // run before either of them.
        tv_text_to_image = view.findViewById(R.id.tv_text_to_image);
        iv_my_head = view.findViewById(R.id.iv_my_head);
        iv_edit_image = view.findViewById(R.id.iv_edit_image);
        tv_uname = view.findViewById(R.id.tv_uname);
        tv_service_provider_type = view.findViewById(R.id.tv_service_provider_type);
        tv_number = view.findViewById(R.id.tv_number);
        tv_belong_branch = view.findViewById(R.id.tv_belong_branch);

        tv_belong_service_provider = view.findViewById(R.id.tv_belong_service_provider);
        rl_belong_service_provider = view.findViewById(R.id.rl_belong_service_provider);
        view_belong_service_provider = view.findViewById(R.id.view_belong_service_provider);

        tv_my_contact_number = view.findViewById(R.id.tv_my_contact_number);

        tv_my_store = view.findViewById(R.id.tv_my_store);
        rl_my_store = view.findViewById(R.id.rl_my_store);
        view_my_store = view.findViewById(R.id.view_my_store);

        tv_signup_area_num = view.findViewById(R.id.tv_signup_area_num);
        tv_signup_area_first = view.findViewById(R.id.tv_signup_area_first);
        tv_signup_area_second = view.findViewById(R.id.tv_signup_area_second);
        ll_check_signup_agent_area = view.findViewById(R.id.ll_check_signup_agent_area);

        rl_modify_password = view.findViewById(R.id.rl_modify_password);
        rl_contact_service = view.findViewById(R.id.rl_contact_service);
        rl_about_supermanager = view.findViewById(R.id.rl_about_supermanager);

        tv_sub_account_num = view.findViewById(R.id.tv_sub_account_num);
        rl_sub_account = view.findViewById(R.id.rl_sub_account);

        tv_logout = view.findViewById(R.id.tv_logout);
    }

    @Override
    protected void setListener() {
        // 更改头像
        iv_edit_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both permissions are needed because the camera path writes its output file under
                // external storage. This only checks them; when either is missing it does not
                // request them and instead offers to open the system settings page.
                if (CheckPermissionUtil.checkPermission("android.permission.CAMERA", context) && CheckPermissionUtil.checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", context)) {
                    showPhotoPopupWindow();
                } else {
                    new AlertDialog.Builder(activity)
                            .setTitle("请去应用权限里面开启拍照权限和存储权限").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // A package: URI passed with ACTION_APPLICATION_DETAILS_SETTINGS opens
                            // this app's own details page, where the user can grant the
                            // permissions by hand.
                            Uri packageURI = Uri.parse("package:" + activity.getPackageName());
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                            startActivity(intent);
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        // Cancel has no action of its own; the dialog simply closes.
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    }).show();
                }
            }
        });

        // 查看签约区域
        ll_check_signup_agent_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // signupArea is only assigned by initData for a main account with a non-empty
                // county list, so for sub-accounts and empty lists the tap does nothing. The cast
                // is needed because Intent has no List overload of putExtra, so the list object
                // itself must be Serializable.
                if (signupArea != null && !signupArea.isEmpty()) {
                    Intent intent = new Intent(context, CheckSignupAreaActivity.class);
                    intent.putExtra("signupArea", (Serializable) signupArea);
                    startActivity(intent);
                }
            }
        });

        // 关于超级盟主
        rl_about_supermanager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AboutSuperManagerActivity.class);
                startActivity(intent);
            }
        });

        // 修改密码
        rl_modify_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ModifyPasswordFirstStepActivity.class);
                startActivity(intent);
            }
        });

        // 联系客服
        rl_contact_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showContactServicePopupWindow();
            }
        });

        // 我的子账号
        rl_sub_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MySubAccountActivity.class);
                startActivity(intent);
            }
        });

        // 退出登录
        tv_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // logout runs only from the confirm action; the first two actions arguments are
                // passed as null.
                PlainAlertDialog dialog = new PlainAlertDialog(activity);
                dialog.title("确认退出当前用户?").actions(null, null, "退出", new PlainAlertDialog.Action() {
                    @Override
                    public boolean onClick(View view) {
                        logout();
                        return true;
                    }
                });
                dialog.show();
            }
        });
    }

    @Override
    protected void initData() {
        // Sub-account layout: shows the owning provider, hides the store, signed-area and
        // sub-account entries, and takes the name and number from the sub-account fields
        // (subSpName, subSpNo) rather than the provider fields.
        if (ManagerApplication.getServiceProviderUserLoginDetail().isSub()) {
            // 所属服务商
            rl_belong_service_provider.setVisibility(View.VISIBLE);
            view_belong_service_provider.setVisibility(View.VISIBLE);

            rl_my_store.setVisibility(View.GONE);
            view_my_store.setVisibility(View.GONE);

            ll_check_signup_agent_area.setVisibility(View.GONE);

            rl_sub_account.setVisibility(View.GONE);

            tv_uname.setText(StringUtils.checkString(ManagerApplication.getServiceProviderUserLoginDetail().subSpName));
            tv_service_provider_type.setText("子账号");
            // The number label is the prefix 编号 followed by the checked value, so a number 1024
            // shows as 编号1024.
            tv_number.setText("编号" + StringUtils.checkString(ManagerApplication.getServiceProviderUserLoginDetail().subSpNo));
            tv_belong_service_provider.setText(StringUtils.checkString(ManagerApplication.getServiceProviderUserLoginDetail().spName, "--"));
        }

        // Main-account layout; the fields written after both branches (avatar, branch, phone) are
        // shared by both account types.
        if (ManagerApplication.getServiceProviderUserLoginDetail().isNotSub()) {
            // 所属服务商
            rl_belong_service_provider.setVisibility(View.GONE);
            view_belong_service_provider.setVisibility(View.GONE);

            rl_my_store.setVisibility(View.VISIBLE);
            view_my_store.setVisibility(View.VISIBLE);

            // This visibility is provisional; the county-list check just below overrides it.
            ll_check_signup_agent_area.setVisibility(View.VISIBLE);

            tv_uname.setText(StringUtils.checkString(ManagerApplication.getServiceProviderUserLoginDetail().spName));
            tv_service_provider_type.setText("服务商");
            tv_number.setText("编号" + StringUtils.checkString(ManagerApplication.getServiceProviderUserLoginDetail().spNo));

            tv_my_store.setText(StringUtils.checkString(ManagerApplication.getServiceProviderUserLoginDetail().storeName, "--"));


            // 签约区域
            if (ManagerApplication.getServiceProviderUserLoginDetail().countyNameList == null || ManagerApplication.getServiceProviderUserLoginDetail().countyNameList.isEmpty()) {
                ll_check_signup_agent_area.setVisibility(View.GONE);
            } else {
                ll_check_signup_agent_area.setVisibility(View.VISIBLE);
                signupArea = ManagerApplication.getServiceProviderUserLoginDetail().countyNameList;
                // With three counties this shows 已签约区域(3)个 and the first two names; the third is
                // only visible on the full-list screen. With exactly one county the second slot is
                // made INVISIBLE rather than GONE, so it keeps its space in the layout.
                tv_signup_area_num.setText("已签约区域(" + signupArea.size() + ")个");
                if (signupArea != null && signupArea.size() >= 2) {
                    tv_signup_area_second.setVisibility(View.VISIBLE);
                    tv_signup_area_first.setText(signupArea.get(0));
                    tv_signup_area_second.setText(signupArea.get(1));
                } else {
                    tv_signup_area_second.setVisibility(View.INVISIBLE);
                    tv_signup_area_first.setText(signupArea.get(0));
                }
            }

            // 子账号
            if(!TextUtils.isEmpty(ManagerApplication.getServiceProviderUserLoginDetail().subNum)) {
                try {
                    if (Integer.parseInt(ManagerApplication.getServiceProviderUserLoginDetail().subNum) > 0) {
                        rl_sub_account.setVisibility(View.VISIBLE);
                        tv_sub_account_num.setText("查看" + ManagerApplication.getServiceProviderUserLoginDetail().subNum + "个子账号");
                    }else {
                        rl_sub_account.setVisibility(View.GONE);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }


        // A non-empty avatar URL is loaded by Glide into the circular image view, with no_pic2
        // shown if loading fails. Otherwise a text avatar is drawn from the sub-account name or
        // the provider name, depending on the account type, and only if that name is non-empty.
        if (!TextUtils.isEmpty(ManagerApplication.getServiceProviderUserLoginDetail().avatar)) {
            tv_text_to_image.setVisibility(View.GONE);
            iv_my_head.setVisibility(View.VISIBLE);
            Glide.with(context).load(ManagerApplication.getServiceProviderUserLoginDetail().avatar).error(R.drawable.no_pic2).transform(new GlideCircleTransform(context)).into(iv_my_head);
        } else {
            tv_text_to_image.setVisibility(View.VISIBLE);
            iv_my_head.setVisibility(View.GONE);
            if (ManagerApplication.getServiceProviderUserLoginDetail().isSub() && !TextUtils.isEmpty(ManagerApplication.getServiceProviderUserLoginDetail().subSpName)) {
                TextToImageUtils.textToImage(tv_text_to_image, ManagerApplication.getServiceProviderUserLoginDetail().subSpName);
            }
            if (ManagerApplication.getServiceProviderUserLoginDetail().isNotSub() && !TextUtils.isEmpty(ManagerApplication.getServiceProviderUserLoginDetail().spName)) {
                TextToImageUtils.textToImage(tv_text_to_image, ManagerApplication.getServiceProviderUserLoginDetail().spName);
            }
        }

        // 所属分公司
        tv_belong_branch.setText(StringUtils.checkString(ManagerApplication.getServiceProviderUserLoginDetail().branchName, "--"));
        // 联系电话
        tv_my_contact_number.setText(StringUtils.checkString(ManagerApplication.getServiceProviderUserLoginDetail().tel, "--"));
    }

    /**
     * County names saved by initData and read by the signed-area tap listener.
     */
    private List<String> signupArea;


    public void showPhotoPopupWindow(){
        // The first child of the activity's content view serves as the anchor for showAtLocation,
        // placing the popup at the bottom of the activity window.
        View parent = ((ViewGroup) getActivity().findViewById(android.R.id.content)).getChildAt(0);
        View view = View.inflate(getActivity(),R.layout.my_setimage,null);
        TextView tvPhoto = view.findViewById(R.id.tv_photo);
        TextView tvMyPhoto = view.findViewById(R.id.tv_myphoto);
        Button btnCancel = view.findViewById(R.id.btn__cancel);
        // Full width, height wrapping the three options.
        final PopupWindow popWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Restores the window alpha that is dimmed to 0.4 below; because it is a dismiss listener,
        // every way of closing the popup undims the window, including the option buttons and
        // Cancel.
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener(){
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp=getActivity().getWindow().getAttributes();
                lp.alpha=1f;
                getActivity().getWindow().setAttributes(lp);
            }
        });
        popWindow.setAnimationStyle(R.style.AnimBottom);
        popWindow.setFocusable(true);
        // Focusable lets the popup take key input such as back; touches outside it do not close
        // it.
        popWindow.setOutsideTouchable(false);
        tvPhoto.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // The file name is the current time in milliseconds under an images folder at the
                // external storage root. mkdir creates only that single folder, which is enough
                // because the storage root already exists.
                String address = Environment.getExternalStorageDirectory() + "/images/"  + System.currentTimeMillis() + ".jpg";
                File file = new File(address);
                if (!file.getParentFile().exists()){
                    file.getParentFile().mkdir();
                }
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    uri = Uri.fromFile(file);
                } else {
                    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // If no camera activity resolves on N or later, uri is not reassigned here and
                    // keeps whatever value it already had.
                    if (takePictureIntent.resolveActivity(context.getPackageManager()) != null) {
                        uri = FileProvider.getUriForFile(context,
                                "com.zensavan.supermanager.fileprovider",
                                file);
                        List<ResolveInfo> resInfoList = context.getPackageManager()
                                .queryIntentActivities(takePictureIntent, PackageManager.MATCH_DEFAULT_ONLY);
                        for (ResolveInfo resolveInfo : resInfoList) {
                            String packageName = resolveInfo.activityInfo.packageName;
                            context.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        }
                    }
                }

                // With EXTRA_OUTPUT set, the camera writes the full image to uri, and the returned
                // intent is not used. onActivityResult reads the uri field instead, so it must not
                // be changed before the result arrives.
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                startActivityForResult(intent, PHOTO_REQUEST_TAKEPHOTO);
                popWindow.dismiss();
            }
        });
        tvMyPhoto.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // ACTION_PICK over the external images collection returns the chosen image's
                // content URI in the result intent's data.
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
                popWindow.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });
        //背景透明度
        popWindow.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        // Dims the host window behind the popup; the dismiss listener sets alpha back to 1.
        lp.alpha = 0.4f;
        getActivity().getWindow().setAttributes(lp);
        // 展示位置
        popWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    /**
     * Camera output location written by showPhotoPopupWindow and read in onActivityResult. The
     * request codes 1 and 2 tell a camera result from a gallery result.
     */
    private Uri uri;
    private static final int PHOTO_REQUEST_TAKEPHOTO = 1;
    private static final int PHOTO_REQUEST_GALLERY = 2;

    /**
     * 显示服务商联系客服的PopupWindow
     */
    public void showContactServicePopupWindow() {
        View parent = View.inflate(getActivity(), R.layout.popupwindow_contact_service, null);
        TextView tv_contact_service = parent.findViewById(R.id.tv_contact_service);
        TextView tv_recommender = parent.findViewById(R.id.tv_recommender);
        Button btnCancel = parent.findViewById(R.id.btn__cancel);
        final PopupWindow popWindow = new PopupWindow(parent, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // The labels show the value returned by formatterStrData(…, 3, 2), while the dial intents
        // below use the unformatted number. The support label is filled only when serviceTel is
        // non-empty; otherwise it keeps the layout's text.
        if (!TextUtils.isEmpty(ManagerApplication.getServiceProviderUserLoginDetail().serviceTel)) {
            tv_contact_service.setText("客服电话 " + DataDesensitizationUtils.formatterStrData(ManagerApplication.getServiceProviderUserLoginDetail().serviceTel, 3, 2));
        }

        // The recommender row is filled only when both the name and the phone are present, giving
        // the name, a space and the formatted phone.
        if (!TextUtils.isEmpty(ManagerApplication.getServiceProviderUserLoginDetail().refereesName) && !TextUtils.isEmpty(ManagerApplication.getServiceProviderUserLoginDetail().refereesTel)) {
            tv_recommender.setText(ManagerApplication.getServiceProviderUserLoginDetail().refereesName + " " + DataDesensitizationUtils.formatterStrData(ManagerApplication.getServiceProviderUserLoginDetail().refereesTel, 3, 2));
        }

        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener(){
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp=getActivity().getWindow().getAttributes();
                lp.alpha=1f;
                getActivity().getWindow().setAttributes(lp);
            }
        });
        // When serviceTel is empty a tap only closes the popup; otherwise a confirmation dialog is
        // shown first, and the popup is closed right after, leaving the dialog independent of it.
        tv_contact_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(ManagerApplication.getServiceProviderUserLoginDetail().serviceTel)) {
                    PlainAlertDialog dialog = new PlainAlertDialog(getActivity());
                    dialog.title("呼叫：" + DataDesensitizationUtils.formatterStrData(ManagerApplication.getServiceProviderUserLoginDetail().serviceTel, 3, 2)).actions(null,
                            null, "呼叫", new PlainAlertDialog.Action() {
                                @Override
                                public boolean onClick(View view) {
                                    try {
                                        // ACTION_DIAL only opens the dialer with the number filled
                                        // in, so no call permission is needed; any exception, for
                                        // example when no dialer exists, is logged and the dialog
                                        // still closes.
                                        Intent intent=new Intent(Intent.ACTION_DIAL);
                                        intent.setData(Uri.parse("tel:"+ManagerApplication.getServiceProviderUserLoginDetail().serviceTel));
                                        getActivity().startActivity(intent);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    return true;
                                }
                            });
                    dialog.show();
                }
                popWindow.dismiss();
            }
        });

        tv_recommender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the label setup above, the tap checks only refereesTel, so it can dial
                // even when refereesName is empty.
                if (!TextUtils.isEmpty(ManagerApplication.getServiceProviderUserLoginDetail().refereesTel)) {
                    PlainAlertDialog dialog = new PlainAlertDialog(getActivity());
                    dialog.title("呼叫：" + DataDesensitizationUtils.formatterStrData(ManagerApplication.getServiceProviderUserLoginDetail().refereesTel, 3, 2)).actions(null,
                            null, "呼叫", new PlainAlertDialog.Action() {
                                @Override
                                public boolean onClick(View view) {
                                    try {
                                        Intent intent=new Intent(Intent.ACTION_DIAL);
                                        intent.setData(Uri.parse("tel:"+ManagerApplication.getServiceProviderUserLoginDetail().refereesTel));
                                        getActivity().startActivity(intent);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    return true;
                                }
                            });
                    dialog.show();
                }

                popWindow.dismiss();
            }
        });

        // 动画效果
        popWindow.setAnimationStyle(R.style.AnimBottom);
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(false);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });
        //背景透明度
        popWindow.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.4f;
        getActivity().getWindow().setAttributes(lp);
        // 展示位置
        popWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 退出登陆
     */
    private void logout(){
        // The progress bar shown here is hidden in showData on every outcome. OptData.readData is
        // given the request in callData and the result handler in showData, and parses the
        // response as BaseBean.
        showProgressBar();
        OptData optData = new OptData<BaseBean>(activity);
        optData.readData(new QueryData<BaseBean>() {
            @Override
            public String callData() {
                HttpNetRequest req = new HttpNetRequest(context);
                Urls.Params params = new Urls.Params();
                // Calls the logout endpoint with no parameters of its own besides those added by
                // prepareParams.
                return req.request(Urls.url_main + "/login/lognOut", Urls.prepareParams(params, context));
            }

            @Override
            public void showData(BaseBean bean) {
                hideProgressBar();
                // A null bean shows a generic failure toast; a bean that is not ok shows the
                // server's message; only an ok bean ends the session through ManagerApplication.
                if (bean != null){
                    if (bean.isok()){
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Cancelled or failed results return here, which also skips the call to
        // super.onActivityResult.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }

        switch (requestCode){
            //拍摄照片
            case PHOTO_REQUEST_TAKEPHOTO:
                // A null uri means no camera output was prepared, so the result is ignored. The
                // path conversion must mirror the URI kind chosen in showPhotoPopupWindow: a file
                // URI below N and a FileProvider URI from N on.
                if (uri != null){
                    String path = "";
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N){
                        path = GetPathUtil.getRealPathFromURI(context, uri);
                    }else {
                        path = GetPathUtil.getFPUriToPath(context, uri);
                    }
                    uploadHead(path);
                }
                break;
            //从相册获取路径
            case PHOTO_REQUEST_GALLERY:
                // The gallery result carries the picked image's URI; the resolved path may be
                // empty, in which case uploadHead returns without doing anything.
                if (data != null){
                    Uri pickedUri = data.getData();
                    String path = GetPathUtil.getRealPathFromUri(context, pickedUri);
                    uploadHead(path);
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Subscription of the most recent uploadHead call, kept so onDestroyView can cancel it.
     */
    Disposable disposable;

    /**
     * 头像上传，先压缩再上传
     */
    private void uploadHead(String path) {
        // The list holds at most one file; an empty path returns before the progress bar is shown,
        // so no hide is needed on that path.
        final List<File> files2 = new ArrayList<>();
        if (!TextUtils.isEmpty(path)) {
            files2.add(new File(path));
        }
        if (files2.isEmpty()) {
            return;
        }
        showProgressBar();
        // The stream holds at most one file. Compression and the blocking OSS upload both run on
        // the io scheduler. observeOn only moves the ignored toList result and an error. The
        // upload's own success or failure messages are therefore posted through mHandler.
        disposable = Observable.fromIterable(files2).subscribeOn(Schedulers.io())
                .map(new Function<File, File>() {
                    @Override
                    public File apply(File file) throws Exception {
                        // Luban's get() compresses synchronously and returns a new file. This is
                        // why it must stay off the main thread. An exception thrown here skips the
                        // upload and reaches the error consumer, which hides the progress bar and
                        // shows the failure toast.
                        return Luban.with(getContext()).get(file.getAbsolutePath());
                    }
                }).doOnNext(new Consumer<File>() {
                    @Override
                    public void accept(final File file) throws Exception {
                        // The object key is a generated name plus .jpg, written into a fixed
                        // bucket. The file is read fully into a byte array, and putObject blocks
                        // until the upload finishes, which is why this runs on the io scheduler.
                        final String key = OSSImageUtil.GetNewFileName() + ".jpg";
                        PutObjectRequest put = new PutObjectRequest("hsm-formal", key, OSSImageUtil.File2byte(file));
                        try {
                            OSSImageUtil instance = new OSSImageUtil(getContext());
                            PutObjectResult putObjectResult = instance.initOssIntance().putObject(put);
                            // A non-empty ETag counts as success. The public URL is built from the
                            // bucket host plus the key and passed to imageToServer on the
                            // handler's thread, and the progress bar stays up until
                            // imageToServer's showData hides it.
                            if (!TextUtils.isEmpty(putObjectResult.getETag())) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        String imageurl = "http://hsm-formal.oss-cn-hangzhou.aliyuncs.com/" + key;
                                        imageToServer(imageurl);
                                    }
                                });

                            } else {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        hideProgressBar();
                                        ShowUtil.showToast(getContext(), "头像上传失败");
                                    }
                                });
                            }

                        } catch (ClientException e) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    hideProgressBar();
                                    ShowUtil.showToast(getContext(), "头像上传失败");
                                }
                            });
                        } catch (ServiceException e) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    hideProgressBar();
                                    ShowUtil.showToast(getContext(), "头像上传失败");
                                }
                            });
                        }
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .toList()
                .subscribe(new Consumer<List<File>>() {
                    // The result list carries nothing of use: success is handled inside doOnNext,
                    // and this consumer exists only so the subscription has an error consumer.
                    @Override
                    public void accept(List<File> files) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideProgressBar();
                        ShowUtil.showToast(getContext(), "头像上传失败");
                    }
                });

    }


    /**
     * A Handler made with no arguments posts to the looper of the thread that created the
     * fragment; the upload callbacks touch views, so that thread must be the main thread.
     */
    private Handler mHandler = new Handler();

    @Override
    public void onDestroyView() {
        // Disposing stops any further steps of the upload stream, and removing the handler's
        // callbacks drops queued result runnables, so neither touches views after they are
        // destroyed.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }


    /**
     * 提交图片数据到后台
     */
    public void imageToServer(final String imageurl) {
        // Sends the uploaded image URL as imgurl to the avatar-update endpoint. Only an ok
        // response swaps the text avatar for the image view and loads the new URL with the circle
        // transform; a response that is not ok shows the server message, and a null response shows
        // a failure toast. The progress bar from uploadHead is hidden here on every outcome.
        OptData optData = new OptData<ModifyHeadBean>(activity);
        optData.readData(new QueryData<ModifyHeadBean>() {
            @Override
            public String callData() {
                HttpNetRequest req = new HttpNetRequest(context);
                Urls.Params params = new Urls.Params();
                params.add("imgurl", imageurl);
                return req.request(Urls.url_main + "/login/updUserAvatar", Urls.prepareParams(params, context));
            }

            @Override
            public void showData(ModifyHeadBean optDataBean) {
                hideProgressBar();
                if (optDataBean != null) {
                    if (optDataBean.isok()) {
                        iv_my_head.setVisibility(View.VISIBLE);
                        tv_text_to_image.setVisibility(View.GONE);
                        Glide.with(context).load(imageurl).transform(new GlideCircleTransform(context)).into(iv_my_head);

                    } else {
                        ShowUtil.showToast(context, optDataBean.getMsg());
                    }
                } else {
                    ShowUtil.showToast(context, "头像修改失败");
                }
            }
        }, ModifyHeadBean.class);
    }
}
