/*
 * Reads the subtitle, HTML file and two flags from the intent, puts in defaults when a value is
 * missing or empty, and passes them to initViews.
 */
package com.lh.ihrss.activity;

import android.os.Bundle;

public class DetailCommonActivity extends DetailBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		String subTitle = getIntent().getStringExtra("SubTitle");
		if (subTitle == null || subTitle.length()==0)
			subTitle = "详细信息";
		String htmlFile = getIntent().getStringExtra("HtmlFile");
		if (htmlFile == null || htmlFile.length()==0)
			htmlFile = "news_detail.html"; // default
		// Both flags default to true when the extra is absent.
		boolean enableJavascript = getIntent().getBooleanExtra("EnableJavascript", true);
		boolean isShareable = getIntent().getBooleanExtra("isShareable", true);

		initViews(subTitle, htmlFile, enableJavascript, isShareable);
	}	

}
