/*
 * Lets the user take or choose a photo, crops it through the system crop screen to a 3:4 JPEG,
 * shows it and uploads it with the caller's mobile, real name and ID card number to
 * findPasswordByID.do. The pick dialog checks permissions, then onPermissionGranted leads to
 * openCamera or openGallery. Their results reach onActivityResult under codes 3 and 4, which pass
 * a file path to cropImage. The crop result under code 5 shows the image and enables the upload
 * button, whose tap calls uploadPortrait. cameraPhotoPath and cropOutputPath carry files across
 * these activity results and are saved with the instance state, so they survive a recreated
 * screen.
 */
package com.lh.ihrss.ui.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ImageUtils;
import com.lh.ihrss.activity.R;
import com.lh.ihrss.api.ApiCallback;
import com.lh.ihrss.api.ApiClient;
import com.lh.ihrss.api.ApiStores;
import com.lh.ihrss.api.json.CommonResult;
import com.lh.ihrss.api.json.Result;
import com.lh.ihrss.util.AppUtils2;
import com.lh.ihrss.util.MediaPathUtils;
import com.lh.ihrss.util.ToastUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PortraitActivity extends PermissionActivity {
    /**
     * Identity values read from the launching intent's extras in onCreate. They are sent as text
     * parts of the upload, and each may be null.
     */
    private String mobile;
    private String idCardNo;
    private String realName;

    /**
     * Set by openCamera before the capture app starts. It is read back when the capture result
     * arrives under code 3, because that result carries no file location.
     */
    private String cameraPhotoPath;
    /**
     * Set by cropImage and read when the crop result arrives under code 5 and by uploadPortrait.
     * The upload button is enabled only after this file has been checked to exist.
     */
    private String cropOutputPath;
    private ImageView portraitImage;
    private Button uploadButton;

    /**
     * Turns a possibly null string into a form-data text part. Null becomes an empty string, so
     * each field is still sent as a part.
     */
    public static RequestBody textBody(String text) {
        if (text == null) {
            text = "";
        }
        return RequestBody.create(MediaType.parse("multipart/form-data"), text);
    }

    /**
     * Launches the system crop screen on an existing image file and writes the result to a fresh
     * file under the temp directory. If the input file does not exist, nothing is launched, no
     * code 5 result follows and the upload button stays disabled.
     */
    private void cropImage(String inputPath) {
        File inputFile = new File(inputPath);
        if (!inputFile.exists())
            return;

        // Each call gets a new name from the current time in milliseconds, so an earlier crop file
        // is not reused for the new result.
        cropOutputPath = AppUtils2.getDirPath("temp") + File.separator + System.currentTimeMillis() + ".jpg";
        Intent intent = new Intent("com.android.camera.action.CROP");
        Uri uri;
        // From Android 7.0 (API 24) on, a plain file URI may not be handed to another app, so a
        // FileProvider content URI with a read grant is used instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(getApplicationContext(), "com.lh.ihrss.activity.fileProvider", inputFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(inputFile);
        }
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // The aspect ratio 3:4 and the output size 450 by 600 agree: 450/3 = 150 and 600/4 = 150.
        intent.putExtra("aspectX", 3);
        intent.putExtra("aspectY", 4);
        intent.putExtra("outputX", 450);
        intent.putExtra("outputY", 600);
        // With return-data false, the cropped image is expected in the EXTRA_OUTPUT file rather
        // than as a bitmap in the result intent. Code 5 therefore reads cropOutputPath.
        intent.putExtra("return-data", false);

        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cropOutputPath)));
        startActivityForResult(intent, 5);
    }

    /**
     * Sends the three text fields and the cropped file, as part "imageFile" named portrait.jpg, in
     * one multipart POST. ApiCallback is given progress text and CommonResult as the class to
     * parse into. On success, a dialog that cannot be dismissed by tapping outside is shown, and
     * its button closes this screen.
     */
    private void uploadPortrait() {
        Map<String, RequestBody> params = new HashMap<>();
        params.put("mobile", textBody(mobile));
        params.put("realName", textBody(realName));
        params.put("idCardNo", textBody(idCardNo));

        MultipartBody.Part filePart = MultipartBody.Part.createFormData("imageFile", "portrait.jpg",
                RequestBody.create(MediaType.parse("image/jpg"), new File(cropOutputPath)));

        ApiStores apiStore = ApiClient.retrofit().create(ApiStores.class);
        apiStore.postFile(ApiClient.ihrssApiUrl("findPasswordByID.do"),
                params, filePart).enqueue(new ApiCallback(this, "正在上传...",
                CommonResult.class) {
            public void handleResult(CommonResult result) {
                new AlertDialog.Builder(PortraitActivity.this)
                        .setCancelable(false)
                        .setMessage("密码修改业务已提交申请,请耐心等候短信通知!")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                PortraitActivity.this.finish();
                            }
                        })
                        .create().show();
            }

            @Override
            public void onSuccess(Result result) {
                // The cast holds because CommonResult.class was passed to ApiCallback as the
                // result type.
                handleResult((CommonResult) result);
            }
        });
    }

    /**
     * Request codes: 1 means the camera permission was granted, 3 means storage was granted for
     * the camera path, and 4 means storage was granted for the gallery. onCreate also calls this
     * directly with 1 when the camera permission is already held.
     */
    @Override
    public void onPermissionGranted(int requestCode) {
        super.onPermissionGranted(requestCode);

        switch (requestCode) {
            case 1: {
                // The camera path needs both camera and storage permission. When storage is
                // missing, it is requested under code 3, whose grant comes back here and opens the
                // camera. Otherwise the case falls through to code 3.
                if (!hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 3);
                    return;
                }
                // Continue to call openCamera
            }
            case 3:
                openCamera();
                break;

            case 4:
                openGallery();
                break;
        }
    }

    /**
     * Chooses a new timestamped target file and passes it as EXTRA_OUTPUT. It keeps the path in
     * cameraPhotoPath because the code 3 result is handled by reading that file rather than the
     * result intent.
     */
    public void openCamera() {
        cameraPhotoPath = AppUtils2.getDirPath("temp") + File.separator + System.currentTimeMillis() + ".jpg";
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File file = new File(cameraPhotoPath);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(getApplicationContext(), "com.lh.ihrss.activity.fileProvider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, 3);
    }

    /**
     * Asks any app for an image. The chosen item's URI comes back in the code 4 result and is
     * turned into a file path there.
     */
    public void openGallery() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT, null);
        i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(i, 4);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (resultCode != RESULT_OK) {
            return;
        }
        String inputPath = null;
        switch (requestCode) {
            case 4: {
                if (intent == null) {
                    return;
                }
                // MediaPathUtils resolves the returned content URI to a filesystem path, because
                // cropImage works from a File.
                inputPath = MediaPathUtils.getPath(this, intent.getData());
                cropImage(inputPath);
                break;
            }
            case 3: {
                // The capture result needs no intent data, since the photo was written to the path
                // chosen in openCamera.
                inputPath = cameraPhotoPath;
                cropImage(inputPath);
                break;
            }
            case 5: {
                if (intent == null) {
                    return;
                }
                // The crop screen may return OK without writing the file. This check keeps the
                // upload button disabled in that case and shows a toast instead.
                if (!new File(cropOutputPath).exists()) {
                    ToastUtils.show(this, "操作文件有误");
                    return;
                }
                Bitmap bitmap = ImageUtils.getBitmap(cropOutputPath);
                portraitImage.setImageBitmap(bitmap);
                // The upload is allowed only from here, once a cropped file exists at
                // cropOutputPath.
                uploadButton.setEnabled(true);
                break;
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("cameraPhotoPath", cameraPhotoPath);
        outState.putString("cropOutputPath", cropOutputPath);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_portrait);

        // The camera or crop app may be in front while this screen is recreated: its result needs
        // the paths.
        if (savedInstanceState != null) {
            cameraPhotoPath = savedInstanceState.getString("cameraPhotoPath");
            cropOutputPath = savedInstanceState.getString("cropOutputPath");
        }

        // The launching screen must pass the extras mobile, idCard_no and real_name. Without
        // extras, all three stay null and are sent as empty text.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            this.mobile = bundle.getString("mobile");
            this.idCardNo = bundle.getString("idCard_no");
            this.realName = bundle.getString("real_name");
        }

        TextView titleView = (TextView) this.findViewById(R.id.tv_title);
        titleView.setText("找回密码");
        this.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        portraitImage = (ImageView) this.findViewById(R.id.image_portrait);
        this.findViewById(R.id.btn_pick_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String[] actionItems = {"拍照", "相册"};
                new AlertDialog.Builder(PortraitActivity.this)
                        .setCancelable(true)
                        .setItems(actionItems, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int index) {
                                // Each new pick disables upload. An earlier crop cannot be sent
                                // until a new crop result succeeds and re-enables the button.
                                uploadButton.setEnabled(false);
                                if (index == 0) {
                                    if (hasPermission(Manifest.permission.CAMERA)) {
                                        // Going through onPermissionGranted(1) reuses its storage
                                        // check, so the camera opens only once both permissions
                                        // are held.
                                        onPermissionGranted(1);
                                    } else {
                                        requestPermission(Manifest.permission.CAMERA, 1);
                                    }
                                } else {
                                    if (hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                        openGallery();
                                    } else {
                                        requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 4);
                                    }
                                }
                            }
                        }).create().show();
            }
        });
        uploadButton = (Button) this.findViewById(R.id.btn_upload_photo);
        uploadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A second tap in quick succession is ignored, so one tap starts only one upload.
                if (AppUtils2.isFastClick()) {
                    return;
                }
                uploadPortrait();
            }
        });
    }
}
