/*
 * Stand-in for com.brinofen.b2c.api.util.OrderBean of the CMPay (和包) iPOS payment SDK: the order read from
 * the request XML by the SDK's OrderDataFromClientUtils. Only the members called in the project.
 * getSignedXml writes the order back as the <ORDER> XML that OrderDataFromClientUtils reads (same tags,
 * same order, unset fields left out). The SDK's exact signing rule is not known: getSignStr is plainly
 * the set field values, SIGN excepted, joined with '|' in that tag order (see SignUtils).
 */
package com.brinofen.b2c.api.util;

public class OrderBean {
	private String businessType;
	private String orderSession;
	private String userToken;
	private String merId;
	private String appName;
	private String character;
	private String notifyUrl;
	private String partner;
	private String requestId;
	private String signType;
	private String type;
	private String itfVer;
	private String txnAmt;
	private String ccy;
	private String orderDate;
	private String acDate;
	private String period;
	private String periodUnit;
	private String proDesc;
	private String proId;
	private String proName;
	private String proNum;
	private String rsvfld1;
	private String rsvfld2;
	private String couponsFlag;
	private String mercPubKey;
	private String sign;
	private String cmpayOrderId;
	private String orderType;
	private String merName;
	private String versionType;
	private String payType;
	private String bnkno;
	private String agrno;
	private String capcrdtyp;
	private String bnknm;

	public String getOrderSession() {
		return orderSession;
	}

	public void setBusinessType(String businessType) {
		this.businessType = businessType;
	}

	public void setOrderSession(String orderSession) {
		this.orderSession = orderSession;
	}

	public void setUserToken(String userToken) {
		this.userToken = userToken;
	}

	public void setMerId(String merId) {
		this.merId = merId;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setCharacter(String character) {
		this.character = character;
	}

	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}

	public void setPartner(String partner) {
		this.partner = partner;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public void setSignType(String signType) {
		this.signType = signType;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setItfVer(String itfVer) {
		this.itfVer = itfVer;
	}

	public void setTxnAmt(String txnAmt) {
		this.txnAmt = txnAmt;
	}

	public void setCcy(String ccy) {
		this.ccy = ccy;
	}

	public void setOrderDate(String orderDate) {
		this.orderDate = orderDate;
	}

	public void setAcDate(String acDate) {
		this.acDate = acDate;
	}

	public void setPeriod(String period) {
		this.period = period;
	}

	public void setPeriodUnit(String periodUnit) {
		this.periodUnit = periodUnit;
	}

	public void setProDesc(String proDesc) {
		this.proDesc = proDesc;
	}

	public void setProId(String proId) {
		this.proId = proId;
	}

	public void setProName(String proName) {
		this.proName = proName;
	}

	public void setProNum(String proNum) {
		this.proNum = proNum;
	}

	public void setRsvfld1(String rsvfld1) {
		this.rsvfld1 = rsvfld1;
	}

	public void setRsvfld2(String rsvfld2) {
		this.rsvfld2 = rsvfld2;
	}

	public void setCouponsFlag(String couponsFlag) {
		this.couponsFlag = couponsFlag;
	}

	public void setMercPubKey(String mercPubKey) {
		this.mercPubKey = mercPubKey;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public void setCmpayOrderId(String cmpayOrderId) {
		this.cmpayOrderId = cmpayOrderId;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public void setMerName(String merName) {
		this.merName = merName;
	}

	public void setVersionType(String versionType) {
		this.versionType = versionType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public void setBnkno(String bnkno) {
		this.bnkno = bnkno;
	}

	public void setAgrno(String agrno) {
		this.agrno = agrno;
	}

	public void setCapcrdtyp(String capcrdtyp) {
		this.capcrdtyp = capcrdtyp;
	}

	public void setBnknm(String bnknm) {
		this.bnknm = bnknm;
	}

	/** XML tag and value of each field, in the order OrderDataFromClientUtils reads them */
	private String[][] fields() {
		return new String[][] { { "CHARACTER", character }, { "NOTIFYURL", notifyUrl }, { "PARTNER", partner },
				{ "REQUESTID", requestId }, { "SIGNTYPE", signType }, { "TYPE", type }, { "ITFVER", itfVer },
				{ "TXNAMT", txnAmt }, { "CCY", ccy }, { "ORDDT", orderDate }, { "ACDT", acDate }, { "PERIOD", period },
				{ "PERIODUNIT", periodUnit }, { "PRODESC", proDesc }, { "PROID", proId }, { "PRONAME", proName },
				{ "PRONUM", proNum }, { "RSVFLD1", rsvfld1 }, { "RSVFLD2", rsvfld2 }, { "COUPONSFLAG", couponsFlag },
				{ "MERCPUBKEY", mercPubKey }, { "SIGN", sign }, { "CMPAYORDERID", cmpayOrderId }, { "ORDTYP", orderType },
				{ "ORDERSESSION", orderSession }, { "MERNAME", merName }, { "VERSIONTYPE", versionType },
				{ "PAYTYPE", payType }, { "BNKNO", bnkno }, { "AGRNO", agrno }, { "CAPCRDTYP", capcrdtyp },
				{ "BNKNM", bnknm }, { "BUSINESSTYPE", businessType }, { "USRTOKEN", userToken }, { "MERID", merId },
				{ "APPNAME", appName } };
	}

	public String getSignStr() {
		StringBuilder sb = new StringBuilder();
		for (String[] field : fields()) {
			if (field[1] != null && !"SIGN".equals(field[0])) {
				if (sb.length() > 0) {
					sb.append('|');
				}
				sb.append(field[1]);
			}
		}
		return sb.toString();
	}

	public String getSignedXml() {
		StringBuilder sb = new StringBuilder("<ORDER>");
		for (String[] field : fields()) {
			if (field[1] != null) {
				sb.append('<').append(field[0]).append('>')
						.append(field[1].replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"))
						.append("</").append(field[0]).append('>');
			}
		}
		return sb.append("</ORDER>").toString();
	}
}
