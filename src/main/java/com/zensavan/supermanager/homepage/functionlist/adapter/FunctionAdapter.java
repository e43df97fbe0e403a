/*
 * Binds FunctionItemBean entries to rows with an icon, a label and a checkbox, and saves the whole
 * checked state whenever a box is clicked. For a row, initView looks up the three views into
 * shared fields. setListener attaches a click handler that updates that row's bean and writes
 * every bean as name/checked/order JSON under "mykey" in "myFile". initData picks the icon from
 * the order value and fills the label and the check. The static listToJson turns lists of string
 * maps into a JSONArray, and DatasetAdapter also uses it for its KPI storage.
 */
package com.zensavan.supermanager.homepage.functionlist.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.estewardslib.base.adapter.BaseAdapter;
import com.example.estewardslib.base.adapter.ViewHolder;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.functionlist.bean.FunctionItemBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FunctionAdapter extends BaseAdapter {
    private Activity activity;
    /**
     * Shared across rows and reassigned in initView, so setListener and initData must follow
     * initView for the same row.
     */
    private CheckBox tb_function;
    private ImageView iv_function;
    private TextView tv_function;

    private List<Object> list;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    ImageLoader imageLoader;
    private FunctionItemBean itemBean;
    private LinkedHashMap<String, Object> map;

    public FunctionAdapter(Activity activity, List<Object> list) {
        super(activity, list);
        this.activity = activity;
        this.list = list;
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_function_list;
    }

    @Override
    public void initView(int position, View convertView) {
        iv_function = ViewHolder.get(convertView, R.id.iv_function);
        tv_function = ViewHolder.get(convertView, R.id.tv_function);
        tb_function = ViewHolder.get(convertView, R.id.tb_function);
    }

    @Override
    public void setListener(final int position, View convertView) {
        // Final local, so the listener updates this position's bean even after the itemBean field
        // has moved on to another row.
        final FunctionItemBean itemBean = (FunctionItemBean) list.get(position);
        preferences = activity.getSharedPreferences("myFile", Context.MODE_PRIVATE);
        editor = preferences.edit();
        map = new LinkedHashMap<String, Object>();
        tb_function.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                boolean isCheched = ((CheckBox) v).isChecked();
                // The bean is changed in place, so the serialization below and any later binding
                // of this row read the new value.
                itemBean.checked = isCheched ? "1" : "0";
                //判断list是否为空
                //map转化成json
                ArrayList<HashMap<String, String>> functionlist = new ArrayList<HashMap<String, String>>();
                // An empty list stores "[]". Otherwise each bean becomes a map where content is
                // saved under "name"; for example, content "X" with order "3" becomes name "X",
                // order "3".
                if (list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        FunctionItemBean bean = (FunctionItemBean) list.get(i);
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("name", bean.content);
                        map.put("checked", bean.checked);
                        map.put("order", bean.order);
                        functionlist.add(map);
                    }
                }
                String json = listToJson(functionlist).toString();
                //存储json
                editor.putString("mykey", json);
                // commit writes synchronously, so the stored list matches the beans before the
                // click handler returns.
                editor.commit();

            }
        });
        // Sets the box from the bean when the row is bound; here only the exact value "1" counts
        // as checked.
        tb_function.setChecked("1".equals(itemBean.checked));
    }

    @Override
    public void initData(int position, View convertView) {
        // Returns early on an empty list or on a bean missing content, order or checked, leaving
        // that row's views as they are.
        if (list == null || list.size() == 0) {
            return;
        }
        itemBean = (FunctionItemBean) list.get(position);
        if (itemBean == null || itemBean.content == null || itemBean.order == null || itemBean.checked == null) {
            return;
        }
        // The order string selects a fixed drawable; for example, " 3 " trims to "3" and gets
        // icon_dbsx. Orders 1 through 17 are trimmed before comparing, 18 through 21 are compared
        // exactly, and any other value leaves the image view unchanged.
        if("1".equals(itemBean.order.trim())){
            iv_function.setImageResource(R.drawable.icon_sjbb);
        }else if("2".equals(itemBean.order.trim())){
            iv_function.setImageResource(R.drawable.icon_txl_blue);
        }else if("3".equals(itemBean.order.trim())){
            iv_function.setImageResource(R.drawable.icon_dbsx);
        }else if("4".equals(itemBean.order.trim())){
            //图片
            iv_function.setImageResource(R.drawable.icon_bfqd);
        }else if("5".equals(itemBean.order.trim())){
            //图片
            iv_function.setImageResource(R.drawable.icon_khgt);
        }else if("6".equals(itemBean.order.trim())){
            //图片
            iv_function.setImageResource(R.drawable.icon_zlwh);

        }else if("7".equals(itemBean.order.trim())){
            //图片
            iv_function.setImageResource(R.drawable.icon_ddgz);

        }else if("8".equals(itemBean.order.trim())){
            //图片
            iv_function.setImageResource(R.drawable.icon_khzb);

        }else if("9".equals(itemBean.order.trim())){
            //图片
            iv_function.setImageResource(R.drawable.chaxun);
        }else if("10".equals(itemBean.order.trim())){
            //图片
            iv_function.setImageResource(R.drawable.fuwu);
        }else if("11".equals(itemBean.order.trim())){
            //图片
            iv_function.setImageResource(R.drawable.xzs);
        }else if("12".equals(itemBean.order.trim())){
            iv_function.setImageResource(R.drawable.ptgs);
        }else if("13".equals(itemBean.order.trim())){
            //开盘网
            iv_function.setImageResource(R.drawable.icon_kaipanwang);
        }else if("14".equals(itemBean.order.trim())){
            //商时宝
            iv_function.setImageResource(R.drawable.sszb);
        }else if("15".equals(itemBean.order.trim())){
            //签到管理
            iv_function.setImageResource(R.drawable.qiandaomanager);
        }else if("16".equals(itemBean.order.trim())){
            //分步管理
            iv_function.setImageResource(R.drawable.fenbu_manage);
        }else if("17".equals(itemBean.order.trim())){
            //注册微商城
            iv_function.setImageResource(R.drawable.regist_vipshop);
        }else if("18".equals(itemBean.order)){
            //区域经理排名
            iv_function.setImageResource(R.drawable.icon_qyjlpm);

        }else if("19".equals(itemBean.order)){
            //活动报名
            iv_function.setImageResource(R.drawable.icon_huodongbaoming);

        }else if("20".equals(itemBean.order)){
            //总部管理
            iv_function.setImageResource(R.drawable.icon_zongbuguanli);
        } else if ("21".equals(itemBean.order)) {
            //代客下单
            iv_function.setImageResource(R.drawable.icon_daikexiadan);
        }
        // The label comes from content, the same field the click handler saves under "name".
        tv_function.setText(itemBean.content);
        // Any checked value other than "0" shows the box checked.
        tb_function.setChecked("0".equals(itemBean.checked) ? false : true);
    }


    /**
     * Builds one JSONObject per map with every entry copied as a string value, so [{name=A,
     * checked=1}] becomes [{"name":"A","checked":"1"}]. Key order inside an object follows HashMap
     * iteration and is not fixed, and an empty list gives an empty array.
     */
    public static JSONArray listToJson(ArrayList<HashMap<String, String>> datas) {
        JSONArray mJsonArray = new JSONArray();
        for (int i = 0; i < datas.size(); i++) {
            HashMap<String, String> itemMap = datas.get(i);
            Iterator<Map.Entry<String, String>> iterator = itemMap.entrySet().iterator();
            JSONObject object = new JSONObject();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                try {
                    // A put that throws is printed and skipped, and the object is still appended
                    // with its remaining entries.
                    object.put(entry.getKey(), entry.getValue());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            mJsonArray.put(object);
        }
        return mJsonArray;
    }

}
