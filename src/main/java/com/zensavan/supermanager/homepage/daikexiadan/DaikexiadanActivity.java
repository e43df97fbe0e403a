/*
 * Screen for building and submitting an order on behalf of a chosen customer. Each choice comes
 * from a child activity: sale style, customer, sales department, goods, delivery, invoice and
 * rebate. Each is opened with startActivityForResult under its own request code, and
 * onActivityResult stores the returned object in a field and updates the labels. Returned goods go
 * through a batch price and stock query before the list and totals are drawn. A customer must be
 * picked before department, delivery, invoice or rebate, and a department before a rebate; picking
 * a new customer clears those later choices. Submitting validates every field in turn, builds the
 * goods and rebate JSON, and either runs the order-allowed check (which may show a countdown
 * reminder dialog) or posts the order straight away.
 */
package com.zensavan.supermanager.homepage.daikexiadan;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.swipemenulistview.SwipeMenuListView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.url.Urls;
import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.common.utils.PlainAlertDialog;
import com.zensavan.supermanager.homepage.memberdevelop.view.SetDialog;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.daikexiadan.adapter.GoodsAdapter;
import com.zensavan.supermanager.homepage.daikexiadan.bean.CheckCustOrderBean;
import com.zensavan.supermanager.homepage.daikexiadan.bean.Client;
import com.zensavan.supermanager.homepage.daikexiadan.bean.CommitOrderBean;
import com.zensavan.supermanager.homepage.daikexiadan.bean.DepartmentItem;
import com.zensavan.supermanager.homepage.daikexiadan.bean.FapiaoInfoItem;
import com.zensavan.supermanager.homepage.daikexiadan.bean.GoodsItem;
import com.zensavan.supermanager.homepage.daikexiadan.bean.PriceAndStockBean;
import com.zensavan.supermanager.homepage.daikexiadan.bean.PriceAndStockBeanItem;
import com.zensavan.supermanager.homepage.daikexiadan.bean.RebateBeanItem;
import com.zensavan.supermanager.homepage.daikexiadan.bean.SaleStyle;
import com.zensavan.supermanager.homepage.daikexiadan.bean.SendTypeItem;
import com.zensavan.supermanager.homepage.memberdevelop.EditCoreDataActivity;
import com.zensavan.supermanager.util.FormatUtils;
import com.zensavan.supermanager.util.MyScrollView;

import in.xiandan.countdowntimer.CountDownTimerSupport;
import in.xiandan.countdowntimer.OnCountDownTimerListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * title：代客下单
 */
public class DaikexiadanActivity extends BaseManagerActivity implements View.OnClickListener{

    /**
     * Request codes are matched case by case in onActivityResult, so each value must stay
     * distinct; reusing one would send a result to the wrong branch.
     */
    public static final int REQUESTCODE_CLIENT_NAME = 0x001;
    public static final int REQUESTCODE_SALES_DEPARTMENT = 0x002;
    public static final int REQUESTCODE_ADD_GOODS = 0x003;
    public static final int REQUESTCODE_SEND_TYPE = 0x004;
    public static final int REQUESTCODE_FAPIAO_TYPE = 0x005;
    public static final int REQUESTCODE_SELECT_REBATE = 0x006;
    public static final int REQUESTCODE_SELECT_SALESTYLE = 0x007;
    /**
     * Containers whose names end in "_suspention" duplicate the inline add, edit, clear and
     * complete buttons inside the floating bar ll_suspension. Every mode switch below sets the
     * inline and floating copies together so the two bars never disagree.
     */
    private LinearLayout ll_left_back,ll_select_sale_style,ll_select_client_name,ll_select_sales_department,ll_select_rebate,
            ll_send_type, ll_open_close,ll_peisong_address,ll_fapiao_type,ll_complele_btn,ll_clear_btn,ll_clear_suspention,
            ll_complele_suspention,ll_add_btn,ll_edit_btn,ll_add_suspention,ll_edit_suspention,ll_edit_goods_suspention;
    private LinearLayout ll_goods_list,ll_select_goods,ll_edit_goods,ll_suspension,ll_select_goods_top;
    private ImageView iv_add_goods,iv_oc_icon;
    /**
     * Labels filled from activity results and from setGoodsTotalAmount. tv_rebate_price holds text
     * such as "-¥12.50", and several methods read the number back by stripping the "-¥" prefix.
     */
    private TextView tv_title,tv_client_name,tv_department,tv_department_total_account,tv_addrsss,tv_peisong_style,tv_select_rebate,
            tv_select_num,tv_rebate_price,tv_commit_order,tv_total_amount,tv_real_money,tv_fapiao,tv_name,
            tv_phone_num,tv_client_code,tv_beizzhu_length,tv_sale_style;
    private EditText et_beizhu;
    private SwipeMenuListView lv_goods;
    /**
     * Holds GoodsItem objects, which are cast back on every access. It stays null until the goods
     * picker first returns, and each picker result replaces the whole list rather than merging
     * into it.
     */
    public List<Object> selectGoodsList;
    /**
     * isOpen records whether a list longer than six is fully expanded. showDeletebtn records edit
     * mode, whose per-item flag is copied onto every GoodsItem by showDeletebtn(boolean).
     */
    private boolean isOpen = false, showDeletebtn = false;
    /**
     * Recreated on every initGoodsList call, so it is non-null once any goods list has been drawn.
     */
    private GoodsAdapter goodsAdapter;
    private DepartmentItem departmentItem;
    /**
     * Delivery type code: "1" or "2" once a delivery method is chosen, empty before that or after
     * a customer change. It is sent as deliveryType.
     */
    private String sendStyle = "";
    private Client clientData;
    private SendTypeItem sendTypeData;
    private FapiaoInfoItem faPiaoData;
    /**
     * Invoice type code, "1" or "2", set together with faPiaoData and sent as invoiceType.
     */
    private String faPiaoType = "";
    /**
     * Rebuilt from selectGoodsList on every submit tap, so edits made after a failed submit are
     * picked up next time.
     */
    private JSONArray goodsListArray;
    /**
     * Built on submit only when rebateItem is set. resetRebate nulls it, and commitOrder leaves
     * rebateDTO out when it is null.
     */
    private JSONObject rebateObj;
    private RebateBeanItem rebateItem;
    /**
     * Index of the chosen rebate row, with -1 meaning none. It is handed to SelectRebateActivity
     * and read back from its result.
     */
    private int selectPosition = -1;
    private List<Object> top6List;
    /**
     * Business type sent as salesType; it stays "01" unless the sale style picker returns a value.
     */
    private String salesType = "01";
    private MyScrollView sv_daikexiadan;

    /**
     * Binds every view used by the screen; setListener runs afterwards and needs these references
     * to be non-null.
     */
    @Override
    protected void initView() {
        ll_left_back = (LinearLayout) findViewById(R.id.ll_left_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("代客下单");
        ll_select_sale_style = (LinearLayout) findViewById(R.id.ll_select_sales_style);
        ll_select_client_name = (LinearLayout) findViewById(R.id.ll_select_client_name);
        tv_sale_style = (TextView) findViewById(R.id.tv_sale_style);
        tv_client_name = (TextView) findViewById(R.id.tv_client_name);
        tv_client_code = (TextView) findViewById(R.id.tv_client_code);
        ll_select_sales_department = (LinearLayout) findViewById(R.id.ll_select_sales_department);
        tv_department = (TextView) findViewById(R.id.tv_department);
        tv_department_total_account = (TextView) findViewById(R.id.tv_department_total_account);
        sv_daikexiadan = (MyScrollView) findViewById(R.id.sv_daikexiadan);
        // Starts the scroll view at the top so the floating bar logic in setListener begins from
        // offset 0.
        sv_daikexiadan.smoothScrollTo(0, 0);
        ll_select_rebate = (LinearLayout) findViewById(R.id.ll_select_rebate);
        iv_add_goods = (ImageView) findViewById(R.id.iv_add_goods);
        ll_send_type = (LinearLayout) findViewById(R.id.ll_send_type);
        ll_select_goods_top = (LinearLayout) findViewById(R.id.ll_select_goods_top);
        ll_suspension = (LinearLayout) findViewById(R.id.ll_suspension);
        lv_goods = (SwipeMenuListView) findViewById(R.id.lv_goods);
        ll_select_goods = (LinearLayout) findViewById(R.id.ll_select_goods);
        ll_goods_list = (LinearLayout) findViewById(R.id.ll_goods_list);
        ll_open_close = (LinearLayout) findViewById(R.id.ll_open_close);
        tv_select_num = (TextView) findViewById(R.id.tv_select_num);
        iv_oc_icon = (ImageView) findViewById(R.id.iv_oc_icon);
        ll_edit_goods = (LinearLayout) findViewById(R.id.ll_edit_goods);
        ll_edit_btn = (LinearLayout) findViewById(R.id.ll_edit_btn);
        ll_add_btn = (LinearLayout) findViewById(R.id.ll_add_btn);
        ll_edit_suspention = (LinearLayout) findViewById(R.id.ll_edit_suspention);
        ll_add_suspention = (LinearLayout) findViewById(R.id.ll_add_suspention);
        ll_clear_btn = (LinearLayout) findViewById(R.id.ll_clear_btn);
        ll_complele_btn = (LinearLayout) findViewById(R.id.ll_complele_btn);
        ll_clear_suspention = (LinearLayout) findViewById(R.id.ll_clear_suspention);
        ll_complele_suspention = (LinearLayout) findViewById(R.id.ll_complele_suspention);
        ll_edit_goods_suspention = (LinearLayout) findViewById(R.id.ll_edit_goods_suspention);
        ll_fapiao_type = (LinearLayout) findViewById(R.id.ll_fapiao_type);
        tv_fapiao = (TextView) findViewById(R.id.tv_fapiao);
        ll_peisong_address = (LinearLayout) findViewById(R.id.ll_peisong_address);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_phone_num = (TextView) findViewById(R.id.tv_phone_num);
        tv_addrsss = (TextView) findViewById(R.id.tv_address);
        tv_peisong_style = (TextView) findViewById(R.id.tv_peisong_style);
        tv_rebate_price = (TextView)findViewById(R.id.tv_rebate_price);
        tv_commit_order = (TextView)findViewById(R.id.tv_commit_order);
        tv_total_amount = (TextView)findViewById(R.id.tv_total_amount);
        tv_real_money = (TextView)findViewById(R.id.tv_real_money);
        tv_select_rebate = (TextView)findViewById(R.id.tv_select_rebate);
        tv_beizzhu_length = (TextView)findViewById(R.id.tv_beizhu_length);
        et_beizhu = (EditText) findViewById(R.id.et_beizhu);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_daikexiadan;
    }

    /**
     * Routes every tappable view to this activity's onClick and wires the remarks counter and the
     * floating bar.
     */
    @Override
    protected void setListener() {
        ll_left_back.setOnClickListener(this);
        ll_select_sale_style.setOnClickListener(this);
        ll_select_client_name.setOnClickListener(this);
        ll_select_sales_department.setOnClickListener(this);
        ll_select_rebate.setOnClickListener(this);
        iv_add_goods.setOnClickListener(this);
        ll_send_type.setOnClickListener(this);
        ll_open_close.setOnClickListener(this);
        ll_add_btn.setOnClickListener(this);
        ll_add_suspention.setOnClickListener(this);
        ll_edit_btn.setOnClickListener(this);
        ll_edit_suspention.setOnClickListener(this);
        ll_clear_btn.setOnClickListener(this);
        ll_complele_btn.setOnClickListener(this);
        ll_clear_suspention.setOnClickListener(this);
        ll_complele_suspention.setOnClickListener(this);
        ll_fapiao_type.setOnClickListener(this);
        tv_commit_order.setOnClickListener(this);
        et_beizhu.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the trimmed length against 60, so inner text "  ab " displays
                // "2/60字". This code only displays the count and does not cut the text.
                tv_beizzhu_length.setText(s.toString().trim().length()+"/60字");
            }
        });
        // Shows the floating copy of the goods header once the page scrolls past the real header,
        // but only while goods exist. Scrolling back above the header always hides it.
        sv_daikexiadan.setOnScrollChanged(new MyScrollView.OnScrollChanged() {
            @Override
            public void onScroll(int l, int t, int oldl, int oldt) {
                // t is the vertical scroll offset and getTop is the header's position inside the
                // scrolled content. With a header top of 800, t = 850 shows the bar and t = 790
                // hides it.
                if(t >= ll_select_goods_top.getTop()) {
                    if(selectGoodsList != null && selectGoodsList.size() != 0) {
                        ll_suspension.setVisibility(View.VISIBLE);
                    }
                } else {
                    ll_suspension.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Dispatches taps by view id. Choices that depend on the customer show a "pick the customer
     * first" toast instead of opening their picker when clientData is null.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_left_back:
                // Goes through onBackPressed so the back arrow also asks for confirmation before
                // discarding the order.
                onBackPressed();
                break;
            case R.id.ll_select_sales_style:
                startActivityForResult(new Intent(this, SaleStyleActivity.class), REQUESTCODE_SELECT_SALESTYLE);
                break;
            case R.id.ll_select_client_name:
                startActivityForResult(new Intent(this, ClientNameActivity.class), REQUESTCODE_CLIENT_NAME);
                break;
            case R.id.ll_select_sales_department:
                // The department list is looked up by the customer's memberCode, so it can only be
                // opened after a customer is chosen.
                if (clientData != null) {
                    Intent intent = new Intent(this, SalesDepartmentActivity.class);
                    intent.putExtra("memberCode", clientData.getMemberCode());
                    startActivityForResult(intent,REQUESTCODE_SALES_DEPARTMENT);
                } else {
                    Toast toast = Toast.makeText(this, "请先选择客户名称", Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                }
                break;
            case R.id.ll_fapiao_type:
                if (clientData != null) {
                    // The invoice picker is keyed by memberId, unlike the department, delivery and
                    // rebate pickers, which receive memberCode.
                    Intent intent = new Intent(this, FapiaoTypeActivity.class);
                    intent.putExtra("memberId", clientData.getMemberId());
                    startActivityForResult(intent,REQUESTCODE_FAPIAO_TYPE);
                } else {
                    Toast toast = Toast.makeText(this, "请先选择客户名称", Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                }
                break;
            // The top add icon opens the goods picker with no prior selection. The add buttons
            // below pass the current list as "addGoodsContinu" so the picker can start from it.
            case R.id.iv_add_goods:
                startActivityForResult(new Intent(this, AddGoodsActivity.class), REQUESTCODE_ADD_GOODS);
                break;
            case R.id.ll_add_btn:
            case R.id.ll_add_suspention:
                Intent intent=new Intent(this,AddGoodsActivity.class);
                intent.putExtra("addGoodsContinu", (Serializable) selectGoodsList);
                startActivityForResult(intent, REQUESTCODE_ADD_GOODS);
                break;
            case R.id.ll_send_type:
                if (clientData != null) {
                    Intent intent1 = new Intent(this, SendTypeActivity.class);
                    intent1.putExtra("memberCode", clientData.getMemberCode());
                    startActivityForResult(intent1, REQUESTCODE_SEND_TYPE);
                } else {
                    Toast toast = Toast.makeText(this, "请先选择客户名称", Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                }
                break;
            // The label reads "收起" (collapse) only while the long list is expanded, so that text
            // means "collapse now" and anything else means "expand".
            case R.id.ll_open_close:
                if ("收起".equals(tv_select_num.getText())) {
                    isOpen = false;
                    initGoodsList(isOpen);
                } else {
                    isOpen = true;
                    initGoodsList(isOpen);
                }
                break;
            // Enters edit mode by swapping add/edit for clear/complete in both bars. Delete
            // buttons are switched on only when an adapter already exists, that is, after a goods
            // list has been drawn.
            case R.id.ll_edit_btn:
            case R.id.ll_edit_suspention:
                ll_add_btn.setVisibility(View.GONE);
                ll_add_suspention.setVisibility(View.GONE);
                ll_edit_btn.setVisibility(View.GONE);
                ll_edit_suspention.setVisibility(View.GONE);
                ll_clear_btn.setVisibility(View.VISIBLE);
                ll_clear_suspention.setVisibility(View.VISIBLE);
                ll_complele_btn.setVisibility(View.VISIBLE);
                ll_complele_suspention.setVisibility(View.VISIBLE);
                if (goodsAdapter != null) {
                    showDeletebtn = true;
                    showDeletebtn(showDeletebtn);
                }
                break;
            // Leaves edit mode. This mirrors the edit branch and turns every item's delete button
            // off again.
            case R.id.ll_complele_btn:
            case R.id.ll_complele_suspention:
                ll_add_btn.setVisibility(View.VISIBLE);
                ll_add_suspention.setVisibility(View.VISIBLE);
                ll_edit_btn.setVisibility(View.VISIBLE);
                ll_edit_suspention.setVisibility(View.VISIBLE);
                ll_clear_btn.setVisibility(View.GONE);
                ll_clear_suspention.setVisibility(View.GONE);
                ll_complele_btn.setVisibility(View.GONE);
                ll_complele_suspention.setVisibility(View.GONE);
                showDeletebtn = false;
                showDeletebtn(showDeletebtn);
                break;
            // Empties the list in place; initGoodsList(false) then takes its empty branch, which
            // restores the add/edit buttons, and setGoodsTotalAmount resets all amounts to ¥0.00.
            case R.id.ll_clear_btn:
            case R.id.ll_clear_suspention:
                selectGoodsList.clear();
                initGoodsList(false);
                setGoodsTotalAmount();
                break;
            // A rebate needs both customer and department. The current rebate total is passed as a
            // bare number, so "-¥12.50" is sent as "12.50".
            case R.id.ll_select_rebate:
                if (clientData == null) {
                    Toast toast = Toast.makeText(this, "请先选择客户名称", Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                    return;
                }
                if (departmentItem == null) {
                    Toast toast = Toast.makeText(this, "请先选择销售部门", Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                    return;
                }
                Intent intent1 = new Intent(this, SelectRebateActivity.class);
                intent1.putExtra("memberCode", clientData.getMemberCode());
                intent1.putExtra("departmentName", departmentItem.departmentName);
                intent1.putExtra("selectPosition", selectPosition);
                intent1.putExtra("rebateMoney", tv_rebate_price.getText().toString().replace("-¥", ""));
                startActivityForResult(intent1, REQUESTCODE_SELECT_REBATE);
                break;
            // Validation runs in a fixed order: customer, department, non-empty goods, then
            // per-item stock and price, then the goods JSON is built, then delivery and invoice.
            // The first failure shows a toast and stops the submit.
            case R.id.tv_commit_order:
                if (clientData == null) {
                    Toast toast = Toast.makeText(context, "请选择客户名称~", Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                    return;
                }

                if (departmentItem == null) {
                    Toast toast = Toast.makeText(context, "请选择销售部门~", Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                    return;
                }

                if (selectGoodsList == null || selectGoodsList.size() == 0) {
                    Toast toast = Toast.makeText(context, "请添加商品~", Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                    return;
                }
                for(int i=0; i < selectGoodsList.size(); i++) {
                    GoodsItem goodsItem = ((GoodsItem) selectGoodsList.get(i));
                    // Stock is compared as text, so only null, "" or exactly "0" count as out of
                    // stock.
                    if(goodsItem.stock == null || "0".equals(goodsItem.stock) || "".equals(goodsItem.stock)) {
                        Toast toast = Toast.makeText(context, "请选择有库存的商品~", Toast.LENGTH_SHORT);
                        toast.show();
                        VdsAgent.showToast(toast);
                        return;
                    } else {
                        // Only the exact text "0.00" is treated as a missing sale price; this is
                        // the value the price query writes for goods with no price.
                        if("0.00".equals(goodsItem.salePrice)) {
                            Toast toast = Toast.makeText(context, "请输入商品售价~", Toast.LENGTH_SHORT);
                            toast.show();
                            VdsAgent.showToast(toast);
                            return;
                        }
                    }
                }

                // One JSON object per item. costPrice comes from the queried price and goodsPrice
                // from the editable sale price, so the two can differ.
                goodsListArray = new JSONArray();
                 for (int i=0; i< selectGoodsList.size(); i++) {
                     JSONObject obj = new JSONObject();
                     GoodsItem goodsItem = ((GoodsItem) selectGoodsList.get(i));
                     try {
                         obj.put("skuCode", goodsItem.skuCode);
                         obj.put("spuCode", goodsItem.spuCode);

                         obj.put("costPrice", goodsItem.price);
                         obj.put("goodsPrice", goodsItem.salePrice);//售价
                         obj.put("goodsCount", goodsItem.count);
                         obj.put("availableInventory",goodsItem.stock);
                         // A blank or whitespace-only rebate is sent as "0", so every item always
                         // carries rebateUsedAmount.
                         if (goodsItem.rebatePrice != null && !"".equals(goodsItem.rebatePrice.trim())) {
                             obj.put("rebateUsedAmount", goodsItem.rebatePrice);
                         } else {
                             obj.put("rebateUsedAmount","0");
                         }

                     } catch (JSONException e) {
                         e.printStackTrace();
                     }
                     goodsListArray.put(obj);
                 }
                // Delivery and invoice are checked after the goods array is built. Returning here
                // leaves that array in place until the next tap rebuilds it.
                if (sendTypeData == null) {
                    Toast toast = Toast.makeText(context, "请选择配送方式~", Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                    return;
                }

                if (faPiaoData == null) {
                    Toast toast = Toast.makeText(context, "请选择发票类型~", Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                    return;
                }

                // Rebate fields that are null are left out of the object. useRebateAmount is read
                // from the displayed rebate total, not from the chosen rebate's balance.
                if(rebateItem != null) {
                    rebateObj = new JSONObject();
                    try {
                        if(rebateItem.rebateNo != null) {
                            rebateObj.put("rebateNo",rebateItem.rebateNo);
                        }
                        if(rebateItem.rebateCode != null) {
                            rebateObj.put("rebateCode",rebateItem.rebateCode);
                        }
                        if(rebateItem.rebatePrice != null) {
                            rebateObj.put("rebateBalance",rebateItem.rebatePrice);
                        }
                        rebateObj.put("useRebateAmount", tv_rebate_price.getText().toString().replace("-¥", ""));  // 使用返利额度

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // The first submit runs the server check. Once a reminder dialog from that check
                // has been dismissed, later submits post the order directly.
                if(isDialogDismiss) {
                    commitOrder();

                    } else {
                    checkCustOrder();
                }

                break;
        }
    }
    /**
     * Only ever set to true, and only in the reminder dialog's dismiss listener, so once the
     * dialog has been closed the check is skipped for the rest of this screen's life.
     */
    private boolean isDialogDismiss = false;//倒计时弹框是否已经消失
    /**
     * Asks the server whether this customer may order. popFlag "1" shows the countdown reminder
     * and does not commit, so the user must tap submit again. popFlag "0" commits at once. A
     * missing or other popFlag ends silently after hiding the progress bar.
     */
    private void checkCustOrder() {

        showProgressBar();
        // callData returns the raw response text and showData receives the result as a
        // CheckCustOrderBean; the progress bar shown above is hidden at the start of showData.
        new OptData<CheckCustOrderBean>(this).readData(new QueryData<CheckCustOrderBean>() {

            @Override
            public String callData() {
                HttpNetRequest httpRequest = new HttpNetRequest(context);
                Urls.Params params = new Urls.Params();
                // memberCode is added only when present; clientData is always set here because
                // submit validation checks it first.
                if (clientData != null && !TextUtils.isEmpty(clientData.getMemberCode())) {
                    params.add("memberCode", clientData.getMemberCode());
                }
                String url = Urls.url_main + "/trade/checkCustOrder";// 校验客户是否可以下单
                return httpRequest.request(url, Urls.prepareParams(params, context));
            }

            @Override
            public void showData(CheckCustOrderBean bean) {
                hideProgressBar();
                if (bean != null) {
                    if (bean.isok()) {
                        if (bean.data != null && !TextUtils.isEmpty(bean.data.popFlag)) {
                            if ("1".equals(bean.data.popFlag)) {//弹框提醒， 同时支持跳转到完善页面
                                isMemberStoreDataPerfectDialog(bean.data.content,bean.data.delaySeconds);
                            } else if ("0".equals(bean.data.popFlag)) {//不弹框
                                commitOrder();
                            }
                        }
                    } else {
                        // An "isok" failure shows the server's own message; a null bean shows a
                        // generic check-failed toast instead.
                        ShowUtil.showToast(context, bean.getMsg());
                    }
                } else {
                    ShowUtil.showToast(context, "校验失败");
                }
                return;

            }

        }, CheckCustOrderBean.class);
    }
    /**
     * Kept as a field so onDestroy can stop it. Each reminder dialog replaces it with a new timer.
     */
    CountDownTimerSupport mTimer;
    /**
     * Shows the reminder text in a dialog that a touch outside cannot close. The close button is
     * disabled until the countdown ends, and the second button opens EditCoreDataActivity.
     * Dismissal by either button sets isDialogDismiss.
     */
    private void isMemberStoreDataPerfectDialog(String content, String delaySeconds) {
       // The check result arrives asynchronously, and showing a dialog on a finishing or destroyed
       // activity would fail, so this returns early.
       if(isFinishing() || isDestroyed()) {
          return;
       }
        // With empty content or delay, no dialog appears and isDialogDismiss stays false, so the
        // next submit runs the check again.
        if(TextUtils.isEmpty(content) || TextUtils.isEmpty(delaySeconds)) {
            return;
        }
        final View dialog_view = LayoutInflater.from(context).inflate(R.layout.dialog_member_store_perfect,
                null);
        final SetDialog backDialog = new SetDialog(DaikexiadanActivity.this, dialog_view, R.style.dialog);
        backDialog.setCanceledOnTouchOutside(false);
        backDialog.show();
        TextView tv_first_prompt = (TextView) dialog_view.findViewById(R.id.tv_first_prompt);
        tv_first_prompt.setText(content);
        final TextView tv_countdown = (TextView) dialog_view.findViewById(R.id.tv_countdown);
        final TextView tv_close = (TextView) dialog_view.findViewById(R.id.tv_close);
        TextView tv_go_supplement = (TextView) dialog_view.findViewById(R.id.tv_go_supplement);
        // delaySeconds is whole seconds turned into milliseconds with a one-second tick, so "5"
        // gives a 5000 ms countdown.
        mTimer = new CountDownTimerSupport(Long.parseLong(delaySeconds)*1000, 1000);
        mTimer.setOnCountDownTimerListener(new OnCountDownTimerListener() {

            @Override
            public void onTick(long millisUntilFinished) {
                tv_countdown.setVisibility(View.VISIBLE);
                tv_close.setEnabled(false);
                tv_close.setTextColor(ContextCompat.getColor(context, R.color.ddd));
                tv_countdown.setText(millisUntilFinished/1000 + "s后可关闭该窗口");
            }
            @Override
            public void onFinish() {
                tv_countdown.setVisibility(View.GONE);
                tv_close.setEnabled(true);
                tv_close.setTextColor(ContextCompat.getColor(context, R.color.six2));
            }
            @Override
            public void onCancel() {
            }

        });
        mTimer.start();


        tv_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                backDialog.dismiss();
            }
        });
        // Opens the profile editing page and dismisses the dialog, which also triggers the dismiss
        // listener and sets the flag.
        tv_go_supplement.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, EditCoreDataActivity.class);
                startActivity(intent);
                backDialog.dismiss();
            }
        });
        // Fires for both buttons' dismiss calls and for any other dismissal, so every way of
        // closing lets the next submit skip the check.
        backDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                isDialogDismiss = true;

            }
        });
    }

    /**
     * Stops the countdown so ticks cannot touch dialog views after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mTimer != null) {
            mTimer.stop();
        }
    }

    /**
     * Back always asks first. "继续下单" (keep ordering) has no action, and "放弃下单" (give up) finishes
     * the screen and drops every selection.
     */
    @Override
    public void onBackPressed() {
        PlainAlertDialog dialog = new PlainAlertDialog(this).title("您正在下单").message("返回会取消本次下单哦~").actions("继续下单", null, "放弃下单", new PlainAlertDialog.Action() {
            @Override
            public boolean onClick(View v) {
                finish();
                return true;
            }
        });
        dialog.show();
    }

    /**
     * Posts the order. It reads departmentItem, clientData, sendTypeData and faPiaoData without
     * null checks, so it must only run after the submit validation in onClick has passed; both
     * call paths keep that order.
     */
    private void commitOrder() {
        showProgressBar();
        new OptData<CommitOrderBean>(this).readData(new QueryData<CommitOrderBean>() {

            @Override
            public String callData() {
                HttpNetRequest httpRequest = new HttpNetRequest(context);
                Urls.Params params = new Urls.Params();
                params.add("salesType",salesType);    // 业务类型

                if(departmentItem.departmentCode != null && !"".equals(departmentItem.departmentCode)){
                    params.add("salesDepartmentCode",departmentItem.departmentCode);   // 销售部门编码
                }

                if(clientData.getMemberId() != null && !"".equals(clientData.getMemberId())){
                    params.add("buyerId",clientData.getMemberId());
                }
                if(clientData.getMemberCode() != null && !"".equals(clientData.getMemberCode())){
                    params.add("memberCode",clientData.getMemberCode());
                }
                params.add("deliveryType",sendStyle);       // 配送方式

                // The full address is sent only when all five parts are non-null. The parts are
                // joined with no separator, for example province, city, district and town names
                // followed directly by the street detail.
                if(sendTypeData.getProvincial() != null && sendTypeData.getCity() != null &&
                        sendTypeData.getArea() != null && sendTypeData.getCounty() != null &&
                        sendTypeData.getReceiveAddress() != null){
                    String consigneeAddress = sendTypeData.getProvincial() + sendTypeData.getCity() + sendTypeData.getArea()
                            + sendTypeData.getCounty() + sendTypeData.getReceiveAddress();
                    params.add("consigneeAddress",consigneeAddress.toString().trim());   // 收货信息
                }

                // Region codes and contact fields are each added only when non-empty, so a missing
                // piece leaves its key out of the request rather than sending "".
                if(sendTypeData.getProvincialCode() != null && !"".equals(sendTypeData.getProvincialCode())){
                    params.add("consigneeAddressProvince",sendTypeData.getProvincialCode().toString().trim());// 省Code
                }
                if(sendTypeData.getCityCode() != null && !"".equals(sendTypeData.getCityCode())){
                    params.add("consigneeAddressCity",sendTypeData.getCityCode());     // 市Code
                }
                if(sendTypeData.getAreaCode() != null && !"".equals(sendTypeData.getAreaCode())){
                    params.add("consigneeAddressDistrict",sendTypeData.getAreaCode());  // 区Code
                }
                if(sendTypeData.getCountyCode() != null && !"".equals(sendTypeData.getCountyCode())){
                    params.add("consigneeAddressTown",sendTypeData.getCountyCode());    // 镇Code
                }
                if(sendTypeData.getReceiveAddress() != null && !"".equals(sendTypeData.getReceiveAddress())){
                    params.add("consigneeAddressDetail",sendTypeData.getReceiveAddress().toString().trim());   // 详细地址
                }

                if(sendTypeData.getReceivePerson() != null && !"".equals(sendTypeData.getReceivePerson())){
                    params.add("consigneeName",sendTypeData.getReceivePerson());  // 收货人
                }

                if(sendTypeData.getReceivePhone() != null && !"".equals(sendTypeData.getReceivePhone())){
                    params.add("consigneePhoneNum",sendTypeData.getReceivePhone()); // 收货人电话
                }

                if(faPiaoData.getContactPhone() != null && !"".equals(faPiaoData.getContactPhone())){
                    params.add("contactPhone",faPiaoData.getContactPhone());  // 联系电话
                }
                // isNeedInvoice is always "1" because submit refuses to proceed without an invoice
                // choice.
                params.add("isNeedInvoice", "1");         // 发票信息
                params.add("invoiceType",faPiaoType);

                if(faPiaoData.getTaxManId() != null && !"".equals(faPiaoData.getTaxManId())){
                    params.add("taxManId",faPiaoData.getTaxManId());
                }
                if(faPiaoData.getInvoiceCompanyName() != null && !"".equals(faPiaoData.getInvoiceCompanyName())){
                    params.add("invoiceCompanyName",faPiaoData.getInvoiceCompanyName());
                }
                if(faPiaoData.getInvoiceNotify() != null && !"".equals(faPiaoData.getInvoiceNotify())){
                    params.add("invoiceNotify",faPiaoData.getInvoiceNotify());
                }
                if(faPiaoData.getBankAccount() != null && !"".equals(faPiaoData.getBankAccount())){
                    params.add("bankAccount",faPiaoData.getBankAccount());
                }
                if(faPiaoData.getBankName() != null && !"".equals(faPiaoData.getBankName())){
                    params.add("bankName",faPiaoData.getBankName());
                }
                if(faPiaoData.getInvoiceAddress() != null && !"".equals(faPiaoData.getInvoiceAddress())){
                    params.add("invoiceAddress",faPiaoData.getInvoiceAddress().toString().trim());
                }

                // rebateDTO is omitted unless a rebate was chosen and built at submit time;
                // resetRebate clears it whenever the goods change the rebate total.
                if(rebateObj != null) {
                    params.add("rebateDTO", rebateObj); // 返利信息（不使用返利码则不传）
                }

                if (goodsListArray != null) {
                    params.add("tradeItemDTOList", goodsListArray);
                }
                // Remarks are trimmed here, matching the trimmed length the counter shows.
                params.add("orderRemarks", et_beizhu.getText().toString().trim());  // 订单备注
                String url = Urls.url_main + "/trade/valetOrder";// 代客下单提交订单
                return httpRequest.request(url, Urls.prepareParams(params, context));
            }

            @Override
            public void showData(CommitOrderBean bean) {
                hideProgressBar();
                if (bean != null) {
                    if (bean.data != null && bean.isok()) {
                        if("1".equals(bean.data.memType)){
                            showCustomerDialog("1");
                        }else{
                            showCustomerDialog("0");
                        }
                    } else {
                        ShowUtil.showToast(context, bean.getMsg());
                    }
                }
                return;

            }

        }, CommitOrderBean.class);
    }

    /**
     * Result dialog for a submitted order. memberType "1" tells the user to have office staff
     * handle the order; any other value tells them to notify the customer and shows an extra
     * bottom line. OK closes the dialog and finishes the screen.
     */
    private void showCustomerDialog(String memberType) {
        final View dialog_view = LayoutInflater.from(this).inflate(R.layout.dialog_order_tijiao1,null);
        final SetDialog backDialog = new SetDialog(this, dialog_view, R.style.dialog);
        backDialog.setCanceledOnTouchOutside(false);
        TextView tv_text_top = (TextView) dialog_view.findViewById(R.id.tv_text_top);
        TextView tv_text_center = (TextView) dialog_view.findViewById(R.id.tv_text_center);
        TextView tv_text_bottom = (TextView) dialog_view.findViewById(R.id.tv_text_bottom);

        if("1".equals(memberType)){
            tv_text_top.setText("订单已提交至超级供应商，");
            tv_text_center.setText("请通知内勤及时订单处理！");
            tv_text_bottom.setVisibility(View.GONE);
        }else{
            tv_text_top.setText("订单提交成功，请通知客户");
            tv_text_center.setText("至超级老板APP或样例商城");
            tv_text_bottom.setVisibility(View.VISIBLE);
        }

        LinearLayout ll_ok_layout = (LinearLayout)dialog_view.findViewById(R.id.ll_ok_layout);
        backDialog.show();
        ll_ok_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                backDialog.dismiss();
                finish();
            }
        });

    }


    /**
     * Copies the edit-mode flag onto every item, then redraws the list and totals so each row
     * reflects the flag.
     */
    private void showDeletebtn(boolean showDeletebtn) {
        for (int i = 0; i < selectGoodsList.size(); i++) {
            ((GoodsItem) selectGoodsList.get(i)).showDeletebtn = showDeletebtn;
        }
        initGoodsList(isOpen);
        setGoodsTotalAmount();
    }

    @Override
    protected void initData() {

    }

    /**
     * Results are recognised by their extras, not by resultCode, so a cancelled picker that
     * returns no extras leaves the stored choice unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // A new customer invalidates department, delivery, invoice and rebate, which all
            // depend on the customer, so they are cleared. The goods list and sale style are kept.
            case REQUESTCODE_CLIENT_NAME:
                if (data != null && data.hasExtra("clientName") && data.getSerializableExtra("clientName") != null) {
                    clientData = (Client) data.getSerializableExtra("clientName");
                    tv_client_name.setText(clientData.getCompanyName());
                    tv_client_code.setVisibility(View.VISIBLE);
                    tv_client_code.setText(clientData.getMemberCode());

                        tv_department.setText("");
                        departmentItem = null;
                        tv_department_total_account.setVisibility(View.GONE);

                        ll_peisong_address.setVisibility(View.GONE);
                        tv_peisong_style.setText("");
                        sendStyle = "";
                        sendTypeData = null;
                        tv_fapiao.setText("");
                        faPiaoType = "";
                        faPiaoData = null;
                        resetRebate();



                }
                break;
            case REQUESTCODE_SALES_DEPARTMENT:
                if (data != null && data.hasExtra("department")) {
                    departmentItem = (DepartmentItem) data
                            .getSerializableExtra("department");
                    if (departmentItem != null && departmentItem.departmentName != null) {
                        tv_department.setText(departmentItem.departmentName);
                    }
                    // The balance line appears only when both usePrice and creditLimit are
                    // present. A department without them keeps whatever balance line was already
                    // showing.
                    if (departmentItem != null && departmentItem.creditLimit != null && departmentItem.usePrice != null) {
                        tv_department_total_account.setText("部门账户余额" +
                                FormatUtils.formatPrice(departmentItem.usePrice) + "元(含信用额度"
                                + FormatUtils.formatPrice(departmentItem.creditLimit) + "元)");
                        tv_department_total_account.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case REQUESTCODE_ADD_GOODS:
                // Returned goods replace the whole list. Their spuCodes are joined with a trailing
                // comma, for example "A1,B2,", and sent to the price and stock query, which then
                // draws the list.
                if (data != null && data.hasExtra("selectGoodsData") && data.getSerializableExtra("selectGoodsData") != null) {

                    String codeString = "";
                    selectGoodsList = (List<Object>) data.getSerializableExtra("selectGoodsData");
                    if (selectGoodsList != null && selectGoodsList.size() != 0) {
                        for (int i = 0; i < selectGoodsList.size(); i++) {
                            codeString += ((GoodsItem) selectGoodsList.get(i)).spuCode+",";
                        }
                        qryBatchPriceAndStock(codeString);
                    } else {
                        // An empty selection restores the empty goods state without querying;
                        // totals are not recalculated in this branch.
                        ll_goods_list.setVisibility(View.GONE);
                        ll_select_goods.setVisibility(View.VISIBLE);
                        ll_edit_goods.setVisibility(View.GONE);
                        ll_edit_goods_suspention.setVisibility(View.GONE);

                    }
                }
                break;
            case REQUESTCODE_SEND_TYPE:
                // sendTypeData is replaced whenever an address comes back. A peisong_type other
                // than "1" or "2" leaves sendStyle and the labels unchanged.
                if (data != null && data.hasExtra("address") && data.getSerializableExtra("address") != null) {
                    sendTypeData = (SendTypeItem) data.getSerializableExtra("address");
                    if (data.getStringExtra("peisong_type") != null) {
                        if (data.getStringExtra("peisong_type").equals("1")) {  //供应商配送
                            sendStyle = "1";
                            // Supplier delivery shows the address block; pick-up ("2") hides it
                            // but keeps sendTypeData, whose fields are still sent by commitOrder.
                            ll_peisong_address.setVisibility(View.VISIBLE);
                            tv_peisong_style.setText("供应商配送");
                            if(sendTypeData.getReceivePerson() != null){
                                tv_name.setText(sendTypeData.getReceivePerson());
                            }
                            if(sendTypeData.getReceivePhone() != null){
                                tv_phone_num.setText(sendTypeData.getReceivePhone());
                            }
                            if(sendTypeData.getReceiveAddress() != null){
                                // Only the detail part decides whether the line is written. A
                                // missing province, city, area or county part is left out.
                                tv_addrsss.setText(StringUtils.checkString(sendTypeData.getProvincial()) + StringUtils.checkString(sendTypeData.getCity()) +
                                        StringUtils.checkString(sendTypeData.getArea()) + StringUtils.checkString(sendTypeData.getCounty()) +
                                        sendTypeData.getReceiveAddress());
                            }
                        } else if (data.getStringExtra("peisong_type").equals("2")) {  //自提
                            sendStyle = "2";
                            ll_peisong_address.setVisibility(View.GONE);
                            tv_peisong_style.setText("自提");
                        }
                    }
                }
                break;
            case REQUESTCODE_FAPIAO_TYPE:
                if (data != null && data.hasExtra("fapiao_status")
                        && data.getStringExtra("fapiao_status") != null) {
                    // faPiaoData is taken from "fapiao_data" and can be null if that extra is
                    // missing; submit then asks for an invoice type again.
                    faPiaoData = (FapiaoInfoItem) data.getSerializableExtra("fapiao_data");
                    if (data.getStringExtra("fapiao_status").equals("1")) {   ///普通发票
                        faPiaoType = "1";
                        tv_fapiao.setText("普通发票");
                    } else if (data.getStringExtra("fapiao_status").equals("2")) {
                        faPiaoType = "2";
                        tv_fapiao.setText("增值税发票");
                    }
                }
                break;
            // This runs even when data is null. The chosen-rebate label copies the rebate total
            // computed from the goods, so "-¥8.00" becomes "¥8.00", not the balance of the chosen
            // rebate.
            case REQUESTCODE_SELECT_REBATE: //选择返利成功后返回
                if (data != null && data.hasExtra("rebateItem")
                        && data.getSerializableExtra("rebateItem") != null) {
                    rebateItem = (RebateBeanItem) data.getSerializableExtra("rebateItem");
                }

                if (data != null && data.hasExtra("selectPosition")) {
                    selectPosition = data.getIntExtra("selectPosition", -1);
                }
                tv_select_rebate.setText("¥" + tv_rebate_price.getText().toString().replace("-¥", ""));
                break;
            // The sale style's name is displayed and its value replaces the default "01" sent as
            // salesType.
            case REQUESTCODE_SELECT_SALESTYLE:
                if (data != null && data.hasExtra("sale_style") && data.getSerializableExtra("sale_style") != null) {
                    SaleStyle sale_style  = (SaleStyle)data.getSerializableExtra("sale_style");
                    tv_sale_style.setText(sale_style.getName());
                    salesType = sale_style.getValue();
                }
                break;
        }

    }

    //批量查询商品价格和库存
    private void qryBatchPriceAndStock(String codeString) {
        final String productCodes = codeString;
        showProgressBar();
        new OptData<PriceAndStockBean>(this).readData(new QueryData<PriceAndStockBean>() {

            @Override
            public String callData() {
                HttpNetRequest httpRequest = new HttpNetRequest(context);
                Map<String,String> datas = new HashMap<String, String>();
                datas.put("productCodes", productCodes);    //商品编码
                String url = Urls.url_main + "/trade/qryBatchPriceAndStock";// 查询商品库存与限价
                // Logs the request URL with its parameters at error level for debugging.
                Log.e("查询商品库存与限价",url+Urls.setdatasForDebug(datas, context));
                return httpRequest.connects(url, Urls.setdatas(datas, context));

            }

            @Override
            public void showData(PriceAndStockBean bean) {
                hideProgressBar();
                if (bean != null && bean.isok()) {
                    if (bean.data != null) {
                        if (bean.data.size() > 0) {
                            List<PriceAndStockBeanItem> list = bean.data;
                            // Values are applied by index only when both lists are the same
                            // length; otherwise the goods keep their previous values but are still
                            // drawn.
                            if (selectGoodsList.size() == list.size()) {
                                for(int i=0; i < list.size(); i++) {
                                    // salePrice is overwritten with showprice on every refresh, so
                                    // sale prices edited earlier are reset whenever the picker
                                    // returns.
                                    PriceAndStockBeanItem priceItem = list.get(i);
                                        ((GoodsItem) selectGoodsList.get(i)).price = priceItem.price;
                                        ((GoodsItem) selectGoodsList.get(i)).showprice = priceItem.showprice;
                                        ((GoodsItem) selectGoodsList.get(i)).stock = priceItem.stock;
                                        ((GoodsItem) selectGoodsList.get(i)).salePrice = priceItem.showprice;
                                }
                            }
                            ll_goods_list.setVisibility(View.VISIBLE);
                            ll_select_goods.setVisibility(View.GONE);
                            ll_edit_goods.setVisibility(View.VISIBLE);
                            ll_edit_goods_suspention.setVisibility(View.VISIBLE);

                            initGoodsList(isOpen);
                            setGoodsTotalAmount();
                        } else {
                            // An empty result leaves the goods section as it was and only shows a
                            // no-data toast.
                            ShowUtil.showToast(context, "亲，暂无数据");
                        }
                    }
                } else {
                    if(bean != null && bean.getMsg() != null) {
                        ShowUtil.showToast(context, bean.getMsg());
                    }
                }
                return;
            }

        }, PriceAndStockBean.class);
    }

    //选择商品列表显示逻辑
    private void initGoodsList(boolean isopen) {
        if (selectGoodsList.size() > 6) {
            if (isopen) {
                goodsAdapter = new GoodsAdapter(DaikexiadanActivity.this, selectGoodsList);
                lv_goods.setAdapter(goodsAdapter);
                tv_select_num.setText("收起");
                iv_oc_icon.setImageResource(R.drawable.icon_clickhiden);
                isOpen = true;
            } else {
                // The collapsed list is a fresh copy of the first six items; since it is a prefix
                // of selectGoodsList, row positions in either view are the same indices in the
                // full list.
                top6List = new ArrayList<Object>();
                for (int i = 0; i < 6; i++) {
                    top6List.add(selectGoodsList.get(i));
                }
                goodsAdapter = new GoodsAdapter(DaikexiadanActivity.this, top6List);
                lv_goods.setAdapter(goodsAdapter);
                tv_select_num.setText("查看全部(" + selectGoodsList.size() + ")");
                iv_oc_icon.setImageResource(R.drawable.arrow_down);
                isOpen = false;
            }
            ll_open_close.setVisibility(View.VISIBLE);
            ll_edit_goods.setVisibility(View.VISIBLE);
            ll_edit_goods_suspention.setVisibility(View.VISIBLE);
        } else if (selectGoodsList.size() > 0) {
            goodsAdapter = new GoodsAdapter(DaikexiadanActivity.this, selectGoodsList);
            lv_goods.setAdapter(goodsAdapter);
            ll_open_close.setVisibility(View.GONE);
            ll_edit_goods.setVisibility(View.VISIBLE);
            ll_edit_goods_suspention.setVisibility(View.VISIBLE);
        } else {
            ll_goods_list.setVisibility(View.GONE);
            ll_select_goods.setVisibility(View.VISIBLE);
            ll_edit_goods.setVisibility(View.GONE);
            ll_edit_goods_suspention.setVisibility(View.GONE);
            ll_clear_btn.setVisibility(View.GONE);
            ll_complele_btn.setVisibility(View.GONE);
            ll_clear_suspention.setVisibility(View.GONE);
            ll_complele_suspention.setVisibility(View.GONE);
            ll_edit_btn.setVisibility(View.VISIBLE);
            ll_add_btn.setVisibility(View.VISIBLE);
            ll_add_suspention.setVisibility(View.VISIBLE);
            ll_edit_suspention.setVisibility(View.VISIBLE);

        }
    }

    /**
     * position indexes selectGoodsList. This works for the collapsed view too, because its rows
     * are the list's first six items.
     */
    public void deleteGoods(int position) {
        selectGoodsList.remove(position);
        initGoodsList(isOpen);
    }

    /**
     * total is the sum of count × salePrice, and rebateTotal is the sum of the per-item rebates,
     * which are not multiplied by count. For 3 × 10.00 and 1 × 5.50 with rebates "2" and "", total
     * is 35.50, rebate 2.00 and amount due 33.50. Unparseable values count as 0.
     */
    public void setGoodsTotalAmount() {
        if(selectGoodsList != null && selectGoodsList.size() != 0) {
            try {
                double total = 0;
                double rebateTotal = 0;
                for (int i = 0; i < selectGoodsList.size(); i++) {
                    GoodsItem goodsData = (GoodsItem) selectGoodsList.get(i);

                    if (!TextUtils.isEmpty(goodsData.salePrice)) {
                        double salePrice = 0;
                        try {
                            salePrice = Double.parseDouble(goodsData.salePrice);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }

                        total += (goodsData.count * salePrice);
                    }

                    if (goodsData.rebatePrice != null && !"".equals(goodsData.rebatePrice)) {
                        double rebatePrice = 0;
                        try {
                            rebatePrice = Double.parseDouble(goodsData.rebatePrice);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        rebateTotal += rebatePrice;
                    }
                }
                double realTotal = total - rebateTotal;
                tv_total_amount.setText("¥" + FormatUtils.formatPrice("" + total));

                // Compares the previously displayed rebate with the new sum. Any change, for
                // example "-¥2.00" to 3.0, drops the chosen rebate, because its amount no longer
                // matches the goods.
                if (Double.parseDouble(tv_rebate_price.getText().toString().replace("-¥", "")) != rebateTotal) {
                    resetRebate();
                }
                tv_rebate_price.setText("-¥" + FormatUtils.formatPrice("" + rebateTotal));   //重新计算使用返利
                tv_real_money.setText("¥" + FormatUtils.formatPrice("" + realTotal));       //实付金额

            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else {
            tv_total_amount.setText("¥0.00");
            tv_rebate_price.setText("-¥0.00");   //重新计算使用返利
            tv_real_money.setText("¥0.00");       //实付金额
            tv_select_rebate.setText("请选择");
        }
    }

    /**
     * 购物车内商品发生变化，则重新选择返利，清空掉已选择的返利
     */
    public void resetRebate() {
        selectPosition = -1;
        tv_select_rebate.setText("请选择");
        rebateObj = null;
        rebateItem = null;
    }

    /**
     * onActivityResult runs before onResume, so returning from any picker while edit mode was on
     * ends edit mode here and hides every delete button.
     */
    @Override
    protected void onResume() {
        super.onResume();
            if (selectGoodsList != null && selectGoodsList.size() > 0) {
            if(ll_complele_btn.getVisibility() == View.VISIBLE || ll_complele_suspention.getVisibility() == View.VISIBLE) {
                ll_add_btn.setVisibility(View.VISIBLE);
                ll_add_suspention.setVisibility(View.VISIBLE);
                ll_edit_btn.setVisibility(View.VISIBLE);
                ll_edit_suspention.setVisibility(View.VISIBLE);
                ll_clear_btn.setVisibility(View.GONE);
                ll_clear_suspention.setVisibility(View.GONE);
                ll_complele_btn.setVisibility(View.GONE);
                ll_complele_suspention.setVisibility(View.GONE);
                showDeletebtn = false;
                showDeletebtn(showDeletebtn);
            }
        }
    }
}
