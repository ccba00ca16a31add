/*
 * Shows a bundled drawable and, on tap, replaces it with the face cut from it by AEYEFaceUtil,
 * decoded back from Base64. The detector is initialised in onCreate, before any tap can reach it.
 */
package com.syrirex.face.detection;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

import com.example.aeye_android_face_detection.R;

public class MainActivity extends Activity {
	
	ImageView mImageView;
	Bitmap srcBitmap;                                       //原始图像
	Rect mRects[];                                          //原图像中检测到的人脸数据

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		AEYEFaceUtil.getFaceInstance().AEYE_Init_Face(this);
		mImageView = (ImageView) findViewById(R.id.testFaceIv);
		srcBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.tt1);
		mImageView.setImageBitmap(srcBitmap);				//显示原始图像

		mImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// onClick already runs on the UI thread, so runOnUiThread executes this at once
				// and detection happens on the main thread.
				runOnUiThread(new Runnable() {

					@Override
					public void run() {

						String faceImage = AEYEFaceUtil.getFaceInstance().AEYE_FaceImage(srcBitmap);
						convertStringToBitmap(faceImage);
						Bitmap bitmap = convertStringToBitmap(AEYEFaceUtil.getFaceInstance().AEYE_FaceImage(srcBitmap));
						mImageView.setImageBitmap(bitmap);
					}
				});
			}
		});
	}

	/**
	 * Base64Bitmap转Bitmap
	 */
	public static Bitmap convertStringToBitmap(String st) {
		Bitmap bitmap = null;
		// Any exception, such as malformed Base64, is printed and null returned; decodeByteArray
		// also gives null for bytes that form no image, so callers may get a null bitmap.
		try {
			byte[] bitmapArray = Base64.decode(st, Base64.DEFAULT);
			bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}
	
}
