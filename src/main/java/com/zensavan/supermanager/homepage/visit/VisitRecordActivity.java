/*
 * Shows a paged list of the logged-in user's sign-in records, with pull-down refresh and pull-up
 * loading of further pages. initData sends the current page number and page size. Its showData
 * callback appends the rows to one shared list behind a VisitRecordAdapter. It then posts to a
 * Handler that ends whichever pull gesture status names. When opened with a non-empty signid and
 * ishow equal to "1", a non-cancelable dialog shows a QR code built from that signid. The return
 * button sets result code 56 and finishes.
 */
package com.zensavan.supermanager.homepage.visit;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.supermanager.BaseManagerActivity;
import com.zensavan.common.ManagerApplication;
import com.example.estewardslib.util.OptData;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.visit.adapter.VisitRecordAdapter;
import com.zensavan.supermanager.homepage.visit.bean.VisitRecord;
import com.zensavan.supermanager.homepage.visit.bean.VisitRecordBean;
import com.zensavan.supermanager.url.Urls;
import com.zensavan.supermanager.util.CreatQcodeImageUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 描述：访问记录
 */
public class VisitRecordActivity extends BaseManagerActivity implements View.OnClickListener, AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {
    private LinearLayout ll_vipshop;//查询会员
    private ListView lv_visitrecord;
    /**
     * Page number sent as "page". It starts at 1 and is reset to 1 by a header refresh; a footer
     * load moves it on only when the previous response had rows.
     */
    private int start = 1;
    /**
     * Rows per page, sent as "rows".
     */
    private int end = 10;
    /**
     * Which gesture started the load: 0 for header refresh, 1 for footer load. The initial 3
     * matches neither, so the first load ends no pull animation.
     */
    private int status = 3;
    /**
     * Row count of the last response. 0 means the last page came back empty or failed, so the next
     * footer load asks for the same page again instead of advancing.
     */
    private int size = 0;
    private VisitRecordAdapter adapter;
    private ArrayList<VisitRecord> list = new ArrayList<VisitRecord>();
    private AbPullToRefreshView abPullToRefreshView;
    private LinearLayout ll_visitrecod_return;
    /**
     * Stays empty when the intent carries no signid, and an empty value keeps the QR dialog from
     * opening.
     */
    private String signid = "";
    private AlertDialog dialog;

    @Override
    protected void initView() {
        // Not cancelable, so back or an outside tap does not close it; only the close icon in
        // showdialog dismisses it.
        dialog = new AlertDialog.Builder(this).setCancelable(false).create();
        if (getIntent().getStringExtra("signid") != null){
            signid = getIntent().getStringExtra("signid");
        }
        // The null check on ishow must come before equals to avoid a NullPointerException.
        if (getIntent().getStringExtra("ishow") != null&&getIntent().getStringExtra("ishow").equals("1")&&!"".equals(signid)) {
            showdialog();
        }
        lv_visitrecord = (ListView) findViewById(R.id.lv_visitrecord);
        ll_vipshop = (LinearLayout) findViewById(R.id.ll_vipshop);
        ll_visitrecod_return = (LinearLayout) findViewById(R.id.ll_visitrecord_return);
        abPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.abPullToRefreshView);
    }

    /**
     * 弹出二维码窗口
     */
    private void showdialog(){
        // The dialog is shown first because AlertDialog installs its own content when it is
        // created during show; the custom layout set next then replaces it.
        dialog.show();
        Window window = dialog.getWindow();
        dialog.setContentView(R.layout.dialog_erweima);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        // Dialog size is 90% of display height and 80% of width; for example, a 1080x1920 display
        // gives 864 wide by 1728 high.
        params.height = (int)(height*0.9);
        params.width = (int)(width*0.8);
        dialog.getWindow().setAttributes(params);

        ImageView iv_close = (ImageView)window.findViewById(R.id.iv_closeerweima);
        ImageView iv_erweima = (ImageView)window.findViewById(R.id.iv_erweima);
        // The QR image is square with side 80% of display width minus 20 px; at 1080 px that is
        // 844 px.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int)(width*0.8)-20,(int)(width*0.8)-20);
        iv_erweima.setLayoutParams(layoutParams);
        // The QR content carries signid as its requestString parameter.
        iv_erweima.setImageBitmap(CreatQcodeImageUtils.createQRImage("http://boss.backend.example?optTypeCode=14&requestString="+signid+"&productid=1"));
        Bitmap b = CreatQcodeImageUtils.createQRImage("http://boss.backend.example?optTypeCode=14&requestString="+signid+"&productid=1");
        b.recycle();
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.homepage_activity_visitrecord;
    }

    @Override
    protected void setListener() {
        ll_vipshop.setOnClickListener(this);
        abPullToRefreshView.setOnHeaderRefreshListener(this);
        abPullToRefreshView.setOnFooterLoadListener(this);
        ll_visitrecod_return.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        showProgressBar();
        // callData builds and sends the request and returns the response text. showData receives
        // that response parsed as a VisitRecordBean, or null.
        new OptData<VisitRecordBean>(this).readData(new QueryData<VisitRecordBean>() {
            @Override
            public String callData()  {
                HttpNetRequest httpNetRequest = new HttpNetRequest(context);
                Map<String, Object> values = new HashMap<>();
                // ManagerApplication.loginUser must already be set, or this dereference fails.
                values.put("userid", ManagerApplication.loginUser.userid);
                values.put("page", start);
                values.put("rows", end);
                values.put("orgname","");
                System.out.println("签到记录https://op.backend.example/hsm/sign/querySignRecordList" + Urls.setdatas(values,VisitRecordActivity.this));
                return httpNetRequest.connects(Urls.url_main + "/sign/querySignRecordList", Urls.setdatas(values,VisitRecordActivity.this));
            }

            @Override
            public void showData(VisitRecordBean t) {
                hideProgressBar();
                // Reset before parsing, so a null, failed or empty response leaves size at 0 and
                // the next footer load repeats the page.
                size = 0;
                // Pull views are finished for every response, including a null or failed one.
                handler.sendEmptyMessage(0);
                if(t != null){
                    if(t.isok()&&t.getData()!= null){
                        if (t.getData().getRows()!= null && t.getData().getRows().size()>0){
                            size = t.getData().getRows().size();
                            // The first non-empty page after a start or refresh builds a new
                            // adapter over the shared list. Later pages add to that same list and
                            // only notify.
                            if(list.size()==0){
                                list.addAll(t.getData().getRows());
                                adapter = new VisitRecordAdapter(VisitRecordActivity.this,list);
                                lv_visitrecord.setAdapter(adapter);
                            }else{
                                list.addAll(t.getData().getRows());
                                adapter.notifyDataSetChanged();
                            }
                        }else{
                            size = 0;
                            ShowUtil.showToast(VisitRecordActivity.this,"亲，暂无数据了");
                        }
                    }else{
                        // A response with isok false, or with no data object, shows the message
                        // that came with the response.
                        ShowUtil.showToast(VisitRecordActivity.this,t.getMsg());
                    }
                }
            }

        },VisitRecordBean.class);
    }

    /**
     * Handles the message sent from showData by ending the pull animation that matches status, so
     * a finished request never leaves a header or footer spinning.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (status == 1) abPullToRefreshView.onFooterLoadFinish();
            if (status == 0) abPullToRefreshView.onHeaderRefreshFinish();
        }
    };
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_vipshop://查询会员
                Intent intent = new Intent(this, VipSearchActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_visitrecord_return:
                // Result code 56 tells the calling activity the user left through the return
                // button.
                setResult(56);
                finish();
                break;
        }
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // Example: after page 3 returned 10 rows, the next pull asks for page 4; if page 4
        // returned nothing, the following pull asks for page 4 again.
        if (size != 0)
            start++;
            // The status update and the request run on every footer load, whether or not start
            // advanced.
            status = 1;
            initData();

    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        status = 0;
        // The adapter holds this same list, so clearing and notifying empties the view before page
        // 1 is fetched.
        list.clear();
        if (adapter != null) adapter.notifyDataSetChanged();
        start = 1;
        end = 10;
        initData();
    }
}
