/*
 * Collects three free-text suggestions, prefilled from the launching intent's "goods", "utils" and
 * "proxy" extras, and returns them under the same keys with RESULT_OK. Each editor is paired with
 * a label that shows its current length as it changes. Confirming is refused while any editor is
 * empty: a toast names the field and it takes focus. initData reads the editors found in initView,
 * so it needs initView to have run first. The lifecycle overrides only wrap the framework calls
 * with tracing hooks.
 */
package com.zensavan.supermanager.homepage.huiyiqiandao;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.estewardslib.util.ShowUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.supermanager.R;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.Locale;

@NBSInstrumented
public class SuggestAndFeedbackActivity extends BaseManagerActivity{
    public NBSTraceUnit _nbs_trace;
    /**
     * Extra keys by editor: editor_guds is "goods", editor_tool is "utils", editor_manager is
     * "proxy".
     */
    private EditText editor_guds,editor_tool,editor_manager;
    /**
     * Each label is tied to the editor of the same suffix by addTipsForEditor.
     */
    private TextView tips_guds,tips_tool,tips_manager;
    @Override
    protected void initView() {
        editor_guds=findViewById(R.id.editor_guds);
        editor_tool=findViewById(R.id.editor_tool);
        editor_manager=findViewById(R.id.editor_manager);
        tips_guds=findViewById(R.id.tips_guds);
        tips_tool=findViewById(R.id.tips_tool);
        tips_manager=findViewById(R.id.tips_manager);
    }

    @Override
    protected void setListener() {
        // Back finishes without setResult, so the caller gets the framework default
        // RESULT_CANCELED and no extras.
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Fields are checked in screen order and only the first empty one is reported. For
                // example, if tool and manager are both empty, only the tool toast shows. Each
                // early return closes the click trace so enter and exit calls stay paired.
                if(editor_guds.getText().length()<=0){
                    ShowUtil.showToast(context,"请填写商品叠加建议");
                    editor_guds.requestFocus();
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }

                if(editor_tool.getText().length()<=0){
                    ShowUtil.showToast(context,"请填写工具使用建议");
                    editor_tool.requestFocus();
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                if(editor_manager.getText().length()<=0){
                    ShowUtil.showToast(context,"请填写代理人建议");
                    editor_manager.requestFocus();
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // The keys match those read in initData, so an intent carrying this result's
                // extras prefills the same text on the next launch.
                Intent intent=new Intent();
                intent.putExtra("goods",editor_guds.getText().toString());
                intent.putExtra("utils",editor_tool.getText().toString());
                intent.putExtra("proxy",editor_manager.getText().toString());
                setResult(RESULT_OK,intent);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        addTipsForEditor(editor_guds,tips_guds);
        addTipsForEditor(editor_tool,tips_tool);
        addTipsForEditor(editor_manager,tips_manager);
    }

    /**
     * Only shows a counter and does not cap input. A text of 15 characters gives "15/200字".
     */
    private void addTipsForEditor(EditText editor, final TextView tipTextView) {
        editor.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                // A fixed locale keeps the number format the same whatever the device language is.
                tipTextView.setText(String.format(Locale.CHINA,"%d/200字",s.length()));
            }
        });
    }

    @Override
    protected void initData() {
        // A missing extra yields null, which the view shows as empty text. That blocks confirming
        // until the user types something.
        editor_guds.setText(getIntent().getStringExtra("goods"));
        editor_tool.setText(getIntent().getStringExtra("utils"));
        editor_manager.setText(getIntent().getStringExtra("proxy"));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_suggestandfeedback;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate, so the base class setup is inside the trace.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only records the key, and the result of super is returned unchanged.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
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
        // The state monitor hears about the start before the framework handles it. onStop mirrors
        // this for stops.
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
