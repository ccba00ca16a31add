/*
 * Holds two lists of ZwfwTypeItemPojo, one named department and one named subject.
 */
package com.lh.ihrss.api.pojo;

import java.util.List;

public class ZwfwTypeSubPojo {
	private List<ZwfwTypeItemPojo> department, subject;

	public List<ZwfwTypeItemPojo> getDepartment() {
		return department;
	}

	public List<ZwfwTypeItemPojo> getSubject() {
		return subject;
	}

	public void setDepartment(List<ZwfwTypeItemPojo> department) {
		this.department = department;
	}

	public void setSubject(List<ZwfwTypeItemPojo> subject) {
		this.subject = subject;
	}
}
