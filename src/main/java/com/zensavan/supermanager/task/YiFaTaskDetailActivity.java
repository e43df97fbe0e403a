/*
 * Loads and shows the details of one published task. initView takes the task id from the launching
 * intent. initData posts the user id and task id to the task-send details endpoint through
 * OptData. On a successful reply the data goes as a Message to handler, which fills in the name,
 * recipients, description and confirmed/sent count and animates the progress bar to the confirmed
 * share. Tapping the count row opens TaskComitDetailActivity for the same task id.
 */
package com.zensavan.supermanager.task;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.estewardslib.util.Header;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.supermanager.BaseManagerActivity;
import com.zensavan.common.ManagerApplication;
import com.example.estewardslib.util.OptData;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.college.view.MagicProgressBar;
import com.zensavan.supermanager.task.bean.TaskFabuDetail;
import com.zensavan.supermanager.task.bean.TaskFabuDetailBean;
import com.zensavan.supermanager.url.Urls;

import java.util.HashMap;
import java.util.Map;

/***
 * 已发布任务详情
 *
 */
public class YiFaTaskDetailActivity extends BaseManagerActivity implements View.OnClickListener {
    private Header header;
    /**
     * Stays empty until initView copies the "taskid" intent extra; without that extra, both the
     * request and the next screen get an empty id.
     */
    private String taskid = "";
    private TextView tv_fabu_percent, tv_fabu_taskname, tv_fabu_taskobject, tv_fabu_taskexplain;//确认百分比,对象 说明
    private MagicProgressBar progress_bar_all;
    private LinearLayout ll_percent;
    /**
     * Public and static, so it holds the last detail the handler received beyond this activity
     * instance; each load overwrites it.
     */
    public static TaskFabuDetail detail;

    @Override
    protected void initView() {
        if (getIntent().getStringExtra("taskid") != null) {
            taskid = getIntent().getStringExtra("taskid");
        }
        header = new Header(this, this);
        header.initNaviBar("已发布任务详情");
        progress_bar_all = findViewById(R.id.task_progress_bar);
        tv_fabu_taskname = findViewById(R.id.tv_fabu_taskname);
        tv_fabu_taskobject = findViewById(R.id.tv_fabu_taskobject);
        tv_fabu_taskexplain = findViewById(R.id.tv_fabu_taskexplain);
        tv_fabu_percent = findViewById(R.id.tv_fabu_percent);
        ll_percent = findViewById(R.id.ll_fabu_percent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.task_activity_yifataskdetail;
    }

    @Override
    protected void setListener() {
        // ll_percent is assigned in initView, so this must run after initView or it throws a
        // NullPointerException.
        ll_percent.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // showData hides this again whenever a reply arrives, whether or not it succeeded.
        showProgressBar();
        new OptData<TaskFabuDetailBean>(this).readData(new QueryData<TaskFabuDetailBean>() {

            @Override
            public String callData() {
                HttpNetRequest httpNetRequest = new HttpNetRequest(context);
                Map<String, Object> values = new HashMap<String, Object>();
                values.put("userid", ManagerApplication.loginUser.userid);
                values.put("taskid", taskid);
                System.out.println("发布任务详情https://op.example/hsm/taskSend/queryTaskSendDetails" + Urls.setdatasForDebug(values, YiFaTaskDetailActivity.this));
                return httpNetRequest.connects(Urls.url_main + "/taskSend/queryTaskSendDetails", Urls.setdatas(values, YiFaTaskDetailActivity.this));
            }

            @Override
            public void showData(TaskFabuDetailBean t) {
                hideProgressBar();
                // A null bean, or a success with null data, leaves the screen unchanged and shows
                // no message.
                if (t != null) {
                    if (t.isok()) {
                        if (t.getData() != null) {
                            Message message = new Message();
                            message.obj = t.getData();
                            handler.sendMessage(message);
                        }
                    } else {
                        ShowUtil.showToast(YiFaTaskDetailActivity.this, t.getMsg());
                    }
                }
            }
        }, TaskFabuDetailBean.class);
    }

    /**
     * Built with the no-argument constructor, so handleMessage runs on the looper of the thread
     * that creates the activity, and the view updates happen there rather than inside the data
     * callback.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            detail = (TaskFabuDetail) msg.obj;
            // Each field is written only when it has non-blank text, so a blank value leaves
            // whatever the layout already shows.
            if (detail.getTaskname() != null && !"".equals(detail.getTaskname().trim())) {
                tv_fabu_taskname.setText(detail.getTaskname());
            }
            if (detail.getManagerNameList() != null && !"".equals(detail.getManagerNameList().trim())) {
                tv_fabu_taskobject.setText(detail.getManagerNameList());
            }
            if (detail.getDescription() != null && !"".equals(detail.getDescription().trim())) {
                tv_fabu_taskexplain.setText(detail.getDescription());
            }
            if (detail.getSendAmount() != null && !"".equals(detail.getSendAmount().trim())) {
                tv_fabu_percent.setText(detail.getConfirmAmount() + "/" + detail.getSendAmount());
                AnimatorSet set = new AnimatorSet();
                set.playTogether(
                        ObjectAnimator.ofFloat(progress_bar_all, "percent", new float[]{0.0F, Float.valueOf(detail.getConfirmAmount()).floatValue() / Float.valueOf(detail.getSendAmount()).floatValue()}));
                set.start();
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_fabu_percent:
                Intent intent = new Intent(YiFaTaskDetailActivity.this, TaskComitDetailActivity.class);
                intent.putExtra("taskid", taskid);
                startActivity(intent);
                break;
        }
    }
}
