/*
 * Runs the liveness-capture flow on the UI side. The constructor starts a DecodeThread, picks a
 * random sequence of head, mouth or blink motions and starts preview. Frames come back as
 * messages: what 15 feeds AliveDetect, which scores each frame in a ring of COMP_NUM slots and
 * advances to the next motion when the native detector reports status 0. What 6 stores the chosen
 * cutout as a picture and, once enough pictures exist and liveness passed, hands it to the
 * activity for validation. State gates preview restarts, and both handlers share DecodeHandler's
 * static flags.
 */
package com.syrirex.android.facerecog.camera;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.syrirex.android.face.AliveDetect;
import com.syrirex.android.facerecog.AERecogManager;
import com.syrirex.android.facerecog.camera.DecodeHandler.BitRect;
import com.syrirex.android.facerecog.ui.RecognizeActivity;
import com.syrirex.android.facerecog.uitls.PictureManagerUtils;
import com.syrirex.android.facerecog.uitls.UtilImageProcess;
import com.syrirex.android.util.recog.ComplexUtil;
import com.syrirex.face.camera.CameraManager;

public class CaptureActivityHandler extends Handler {

	private final RecognizeActivity activity;
	private final DecodeThread decodeThread;
	private State state;
	/**
	 * Size of the needData ring; frame scores are compared only among its last five entries.
	 */
	public static final int COMP_NUM = 5;
	private BitRect[] needData;
	public int succeedNum = 0;
	public int succeedAN = 0;

	/**
	 * One-element array so the native detector can write back a score; it starts as the configured
	 * alive level.
	 */
	double[] score = new double[1];
	/**
	 * Count of motions still to perform; motionArr is consumed from index motionIndex - 1
	 * downward.
	 */
	private int motionIndex = 0;
	private int[] motionArr = new int[6];
	private double minScore = 10;
	private int minPos = 0;
	private int index = 0;
	int m_SuccessfulTime = 0;
	/**
	 * Output slot written by DetectAliveStatus; it is not read here.
	 */
	int[] qulityMSG = { -1 };
	/**
	 * Status from DetectAliveStatus; 0 means the current motion passed, and it is forced to -1
	 * before the first frame of each motion.
	 */
	int[] bAliveStatus = new int[1];

	public CaptureActivityHandler(RecognizeActivity activity) {
		this.activity = activity;
		decodeThread = new DecodeThread(activity);
		decodeThread.start();
		state = State.SUCCESS;
		needData = new BitRect[COMP_NUM];
		for (int i = 0; i < COMP_NUM; i++) {
			needData[i] = new BitRect();
		}
		// Must run before computeRandomArray, which fills exactly this many distinct motion codes.
		motionIndex = AERecogManager.getAERecogManager().getAliveMotions();
		computeRandomArray(motionIndex);
		index = 0;
		score[0] = AERecogManager.getAERecogManager().getAliveLevel();
		// state is SUCCESS here, so restartPreviewAndDecode below actually requests the first
		// frame.
		CameraManager.get().startPreview();
		restartPreviewAndDecode();
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 2: // auto focus
			if (state == State.PREVIEW) {
				// Re-arms auto focus with the same message code, repeating only while previewing.
				CameraManager.get().requestAutoFocus(this, 2);
			}
			break;
		case 6: // picture checked

			BitRect bitRect = (BitRect) message.obj;
			state = State.SUCCESS;

			int succNum = AERecogManager.getAERecogManager().getPictureNumber();
			// A picture is stored while fewer than pictureNumber - 1 exist, or when the frame ends
			// liveness. With pictureNumber 3: succeedNum 0 goes to slot 0, 1 to slot 1, and later
			// frames fill slot 2 only if aliveEyeSucceed.
			if (succeedNum + 1 < succNum || bitRect.aliveEyeSucceed) {
				if ((succeedNum + 1) < succNum) {
					PictureManagerUtils.getPictureManager().addOnePictureInfo(
							bitRect, succeedNum);
				} else {
					PictureManagerUtils.getPictureManager().addOnePictureInfo(
							bitRect, succNum - 1);
				}
				// The first stored picture is also sent to the bank store.
				if (succeedNum == 0) {
					PictureManagerUtils.getPictureManager()
							.addOnePictureInfoForBank(bitRect.m_Bitmap);
				}
			}

			succeedNum++;
			// 活体检测每一帧判其是否成功
			if (bitRect.aliveSucceed) {
				activity.isLocalAliveSucceed = true;
			}
			// 判断是否为最后一帧
			if (bitRect.aliveEyeSucceed) {
				PictureManagerUtils.getPictureManager().addAlivePictureInfo(
						bitRect);
				activity.sendPicToNativeBank(bitRect);
			}
			// Validation starts only after local liveness succeeded and at least pictureNumber
			// frames were counted.
			if (activity.isLocalAliveSucceed
					&& succeedNum >= AERecogManager.getAERecogManager()
							.getPictureNumber()) {
				activity.sendPicToNativeValidation(bitRect);

			}
			break;
		case 7: // restart preview
			state = State.PREVIEW;
			CameraManager.get().requestPreviewFrame(decodeThread.getHandler(),
					0);
			break;

		case 8: // network error
			activity.showToast("网络不给力");
			CameraManager.get().requestPreviewFrame(decodeThread.getHandler(),
					0);
			break;
		case 9: // recognize again

			int temp = succeedNum;
			// resetData zeroes succeedNum and clears both queues; the count is restored afterwards
			// so stored pictures keep their slots.
			resetData();
			activity.isRecogSucceed = false;

			succeedNum = temp;

			CameraManager.get().requestPreviewFrame(decodeThread.getHandler(),
					0);
			break;

		case 13: // stop recognition
			activity.finishActivityByFail("活体检测失败");
			break;
		case 15: // alive detection frame
			BitRect r = (BitRect) message.obj;
			AliveDetect(r);
			break;
		default:
			break;
		}
	}


	/**
	 * Crops the bitmap around the first face rect, resized to the bitmap bounds, enlarges the crop
	 * and records the face rect relative to the crop.
	 */
	private BitRect CutoutImage(Bitmap mBitmap, Rect[] rect) {
		// new 一个Rect为矩形，与截取图中要截取的图像的大小有关。
		boolean[] b = new boolean[1];
		Rect cutRect = UtilImageProcess.resize(rect[0], mBitmap.getWidth(),
				mBitmap.getHeight(), b);
		Bitmap decodeBitmap = Bitmap.createBitmap(mBitmap, cutRect.left,
				cutRect.top, cutRect.width(), cutRect.height());
		Rect r = UtilImageProcess.getFaceRect(rect[0], cutRect);
		BitRect bitrect = new BitRect();
		bitrect.m_Bitmap = UtilImageProcess.enlarge(decodeBitmap);
		bitrect.m_Rect = r;
		return bitrect;

	}

	/**
	 * Stops preview, sends quit (what 1) to the decode looper and waits for the thread to end,
	 * then drops pending picture and restart messages so none run after shutdown.
	 */
	public void quitSynchronously() {
		state = State.DONE;
		CameraManager.get().stopPreview();
		Message quit = Message.obtain(decodeThread.getHandler(), 1);
		quit.sendToTarget();
		try {
			decodeThread.join();
		} catch (InterruptedException e) {

		}
		removeMessages(6);
		removeMessages(7);
	}

	/**
	 * Only acts from SUCCESS, so a second call while already previewing does not queue duplicate
	 * frame requests.
	 */
	public void restartPreviewAndDecode() {
		if (state == State.SUCCESS) {
			state = State.PREVIEW;
			CameraManager.get().requestPreviewFrame(decodeThread.getHandler(),
					0);
			CameraManager.get().requestAutoFocus(this, 2);
		}
	}

	public void resetData() {
		activity.resetData();
		succeedNum = 0;
		// Clears liveness success so DecodeHandler forwards frames again.
		DecodeHandler.first_live_pass = false;

		decodeThread.getHandler().removeCallbacksAndMessages(null);
		this.removeCallbacksAndMessages(null);
	}

	public void resetRecog() {
		resetData();
		restartPreviewAndDecode();
	}

	/**
	 * Does the cutout off the handler thread and posts the result as a final liveness frame (what
	 * 6).
	 */
	public class MyThread extends Thread {
		BitRect bitRect;
		Bitmap bitmap;

		public MyThread(BitRect bitRect, Bitmap bitmap) {
			this.bitRect = bitRect;
			this.bitmap = bitmap;
		}

		@Override
		public void run() {
			super.run();
			bitRect = CutoutImage(bitmap, bitRect.m_cutRect);
			bitRect.aliveEyeSucceed = true;
			if (bitRect != null) {
				bitRect.aliveSucceed = true;
				Message message = Message.obtain(activity.getHandler(),
						6, bitRect);
				message.sendToTarget();
			}

		}
	}

	public void AliveDetect(BitRect bitRect) {

		// A new motion starts: status is reset and the detector is told to start fresh via the
		// first flag.
		if (DecodeHandler.bIfFirst) {
			bAliveStatus[0] = -1;
		}
		boolean livePassed = false;
		synchronized (DecodeHandler.m_curMovie) {
			livePassed = DecodeHandler.first_live_pass;
		}
		if (!livePassed) {
			System.out.println(score[0]
					+ "===================================iii");
			// The expected motion is the last unused code in motionArr; score[0] is read back
			// after this call as the frame's score.
			AliveDetect
					.getInstance()
					.DetectAliveStatus(
							DecodeHandler.bIfFirst ? 1 : 0,
							qulityMSG,
							bAliveStatus,
							score,
							bitRect.m_grayBitmap,
							bitRect.m_realWidth,
							bitRect.m_realHeight,
							bitRect.m_faceRectArr,
							motionArr[motionIndex
									- 1]);

			DecodeHandler.bIfFirst = false;

			{
				// Copies the frame into the ring slot index % 5; data and rects are cloned so
				// later frames cannot change them.
				needData[index % COMP_NUM].m_Data = bitRect.m_Data.clone();
				needData[index % COMP_NUM].m_width = bitRect.m_width;
				needData[index % COMP_NUM].m_height = bitRect.m_height;
				needData[index % COMP_NUM].m_direction = bitRect.m_direction;
				needData[index % COMP_NUM].m_cutRect = bitRect.m_cutRect.clone();
				needData[index % COMP_NUM].m_score = score[0];
				index++;
				// After ten frames on one motion, the lowest-scoring buffered frame is cut out and
				// posted as a picture, without waiting for the motion to pass.
				if (index == (COMP_NUM * 2)) {
					getBestBitRect();
					Bitmap bitmap = rawByteArray2RGBABitmap2(
							needData[minPos].m_Data,
							needData[minPos].m_width,
							needData[minPos].m_height, 
							needData[minPos].m_direction);
					bitRect = CutoutImage(
							bitmap, needData[minPos].m_cutRect);
					Message message = Message.obtain(activity.getHandler(),
							6, bitRect);
					message.sendToTarget();
				}
			}

			// The prompt and animation change only when the expected motion differs from the
			// shared current one.
			if (motionArr[motionIndex - 1] != DecodeHandler.m_curMovie) {
				DecodeHandler.m_curMovie = motionArr[motionIndex - 1];
				if (DecodeHandler.m_curMovie == 3) {
					activity.showHint("请缓慢抬头", -1);
					activity.setMovie(DecodeHandler.m_curMovie);
				} else if (DecodeHandler.m_curMovie == 4) {
					activity.showHint("请缓慢低头", -1);
					activity.setMovie(DecodeHandler.m_curMovie);
				} else if (DecodeHandler.m_curMovie == 1) {
					activity.showHint("请向左缓慢转头 ", -1);
					activity.setMovie(DecodeHandler.m_curMovie);
				} else if (DecodeHandler.m_curMovie == 2) {
					activity.showHint("请向右缓慢转头", -1);
					activity.setMovie(DecodeHandler.m_curMovie);
				} else if (DecodeHandler.m_curMovie == 5) {
					activity.showHint("请缓慢张口", -1);
					
					activity.setMovie(DecodeHandler.m_curMovie);
				} else if (DecodeHandler.m_curMovie == 6) {
					activity.showHint("请自然眨眼", -1);
					activity.setMovie(DecodeHandler.m_curMovie);
				}
			}
			// Motion passed: the best buffered frame becomes the candidate and one motion is
			// consumed.
			if (bAliveStatus[0] == 0) {
				getBestBitRect();
				{
					Bitmap bitmap = rawByteArray2RGBABitmap2(
							needData[minPos].m_Data,
							needData[minPos].m_width,
							needData[minPos].m_height,
							needData[minPos].m_direction);
					BitRect candidate = CutoutImage(
							bitmap, needData[minPos].m_cutRect);
					
					motionIndex--;
					
						// More motions remain: the ring index restarts and the next frame begins a
						// new detection.
						if (motionIndex > 0) {
							Log.d("ZDX", "活体 : " + index);
							index = 0;
							DecodeHandler.bIfFirst = true;
						} else {
							Log.d("ZDX", "成功 : " + index);
							// Last motion done: liveness is marked passed so DecodeHandler stops
							// forwarding frames.
							DecodeHandler.first_live_pass = true;
							candidate.aliveSucceed = true;
							candidate.aliveEyeSucceed = true;
						}
					

					Message message = Message.obtain(activity.getHandler(),
							6, candidate);
					message.sendToTarget();
					return;
				}
			} else {
				// Motion not yet passed, so the prompt for the current motion is shown again on
				// each frame.
				if (DecodeHandler.m_curMovie == 3) {
					activity.showHint("请缓慢抬头", -1);
				} else if (DecodeHandler.m_curMovie == 4) {
					activity.showHint("请缓慢低头", -1);
				} else if (DecodeHandler.m_curMovie == 1) {
					activity.showHint("请向左缓慢转头", -1);
				} else if (DecodeHandler.m_curMovie == 2) {
					activity.showHint("请向右缓慢转头", -1);
				} else if (DecodeHandler.m_curMovie == 5) {
					activity.showHint("请缓慢张口", -1);

				} else if (DecodeHandler.m_curMovie == 6) {
					activity.showHint("请自然眨眼", -1);
				}
			}
		}

		if (bitRect.aliveEyeSucceed) {
			Message message = Message.obtain(activity.getHandler(),
					6, bitRect);
			message.sendToTarget();
		}
	}

	/**
	 * Fills motionArr with length distinct codes; Math.round(random * 5 + 1) yields 1 to 6, and a
	 * repeated key is redrawn.
	 */
	private void computeRandomArray(int length) {
		for (int i = 0; i < length; i++) {
			int key;
			while (true) {
				boolean samekey = false;
				key = (int) Math.round((Math.random() * 5 + 1));
				for (int j = 0; j < i; j++) {
					if (key == motionArr[j]) {
						samekey = true;
					}
				}
				if (!samekey) {

					break;
				}
			}
			motionArr[i] = key;
		}
	}

	/**
	 * Picks the lowest score among slots whose score is not the default 10; minPos keeps its old
	 * value if every slot is unscored.
	 */
	private BitRect getBestBitRect() {
		minScore = 10;
		for (int i = 0; i < COMP_NUM; i++) {
			if (needData[i].m_score != 10) {
				if (needData[i].m_score < minScore) {
					minScore = needData[i].m_score;
					minPos = i;
				}
			}
		}
		Log.d("ZDX", "minScore : " + needData[minPos].m_score);
		return needData[minPos];
	}

	private enum State {
		PREVIEW, SUCCESS, DONE
	}

	/**
	 * Converts a YUV frame to an RGB_565 bitmap. When either side exceeds 960 the image is halved,
	 * and a ±90 direction swaps width and height. Example: 1280x720 at 90 gives 230400 pixels and
	 * a 360x640 bitmap.
	 */
	public Bitmap rawByteArray2RGBABitmap2(byte[] data, int width, int height,
			int direction) {
		Bitmap bitmap = null;

		int[] pixels;
		int realWidth;
		int realHeight;
		boolean isDouble = (width <= 960 && height <= 960) ? false : true;

		if (isDouble) {
			pixels = new int[(width * height) / 4];
		} else {
			pixels = new int[width * height];
		}
		ComplexUtil.getInstance().YUVToBitmapR(data, pixels, width, height,
				isDouble ? 1 : 0, direction);

		if (isDouble) {
			if (direction == 90 || direction == -90) {
				realWidth = width / 2;
				realHeight = height / 2;
				bitmap = Bitmap.createBitmap(realHeight, realWidth,
						Bitmap.Config.RGB_565);
				bitmap.setPixels(pixels, 0, realHeight, 0, 0, realHeight,
						realWidth);
			} else {
				realWidth = width / 2;
				realHeight = height / 2;
				bitmap = Bitmap.createBitmap(realWidth, realHeight,
						Bitmap.Config.RGB_565);
				bitmap.setPixels(pixels, 0, realWidth, 0, 0, realWidth,
						realHeight);
			}
		} else {
			if (direction == 90 || direction == -90) {
				realWidth = width;
				realHeight = height;
				bitmap = Bitmap.createBitmap(realHeight, realWidth,
						Bitmap.Config.RGB_565);
				bitmap.setPixels(pixels, 0, realHeight, 0, 0, realHeight,
						realWidth);
			} else {
				bitmap = Bitmap.createBitmap(width, height,
						Bitmap.Config.RGB_565);
				bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
			}
		}
		return bitmap;
	}

}
