/*
 * Holds the domains value that CustomerClientTest attaches as a request's optional part.
 */
package com.alibaba.idst.nls.qa.demo;

public class RequestOptional {

    private String domains;

    public String getDomains() {
        return domains;
    }

    public void setDomains(String domains) {
        this.domains = domains;
    }

}
