/*
 * Stand-in for com.alibaba.idst.nls.qa.QaResponse of the Alibaba Cloud NLS question-answering client,
 * which cannot be had: the reply QaClient gives, bound by fastjson from the service's JSON or filled by
 * QaClient on an HTTP error (success stays true unless the reply or QaClient says otherwise). Fields:
 * the three QaClient sets, and the answers (QaAnswer).
 */
package com.alibaba.idst.nls.qa;

import java.util.List;

public class QaResponse {
	private boolean success = true;
	private String error_code;
	private String error_message;
	private List<QaAnswer> answers;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getError_code() {
		return error_code;
	}

	public void setError_code(String error_code) {
		this.error_code = error_code;
	}

	public String getError_message() {
		return error_message;
	}

	public void setError_message(String error_message) {
		this.error_message = error_message;
	}

	public List<QaAnswer> getAnswers() {
		return answers;
	}

	public void setAnswers(List<QaAnswer> answers) {
		this.answers = answers;
	}
}
