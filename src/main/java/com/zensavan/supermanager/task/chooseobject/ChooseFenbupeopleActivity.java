/*
 * Shows the employees of one branch, picked by the position extra, sorted by the first letter of
 * each name's spelling, with a side letter bar that jumps to each letter's section. It works
 * directly on ChooseFenbuActivity.fenbulists, and the adapter receives that same list object,
 * which ChooseFenbuActivity later counts. Leaving by the return button or the back key sets result
 * code 1315 with the branch position so the caller can refresh that row.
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
import com.zensavan.supermanager.task.chooseobject.adapter.ChoosefenbupeopleAdapter;

import java.util.Collections;

/**
 * 
 * 人员列表
 */
public class ChooseFenbupeopleActivity extends BaseManagerActivity implements View.OnClickListener {
	private LinearLayout ll_choosefenbupeople_return;
	private ListView listview_choosefenbupeople;
	private ChoosefenbupeopleAdapter adapter;
	private SideBar sideBar;
	private CharacterParser characterParser;
	private PinyinComparatorTask pinyinComparator;
	private TextView dialog;
	private int position;

	@Override
	protected void initView() {
		// Defaults to 0 when the extra is missing; it must index an existing entry of the static
		// fenbulists, which initData reads.
		position = getIntent().getIntExtra("position", 0);
		ll_choosefenbupeople_return = (LinearLayout) findViewById(R.id.ll_choosefenbupeople_return);
		listview_choosefenbupeople = (ListView) findViewById(R.id.listview_choosefenbupeople);
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		dialog = (TextView) findViewById(R.id.dialog);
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
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@SuppressLint("NewApi")
			@Override
			public void onTouchingLetterChanged(String s) {
				// Until initData builds the adapter, or when the branch has no employees, letter
				// touches are ignored.
				if (adapter == null) {
					return;
				}
				// -1 means no employee has that section letter, so the list does not scroll.
				int position = adapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					listview_choosefenbupeople.setSelection(position);
				}
			}
		});
	}

	@Override
	protected void initData() {
		// A null or empty employee list leaves the screen without an adapter.
		if (ChooseFenbuActivity.fenbulists.get(position).getEmList() != null && ChooseFenbuActivity.fenbulists.get(position).getEmList().size() > 0) {
			for (int i = 0; i < ChooseFenbuActivity.fenbulists.get(position).getEmList().size(); i++) {
				String name = ChooseFenbuActivity.fenbulists.get(position).getEmList().get(i).getName();
				String pinyin = characterParser.getSelling(name);
				// Only the first character of the spelling decides the group: a spelling starting
				// with "z" gives "Z", and one starting with a digit gives "#".
				String sortString = pinyin.substring(0, 1).toUpperCase();
				if (sortString.matches("[A-Z]")) {
					ChooseFenbuActivity.fenbulists.get(position).getEmList().get(i).setSortLetters(sortString.toUpperCase());
				} else {
					{
						ChooseFenbuActivity.fenbulists.get(position).getEmList().get(i).setSortLetters("#");
					}
				}
			}
			// Sorts the shared list in place, so the branch's employee order in
			// ChooseFenbuActivity changes too; the adapter then shows this same list.
			Collections.sort(ChooseFenbuActivity.fenbulists.get(position).getEmList(), pinyinComparator);
			adapter = new ChoosefenbupeopleAdapter(this, ChooseFenbuActivity.fenbulists.get(position).getEmList());
			listview_choosefenbupeople.setAdapter(adapter);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_choosefenbupeople_return:
			// The result is set before finish so that it reaches
			// ChooseFenbuActivity.onActivityResult.
			Intent intent = new Intent();
			intent.putExtra("result_position", position);
			setResult(1315, intent);
			finish();
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Only sets the result here; the super call then runs the usual back handling that
			// closes the screen, so the caller still receives 1315.
			Intent intent = new Intent();
			intent.putExtra("result_position", position);
			setResult(1315, intent);
			break;

		}
		return super.onKeyDown(keyCode, event);
	}
}
