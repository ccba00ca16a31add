/*
 * Holds six String fields with a getter and setter each. Nothing is parsed or checked, so values
 * stay as received, and any of them may be null.
 */
package com.lh.ihrss.api.pojo;

/**
 * One row of a list page (news, guides, 12333 answers, jobs, shares ...).
 */
public class ListItemPojo {
	private String id;
	private String title;
	private String brief;
	/**
	 * Kept as text; no date parsing or formatting happens here.
	 */
	private String time;
	private String img;
	private String tip;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getBrief() {
		return brief;
	}

	public void setBrief(String brief) {
		this.brief = brief;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getTip() {
		return tip;
	}

	public void setTip(String tip) {
		this.tip = tip;
	}
}
