/*
 * Shows the operating-status menu entries a user may open for one organization code, and opens the
 * chosen entry as a web page. initData takes orgcode from the arguments and calls requestJyzkData,
 * which sends orgcode to the getOprStatusFunctionList endpoint. Its showData callback appends the
 * returned items to jyzkList, binds them to the grid through JyzkAdapter, and shows the
 * no-permission text in place of the grid when nothing comes back. The item click handler reads
 * the same jyzkList by position, so the list and the grid adapter must stay in step.
 */
package com.zensavan.supermanager.homepage.platform.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.estewardslib.base.BaseFragmentMB;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.url.Urls;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.platform.adapter.JyzkAdapter;
import com.zensavan.supermanager.homepage.platform.bean.MenuLimitsBean;
import com.zensavan.supermanager.homepage.platform.bean.MenuLimitsBeanItem;
import com.zensavan.supermanager.homepage.publicwebview.PublicWebviewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 平台公司管理系统---经营状况
 */
public class JingyingstatusFragment extends BaseFragmentMB {

    /**
     * Holds the MenuLimitsBeanItem objects from the response, typed as Object, so the click
     * handler casts each entry back. The adapter is built over this same instance, and the field
     * is only appended to, never reassigned.
     */
    private List<Object> jyzkList = new ArrayList<>();
    //经营状况
    private GridView gridview_jingying;
    //暂无菜单权限
    private TextView tv_ptgs_jyzk_null;
    //组织机构编码
    private String orgcode;


    /**
     * Created this way, orgcode stays null and the request sends it as is, unless the system
     * recreates the fragment through it; initData then takes orgcode back from the arguments.
     */
    public JingyingstatusFragment() {
    }

    /**
     * The platform recreates fragments through the no-arg constructor, so orgcode passed here is
     * kept in the arguments too, which it hands back; the annotation only silences the lint warning.
     */
    @SuppressLint("ValidFragment")
    public JingyingstatusFragment(String orgcode) {
        this.orgcode = orgcode;
        Bundle args = new Bundle();
        args.putString("orgcode", orgcode);
        setArguments(args);
    }



    @Override
    protected void initView(View view) {
        gridview_jingying = (GridView) view.findViewById(R.id.gridview_jingying);
        tv_ptgs_jyzk_null = (TextView) view.findViewById(R.id.tv_ptgs_jyzk_null);
    }

    @Override
    protected void setListener() {
        //点击跳转--h5页面
        gridview_jingying.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // An empty list means no items have arrived yet, so taps are ignored; otherwise
                // position indexes jyzkList directly because the adapter was built over it.
                if (jyzkList.size() != 0) {
                    MenuLimitsBeanItem menuLimitsBeanItem = (MenuLimitsBeanItem) jyzkList.get(position);
                    // A null item or a null linkedurl shows a toast instead of opening the web
                    // page.
                    if(menuLimitsBeanItem!=null && menuLimitsBeanItem.linkedurl!=null){
                        // The link is relative to the H5 base: a linkedurl of "report/index.html"
                        // becomes h5_url_main + "/report/index.html".
                        String url = Urls.h5_url_main + "/" + menuLimitsBeanItem.linkedurl;
                        Intent intent = new Intent(getActivity(), PublicWebviewActivity.class);
                        intent.putExtra("url", url);
                        startActivity(intent);
                    }else{
                        Toast.makeText(context, "暂无有效链接地址", Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            orgcode = getArguments().getString("orgcode");
        }
        //请求菜单权限列表数据(经营状况)
        requestJyzkData();


    }

    //请求菜单权限列表数据(经营状况)
    private void requestJyzkData() {
        showProgressBar();
        // readData receives both callbacks and the MenuLimitsBean class; callData returns the
        // response string for the orgcode request, and showData receives the result as a
        // MenuLimitsBean.
        new OptData<MenuLimitsBean>(getActivity()).readData(new QueryData<MenuLimitsBean>() {
            @Override
            public String callData() {
                return new HttpNetRequest(context).request(Urls.url_main + "/login/getOprStatusFunctionList",
                        Urls.prepareParams(new Urls.Params().add("orgcode", orgcode), getActivity()));
            }

            @Override
            public void showData(MenuLimitsBean result) {
                // The progress bar is hidden before any checks, so it also goes away when result
                // is null, a case that shows nothing else.
                hideProgressBar();
                if (result != null) {
                    if (result.isok()) {
                        // Items are appended without clearing, and a new JyzkAdapter is set over
                        // the whole list each time this branch runs.
                        if (result.data!=null && result.data.size() != 0) {
                            jyzkList.addAll(result.data);
                            //给gridview填充图片和文字
                            JyzkAdapter jyzkAdapter = new JyzkAdapter(getActivity(), jyzkList);
                            gridview_jingying.setAdapter(jyzkAdapter);

                            tv_ptgs_jyzk_null.setVisibility(View.GONE);
                            gridview_jingying.setVisibility(View.VISIBLE);
                        }else{
                            // A successful reply with null or empty data means no menus for this
                            // user, so the no-permission text replaces the grid.
                            gridview_jingying.setVisibility(View.GONE);
                            tv_ptgs_jyzk_null.setVisibility(View.VISIBLE);
                        }


                    } else {
                        // A failed reply leaves view visibility untouched and only shows the
                        // server message.
                        ShowUtil.showToast(getActivity(), result.getMsg());
                    }
                }
            }
        }, MenuLimitsBean.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.homepage_plat_jingyingfragment;
    }
}
