/*
 * Provides an abstract search screen that keeps a search history, shows it as tappable tags, and
 * hands each chosen keyword to the subclass through getSearchData. The history is one JSON array
 * of strings stored under a single SharedPreferences key, with the most recent or most recently
 * reused keyword first. Keywords enter by the keyboard search action or by tapping a tag; the
 * clear icon reloads the tags from storage, and the clear-record row wipes them after a
 * confirmation dialog. initView must bind the views before setListener and initData run, and sp
 * must already hold a preferences instance, since every handler and initData read it without a
 * null check.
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

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Description: 搜索界面的基础类
 */
@NBSInstrumented
public abstract class CommonSearchActivity extends BaseManagerActivity {
    /**
     * Key for the whole history list; clearing history calls clear() on the editor, which removes
     * every key in sp, not only this one.
     */
    private final static String SPFIELD = "search";
    private ImageView iv_clear_search;
    private TextView tv_cancle;
    private LinearLayout ll_clear_record;
    public LinearLayout ll_search_default;
    public  LinearLayout  ll_search_total_layout;//搜索total布局
    public RecyclerView rv_search;
    private TagFlowLayout mFlowLayout;
    private LayoutInflater mInflater;
    private TextView tv;
    /**
     * Receives the trimmed keyword typed in the box, or the exact text of a tapped tag.
     */
    protected abstract void getSearchData(String seachKeyWords);
    /**
     * Backs the tag adapter and is indexed by tag position; initData and the clear icon replace it
     * with a freshly parsed list, and the clear actions empty it.
     */
    private List<String> strings=new ArrayList<>();
    private TagAdapter tagAdapter;
    public EditText edittext_search;
    /**
     * Set during an IME search when the trimmed keyword is already in the stored history.
     */
    private boolean flag=false;
    public SharedPreferences sp;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_search;
    }
    @Override
    protected void initView() {
        iv_clear_search= (ImageView) findViewById(R.id.iv_clear_search);
        tv_cancle=(TextView)findViewById(R.id.tv_cancle);
        mInflater = LayoutInflater.from(this);
        mFlowLayout = (TagFlowLayout) findViewById(R.id.id_flowlayout);
        edittext_search=(EditText)findViewById(R.id.edittext_search);
        ll_clear_record=(LinearLayout)findViewById(R.id.ll_clear_record);
        rv_search=(RecyclerView)findViewById(R.id.rv_search);
        ll_search_default=(LinearLayout)findViewById(R.id.ll_search_default);
        ll_search_total_layout=(LinearLayout)findViewById(R.id.ll_search_total_layout);
        // Starts each bind with an empty history list until initData loads the stored one.
        strings = new ArrayList<>();
    }

    @Override
    protected void setListener() {
        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener()
        {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent)
            {
                // An emptied list, after clearing history, makes the tap do nothing instead of
                // indexing past the end.
                if (strings.size()>0) {
                    edittext_search.setText(strings.get(position));
                    SharedPreferences.Editor editor1=sp.edit();
                    // An empty string, the default, means no history is stored, so there is
                    // nothing to reorder.
                    if(!TextUtils.isEmpty(sp.getString(SPFIELD, ""))) {
                        Type type=new TypeToken<List<String>>(){}.getType();
                        Gson gson = JsonUtils.GSON;
                        String json = sp.getString(SPFIELD, "");
                        List<String> list2= (List<String>) (!(gson instanceof Gson) ? gson.fromJson(json, type)
                                : NBSGsonInstrumentation.fromJson(gson, json, type));
                        // Moves the tapped keyword to the front: history ["a","b","c"] and a tap
                        // on "c" remove index 2 and insert at 0, giving ["c","a","b"]; only the
                        // first match moves, and the tags on screen keep their old order until
                        // history is reloaded.
                        for(int i=0;i<list2.size();i++){
                            if(strings.get(position).equals(list2.get(i))){
                                list2.remove(i);
                                list2.add(0, strings.get(position));
                                break;
                            }
                        }
                        Gson gson1 = JsonUtils.GSON;
                        editor1.putString(SPFIELD,!(gson1 instanceof Gson) ? gson1.toJson(list2)
                                : NBSGsonInstrumentation.toJson(gson1, list2));
                        // commit() writes synchronously, so the new order is stored before the
                        // search starts.
                        editor1.commit();
                    }
                    // Searches with the tag text whether or not any history was found.
                    getSearchData(strings.get(position));
                }
                return true;
            }
        });
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Cancel only closes the screen; nothing typed is saved.
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        ll_clear_record.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // The confirm action hides the history block, erases sp, and empties strings so
                // later tag taps hit the size guard.
                PlainAlertDialog plainAlertDialog = new PlainAlertDialog(act).title("确定清空历史搜索?").actions(null,null,null, new PlainAlertDialog.Action() {
                    @Override
                    public boolean onClick(View view) {
                        ll_search_total_layout.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(ll_search_total_layout, View.GONE);
                        SharedPreferences.Editor editor1=sp.edit();
                        editor1.clear();
                        editor1.commit();
                        CommonSearchActivity.this.strings.clear();
                        return true;
                    }
                });
                plainAlertDialog.show();
                VdsAgent.showDialog((Dialog) plainAlertDialog);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        edittext_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action triggers a search; other editor actions fall
                // through to return false.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Blank or whitespace-only input leaves history unchanged and shows a prompt
                    // instead of searching.
                    if(!edittext_search.getText().toString().trim().equals("")) {
                        SharedPreferences.Editor editor = sp.edit();
                        if (!TextUtils.isEmpty(sp.getString(SPFIELD, ""))) {
                            Type type = new TypeToken<List<String>>() {
                            }.getType();
                            Gson gson = JsonUtils.GSON;
                            String json = sp.getString(SPFIELD, "");
                            List<String> list2 = (List<String>) (!(gson instanceof Gson) ? gson.fromJson(json, type)
                                    : NBSGsonInstrumentation.fromJson(gson, json, type));

                            flag = false;
                            // Same move-to-front as a tag tap: history ["x","y"] and input " y "
                            // trim to "y", found at index 1, giving ["y","x"].
                            for (int i = 0; i < list2.size(); i++) {
                                if (list2.get(i).equals(edittext_search.getText().toString().trim())) {
                                    flag = true;
                                    list2.remove(i);
                                    list2.add(0, edittext_search.getText().toString().trim());
                                    break;
                                }
                            }
                      /*再次搜索相同关键字时，应该取第一条，用户编辑以及保存的修改*/
                            if (flag) {
                                Gson gson1 = JsonUtils.GSON;
                                editor.putString(SPFIELD, !(gson1 instanceof Gson) ? gson1.toJson(list2)
                                        : NBSGsonInstrumentation.toJson(gson1, list2));
                                editor.commit();
                            } else  {
                                list2.add(0, edittext_search.getText().toString().trim());
                                Gson gson1 = JsonUtils.GSON;
                                editor.putString(SPFIELD, !(gson1 instanceof Gson) ? gson1.toJson(list2)
                                        : NBSGsonInstrumentation.toJson(gson1, list2));
                                editor.commit();
                            }
                        } else {
                            // First search with no stored history starts a one-element list.
                            List<String> list = new ArrayList<>();
                            list.add(edittext_search.getText().toString().trim());
                            Gson gson = JsonUtils.GSON;
                            editor.putString(SPFIELD, !(gson instanceof Gson) ? gson.toJson(list)
                                    : NBSGsonInstrumentation.toJson(gson, list));
                            editor.commit();
                        }
                        // Runs the search only after the history write has been committed.
                        getSearchData(edittext_search.getText().toString().trim());
                    }else{
                        //提示用户输入搜索条件
                        ShowUtil.showToast(context,"请输入搜索条件");
                    }
                }
                // Returning false leaves the editor's default handling of the action in place.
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
            /*当用户输入字符时候*/
            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon shows only when the text has non-space characters; typing just
                // spaces hides it.
                if(s.toString().trim().length()>0){
                    iv_clear_search.setVisibility(View.VISIBLE);
                }else{
                    iv_clear_search.setVisibility(View.GONE);
                }
            }
        });
        iv_clear_search.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                /*输入字符为空后跳转到历史搜索界面*/
                edittext_search.setText("");
                // Emptied first so that, if no history is stored, taps on stale tags are ignored.
                strings.clear();
                iv_clear_search.setVisibility(View.GONE);
                // Switches from the results list and default view back to the history block.
                ll_search_total_layout.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(ll_search_total_layout, View.VISIBLE);
                rv_search.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(rv_search, View.GONE);
                ll_search_default.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(ll_search_default, View.GONE);
                // Rebuilds the tags from storage so they show the order saved by earlier searches
                // and taps.
                if (!TextUtils.isEmpty(sp.getString(SPFIELD, "")))
                {
                    //获得SharedPreferences数据
                    Type type=new TypeToken<List<String>>(){}.getType();
                    Gson gson = JsonUtils.GSON;
                    String json = sp.getString(SPFIELD, "");
                    // Replaces strings with the parsed list; tag taps index this new list,
                    // matching the new adapter.
                    strings= (List<String>) (!(gson instanceof Gson) ? gson.fromJson(json, type)
                            : NBSGsonInstrumentation.fromJson(gson, json, type));
                    tagAdapter = new TagAdapter<String>(strings) {
                        @Override
                        public View getView(FlowLayout parent, int position, String o) {
                            // Inflated without attaching, since the flow layout adds the returned
                            // view itself.
                            tv = (TextView) mInflater.inflate(R.layout.item_flowlayout, mFlowLayout, false);
                            tv.setText(o);
                            return tv;
                        }
                    };
                    mFlowLayout.setAdapter(tagAdapter);

                }else{
                    // No stored history, so the whole history block stays hidden.
                    ll_search_total_layout.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(ll_search_total_layout, View.GONE);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }
    /**
     * Runs when the screen opens and loads stored history into the tags the same way the clear
     * icon does, hiding the block when none exists.
     */
    @Override
    protected void initData() {
        /*进入界面的时候如果存在历史记录可以直接显示在界面上*/
        if (!TextUtils.isEmpty(sp.getString(SPFIELD, "")))
        {
            //获得SharedPreferences数据
            Type type=new TypeToken<List<String>>(){}.getType();
            Gson gson = JsonUtils.GSON;
            String json = sp.getString(SPFIELD, "");
            strings= (List<String>) (!(gson instanceof Gson) ? gson.fromJson(json, type)
                    : NBSGsonInstrumentation.fromJson(gson, json, type));
            tagAdapter = new TagAdapter<String>(strings) {
                @Override
                public View getView(FlowLayout parent, int position, String o) {
                    tv = (TextView) mInflater.inflate(R.layout.item_flowlayout, mFlowLayout, false);
                    tv.setText(o);
                    return tv;
                }
            };
            mFlowLayout.setAdapter(tagAdapter);
        }else{
            ll_search_total_layout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(ll_search_total_layout, View.GONE);
        }
    }
}
