/*
 * Edits the meeting's participant count and three comma-separated name lists (member stores,
 * agents, others) and returns them to the caller. initView reads the previous "count" and "list"
 * extras into countOfPersons and mList, setListener wires the count stepper and the confirm
 * button, and initData writes the saved values back into the text fields. The count field's
 * TextWatcher keeps the count within 1 to 34 and swaps the stepper images. Confirm rebuilds mList
 * from the three fields as PersonJoin objects and returns it together with the count, under the
 * same keys that initView reads.
 */
package com.zensavan.supermanager.homepage.huiyiqiandao;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.example.estewardslib.util.ShowUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.huiyiqiandao.Bean.PersonJoin;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

/**
 * 参会人员
 */
@NBSInstrumented
public class ParticipantsActivity extends BaseManagerActivity {
    public NBSTraceUnit _nbs_trace;
    /**
     * Stays -1 when the caller passes no "count"; initData fills the field only for values above
     * zero.
     */
    private int countOfPersons = -1;// 参会人员数量
    private ArrayList<PersonJoin> mList = new ArrayList<>();
    /**
     * Maps each PersonJoin to its uname so that StringUtils.joinToString can build the
     * comma-separated text shown in the input fields.
     */
    private StringUtils.Shrinker<PersonJoin> shrinker = new StringUtils.Shrinker<PersonJoin>() {
        @Override
        public CharSequence shrink(PersonJoin object) {
            return object.uname;
        }
    };

    private EditText count, inputStore, inputAgent, inputOthers;
    private ImageView sub, add;
    private View confirm;

    @Override
    protected void initView() {
        countOfPersons = getIntent().getIntExtra("count", -1);
        // The caller is expected to always pass a "list" extra, which may be empty; its entries
        // are copied, not shared.
        ArrayList<PersonJoin> list = getIntent().getParcelableArrayListExtra("list");
        if (!list.isEmpty()) {
            mList.addAll(list);
        }
        count = (EditText)findViewById(R.id.count);
        sub = (ImageView)findViewById(R.id.sub);
        add = (ImageView)findViewById(R.id.add);
        inputStore = (EditText)findViewById(R.id.input_store);
        inputAgent = (EditText)findViewById(R.id.input_agent);
        inputOthers = (EditText)findViewById(R.id.input_others);
        confirm = findViewById(R.id.confirm);
    }

    @Override
    protected void setListener() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        //监听文本框是否被输入
        count.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // setText inside this callback fires the watcher again with the corrected text.
                // Typing "40" is replaced by "34", and the re-entry takes the == 34 branch. Typing
                // "0" becomes "1" the same way.
                if (s.length() > 0) {
                    if (Integer.parseInt(s.toString()) <= 0) {
                        count.setText("1");
                        sub.setImageResource(R.drawable.deletenum_cancle);
                        add.setImageResource(R.drawable.addnum);
                    } else if (Integer.parseInt(s.toString()) == 1) {
                        sub.setImageResource(R.drawable.deletenum_cancle);
                        add.setImageResource(R.drawable.addnum);
                    } else if (Integer.parseInt(s.toString()) == 34) {
                        sub.setImageResource(R.drawable.deletenum_cancle_keyong);
                        add.setImageResource(R.drawable.addnum_cancle);
                        // Puts the cursor after the two digits of "34", so replacing the text does
                        // not leave it at the start.
                        count.setSelection(2);
                    } else if (Integer.parseInt(s.toString()) > 34) {
                        count.setText("34");
                        sub.setImageResource(R.drawable.deletenum_cancle_keyong);
                        add.setImageResource(R.drawable.addnum_cancle);
                        count.setSelection(2);
                    } else {
                        sub.setImageResource(R.drawable.deletenum_cancle_keyong);
                        add.setImageResource(R.drawable.addnum);
                    }
                } else {
                    sub.setImageResource(R.drawable.deletenum_cancle);
                    add.setImageResource(R.drawable.addnum);
                }
            }
        });

        //减
        sub.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Empty or unparsable text is treated as 1. Decrementing then gives 0, which is
                // clamped back to 1, so "5" becomes "4" and "" becomes "1".
                String countStr = count.getText().toString();
                int num = 1;
                if (!TextUtils.isEmpty(countStr)) {
                    try {
                        num = Integer.parseInt(countStr);
                    } catch (Exception e) {
                    }
                }
                if (--num < 1) num = 1;
                String number = String.valueOf(num);
                count.setText(number);
                count.setSelection(number.length());
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        //加
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                String countStr = count.getText().toString();
                // Empty text starts from 0, so the first tap gives "1". Unparsable text counts as
                // 1 and becomes "2". "34" becomes 35 and is clamped back to 34.
                int num = 0;
                if (!TextUtils.isEmpty(countStr)) {
                    try {
                        num = Integer.parseInt(countStr);
                    } catch (Exception e) {
                        num = 1;
                    }
                }
                if (++num > 34) {
                    num = 34;
                }
                String number = String.valueOf(num);
                count.setText(number);
                // Moves the cursor to the end of the new number, because setText would otherwise
                // leave it at position 0.
                count.setSelection(number.length());
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        //确定
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                String countStr = ParticipantsActivity.this.count.getText().toString();
                if (countStr.length() <= 0) {
                    ShowUtil.showToast(context, "请填写参会人数");
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }

                // mList is rebuilt from scratch on every confirm, so names deleted from the fields
                // do not survive. A failed check below leaves it empty or only partly filled.
                mList.clear();
                // Only ASCII spaces are removed. That strips the ", " separators that initData
                // writes back, so a saved list survives reopening unchanged.
                String store = inputStore.getText().toString().replaceAll(" ", "");
                String agent = inputAgent.getText().toString().replaceAll(" ", "");
                String others = inputOthers.getText().toString().replaceAll(" ", "");

                if (!TextUtils.isEmpty(store)) {
                    // Splits on either the ASCII or the full-width comma. Empty pieces from input
                    // like "A,,B" or a trailing comma are skipped below.
                    String[] storeName = store.split("[,，]");

                    // index keeps counting across all three groups. For example, stores "A,B",
                    // agent "C" and others "D" give A=1 and B=2 as type 4, C=3 as type 5, and D=4
                    // as type 3.
                    int index = 0;
                    for(String name : storeName){
                        if (!TextUtils.isEmpty(name)){
                            mList.add(new PersonJoin(4, name, ++index));
                        }
                    }

                    // The agent names are only checked after the store names have passed, so the
                    // store field is validated first and gets the focus first.
                    if (!TextUtils.isEmpty(agent)) {
                        String[] agentName = agent.split("[,，]");
                        for(String name : agentName){
                            if (!TextUtils.isEmpty(name)){
                                mList.add(new PersonJoin(5, name, ++index));
                            }
                        }
                    } else {
                        ShowUtil.showToast(context, "代理人参会人员必填");
                        inputAgent.requestFocus();
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }

                    // The others field is optional; leaving it empty just adds nothing.
                    if (!TextUtils.isEmpty(others)) {
                        String[] otherName = others.split("[,，]");
                        for(String name : otherName){
                            if (!TextUtils.isEmpty(name)){
                                mList.add(new PersonJoin(3, name, ++index));
                            }
                        }
                    }

                    Intent intent = new Intent();
                    // The count is returned as an int under "count" and the names under "list",
                    // which are the keys initView reads when the screen is opened again.
                    intent.putExtra("count", Integer.parseInt(count.getText().toString()));
                    intent.putExtra("list", mList);
                    setResult(RESULT_OK, intent);
                    finish();
                    NBSActionInstrumentation.onClickEventExit();

                } else {
                    ShowUtil.showToast(context, "会员店参会人员必填");
                    inputStore.requestFocus();
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Setting the text also runs the count watcher, which corrects the stepper images and
        // clamps values above 34.
        if (countOfPersons > 0) {
            count.setText(String.valueOf(countOfPersons));
        }
        if (!mList.isEmpty()) {
            List<PersonJoin> stores = new ArrayList<>();
            List<PersonJoin> agents = new ArrayList<>();
            List<PersonJoin> others = new ArrayList<>();

            for (PersonJoin p : mList) {
                // usertype is compared as a string. Entries whose type is not "4", "5" or "3" are
                // shown in no field and are dropped on the next confirm.
                switch (p.usertype) {
                    case "4":  //会员店
                        stores.add(p);
                        break;
                    case "5":  //代理人
                        agents.add(p);
                        break;
                    case "3":    //其他
                        others.add(p);
                }
            }

            if (!stores.isEmpty()) {
                // The names are joined with ", ". The confirm handler strips the spaces and splits
                // on the commas, which turns the text back into the same names.
                inputStore.setText(StringUtils.joinToString(stores, shrinker, ", "));
            }
            if (!agents.isEmpty()) {
                inputAgent.setText(StringUtils.joinToString(agents, shrinker, ", "));
            }
            if (!others.isEmpty()) {
                inputOthers.setText(StringUtils.joinToString(others, shrinker, ", "));
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_participants;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing wraps super.onCreate so that the base class's setup work is measured as part of
        // creation.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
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
