/*
 * Lets the user pick a province, city and district plus any number of industry categories, then
 * hands all of them back to the calling screen. initData restores the earlier choices from the
 * Intent, shows the three place names and loads the industry list into the grid, ticking entries
 * whose names were chosen before. Tapping a place row fetches that level's list, where the city
 * request is keyed by the province code and the district request by the city code, and shows it in
 * a dialog whose pick updates the labels and codes. Grid taps flip isCheck on the shared
 * ProductBean list, confirm turns the ticked names into the result, and cancel clears every
 * choice.
 */
package com.zensavan.supermanager.homepage.plat;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.estewardslib.util.Header;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.supermanager.BaseManagerActivity;
import com.example.estewardslib.util.OptData;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.memberdevelop.view.SetDialog;
import com.zensavan.supermanager.homepage.plat.adapter.ProductorAdapter;
import com.zensavan.supermanager.homepage.plat.adapter.SsqAdapter;
import com.zensavan.supermanager.homepage.plat.bean.CityBean;
import com.zensavan.supermanager.homepage.plat.bean.CityBeanItem;
import com.zensavan.supermanager.homepage.plat.bean.DistrictBean;
import com.zensavan.supermanager.homepage.plat.bean.DistrictBeanItem;
import com.zensavan.supermanager.homepage.plat.bean.HyBean;
import com.zensavan.supermanager.homepage.plat.bean.ProductBean;
import com.zensavan.supermanager.homepage.plat.bean.ProvinceBean;
import com.zensavan.supermanager.homepage.plat.bean.ProvinceBeanItem;
import com.zensavan.supermanager.url.Urls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the click listener for the buttons and place rows and as the item-click listener for
 * the industry grid, so both kinds of input land in this one class.
 */
public class SelectActivity extends BaseManagerActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private TextView tv_province;
    private TextView tv_city;
    private TextView tv_district;
    private TextView tv_cancel;
    private TextView tv_confirm;
    private LinearLayout ll_province;
    private LinearLayout ll_city;
    private LinearLayout ll_district;
    private GridView gv_select;
    private TextView tv_ptgs_sshy_null;
    /**
     * Holds the dialog most recently built by showSelectDialog so its item listener can dismiss it
     * after a pick.
     */
    private SetDialog ssqDialog;
    /**
     * Each place list holds only the last response for its level and is the same list object the
     * dialog's adapter and item listener index into.
     */
    private List<Object> provinceList = new ArrayList<>();
    private List<Object> cityList = new ArrayList<>();
    private List<Object> districtList = new ArrayList<>();
    /**
     * ProductBean entries whose isCheck flags are the grid's selection state, read and written by
     * onItemClick, the cancel branch and getSelectSsqProduct.
     */
    private List<Object> productorList = new ArrayList<>();
    /**
     * orgxzcode is filled from the "orgcode" extra and sent only with the province request.
     */
    private String provinceName = "", orgxzcode = "";
    /**
     * The three area codes are sent to the server and returned on confirm, while the three names
     * are only mirrored by the labels.
     */
    private String area_procode = "";
    private String cityName = "";
    private String area_citycode = "";
    private String districtName = "";
    private String area_countycode = "";
    /**
     * Replaced by the caller's list in initData and rebuilt from the isCheck flags on confirm.
     */
    private ArrayList<String> selectProductList = new ArrayList<>();//产品名称

    @Override
    protected void initView() {
        new Header(SelectActivity.this, SelectActivity.this).initNaviBar("选择平台公司");

        tv_province = (TextView) findViewById(R.id.tv_province);
        tv_city = (TextView) findViewById(R.id.tv_city);
        tv_district = (TextView) findViewById(R.id.tv_district);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        ll_province = (LinearLayout) findViewById(R.id.ll_province);
        ll_city = (LinearLayout) findViewById(R.id.ll_city);
        ll_district = (LinearLayout) findViewById(R.id.ll_district);
        gv_select = (GridView) findViewById(R.id.gv_select);
        tv_ptgs_sshy_null = (TextView) findViewById(R.id.tv_ptgs_sshy_null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select;
    }

    @Override
    protected void setListener() {
        this.tv_cancel.setOnClickListener(this);
        this.tv_confirm.setOnClickListener(this);

        this.ll_province.setOnClickListener(this);
        this.ll_city.setOnClickListener(this);
        this.ll_district.setOnClickListener(this);
        this.gv_select.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        //填充所属省市
        Intent intent = getIntent();

        // A missing extra gives null here, which setText shows as an empty label and the city and
        // district checks then treat as nothing chosen.
        provinceName = intent.getStringExtra("provinceName");
        cityName = intent.getStringExtra("cityName");
        districtName = intent.getStringExtra("districtName");

        area_procode = intent.getStringExtra("area_procode");
        area_citycode = intent.getStringExtra("area_citycode");
        area_countycode = intent.getStringExtra("area_countycode");
        // The caller must supply this list, because getPlatformHy calls size() on it.
        selectProductList = intent.getStringArrayListExtra("selectProductList");
        orgxzcode = intent.getStringExtra("orgcode");

        tv_province.setText(provinceName);
        tv_city.setText(cityName);
        tv_district.setText(districtName);

        //获取行业类型
        getPlatformHy();
    }

    /**
     * 一进入页面先获取平台的行业列表
     */
    private void getPlatformHy() {
        // The industry request sends an empty parameter map, and the result is applied in
        // showData, which hides the progress bar on every outcome.
        showProgressBar();
        new OptData<HyBean>(SelectActivity.this).readData(new QueryData<HyBean>() {
            @Override
            public String callData() {
                HttpNetRequest request = new HttpNetRequest(context);
                Map<String, Object> datas = new HashMap<String, Object>();
                // Only prints the debug form of the request to standard output, while the real
                // call on the next line goes to Urls.url_main.
                System.out.println("行业信息https://platform.example/hsm/platform/getPlatformHy" + Urls.setdatasForDebug(datas, SelectActivity.this));
                return request.connects(Urls.url_main + "/platform/getPlatformHy", Urls.setdatas(datas, SelectActivity.this));
            }

            @Override
            public void showData(HyBean t) {
                hideProgressBar();
                if (t != null) {
                    if (t.isok()) {
                        if (t.data != null && t.data.size() > 0) {
                            // Called once from initData, so productorList is empty before this
                            // append.
                            productorList.addAll(t.data);
                            // Marks every bean whose typename equals any name chosen before, e.g.
                            // selectProductList ["A"] with beans A and B ticks only A, and a name
                            // matching two beans ticks both.
                            if (selectProductList.size() != 0) {
                                for (int i = 0; i < selectProductList.size(); i++) {
                                    for (int j = 0; j < productorList.size(); j++) {
                                        ProductBean productBean = (ProductBean) productorList.get(j);
                                        if (productBean.typename.equals(selectProductList.get(i))) {
                                            ((ProductBean) productorList.get(j)).isCheck = true;
                                        }
                                    }
                                }
                            }
                            // The adapter is built after the flags are set so the grid first draws
                            // with the restored choices.
                            gv_select.setAdapter(new ProductorAdapter(SelectActivity.this, productorList));
                            tv_ptgs_sshy_null.setVisibility(View.GONE);
                            gv_select.setVisibility(View.VISIBLE);
                        } else {
                            // An ok response with no data shows the empty-list text instead of the
                            // grid.
                            tv_ptgs_sshy_null.setVisibility(View.VISIBLE);
                            gv_select.setVisibility(View.GONE);
                        }
                    } else {
                        // A failed status shows the server message, while a null response does
                        // nothing beyond hiding the progress bar.
                        ShowUtil.showToast(SelectActivity.this, t.getMsg());
                    }
                }
            }
        }, HyBean.class);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                Intent intent = new Intent();
                // Must run before the list is put into the Intent so the result matches the
                // current grid ticks.
                getSelectSsqProduct();

                // The names come from the labels, trimmed, so a cancel followed by confirm returns
                // empty strings.
                intent.putExtra("provinceName", tv_province.getText().toString().trim());
                intent.putExtra("cityName", tv_city.getText().toString().trim());
                intent.putExtra("districtName", tv_district.getText().toString().trim());

                intent.putExtra("area_procode", area_procode);
                intent.putExtra("area_citycode", area_citycode);
                intent.putExtra("area_countycode", area_countycode);
                intent.putStringArrayListExtra("selectProductList", selectProductList);
                // Returns result code 1 rather than RESULT_OK, so the caller has to test for 1.
                setResult(1, intent);
                finish();
                break;
            case R.id.ll_province:
                getProvinceData();
                break;
            case R.id.ll_city:
                // The check is on the province label's text, not on area_procode, so a name
                // restored from the Intent is enough to open the city list.
                if ("".equals(tv_province.getText().toString().trim())) {
                    Toast.makeText(this, "请先选择所在省份", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    getCityData();
                }
                break;
            case R.id.ll_district:
                if ("".equals(tv_city.getText().toString().trim())) {
                    Toast.makeText(this, "请先选择所在地市", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    getDistrictData();
                }
                break;
            // Cancel clears labels, codes and all ticks and redraws the grid, but it stays on the
            // screen and leaves selectProductList alone until confirm rebuilds it.
            case R.id.tv_cancel:
                tv_province.setText("");
                tv_city.setText("");
                tv_district.setText("");
                area_procode = "";
                area_citycode = "";
                area_countycode = "";
                if (productorList != null && productorList.size() > 0) {
                    for (int i = 0; i < productorList.size(); i++) {
                        ((ProductBean) productorList.get(i)).isCheck = false;
                    }
                }
                gv_select.setAdapter(new ProductorAdapter(SelectActivity.this, productorList));
                break;
        }
    }

    /**
     * 返回选择的品类
     */
    private void getSelectSsqProduct() {
        // Rebuilds the list from scratch, keeping the grid order of the ticked beans.
        selectProductList.clear();
        for (int i = 0; i < productorList.size(); i++) {
            ProductBean bean = (ProductBean) productorList.get(i);
            if (bean.isCheck) {
                selectProductList.add(bean.typename);
            }
        }
    }


    /**
     * 选择省市区的弹框
     */
    private void showSelectDialog(final List<Object> list, final int type) {
        // The type argument, 1 for province, 2 for city and 3 for district, decides both how the
        // adapter draws the rows and which cast and fields the pick updates.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_select_ssq, null);
        // A new dialog is built on each call and stored in ssqDialog, replacing the earlier one.
        ssqDialog = new SetDialog(this, view, R.style.dialog, Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT);
        ssqDialog.setCanceledOnTouchOutside(true);

        ListView lv_ssq = (ListView) view.findViewById(R.id.lv_ssq);
        lv_ssq.setAdapter(new SsqAdapter(SelectActivity.this, list, type));
        lv_ssq.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                switch (type) {
                    case 1:
                        // A new province makes the old city and district invalid, so their labels
                        // and codes are cleared before the province is set.
                        tv_city.setText("");
                        tv_district.setText("");
                        area_citycode = "";
                        area_countycode = "";
                        if (list != null && list.size() != 0) {
                            ProvinceBeanItem item = (ProvinceBeanItem) list.get(position);
                            // A null name or code leaves the earlier label or area_procode
                            // unchanged, since neither is cleared in this branch.
                            if (item != null && item.area_proname != null) {
                                tv_province.setText(item.area_proname);
                            }
                            if (item != null && item.area_procode != null) {
                                area_procode = item.area_procode;
                            }
                        }
                        break;
                    case 2:
                        // Picking a city clears only the district, and the province is kept.
                        tv_district.setText("");
                        area_countycode = "";
                        if (list != null && list.size() != 0) {
                            CityBeanItem item = (CityBeanItem) list.get(position);
                            if (item != null && item.area_cityname != null) {
                                tv_city.setText(item.area_cityname);
                            }
                            if (item != null && item.area_citycode != null) {
                                area_citycode = item.area_citycode;
                            }
                        }
                        break;
                    case 3:
                        // Picking a district clears nothing, since no level sits below it.
                        if (list != null && list.size() != 0) {
                            DistrictBeanItem item = (DistrictBeanItem) list.get(position);
                            if (item != null && item.area_countyname != null) {
                                tv_district.setText(item.area_countyname);
                            }
                            if (item != null && item.area_countycode != null) {
                                area_countycode = item.area_countycode;
                            }
                        }
                        break;
                }
                // The dialog closes after every pick, whatever the type.
                if (ssqDialog.isShowing()) {
                    ssqDialog.dismiss();
                }
            }
        });
        ssqDialog.show();
    }

    /**
     * 获取省份列表
     */
    private void getProvinceData() {
        // The province request is keyed by orgxzcode from the Intent.
        showProgressBar();
        new OptData<ProvinceBean>(SelectActivity.this).readData(new QueryData<ProvinceBean>() {
            @Override
            public String callData() {
                HttpNetRequest request = new HttpNetRequest(context);
                Map<String, Object> datas = new HashMap<String, Object>();
                datas.put("orgxzcode", orgxzcode);
                System.out.println("省列表https://platform.example/hsm/platform/queryProList" + Urls.setdatasForDebug(datas, SelectActivity.this));
                return request.connects(Urls.url_main + "/platform/queryProList", Urls.setdatas(datas, SelectActivity.this));
            }

            @Override
            public void showData(ProvinceBean t) {
                hideProgressBar();
                if (t != null) {
                    if (t.isok() && t.data != null) {
                        if (t.data != null && t.data.size() > 0) {
                            // Clearing before addAll keeps only the latest response, so positions
                            // in the dialog match the list indexes.
                            if (provinceList.size() != 0) {
                                provinceList.clear();
                            }
                            provinceList.addAll(t.data);
                            // The field list itself is passed, so the adapter and the item
                            // listener read the same entries.
                            showSelectDialog(provinceList, 1);
                        } else {
                            // An ok response with empty data gets a fixed no-data toast, while ok
                            // with null data falls to the else branch and shows t.getMsg().
                            ShowUtil.showToast(SelectActivity.this, "亲,暂无数据");
                        }
                    } else {
                        ShowUtil.showToast(SelectActivity.this, t.getMsg());
                    }
                }
            }
        }, ProvinceBean.class);
    }

    /**
     * 获取地级市的数据
     */
    private void getCityData() {
        showProgressBar();
        new OptData<CityBean>(SelectActivity.this).readData(new QueryData<CityBean>() {
            @Override
            public String callData() {
                HttpNetRequest request = new HttpNetRequest(context);
                Map<String, Object> datas = new HashMap<String, Object>();
                // Uses area_procode as set by a province pick or restored from the Intent, and it
                // is empty after cancel.
                datas.put("area_procode", area_procode);
                System.out.println("市列表https://platform.example/hsm/platform/queryCityList" + Urls.setdatasForDebug(datas, SelectActivity.this));
                return request.connects(Urls.url_main + "/platform/queryCityList", Urls.setdatas(datas, SelectActivity.this));
            }

            @Override
            public void showData(CityBean t) {
                hideProgressBar();
                if (t != null) {
                    if (t.isok() && t.data != null) {
                        if (t.data != null && t.data.size() > 0) {
                            if (cityList.size() != 0) {
                                cityList.clear();
                            }
                            // Same clear-then-fill rule as the province list, then shown with type
                            // 2.
                            cityList.addAll(t.data);
                            showSelectDialog(cityList, 2);
                        } else {
                            ShowUtil.showToast(SelectActivity.this, "亲,暂无数据");
                        }
                    } else {
                        ShowUtil.showToast(SelectActivity.this, t.getMsg());
                    }
                }
            }
        }, CityBean.class);
    }

    /**
     * 获取区县的数据
     */
    private void getDistrictData() {
        showProgressBar();
        new OptData<DistrictBean>(SelectActivity.this).readData(new QueryData<DistrictBean>() {
            @Override
            public String callData() {
                HttpNetRequest request = new HttpNetRequest(context);
                Map<String, Object> datas = new HashMap<String, Object>();
                // Keyed by area_citycode, which a later province pick resets to empty.
                datas.put("area_citycode", area_citycode);
                System.out.println("区列表https://platform.example/hsm/platform/queryCountyList" + Urls.setdatasForDebug(datas, SelectActivity.this));
                return request.connects(Urls.url_main + "/platform/queryCountyList", Urls.setdatas(datas, SelectActivity.this));
            }

            @Override
            public void showData(DistrictBean t) {
                hideProgressBar();
                if (t != null) {
                    if (t.isok() && t.data != null) {
                        if (t.data != null && t.data.size() > 0) {
                            if (districtList.size() != 0) {
                                districtList.clear();
                            }
                            // Same clear-then-fill rule, then shown with type 3.
                            districtList.addAll(t.data);
                            showSelectDialog(districtList, 3);
                        } else {
                            ShowUtil.showToast(SelectActivity.this, "亲,暂无数据");
                        }
                    } else {
                        ShowUtil.showToast(SelectActivity.this, t.getMsg());
                    }
                }
            }
        }, DistrictBean.class);
    }

    /**
     * Toggles the tapped category and restyles its cell in place instead of rebuilding the
     * adapter, e.g. an unticked cell turns blue with the blue frame and is flagged true, and a
     * second tap turns it gray and false again. The cell view must contain tv_product_name, and
     * position indexes productorList directly.
     */
    @SuppressLint("ResourceAsColor")
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TextView tv_product_name = (TextView) view.findViewById(R.id.tv_product_name);
        if (productorList != null && productorList.size() != 0) {
            ProductBean bean = (ProductBean) productorList.get(position);
            if (!bean.isCheck) {
                tv_product_name.setTextColor(getResources().getColor(R.color.blue));
                tv_product_name.setBackgroundResource(R.drawable.blue_rec2);
                ((ProductBean) productorList.get(position)).isCheck = true;
            } else {
                tv_product_name.setTextColor(getResources().getColor(R.color.gray_text));
                tv_product_name.setBackgroundResource(R.drawable.gray_rec);
                ((ProductBean) productorList.get(position)).isCheck = false;
            }
        }
    }

}
