package com.lh.ihrss.api.json;

import com.lh.ihrss.api.pojo.CategoryPojo;

import java.util.List;
import java.util.Map;

/**
 * Reply of init.do: the category lists by kind (org, guide, knowledge, worker, homemaking,
 * parttime), and the new version's download address when an update is offered.
 */
public class MapCategoryResult extends BaseResult {
	/**
	 * Keyed by kind (org, guide, ...). A kind missing from the reply gives null from get.
	 */
	private Map<String, List<CategoryPojo>> attach = null;
	/**
	 * Top-level fields beside attach. They are null when the reply does not send them.
	 */
	private String downloadUrl;
	private String enDownloadUrl;

	public Map<String, List<CategoryPojo>> getAttach() {
		return attach;
	}

	public void setAttach(Map<String, List<CategoryPojo>> attach) {
		this.attach = attach;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public String getEnDownloadUrl() {
		return enDownloadUrl;
	}

	public void setEnDownloadUrl(String enDownloadUrl) {
		this.enDownloadUrl = enDownloadUrl;
	}
}
