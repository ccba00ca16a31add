/*
 * Holds one service item: its id, its name, the responsible department and the kind of application
 * it takes, each with a plain getter and setter.
 */
package com.lh.ihrss.api.pojo;

public class ProcessItemPojo {

	
	/**
	 * "id":"业务事项ID","name":"业务事项名称","sdDepartmentName":"主管部门"
	 * ,"serviceTypeName":"申请业务办理类型"
	 */
	private String id;
	private String name;
	private String sdDepartmentName;
	private String serviceTypeName;
	
	
	/**
	 * Ids are Strings, so compare them with equals rather than with ==.
	 */
	public String getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public String getSdDepartmentName() {
		return sdDepartmentName;
	}
	public String getServiceTypeName() {
		return serviceTypeName;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setSdDepartmentName(String sdDepartmentName) {
		this.sdDepartmentName = sdDepartmentName;
	}
	public void setServiceTypeName(String serviceTypeName) {
		this.serviceTypeName = serviceTypeName;
	}
	
	
}
