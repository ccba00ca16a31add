/*
 * A Retrofit callback that parses a raw HTTP reply into a typed Result and routes it by its code.
 * The constructor can show a progress dialog, and every path through onResponse and onFailure ends
 * in onFinish, which dismisses it. A 200 reply goes to onSuccess, onAutoLogin, onInvalidLogin,
 * onOrderError or onFail. Any other status or transport error goes through onFailure to onFail.
 * The two login hooks check flags on the LoginState singleton before opening anything.
 */
package com.lh.ihrss.api;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lh.ihrss.Const;
import com.lh.ihrss.api.json.Result;
import com.lh.ihrss.ui.widget.ConfirmDialog;
import com.lh.ihrss.util.AppUtils2;
import com.lh.ihrss.util.JsonUtils;
import com.lh.ihrss.util.LoginState;
import com.lh.ihrss.util.ToastUtils;
import com.lh.ihrss.ui.activity.LoginActivity;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class ApiCallback<T extends Result> implements Callback<ResponseBody> {
    private Context context;
    private String hint;
    private ProgressDialog progressDialog;
    /**
     * The class is needed because T is erased at runtime, and JsonUtils must have a real class to
     * parse into.
     */
    private Class<T> clazz;
    public abstract void onSuccess(T result);

    /**
     * A null hint shows no dialog, so onFinish then has nothing to dismiss.
     */
    public ApiCallback(Context context, String hint, Class<T> clazz) {
        this.context = context;
        this.hint = hint;
        this.clazz = clazz;
        if(hint!=null) {
            progressDialog = ProgressDialog.show(context, null, hint);
            progressDialog.show();
        }
    }

    public void onAutoLogin() {
        ToastUtils.show(context, "您已经超时退出登录，请重新登录!");
        // The isLoginShowing check keeps a second failing call from stacking another login screen
        // on one that is already showing.
        AppUtils2.logout(context);
        if (!LoginState.getInstance().isLoginShowing()) {
            context.startActivity(new Intent(context, LoginActivity.class));
        }
    }

    public void onFail(String errorMsg) {
        if(context != null) {
            ToastUtils.show(context, errorMsg);
        }
    }
    public void onOrderError(T result) {}

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable throwable) {
        String errorMsg = "";
        // The error type picks the message. Any other throwable, such as a plain IOException,
        // leaves errorMsg empty. Non-200 replies arrive here from onResponse; for example, a 500
        // gives "服务器访问失败" followed by the raw response line.
        if (throwable instanceof SocketTimeoutException) {
            errorMsg = "服务器连接超时";
        } else if (throwable instanceof ConnectException) {
            errorMsg = "服务器连接异常";
        } else if (throwable instanceof RuntimeException) {
            errorMsg = "服务器访问失败\n" + throwable.getMessage();
        }
        onFail(errorMsg);
        onFinish();
    }

    public void onFinish() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public void onInvalidLogin(final String message) {
        // Logout runs on every call. The flag then returns early, so only one dialog is shown at a
        // time. Both buttons clear the flag and cast context to Activity to finish it, so context
        // must be an Activity.
        AppUtils2.logout(context);
        if (LoginState.getInstance().isLogoutDialogShowing()) return;
        LoginState.getInstance().setLogoutDialogShowing(true);

        final ConfirmDialog logoutDialog = new ConfirmDialog(context);
        logoutDialog.setMessage("账号在" + message + ",是否重新登陆？");
        logoutDialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!LoginState.getInstance().isLoginShowing()) {
                    context.startActivity(new Intent(context, LoginActivity.class));
                }
                LoginState.getInstance().setLogoutDialogShowing(false);
                ((Activity) context).finish();
                logoutDialog.dismiss();
            }
        });
        logoutDialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoginState.getInstance().setLogoutDialogShowing(false);
                ((Activity) context).finish();
                logoutDialog.dismiss();
            }
        });
        logoutDialog.show();
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // Only 200 is parsed; 201, 204 or any other code goes to onFailure.
        if (response.code() == 200) {
            try {
                // The body string is read once. Malformed JSON, or an exception thrown inside a
                // hook such as onSuccess, lands in the catch below.
                T result = JsonUtils.fromJson(response.body().string(), clazz);
                switch (result.getCode()) {
                    case Const.SUCCESS:
                        onSuccess(result);
                        break;

                    case Const.NOT_LOGIN:
                        onAutoLogin();
                        break;

                    // Code 300 passes the server's info text into the relogin prompt. Codes 2003
                    // and 2004 go to onOrderError, which does nothing unless a subclass overrides
                    // it.
                    case 300:
                        onInvalidLogin(result.getInfo());
                        break;

                    case 2003:
                    case 2004:
                        onOrderError(result);
                        break;

                    default:
                        onFail(result.getInfo());
                        break;
                }
                onFinish();
            } catch (Exception e) {
                // onFinish still runs here, so the progress dialog is dismissed even after a parse
                // error.
                onFail("处理错误");
                onFinish();
            }
        } else {
            onFailure(call, new RuntimeException(response.raw().toString()));
        }
    }
}
