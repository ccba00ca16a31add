/*
 * Extends BaseResult with one QasPojo under data instead of attach, and data is null until it is
 * set.
 */
package com.lh.ihrss.api.json;

import com.lh.ihrss.api.pojo.QasPojo;

public class QasResult2 extends BaseResult {
	
	private QasPojo data = null;

	public QasPojo getData() {
		return data;
	}

	public void setData(QasPojo data) {
		this.data = data;
	}
	
}
