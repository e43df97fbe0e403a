/*
 * Runs the member-shop registration form: it collects the legal person, phone, SMS code, company,
 * business scope, region, street, address, licence photo and licence number, then posts them in
 * submitData. Every server call goes through OptData.readData with a QueryData, whose callData
 * builds the request and whose showData handles the parsed bean. Shared state links the steps.
 * jyfwList and jiedaoList cache the pick lists, and jingyingCode and jiedaoCode hold the chosen
 * codes. The region ids live as tags on the province, city and county labels, and imagelist holds
 * the uploaded licence URL. A licence photo goes from the camera or gallery through
 * onActivityResult to a background upload, and handler reports the result back to the screen.
 */
package com.zensavan.supermanager.homepage.registvipshop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.zensavan.common.base.BaseBean;
import com.example.estewardslib.util.Header;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.example.estewardslib.util.Util;
import com.zensavan.supermanager.BaseManagerActivity;
import com.zensavan.common.ManagerApplication;
import com.example.estewardslib.util.OptData;
import com.zensavan.supermanager.R;
import com.zensavan.common.activity.ImageShowActivity;
import com.zensavan.supermanager.homepage.registvipshop.adapter.JiedaoAdapter;
import com.zensavan.supermanager.homepage.registvipshop.adapter.JingyingfanweiAdapter;
import com.zensavan.supermanager.homepage.registvipshop.bean.JingyingFanwei;
import com.zensavan.supermanager.homepage.registvipshop.bean.JingyingFanweiListBean;
import com.zensavan.common.bean.MyAddressAreaDataBean;
import com.zensavan.common.bean.MyAddressAreaDataItem;
import com.zensavan.supermanager.url.Urls;
import com.zensavan.supermanager.util.MyCountTimer;
import com.zensavan.supermanager.util.WheelView;
import com.zensavan.supermanager.util.uploadimage.GetPathUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * 会员店注册
 */
public class RegistvipshopActivity extends BaseManagerActivity implements OnClickListener {
    /**
     * Title bar helper, created and titled in initView.
     */
    private Header header;

    /**
     * Input fields. Their text is trimmed before each emptiness check and before it is sent, so a
     * field of only spaces counts as empty.
     */
    private EditText et_farenname, et_farentel, et_inputyanzhengma, et_gongsiname, et_detailaddress, et_yingyezhizhaonum;
    private CheckBox ck_customer_agree;
    private ImageView iv_uploadyingyezhizhao;
    private RelativeLayout rl_jingyingfanwei, rl_suozaijiedao;
    private LinearLayout ll_select_address;
    /**
     * Display labels. The tags on tv_suozai_sheng, tv_suozai_shi and tv_suozai_qu hold the chosen
     * region ids. submitData sends those tags, and the region popup uses them as default
     * selections the next time it opens.
     */
    private TextView tv_getyanzhengma, tv_guishuplatcompany, tv_guishukehujingli, tv_jingyingfanwei, tv_suozai_sheng, tv_suozai_shi,
            tv_suozai_qu, tv_suozaijiedao, modify_yingyezhizhao, tv_servicetiaokuan, tv_submit;
    /**
     * Request codes that onActivityResult uses to tell a camera result from a gallery result.
     */
    private static final int PHOTO_REQUEST_TAKEPHOTO = 1;// 拍照
    private static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
    /**
     * Null until the first successful upload. Each later success replaces it with a new
     * one-element list holding the image URL. A non-empty list makes a tap on the image open the
     * viewer instead of the picker, and submit requires it.
     */
    private ArrayList<String> imagelist;
    /**
     * Prefix joined to the uploaded object key to form the image URL stored in imagelist.
     */
    private String domainname = "http://static.shopapp.example/";
    /**
     * Set in the camera branch of onActivityResult and read by the upload thread it starts.
     */
    File file;
    /**
     * 存放照片的文件夹
     */
    private String path = Environment.getExternalStorageDirectory() + "//shangchuan//image";
    /**
     * 照片名字
     */
    private String fileName;
    /**
     * Assigned only when the region popup opens. getArea fills them from its callbacks, so getArea
     * must not run before showsuozaidiqupopwindow has bound them.
     */
    private WheelView wv_myaddress_sheng, wv_myaddress_shi, wv_myaddress_qu;
    /**
     * Replaced on every street fetch. The popup's list positions index straight into it.
     */
    private ArrayList<MyAddressAreaDataItem> jiedaoList;//街道数据

    /**
     * 街道编号
     */
    private String jiedaoCode = "";
    /**
     * 经营范围编号
     */
    private String jingyingCode = "";

    /**
     * Fetched once and then reused. onClick opens the popup directly while this list is non-empty.
     */
    private ArrayList<JingyingFanwei> jyfwList;//经营范围list

    /**
     * Looks up every widget the form uses. The listener, popup and submit code all dereference
     * these fields without null checks.
     */
    @Override
    protected void initView() {
        header = new Header(this, this);
        header.initNaviBar("会员店注册");
        et_farenname = (EditText) findViewById(R.id.et_farenname);
        // The phone input is found under the id tv_farentel, even though it is used as an
        // EditText.
        et_farentel = (EditText) findViewById(R.id.tv_farentel);
        et_inputyanzhengma = (EditText) findViewById(R.id.et_inputyanzhengma);
        et_gongsiname = (EditText) findViewById(R.id.et_gongsiname);
        et_detailaddress = (EditText) findViewById(R.id.et_detailaddress);
        et_yingyezhizhaonum = (EditText) findViewById(R.id.et_yingyezhizhaonum);
        iv_uploadyingyezhizhao = (ImageView) findViewById(R.id.iv_uploadyingyezhizhao);
        tv_guishuplatcompany = (TextView) findViewById(R.id.tv_guishuplatcompany);
        tv_guishukehujingli = (TextView) findViewById(R.id.tv_guishukehujingli);
        tv_getyanzhengma = (TextView) findViewById(R.id.tv_getyanzhengma);
        tv_jingyingfanwei = (TextView) findViewById(R.id.tv_jingyingfanwei);
        tv_suozaijiedao = (TextView) findViewById(R.id.tv_suozaijiedao);
        modify_yingyezhizhao = (TextView) findViewById(R.id.modify_yingyezhizhao);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        rl_jingyingfanwei = (RelativeLayout) findViewById(R.id.rl_jingyingfanwei);
        ll_select_address = (LinearLayout) findViewById(R.id.ll_select_address);
        rl_suozaijiedao = (RelativeLayout) findViewById(R.id.rl_suozaijiedao);
        tv_suozai_sheng = (TextView) findViewById(R.id.tv_suozai_sheng);
        tv_suozai_shi = (TextView) findViewById(R.id.tv_suozai_shi);
        tv_suozai_qu = (TextView) findViewById(R.id.tv_suozai_qu);
        ck_customer_agree = (CheckBox) findViewById(R.id.ck_customer_agree);
        tv_servicetiaokuan = (TextView) findViewById(R.id.tv_servicetiaokuan);
    }

    /**
     * Layout inflated for this screen by the base activity.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_registvipshop;
    }

    /**
     * Sends every clickable control to onClick and adds blur checks to the phone and company
     * fields.
     */
    @Override
    protected void setListener() {
        iv_uploadyingyezhizhao.setOnClickListener(this);
        rl_jingyingfanwei.setOnClickListener(this);
        ll_select_address.setOnClickListener(this);
        rl_suozaijiedao.setOnClickListener(this);
        tv_getyanzhengma.setOnClickListener(this);
        modify_yingyezhizhao.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        tv_servicetiaokuan.setOnClickListener(this);
        // When the phone field loses focus, empty text only shows a prompt. Exactly 11 characters
        // triggers a server check. Any other length shows a toast and clears the field. Only the
        // length is tested: "1380013800" has 10 characters and is cleared, while 11 letters would
        // be sent to the check.
        et_farentel.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                //失去焦点
                if (!hasFocus) {
                    if (et_farentel.getText().toString().trim().equals("")) {
                        ShowUtil.showToast(RegistvipshopActivity.this, "请输入11位手机号码");
                    } else if (et_farentel.getText().toString().trim().length() == 11) {
                        checkTelAndCompanyName(et_farentel.getText().toString().trim(), "");
                    } else {
                        ShowUtil.showToast(RegistvipshopActivity.this, "手机号码不合法");
                        et_farentel.setText("");
                    }
                }
            }
        });
        // When the company field loses focus and is not empty, its name is checked on the server.
        // Empty text only shows a prompt.
        et_gongsiname.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                //失去焦点
                if (!hasFocus) {
                    if (et_gongsiname.getText().toString().trim().equals("")) {
                        ShowUtil.showToast(RegistvipshopActivity.this, "请输入公司名称");
                    } else {
                        // The phone is passed as "", so the request carries a blank
                        // artificialPersonMobile next to the company name.
                        checkTelAndCompanyName("", et_gongsiname.getText().toString().trim());
                    }
                }
            }
        });

    }

    /**
     * 监测手机号是否已经注册或者公司名称是否已经被使用过
     *
     * @param tel         手机号
     * @param companyname 公司名称
     */
    public void checkTelAndCompanyName(final String tel, final String companyname) {
        // Feedback appears only when the response is non-null and not ok, and then it shows the
        // server message. This check never blocks submit.
        OptData<BaseBean> od = new OptData<BaseBean>(this);
        od.readData(new QueryData<BaseBean>() {

            @Override
            public String callData() {
                HttpNetRequest request = new HttpNetRequest(context);
                Map<String, Object> values = new HashMap<String, Object>();
                // Both keys are always sent, and the side not being checked is an empty string.
                values.put("artificialPersonMobile", tel);
                values.put("companyName", companyname);
                return request.connects(Urls.url_main + "/organizationRegister/check", Urls.setdatas(values, RegistvipshopActivity.this));
            }

            @Override
            public void showData(BaseBean t) {
                if (t != null) {
                    if (!t.isok()) {
                        ShowUtil.showToast(RegistvipshopActivity.this, t.getMsg());
                    }
                }
            }
        }, BaseBean.class);
    }


    /**
     * Fills the owning company and the account manager from the logged-in user. If loginUser or a
     * field is null, that label keeps its layout text, and submit stops while that text is empty.
     */
    @Override
    protected void initData() {
        if (ManagerApplication.loginUser != null && ManagerApplication.loginUser.empCompanyName != null) {
            tv_guishuplatcompany.setText(ManagerApplication.loginUser.empCompanyName + "");
        }
        if (ManagerApplication.loginUser != null && ManagerApplication.loginUser.uname != null) {
            tv_guishukehujingli.setText(ManagerApplication.loginUser.uname + "");
        }
    }

    /**
     * 压入拍照和从相册中选择的popwindow
     */
    public void showphotopopwindow() {
        // The first child of the content view is the anchor for showAtLocation.
        View parent = ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
        View popView = View.inflate(this, R.layout.my_setimage, null);
        TextView tv_photo = (TextView) popView.findViewById(R.id.tv_photo);
        TextView tv_myphoto = (TextView) popView.findViewById(R.id.tv_myphoto);
        Button btn_cancle = (Button) popView.findViewById(R.id.btn__cancel);
        // Full-width popup that wraps its content. It is shown at the bottom of the screen below.
        final PopupWindow popWindow = new PopupWindow(popView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Each way of closing the popup ends here, so the window dimming from below is always
        // undone.
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        popWindow.setAnimationStyle(R.style.AnimBottom);
        // The popup is focusable so it takes key input, and outside touches are disabled so only
        // its buttons close it.
        popWindow.setFocusable(true);
        // 设置不允许在外点击消失
        popWindow.setOutsideTouchable(false);
        tv_photo.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Makes sure the photo folder exists before the camera is asked to write into it.
                File file = new File(path);
                if (!file.exists()) {
                    file.mkdirs();
                }
                // The name is kept in a field because onActivityResult rebuilds the same file path
                // from it once the camera returns.
                fileName = System.currentTimeMillis() + ".jpg";
                // 调用系统的拍照功能
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // EXTRA_OUTPUT makes the camera write the full image to this file instead of
                // returning a thumbnail. From Android 7 a file:// address may not leave the app
                // (FileUriExposedException), so the app's FileProvider hands the camera a content
                // address with write access.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(RegistvipshopActivity.this,
                        "com.zensavan.supermanager.fileprovider", new File(path + fileName)));
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                // With EXTRA_OUTPUT the image is already in the file, so the result handler finds
                // it through path and fileName, not through the returned Intent.
                startActivityForResult(intent, PHOTO_REQUEST_TAKEPHOTO);
                popWindow.dismiss();
            }
        });
        tv_myphoto.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens an image picker over external media. The chosen image's Uri comes back as
                // data.getData() in the gallery branch of onActivityResult.
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                intent.putExtra("return-data", true);
                startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
                popWindow.dismiss();
            }
        });
        btn_cancle.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                popWindow.dismiss();
            }
        });
        // A fully transparent background, so only the inflated layout is visible.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置BackgroundDrawable
        popWindow.setBackgroundDrawable(dw);
        // Dims the activity window to 40% while the popup is open. onDismiss puts it back to 1.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        popWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }

    /**
     * 经营范围弹窗
     */
    public void showjingyingfanweipopwindow() {
        // Lists the cached business scopes. A tap fills the label and jingyingCode.
        View parent = ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
        View popView = View.inflate(this, R.layout.pop_jingyingfanwei, null);
        ListView lv_jingyingfanwei = (ListView) popView.findViewById(R.id.lv_jinyingfanwei);
        TextView tv_cancle_jingyingfanwei = (TextView) popView.findViewById(R.id.tv_cancle_jingyingfanwei);
        final PopupWindow popWindow = new PopupWindow(popView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        // The adapter is set only for a non-empty list. Both callers open this popup only after
        // jyfwList has data, so the empty case just shows a blank list.
        if (jyfwList != null && jyfwList.size() > 0) {
            JingyingfanweiAdapter adapter = new JingyingfanweiAdapter(this, jyfwList);
            lv_jingyingfanwei.setAdapter(adapter);
        }
        // The adapter was built on the same jyfwList, so position indexes it directly. The name
        // goes to the label and the value goes to jingyingCode, which submitData sends as
        // businessScope.
        lv_jingyingfanwei.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tv_jingyingfanwei.setText(jyfwList.get(position).getName());
                jingyingCode = jyfwList.get(position).getValue();
                popWindow.dismiss();
            }
        });

        tv_cancle_jingyingfanwei.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                popWindow.dismiss();
            }
        });
        popWindow.setAnimationStyle(R.style.AnimBottom);
        popWindow.setFocusable(true);
        // 设置不允许在外点击消失
        popWindow.setOutsideTouchable(false);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置BackgroundDrawable
        popWindow.setBackgroundDrawable(dw);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        popWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 所在街道
     */
    public void showsuozaijiedaopopwindow() {
        // Lists the streets of the chosen county from jiedaoList.
        View parent = ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
        View popView = View.inflate(this, R.layout.pop_suozaijiedao, null);
        ListView lv_suozaijiedao = (ListView) popView.findViewById(R.id.lv_suozaijiedao);
        TextView tv_cancle_suozaijiedao = (TextView) popView.findViewById(R.id.tv_cancle_suozaijiedao);
        final PopupWindow popWindow = new PopupWindow(popView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        // Built only for a non-empty list. getJiedaoData opens this popup only after storing a
        // non-empty list.
        if (jiedaoList != null && jiedaoList.size() > 0) {
            JiedaoAdapter adapter = new JiedaoAdapter(this, jiedaoList);
            lv_suozaijiedao.setAdapter(adapter);
        }
        // The code is turned into a string. submitData sends it as locationTown only when it is
        // non-empty, so nothing is sent until a street is picked.
        lv_suozaijiedao.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tv_suozaijiedao.setText(jiedaoList.get(position).name);
                jiedaoCode = jiedaoList.get(position).code + "";
                popWindow.dismiss();
            }
        });

        tv_cancle_suozaijiedao.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                popWindow.dismiss();
            }
        });
        popWindow.setAnimationStyle(R.style.AnimBottom);
        popWindow.setFocusable(true);
        // 设置不允许在外点击消失
        popWindow.setOutsideTouchable(false);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置BackgroundDrawable
        popWindow.setBackgroundDrawable(dw);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        popWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 所在地区
     */
    public void showsuozaidiqupopwindow() {
        // Region picker with three wheels. The popup is shown first, and its wheels are filled
        // later as each getArea response arrives.
        View parent = ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
        View popView = View.inflate(this, R.layout.pop_suozaidiqu, null);
        final PopupWindow popWindow = new PopupWindow(popView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        popWindow.setAnimationStyle(R.style.AnimBottom);
        popWindow.setFocusable(true);
        // 设置不允许在外点击消失
        popWindow.setOutsideTouchable(false);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置BackgroundDrawable
        popWindow.setBackgroundDrawable(dw);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        popWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // 展示地址
        wv_myaddress_sheng = (WheelView) popView.findViewById(R.id.wv_myaddress_sheng);
        // Kept in fields so the getArea callbacks can fill each wheel by its view id.
        wv_myaddress_shi = (WheelView) popView.findViewById(R.id.wv_myaddress_shi);
        wv_myaddress_qu = (WheelView) popView.findViewById(R.id.wv_myaddress_qu);
        // Confirm copies the text and region id of each wheel into the labels and their tags. The
        // tags are what submit sends and what the next opening uses as defaults.
        popView.findViewById(R.id.tv_myaddress_submit).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // 确定地址
                tv_suozai_sheng.setText(wv_myaddress_sheng.getSelectedText());
                tv_suozai_sheng.setTag(wv_myaddress_sheng.getSelectedRegionid());
                tv_suozai_shi.setText(wv_myaddress_shi.getSelectedText());
                tv_suozai_shi.setTag(wv_myaddress_shi.getSelectedRegionid());
                tv_suozai_qu.setText(wv_myaddress_qu.getSelectedText());
                tv_suozai_qu.setTag(wv_myaddress_qu.getSelectedRegionid());

                if (popWindow.isShowing()) {
                    popWindow.dismiss();
                }
            }
        });
        // Close only dismisses the popup.
        popView.findViewById(R.id.tv_myaddress_close).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // 关闭地址
                if (popWindow.isShowing()) {
                    popWindow.dismiss();
                }
            }
        });
        // Loads provinces, because pid 1 sends no code. Each wheel's default is the id confirmed
        // earlier, taken from its label's tag, or else the wheel's current selection. The province
        // response also chains a city load, and the city response a county load. So the city and
        // county wheels can be requested more than once here, and whichever response arrives last
        // sets each wheel.
        getArea(1, R.id.wv_myaddress_sheng,
                tv_suozai_sheng.getTag() != null ? (Integer) tv_suozai_sheng.getTag() : wv_myaddress_sheng.getSelectedRegionid());
        getArea(wv_myaddress_sheng.getSelectedRegionid(), R.id.wv_myaddress_shi,
                tv_suozai_shi.getTag() != null ? (Integer) tv_suozai_shi.getTag() : wv_myaddress_shi.getSelectedRegionid());
        getArea(wv_myaddress_shi.getSelectedRegionid(), R.id.wv_myaddress_qu,
                tv_suozai_qu.getTag() != null ? (Integer) tv_suozai_qu.getTag() : wv_myaddress_qu.getSelectedRegionid());
        // After the province wheel settles, cities are reloaded for the new province with the city
        // wheel's current id as the default. That city response then chains the county reload.
        wv_myaddress_sheng.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void selecting(int id, String text) {

            }

            @Override
            public void endSelect(int id, String text) {
                Log.i("Myadddress edit ->", "id :" + id + " text :" + text);
                // Scrolling a wheel leaves the tags alone until confirm, so closing with
                // tv_myaddress_close keeps the labels and their tags together.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getArea(wv_myaddress_sheng.getSelectedRegionid(), R.id.wv_myaddress_shi, wv_myaddress_shi.getSelectedRegionid());
                    }
                });
            }
        });
        // After the city wheel settles, counties are reloaded for the newly selected city.
        wv_myaddress_shi.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void selecting(int id, String text) {

            }

            @Override
            public void endSelect(int id, String text) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getArea(wv_myaddress_shi.getSelectedRegionid(), R.id.wv_myaddress_qu, wv_myaddress_qu.getSelectedRegionid());
                    }
                });
            }
        });
    }

    /**
     * Loads the child regions of pid into the wheel chosen by rId and preselects areaId. A pid of
     * 1 or -1 sends no code, so provinces come back. Any other pid is sent as code, so for example
     * a city id returns its counties. pid must not be null, because the comparison below unboxes
     * it.
     */
    public void getArea(final Integer pid, final int rId, final Integer areaId) {
        // The progress bar is shown on every call. showData hides it first, whatever the response
        // holds.
        showProgressBar();
        OptData<MyAddressAreaDataBean> od = new OptData<MyAddressAreaDataBean>(this);
        od.readData(new QueryData<MyAddressAreaDataBean>() {

            // code 为上级区域编号，不传则获取省
            @Override
            public String callData() {
                HttpNetRequest request = new HttpNetRequest(context);
                Map<String, Object> values = new HashMap<String, Object>();
                if (pid != 1 && pid != -1) {
                    values.put("code", pid);
                }
                return request.connects(Urls.url_main + "/organizationRegister/baseAddress", Urls.setdatas(values, RegistvipshopActivity.this));
            }

            @Override
            public void showData(MyAddressAreaDataBean t) {
                hideProgressBar();
                // A null bean changes nothing. A failed bean shows the server message. An ok bean
                // with no items leaves the wheel holding its old items.
                if (t != null) {
                    if (t.isok()) {
                        if (t.getData() != null) {
                            ArrayList<MyAddressAreaDataItem> itemList = t.getData();
                            if (itemList != null && itemList.size() > 0) {
                                switch (rId) {
                                    case R.id.wv_myaddress_sheng:
                                        wv_myaddress_sheng.setData(itemList);
                                        // The default is set only for a non-null areaId. Otherwise
                                        // the wheel keeps its own selection.
                                        if (areaId != null) {
                                            wv_myaddress_sheng.setDefaultRegionid(areaId);// 设置默认的区域id 这里获取正确的区域Id
                                        }
                                        // When an item's code matches areaId, its name and code go
                                        // straight into the province label and tag. The label then
                                        // shows the default without pressing confirm.
                                        for (MyAddressAreaDataItem it : itemList) {
                                            System.out.println(it.code);
                                            System.out.println(areaId);
                                            if (it.code.equals(areaId)) {
                                                System.out.println(areaId);
                                                tv_suozai_sheng.setText(it.name);
                                                tv_suozai_sheng.setTag(it.code);
                                            }
                                        }
                                        // Provinces are loaded, so the city load is chained for
                                        // the province now selected. It prefers a confirmed city
                                        // tag over the wheel's selection.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                getArea(wv_myaddress_sheng.getSelectedRegionid(), R.id.wv_myaddress_shi,
                                                        tv_suozai_shi.getTag() != null ? (Integer) tv_suozai_shi.getTag()
                                                                : wv_myaddress_shi.getSelectedRegionid());
                                            }
                                        });
                                        break;
                                    case R.id.wv_myaddress_shi:
                                        // Same as the province case for the city wheel and label.
                                        wv_myaddress_shi.setData(itemList);
                                        if (areaId != null) {
                                            wv_myaddress_shi.setDefaultRegionid(areaId);
                                        }
                                        for (MyAddressAreaDataItem it : itemList) {
                                            if (it.code.equals(areaId)) {
                                                System.out.println(areaId);
                                                tv_suozai_shi.setText(it.name);
                                                tv_suozai_shi.setTag(it.code);
                                            }
                                        }
                                        // Cities are loaded, so the county load is chained for the
                                        // city now selected, preferring a confirmed county tag.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                getArea(wv_myaddress_shi.getSelectedRegionid(), R.id.wv_myaddress_qu,
                                                        tv_suozai_qu.getTag() != null ? (Integer) tv_suozai_qu.getTag()
                                                                : wv_myaddress_qu.getSelectedRegionid());
                                            }
                                        });
                                        break;
                                    case R.id.wv_myaddress_qu:
                                        // County is the last wheel level and chains nothing.
                                        // Streets are fetched only on demand through
                                        // getJiedaoData.
                                        wv_myaddress_qu.setData(itemList);
                                        if (areaId != null) {
                                            wv_myaddress_qu.setDefaultRegionid(areaId);
                                        }
                                        for (MyAddressAreaDataItem it : itemList) {
                                            if (it.code.equals(areaId)) {
                                                System.out.println(areaId);
                                                tv_suozai_qu.setText(it.name);
                                                tv_suozai_qu.setTag(it.code);
                                            }
                                        }
                                        break;
                                }
                            }
                        }
                    } else {
                        ShowUtil.showToast(RegistvipshopActivity.this, t.getMsg());
                    }
                }
            }
        }, MyAddressAreaDataBean.class);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatches on the request code set when the camera or gallery was launched.
        switch (requestCode) {
            case PHOTO_REQUEST_TAKEPHOTO:// 拍照成功
                // A cancelled capture uploads nothing.
                if (resultCode == RESULT_OK) {
                    // Without a network the photo stays on disk and nothing is uploaded, and no
                    // message is shown.
                    if (Util.isNet(RegistvipshopActivity.this)) {
                        showProgressBar();
                        ShowUtil.showToast(RegistvipshopActivity.this, "正在上传，请稍等...");
                        // Rebuilds the photo file from the folder and the name chosen before
                        // launching the camera.
                        file = new File(path + fileName);
                        if (file != null) {
                            // putObject blocks until the upload finishes, so it runs on a new
                            // thread. The result comes back to the UI through handler.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    uploadtoaliyun(file.getPath());
                                }
                            }).start();
                        }

                    }
                }
                break;
            // Unlike the camera branch, there is no result-code check, network check or progress
            // bar here. A pick that returns no data does nothing.
            case PHOTO_REQUEST_GALLERY:// 访问相册成功
                if (data != null) {
                    Uri selectedImage = data.getData();

                    // The file path is resolved by GetPathUtil. A null path uploads nothing.
                    final String picturePath = GetPathUtil.getRealPathFromURI(context, selectedImage);
                    if (picturePath != null) {

                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                uploadtoaliyun(picturePath);
                            }
                        }).start();
                    }
                }
                break;
        }
        // Passed on to the base class after local handling, whatever the request code.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 上传文件到阿里云
     *
     * @param path
     */
    public void uploadtoaliyun(String path) {
        // Object key: a 14-digit local timestamp, "_", a random number from 0 to 9999, then
        // ".jpg". Two uploads in the same second differ only by that random part.
        String key = GetNewFileName() + ".jpg";
        // Names the target bucket, the object key and the local file to read.
        PutObjectRequest put = new PutObjectRequest("zeustest", key, path);
        // Result code for handler: 1 for success, 2 for a client-side failure, 3 for a
        // service-side failure.
        final Message msg = new Message();
        try {
            // Synchronous upload through the OSS client that the application object supplies.
            PutObjectResult putResult = ManagerApplication.getApplication().initAliyunZhongtai().putObject(put);
            // A non-empty ETag counts as success. imagelist then becomes a single-URL list made
            // from domainname and the key.
            if (!TextUtils.isEmpty(putResult.getETag())) {
                imagelist = new ArrayList<>();
                imagelist.add(domainname + key);
                msg.what = 1;
                handler.sendMessage(msg);
            }
        } catch (ClientException e) {
            e.printStackTrace();
            msg.what = 2;
            handler.sendMessage(msg);
        } catch (ServiceException e) {
            msg.what = 3;
            handler.sendMessage(msg);
        }
    }

    /**
     * Created with the default constructor on the thread that builds the activity, so it handles
     * upload results on the main thread where views may be touched.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    Toast.makeText(RegistvipshopActivity.this, "营业执照上传成功", 2000).show();
                    // The OSS process parameter asks for a padded 200×200 copy for the thumbnail
                    // only. imagelist keeps the plain URL for the viewer and for submit.
                    ImageLoader.getInstance().displayImage(imagelist.get(0) + "?x-oss-process=image/resize,m_pad,w_200,h_200", iv_uploadyingyezhizhao);
                    // Shown after an upload because a tap on the image now opens the viewer. This
                    // link is then the way to pick a new photo.
                    modify_yingyezhizhao.setVisibility(View.VISIBLE);
                    hideProgressBar();
                    break;
                case 2:
                    Toast.makeText(RegistvipshopActivity.this, "营业执照上传失败", 2000).show();
                    hideProgressBar();
                    break;
                case 3:
                    Toast.makeText(RegistvipshopActivity.this, "营业执照上传失败", 2000).show();
                    hideProgressBar();
                    break;

            }
        }
    };

    /**
     * 组装key
     *
     * @return
     */
    public static String GetNewFileName() {
        // A new SimpleDateFormat on each call, because upload threads call this concurrently and
        // SimpleDateFormat instances are not thread-safe.
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
        return df.format(new Date()) + "_" + new Random().nextInt(10000);
    }

    //    把bitmap 转为字节
    public byte[] Bitmap2Bytes(Bitmap bm) {
        // Encodes the bitmap as PNG, which is lossless, so the quality value of 100 has no effect
        // on the bytes.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }


    /**
     * Fetches the business-scope list with no parameters. A non-empty result is cached in jyfwList
     * and opens the popup. An empty result gives a toast, and a failed one shows the server
     * message.
     */
    public void getJingingListData() {
        OptData<JingyingFanweiListBean> od = new OptData<JingyingFanweiListBean>(this);
        od.readData(new QueryData<JingyingFanweiListBean>() {
            @Override
            public void showData(JingyingFanweiListBean t) {
                if (t != null) {
                    if (t.isok()) {
                        if (t.getData() != null && t.getData().size() > 0) {
                            jyfwList = t.getData();
                            showjingyingfanweipopwindow();
                        } else {
                            ShowUtil.showToast(RegistvipshopActivity.this, "亲,暂无经营范围数据");
                        }
                    } else {
                        ShowUtil.showToast(RegistvipshopActivity.this, t.getMsg());
                    }
                }
            }

            @Override
            public String callData() {
                HttpNetRequest request = new HttpNetRequest(context);
                Map<String, Object> values = new HashMap<String, Object>();
                return request.connects(Urls.url_main + "/organizationRegister/businessScope", Urls.setdatas(values, RegistvipshopActivity.this));
            }
        }, JingyingFanweiListBean.class);
    }

    /**
     * Single click handler for every control wired in setListener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only emptiness is checked here. A length other than 11 has already been cleared by
            // the phone field's blur check.
            case R.id.tv_getyanzhengma:
                //手机号为空不允许获取验证码
                if (et_farentel.getText().toString().trim().equals("")) {
                    ShowUtil.showToast(RegistvipshopActivity.this, "手机号码不能为空");
                } else {
                    getYanZhengMa();
                }
                break;
            case R.id.rl_jingyingfanwei:
                // Uses the cached list if there is one. Otherwise getJingingListData fetches it
                // and opens the popup once it arrives.
                if (jyfwList != null && jyfwList.size() > 0) {
                    showjingyingfanweipopwindow();
                } else {
                    getJingingListData();
                }
                break;
            case R.id.ll_select_address:
                showsuozaidiqupopwindow();
                break;
            case R.id.rl_suozaijiedao:
                // Streets need a county id in the county label's tag. A tag of -1 is treated the
                // same as no county.
                if (tv_suozai_qu.getTag() != null && (Integer) tv_suozai_qu.getTag() != -1) {
                    getJiedaoData((Integer) tv_suozai_qu.getTag());
                } else {
                    ShowUtil.showToast(RegistvipshopActivity.this, "请选择所在地区");
                }
                break;
            case R.id.iv_uploadyingyezhizhao:
                // After an upload, a tap opens ImageShowActivity on the URL list at position 0.
                // Before one, it offers the camera or gallery.
                if (imagelist != null && imagelist.size() > 0) {
                    Intent intent = new Intent(context, ImageShowActivity.class);
                    intent.putStringArrayListExtra("ImageArrayList", imagelist);
                    intent.putExtra("ImagePositionForImageShow", 0);
                    intent.putExtra("status", "1");
                    startActivity(intent);
                } else {
                    showphotopopwindow();
                }
                break;
            case R.id.modify_yingyezhizhao:
                showphotopopwindow();
                break;
            case R.id.tv_servicetiaokuan:// 服务条款
                Intent intent = new Intent(this, ServiceTiaoKuanActivity.class);
                startActivity(intent);
                break;
            // The checks run in order, and only the first failing one shows its toast. Input
            // fields are trimmed and labels are not. For example, a company name of three spaces
            // trims to "" and gives the company-name prompt, provided every earlier check passed.
            case R.id.tv_submit:
                if (tv_guishuplatcompany.getText().toString().equals("")) {
                    ShowUtil.showToast(RegistvipshopActivity.this, "归属平台公司不能为空");
                } else if (tv_guishukehujingli.getText().toString().equals("")) {
                    ShowUtil.showToast(RegistvipshopActivity.this, "归属客户经理不能为空");
                } else if (et_farenname.getText().toString().trim().equals("")) {
                    ShowUtil.showToast(RegistvipshopActivity.this, "请输入法人代表姓名");
                } else if (et_farentel.getText().toString().trim().equals("")) {
                    ShowUtil.showToast(RegistvipshopActivity.this, "请输入法人代表电话");
                } else if (et_inputyanzhengma.getText().toString().trim().equals("")) {
                    ShowUtil.showToast(RegistvipshopActivity.this, "请输入验证码");
                } else if (et_gongsiname.getText().toString().trim().equals("")) {
                    ShowUtil.showToast(RegistvipshopActivity.this, "请输入公司名称");
                } else if (tv_jingyingfanwei.getText().toString().equals("")) {
                    ShowUtil.showToast(RegistvipshopActivity.this, "请选择经营范围");
                } else if (tv_suozai_qu.getText().toString().equals("")) {
                    ShowUtil.showToast(RegistvipshopActivity.this, "请选择所在地区");
                } else if (tv_suozaijiedao.getText().toString().equals("")) {
                    ShowUtil.showToast(RegistvipshopActivity.this, "请选择所在街道");
                } else if (et_detailaddress.getText().toString().trim().equals("")) {
                    ShowUtil.showToast(RegistvipshopActivity.this, "请输入详细地址");
                } else if (imagelist == null || imagelist.size() == 0) {
                    ShowUtil.showToast(RegistvipshopActivity.this, "请上传营业执照");
                } else if (et_yingyezhizhaonum.getText().toString().trim().equals("")) {
                    ShowUtil.showToast(RegistvipshopActivity.this, "请输入营业执照号码");
                } else if (!ck_customer_agree.isChecked()) {
                    ShowUtil.showToast(RegistvipshopActivity.this, "请先阅读并同意服务条款");
                } else {
                    submitData();
                }
                break;
        }
    }

    /**
     * Posts the registration. On success it shows a toast, closes the screen and sets the
     * application-wide REGIST_VIP flag. A failure shows the server message and leaves the form as
     * it was.
     */
    public void submitData() {
        showProgressBar();
        OptData<BaseBean> od = new OptData<BaseBean>(this);
        od.readData(new QueryData<BaseBean>() {
            @Override
            public void showData(BaseBean t) {
                hideProgressBar();
                if (t != null) {
                    if (t.isok()) {
                        ShowUtil.showToast(RegistvipshopActivity.this, "注册成功");
                        // finish() only schedules the close, so the flag on the next line is still
                        // set.
                        finish();
                        ManagerApplication.REGIST_VIP = "1";
                    } else {
                        ShowUtil.showToast(RegistvipshopActivity.this, t.getMsg());
                    }
                }
            }

            @Override
            public String callData() {
                HttpNetRequest request = new HttpNetRequest(context);
                Map<String, Object> values = new HashMap<String, Object>();
                values.put("artificialPersonName", et_farenname.getText().toString().trim());//法人姓名
                values.put("artificialPersonMobile", et_farentel.getText().toString().trim());// 法人电话
                values.put("verifyCode", et_inputyanzhengma.getText().toString().trim());// 短信验证码
                values.put("companyName", et_gongsiname.getText().toString().trim());// 公司名字
                // The code chosen in the scope popup. The label text that submit validated is not
                // sent.
                values.put("businessScope", jingyingCode);// 经营范围
                // Each region id is sent only when its label's tag is set and is not -1, so an
                // unset level is left out of the request.
                if (tv_suozai_sheng.getTag() != null && (Integer) tv_suozai_sheng.getTag() != -1) {
                    values.put("locationProvince", tv_suozai_sheng.getTag());// 所在省
                }
                if (tv_suozai_shi.getTag() != null && (Integer) tv_suozai_shi.getTag() != -1) {
                    values.put("locationCity", tv_suozai_shi.getTag());// 所在市
                }
                if (tv_suozai_qu.getTag() != null && (Integer) tv_suozai_qu.getTag() != -1) {
                    values.put("locationCounty", tv_suozai_qu.getTag());// 所在区
                }
                if (!jiedaoCode.equals("")) {
                    values.put("locationTown", jiedaoCode);// 所在街道
                }
                values.put("locationDetail", et_detailaddress.getText().toString().trim());// 详细地址
                values.put("businessLicenseId", et_yingyezhizhaonum.getText().toString().trim());// 营业执照号码
                // Always true after submit's validation. The stored URL has no resize parameter.
                if (imagelist != null && imagelist.size() > 0) {
                    values.put("businessLicensePicSrc", imagelist.get(0));// 营业执照图片url
                }
                System.out.println("会员店注册提交" + "https://op.shopapp.example/hsm/organizationRegister/add");
                return request.connects(Urls.url_main + "/organizationRegister/add", Urls.setdatas(values, RegistvipshopActivity.this));
            }
        }, BaseBean.class);
    }

    /**
     * Asks the server to send an SMS code to the trimmed phone number. On success, a MyCountTimer
     * of 60000 ms with 1000 ms steps is started on the code button. On failure, the server message
     * is shown.
     */
    public void getYanZhengMa() {
        OptData<BaseBean> od = new OptData<BaseBean>(this);
        od.readData(new QueryData<BaseBean>() {

            @Override
            public void showData(BaseBean t) {
                if (t != null) {
                    if (t.isok()) {
                        // 设置倒计时
                        MyCountTimer mc = new MyCountTimer(60000, 1000, tv_getyanzhengma, RegistvipshopActivity.this);
                        mc.start();
                    } else {
                        ShowUtil.showToast(RegistvipshopActivity.this, t.getMsg());
                    }
                }
            }

            @Override
            public String callData() {
                HttpNetRequest request = new HttpNetRequest(context);
                Map<String, Object> values = new HashMap<String, Object>();
                values.put("mobile", et_farentel.getText().toString().trim());
                return request.connects(Urls.url_main + "/verifyCode/sendVerifyCode", Urls.setdatas(values, RegistvipshopActivity.this));
            }
        }, BaseBean.class);
    }

    /**
     * 获取街道数据
     */
    public void getJiedaoData(final int quCode) {
        // Uses the same address endpoint as getArea, always sending the county id as code. Street
        // data is stored and the popup opened only when the list is non-empty. An empty list gives
        // no feedback.
        OptData<MyAddressAreaDataBean> od = new OptData<MyAddressAreaDataBean>(this);
        od.readData(new QueryData<MyAddressAreaDataBean>() {
            @Override
            public void showData(MyAddressAreaDataBean t) {
                if (t != null) {
                    if (t.isok()) {
                        if (t.getData() != null && t.getData().size() > 0) {
                            jiedaoList = t.getData();
                            showsuozaijiedaopopwindow();
                        }
                    } else {
                        ShowUtil.showToast(RegistvipshopActivity.this, t.getMsg());
                    }
                }
            }

            @Override
            public String callData() {
                HttpNetRequest request = new HttpNetRequest(context);
                Map<String, Object> values = new HashMap<String, Object>();
                values.put("code", quCode);
                return request.connects(Urls.url_main + "/organizationRegister/baseAddress", Urls.setdatas(values, RegistvipshopActivity.this));
            }
        }, MyAddressAreaDataBean.class);
    }
}
