/*
 * Provides a search screen with saved history, and subclasses fill in the results. initView looks
 * up the views and sets up the refresh header and footer, setListener wires up the controls, and
 * initData shows saved terms as tags. History is stored as one JSON string array in the
 * SharedPreferences sp under the key "search", newest first. Each submit, tag tap or clear rereads
 * that array and rewrites it. Every search path sets page first and then calls the abstract
 * getSearchData, which a subclass implements to load one page of rows results.
 */
package com.zensavan.common;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flowlayout.FlowLayout;
import com.flowlayout.TagAdapter;
import com.flowlayout.TagFlowLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.common.utils.JsonUtils;
import com.zensavan.common.utils.PlainAlertDialog;
import com.example.estewardslib.util.ShowUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 搜索父类
 */

@NBSInstrumented
public abstract class CommonSearchRefreshActivity extends BaseManagerActivity {
    /**
     * Key in sp under which the history is kept as a JSON array of strings.
     */
    private static final String SPFIELD = "search";

    public EditText edittext_search;
    public SmartRefreshLayout refresh;
    public RecyclerView rv_search;
    private TextView tv_cancle;
    public LinearLayout ll_search_total_layout;
    public LinearLayout ll_search_default;
    private LinearLayout ll_clear_record;
    private ImageView iv_clear_search;

    /**
     * 搜索记录列表，流式布局
     */
    private TagFlowLayout mFlowLayout;
    private LayoutInflater mInflater;
    private TagAdapter tagAdapter;
    /**
     * Backing list of the tag adapter. Tag positions index into it, so it is replaced whenever the
     * adapter is rebuilt from storage.
     */
    private List<String> strings = new ArrayList<String>();
    /**
     * Set during a keyboard search when the typed term is already in the stored history.
     */
    private boolean flag = false;
    /**
     * Holds the last tag view inflated by either adapter.
     */
    private TextView tv;

    /**
     * Not assigned here, so it must be set before initData or any listener reads it, or those
     * calls throw NullPointerException.
     */
    public SharedPreferences sp;

    /**
     * 1-based page number that getSearchData implementations read. Refresh and each new search
     * reset it to 1, and load-more adds 1.
     */
    public int page = 1;
    /**
     * Page size for getSearchData implementations to request.
     */
    public int rows = 20;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_search_refresh;
    }

    @Override
    protected void initView() {
        iv_clear_search = findViewById(R.id.iv_clear_search);
        tv_cancle = findViewById(R.id.tv_cancle);
        mInflater = LayoutInflater.from(this);
        mFlowLayout = findViewById(R.id.id_flowlayout);
        edittext_search = findViewById(R.id.edittext_search);
        ll_clear_record = findViewById(R.id.ll_clear_record);
        refresh = findViewById(R.id.refresh);
        refresh.setRefreshHeader(new ClassicsHeader(context));
        // Footer used for load-more; it scales as it appears.
        refresh.setRefreshFooter(new ClassicsFooter(context).setSpinnerStyle(SpinnerStyle.Scale));
        rv_search = findViewById(R.id.rv_search);
        ll_search_default = findViewById(R.id.ll_search_default);
        ll_search_total_layout = findViewById(R.id.ll_search_total_layout);
        // Fresh empty list, which initData replaces with the stored history if any exists.
        strings = new ArrayList<>();
    }

    @Override
    protected void setListener() {
        refresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Load-more fetches the next page for the current trimmed text, for example page 1
                // becomes 2. The footer animation ends after a fixed 1000 ms delay, not when data
                // arrives.
                page++;
                getSearchData(edittext_search.getText().toString().trim());
                refresh.finishLoadmore(1000);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts from the first page with the current text.
                page = 1;
                getSearchData(edittext_search.getText().toString().trim());
                refresh.finishRefresh(1000);
            }
        });

        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Guards against a tap while the list is empty, since strings.get(position) would
                // throw.
                if (strings.size() > 0) {
                    edittext_search.setText(strings.get(position));
                    SharedPreferences.Editor editor = sp.edit();
                    // Only when history exists, the tapped term moves to the front of the stored
                    // list: tapping "b" in ["a","b","c"] stores ["b","a","c"]. The shown tags keep
                    // their old order until the adapter is rebuilt. A term not found in storage
                    // leaves the list rewritten unchanged.
                    if (!TextUtils.isEmpty(sp.getString(SPFIELD, ""))) {
                        Type type = new TypeToken<List<String>>() {
                        }.getType();
                        List<String> list = JsonUtils.GSON.fromJson(sp.getString(SPFIELD, ""), type);
                        for (int i = 0; i < list.size(); i++) {
                            if (strings.get(position).equals(list.get(i))) {
                                list.remove(i);
                                list.add(0, strings.get(position));
                                break;
                            }
                        }
                        editor.putString(SPFIELD, JsonUtils.GSON.toJson(list));
                        editor.commit();
                    }

                    // A tapped term starts a new search from page 1, and returning true consumes
                    // the click.
                    page = 1;
                    getSearchData(strings.get(position));
                }
                return true;
            }
        });

        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ll_clear_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new PlainAlertDialog(act)
                        .title("确定清空历史搜索?")
                        .actions(null, null, null, new PlainAlertDialog.Action() {
                            @Override
                            public boolean onClick(View v) {
                                // The confirm action hides the history panel and empties both
                                // storage and the in-memory list. editor.clear() removes every key
                                // in sp, not only the history key.
                                ll_search_total_layout.setVisibility(View.GONE);
                                SharedPreferences.Editor editor = sp.edit();
                                editor.clear();
                                editor.commit();
                                strings.clear();
                                return true;
                            }
                        })
                        .show();
            }
        });

        edittext_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled; other actions fall through.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // A blank or whitespace-only term shows a prompt and is neither saved nor
                    // searched.
                    if (!edittext_search.getText().toString().trim().equals("")) {
                        SharedPreferences.Editor editor = sp.edit();
                        // When history exists, an existing term moves to the front and a new one
                        // is prepended. For example, ["a","b"] with "b" becomes ["b","a"], and
                        // with "c" becomes ["c","a","b"]. Nothing here caps the list length.
                        if (!TextUtils.isEmpty(sp.getString(SPFIELD, ""))) {
                            Type type = new TypeToken<List<String>>() {
                            }.getType();
                            List<String> list = JsonUtils.GSON.fromJson(sp.getString(SPFIELD, ""), type);
                            flag = false;
                            for (int i = 0; i < list.size(); i++) {
                                if (list.get(i).equals(edittext_search.getText().toString().trim())) {
                                    flag = true;
                                    list.remove(i);
                                    list.add(0, edittext_search.getText().toString().trim());
                                    break;
                                }
                            }
                            if (flag) {
                                editor.putString(SPFIELD, JsonUtils.GSON.toJson(list));
                                editor.commit();
                            } else {
                                list.add(0, edittext_search.getText().toString().trim());
                                editor.putString(SPFIELD, JsonUtils.GSON.toJson(list));
                                editor.commit();
                            }
                        } else {
                            // The first saved term starts a one-element list.
                            List<String> list = new ArrayList<>();
                            list.add(edittext_search.getText().toString().trim());
                            editor.putString(SPFIELD, JsonUtils.GSON.toJson(list));
                            editor.commit();
                        }

                        // The new trimmed term is searched from page 1.
                        page = 1;
                        getSearchData(edittext_search.getText().toString().trim());
                    } else {
                        ShowUtil.showToast(context, "请输入搜索条件");
                    }
                }
                // Returning false leaves the action unconsumed, so the default editor handling
                // still runs.
                return false;
            }
        });

        edittext_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon shows only while the trimmed text is non-empty.
                if (s.toString().trim().length() > 0) {
                    iv_clear_search.setVisibility(View.VISIBLE);
                } else {
                    iv_clear_search.setVisibility(View.GONE);
                }
            }
        });

        iv_clear_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches back to the history view: the text is emptied, results and the default
                // view are hidden, and the history panel is shown.
                edittext_search.setText("");
                strings.clear();
                iv_clear_search.setVisibility(View.GONE);
                ll_search_total_layout.setVisibility(View.VISIBLE);
                refresh.setVisibility(View.GONE);
                ll_search_default.setVisibility(View.GONE);
                // The tags are rebuilt from storage with a new adapter, so terms saved since the
                // screen opened appear in newest-first order. With no history, the panel is hidden
                // again.
                if (!TextUtils.isEmpty(sp.getString(SPFIELD, ""))) {
                    Type type = new TypeToken<List<String>>() {
                    }.getType();
                    strings = JsonUtils.GSON.fromJson(sp.getString(SPFIELD, ""), type);
                    tagAdapter = new TagAdapter<String>(strings) {
                        @Override
                        public View getView(FlowLayout parent, int position, String o) {
                            tv = (TextView) mInflater.inflate(R.layout.item_flowlayout, mFlowLayout, false);
                            tv.setText(o);
                            return tv;
                        }

                    };
                    mFlowLayout.setAdapter(tagAdapter);
                } else {
                    ll_search_total_layout.setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    protected void initData() {
        // With saved history, the tags are built from it; otherwise the history panel is hidden. A
        // stored "[]" still passes this check and yields no tags.
        if (!TextUtils.isEmpty(sp.getString(SPFIELD, ""))) {
            Type type = new TypeToken<List<String>>() {
            }.getType();
            strings = JsonUtils.GSON.fromJson(sp.getString(SPFIELD, ""), type);
            tagAdapter = new TagAdapter<String>(strings) {
                @Override
                public View getView(FlowLayout parent, int position, String o) {
                    // Each tag is inflated from item_flowlayout against mFlowLayout without
                    // attaching it, so the flow layout adds it itself.
                    tv = (TextView) mInflater.inflate(R.layout.item_flowlayout, mFlowLayout, false);
                    tv.setText(o);
                    return tv;
                }

            };
            mFlowLayout.setAdapter(tagAdapter);
        } else {
            ll_search_total_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Subclasses implement this to load results for the given trimmed term. Callers have already
     * set page before calling.
     */
    protected abstract void getSearchData(String charSequence);

}
