/*
 * A reply whose attach is a single JobInfoPojo; it is null until set.
 */
package com.lh.ihrss.api.json;

import com.lh.ihrss.api.pojo.JobInfoPojo;

public class JobInfoResult extends BaseResult {
	private JobInfoPojo attach = null;

	public JobInfoPojo getAttach() {
		return attach;
	}

	public void setAttach(JobInfoPojo attach) {
		this.attach = attach;
	}
}
