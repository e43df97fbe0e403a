/*
 * Adds nothing to ChoosefenbupeopleAdapter; its rows, letter headers and checkbox handling are
 * exactly the parent's.
 */
package com.zensavan.supermanager.task.chooseobject.adapter;

import android.app.Activity;

import com.zensavan.supermanager.task.chooseobject.bean.Fenbupeople;

import java.util.List;

public class ChooseplatformpeopleAdapter extends ChoosefenbupeopleAdapter {

	public ChooseplatformpeopleAdapter(Activity activity, List<Fenbupeople> list) {
		super(activity, list);
	}
}
