/*
 * Lets the user pick task recipients from branch companies. initData loads the branches and their
 * employees into the static fenbulists, and a select-all box checks or clears every employee and
 * shows the total. ChooseFenbupeopleActivity edits one branch's employees through that same list
 * and returns its index, and onActivityResult then recounts that branch's row. Confirming collects
 * every checked employee into the static chooselist, sets two ManagerApplication flags to "1", and
 * closes this screen and ChooseFabuObjectActivity.
 */
package com.zensavan.supermanager.task.chooseobject;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.example.estewardslib.util.Header;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.supermanager.BaseManagerActivity;
import com.zensavan.common.ManagerApplication;
import com.example.estewardslib.util.OptData;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.task.ChooseFabuObjectActivity;
import com.zensavan.supermanager.task.chooseobject.adapter.ChooseFenbuAdapter;
import com.zensavan.supermanager.task.chooseobject.bean.ChoosePeople;
import com.zensavan.supermanager.task.chooseobject.bean.Fenbulist;
import com.zensavan.supermanager.task.chooseobject.bean.FenbulistBean;
import com.zensavan.supermanager.url.Urls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择分部公司
 */
public class ChooseFenbuActivity extends BaseManagerActivity implements View.OnClickListener {
    private Header header;
    private ListView listview_task_fenbulist;
    private CheckBox ck_choosefenbu_quanxuan;
    private TextView tv_comit;
    /**
     * These static fields outlive this activity, except tv_choosepeople, which is cleared when it
     * is destroyed. ChooseFenbupeopleActivity reads fenbulists by index, and chooselist keeps the
     * last confirmed selection.
     */
    public static TextView tv_choosepeople;
    public static List<Fenbulist> fenbulists;
    private ChooseFenbuAdapter adapter;
    private int peoplenum;//总的选择的人
    public static ArrayList<ChoosePeople> chooselist;
    private List<Fenbulist> addfenbulist = new ArrayList<Fenbulist>();
    /**
     * Index of the branch row whose employee screen just returned, taken from the result intent.
     */
    private int result_position;


    @Override
    protected void initView() {
        header = new Header(this, this);
        header.initNaviBar("选择分部公司");
        listview_task_fenbulist = (ListView) findViewById(R.id.listview_task_choosefenbulist);
        ck_choosefenbu_quanxuan = (CheckBox) findViewById(R.id.ck_choosefenbu_quanxuan);
        tv_choosepeople = (TextView) findViewById(R.id.tv_choosepeople);
        tv_comit = (TextView) findViewById(R.id.tv_comit);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.task_activity_choosefenbulist;
    }

    @Override
    protected void onDestroy() {
        // The context check clears the static view only if it belongs to this instance, so a newer
        // instance that has already replaced it keeps its reference.
        if (tv_choosepeople != null && tv_choosepeople.getContext() == this) {
            tv_choosepeople = null;
        }
        super.onDestroy();
    }

    /**
     * Counter used by onActivityResult; because it is a field and not a local, it is reset to 0
     * after each use so counts from different returns do not add up.
     */
    private int choosepeople = 0;

    @Override
    protected void setListener() {
        //全选和全不选
        ck_choosefenbu_quanxuan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Recomputed from scratch on each toggle: it ends as the number of employees in
                // all branches, e.g. branches with 3 and 2 employees give 5, whatever was checked
                // before.
                peoplenum = 0;
                // With no branches loaded, the toggle changes no data and leaves the counter text
                // as it was.
                if (fenbulists != null && fenbulists.size() > 0) {
                    for (int i = 0; i < fenbulists.size(); i++) {
                        for (int j = 0; j < fenbulists.get(i).getEmList().size(); j++) {
                            fenbulists.get(i).setFenbuischeck(isChecked);
                            fenbulists.get(i).getEmList().get(j).setIscheck(isChecked);
                        }
                        peoplenum = peoplenum + fenbulists.get(i).getEmList().size();
                    }
                    // Redraws the rows so their checkboxes match the new state.
                    adapter.notifyDataSetChanged();
                    if (isChecked) {
                        tv_choosepeople.setText(peoplenum + "");
                    } else {
                        tv_choosepeople.setText("0");
                    }
                }
            }
        });
        // 确定
        tv_comit.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Hidden again in showData once the response arrives.
        showProgressBar();
        OptData<FenbulistBean> of = new OptData<FenbulistBean>(this);
        of.readData(new QueryData<FenbulistBean>() {
            @Override
            public String callData() {
                HttpNetRequest hnr = new HttpNetRequest(context);
                Map<String, Object> params = new HashMap<String, Object>();
                // The query sends the logged-in user's id and an empty name.
                params.put("userid", ManagerApplication.loginUser.userid);
                params.put("name", "");
                System.out.println("选择分部公司https://op.company.example/hsm/taskSend/queryBranchOrPlatform"
                        + Urls.setdatas(params, ChooseFenbuActivity.this));
                return hnr.connects(Urls.url_main + "/taskSend/queryBranchOrPlatform",
                        Urls.setdatas(params, ChooseFenbuActivity.this));
            }

            @SuppressWarnings("unused")
            @Override
            public void showData(FenbulistBean t) {
                hideProgressBar();
                // A null result only hides the progress bar. An ok result with no branches leaves
                // the list without an adapter and leaves fenbulists holding whatever it held
                // before.
                if (t != null) {
                    if (t.isok()) {
                        if (t.getData() != null && t.getData().size() > 0) {
                            // Kept static because ChooseFenbupeopleActivity reads and sorts these
                            // same branch objects by index.
                            fenbulists = t.getData();
                            adapter = new ChooseFenbuAdapter(ChooseFenbuActivity.this, fenbulists);
                            listview_task_fenbulist.setAdapter(adapter);
                        }

                    } else {
                        ShowUtil.showToast(ChooseFenbuActivity.this, t.getMsg());
                    }

                }
            }
        }, FenbulistBean.class);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // 确认
            case R.id.tv_comit:
                // The counter text decides whether anything is selected; exactly "0" blocks
                // confirmation with a toast.
                if(tv_choosepeople.getText().toString().equals("0")){
                    ShowUtil.showToast(ChooseFenbuActivity.this,"请选择联系人");
                }else{
                    // A fresh list replaces the previous selection. Each checked employee becomes
                    // one ChoosePeople with user id, name and branch name, in branch order and
                    // then employee order.
                    chooselist=new ArrayList<ChoosePeople>();
                if (fenbulists != null && fenbulists.size() > 0) {
                    for (int i = 0; i < fenbulists.size(); i++) {
                        for (int j = 0; j < fenbulists.get(i).getEmList().size(); j++) {
                            if (fenbulists.get(i).getEmList().get(j).isIscheck()) {
                                ChoosePeople choosePeople = new ChoosePeople();
                                choosePeople.setUserid(fenbulists.get(i).getEmList().get(j).getUserId());
                                choosePeople.setUserName(fenbulists.get(i).getEmList().get(j).getName());
                                choosePeople.setOrgName(fenbulists.get(i).getName());
                                chooselist.add(choosePeople);
                            }
                        }
                    }
                }
                // Both flags are set to "1" before the screens close, so later reads of them see
                // the new choice.
                ManagerApplication.CHOOSE_STATUS = "1";
                ManagerApplication.CHOOSE_AREA = "1";
                // Closes the object-choosing screen through its static reference, then this
                // screen.
                ChooseFabuObjectActivity.chooseactivity.finish();
                finish();

                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 从人员列表返回后，刷新该分部的选中状态和选中人数
        if (requestCode == 1314) {
            // 1315 is the result code ChooseFenbupeopleActivity sets for both its return button
            // and the back key.
            if (resultCode == 1315) {
                if (data != null) {
                    result_position = data.getIntExtra("result_position", 0);
                    // Turns the list position into an index among the visible rows. If that branch
                    // row is scrolled off screen, getChildAt returns null and no row is updated
                    // here.
                    View view = listview_task_fenbulist.getChildAt(result_position - listview_task_fenbulist.getFirstVisiblePosition());
                    if (view != null) {
                    TextView tv_selectpeople = (TextView) view.findViewById(R.id.tv_selectpeople);
                    CheckBox ck_box=(CheckBox)view.findViewById(R.id.ck_task);
                    // Counts the checked employees of that branch. For example, 2 of 5 checked
                    // ticks the branch box and shows 2 in blue, while 0 unticks it and shows 0 in
                    // grey.
                    for (int i = 0; i < fenbulists.get(result_position).getEmList().size(); i++) {
                        if (fenbulists.get(result_position).getEmList().get(i).isIscheck()) {
                            choosepeople++;
                        }
                    }
                    if (choosepeople > 0) {
                        ck_box.setChecked(true);
                        tv_selectpeople.setText("" + choosepeople);
                        tv_selectpeople.setTextColor(Color.parseColor("#1464B4"));
                    } else {
                        ck_box.setChecked(false);
                        tv_selectpeople.setText("" + choosepeople);
                        tv_selectpeople.setTextColor(Color.parseColor("#555555"));
                    }
                    // Reset so the next return starts counting from zero.
                    choosepeople = 0;
                    }
                }
            }
        }
    }

}
