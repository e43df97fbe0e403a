/*
 * Loads a single sign-in record by the signid from the launching intent and fills the detail
 * screen with it. initData requests the record. On a successful response with data, showData posts
 * the item to a Handler. The Handler writes each text field only when its value is non-blank, so
 * blank fields keep the layout's text. It also colours the day count and fills an image grid from
 * the record's image URLs. listtoarray copies a URL list into a String array.
 */
package com.zensavan.supermanager.homepage.visit;

import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.widget.GridView;
import android.widget.TextView;

import com.example.estewardslib.util.Header;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.supermanager.BaseManagerActivity;
import com.example.estewardslib.util.OptData;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.visit.adapter.QiandaoRecordImageAdapter;
import com.zensavan.supermanager.homepage.visit.bean.VisitRecordDetailBean;
import com.zensavan.supermanager.homepage.visit.bean.VisitRecordDetailItem;
import com.zensavan.supermanager.url.Urls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 描述：访问记录详情
 */
public class VisitRecordDetailActivity extends BaseManagerActivity{
    private Header header;
    private QiandaoRecordImageAdapter adapter;
    private GridView gridview_qiandaorecorddetail;
    private TextView visitrecorddetail_time;
    private TextView visitrecorddetail_day;
    private TextView visitrecoddetail_address;
    private TextView visitrecorddetail_content;
    private TextView visitrecorddetail_fuwutype;
    private int num = 0;
    private ArrayList<String> imageurllist = new ArrayList<String>();
    /**
     * An empty string when the intent has no signid; the request is still sent with that value.
     */
    private String signid;

    @Override
    protected void initView() {
        if (getIntent().getStringExtra("signid") != null){
            signid = getIntent().getStringExtra("signid");
        }else {
            signid = "";
        }
        header = new Header(this,this);
        header.initNaviBar("签到记录详情");
        gridview_qiandaorecorddetail = (GridView)findViewById(R.id.gridview_qiandaorecorddetail);
        visitrecorddetail_time = (TextView)findViewById(R.id.visitrecorddetail_time);
        visitrecorddetail_day = (TextView)findViewById(R.id.visitrecorddetail_day);
        visitrecoddetail_address = (TextView)findViewById(R.id.visitrecorddetail_address);
        visitrecorddetail_content = (TextView)findViewById(R.id.visitrecorddetail_content);
        visitrecorddetail_fuwutype = (TextView)findViewById(R.id.tv_fuwutype);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.homepage_activity_visitdetail;
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {
        showProgressBar();
        new OptData<VisitRecordDetailBean>(this).readData(new QueryData<VisitRecordDetailBean>() {
            @Override
            public String callData()  {
                HttpNetRequest httpNetRequest = new HttpNetRequest(context);
                Map<String, Object> values = new HashMap<>();
                values.put("signid",signid);
                return  httpNetRequest.connects(Urls.url_main + "/sign/querySignById", Urls.setdatas(values,VisitRecordDetailActivity.this));
            }

            @Override
            public void showData(VisitRecordDetailBean t) {
                hideProgressBar();
                if (t!= null){
                    if(t.isok()){
                        if(t.getData() != null){
                            // The record goes to the handler through msg.obj. A response with isok
                            // true but no data shows nothing and no toast.
                            Message msg = new Message();
                            msg.obj = t.getData();
                            handler.sendMessage(msg);
                        }

                    }else{
                        ShowUtil.showToast(VisitRecordDetailActivity.this,t.getMsg());
                    }
                }
            }

        },VisitRecordDetailBean.class);
    }


    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // The only messages sent to this handler come from showData and carry a
            // VisitRecordDetailItem in obj.
            VisitRecordDetailItem item = (VisitRecordDetailItem)msg.obj;
            if(item.getCreatedate() != null &&!"".equals(item.getCreatedate().trim())){
              visitrecorddetail_time.setText(item.getCreatedate());
            }

            if(item.getDiffday() != null && !"".equals(item.getDiffday().trim())){
                // diffday must hold an integer after trimming, or parseInt throws. A value of 15
                // or more is shown in red, and anything below in blue; for example, "15" is red
                // and "14" is blue.
                if (Integer.parseInt(item.getDiffday().trim())>=15){
                    visitrecorddetail_day.setText(Html.fromHtml("距离上次签到过去<font color=red>"+item.getDiffday()+"</font>天"));
                }else{
                    visitrecorddetail_day.setText(Html.fromHtml("距离上次签到过去<font color=#1464B4>"+item.getDiffday()+"</font>天"));
                }

            }

            if(item.getAddress() != null && !"".equals(item.getAddress().trim())){
                visitrecoddetail_address.setText(item.getAddress());
            }

            if(item.getNote() != null && !"".equals(item.getNote().trim())){
                visitrecorddetail_content.setText(item.getNote());
            }

            if(item.getServiceName() != null && !"".equals(item.getServiceName().trim())){
                visitrecorddetail_fuwutype.setText(item.getServiceName());
            }

            if(item.getImgList() != null  && item.getImgList().size()>0){
                for (int i =0 ;i< item.getImgList().size();i++){
                    // URLs are appended to the activity's list, which is never cleared here.
                    imageurllist.add(item.getImgList().get(i).getImgurl());
                }
                // The grid gets an adapter only when the record has at least one image; with none,
                // the grid has no adapter.
                adapter = new QiandaoRecordImageAdapter(VisitRecordDetailActivity.this,imageurllist);
                gridview_qiandaorecorddetail.setAdapter(adapter);
            }

        }
    };

    public String[] listtoarray(ArrayList<String> list){
        // The array is sized to the list, so toArray fills this same array; an empty list gives an
        // empty array.
        String[] imageurl = new String[list.size()];
        list.toArray(imageurl);
        return imageurl;
    }



}
