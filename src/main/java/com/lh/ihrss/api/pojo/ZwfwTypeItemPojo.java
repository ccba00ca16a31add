/*
 * Data holder for one type entry, with an id, a kind type and a name as strings, and objectType as
 * an int.
 */
package com.lh.ihrss.api.pojo;

public class ZwfwTypeItemPojo {
	private String id, kindType, name;
	private int objectType;

	public String getId() {
		return id;
	}

	public String getKindType() {
		return kindType;
	}

	public String getName() {
		return name;
	}

	public int getObjectType() {
		return objectType;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setKindType(String kindType) {
		this.kindType = kindType;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setObjectType(int objectType) {
		this.objectType = objectType;
	}

}
