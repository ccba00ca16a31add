/*
 * Serializes a QaRequest to JSON with fastjson, posts it through HttpProxy with the client's key
 * pair, and turns the reply into a QaResponse. A reply with a "status" field becomes a failed
 * response carrying its code and message.
 */
package com.alibaba.idst.nls.qa;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class QaClient {
	
	private static final String url = "http://nlsapi.aliyun.com/qas";
	private String  accessKeyId;
	private String accessKeySecret;
	
	public QaClient(String accessKeyId, String accessKeySecret) {
		this.accessKeyId = accessKeyId;
		this.accessKeySecret = accessKeySecret;
	}
	public QaResponse sendRequest(QaRequest qaRequest) {
		// A null request gives null, not a failed response.
		if (qaRequest == null) {
			return null;
		}
		
		String body = JSON.toJSONString(qaRequest);
		System.out.println(body);
		String response = HttpProxy.sendRequest(url, body, accessKeyId, accessKeySecret);
		JSONObject result = JSON.parseObject(response);
		if (result.get("status") != null) {
			// HTTP请求出错
			QaResponse qaResponse = new QaResponse();
			qaResponse.setSuccess(false);
			qaResponse.setError_code(String.valueOf(result.get("status")));
			// String.valueOf turns a missing message into the text "null".
			qaResponse.setError_message(String.valueOf(result.get("message")));
			return qaResponse;
		}
		// Without a status field, the whole reply is bound to QaResponse.
		return JSON.parseObject(response, QaResponse.class);
	}

}
