/*
 * Lets the user edit their list of common functions against a pool of other functions grouped by
 * type, then saves the result. initData loads both lists from the ownerPermissionList endpoint
 * into the two field lists, which the two adapters display directly. Tapping an entry in the
 * common list moves it back into its type group, and an AddFunctionsEvent received through
 * EventBus moves an entry the other way, up to eight common entries. Saving joins the remaining
 * permission ids and posts them to ownerPermissionSave, returning RESULT_OK on success. EventBus
 * registration happens in initView and is undone in onDestroy, so events only arrive while the
 * screen exists.
 */
package com.zensavan.supermanager.homepage.myapplication;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.estewardslib.util.QueryData;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.basemodule.util.SingleClickListener;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.base.BaseBean;
import com.zensavan.common.url.Urls;
import com.zensavan.common.utils.OnItemClickListener;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.fragment.adapter.CommonFunctionsAdapter;
import com.zensavan.supermanager.fragment.bean.CommonFunctionsBean;
import com.zensavan.supermanager.fragment.bean.PermissionList;
import com.zensavan.supermanager.homepage.myapplication.adapter.NotUsedFunctionsAdapter;
import com.zensavan.supermanager.homepage.myapplication.bean.AddFunctionsEvent;
import com.zensavan.supermanager.util.ToastUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

///我的常用
@NBSInstrumented
public class MyApplicationActivity extends BaseManagerActivity {
    public NBSTraceUnit _nbs_trace;
    private LinearLayout ll_cancle;
    private TextView tv_preservation;
    private RecyclerView rv_common_functions,rv_not_used_functions;
    /**
     * Backing list of the common-functions adapter; it is mutated in place and never reassigned,
     * so each change followed by notifyDataSetChanged shows up on screen.
     */
    private List<PermissionList> usedPermissionLists=new ArrayList<>();
    /**
     * Backing list of the other-functions adapter, one element per type, each holding its own
     * permissionList; it is mutated in place like the common list.
     */
    private List<CommonFunctionsBean.UnusedPermissionTypeList> unusedPermissionTypeLists=new ArrayList<>();
    /**
     * Kept in a field because the save request's callData reads it after save has built it.
     */
    private String permissionIds = "";
    private CommonFunctionsAdapter commonFunctionsAdapter;
    private NotUsedFunctionsAdapter notUsedFunctionsAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_homepage_my_application;
    }
    @Override
    protected void initView() {
        ll_cancle = (LinearLayout) findViewById(R.id.ll_cancle);
        tv_preservation = (TextView) findViewById(R.id.tv_preservation);
        rv_common_functions = (RecyclerView) findViewById(R.id.rv_common_functions);
        // Both lists give up focus and nested scrolling, so neither takes focus when the screen
        // opens and neither scrolls on its own.
        rv_common_functions.setFocusableInTouchMode(false);
        rv_common_functions.setFocusable(false);
        rv_common_functions.clearFocus();
        rv_common_functions.setNestedScrollingEnabled(false);
        // The adapter receives the field list itself, which is why later code edits
        // usedPermissionLists instead of handing the adapter a new list.
        commonFunctionsAdapter=new CommonFunctionsAdapter(context,usedPermissionLists);
        rv_common_functions.setAdapter(commonFunctionsAdapter);

        rv_not_used_functions = (RecyclerView) findViewById(R.id.rv_not_used_functions);
        rv_not_used_functions.setFocusableInTouchMode(false);
        rv_not_used_functions.setFocusable(false);
        rv_not_used_functions.clearFocus();
        rv_not_used_functions.setNestedScrollingEnabled(false);
        notUsedFunctionsAdapter=new NotUsedFunctionsAdapter(context,unusedPermissionTypeLists);
        rv_not_used_functions.setAdapter(notUsedFunctionsAdapter);

        // Registered here and unregistered in onDestroy; addFunctionsEvent only receives events
        // between those two points.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void setListener() {
        ll_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Closes without saving and without setting a result, so edits made so far are
                // dropped.
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        commonFunctionsAdapter.setOnItemClickListener(new OnItemClickListener<PermissionList>() {
            @Override
            public void onClick(View v, int position, PermissionList obj) {
              // Only entries flagged isEdit react; every loaded or added entry gets the flag set
              // to true, so in practice each tap removes the entry.
              if (obj.isEdit){
                  // The entry leaves the common list first, then a copy with the same fields is
                  // put back into the pool so it can be re-added later.
                  usedPermissionLists.remove(position);
                  commonFunctionsAdapter.notifyDataSetChanged();
                  boolean isExist = false;
                  // The loop does not stop at the first match, so each group whose typeId equals
                  // the removed entry's typeId receives a copy.
                  for(int i=0;i<unusedPermissionTypeLists.size();i++){
                      if(obj.typeId.equals(unusedPermissionTypeLists.get(i).typeId)){
                          isExist = true;
                          // The group's list is copied, extended and then replaced by a fresh
                          // ArrayList, so the group ends up owning a new list with the returned
                          // entry at the end.
                          List<CommonFunctionsBean.UnusedPermissionList> unusedPermissionLists=new ArrayList<>();
                          unusedPermissionLists.addAll(unusedPermissionTypeLists.get(i).permissionList);
                          CommonFunctionsBean.UnusedPermissionList unusedPermissionList=new CommonFunctionsBean.UnusedPermissionList();
                          unusedPermissionList.typeName=obj.typeName;
                          unusedPermissionList.typeId=obj.typeId;
                          unusedPermissionList.permissionId=obj.permissionId;
                          unusedPermissionList.name=obj.name;
                          unusedPermissionList.url=obj.url;
                          unusedPermissionList.iconUrl=obj.iconUrl;
                          unusedPermissionList.isEdit=true;
                          unusedPermissionLists.add(unusedPermissionList);
                          unusedPermissionTypeLists.get(i).permissionList=new ArrayList<>();
                          unusedPermissionTypeLists.get(i).permissionList.addAll(unusedPermissionLists);
                          notUsedFunctionsAdapter.notifyDataSetChanged();
                      }
                  }
                  // No group with this typeId exists, for example because adding its last entry
                  // removed the group, so a new group is built from the entry's typeName and
                  // typeId and appended at the end of the pool.
                  if (!isExist){
                      CommonFunctionsBean.UnusedPermissionTypeList unusedPermissionTypeList=new CommonFunctionsBean.UnusedPermissionTypeList();
                      unusedPermissionTypeList.typeName=obj.typeName;
                      unusedPermissionTypeList.typeId=obj.typeId;
                      unusedPermissionTypeList.permissionList=new ArrayList<>();

                      CommonFunctionsBean.UnusedPermissionList unusedPermissionList=new CommonFunctionsBean.UnusedPermissionList();
                      unusedPermissionList.typeName=obj.typeName;
                      unusedPermissionList.typeId=obj.typeId;
                      unusedPermissionList.permissionId=obj.permissionId;
                      unusedPermissionList.name=obj.name;
                      unusedPermissionList.url=obj.url;
                      unusedPermissionList.iconUrl=obj.iconUrl;
                      unusedPermissionList.isEdit=true;
                      unusedPermissionTypeList.permissionList.add(unusedPermissionList);

                      unusedPermissionTypeLists.add(unusedPermissionTypeList);
                      notUsedFunctionsAdapter.notifyDataSetChanged();
                  }
              }
            }
        });
        tv_preservation.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick() {
                save();
            }
        });
    }
    private void save() {
        // Reset on every save so ids from an earlier attempt are not carried over.
        permissionIds = "";
        // Joins ids with commas and no trailing comma: ids 3, 7 and 9 give "3,7,9", and an empty
        // common list leaves "" to be sent.
        for (int i = 0; i < usedPermissionLists.size(); i++) {
            if (usedPermissionLists.size() == 0) {
                permissionIds = permissionIds + usedPermissionLists.get(i).permissionId;
            } else {
                if (i == usedPermissionLists.size() - 1) {
                    permissionIds = permissionIds + usedPermissionLists.get(i).permissionId;
                } else {
                    permissionIds = permissionIds + usedPermissionLists.get(i).permissionId + ",";
                }
            }
        }
        showProgressBar();
        // callData builds and sends the request and returns the response text; showData receives
        // it as the given bean class, and a null result is treated as failure.
        new OptData<BaseBean>(this).readData(new QueryData<BaseBean>() {
            @Override
            public String callData() {
                HttpNetRequest hn = new HttpNetRequest(context);
                Urls.Params params = new Urls.Params();
                params.add("permissionIds", permissionIds);
                return hn.request(Urls.url_main + "/toolbar/ownerPermissionSave",
                        Urls.prepareParams(params, context));
            }

            @Override
            public void showData(BaseBean data) {
                hideProgressBar();
                if (data != null) {
                    if (data.isok()) {
                        ToastUtil.showBig(context, "保存成功");
                        // RESULT_OK tells the caller the saved list changed; a failed save keeps
                        // the screen open so the user can retry.
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        ShowUtil.showToast(context, data.getMsg());
                    }
                } else {
                    ShowUtil.showToast(context, "保存失败");
                }
            }
        }, BaseBean.class);
    }
    /**
     * Runs on the main thread because it edits the adapter lists and views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addFunctionsEvent(AddFunctionsEvent event) {
        if (event!=null){
            if (event.unusedPermissionList!=null){
                // At eight or more common entries the event is rejected before any list is
                // touched, so the entry stays in the pool.
                if (usedPermissionLists.size()>=8){
                    ShowUtil.showToast(context,"已经加满了，试试换掉1个吧");
                    return;
                }
                for(int i=0;i<unusedPermissionTypeLists.size();i++){
                    // Finds the group with the event's typeId and removes the first entry in it
                    // with the same permissionId; the break only ends the inner search.
                    if (event.unusedPermissionList.typeId.equals(unusedPermissionTypeLists.get(i).typeId)){
                         if (unusedPermissionTypeLists.get(i).permissionList!=null&&!unusedPermissionTypeLists.get(i).permissionList.isEmpty()) {
                             for (int j = 0; j < unusedPermissionTypeLists.get(i).permissionList.size(); j++) {
                                 if (event.unusedPermissionList.permissionId.equals(unusedPermissionTypeLists.get(i).permissionList.get(j).permissionId)) {
                                     unusedPermissionTypeLists.get(i).permissionList.remove(j);
                                     // A group left with no entries is removed from the pool, and
                                     // removing an entry later recreates it as a new group.
                                     if (unusedPermissionTypeLists.get(i).permissionList.size() == 0) {
                                         unusedPermissionTypeLists.remove(i);
                                     }
                                     notUsedFunctionsAdapter.notifyDataSetChanged();
                                     break;
                                 }
                             }
                         }
                    }
                }
                // The common list gets a new PermissionList copied from the event entry rather
                // than the event object itself.
                PermissionList usedPermissionList=new PermissionList();
                usedPermissionList.url=event.unusedPermissionList.url;
                usedPermissionList.iconUrl=event.unusedPermissionList.iconUrl;
                usedPermissionList.typeId=event.unusedPermissionList.typeId;
                usedPermissionList.permissionId=event.unusedPermissionList.permissionId;
                usedPermissionList.typeName=event.unusedPermissionList.typeName;
                usedPermissionList.name=event.unusedPermissionList.name;
                usedPermissionList.isEdit=true;
                usedPermissionLists.add(usedPermissionList);
                // Shows the list again in case it was hidden because the server returned no common
                // entries.
                rv_common_functions.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(rv_common_functions, View.VISIBLE);
                commonFunctionsAdapter.notifyDataSetChanged();
            }
        }
    }
    @Override
    protected void initData() {
        // Both lists are filled by one request when the screen starts.
        getUsedNotUsedFunctions();
    }
    //获取我的常用功能和更多功能
    public void getUsedNotUsedFunctions() {
        showProgressBar();
        new OptData<CommonFunctionsBean>(this).readData(new QueryData<CommonFunctionsBean>() {
            @Override
            public String callData() {
                HttpNetRequest hn = new HttpNetRequest(context);
                Urls.Params params = new Urls.Params();
                return hn.request(Urls.url_main + "/toolbar/ownerPermissionList",
                        Urls.prepareParams(params, context));
            }

            @Override
            public void showData(CommonFunctionsBean data) {
                // Hides the progress bar first, so it is hidden on success, server error and null
                // response alike.
                hideProgressBar();
                if (data != null) {
                    if (data.isok()) {
                        if (data.data != null) {
                            if (data.data.usedPermissionList != null && !data.data.usedPermissionList.isEmpty()) {
                                rv_common_functions.setVisibility(View.VISIBLE);
                                VdsAgent.onSetViewVisibility(rv_common_functions, View.VISIBLE);
                                // Appends rather than replaces, so calling this method a second
                                // time would duplicate every entry.
                                usedPermissionLists.addAll(data.data.usedPermissionList);
                                for (int i = 0; i < usedPermissionLists.size(); i++) {
                                    // Marks each loaded entry as removable, which the common
                                    // adapter's click handler checks.
                                    usedPermissionLists.get(i).isEdit = true;
                                }
                                commonFunctionsAdapter.notifyDataSetChanged();
                            } else {
                                // An empty or missing common list hides the list; nothing is added
                                // in this branch.
                                rv_common_functions.setVisibility(View.GONE);
                                VdsAgent.onSetViewVisibility(rv_common_functions, View.GONE);
                            }
                            if (data.data.unusedPermissionTypeList != null && !data.data.unusedPermissionTypeList.isEmpty()) {
                                unusedPermissionTypeLists.addAll(data.data.unusedPermissionTypeList);
                                // Sets isEdit on every entry of every group, skipping groups whose
                                // permissionList is null or empty.
                                for(int i=0;i<unusedPermissionTypeLists.size();i++){
                                    if (unusedPermissionTypeLists.get(i).permissionList!=null&&!unusedPermissionTypeLists.get(i).permissionList.isEmpty()){
                                        for(int j=0;j<unusedPermissionTypeLists.get(i).permissionList.size();j++){
                                            unusedPermissionTypeLists.get(i).permissionList.get(j).isEdit=true;
                                        }
                                    }
                                }
                                notUsedFunctionsAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        // The server answered but refused; its own message is shown and the lists
                        // stay as they were.
                        ShowUtil.showToast(context, data.getMsg());
                    }
                } else {
                    ShowUtil.showToast(context, "我的常用请求失败");
                }
            }
        }, CommonFunctionsBean.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call in initView so the destroyed activity receives no further
        // events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the base class setup, which calls initView,
        // setListener and initData, falls inside the traced span.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key press, then leaves the normal key handling to the superclass.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // Each lifecycle override brackets the super call with a begin and an end hook; the order
        // matters because the hooks measure the time spent inside super.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        // The start and stop hooks report the activity's state before super runs; stop has no
        // closing hook after super.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
