/*
 * Builds one question request and prints the reply. buildRequest fills a QaRequest, including a
 * RequestOptional whose domains is "oss". main hands that request to a QasClient made from the two
 * key constants and prints the result as JSON text produced by fastjson.
 */
package com.alibaba.idst.nls.qa.demo;

import com.alibaba.fastjson.JSON;
import com.alibaba.idst.nls.qa.QasClient;
import com.alibaba.idst.nls.qa.request.QaRequest;

public class CustomerClientTest {

    private static final String ACCESS_KEY_ID     = "您自己的accessKeyId";

    private static final String ACCESS_KEY_SECRET = "您自己的accessKeySecret";

    public static QaRequest buildRequest() {
        RequestOptional optional = new RequestOptional();
        optional.setDomains("oss");

        QaRequest qaRequest = new QaRequest();
        // 可选项，默认为2.0
        qaRequest.setVersion("2.0");
        qaRequest.setApp_key("your-app-key");
        qaRequest.setQuestion("对象存储");
        qaRequest.setOptional(optional);

        return qaRequest;
    }

    public static void main(String[] args) {
        QasClient qasClient = new QasClient(ACCESS_KEY_ID, ACCESS_KEY_SECRET);
        QaRequest qaRequest = buildRequest();
        try {
            // Any exception from sending or serializing is caught below, where only the stack
            // trace is printed, so main still returns normally.
            String result = JSON.toJSONString(qasClient.sendRequest(qaRequest));
            System.out.println(result);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
