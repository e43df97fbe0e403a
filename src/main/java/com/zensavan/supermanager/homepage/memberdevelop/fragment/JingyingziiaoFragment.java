/*
 * Shows one organization's operating figures, keyed by wl_code. initData reads the code from the
 * arguments and sets the visit link's visibility from the login user. It then asks OptData to run
 * callData, which sends the request, and to pass the resulting bean to showData. When the bean is
 * ok and carries data, showData sends that data in a Message to handler, whose handleMessage fills
 * the basic, trade, sales and top-seller sections and stores the hint list and organization name.
 * onClick uses wl_code and those stored values to open detail pages, the visit screen or the hint
 * panel, while the four set*view helpers colour a figure's digits with getNumbers.
 */
package com.zensavan.supermanager.homepage.memberdevelop.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.estewardslib.base.BaseFragmentMB;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.common.ManagerApplication;
import com.example.estewardslib.util.OptData;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.datatable.DataTableActivity;
import com.zensavan.supermanager.homepage.memberdevelop.adapter.JingyingshopimageAdapter;
import com.zensavan.supermanager.homepage.memberdevelop.adapter.TanchuangAdapter;
import com.zensavan.supermanager.homepage.memberdevelop.bean.Hint;
import com.zensavan.supermanager.homepage.memberdevelop.bean.JingyingziliaoBean;
import com.zensavan.supermanager.homepage.memberdevelop.bean.JingyingziliaoItem;
import com.zensavan.supermanager.homepage.visit.VisitActivity;
import com.zensavan.supermanager.url.Urls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/***
 * 经营资料Fragment
 */
public class JingyingziiaoFragment extends BaseFragmentMB implements View.OnClickListener {
    /**
     * Detail links: each click builds a page URL ending in wl_code and opens it in
     * DataTableActivity.
     */
    private TextView tv_jiaoyi_checkdetail;
    private TextView tv_xiaoshou_checkdetail;
    private TextView tv_shop_checkdetail;
    /**
     * Opens the visit screen; initData leaves it visible only for customer managers.
     */
    private TextView tv_gobaifang;
    /**
     * Running totals in the basic section. Each is written from its _lj field only when that field
     * is non-blank; otherwise the layout's own text stays.
     */
    private TextView tv_youxiaofensi_num;
    private TextView tv_wangdianshangjia_num;
    private TextView tv_youxiaoagent_num;
    private TextView tv_shangchengcaigou_num;
    /**
     * Basic-section new figures, coloured by setjcview or setjc_wangdian_view. A value without any
     * digit is never written, so the layout text stays.
     */
    private TextView tv_youxiaofensi_add;
    private TextView tv_wangdianshangjia_add;
    private TextView tv_youxiaoagent_add;
    private TextView tv_shangchengcaigou_add;
    private TextView tv_loginnum;
    private TextView tv_operatenum;
    private TextView tv_pingtaicaigou_num;
    private TextView tv_pingtaicaigou_price;
    private TextView tv_shopcaigou_price;
    private TextView tv_vipshopcaigou_price;
    /**
     * Trade-section new figures; unlike the basic ones, text that is not coloured is still shown
     * plain.
     */
    private TextView tv_pingtaicaigou_add;
    private TextView tv_shopcaigou_add;
    private TextView tv_vipshopcaigou_add;
    private TextView tv_pingtaicaigounum_add;
    /**
     * Sales totals and new figures; new figures are coloured by setxsview or shown plain when they
     * hold no digit.
     */
    private TextView tv_bosskaidan_price;
    private TextView tv_huizhangguijiaoyi_price;
    private TextView tv_bosskaidan_add;
    private TextView tv_huizhangguijiaoyi_add;
    /**
     * Top category and brand names, which fall back to a placeholder text when blank.
     */
    private TextView tv_xiaoshoupinglei;
    private TextView tv_xiaoshoupingpai;
    private ImageView iv_tips;
    /**
     * Organization code. It is set by the one-argument constructor and reread from the arguments
     * in initData. It is sent as the only request parameter and appended to every detail URL and
     * the visit intent.
     */
    private String wl_code;
    private ScrollView scrollView;
    private GridView gridview_shop;
    /**
     * Rebuilt for each response whose offer list is non-empty; an empty or missing list hides the
     * grid instead.
     */
    private JingyingshopimageAdapter adapter;
    /**
     * List inside the hint panel ll_tanchuan; iv_tips shows the panel and iv_close hides it.
     */
    private ListView lv_tanchuang;
    private ImageView iv_close;
    private LinearLayout ll_tanchuan;
    /**
     * Reused by every navigation click; each case builds a fresh Intent before starting it.
     */
    private Intent intent;
    private TextView tv_noshop;
    /**
     * Last non-blank organization name from a response. A later response with a blank name keeps
     * the earlier one. It is passed to the visit screen only when set.
     */
    private String orgname;
    /**
     * Set only from a response with a non-empty hint list and never cleared. If a later response
     * has no hints, iv_tips still opens the panel with the earlier list.
     */
    private ArrayList<Hint> hintlist;
    private PopupWindow pop;
    private View popview;

    /**
     * The platform recreates fragments through this constructor. initData then takes wl_code back
     * from the arguments.
     */
    public JingyingziiaoFragment() {

    }

    /***
     * 初始化有参构造
     * @param wl_code
     */
    @SuppressLint("ValidFragment")
    public JingyingziiaoFragment(String wl_code) {
        // The code every request and link is keyed on. It is kept in the arguments too, which
        // the platform hands back when it recreates the fragment.
        this.wl_code = wl_code;
        Bundle args = new Bundle();
        args.putString("wl_code", wl_code);
        setArguments(args);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_jingyingziliao;
    }

    /**
     * Binds every view field. setListener and handleMessage dereference these fields, so an id
     * missing from the layout would surface there as a null dereference.
     */
    @Override
    protected void initView(View view) {
        scrollView = (ScrollView) view.findViewById(R.id.scrollview);
        gridview_shop = (GridView) view.findViewById(R.id.gridview_shop);
        iv_tips = (ImageView) view.findViewById(R.id.iv_tips);
        tv_jiaoyi_checkdetail = (TextView) view.findViewById(R.id.tv_jiaoyi_checkdetail);
        tv_xiaoshou_checkdetail = (TextView) view.findViewById(R.id.tv_xiaoshou_checkdetail);
        tv_shop_checkdetail = (TextView) view.findViewById(R.id.tv_shop_checkdetail);
        tv_gobaifang = (TextView) view.findViewById(R.id.tv_gobaifang);
        tv_youxiaofensi_num = (TextView) view.findViewById(R.id.tv_youxiaofensi_num);
        tv_wangdianshangjia_num = (TextView) view.findViewById(R.id.tv_wangdianshangjia_num);
        tv_youxiaoagent_num = (TextView) view.findViewById(R.id.tv_youxiaoagent_num);
        tv_shangchengcaigou_num = (TextView) view.findViewById(R.id.tv_shangchengcaigou_num);
        tv_youxiaofensi_add = (TextView) view.findViewById(R.id.tv_youxiaofensi_add);
        tv_wangdianshangjia_add = (TextView) view.findViewById(R.id.tv_wangdianshangjia_add);
        tv_youxiaoagent_add = (TextView) view.findViewById(R.id.tv_youxiaoagent_add);
        tv_shangchengcaigou_add = (TextView) view.findViewById(R.id.tv_shangchengcaigou_add);
        tv_loginnum = (TextView) view.findViewById(R.id.tv_loginnum);
        tv_operatenum = (TextView) view.findViewById(R.id.tv_operatenum);
        tv_pingtaicaigou_price = (TextView) view.findViewById(R.id.tv_pingtaicaigou_price);
        tv_shopcaigou_price = (TextView) view.findViewById(R.id.tv_shopcaigou_price);
        tv_vipshopcaigou_price = (TextView) view.findViewById(R.id.tv_vipshopcaigou_price);
        tv_pingtaicaigou_num = (TextView) view.findViewById(R.id.tv_pingtaicaigou_num);
        tv_pingtaicaigou_add = (TextView) view.findViewById(R.id.tv_pingtaicaigou_add);
        tv_shopcaigou_add = (TextView) view.findViewById(R.id.tv_shopcaigou_add);
        tv_vipshopcaigou_add = (TextView) view.findViewById(R.id.tv_vipshopcaigou_add);
        tv_pingtaicaigounum_add = (TextView) view.findViewById(R.id.tv_pingtaicaigounum_add);
        tv_bosskaidan_price = (TextView) view.findViewById(R.id.tv_bosskaidan_price);
        tv_huizhangguijiaoyi_price = (TextView) view.findViewById(R.id.tv_huizhangguijiaoyi_price);
        tv_bosskaidan_add = (TextView) view.findViewById(R.id.tv_bosskaidan_add);
        tv_huizhangguijiaoyi_add = (TextView) view.findViewById(R.id.tv_huizhangguijiaoyi_add);
        tv_xiaoshoupinglei = (TextView) view.findViewById(R.id.tv_xiaoshoupinglei);
        tv_xiaoshoupingpai = (TextView) view.findViewById(R.id.tv_xiaoshoupingpai);
        // The hint panel together with its list and close button; the panel's visibility is the
        // only state onClick toggles.
        lv_tanchuang = (ListView) view.findViewById(R.id.lv_tanchuang);
        iv_close = (ImageView) view.findViewById(R.id.iv_close);
        ll_tanchuan = (LinearLayout) view.findViewById(R.id.ll_tanchuang);
        // Empty-state text for the product grid, shown in place of the grid when a response has no
        // offers.
        tv_noshop = (TextView) view.findViewById(R.id.tv_nodata);

    }

    /**
     * Only these six views react to taps; all of them route to onClick, which switches on the view
     * id.
     */
    @Override
    protected void setListener() {
        iv_tips.setOnClickListener(this);
        tv_jiaoyi_checkdetail.setOnClickListener(this);
        tv_xiaoshou_checkdetail.setOnClickListener(this);
        tv_shop_checkdetail.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        tv_gobaifang.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The arguments take precedence over the constructor value, so a fragment recreated
        // through the empty constructor still gets its code. Without arguments the field keeps
        // what the constructor set, which is null for the empty one.
        if (getArguments() != null) {
            wl_code = getArguments().getString("wl_code");
        }
        // A GONE view takes no taps, so the visit case in onClick can only be reached when the
        // login user is a customer manager.
        if(ManagerApplication.loginUser.isCustomerManager){
            tv_gobaifang.setVisibility(View.VISIBLE);
        }else{
            tv_gobaifang.setVisibility(View.GONE);
        }
        // Paired with hideProgressBar at the top of showData, which runs for every result, null
        // included.
        showProgressBar();
        new OptData<JingyingziliaoBean>(getActivity()).readData(new QueryData<JingyingziliaoBean>() {
            @Override
            public String callData() {
                HttpNetRequest httpNetRequest = new HttpNetRequest(context);
                Map<String, Object> datas = new HashMap<String, Object>();
                // wl_code is the request's only parameter. connects returns the response text to
                // OptData, which is given JingyingziliaoBean.class for it. The printed line uses
                // setdatasForDebug, while the request itself uses setdatas.
                datas.put("wl_code", wl_code);
                //经营资料接口
                System.out.println("经营资料"+ Urls.url_main + "/organizationDate/queryOrganizationDateById" + Urls.setdatasForDebug(datas, getActivity()));
                return httpNetRequest.connects(Urls.url_main + "/organizationDate/queryOrganizationDateById", Urls.setdatas(datas, getActivity()));
            }

            @Override
            public void showData(JingyingziliaoBean t) {
                hideProgressBar();
                // A null bean gives no message and no toast. A bean that is not ok shows its msg.
                // An ok bean with null data changes nothing on screen.
                if (t != null) {
                    if (t.isok()) {
                        if (t.getData() != null) {
                            // Hands the data to handler, whose handleMessage does all view
                            // binding. Only non-null data is ever sent, which handleMessage relies
                            // on when it dereferences msg.obj.
                            Message message = new Message();
                            message.obj = t.getData();
                            handler.sendMessage(message);
                        }
                    } else {
                        ShowUtil.showToast(getActivity(), t.getMsg());
                    }
                }

            }
        }, JingyingziliaoBean.class);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The three detail cases differ only in the page path. A null wl_code would end the
            // URL in the text null, since Java string concatenation writes null that way.
            case R.id.tv_jiaoyi_checkdetail:
                String jiaoyi_url = "https://h5.app.example/store/trade.html?storeId=" + wl_code;
                intent = new Intent(getActivity(), DataTableActivity.class);
                intent.putExtra("url", jiaoyi_url);
                startActivity(intent);
                break;
            case R.id.tv_xiaoshou_checkdetail:
                String xiaoshou_url = "https://h5.app.example/store/sale.html?storeId=" + wl_code;
                intent = new Intent(getActivity(), DataTableActivity.class);
                intent.putExtra("url", xiaoshou_url);
                startActivity(intent);
                break;
            case R.id.tv_shop_checkdetail:
                String shop_url = "https://h5.app.example/store/products.html?storeId=" + wl_code;
                intent = new Intent(getActivity(), DataTableActivity.class);
                intent.putExtra("url", shop_url);
                startActivity(intent);
                break;
            case R.id.iv_tips:
                // The hint panel opens only after a response has supplied hints; otherwise a fixed
                // toast is shown and the panel stays as it is.
                if (hintlist != null && hintlist.size() > 0) {
                    ll_tanchuan.setVisibility(View.VISIBLE);
                } else {
                    ShowUtil.showToast(getActivity(),"本月该店经营状况良好");
                }
                break;
            case R.id.tv_gobaifang:
                intent = new Intent(getActivity(), VisitActivity.class);
                // The code travels as orgid. orgname is added only once a response has supplied
                // one, so the visit screen may get no name at all.
                intent.putExtra("orgid",wl_code);
                if(orgname!=null){
                    intent.putExtra("orgname",orgname);
                }
                startActivity(intent);
                break;
            case R.id.iv_close:
                ll_tanchuan.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 接收消息处理消息
     */
    private Handler handler = new Handler() {
        // Each section runs only when its group is non-null, and each text within it is written
        // only when its field is non-blank. A missing value therefore leaves whatever the view
        // showed before, including an earlier response's value.
        @Override
        public void handleMessage(Message msg) {
            // Never null here, since showData sends a message only for non-null data.
            JingyingziliaoItem data = (JingyingziliaoItem) msg.obj;
            //基础类
            if (data.getJc() != null) {
                if (data.getJc().getYxfss_lj() != null && !"".equals(data.getJc().getYxfss_lj().trim())) {
                    tv_youxiaofensi_num.setText(data.getJc().getYxfss_lj());
                }
                // A new figure with digits is coloured over its first digit run. One without
                // digits is skipped entirely, unlike the trade and sales figures, which fall back
                // to plain text. Example: a two-character prefix then 12 gives length 2 and span
                // [2, 4).
                if (data.getJc().getYxfss_xz() != null && !"".equals(data.getJc().getYxfss_xz().trim())) {
                    boolean flag=HasDigit(data.getJc().getYxfss_xz().trim());
                    if(flag){
                        String num=getNumbers(data.getJc().getYxfss_xz().trim());
                        setjcview(data.getJc().getYxfss_xz().trim(),num.length(), tv_youxiaofensi_add);
                    }
                }
                if (data.getJc().getDlrfz_lj() != null && !"".equals(data.getJc().getDlrfz_lj().trim())) {
                    tv_youxiaoagent_num.setText(data.getJc().getDlrfz_lj());
                }
                if (data.getJc().getDlrfz_dy() != null && !"".equals(data.getJc().getDlrfz_dy().trim())) {
                    boolean flag=HasDigit(data.getJc().getDlrfz_dy().trim());
                    if(flag){
                        String num=getNumbers(data.getJc().getDlrfz_dy().trim());
                        setjcview(data.getJc().getDlrfz_dy().trim(),num.length(),tv_youxiaoagent_add);
                    }
                }
                if (data.getJc().getWd_lj() != null && !"".equals(data.getJc().getWd_lj().trim())) {
                    tv_wangdianshangjia_num.setText(data.getJc().getWd_lj());
                }
                if (data.getJc().getWd_xz() != null && !"".equals(data.getJc().getWd_xz().trim())) {
                    boolean flag=HasDigit(data.getJc().getWd_xz().trim());
                    if(flag){
                        String num=getNumbers(data.getJc().getWd_xz().trim());
                        // Coloured by setjc_wangdian_view, which uses the same colour resource and
                        // span rule as setjcview.
                        setjc_wangdian_view(data.getJc().getWd_xz().trim(),num.length(),tv_wangdianshangjia_add);
                    }
                }
                if (data.getJc().getSc_lj() != null && !"".equals(data.getJc().getSc_lj().trim())) {
                    tv_shangchengcaigou_num.setText(data.getJc().getSc_lj());
                }
                if (data.getJc().getSc_xz() != null && !"".equals(data.getJc().getSc_xz().trim())) {
                    boolean flag=HasDigit(data.getJc().getSc_xz().trim());
                    if(flag){
                        String num=getNumbers(data.getJc().getSc_xz().trim());
                        setjcview(data.getJc().getSc_xz().trim(),num.length(),tv_shangchengcaigou_add);
                    }
                }
            }
            //交易类
            if (data.getJy() != null) {
                if (data.getJy().getPtcg_lj() != null && !"".equals(data.getJy().getPtcg_lj().trim())) {
                    tv_pingtaicaigou_price.setText(data.getJy().getPtcg_lj());
                }
                if (data.getJy().getDeal() != null && !"".equals(data.getJy().getDeal().trim())) {
                    boolean flag=HasDigit(data.getJy().getDeal().trim());
                    int x;
                    // Text without "万" at index 7 or later is shown plain, as one with no digit.
                    if(flag&&data.getJy().getDeal().trim().indexOf("万")>=7){
                         // x is at least 7 here, so substring(7, x) stays within the string.
                         x=data.getJy().getDeal().trim().indexOf("万");
                        // Takes everything from index 7 up to "万", so a decimal such as "12.5"
                        // counts in full: length 4, span [7, 11).
                        String s=data.getJy().getDeal().trim().substring(7,x);
                        setjyview(data.getJy().getDeal().trim(),s.length(),tv_pingtaicaigou_add);
                    }else{
                        tv_pingtaicaigou_add.setText(data.getJy().getDeal());
                    }
                }
                if (data.getJy().getSp_lj() != null && !"".equals(data.getJy().getSp_lj().trim())) {
                    tv_shopcaigou_price.setText(data.getJy().getSp_lj());
                }
                if (data.getJy().getCommodity() != null && !"".equals(data.getJy().getCommodity().trim())) {
                    boolean flag=HasDigit(data.getJy().getCommodity().trim());
                    int x;
                    if(flag&&data.getJy().getCommodity().trim().indexOf("万")>=7){
                        // Same "万"-bounded slice as the platform purchase figure, and the same
                        // plain text without "万" at or after index 7.
                        x=data.getJy().getCommodity().trim().indexOf("万");
                        String s=data.getJy().getCommodity().trim().substring(7,x);
                        setjyview(data.getJy().getCommodity().trim(),s.length(),tv_shopcaigou_add);
                    }else{
                        tv_shopcaigou_add.setText(data.getJy().getCommodity());
                    }

                }
                if (data.getJy().getVip_lj() != null && !"".equals(data.getJy().getVip_lj().trim())) {
                    tv_vipshopcaigou_price.setText(data.getJy().getVip_lj());
                }
                if (data.getJy().getVip() != null && !"".equals(data.getJy().getVip().trim())) {
                    boolean flag=HasDigit(data.getJy().getVip().trim());
                    int x;
                    if(flag&&data.getJy().getVip().trim().indexOf("万")>=7){
                        x=data.getJy().getVip().trim().indexOf("万");
                        // Example: seven prefix characters, then 3.26, then 万 at index 11. s is
                        // 3.26 with length 4, the first digit run starts at 7, and setjyview
                        // colours [7, 11), the whole decimal.
                        String s=data.getJy().getVip().trim().substring(7,x);
                        setjyview(data.getJy().getVip().trim(),s.length(),tv_vipshopcaigou_add);
                    }else{
                        tv_vipshopcaigou_add.setText(data.getJy().getVip());
                    }
                }
                if (data.getJy().getPtcgcs_lj() != null && !"".equals(data.getJy().getPtcgcs_lj().trim())) {
                    tv_pingtaicaigou_num.setText(data.getJy().getPtcgcs_lj());
                }
                // The purchase count has no 万 test. The length of its first digit run sets the
                // span, so for a decimal only the integer part is coloured. Text without digits is
                // shown plain.
                if (data.getJy().getPurchase() != null && !"".equals(data.getJy().getPurchase().trim())) {
                    boolean flag=HasDigit(data.getJy().getPurchase().trim());
                    if(flag){
                        String num=getNumbers(data.getJy().getPurchase().trim());
                        setjyview(data.getJy().getPurchase().trim(),num.length(),tv_pingtaicaigounum_add);
                    }else{
                        tv_pingtaicaigounum_add.setText(data.getJy().getPurchase());
                    }
                }
            }
            //销售类
            if(data.getXs()!=null){
                if (data.getXs().getKdje_lj() != null && !"".equals(data.getXs().getKdje_lj().trim())) {
                    tv_bosskaidan_price.setText(data.getXs().getKdje_lj());
                }
                if (data.getXs().getBilling() != null && !"".equals(data.getXs().getBilling().trim())) {
                    // Example: a four-character prefix then 8.5. getNumbers yields 8 with length
                    // 1, so setxsview colours only [4, 5).
                    boolean flag=HasDigit(data.getXs().getBilling().trim());
                    if(flag){
                        String num=getNumbers(data.getXs().getBilling().trim());
                        setxsview(data.getXs().getBilling().trim(),num.length(),tv_bosskaidan_add);
                    }else{
                        tv_bosskaidan_add.setText(data.getXs().getBilling());
                    }
                }
                if (data.getXs().getJyje_lj() != null && !"".equals(data.getXs().getJyje_lj().trim())) {
                    tv_huizhangguijiaoyi_price.setText(data.getXs().getJyje_lj());
                }
                if (data.getXs().getHzgDeal() != null && !"".equals(data.getXs().getHzgDeal().trim())) {
                    boolean flag=HasDigit(data.getXs().getHzgDeal().trim());
                    if(flag){
                        String num=getNumbers(data.getXs().getHzgDeal().trim());
                        setxsview(data.getXs().getHzgDeal().trim(),num.length(),tv_huizhangguijiaoyi_add);
                    }else{
                        tv_huizhangguijiaoyi_add.setText(data.getXs().getHzgDeal());
                    }
                }
            }
            if (data.getTop() != null) {
                // Blank names are replaced by the placeholder whenever a top group arrives, so no
                // stale name survives that response.
                if (data.getTop().getSpxxflname() != null && !"".equals(data.getTop().getSpxxflname().trim())) {
                    tv_xiaoshoupinglei.setText(data.getTop().getSpxxflname());
                } else {
                    tv_xiaoshoupinglei.setText("暂无数据");
                }
                if (data.getTop().getSpxxppname() != null && !"".equals(data.getTop().getSpxxppname().trim())) {
                    tv_xiaoshoupingpai.setText(data.getTop().getSpxxppname());
                } else {
                    tv_xiaoshoupingpai.setText("暂无数据");
                }
                // Exactly one of the grid and the empty-state text is visible after each response
                // that carries a top group.
                if (data.getTop().getOfferList() != null && data.getTop().getOfferList().size() > 0) {
                    gridview_shop.setVisibility(View.VISIBLE);
                    tv_noshop.setVisibility(View.GONE);
                    adapter = new JingyingshopimageAdapter(getActivity(), data.getTop().getOfferList());
                    gridview_shop.setAdapter(adapter);
                } else {
                    gridview_shop.setVisibility(View.GONE);
                    tv_noshop.setVisibility(View.VISIBLE);
                }
                // Returns the scroll view to the top after the grid is rebuilt or hidden; this
                // runs only when a top group was present.
                scrollView.smoothScrollTo(0, 0);
            }
            // The panel list is replaced only for a non-empty hint list. An empty or missing list
            // leaves hintlist and the panel as an earlier response left them.
            if (data.getHintList() != null && data.getHintList().size() > 0) {
                hintlist = data.getHintList();
                TanchuangAdapter adapter = new TanchuangAdapter(getActivity(), data.getHintList());
                lv_tanchuang.setAdapter(adapter);
            }
            if(data.getOrgName()!=null && !"".equals(data.getOrgName().trim())){
                orgname=data.getOrgName();
            }
            super.handleMessage(msg);
        }
    };
    /**
     * True when content holds at least one ASCII digit. matches() must fit the whole text, and .
     * does not cross line breaks by default, so text containing a line break returns false even
     * when it has digits. The pattern is compiled anew on every call.
     */
    public  boolean HasDigit(String   content){
        boolean result = false;
            Pattern p = Pattern.compile(".*\\d+.*");
            Matcher m = p.matcher(content);
            if (m.matches()){
               result = true;
            }
            return result;
    }
    public  String getNumbers(String content){
        // Returns the first maximal run of ASCII digits, so 3.26 yields 3 and a12b34 yields 12.
        // Text without digits yields the empty string; every caller checks HasDigit first.
        Pattern pattern = Pattern.compile("\\d+");
        Matcher matcher = pattern.matcher(content);
        if (matcher.find()){
            return matcher.group(0);
        }
        return "";
    }
    /**
     * Colours the digits of a "new" figure in the basic-data colour. The span starts where the
     * first digit run starts, whatever the prefix before it, and length is that run's length.
     * Example: six prefix characters followed by "12" with length 2 gives span [6, 8).
     */
    public void setjcview(String content,int length,TextView tv){
        SpannableString sp=new SpannableString(content);
        // indexOf finds the first digit run again and cannot match earlier, because an earlier
        // copy of those digits would itself be an earlier digit run.
        int start=content.indexOf(getNumbers(content));
        // With a length taken from getNumbers, the span ends exactly where the digit run ends, so
        // it stays inside content.
        sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.jichulei_text)),start,start+length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(sp);
    }
    /**
     * Same as setjcview, for the outlet figure. Example: a five-character prefix and length 3
     * give span [5, 8).
     */
    public void setjc_wangdian_view(String content,int length,TextView tv){
        SpannableString sp=new SpannableString(content);
        // The start is found the same way as in setjcview, so a digit in the prefix would move the
        // span to that earlier digit.
        int start=content.indexOf(getNumbers(content));
        sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.jichulei_text)),start,start+length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(sp);
    }
    /**
     * Colours a trade figure starting where its first digit run starts. Callers pass either the
     * length of the text between index 7 and "万" or of the first digit run; with the usual
     * seven-character prefix the span starts at 7.
     */
    public void setjyview(String content,int length,TextView tv){
        SpannableString sp=new SpannableString(content);
        // The start comes from the first digit run rather than a fixed 7. If the prefix itself
        // holds a digit, the span begins at that earlier digit and still covers the passed length.
        int start=content.indexOf(getNumbers(content));
        sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.jiaoyilei_text)),start,start+length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(sp);
    }
    /**
     * Colours a sales figure's first digit run with the sales colour. Length is that run's
     * length, so a decimal part is left uncoloured.
     */
    public void setxsview(String content,int length,TextView tv){
        SpannableString sp=new SpannableString(content);
        // Every caller passes the length of the run found at start, so start plus length always
        // lies within content.
        int start=content.indexOf(getNumbers(content));
        sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.xiaoshoulei_text)),start,start+length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(sp);
    }

}
