/*
 * Shows a store's core profile for one customer code. It fetches the profile record and the first
 * page of its change history from the server, then fills the text fields and two image strips from
 * the replies. The code comes from the arguments in onCreate, before initData sends any request
 * that uses it. Audit status and the logged-in user's role together decide whether the edit entry
 * is shown. Returning from the editor with RESULT_OK for the same request code runs initData again
 * to refresh the screen.
 */
package com.zensavan.supermanager.homepage.memberdevelop.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.estewardslib.base.BaseFragmentMB;
import com.example.estewardslib.util.QueryData;
import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.common.HttpNetRequest;
import com.zensavan.common.ManagerApplication;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.url.Urls;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.memberdevelop.EditCoreDataActivity;
import com.zensavan.supermanager.homepage.memberdevelop.ModifyCoreInfoRecordActivity;
import com.zensavan.supermanager.homepage.memberdevelop.adapter.ShopInfoDetailImageAdapter;
import com.zensavan.supermanager.homepage.memberdevelop.bean.CoreInfoModifyRecordBean;
import com.zensavan.supermanager.homepage.memberdevelop.bean.HydSetBaseBean;
import com.zensavan.supermanager.homepage.memberdevelop.bean.HydSetBeanItem;
import com.zensavan.supermanager.util.DataDesensitizationUtils;

import java.util.ArrayList;

public class CoreDataFragment extends BaseFragmentMB {
    private LinearLayout ll_edit_shop_core_data;
    /**
     * Used both to start the editor and to match its result in onActivityResult, so the two must
     * stay the same value or the refresh after editing stops.
     */
    public static final int REQUESTCODE = 100;
    /**
     * Starts empty and is replaced from the arguments; Bundle.getString returns null when the key
     * is absent, so this can become null.
     */
    private String wl_code = "";
    /**
     * Last record received with a successful reply; null until then, and passed whole to the
     * editor.
     */
    private HydSetBeanItem data;
    private TextView tv_audit_status, tv_manager_name, tv_manager_tel, tv_business_address, tv_main_industry;
    private LinearLayout ll_head_image, ll_inside_image;
    private RecyclerView rv_head_image, rv_inside_image;
    /**
     * These lists are handed to the adapters by reference and later changed in place, so assigning
     * a new list object would leave the adapters showing the old one.
     */
    private ArrayList<String> headImageList = new ArrayList<>();
    private ArrayList<String> insideImageList = new ArrayList<>();
    private ShopInfoDetailImageAdapter headImageAdapter, insideImageAdapter;
    private RelativeLayout rl_check_modify_record;

    /**
     * Puts the code under the same "wl_code" key that onCreate reads back.
     */
    public static CoreDataFragment newInstance(String wl_code) {
        CoreDataFragment fragment = new CoreDataFragment();
        Bundle args = new Bundle();
        args.putString("wl_code", wl_code);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, as when the fragment is built without newInstance, the code stays the
        // empty string.
        Bundle bundle = getArguments();
        if (bundle != null) {
            wl_code = bundle.getString("wl_code");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_core_data;
    }

    @Override
    protected void initView(View v) {
        tv_audit_status = (TextView) v.findViewById(R.id.tv_audit_status);
        tv_manager_name = (TextView) v.findViewById(R.id.tv_manager_name);
        tv_manager_tel = (TextView) v.findViewById(R.id.tv_manager_tel);
        tv_business_address = (TextView) v.findViewById(R.id.tv_business_address);
        tv_main_industry = (TextView) v.findViewById(R.id.tv_main_industry);
        ll_edit_shop_core_data = (LinearLayout) v.findViewById(R.id.ll_edit_shop_core_data);
        ll_head_image = (LinearLayout) v.findViewById(R.id.ll_head_image);
        rv_head_image = (RecyclerView) v.findViewById(R.id.rv_head_image);
        rv_head_image.setFocusable(false);
        rv_head_image.setFocusableInTouchMode(false);
        rv_head_image.clearFocus();
        // With nested scrolling off, the list moves with the page around it instead of scrolling
        // on its own; focus is turned off as well.
        rv_head_image.setNestedScrollingEnabled(false);
        // The adapter is built over the still-empty list and only shows images once setDetailData
        // fills it.
        headImageAdapter = new ShopInfoDetailImageAdapter(context, headImageList);
        rv_head_image.setAdapter(headImageAdapter);
        ll_inside_image = (LinearLayout) v.findViewById(R.id.ll_inside_image);
        rv_inside_image = (RecyclerView) v.findViewById(R.id.rv_inside_image);
        rv_inside_image.setFocusable(false);
        rv_inside_image.setFocusableInTouchMode(false);
        rv_inside_image.clearFocus();
        rv_inside_image.setNestedScrollingEnabled(false);
        insideImageAdapter = new ShopInfoDetailImageAdapter(context, insideImageList);
        rv_inside_image.setAdapter(insideImageAdapter);

        rl_check_modify_record = (RelativeLayout) v.findViewById(R.id.rl_check_modify_record);
    }

    @Override
    protected void setListener() {
        ll_edit_shop_core_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, EditCoreDataActivity.class);
                // If the record has not loaded yet, the editor opens with no "detail_data" extra.
                if (data != null) {
                    intent.putExtra("detail_data", data);
                }
                // Started from the fragment, so the result comes back to this fragment's
                // onActivityResult.
                startActivityForResult(intent, REQUESTCODE);
            }
        });
        rl_check_modify_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ModifyCoreInfoRecordActivity.class);
                // The history screen gets the same code, but under the key "custCode".
                intent.putExtra("custCode", wl_code);
                startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {
        // Sends the history request first, then the record request. Each calls showProgressBar and
        // each reply calls hideProgressBar.
        requestModfiyRecord();
        {
            showProgressBar();
            new OptData<HydSetBaseBean>(getActivity()).readData(new QueryData<HydSetBaseBean>() {
                @Override
                public String callData() {
                    HttpNetRequest request = new HttpNetRequest(context);
                    Urls.Params params = new Urls.Params();
                    params.add("wl_code", wl_code);
                    return request.request(Urls.url_main + "/organizationMaintain/queryOrganizationById", Urls.prepareParams(params, getActivity()));
                }

                @Override
                public void showData(HydSetBaseBean t) {
                    hideProgressBar();
                    // A null reply shows a generic "request failed" toast, and a failed reply
                    // shows the server's message. A successful reply with no data leaves the
                    // previous values on screen.
                    if (t != null) {
                        if (t.isok()) {
                            if (t.getData() != null) {
                                data = t.getData();
                                setDetailData();
                            }
                        } else {
                            ShowUtil.showToast(context, t.getMsg());
                        }
                    } else {
                        ShowUtil.showToast(context, "请求失败");
                    }
                }

            }, HydSetBaseBean.class);
        }
    }

    /**
     * 请求修改记录
     */
    private void requestModfiyRecord() {
        showProgressBar();
        new OptData<CoreInfoModifyRecordBean>(activity).readData(new QueryData<CoreInfoModifyRecordBean>() {
            @Override
            public String callData() {
                HttpNetRequest request = new HttpNetRequest(context);
                Urls.Params params = new Urls.Params();
                // Asks only for page 1 with 10 rows; the reply is used just to decide whether the
                // history entry is shown.
                params.add("page", 1);
                params.add("rows", 10);
                params.add("custCode", wl_code);
                return request.request(Urls.url_main + "/organizationMaintain/queryCustCoreRecord", Urls.prepareParams(params, context));
            }

            @Override
            public void showData(CoreInfoModifyRecordBean t) {
                hideProgressBar();
                if (t != null) {
                    if (t.isok()) {
                        // A successful reply with null data leaves the entry's visibility as it
                        // was.
                        if (t.data != null) {
                            if (t.data.rows != null && !t.data.rows.isEmpty()) {
                                rl_check_modify_record.setVisibility(View.VISIBLE);
                            } else {
                                rl_check_modify_record.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        ShowUtil.showToast(context, t.getMsg());
                    }
                } else {
                    ShowUtil.showToast(context, "请求失败");
                }
            }

        }, CoreInfoModifyRecordBean.class);
    }

    /**
     * Does nothing while data is null. Otherwise it sets the edit entry's visibility first and
     * then fills each field from the current record.
     */
    public void setDetailData() {
        if (data != null) {
            // "1" shows an orange under-review notice and hides editing; "2" hides the notice and
            // shows editing; "3" shows a red rejected notice but keeps editing. Any other
            // non-empty value changes nothing. An empty status shows editing and leaves the notice
            // as it was.
            if (!TextUtils.isEmpty(data.auditStatus)) {
                if ("1".equals(data.auditStatus)) {
                    tv_audit_status.setVisibility(View.VISIBLE);
                    tv_audit_status.setText("资料审核中，不可编辑");
                    tv_audit_status.setBackgroundResource(R.drawable.bg_status_orange);
                    tv_audit_status.setTextColor(ContextCompat.getColor(context, R.color.ff8000));
                    ll_edit_shop_core_data.setVisibility(View.GONE);
                } else if ("2".equals(data.auditStatus)) {
                    tv_audit_status.setVisibility(View.GONE);
                    ll_edit_shop_core_data.setVisibility(View.VISIBLE);
                } else if ("3".equals(data.auditStatus)) {
                    tv_audit_status.setVisibility(View.VISIBLE);
                    tv_audit_status.setText("资料审核不通过");
                    tv_audit_status.setBackgroundResource(R.drawable.bg_status_red);
                    tv_audit_status.setTextColor(ContextCompat.getColor(context, R.color.ff455e));
                    ll_edit_shop_core_data.setVisibility(View.VISIBLE);
                }
            } else {
                ll_edit_shop_core_data.setVisibility(View.VISIBLE);
            }

            // Runs after the status check and overrides it, so commission agents and service
            // providers never see the edit entry, whatever the status.
            if (ManagerApplication.getUnionLogin().isCommissionAgent() || ManagerApplication.getUnionLogin().isServiceProvider()) {
                ll_edit_shop_core_data.setVisibility(View.GONE);
            }
            //实际经营人
            tv_manager_name.setText(StringUtils.checkString(data.actualOperator, "--"));
            //实际经营人电话
            if (!TextUtils.isEmpty(data.actualOperatorTel)) {
                tv_manager_tel.setText(DataDesensitizationUtils.formatterStrData(data.actualOperatorTel, 3, 2));
            } else {
                tv_manager_tel.setText("--");
            }
            //营业地址
            tv_business_address.setText(StringUtils.checkString(data.storeAddress));
            //主营行业
            tv_main_industry.setText(StringUtils.checkString(data.mainIndustryName, "--"));
            /** 店头图 */
            if (!TextUtils.isEmpty(data.storeHeadImgurl)) {
                // Clearing first stops a reload from adding the same images twice. For example,
                // "a.jpg;b.jpg" yields two entries. Because String.split drops trailing empty
                // parts, "a;b;" also yields two, while "a;;b" yields three, including an empty
                // string.
                headImageList.clear();
                ll_head_image.setVisibility(View.VISIBLE);
                String[] imageUrls = data.storeHeadImgurl.split(";");
                for (int i = 0; i < imageUrls.length; i++) {
                    headImageList.add(imageUrls[i]);
                }
                headImageAdapter.notifyDataSetChanged();
            } else {
                // With no URLs the section is hidden, but the list and adapter are not cleared.
                ll_head_image.setVisibility(View.GONE);
            }
            /** 店内图 */
            if (!TextUtils.isEmpty(data.storeImgurl)) {
                // Same split-and-refill steps as the head images, but for the in-store image
                // strip.
                insideImageList.clear();
                ll_inside_image.setVisibility(View.VISIBLE);
                String[] imageUrls = data.storeImgurl.split(";");
                for (int i = 0; i < imageUrls.length; i++) {
                    insideImageList.add(imageUrls[i]);
                }
                insideImageAdapter.notifyDataSetChanged();
            } else {
                ll_inside_image.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed edit returns early, so the screen is not reloaded.
        if (resultCode != Activity.RESULT_OK)
            return;
        switch (requestCode) {
            case REQUESTCODE:
                // Reloads both the history and the record, so the audit status, fields and images
                // show the edited values.
                initData();
                break;
        }
    }
}
