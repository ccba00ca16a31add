package com.lh.ihrss;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;

import com.a.a.a.a.b.b;
import com.a.a.b.a.d;
import com.a.a.b.a.g;
import com.a.a.b.c_2;
import com.a.a.b.d_2;
import com.a.a.b.e_2;
import com.a.a.c.e;
import com.alibaba.idst.nls.NlsClient;
import com.b.a.c;
import com.blankj.utilcode.util.Utils;
import com.lh.ihrss.activity.R;

import java.io.File;

public class MyApplication extends Application {

    private String token;

    private void initImageLoader(Context context) {
        c_2 options = new c_2.a_2()
                .a(R.mipmap.ic_launcher)
                .a(true).b(true).c(true)
                .a(d.IN_SAMPLE_POWER_OF_2)
                .a(Bitmap.Config.RGB_565)
                .a();

        File cacheDir = e.a(context);	//获取到缓存的目录地址
        e_2 config = new e_2.a_2(context)
                .a(3)
                .b(3)
                .a(g.LIFO)
                .a()
                .a(new com.a.a.a.b.a.b(2 * 1024 * 1024)) // 2 Mb
                .c(2 * 1024 * 1024)
                .d(13)
                .a(new com.a.a.a.a.a.b(cacheDir))
                .e(50 * 1024 * 1024) // 50 Mb
                .a(new b())
                .a(options)
                .b()
                .c();
        d_2.a().a(config);
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);

        com.b.b.a_2.a(this, 1, null);
        com.b.b.a_2.a(false);
        com.b.b.a_2.b(false);

        c.a(this, c.a_2.E_UM_NORMAL);

        NlsClient.openLog(true);
        NlsClient.configure(getApplicationContext());

        initImageLoader(getApplicationContext());
    }

}
