/*
 * Holds one group as four public strings; the nested ComunityReq wraps a list of them with a
 * status string.
 */
package com.zensavan.supermanager.college.bean;

import java.util.List;

public class Comunity {
	public String group_id;
	public String name;
	public String descrip;
	public String pic_url;

	public static class ComunityReq {
		public List<Comunity> content;
		public String status;
	}
}
