/*
 * Shows the members of one entry of SearchPlatFormActivity.fenbulists, chosen by the "position"
 * extra, sorted by the first letter of their pinyin, with a letter side bar for jumping through
 * the list. Sorting and ticking act on that shared search list, which ChoosePlatFormActivity
 * merges into its own list by userId after a 2010/2011 result. Both the return button and the back
 * key set result code 2008 with the same position.
 */
package com.zensavan.supermanager.task.chooseobject;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zensavan.supermanager.BaseManagerActivity;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.contacts.util.CharacterParser;
import com.zensavan.supermanager.homepage.contacts.util.PinyinComparatorTask;
import com.zensavan.supermanager.homepage.contacts.util.SideBar;
import com.zensavan.supermanager.task.chooseobject.adapter.ChooseplatformsearchpeopleAdapter;

import java.util.Collections;

public class ChoosePlatSearchpeopleActivity extends BaseManagerActivity implements
		View.OnClickListener {
	private ListView listview_chooseplatformpeople;
	private int position;
	private CharacterParser characterParser;
	private PinyinComparatorTask pinyinComparator;
	private ChooseplatformsearchpeopleAdapter adapter;
	private SideBar sideBar;
	private TextView dialog;
	private LinearLayout ll_choosefenbupeople_return;

	@Override
	protected void initView() {
		// Defaults to 0 when the extra is missing, so SearchPlatFormActivity.fenbulists must be
		// loaded and hold that index before initData runs.
		position = getIntent().getIntExtra("position", 0);
		ll_choosefenbupeople_return = (LinearLayout) findViewById(R.id.ll_choosefenbupeople_return);
		listview_chooseplatformpeople = (ListView) findViewById(R.id.listview_choosefenbupeople);
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		dialog = (TextView) findViewById(R.id.dialog);

		// 实例化汉字转拼音类
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparatorTask();

		sideBar.setTextView(dialog);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.task_activity_choosefenbupeople;
	}

	@Override
	protected void setListener() {
		ll_choosefenbupeople_return.setOnClickListener(this);
		// 设置侧边栏触摸监听
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			@SuppressLint("NewApi")
			public void onTouchingLetterChanged(String s) {
				// No adapter exists when the entry has no members, so the side bar then has
				// nothing to scroll.
				if (adapter == null) {
					return;
				}
				// 该字母首次出现的位置
				int position = adapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					listview_chooseplatformpeople
							.setSelection(position);
				}
			}
		});
	}

	@Override
	protected void initData() {
		if (SearchPlatFormActivity.fenbulists.get(position)
				.getEmList() != null
				&& SearchPlatFormActivity.fenbulists
						.get(position).getEmList().size() > 0) {
			for (int i = 0; i < SearchPlatFormActivity.fenbulists
					.get(position).getEmList().size(); i++) {
				String name = SearchPlatFormActivity.fenbulists
						.get(position).getEmList().get(i).getName();
				// Names whose first pinyin letter is outside A to Z are grouped under "#"; for
				// example a pinyin starting "li" gives "L".
				String pinyin = characterParser.getSelling(name);
				String sortString = pinyin.substring(0, 1).toUpperCase();

				// 正则表达式，判断首字母是否是英文字母
				if (sortString.matches("[A-Z]")) {
					SearchPlatFormActivity.fenbulists
							.get(position).getEmList().get(i)
							.setSortLetters(sortString.toUpperCase());
				} else {
					SearchPlatFormActivity.fenbulists
							.get(position).getEmList().get(i)
							.setSortLetters("#");
				}

			}
			// Sorting in place reorders the search screen's own list too, and the adapter shares
			// this list, so ticks here are what the merge in ChoosePlatFormActivity later reads.
			Collections.sort(
					SearchPlatFormActivity.fenbulists
							.get(position).getEmList(),
					pinyinComparator);
			adapter = new ChooseplatformsearchpeopleAdapter(
					ChoosePlatSearchpeopleActivity.this,
					SearchPlatFormActivity.fenbulists
							.get(position).getEmList());
			listview_chooseplatformpeople.setAdapter(adapter);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_choosefenbupeople_return:
			Intent intent = new Intent();
			intent.putExtra("result_position", position);
			// Result code 2008 with the same position is set on both exits.
			setResult(2008, intent);
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Only the result is set; super.onKeyDown performs the usual back handling that closes
			// the screen.
			Intent intent = new Intent();
			intent.putExtra("result_position", position);
			setResult(2008, intent);
			break;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
}
