/*
 * Requests employees from the company employee query without any parameters and shows them sorted
 * by the first pinyin letter of each name, with a side bar that jumps to a letter. initView sets
 * up the views, parser and comparator, and setListener links the side bar to the adapter. initData
 * fetches, labels, sorts and displays the contacts. The side bar does nothing until initData has
 * built the adapter.
 */
package com.zensavan.supermanager.homepage.contacts.fragment;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.estewardslib.base.BaseFragmentMB;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.url.Urls;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.contacts.adapter.ContactsAdapter;
import com.zensavan.supermanager.homepage.contacts.bean.ContactBean;
import com.zensavan.supermanager.homepage.contacts.util.CharacterParser;
import com.zensavan.supermanager.homepage.contacts.util.PinyinComparator;
import com.zensavan.supermanager.homepage.contacts.util.SideBar;

import java.util.Collections;

public class PlatcompanyFragment extends BaseFragmentMB {

    private ListView listview;
    private ContactsAdapter adapter;
    private SideBar sideBar;
    private TextView dialog;
    private CharacterParser characterParser;
    private PinyinComparator pinyinComparator;

    @Override
    protected void initView(View v) {
        listview = (ListView) v.findViewById(R.id.listview_fenbucontacts);
        sideBar = (SideBar) v.findViewById(R.id.sidrbar);
        dialog = (TextView) v.findViewById(R.id.dialog);
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
        sideBar.setTextView(dialog);
    }

    @Override
    protected void setListener() {
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @SuppressLint("NewApi")
            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                if (adapter != null) {
                    // Jumps to the first contact filed under the touched letter; -1 means there is
                    // none, so the list does not move.
                    int position = adapter.getPositionForSection(s.charAt(0));
                    if (position != -1) {
                        listview.setSelection(position);
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {

        showProgressBar();
        OptData<ContactBean> data = new OptData<ContactBean>(this.getActivity());
        data.readData(new QueryData<ContactBean>() {

            @Override
            public String callData() {
                HttpNetRequest request = new HttpNetRequest(context);
                Urls.Params params = new Urls.Params();
                // No organisation code or type is added to params before prepareParams.
                return request.request(Urls.url_main + "/contacts/queryEmployeeByCompany", Urls.prepareParams(params, context));
            }

            @Override
            public void showData(ContactBean data) {
                hideProgressBar();
                // A null response only hides the progress bar; a response that is not ok shows its
                // message as a toast.
                if (data != null) {
                    if (data.isok()) {
                        if (data.getData() != null && data.getData().size() > 0) {
                            for (int i = 0; i < data.getData().size(); i++) {
                                String name = data.getData().get(i).getName();
                                // The upper-cased first letter of the name's pinyin becomes the
                                // sort key; getSelling must return at least one character or
                                // substring fails.
                                String sortString = characterParser.getSelling(name).substring(0, 1).toUpperCase();
                                // Example: a pinyin starting with "w" gives "W", while one
                                // starting with a non-letter gives "#".
                                if (sortString.matches("[A-Z]")) {
                                    data.getData().get(i).setSortLetters(sortString.toUpperCase());
                                } else {
                                    data.getData().get(i).setSortLetters("#");
                                }
                            }
                            // Sorting must come after the labelling loop, because the comparator
                            // is handed contacts whose sort letters are already set; the adapter
                            // then receives this sorted list.
                            Collections.sort(data.getData(), pinyinComparator);
                            adapter = new ContactsAdapter(getActivity(), data.getData());
                            listview.setAdapter(adapter);
                        }

                    } else {
                        ShowUtil.showToast(getActivity(), data.getMsg());
                    }
                }
            }

        }, ContactBean.class);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.homepage_fragment_fenbucontacts;
    }

}
