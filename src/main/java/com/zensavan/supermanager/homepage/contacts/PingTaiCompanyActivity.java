/*
 * Loads one company's contacts from the server and lists them sorted by the pinyin of each name. A
 * letter side bar jumps to the first contact under the touched letter. The org code and name come
 * from the intent, default to empty, and are sent with the logged-in user's id. initData shows the
 * progress bar and starts the request. showData hides it, tags each contact with an upper-case
 * letter or "#", sorts the list, and only then creates the adapter. The header's search icon opens
 * SearchcontactsActivity.
 */
package com.zensavan.supermanager.homepage.contacts;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.estewardslib.util.Header;
import com.example.estewardslib.util.HeaderLayout;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.supermanager.BaseManagerActivity;
import com.zensavan.common.ManagerApplication;
import com.example.estewardslib.util.OptData;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.contacts.adapter.ContactsAdapter;
import com.zensavan.supermanager.homepage.contacts.bean.ContactBean;
import com.zensavan.supermanager.homepage.contacts.util.CharacterParser;
import com.zensavan.supermanager.homepage.contacts.util.PinyinComparator;
import com.zensavan.supermanager.homepage.contacts.util.SideBar;
import com.zensavan.supermanager.url.Urls;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 平台公司通讯录
 */
public class PingTaiCompanyActivity extends BaseManagerActivity implements View.OnClickListener {

    private ListView listview_pingtaicontacts;
    private CharacterParser characterParser;
    private SideBar sideBar;
    private TextView dialog;
    private PinyinComparator pinyinComparator;
    private ContactsAdapter adapter;
    private Header header;
    private RelativeLayout relative_pingtaisearch;
    /**
     * companyId holds the orgcode extra; both stay empty when their extras are missing and are
     * sent as they are.
     */
    private String companyId="",orgname="";

    @Override
    protected void initView() {
    	if (getIntent().getStringExtra("orgcode") != null) {
			companyId = getIntent().getStringExtra("orgcode");
		}
		if (getIntent().getStringExtra("orgname") != null) {
			orgname = getIntent().getStringExtra("orgname");
		}
    	header = new Header(this, this);
		// The title is fixed, whatever org name was passed.
		header.initNaviBarForRight("平台公司通讯录", R.drawable.search,
				new HeaderLayout.onRightClickListener() {

					@Override
					public void onClick() {
						Intent intent = new Intent(PingTaiCompanyActivity.this,SearchcontactsActivity.class);
						startActivity(intent);
					}
				});
        listview_pingtaicontacts = (ListView) findViewById(R.id.listview_pingtaicontacts);
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        dialog = (TextView) findViewById(R.id.dialog);
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
        sideBar.setTextView(dialog);
        relative_pingtaisearch = (RelativeLayout) findViewById(R.id.relative_pingtaisearch);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.homepage_activity_pingtaicontacts;
    }

    @Override
    protected void setListener() {
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @SuppressLint("NewApi")
            @Override
            public void onTouchingLetterChanged(String s) {
                // No adapter exists until a non-empty list has loaded, so letter touches before
                // that are ignored.
                if (adapter == null) {
                    return;
                }
                // 该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                // A result of -1 means no contact sorts under that letter, and the list stays
                // where it is.
                if (position != -1) {
                    listview_pingtaicontacts.setSelection(position);
                }
            }
        });
        relative_pingtaisearch.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Hidden again as the first step of showData, whatever the reply.
        showProgressBar();
        new OptData<ContactBean>(this).readData(new QueryData<ContactBean>() {
            @Override
            public String callData() {
                HttpNetRequest httpNetRequest = new HttpNetRequest(context);
                Map<String, Object> values = new HashMap<>();
                // The request carries the logged-in user's id along with the org code and name
                // taken from the intent.
                values.put("userid", ManagerApplication.loginUser.userid);
                values.put("orgcode", companyId);
                values.put("orgname", orgname);
                System.out.println("平台联系人联系人"+"https://api.example/hsm/contacts/queryEmployeeByCompany"+ Urls.setdatasForDebug(values,PingTaiCompanyActivity.this));
                return httpNetRequest.connects(Urls.url_fenbucontant_pintaicontact, Urls.setdatas(values, PingTaiCompanyActivity.this));
            }

            @Override
            public void showData(ContactBean t) {
                hideProgressBar();
                // A null reply does nothing beyond hiding the progress bar.
                if (null != t) {
                    if (t.isok()) {
                        // A null or empty list leaves the list view without an adapter.
                        if (null != t.getData() && t.getData().size() > 0) {
                            for(int i=0;i<t.getData().size();i++){
                                String name=t.getData().get(i).getName();
                                String pinyin=characterParser.getSelling(name);
                                // This is the first character of the pinyin, upper-cased. A pinyin
                                // of "li" gives "L". One starting with a digit, such as "3a",
                                // gives "3", which fails [A-Z] and is stored as "#".
                                String sortString=pinyin.substring(0,1).toUpperCase();
                                if (sortString.matches("[A-Z]")) {
                                    t.getData().get(i).setSortLetters(sortString.toUpperCase());
                                }
                                else{
                                    t.getData().get(i).setSortLetters("#");
                                }
                            }
                            // The list is sorted in place with PinyinComparator before the adapter
                            // wraps it, so rows appear in comparator order.
                            Collections.sort(t.getData(), pinyinComparator);
                            adapter=new ContactsAdapter(PingTaiCompanyActivity.this, t.getData());
                            listview_pingtaicontacts.setAdapter(adapter);
                        }
                    } else {
                        // A reply that is not ok shows the server's message as a toast and leaves
                        // the list as it was.
                        ShowUtil.showToast(PingTaiCompanyActivity.this, t.getMsg());
                    }
                }
            }
        }, ContactBean.class);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        default:
            break;
        }
    }
}
