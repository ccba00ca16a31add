/*
 * A bridge object whose annotated methods a WebView page calls from JavaScript. Through it the
 * page can show dialogs, dial a number, open the login or map screens, open links in
 * WebViewActivity, and create or delete rankings and knowledge topics. Page calls arrive on a
 * WebView background thread, so the dialogs they build are posted with runOnUiThread. The rank and
 * delete actions take two steps: a confirm dialog, then a protected do method that sends a GET
 * through ApiClient. On success, that method shows a non-cancelable dialog whose OK button
 * finishes the host activity.
 */
package com.lh.ihrss.api;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.blankj.utilcode.util.PhoneUtils;
import com.lh.ihrss.api.json.CommonResult;
import com.lh.ihrss.util.AppUtils2;
import com.lh.ihrss.activity.LoginActivity;
import com.lh.ihrss.ui.activity.WebViewActivity;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class JavascriptInterface {
    /**
     * Every dialog, intent and finish call in this class goes through this host activity.
     */
    private Activity mActivity;
    public JavascriptInterface(Activity activity) {
        this.mActivity = activity;
    }
    @android.webkit.JavascriptInterface
    public void alertAndClose(String msg) {
        mActivity.runOnUiThread(() -> new AlertDialog.Builder(mActivity)
                .setTitle("提示信息")
                .setMessage(msg).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                mActivity.finish();
            }
        })
                .create()
                .show());

    }

    @android.webkit.JavascriptInterface
    public void alertInfo(String msg) {
        mActivity.runOnUiThread(() -> new AlertDialog.Builder(mActivity)
                .setTitle("提示信息")
                .setMessage(msg).setPositiveButton("确定", null)
                .create()
                .show());

    }
    @android.webkit.JavascriptInterface
    public void confirmInfo(String msg) {
        // Shows the same single-button dialog as alertInfo; no answer is returned to the page.
        mActivity.runOnUiThread(() -> new AlertDialog.Builder(mActivity)
                .setTitle("提示信息")
                .setMessage(msg).setPositiveButton("确定", null)
                .create()
                .show());

    }

    @android.webkit.JavascriptInterface
    public void startCall(String mobile) {
        PhoneUtils.dial(mobile);
    }

    @android.webkit.JavascriptInterface
    public void doLogin() {
        Intent intent = new Intent(mActivity, LoginActivity.class);
        mActivity.startActivity(intent);
    }

    @android.webkit.JavascriptInterface
    public void startMap() {
        try {
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
            // A geo: URI with fixed coordinates and a label. setPackage limits the intent to one
            // map app, so startActivity throws when that app is missing, and the catch shows the
            // install prompt.
            Uri data = Uri.parse("geo:28.676931,115.8853,南昌人社大厦");
            intent.setData(data);
            intent.setPackage("com.baidu.BaiduMap");
            mActivity.startActivity(intent);
        } catch (Exception e) {
            mActivity.runOnUiThread(() -> new AlertDialog.Builder(mActivity)
                    .setMessage("您没有安装百度地图，请先安装！").show());
        }
    }

    @android.webkit.JavascriptInterface
    public void searchLocation(String keyword) {
        try {
            // Uri.encode keeps spaces or & in the keyword from breaking the query; for example, "a
            // b&c" becomes "a%20b%26c". Intent.getIntent parses this intent: URI, and a parse
            // error or a missing app is caught and shows the same prompt as startMap.
            String uri = "intent://map/place/search?query=" + Uri.encode(keyword) + "&region=南昌#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end";
            Intent intent = Intent.getIntent(uri);
            mActivity.startActivity(intent);
        } catch (Exception e) {
            mActivity.runOnUiThread(() -> new AlertDialog.Builder(mActivity)
                    .setMessage("您没有安装百度地图，请先安装！").show());
        }
    }

    @android.webkit.JavascriptInterface
    public void readPicture(String imageTitle, String imageLink) {
        Bundle bundle = new Bundle();
        // WebViewActivity receives the link and title under html_url and html_title;
        // readAttachment uses the same keys, so both open the same way.
        bundle.putString("html_url", imageLink);
        bundle.putString("html_title", imageTitle);
        AppUtils2.startActivity(mActivity, bundle, WebViewActivity.class);
    }

    @android.webkit.JavascriptInterface
    public void readAttachment(String attachTitle, String attachLink) {
        Bundle bundle = new Bundle();
        bundle.putString("html_url", attachLink);
        bundle.putString("html_title", attachTitle);
        AppUtils2.startActivity(mActivity, bundle, WebViewActivity.class);
    }

    @android.webkit.JavascriptInterface
    public void rankUser(final String idCardNo, String userName, final String tplId, String position ) {
        mActivity.runOnUiThread(() -> new AlertDialog.Builder(mActivity)
                .setMessage("您确定要评价用户 " + userName+" "+position + " 吗?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Dialog clicks run on the main thread, which the ApiCallback constructor
                        // needs in order to show its progress dialog.
                        doRankUser(idCardNo, tplId);
                    }
                })
                .setNegativeButton("取消", null)
                .create()
                .show());
    }

    /**
     * Sends idCardNo and templateId to createRank.do, and ApiClient adds token and area. Errors
     * and login failures fall to ApiCallback's default hooks.
     */
    protected void doRankUser(String idCardNo, String tplId) {


        Map<String, String> maps = new HashMap<>();
        maps.put("idCardNo", idCardNo);
        maps.put("templateId", tplId);
        Call<ResponseBody> call = ApiClient
                .retrofit()
                .create(ApiStores.class)
                .get(ApiClient.ihrssApiUrl("my/job/createRank.do"), maps);
        call.enqueue(new ApiCallback<CommonResult>(mActivity, "正在保存评价信息...", CommonResult.class) {
            @Override
            public void onSuccess(CommonResult result) {
                // No runOnUiThread is needed because ApiClient delivers callbacks on the main
                // thread. The dialog cannot be cancelled, so OK is the only way out.
                new AlertDialog.Builder(mActivity).setMessage("评价成功!").setCancelable(false).setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mActivity.finish();
                    }
                }).create().show();
            }
        });
    }


    @android.webkit.JavascriptInterface
    public void deleteUserRank(final String rankId, String tplTitle) {
        mActivity.runOnUiThread(() -> new AlertDialog.Builder(mActivity)
                .setMessage("您确定要删除 " + tplTitle + " 吗?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        doDeleteUserRank(rankId);
                    }
                })
                .setNegativeButton("取消", null)
                .create()
                .show());
    }

    protected void doDeleteUserRank(String rankId) {


        Map<String, String> maps = new HashMap<>();
        maps.put("id", rankId);
        Call<ResponseBody> call = ApiClient
                .retrofit()
                .create(ApiStores.class)
                .get(ApiClient.ihrssApiUrl("my/job/deleteRank.do"), maps);
        call.enqueue(new ApiCallback<CommonResult>(mActivity, "正在删除您的评价...", CommonResult.class) {
            @Override
            public void onSuccess(CommonResult result) {
                new AlertDialog.Builder(mActivity).setMessage("删除成功!").setCancelable(false).setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The result is set before finish so that it reaches the activity that
                        // started this one; the rank success path sets no result.
                        mActivity.setResult(Activity.RESULT_OK);
                        mActivity.finish();
                    }
                }).create().show();
            }
        });
    }

    @android.webkit.JavascriptInterface
    public void deleteKnowlegeTopic(final String recId, String topicTitle) {
        mActivity.runOnUiThread(() -> new AlertDialog.Builder(mActivity)
                .setMessage("您确定要删除 " + topicTitle + " 吗?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        doDeleteKnowlegeTopic(recId);
                    }
                })
                .setNegativeButton("取消", null)
                .create()
                .show());
    }

    protected void doDeleteKnowlegeTopic(String recId) {


        Map<String, String> maps = new HashMap<>();
        // The topic is identified only by its id, sent to deleteTopic.do.
        maps.put("id", recId);
        Call<ResponseBody> call = ApiClient
                .retrofit()
                .create(ApiStores.class)
                .get(ApiClient.ihrssApiUrl("my/knowledge/deleteTopic.do"), maps);
        call.enqueue(new ApiCallback<CommonResult>(mActivity, "正在删除您的提问...", CommonResult.class) {
            @Override
            public void onSuccess(CommonResult result) {
                new AlertDialog.Builder(mActivity).setMessage("删除成功!").setCancelable(false).setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mActivity.setResult(Activity.RESULT_OK);
                        mActivity.finish();
                    }
                }).create().show();
            }
        });
    }
}
