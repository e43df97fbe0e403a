/*
 * Shows the details and review status of one member shop registration. initView reads status,
 * memberId and statusMsg from the intent, and each defaults to an empty string. setListener fills
 * in the company and manager names from the logged-in user, then chooses the status image, message
 * and edit button from status. initData fetches the detail for memberId through OptData, stores it
 * in detail and passes it through a Handler that fills the text fields and the licence image. The
 * edit button hands detail to ModifyinfoActivity, and a static field exposes the current instance
 * to other screens.
 */
package com.zensavan.supermanager.homepage.registvipshop;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.estewardslib.util.Header;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.example.estewardslib.util.imageload.ImageLoader;
import com.zensavan.supermanager.BaseManagerActivity;
import com.zensavan.common.ManagerApplication;
import com.example.estewardslib.util.OptData;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.registvipshop.bean.VipShopDetailBean;
import com.zensavan.supermanager.homepage.registvipshop.bean.VipShopDetailItem;
import com.zensavan.supermanager.url.Urls;

import java.util.HashMap;
import java.util.Map;

/**
 * @Describe：会员店信息
 *  status  会员店审核状态：1：运营审核中，2：审核未通过，3：审核驳回，4：供应商审核中，5：审核通过
 */
public class VipshopinfoActivity extends BaseManagerActivity implements View.OnClickListener {

    /**
     * Holds the most recently created instance. It is set in initView and cleared once that
     * instance finishes.
     */
    public static VipshopinfoActivity vipshopinfoActivity = null;

    private Header header;
    private TextView tv_vipshopinfo_modify,tv_vipshopinfo_shopname,tv_vipshopinfo_guishugongsi,
            tv_vipshopinfo_guishujingli,tv_vipshopinfo_farenname,tv_vipshopinfo_farentel,
            tv_vipshopinfo_address,tv_vipshopinfo_jingyingleibie,tv_vipshopinfo_yinyezhizhaonum,
            tv_statusmsg;
    private ImageView iv_vipshopinfo_yingyezhizhao,iv_vipshopinfo_status;
    /**
     * Holds the last detail loaded. It stays null until a load succeeds, and until then
     * ModifyinfoActivity gets no "vipdetail" extra.
     */
    private VipShopDetailItem detail;
    /**
     * These default to empty strings rather than null, so the later equals calls work even when
     * the intent leaves them out.
     */
    private String status = "";
    private String memberId = "";
    private String statusMsg = "";

    @Override
    protected void initView() {
        vipshopinfoActivity = this;
        header = new Header(this,this);
        header.initNaviBar("会员店信息");
        tv_vipshopinfo_shopname = (TextView) findViewById(R.id.tv_vipshopinfo_shopname);
        tv_vipshopinfo_guishugongsi = (TextView) findViewById(R.id.tv_vipshopinfo_guishugongsi);
        tv_vipshopinfo_guishujingli = (TextView) findViewById(R.id.tv_vipshopinfo_guishujingli);
        tv_vipshopinfo_farenname = (TextView) findViewById(R.id.tv_vipshopinfo_farenname);
        tv_vipshopinfo_farentel = (TextView) findViewById(R.id.tv_vipshopinfo_farentel);
        tv_vipshopinfo_address = (TextView) findViewById(R.id.tv_vipshopinfo_address);
        tv_vipshopinfo_jingyingleibie = (TextView) findViewById(R.id.tv_vipshopinfo_jingyingleibie);
        tv_vipshopinfo_yinyezhizhaonum = (TextView) findViewById(R.id.tv_vipshopinfo_yinyezhizhaonum);
        tv_vipshopinfo_modify = (TextView) findViewById(R.id.tv_vipshopinfo_modify);
        iv_vipshopinfo_yingyezhizhao = (ImageView) findViewById(R.id.iv_vipshopinfo_yingyezhizhao);
        iv_vipshopinfo_status = (ImageView) findViewById(R.id.iv_vipshopinfo_status);
        tv_statusmsg = (TextView) findViewById(R.id.tv_statusmsg);
        // 2  审核未通过的状态进来可能要显示编辑会员店按钮
        if(getIntent().getStringExtra("status")!=null){
            status = getIntent().getStringExtra("status");
        }
        if(getIntent().getStringExtra("memberId")!=null){
            memberId = getIntent().getStringExtra("memberId");
        }
        if(getIntent().getStringExtra("statusMsg")!=null){
            statusMsg = getIntent().getStringExtra("statusMsg");
        }
    }

    @Override
    protected void onDestroy() {
        // The field is cleared only if it still points to this instance and the activity is really
        // finishing. A newer instance is therefore never wiped. After a destroy for recreation,
        // the new instance's initView overwrites the field.
        if (vipshopinfoActivity == this && isFinishing()) {
            vipshopinfoActivity = null;
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vipshopinfo;
    }

    @Override
    protected void setListener() {
        tv_vipshopinfo_modify.setOnClickListener(this);
        // Company and manager names come from the logged-in user, not from the loaded detail. If
        // they are missing, the views are left unchanged.
        if(ManagerApplication.loginUser!=null&&ManagerApplication.loginUser.empCompanyName!=null){
            tv_vipshopinfo_guishugongsi.setText(ManagerApplication.loginUser.empCompanyName);
        }
        if(ManagerApplication.loginUser!=null&&ManagerApplication.loginUser.uname!=null){
            tv_vipshopinfo_guishujingli.setText(ManagerApplication.loginUser.uname);
        }
        // Only the codes "1" to "5" change the views; an empty or any other status keeps the
        // layout defaults for the edit button, message and status image. For example, "2" shows
        // the edit button and statusMsg, while "3" shows the message but no edit button.
        if(!status.equals("")){
            if(status.equals("1")){
                tv_vipshopinfo_modify.setVisibility(View.GONE);
                tv_statusmsg.setVisibility(View.GONE);
                iv_vipshopinfo_status.setImageResource(R.drawable.yunyingshenhe);
            }else if(status.equals("2")){
                tv_vipshopinfo_modify.setVisibility(View.VISIBLE);
                tv_statusmsg.setVisibility(View.VISIBLE);
                iv_vipshopinfo_status.setImageResource(R.drawable.shenheweitongguo);
                tv_statusmsg.setText(statusMsg);
            }else if(status.equals("3")){
                tv_vipshopinfo_modify.setVisibility(View.GONE);
                tv_statusmsg.setVisibility(View.VISIBLE);
                iv_vipshopinfo_status.setImageResource(R.drawable.shenhebohui);
                tv_statusmsg.setText(statusMsg);
            }else if(status.equals("4")){
                tv_vipshopinfo_modify.setVisibility(View.GONE);
                tv_statusmsg.setVisibility(View.GONE);
                iv_vipshopinfo_status.setImageResource(R.drawable.gongyingshangshenhe);
            }else if(status.equals("5")){
                tv_vipshopinfo_modify.setVisibility(View.GONE);
                tv_statusmsg.setVisibility(View.GONE);
                iv_vipshopinfo_status.setImageResource(R.drawable.shenhetongguo);
            }
        }
    }

    @Override
    protected void initData() {
        showProgressBar();
        new OptData<VipShopDetailBean>(this).readData(new QueryData<VipShopDetailBean>() {
            @Override
            public String callData() {
                HttpNetRequest request = new HttpNetRequest(context);
                Map<String , Object> map = new HashMap<String,Object>();
                // Without a memberId, the request is sent with no member key at all.
                if(!memberId.equals("")){
                    map.put("memberId",memberId);
                }
                return request.connects(Urls.url_main + "/organizationRegister/detail",Urls.setdatas(map,VipshopinfoActivity.this));
            }
            @Override
            public void showData(VipShopDetailBean bean) {
                hideProgressBar();
                if(bean!=null){
                    if(bean.isok()){
                        // A success with no data fills nothing, and detail keeps any earlier
                        // value.
                        if(bean.getData()!=null){
                            detail = bean.getData();
                            // Only obj is set. handleMessage reads nothing else, so the other
                            // message fields are left at their defaults.
                            Message msg = new Message();
                            msg.obj = bean.getData();
                            handler.sendMessage(msg);
                        }
                    }else {
                        ShowUtil.showToast(VipshopinfoActivity.this,bean.getMsg());
                    }
                }
            }
        },VipShopDetailBean.class);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.tv_vipshopinfo_modify:   //编辑会员店
                Intent intent = new Intent(this,ModifyinfoActivity.class);
                Bundle bundle = new Bundle();
                // If the detail has not loaded yet, the bundle stays empty and ModifyinfoActivity
                // opens without it.
                if(detail!=null){
                    bundle.putSerializable("vipdetail",detail);
                }
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }
    /**
     * This Handler is built with the no-argument constructor while the activity is being
     * constructed on the main thread. It is therefore bound to that thread's Looper, and
     * handleMessage runs there, where touching the views is allowed.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Every message sent to this handler comes from showData with a non-null
            // VipShopDetailItem, so the cast always succeeds.
            VipShopDetailItem vipinfo = (VipShopDetailItem) msg.obj;

            // Each field is set only when its value is non-null and not blank after trimming;
            // otherwise the view keeps its current text.
            if(vipinfo.getCompanyName()!=null&&!"".equals(vipinfo.getCompanyName().trim())){
                tv_vipshopinfo_shopname.setText(vipinfo.getCompanyName().trim());
            }
            if(vipinfo.getArtificialPersonName()!=null&&!"".equals(vipinfo.getArtificialPersonName().trim())){
                tv_vipshopinfo_farenname.setText(vipinfo.getArtificialPersonName().trim());
            }
            if(vipinfo.getArtificialPersonMobile()!=null&&!"".equals(vipinfo.getArtificialPersonMobile().trim())){
                tv_vipshopinfo_farentel.setText(vipinfo.getArtificialPersonMobile().trim());
            }
            if(vipinfo.getLocationDetail()!=null&&!"".equals(vipinfo.getLocationDetail().trim())){
                // The address is shown only when its detail part is not blank. The province, city,
                // county and town names are then joined in that order with no separators, so "A",
                // "B", "C", "D" and "No. 5" become "ABCDNo. 5".
                tv_vipshopinfo_address.setText(vipinfo.getLocationProvinceName()+vipinfo.getLocationCityName()+vipinfo.getLocationCountyName()+vipinfo.getLocationTownName()+vipinfo.getLocationDetail().trim());
            }
            if(vipinfo.getBusinessScopeValue()!=null&&!"".equals(vipinfo.getBusinessScopeValue().trim())){
                tv_vipshopinfo_jingyingleibie.setText(vipinfo.getBusinessScopeValue().trim().trim());
            }
            if(vipinfo.getBusinessLicensePicSrc()!=null&&!"".equals(vipinfo.getBusinessLicensePicSrc().trim())){
                // The shared ImageLoader loads the licence picture from the trimmed address into
                // the licence ImageView.
                ImageLoader.getinstence(VipshopinfoActivity.this).DisplayImage(vipinfo.getBusinessLicensePicSrc().trim(),iv_vipshopinfo_yingyezhizhao,false);
            }
            if(vipinfo.getBusinessLicenseId()!=null&&!"".equals(vipinfo.getBusinessLicenseId().trim())){
                tv_vipshopinfo_yinyezhizhaonum.setText(vipinfo.getBusinessLicenseId().trim());
            }
        }
    };
}
