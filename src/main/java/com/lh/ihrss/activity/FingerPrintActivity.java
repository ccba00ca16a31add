/*
 * Drives a USB fingerprint reader from one screen. It finds and powers the reader and opens it
 * through the android060 SDK. On request it captures a print, shows the image, turns the print's
 * feature data into hex and posts it with the user's ID card number for a remote check, whose
 * verdict is spoken and shown. Two worker threads share the capturing flag and countdown: one
 * ticks a ten-second countdown, the other polls the sensor, and whichever ends first clears
 * capturing, which stops the other. Workers post numbered messages to handler rather than touching
 * views, and onCreate binds every view and creates tts before initFingerDevice calls openDevice,
 * which writes to them.
 */
package com.lh.ihrss.activity;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lh.common.util.HttpUtil;
import com.lh.common.util.JsonUtil;
import com.lh.ihrss.R;
import com.lh.ihrss.util.StorageUtil;
import com.lh.ihrss.util.FingerDeviceHelper;
import com.lh.ihrss.util.DeviceControl;
import com.lh.ihrss.activity.base.BaseActivity;
import com.lh.ihrss.api.json.QasResult;
import com.lh.ihrss.IHRSSApp;
import com.za.android060;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 指纹认证
 */
public class FingerPrintActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 语音朗读
     */
    private TextToSpeech tts;
    /**
     * 指纹认证主类
     */
    private android060 fingerSdk;
    /**
     * 日志的主Tag
     */
    private String logTag = "finger";
    /**
     * 指纹是否正在采集
     */
    private Boolean capturing = false;
    /**
     * 指纹设备句柄serial
     */
    private int deviceHandle = -1;
    /**
     * 指纹BitMap
     */
    private Bitmap fingerBitmap;
    /**
     * 指纹采集时间
     */
    private int countdown;
    /**
     * 状态栏
     */
    private TextView statusText;
    /**
     * 指纹图片
     */
    private ImageView fingerImage;
    /**
     * 启动指纹认证按钮
     */
    private Button checkButton;
    /**
     * 启动指纹设备按钮
     */
    private Button openDeviceButton;
    /**
     * Opened in initFingerDevice and closed both on back press and on destroy; it is nulled after
     * closing so whichever of those two paths runs second skips it.
     */
    private FingerDeviceHelper fingerDeviceHelper;
    /**
     * Feature buffer slot named by both ZAZGenChar and ZAZUpChar; the two calls must use the same
     * slot so the uploaded features are the ones just generated.
     */
    final int charBufferId = 1;

    /**
     * 界面输出Handler
     */
    private Handler handler = new Handler(new Handler.Callback() {
        // Runs on the main thread, since the handler is created in a field initializer of the
        // activity. Code 1 carries the hex feature string in obj and starts verification, 2 shows
        // fingerBitmap, 3 shows the countdown and 4 reports an image that could not be decoded;
        // any other code, such as the 0 sent on timeout, matches no case and only reaches the
        // check below.
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 1: // 指纹采集成功
                    statusText.setText("指纹采集成功");
                    String fcode = message.obj.toString();
                    verifyFinger(fcode);
                    break;
                case 2:
                    fingerImage.setImageBitmap(fingerBitmap);
                    break;
                case 3:// 采集时间倒计时
                    statusText.setText("请按指纹\r\n采集剩余倒计时:" + countdown + "秒");
                    break;
                case 4:
                    statusText.setText("指纹图片获取失败");
                    break;
            }
            // Re-enables the check button once a capture round is over, whatever message arrived;
            // while capturing is still true the button stays disabled, so the user cannot start a
            // second round.
            if (!capturing) {
                checkButton.setEnabled(true);
            }
            return false;
        }
    });

    /**
     * 异步调用http接口，验证指纹
     */
    private void verifyFinger(final String fingerCode) {
        // Runs the network post off the main thread and applies the verdict in onPostExecute, back
        // on the main thread where views and tts may be used.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                HashMap<String, String> data = new HashMap<String, String>();
                data.put("code", IHRSSApp.getIdCard(FingerPrintActivity.this));
                data.put("fcode", fingerCode);
                // Sends the form as GBK, with the ID card number under code and the hex features
                // under fcode; the returned string is parsed as JSON in onPostExecute.
                return HttpUtil.postForm("http://203.0.113.10/CJ2015B/FCA!find_Check.do", data, "GBK");
            }

            @Override
            protected void onPostExecute(String ret) {
                QasResult result = JsonUtil.fromJson(ret, QasResult.class);
                // An errcode of 0 counts as a passed check; any other value speaks and shows the
                // server's errmsg after the failure text.
                if (result.getErrcode() == 0) {
                    tts.speak("指纹认证成功", TextToSpeech.QUEUE_FLUSH, null);
                    statusText.setText("指纹采集成功\n指纹认证成功");
                } else {
                    tts.speak("指纹认证失败:" + result.getErrmsg(), TextToSpeech.QUEUE_FLUSH, null);
                    statusText.setText("指纹采集成功\n指纹认证失败:" + result.getErrmsg());
                }
            }
        }.execute();
    }

    /**
     * Turns each byte into two upper-case hex digits, padding single digits with a leading 0;
     * masking with 0xFF drops sign extension so negative bytes map to 80..FF. Example: {0x0A,
     * (byte) 0xFF} gives "0AFF", so the 512-byte feature buffer yields 1024 characters.
     */
    private static String bytesToHex(byte[] bytes) {
        String ret = "";
        for (int i = 0; i < bytes.length; i++) {
            String hex = Integer.toHexString(bytes[i] & 0xFF);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            ret += hex.toUpperCase();
        }
        return ret;
    }

    /**
     * 初始化指纹设备
     */
    private void initFingerDevice() {
        // StorageUtil.createDir is given the same temp.bmp path that each capture later writes and
        // decodes.
        String fileName = StorageUtil.getDir() + "/temp.bmp";
        StorageUtil.createDir(fileName);
        fingerSdk = new android060();
        fingerDeviceHelper = new FingerDeviceHelper(this, 0, 0);
        fingerDeviceHelper.open();
        // openDevice runs last because it calls into fingerSdk, created just above.
        openDevice();
    }

    /**
     * Starts one capture round of up to ten seconds on two threads; the click handler has already
     * disabled checkButton.
     */
    private void startCapture() {
        capturing = true;
        countdown = 10;
        new Thread(new Runnable() {
            public void run() {
                // Ticks once per second and decrements before posting, so 10 becomes 9 before the
                // first status message and the screen shows 9 down to 0. The loop also ends early
                // when the capture thread clears capturing.
                while (countdown > 0 && capturing) {
                    countdown--;
                    handler.sendEmptyMessage(3);
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // Clearing the flag here is what ends the polling loop below when time runs out.
                capturing = false;
            }
        }).start();
        tts.speak("请按指纹 ", TextToSpeech.QUEUE_FLUSH, null);
        new Thread(new Runnable() {
            public void run() {
                // Polls until ZAZGetImage returns 0 or the countdown clears capturing; each poll
                // takes about a second, 500 ms inside getImage plus 500 ms here.
                int re = getImage(deviceHandle);
                while (re != 0 && capturing) {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        Log.e(logTag, e.toString());
                    }
                    re = getImage(deviceHandle);
                }
                // After a successful read this stops the countdown thread, so it stops updating
                // the status line.
                capturing = false;
                if (re == 0) {
                    // Raw image buffer filled by ZAZUpImage and then turned into a bitmap file by
                    // ZAZImgData2BMP.
                    byte[] ImgData = new byte[73728];
                    int[] ImgSize = new int[2];
                    fingerSdk.ZAZUpImage(deviceHandle, ImgData, ImgSize);
                    // 输出指纹BMP图片到存储卡
                    String fileName = StorageUtil.getDir() + "/temp.bmp";
                    File bmpFile = new File(fileName);
                    // Removes the previous capture's file first, so a failed conversion cannot
                    // leave an old image to be decoded and shown as the new one.
                    if (bmpFile.exists()) {
                        bmpFile.delete();
                    }
                    //将指纹数据数组转换为bmp图片并保存到指定文件
                    fingerSdk.ZAZImgData2BMP(ImgData, fileName);
                    // Decoding happens on the worker thread; only the finished Bitmap reaches the
                    // main thread, through message 2, or message 4 when decoding returns null.
                    fingerBitmap = BitmapFactory.decodeFile(fileName, null);
                    if (fingerBitmap == null) {
                        handler.sendEmptyMessage(4);
                    } else {
                        handler.sendEmptyMessage(2);
                    }
                    fingerSdk.ZAZGenChar(deviceHandle, charBufferId); // 生成指纹特征缓冲区1
                    byte[] charData = new byte[512]; // 特征码数据
                    int[] charSize = new int[2]; // 特征码大小
                    // On a nonzero result fingerCode stays empty, yet message 1 is still sent, so
                    // verification runs with an empty fcode.
                    int success = fingerSdk.ZAZUpChar(deviceHandle, charBufferId, charData, charSize);
                    String fingerCode = "";
                    if (success == 0) { // 获取指纹特征码成功,转16进制
                        fingerCode += bytesToHex(charData);
                    }
                    Log.i("fpd", "finger code length: " + fingerCode.length());
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = fingerCode;
                    handler.sendMessage(msg);
                } else {
                    handler.sendEmptyMessage(0); // 倒计时结束未按指纹: 重新启用认证按钮
                }
            }
        }).start();
    }

    /**
     * Waits 500 ms, then asks the SDK for one image, where 0 means a print was read; if the sleep
     * or the SDK call throws, it logs and tries again by calling itself.
     */
    public int getImage(int deviceHandle) {
        int ret;
        try {
            Thread.sleep(500);
            ret = fingerSdk.ZAZGetImage(deviceHandle);
        } catch (Exception e) {
            Log.e(logTag, e.toString());
            ret = getImage(deviceHandle);
        }
        return ret;
    }

    /**
     * 启动指纹识别设备
     */
    public void openDevice() {
        // fd is the USB connection's file descriptor, or 0 when the reader is absent or permission
        // is not held yet.
        int fd = findUsbDeviceFd();
        Log.e(logTag, "dev === open fd: " + fd);
        // 给指纹设备上电
        DeviceControl.power(1);
        // 连接指纹设备
        try {
            // Waits one second between powering the reader and opening it.
            Thread.sleep(1000);
        } catch (InterruptedException e2) {
            e2.printStackTrace();
        }
        int deviceHandle = -1;
        // A positive descriptor is passed to the SDK as is; otherwise -1 goes in its place.
        if (fd > 0)
            deviceHandle = fingerSdk.ZAZOpenDeviceEx(fd, 2, 3, 0x0C, 0, 0);
        else
            deviceHandle = fingerSdk.ZAZOpenDeviceEx(-1, 2, 3, 0x0C, 0, 0);
        Log.e(logTag, " open status: " + deviceHandle);
        // Only a return of exactly 1 counts as opened; the buttons then switch so the user can
        // check but not reopen, while any other value keeps reopening available and checking
        // disabled.
        if (deviceHandle == 1) {
            tts.speak("打开设备成功", TextToSpeech.QUEUE_FLUSH, null);
            statusText.setText("打开设备成功");
            openDeviceButton.setEnabled(false);
            checkButton.setEnabled(true);
        } else {
            tts.speak("打开设备失败", TextToSpeech.QUEUE_FLUSH, null);
            statusText.setText("打开设备失败");
            openDeviceButton.setEnabled(true);
            checkButton.setEnabled(false);
        }
    }

    /**
     * usb权限
     */
    public int findUsbDeviceFd() {
        // Searches attached USB devices for one matching a fixed vendor and product id, asks for
        // permission, and returns a descriptor only if permission is already held at that moment.
        boolean flag = false;
        UsbDeviceConnection connection = null;
        UsbManager usbManager = (UsbManager) getSystemService(Context.USB_SERVICE);
        HashMap<String, UsbDevice> deviceList = usbManager.getDeviceList();
        Iterator<UsbDevice> deviceIterator = deviceList.values().iterator();
        PendingIntent mPermissionIntent = PendingIntent.getBroadcast(this, 0, new Intent(
                "com.android.example.USB_PERMISSION"), 0);
        registerReceiver(null, new IntentFilter("com.android.example.USB_PERMISSION"));
        UsbDevice device = null;
        Log.i(logTag, "start from here;dev 060:");
        while (deviceIterator.hasNext()) {
            device = deviceIterator.next();
            Log.i(logTag, device.getDeviceName() + " " + Integer.toHexString(device.getVendorId()) + " "
                    + Integer.toHexString(device.getProductId()));
            // The loop stops on the first device matching both ids, so device still refers to it
            // for the permission request.
            if ((device.getVendorId() == 8457) && (device.getProductId() == 30264)) {
                Log.d(logTag, " get FileDescriptor ");
                flag = true;
                break;
            }
        }
        if (flag) {
            // requestPermission returns at once and hasPermission only reflects a grant that
            // already exists, so on first use this can return 0; a later press of the open-device
            // button may then find the permission.
            usbManager.requestPermission(device, mPermissionIntent);
            if (usbManager.hasPermission(device)) {
                connection = usbManager.openDevice(device);
                if (connection != null) {
                    int fd = connection.getFileDescriptor();
                    Log.d(logTag, " get FileDescriptor fd_fd " + fd);
                    return fd;
                } else {
                    Log.e(logTag, "UsbManager openDevice failed");
                }
            }
        }
        // A single 0 covers every failure: no matching device, no permission, or a null
        // connection.
        return 0;
    }

    @Override
    public void onBackPressed() {
        if (fingerDeviceHelper != null) {
            fingerDeviceHelper.close();
            fingerDeviceHelper = null;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // btn_finger_check disables itself before the round begins; the handler re-enables it when
        // capturing ends.
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_open_finger_device:
                openDevice();
                break;
            case R.id.btn_finger_check:
                checkButton.setEnabled(false);
                startCapture();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finger_print);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("指纹认证");
        findViewById(R.id.btn_back).setOnClickListener(this);
        statusText = (TextView) findViewById(R.id.tv_finger_message);
        checkButton = (Button) findViewById(R.id.btn_finger_check);
        openDeviceButton = (Button) findViewById(R.id.btn_open_finger_device);
        fingerImage = (ImageView) findViewById(R.id.image_finger);
        // 1.打开设备
        openDeviceButton.setOnClickListener(this);
        // 2.指纹认证
        checkButton.setOnClickListener(this);

        // Speaks an empty string once the engine reports ready; the third argument names a
        // specific engine package.
        tts = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                tts.speak("", TextToSpeech.QUEUE_FLUSH, null);
            }
        }, "com.iflytek.tts");
        // Runs after the views and tts are assigned, because openDevice sets text, speaks and
        // toggles buttons.
        initFingerDevice();
    }

    @Override
    protected void onDestroy() {
        if (fingerDeviceHelper != null) {
            fingerDeviceHelper.close();
            fingerDeviceHelper = null;
        }
        super.onDestroy();
    }
}
