/*
 * Holds one submitted application: its id, item name, contact, creation date and handling state,
 * each with a plain getter and setter.
 */
package com.lh.ihrss.api.pojo;

import java.util.Date;

public class ProcessRecordItemPojo {

	/**
	 * "contactPerson":"联系电话","createDate":"申请业务办理时间","id":"业务申请ID"
	 * ,"itemName":"业务事项名称","state":"受理状态（1：待受理2：转办3：不受理4：延期办理5：办理中6：办结）"
	 */
	private String contactPerson;
	/**
	 * getCreateDate returns the same Date object that was stored, so a caller who changes that
	 * object changes this record as well.
	 */
	private Date createDate;
	private String id;
	private String itemName;
	/**
	 * An unset state reads as 0, which is outside the documented range of 1 to 6.
	 */
	private int state;
	
	public String getContactPerson() {
		return contactPerson;
	}
	public Date getCreateDate() {
		return createDate;
	}
	public String getId() {
		return id;
	}
	public String getItemName() {
		return itemName;
	}
	public int getState() {
		return state;
	}
	public void setContactPerson(String contactPerson) {
		this.contactPerson = contactPerson;
	}
	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setItemName(String itemName) {
		this.itemName = itemName;
	}
	public void setState(int state) {
		this.state = state;
	}
	
	
}
