/*
 * Holds a rows list of Client entries; the getter hands back the stored list itself, not a copy.
 */
package com.zensavan.supermanager.homepage.daikexiadan.bean;

import java.util.ArrayList;

public class ClientItem {
	private ArrayList<Client>rows;

	public ArrayList<Client> getRows() {
		return rows;
	}

	public void setRows(ArrayList<Client> rows) {
		this.rows = rows;
	}
	
}
