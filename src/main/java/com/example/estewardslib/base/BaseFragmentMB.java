/*
 * Base fragment that inflates a subclass-supplied layout, runs the subclass setup hooks in a fixed
 * order, and offers a loading indicator through ProgressParent. The attach callbacks capture the
 * context and activity. showProgressBar and hideProgressBar use them to either forward to the host
 * or drive a PlainWaitingDialog owned by this fragment. The other lifecycle overrides report
 * events to VdsAgent and the NBS tracing hooks, with begin calls placed before the super call and
 * end calls after it.
 */
package com.example.estewardslib.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.estewardslib.R;
import com.example.estewardslib.util.PlainWaitingDialog;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

/**
 * Fragment的超类：主要是拥有了加载动画<br>
 * 大多拥有相同的操作，所以封装到基类中，方便别的Fragment调用<br>
 * 如果Fragment中没有布局，则加载R.layout.nothing
 *
 */
@Instrumented
@NBSInstrumented
public abstract class BaseFragmentMB extends Fragment implements ProgressParent{

    public NBSTraceUnit _nbs_trace;
    protected Activity activity;
    protected View view;
    protected Context context;
    /**
     * Created on the first showProgressBar call when the host is not a ProgressParent, then reused
     * and dismissed in onDestroy.
     */
    private PlainWaitingDialog waitingDialog;

    // ---------------生命周期-----------------
    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // Both attach overloads fill the same two fields, so whichever one the framework invokes,
        // context and activity are set before the view or progress methods run.
        this.context = context;
        this.activity = getActivity();
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        this.context = activity;
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and ends after it, so the measured span covers the
        // framework's creation work.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.example.estewardslib.base.BaseFragmentMB");

        // 不需要加载布局的话,加载的是R.layout.nothing
        if (getLayoutId() > 0) {
            view = inflater.inflate(getLayoutId(), container, false);
            initView(view);
            setListener();
            initData();
        }else{
            view=inflater.inflate(R.layout.nothing,container,false);
        }

        // The local holds the same object as the field; the end trace comes after inflation and
        // the hooks, so their time is included.
        View view = this.view;
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), container,
                "com.example.estewardslib.base.BaseFragmentMB");
        return view;
    }

    /**
     * 加载布局，传入layout的id，返回view
     *
     * @return layout的id
     */
    protected abstract int getLayoutId();

    /**
     * 初始化布局中的组件
     */
    protected abstract void initView(View view);

    /**
     * 设置控件监听
     */
    protected abstract void setListener();

    /**
     * 初始化数据
     */
    protected abstract void initData();



    //--------------------- 加载组件 -------------------------------
    /**
     * 显示进度条
     */
    @Override
    public void showProgressBar(){
        // Needs both context and activity to be non-null; the destroyed check keeps a dialog from
        // being shown for an activity that is gone.
        if(context!=null&& !activity.isDestroyed()) {
            // A host that implements ProgressParent receives the request, so fragment and host
            // share one indicator.
            if (context instanceof ProgressParent) {
                ((ProgressParent) context).showProgressBar();
            } else{
                // Repeated calls reuse one dialog, and PlainWaitingDialog.show does nothing more
                // while it is already showing.
                if(waitingDialog==null){
                    waitingDialog=new PlainWaitingDialog(context);
                }
                waitingDialog.show();
            }
        }
    }

    /**
     * 隐藏进度条
     */
    @Override
    public void hideProgressBar(){
        if(context!=null&& !activity.isDestroyed()){
            if(context instanceof ProgressParent){
                ((ProgressParent)context).hideProgressBar();
            }else{
                // Only a dialog this fragment created is dismissed; if none was ever shown there
                // is nothing to hide.
                if(waitingDialog!=null){waitingDialog.dismiss();}
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Keeps the dialog window from outliving the fragment if it is destroyed while loading is
        // still shown.
        if(waitingDialog!=null){
            waitingDialog.dismiss();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        VdsAgent.onFragmentPause(this);
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        VdsAgent.onFragmentResume(this);
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.example.estewardslib.base.BaseFragmentMB");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.example.estewardslib.base.BaseFragmentMB");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(), "com.example.estewardslib.base.BaseFragmentMB");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.example.estewardslib.base.BaseFragmentMB");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
