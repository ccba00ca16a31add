/*
 * Turns an XML response string into an InitRespbean using an XmlPull parser. parser gets a parser
 * from getXmlPullParser and checks for ROOT. It hands the HEAD section to parserHead, then copies
 * four known BODY children into the bean and skips any others. parserHead reads the HEAD children
 * without storing them and leaves the cursor on the next tag, which parser then requires to be
 * BODY. Any structural mismatch or parse error is printed and makes parser return null.
 */
package com.brinofen.b2c.api.beans.parser;

import com.brinofen.b2c.api.beans.InitRespbean;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class InitRespParser {
	
	/**
	 * Returns null only when creating the factory or the parser fails. For a null resultStr, the
	 * parser is returned with no input set.
	 */
	public XmlPullParser getXmlPullParser(String resultStr) {
		XmlPullParser pullParser = null;
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			pullParser = factory.newPullParser();
			if (resultStr != null) {
				pullParser.setInput(new StringReader(resultStr));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pullParser;
	}

	public InitRespbean parser(String resultStr) {
		XmlPullParser pullParser = getXmlPullParser(resultStr);
		if (pullParser == null) {
			return null;
		}
		try {
			InitRespbean resp = new InitRespbean();

			// Uses next() rather than nextTag(), so whitespace between tags comes back as TEXT and
			// makes the following require throw. The XML must therefore have no gaps between tags.
			pullParser.next();
			pullParser.require(XmlPullParser.START_TAG, null, "ROOT");
			pullParser.next();
			parserHead(pullParser, resp);
			pullParser.require(XmlPullParser.START_TAG, null, "BODY");

			// Stops at the first event that is not a start tag, which must be the BODY end tag. A
			// child holding nested elements makes nextText throw.
			while (pullParser.next() == XmlPullParser.START_TAG) {
				String tagName = pullParser.getName();
				if ((tagName != null) && (tagName.equals("EXISTNEW"))) {
					resp.setExistnew(pullParser.nextText());
				} else if ((tagName != null) && (tagName.equals("PROMPT"))) {
					resp.setPrompt(pullParser.nextText());
				} else if ((tagName != null) && (tagName.equals("NEWVERID"))) {
					resp.setNewVerId(pullParser.nextText());
				} else if ((tagName != null) && (tagName.equals("NEWVERURL"))) {
					resp.setNewVerUrl(pullParser.nextText());
				} else {
					// Unknown tags are still consumed so the END_TAG check below holds.
					pullParser.nextText();
				}

				// nextText leaves the cursor on the element's END_TAG, so this confirms the
				// closing name matches.
				pullParser.require(XmlPullParser.END_TAG, null, tagName);
			}

			pullParser.require(XmlPullParser.END_TAG, null, "BODY");
			pullParser.next();
			pullParser.require(XmlPullParser.END_TAG, null, "ROOT");
			pullParser.next();
			pullParser.require(XmlPullParser.END_DOCUMENT, null, null);

			return resp;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public void parserHead(XmlPullParser pullParser, InitRespbean resp)
			throws Exception {
		pullParser.require(XmlPullParser.START_TAG, null, "HEAD");

		// head fields are read past without being stored
		while (pullParser.next() == XmlPullParser.START_TAG) {
			String tagName = pullParser.getName();

			if ((tagName != null) && (tagName.equals("ERRORINFO"))) {
				pullParser.nextText();
			} else if ((tagName != null) && (tagName.equals("RSPMSG")))
				pullParser.nextText();
			else if ((tagName != null) && (tagName.equals("RSPCD")))
				pullParser.nextText();
			else {
				pullParser.nextText();
			}
			pullParser.require(XmlPullParser.END_TAG, null, tagName);
		}

		pullParser.require(XmlPullParser.END_TAG, null, "HEAD");
		// Moves past the HEAD end tag so that parser can require BODY straight after.
		pullParser.next();
	}
}
