/*
 * A reply whose attach is a list of SocialPojo entries; it is null until set.
 */
package com.lh.ihrss.api.json;

import com.lh.ihrss.api.pojo.SocialPojo;

import java.util.List;

public class ListSocialPojoResult extends BaseResult {
	private List<SocialPojo> attach = null;

	public List<SocialPojo> getAttach() {
		return attach;
	}

	public void setAttach(List<SocialPojo> attach) {
		this.attach = attach;
	}
}
