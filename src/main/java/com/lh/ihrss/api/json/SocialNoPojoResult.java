package com.lh.ihrss.api.json;

import com.lh.ihrss.api.pojo.SocialNoPojo;

import java.util.List;

public class SocialNoPojoResult extends BaseResult {
	private List<SocialNoPojo> attach = null;

	public List<SocialNoPojo> getAttach() {
		return attach;
	}

	public void setAttach(List<SocialNoPojo> attach) {
		this.attach = attach;
	}
}
