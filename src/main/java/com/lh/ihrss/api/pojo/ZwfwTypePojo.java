/*
 * Groups two ZwfwTypeSubPojo values, one named legal and one named personal.
 */
package com.lh.ihrss.api.pojo;

public class ZwfwTypePojo {
	private ZwfwTypeSubPojo legal, personal;

	public ZwfwTypeSubPojo getLegal() {
		return legal;
	}

	public ZwfwTypeSubPojo getPersonal() {
		return personal;
	}

	public void setLegal(ZwfwTypeSubPojo legal) {
		this.legal = legal;
	}

	public void setPersonal(ZwfwTypeSubPojo personal) {
		this.personal = personal;
	}

}
