/*
 * Loads a single sign-in record by signid and fills the detail screen with it. initView gathers
 * the views and reads signid, falling back to an empty string. initData shows a progress bar;
 * OptData runs callData to request /sign/querySignById and hands the result to showData. On
 * success, showData forwards the data object through a Message to the Handler. handleMessage fills
 * each view only when its field is non-blank, builds either a round photo or a coloured initial as
 * the avatar, and loads the attached photos into the grid.
 */
package com.zensavan.supermanager.homepage.qiandaomanager;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.estewardslib.util.Header;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.example.estewardslib.util.imageload.ImageLoader;
import com.zensavan.supermanager.BaseManagerActivity;
import com.example.estewardslib.util.OptData;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.visit.adapter.QiandaoRecordImageAdapter;
import com.zensavan.supermanager.homepage.visit.bean.VisitRecordDetailBean;
import com.zensavan.supermanager.homepage.visit.bean.VisitRecordDetailItem;
import com.zensavan.supermanager.url.Urls;
import com.zensavan.supermanager.util.ColorUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 签到详情
 */
public class QiandaodetailActivity extends BaseManagerActivity {


    private Header header;

    private String signid;


    private TextView tv_qiandaodetail_time;
    private TextView tv_qiandaodetail_day;
    private TextView tv_qiandaodetail_name;
    private TextView tv_qiandaodetail_empo;
    private TextView tv_qiandaodetail_shop;
    private TextView tv_qiandaodetail_address;
    private TextView tv_qiandaodetail_type;
    private TextView tv_qiandaodetail_content;
    private GridView gv_qiandaorecorddetail;
    private TextView tv_qiandaodetail_head;
    private ImageView iv_qiandaodetail_head;
    private ImageView iv_ifqueren;
    private TextView tv_zhiweiname;



    /**
     * Styling for the letter avatar used when no photo URL exists: a 1-pixel stroke, a corner
     * radius of 10 and a light border colour.
     */
    int strokeWidth = 1;
    int roundRadius = 10;
    int strokeColor = Color.parseColor("#F7F7F7");

    /**
     * Filled in handleMessage in the order of imgList, then given to the grid's adapter.
     */
    private ArrayList<String> imageurllist = new ArrayList<String>();
    private QiandaoRecordImageAdapter adapter;


    @Override
    protected void initView() {
        header = new Header(this, this);
        header.initNaviBar("签到详情");

        tv_qiandaodetail_time = (TextView) findViewById(R.id.tv_qiandaodetail_time);
        tv_qiandaodetail_day = (TextView) findViewById(R.id.tv_qiandaodetail_day);
        tv_qiandaodetail_name = (TextView) findViewById(R.id.tv_qiandaodetail_name);
        tv_qiandaodetail_empo = (TextView) findViewById(R.id.tv_qiandaodetail_empo);
        tv_qiandaodetail_shop = (TextView) findViewById(R.id.tv_qiandaodetail_shop);
        tv_qiandaodetail_address = (TextView) findViewById(R.id.tv_qiandaodetail_address);
        tv_qiandaodetail_type = (TextView) findViewById(R.id.tv_qiandaodetail_type);
        tv_qiandaodetail_content = (TextView) findViewById(R.id.tv_qiandaodetail_content);
        gv_qiandaorecorddetail = (GridView) findViewById(R.id.gv_qiandaorecorddetail);
        tv_qiandaodetail_head = (TextView) findViewById(R.id.tv_qiandaodetail_head);
        iv_qiandaodetail_head = (ImageView) findViewById(R.id.iv_qiandaodetail_head);
        iv_ifqueren = (ImageView) findViewById(R.id.iv_ifqueren);
        tv_zhiweiname = (TextView) findViewById(R.id.tv_zhiweiname);

        // Without the extra, signid becomes "" rather than null, so the request value is never
        // null.
        if (getIntent().getStringExtra("signid") != null) {
            signid = getIntent().getStringExtra("signid");
        } else {
            signid = "";
        }



    }

    @Override
    protected int getLayoutId() {
        return R.layout.homepage_activity_qiandaodetail;
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {
        showProgressBar();
        // callData supplies the raw response for the query, and showData receives it as a
        // VisitRecordDetailBean, the class passed as the last argument.
        new OptData<VisitRecordDetailBean>(this).readData(new QueryData<VisitRecordDetailBean>() {
            @Override
            public String callData() {
                HttpNetRequest httpNetRequest = new HttpNetRequest(context);
                Map<String, Object> values = new HashMap<String, Object>();
                values.put("signid", signid);
                // The only value set here is signid; Urls.setdatas packages it, using this
                // activity as context.
                return httpNetRequest.connects(Urls.url_main + "/sign/querySignById", Urls.setdatas(values, QiandaodetailActivity.this));
            }

            @Override
            public void showData(VisitRecordDetailBean t) {
                hideProgressBar();
                // A null bean only hides the progress bar. A failed bean shows the server's
                // message. A successful bean with null data changes nothing.
                if (t != null) {
                    if (t.isok()) {
                        if (t.getData() != null) {
                            // The record object travels in message.obj; handleMessage depends on
                            // it being a VisitRecordDetailItem.
                            Message message = new Message();
                            message.obj = t.getData();
                            handler.sendMessage(message);
                        }
                    } else {
                        ShowUtil.showToast(QiandaodetailActivity.this, t.getMsg());
                    }
                }


            }
        }, VisitRecordDetailBean.class);


    }


    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity, and
     * handleMessage does all the view updates.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            VisitRecordDetailItem item = (VisitRecordDetailItem) msg.obj;

            // Each field is trimmed before the blank check, so a whitespace-only value counts as
            // missing and the view keeps its layout text.
            if (item.getUsername() != null && !"".equals(item.getUsername().trim())) {
                tv_qiandaodetail_name.setText(item.getUsername().trim());
            }
            if (item.getEmpNo() != null && !"".equals(item.getEmpNo().trim())) {
                tv_qiandaodetail_empo.setText(item.getEmpNo().trim());
            }
            if (item.getUserrolename() != null && !"".equals(item.getUserrolename().trim())) {
                // The role is wrapped in parentheses, so "Manager" is shown as "(Manager)".
                tv_zhiweiname.setText("(" + item.getUserrolename().trim() + ")");
            }
            if (item.getImgurl() != null && !"".equals(item.getImgurl().trim())) {
                // With a photo URL the image view replaces the text avatar. Otherwise the branch
                // below shows the text avatar instead.
                iv_qiandaodetail_head.setVisibility(View.VISIBLE);
                tv_qiandaodetail_head.setVisibility(View.GONE);
                ImageLoader.getinstence(QiandaodetailActivity.this).DisplayImageRound(item.getImgurl().trim(), iv_qiandaodetail_head, false, 10);
            } else {
                iv_qiandaodetail_head.setVisibility(View.GONE);
                tv_qiandaodetail_head.setVisibility(View.VISIBLE);
                // This check does not trim, so the first character shown is taken from the raw
                // username. For example, "Alice" gives the initial "A".
                if (item.getUsername() != null && !"".equals(item.getUsername())) {
                    // The first three entries from ColorUtils are used as the red, green and blue
                    // components of the avatar background.
                    List<Integer> list = ColorUtils.getRGBColors(item.getUsername());
                    GradientDrawable drawable = new GradientDrawable();
                    drawable.setColor(Color.rgb(list.get(0), list.get(1), list.get(2)));// 设置颜色
                    drawable.setCornerRadius(roundRadius);// 设置圆角
                    // 边框的宽、颜色
                    drawable.setStroke(strokeWidth, strokeColor);
                    tv_qiandaodetail_head.setBackgroundDrawable(drawable);
                    tv_qiandaodetail_head.setText(item.getUsername().charAt(0) + "");
                }

            }
            if (item.getIsconfirm() != null && !"".equals(item.getIsconfirm().trim())) {
                // Only "1" shows the confirmed image; any other non-blank value shows the
                // unconfirmed one, and a blank value leaves the layout default.
                if (item.getIsconfirm().trim().equals("1")) {
                    iv_ifqueren.setImageResource(R.drawable.boss_yiqueren);
                } else {
                    iv_ifqueren.setImageResource(R.drawable.boss_noqueren);
                }
            }
            if (item.getCreatedate() != null && !"".equals(item.getCreatedate().trim())) {
                tv_qiandaodetail_time.setText(item.getCreatedate().trim());
            }
            if (item.getDiffday() != null && !"".equals(item.getDiffday().trim())) {
                // For example, diffday "3" reads as three days since the previous sign-in, with
                // the number coloured #1464B4.
                tv_qiandaodetail_day.setText(Html.fromHtml("距离上次签到过去<font color=#1464B4>" + item.getDiffday().trim() + "</font>天"));
            }
            if (item.getAddress() != null && !"".equals(item.getAddress().trim())) {
                tv_qiandaodetail_address.setText(item.getAddress().trim());
            }
            if (item.getNote() != null && !"".equals(item.getNote().trim())) {
                tv_qiandaodetail_content.setText(item.getNote().trim());
            }
            if (item.getServiceName() != null && !"".equals(item.getServiceName().trim())) {
                tv_qiandaodetail_type.setText(item.getServiceName().trim());
            }
            if (item.getOrgname() != null && !"".equals(item.getOrgname().trim())) {
                tv_qiandaodetail_shop.setText(item.getOrgname().trim());
            }
            // The adapter is created only when at least one image exists, so an empty or missing
            // list leaves the grid without an adapter.
            if (item.getImgList() != null) {
                if (item.getImgList().size() > 0) {
                    for (int x = 0; x < item.getImgList().size(); x++) {
                        imageurllist.add(item.getImgList().get(x).getImgurl());
                    }
                    adapter = new QiandaoRecordImageAdapter(QiandaodetailActivity.this, imageurllist);
                    gv_qiandaorecorddetail.setAdapter(adapter);
                }
            }


        }

        ;
    };


}
