/*
 * Shows the members of one company from ChoosePlatFormActivity.fenbulists, chosen by the
 * "position" extra, sorted by the first letter of their pinyin, with a letter side bar that jumps
 * to the first member under the touched letter. The sort acts in place on the shared list, so the
 * platform screen keeps the new order. Both the return button and the back key set result code
 * 2002 with the same position, which ChoosePlatFormActivity uses to recount that company's ticked
 * members.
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
import com.zensavan.supermanager.task.chooseobject.adapter.ChooseplatformpeopleAdapter;

import java.util.Collections;

public class ChoosePlatFormpeopleActivity extends BaseManagerActivity implements
		View.OnClickListener {
	private ListView listview_chooseplatformpeople;
	private int position;
	private CharacterParser characterParser;
	private PinyinComparatorTask pinyinComparator;
	private ChooseplatformpeopleAdapter adapter;
	private SideBar sideBar;
	private TextView dialog;
	private LinearLayout ll_choosefenbupeople_return;

	@Override
	protected void initView() {
		// Defaults to 0 when the extra is missing; initData then reads that index, so
		// ChoosePlatFormActivity.fenbulists must be loaded and hold it.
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
				// adapter stays null when the company has no members, so touching the side bar
				// then does nothing.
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
		if (ChoosePlatFormActivity.fenbulists.get(position)
				.getEmList() != null
				&& ChoosePlatFormActivity.fenbulists
						.get(position).getEmList().size() > 0) {
			for (int i = 0; i < ChoosePlatFormActivity.fenbulists
					.get(position).getEmList().size(); i++) {
				String name = ChoosePlatFormActivity.fenbulists
						.get(position).getEmList().get(i).getName();
				// Each member gets the first pinyin letter in upper case, or "#" when it is not A
				// to Z; for example a pinyin starting "wang" gives "W".
				String pinyin = characterParser.getSelling(name);
				String sortString = pinyin.substring(0, 1).toUpperCase();

				// 正则表达式，判断首字母是否是英文字母
				if (sortString.matches("[A-Z]")) {
					ChoosePlatFormActivity.fenbulists
							.get(position).getEmList().get(i)
							.setSortLetters(sortString.toUpperCase());
				} else {
					ChoosePlatFormActivity.fenbulists
							.get(position).getEmList().get(i)
							.setSortLetters("#");
				}

			}
			// The adapter is built on this same sorted list object, so ticks made here land
			// directly in ChoosePlatFormActivity.fenbulists.
			Collections.sort(
					ChoosePlatFormActivity.fenbulists
							.get(position).getEmList(),
					pinyinComparator);
			adapter = new ChooseplatformpeopleAdapter(
					ChoosePlatFormpeopleActivity.this,
					ChoosePlatFormActivity.fenbulists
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
			// Both exits set the same result, so the platform screen refreshes the row either way.
			setResult(2002, intent);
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
			// Only the result is set here; super.onKeyDown leaves the closing to the default back
			// handling.
			Intent intent = new Intent();
			intent.putExtra("result_position", position);
			setResult(2002, intent);
			break;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
}
