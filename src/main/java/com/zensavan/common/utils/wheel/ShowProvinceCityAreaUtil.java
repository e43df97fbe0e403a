/*
 * Shows a three-column province, city and district picker filled from the server's baseAddress
 * endpoint. showProvinceCityArea loads provinces, then the cities of the first province, then the
 * districts of the first city, starting each request from the previous one's callback. The picker
 * is built and shown only when all three lists come back non-empty. Changing the province reloads
 * the cities and then the districts of the first city, and changing the city reloads the
 * districts. Every request goes through requestRegionList, which shows the activity's progress bar
 * and reports a list, an empty list or null, and the final choice reaches the caller through
 * ProvinceCityAreaCallBack.
 */
package com.zensavan.common.utils.wheel;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;

import com.contrarywind.listener.OnItemSelectedListener;
import com.example.estewardslib.util.QueryData;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.R;
import com.zensavan.common.bean.MyAddressAreaDataBean;
import com.zensavan.common.bean.MyAddressAreaDataItem;
import com.zensavan.common.url.Urls;
import com.zensavan.common.utils.NormalCallback;
import com.example.estewardslib.util.ShowUtil;

import java.util.ArrayList;
import java.util.List;

public class ShowProvinceCityAreaUtil {


    /**
     * activity must be a BaseManagerActivity, because every request casts it to show the progress
     * bar; a null callback means the selection is simply dropped.
     */
    public static void showProvinceCityArea(final Activity activity, final ProvinceCityAreaCallBack provinceCityAreaCallBack){
        // Stops before any request when the activity is already going away, so no progress bar or
        // picker is started on it.
        if (activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        //1 查询省分
        requestRegionList(activity, 1, new NormalCallback<List<MyAddressAreaDataItem>>() {
            @Override
            public void callback(final List<MyAddressAreaDataItem> listProvince) {
                // A failed or empty province load ends the whole flow silently: nothing is shown
                // and the caller's callback is never called.
                if (listProvince == null || listProvince.size() == 0){
                    return;
                }
                //2 查询市
                requestRegionList(activity, listProvince.get(0).code, new NormalCallback<List<MyAddressAreaDataItem>>() {
                    @Override
                    public void callback(final List<MyAddressAreaDataItem> listCity) {
                        // The first province's cities fill the second column, so an empty or
                        // failed list here also keeps the picker from appearing.
                        if (listCity == null || listCity.size() == 0){
                            return;
                        }
                        //3 查询区
                        requestRegionList(activity, listCity.get(0).code, new NormalCallback<List<MyAddressAreaDataItem>>() {
                            @Override
                            public void callback(final List<MyAddressAreaDataItem> list1) {
                                // Districts of the first city fill the third column; all three
                                // lists are captured by the listeners built below.
                                if (list1 == null || list1.size() == 0){
                                    return;
                                }

                                //===============建立选择器=====================//
                                final CustomOptionsPickerView pvOptions = new CustomPickerBuilder(activity).setSubmitText("确定").setCancelText("所在地区")
                                        .setSubCalSize(17).setTitleText("").setTitleSize(20).setContentTextSize(18)
                                        .setTitleColor(Color.BLACK)
                                        .setSubmitColor(ContextCompat.getColor(activity,R.color.main_blue))
                                        .setCancelColor(ContextCompat.getColor(activity,R.color.six2))
                                        .isRestoreItem(true).setSelectOptions(1,1,1)
                                        .build();

                                // Passes the three selected values on unchanged; with a null
                                // caller callback it does nothing.
                                pvOptions.setOnSelectListener(new OnSelectListener() {
                                    @Override
                                    public void onOptionsSelect(Object select1, Object select2, Object select3) {
                                        if (provinceCityAreaCallBack != null) {
                                            provinceCityAreaCallBack.callBack(select1, select2, select3);
                                        }
                                    }
                                });

                                // Each new province position costs one or two server requests,
                                // because both lower columns are refetched rather than taken from
                                // a cache.
                                pvOptions.setNPicker1(listProvince, new OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(final int index1) {
                                        //1 查询市
                                        requestRegionList(activity, listProvince.get(index1).code, new NormalCallback<List<MyAddressAreaDataItem>>() {
                                            @Override
                                            public void callback(final List<MyAddressAreaDataItem> listCity) {
                                                // requestRegionList passes a list, possibly empty, or
                                                // null on failure; an empty city list clears wheel 3.
                                                if (listCity == null) {
                                                    return;
                                                }
                                                if (listCity.isEmpty()) {
                                                    pvOptions.setNPicker3(new ArrayList<MyAddressAreaDataItem>());
                                                }
                                                //2 查询区
                                                if (!listCity.isEmpty()) requestRegionList(activity, listCity.get(0).code, new NormalCallback<List<MyAddressAreaDataItem>>() {
                                                    // Districts of the new first city; a null from a
                                                    // failed request becomes an empty list, so the third
                                                    // column is cleared instead of still showing the
                                                    // previous city's districts.
                                                    @Override
                                                    public void callback(List<MyAddressAreaDataItem> list) {
                                                        if (list == null) {
                                                            list = new ArrayList<>();
                                                        }
                                                        pvOptions.setNPicker3(list);
                                                    }
                                                });

                                                // Runs as soon as the district request starts, not
                                                // when it returns, so the second column switches to
                                                // the new cities before the third column catches up;
                                                // the index refers to the listCity captured here.
                                                pvOptions.setNPicker2(listCity, new OnItemSelectedListener() {
                                                    @Override
                                                    public void onItemSelected(int index2) {
                                                        //3 查询区
                                                        requestRegionList(activity, listCity.get(index2).code, new NormalCallback<List<MyAddressAreaDataItem>>() {
                                                            // Same null-to-empty handling as above, for the
                                                            // districts of the chosen city.
                                                            @Override
                                                            public void callback(List<MyAddressAreaDataItem> list) {
                                                                if (list == null) {
                                                                    list = new ArrayList<>();
                                                                }
                                                                pvOptions.setNPicker3(list);
                                                            }
                                                        });

                                                    }
                                                });

                                            }
                                        });


                                    }
                                });

                                //2 设置市
                                pvOptions.setNPicker2(listCity, new OnItemSelectedListener() {
                                    // The index here is a position in the initial listCity fetched
                                    // for the first province.
                                    @Override
                                    public void onItemSelected(int index1) {
                                        //3 查询区
                                        requestRegionList(activity, listCity.get(index1).code, new NormalCallback<List<MyAddressAreaDataItem>>() {
                                            @Override
                                            public void callback(List<MyAddressAreaDataItem> list) {
                                                if (list == null) {
                                                    list = new ArrayList<>();
                                                }
                                                pvOptions.setNPicker3(list);
                                            }
                                        });
                                    }
                                });

                                //3 设置区
                                pvOptions.setNPicker3(list1);
                                // Reached only after all three columns are filled, so the first
                                // display never opens with an empty column.
                                pvOptions.show();

                            }
                        });

                    }
                });

            }
        });

    }


    /**
     * Receives the three values delivered to the picker's OnSelectListener, passed on as untyped
     * objects.
     */
    public interface ProvinceCityAreaCallBack {
        void callBack(Object select1, Object select2, Object select3);
    }



    /**
     * 请求 省 自治区 市 区 列表
     */
    private static void requestRegionList(final Activity activity, final Integer pid, final NormalCallback<List<MyAddressAreaDataItem>> callback) {

        ((BaseManagerActivity) activity).showProgressBar();


        // The progress bar is shown before the read starts and hidden in showData; callData builds
        // the request and showData turns the result into at most one callback call.
        OptData<MyAddressAreaDataBean> optData = new OptData<>(activity);
        optData.readData(new QueryData<MyAddressAreaDataBean>() {

            @Override
            public String callData() {
                Urls.Params params = new Urls.Params();
                // pid 1 is the top level and sends no code parameter, which the province request
                // relies on; any other pid is sent as code, and a null pid throws when unboxed for
                // this comparison.
                if (pid!=1){
                    params.add("code", pid);
                }

                // Parameters go through Urls.prepareParams with the activity, and the response
                // string is what callData returns to OptData.
                return new HttpNetRequest(activity).request(Urls.url_main + "/organizationRegister/baseAddress", Urls.prepareParams(params, activity));
            }

            @Override
            public void showData(MyAddressAreaDataBean result) {
                ((BaseManagerActivity) activity).hideProgressBar();
                // The progress bar is already hidden, but a null result calls nothing, so the
                // caller's chain just stops with no toast.
                if (result != null) {

                    if (result.isok()) {

                        // An ok result with no data reaches the callback as an empty list.
                        if (result.getData() != null) {
                            callback.callback(result.getData());
                        } else {
                            callback.callback(new ArrayList<MyAddressAreaDataItem>());
                        }

                    } else {
                        // The server message is shown as a toast, then null signals the failure,
                        // which each caller in this class treats as either stop or empty column.
                        ShowUtil.showToast(activity, result.getMsg());
                        callback.callback(null);
                    }
                }
            }
        }, MyAddressAreaDataBean.class);
    }

}
