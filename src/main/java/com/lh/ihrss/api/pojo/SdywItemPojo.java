/*
 * Plain data holder for one item, with a contact person, an id, an item name, a creation Date and
 * an integer state, each exposed through a getter and setter pair. It stores no other logic.
 */
package com.lh.ihrss.api.pojo;

import java.util.Date;

public class SdywItemPojo {
	private String contactPerson, id, itemName;
	private Date createDate;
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
