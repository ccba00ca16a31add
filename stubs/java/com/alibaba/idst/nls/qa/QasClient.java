/*
 * Stand-in for com.alibaba.idst.nls.qa.QasClient, the newer client of the Alibaba Cloud NLS
 * question-answering service (takes qa.request.QaRequest), which cannot be had. It sends like QaClient
 * (same service address, HttpProxy) and gives the reply as a QaResponse.
 */
package com.alibaba.idst.nls.qa;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.idst.nls.qa.request.QaRequest;

public class QasClient {

	private static final String url = "http://nlsapi.aliyun.com/qas";
	private final String accessKeyId;
	private final String accessKeySecret;

	public QasClient(String accessKeyId, String accessKeySecret) {
		this.accessKeyId = accessKeyId;
		this.accessKeySecret = accessKeySecret;
	}

	public QaResponse sendRequest(QaRequest qaRequest) {
		if (qaRequest == null) {
			return null;
		}
		String response = HttpProxy.sendRequest(url, JSON.toJSONString(qaRequest), accessKeyId, accessKeySecret);
		JSONObject result = JSON.parseObject(response);
		if (result.get("status") != null) {
			QaResponse qaResponse = new QaResponse();
			qaResponse.setSuccess(false);
			qaResponse.setError_code(String.valueOf(result.get("status")));
			qaResponse.setError_message(String.valueOf(result.get("message")));
			return qaResponse;
		}
		return JSON.parseObject(response, QaResponse.class);
	}
}
