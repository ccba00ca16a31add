/*
 * Parses an order XML string into an OrderBean using a pull parser, walking the elements in strict
 * sequence and returning null on any structural mismatch or parse exception. Three root forms are
 * accepted: a lone ORDERSESSION element that yields only the session, an ORDERSESSIONS wrapper
 * whose SESSIONID, USRTOKEN, MERID and APPNAME children fill those fields, and otherwise an ORDER
 * wrapper whose many flat child elements map to bean setters. Each child must be a plain text
 * element; its name picks the setter, and unrecognized names are read and dropped.
 */
package com.brinofen.b2c.api.util;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class OrderDataFromClientUtils {

    public OrderDataFromClientUtils() {
        super();
    }

    /**
     * Builds a pull parser from the default factory and feeds it the string; any exception is
     * swallowed, so the result is either null when creation failed or a parser that may lack
     * input.
     */
    public XmlPullParser getXmlPullParser(String orderData) {
        XmlPullParserFactory factory;
        XmlPullParser xmlPullParser = null;

        try {
            factory = XmlPullParserFactory.newInstance();
            xmlPullParser = factory.newPullParser();
            // For null orderData the parser is returned with no input set, and the later parse
            // step then fails inside its try block, yielding null.
            if (orderData != null) {
                xmlPullParser.setInput(new StringReader(orderData));
            }
        } catch (Exception e) {
        }

        return xmlPullParser;
    }

    /**
     * Returns a populated bean, or null when the parser could not be built, the first event is not
     * an element, or any require or nextText check throws.
     */
    public OrderBean parserOrderBean(String orderData) {

        XmlPullParser xmlPullParser = getXmlPullParser(orderData);
        if (xmlPullParser == null) {
            return null;
        }

        OrderBean orderBean;

        try {
            orderBean = new OrderBean();
            // Default business type, kept unless an ORDER child BUSINESSTYPE replaces it.
            orderBean.setBusinessType("0");

            // Advances from the start of the document to the first reported event, which should be
            // the root start tag.
            int event = xmlPullParser.next();
            String endTagName = "";

            String node = xmlPullParser.getName();
            String nodeValue = "";

            // getName is null when the first event is not a tag, for example an empty document,
            // and that case is rejected here.
            if (node == null) {
                return null;
            }

            // Single-element form: nextText reads the text and leaves the parser on the matching
            // end tag, which require then checks.
            if (node.equals("ORDERSESSION")) {
                nodeValue = xmlPullParser.nextText();
                endTagName = "ORDERSESSION";
                xmlPullParser.require(XmlPullParser.END_TAG, null, endTagName);
                orderBean.setOrderSession(nodeValue);
                // Returns before the end-of-document check, so content after this element is never
                // examined.
                return orderBean;

            } else if (node.equals("ORDERSESSIONS")) {
                endTagName = "ORDERSESSIONS";
                // Holds by construction, since node already equals ORDERSESSIONS and the parser
                // has not moved since.
                xmlPullParser.require(XmlPullParser.START_TAG, null, endTagName);
                // The loop runs while the next event is a child start tag; whitespace between
                // elements is reported as a TEXT event by next(), so indented XML ends the loop
                // early and the require below then throws, giving null.
                while ((event = xmlPullParser.next()) == XmlPullParser.START_TAG) {
                    node = xmlPullParser.getName();
                    // nextText throws if a child contains nested elements, which makes the whole
                    // parse return null.
                    nodeValue = xmlPullParser.nextText();
                    if ((node != null) && (node.equals("SESSIONID")) && (nodeValue != null)) {
                        orderBean.setOrderSession(nodeValue);
                    } else if ((node != null) && (node.equals("USRTOKEN")) && (nodeValue != null)) {
                        orderBean.setUserToken(nodeValue);
                    } else if ((node != null) && (node.equals("MERID")) && (nodeValue != null)) {
                        orderBean.setMerId(nodeValue);
                    } else if ((node != null) && (node.equals("APPNAME")) && (nodeValue != null)) {
                        orderBean.setAppName(nodeValue);
                    } else if ((node != null) && (node.equals("SUPPORTBANK"))) {
                    }
                    // Confirms the parser sits on this child's closing tag before the next
                    // iteration.
                    xmlPullParser.require(XmlPullParser.END_TAG, null, node);
                }
                // The loop must have stopped on the wrapper's own closing tag; like the
                // single-element form, this branch returns without checking for trailing content.
                xmlPullParser.require(XmlPullParser.END_TAG, null, endTagName);
                return orderBean;

            } else {
                endTagName = "ORDER";
                // Any root other than the two session forms must be ORDER, otherwise require
                // throws and the result is null.
                xmlPullParser.require(XmlPullParser.START_TAG, null, endTagName);
                // Same child-loop contract as above: compact XML only, each child a text element.
                // Example: <ORDER><TXNAMT>100</TXNAMT></ORDER> yields a bean with txnAmt "100" and
                // businessType "0".
                while ((event = xmlPullParser.next()) == XmlPullParser.START_TAG) {
                    node = xmlPullParser.getName();
                    nodeValue = xmlPullParser.nextText();

                    // Names are matched case-sensitively; a repeated tag runs its setter again, so
                    // the last occurrence wins.
                    if ((node != null) && (node.equals("CHARACTER")) && (nodeValue != null)) {
                        orderBean.setCharacter(nodeValue);
                    } else if ((node != null) && (node.equals("NOTIFYURL")) && (nodeValue != null)) {
                        orderBean.setNotifyUrl(nodeValue);
                    } else if ((node != null) && (node.equals("PARTNER")) && (nodeValue != null)) {
                        orderBean.setPartner(nodeValue);
                    } else if ((node != null) && (node.equals("REQUESTID")) && (nodeValue != null)) {
                        orderBean.setRequestId(nodeValue);
                    } else if ((node != null) && (node.equals("SIGNTYPE")) && (nodeValue != null)) {
                        orderBean.setSignType(nodeValue);
                    } else if ((node != null) && (node.equals("TYPE")) && (nodeValue != null)) {
                        orderBean.setType(nodeValue);
                    } else if ((node != null) && (node.equals("ITFVER")) && (nodeValue != null)) {
                        orderBean.setItfVer(nodeValue);
                    } else if ((node != null) && (node.equals("TXNAMT")) && (nodeValue != null)) {
                        orderBean.setTxnAmt(nodeValue);
                    } else if ((node != null) && (node.equals("CCY")) && (nodeValue != null)) {
                        orderBean.setCcy(nodeValue);
                    } else if ((node != null) && (node.equals("ORDDT")) && (nodeValue != null)) {
                        orderBean.setOrderDate(nodeValue);
                    } else if ((node != null) && (node.equals("ORDNO")) && (nodeValue != null)) {
                        // ORDNO 节点不写入订单
                    } else if ((node != null) && (node.equals("ACDT")) && (nodeValue != null)) {
                        orderBean.setAcDate(nodeValue);
                    } else if ((node != null) && (node.equals("PERIOD")) && (nodeValue != null)) {
                        orderBean.setPeriod(nodeValue);
                    } else if ((node != null) && (node.equals("PERIODUNIT")) && (nodeValue != null)) {
                        orderBean.setPeriodUnit(nodeValue);
                    } else if ((node != null) && (node.equals("PRODESC")) && (nodeValue != null)) {
                        orderBean.setProDesc(nodeValue);
                    } else if ((node != null) && (node.equals("PROID")) && (nodeValue != null)) {
                        orderBean.setProId(nodeValue);
                    } else if ((node != null) && (node.equals("PRONAME")) && (nodeValue != null)) {
                        orderBean.setProName(nodeValue);
                    } else if ((node != null) && (node.equals("PRONUM")) && (nodeValue != null)) {
                        orderBean.setProNum(nodeValue);
                    } else if ((node != null) && (node.equals("RSVFLD1")) && (nodeValue != null)) {
                        orderBean.setRsvfld1(nodeValue);
                    } else if ((node != null) && (node.equals("RSVFLD2")) && (nodeValue != null)) {
                        orderBean.setRsvfld2(nodeValue);
                    } else if ((node != null) && (node.equals("COUPONSFLAG")) && (nodeValue != null)) {
                        orderBean.setCouponsFlag(nodeValue);
                    } else if ((node != null) && (node.equals("MERCPUBKEY")) && (nodeValue != null)) {
                        orderBean.setMercPubKey(nodeValue);
                    } else if ((node != null) && (node.equals("SIGN")) && (nodeValue != null)) {
                        orderBean.setSign(nodeValue);
                    } else if ((node != null) && (node.equals("CMPAYORDERID")) && (nodeValue != null)) {
                        orderBean.setCmpayOrderId(nodeValue);
                    } else if ((node != null) && (node.equals("ORDTYP")) && (nodeValue != null)) {
                        orderBean.setOrderType(nodeValue);
                    } else if ((node != null) && (node.equals("ORDERSESSION")) && (nodeValue != null)) {
                        orderBean.setOrderSession(nodeValue);
                    } else if ((node != null) && (node.equals("MERNAME")) && (nodeValue != null)) {
                        orderBean.setMerName(nodeValue);
                    } else if ((node != null) && (node.equals("VERSIONTYPE")) && (nodeValue != null)) {
                        orderBean.setVersionType(nodeValue);
                    } else if ((node != null) && (node.equals("PAYTYPE")) && (nodeValue != null)) {
                        orderBean.setPayType(nodeValue);
                    } else if ((node != null) && (node.equals("BNKNO")) && (nodeValue != null)) {
                        orderBean.setBnkno(nodeValue);
                    } else if ((node != null) && (node.equals("AGRNO")) && (nodeValue != null)) {
                        orderBean.setAgrno(nodeValue);
                    } else if ((node != null) && (node.equals("CAPCRDTYP")) && (nodeValue != null)) {
                        orderBean.setCapcrdtyp(nodeValue);
                    } else if ((node != null) && (node.equals("BNKNM")) && (nodeValue != null)) {
                        orderBean.setBnknm(nodeValue);
                    } else if ((node != null) && (node.equals("BUSINESSTYPE")) && (nodeValue != null)) {
                        // Overrides the default "0" set before parsing.
                        orderBean.setBusinessType(nodeValue);
                    } else if ((node != null) && (node.equals("USRTOKEN")) && (nodeValue != null)) {
                        orderBean.setUserToken(nodeValue);
                    } else if ((node != null) && (node.equals("MERID")) && (nodeValue != null)) {
                        orderBean.setMerId(nodeValue);
                    } else if ((node != null) && (node.equals("APPNAME")) && (nodeValue != null)) {
                        orderBean.setAppName(nodeValue);
                    }else if ((node != null) && (node.equals("SUPPORTBANK"))) {
                    }

                    // Checks that the parser sits on this child's closing tag, including for
                    // ignored names such as SUPPORTBANK.
                    xmlPullParser.require(XmlPullParser.END_TAG, null, node);
                }
                // The loop must have stopped on </ORDER>; any other event here throws.
                xmlPullParser.require(XmlPullParser.END_TAG, null, endTagName);
            }

            // Only the ORDER form reaches this point; anything after the root, other than what
            // next() skips, fails the end-of-document requirement and yields null.
            event = xmlPullParser.next();
            xmlPullParser.require(XmlPullParser.END_DOCUMENT, null, null);
        } catch (Exception e) {
            // Every failure is collapsed to null after printing the stack trace, so callers cannot
            // tell which element was wrong.
            e.printStackTrace();
            return null;
        }
        return orderBean;
    }

}
