/*
 * Runs face capture with a liveness check. Numbered messages from the decode thread and the
 * activity request preview frames and autofocus, store captured pictures, and finish the activity
 * on success or failure. As the liveness listener, the handler picks the sequence of poses the
 * user must perform. It keeps the lowest-valued frame that still holds a detected face and posts
 * it as message 6 when liveness succeeds. The state field gates autofocus and restart, and
 * restartPreviewAndDecode acts only after resetData or a success has set SUCCESS.
 */
package com.syrirex.face.camera;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.syrirex.android.data.AEFaceInfo;
import com.syrirex.face.AEFacePack;
import com.syrirex.face.uitls.PictureManagerUtils;
import com.syrirex.face.view.RecognizeActivity;
import com.syrirex.sdk.AEFaceAlive;
import com.syrirex.sdk.AEFaceAliveListener;
import com.syrirex.sdk.AEFaceDetect;

/**
 * This class handles all the messaging which comprises the state machine for
 * capture.
 */
public final class CaptureActivityHandler extends Handler implements AEFaceAliveListener{
	public static final int MSG_CAPTURE_SIDE = 200;
	private final RecognizeActivity activity;
	private final DecodeThread decodeThread;
	private State state;
	/**
	 * Best frame so far, filled by onAliveFrame and sent by onAliveFinish.
	 */
	private AEFaceInfo mBuffer;
	
	/**
	 * Counts success messages; it is the slot index for stored pictures and is compared with
	 * getPictureNumber.
	 */
	public int succeedNum = 0;
	public int succeedAN = 0;
	
	/**
	 * 随机数数组
	 */
	private int poseIndex = 0;
	/**
	 * Holds pose codes 1 to 6 from computeRandomArray; poseIndex is the next entry onAlivePose
	 * reads.
	 */
	private int[] poseArray = new int[6];

	/**
	 * Lowest frame value seen since the last reset; it restarts at 10.
	 */
	private double compare = 10;

	private int mCurPos = 0;
	/**
	 * Lets startOneSide schedule one side capture; message 18 or resetData reopens it.
	 */
	private boolean mSideSucc = true;
	
	private enum State {
		PREVIEW, SUCCESS, DONE
	}
	
	public CaptureActivityHandler(RecognizeActivity activity) {
		this.activity = activity;
		decodeThread = new DecodeThread(activity);
		decodeThread.start();
		mBuffer = new AEFaceInfo();
		AEFaceAlive.getInstance().AEYE_Alive_setAliveListenerVIS(this);
	}
	
	/**
	 * Fills the first aliveMotionsNumber entries with distinct poses, so that count must be at
	 * most six. A rejected draw decrements i and is retried. For example, with three motions and
	 * previous pose 2, drawing 1 is rejected; with six motions it is kept.
	 */
	private void computeRandomArray(int aliveMotionsNumber) {
		int index = 0;
		poseIndex = 0;
		int i = 0;
		int alivefirstmotion = AEFacePack.getInstance().getAliveFirstMotion();
		if(alivefirstmotion >= 1 && alivefirstmotion <= 6) {
			poseArray[0] = alivefirstmotion;
			i = 1;
		}else {
			i = 0;
		}
		for (; i < aliveMotionsNumber; i++) {
			// Rounding a value in [1,6) gives 1 only from [1,1.5) and 6 only from [5.5,6), so
			// those two come up half as often as 2 to 5.
			index = (int) Math.round(Math.random() * 5 + 1);
			boolean sameNumber = false;
			for (int j = 0; j < i; j++) {
				if (index == poseArray[j]) {
					sameNumber = true;
				}
			}
			// poses 1 and 2 must not follow each other unless all six poses are used
			if(i > 0 && (poseArray[i -1] == 1 || poseArray[i -1] == 2)  && (index == 1 || index == 2)) {
				if(aliveMotionsNumber < 6) {
					sameNumber = true;
				}
			}
			if (!sameNumber) {
				poseArray[i] = index;
			} else {
				i--;
			}
		}
	}
	
	public void cancelDecodeTask() {
		if (decodeThread != null) {
			Handler handler = decodeThread.getHandler();
			if (handler != null) {
		    activity.setDecodeStatus(false);
				handler.removeCallbacksAndMessages(null);
			}
		}
		removeCallbacksAndMessages(null);
	}
	
	/**
	 * Pose codes outside 1 to 6 show nothing; setMovie runs through runOnUiThread.
	 */
	public void flashDisplay(final boolean voicePlay) {
		if(mCurPos >= 1 && mCurPos <=6) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					activity.setMovie(mCurPos, voicePlay);
				}
			});
		}
	}
	
	public int getCurPos() {
		return mCurPos;
	}
	
	public int getCurSide() {
		return poseIndex;
	}
	
	/**
	 * Pre-increments the same index that onAlivePose reads.
	 */
	public int getNextSide() {
		return ++poseIndex;
	}
	
	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 7:
			state = State.PREVIEW;
			CameraManager.get().requestPreviewFrame(
					decodeThread.getHandler(), 0);
			break;
		case 13:
			activity.finishActivityByFail();
			break;
		// Pictures are stored only up to getPictureNumber. Finishing also needs info.isAlive and
		// must not be side 4 with all-side model and liveness off. For example, with three
		// pictures the third success makes succeedNum 3 and finishes.
		case 6:
		case 18:
			if(message.what == 18){
				mSideSucc = true;
			}
			state = State.SUCCESS;
			AEFaceInfo info = (AEFaceInfo) message.obj;
			
			if(succeedNum < AEFacePack.getInstance().getPictureNumber()) {
				PictureManagerUtils.getPictureManager().addOnePictureInfo(
					info, succeedNum);
			}
			
			succeedNum ++;
			
				if((getCurSide() != 4 || !AEFacePack.getInstance().isModelAllSide() || !AEFacePack.getInstance().isAliveOff()) && info.isAlive){
					if(succeedNum >= AEFacePack.getInstance().getPictureNumber()){
						activity.finishActivityBySuccessful();
					}
				}
			break;
		case 2:
			// Autofocus asks for message 2 back here, so focusing repeats while previewing.
			if (state == State.PREVIEW) {
				CameraManager.get().requestAutoFocus(this, 2);
			}
			break;
		case 16:
			Rect rect = (Rect) message.obj;
			activity.showFaceRect(rect, message.arg1, message.arg2, true);
			break;
		}
	}

	@Override
	public int onAliveFinish(int errorCode, Object oExtData) {
		Log.d("ZDX","onAliveFinish reason : " + errorCode);
		if(errorCode == 1) {
			activity.showHint("alive_fail", -1);
			activity.getHandler().sendEmptyMessage(13);
		}else if(errorCode == 0){
			// Marks the callback buffer alive but sends mBuffer, the best frame kept by
			// onAliveFrame.
			AEFaceInfo buffer = (AEFaceInfo) oExtData;
			buffer.isAlive = true;
			mBuffer.cutFaceImage();
			mBuffer.isAlive = true;
			Message.obtain(activity.getHandler(), 6, mBuffer).sendToTarget();
		}
		return 0;
	}

	@Override
	public void onAliveFrame(int pose,double value, Object oExtData) {
		Log.d("ZDX","pose : " + pose + "  value : " + value);
		AEFaceInfo buffer = (AEFaceInfo) oExtData;
		// Only a lower value whose grayscale image still yields a face replaces the kept frame;
		// the array fields are shared references, not copies.
		if(value < compare) {
			if(AEFaceDetect.getInstance().AEYE_FaceDetect(buffer.grayByteA, buffer.width, buffer.height) != null){
				compare = value;
				mBuffer.imgByteA = buffer.imgByteA;
				mBuffer.imgRect = buffer.imgRect;
				mBuffer.imgWidth = buffer.imgWidth;
				mBuffer.imgHeight = buffer.imgHeight;
				mBuffer.direction = buffer.direction;
			}
		}
		
	}
	
	@Override
	public int onAlivePose(int pose, boolean canFinish) {
		int p = pose;
		// When the pose may finish, the next planned pose replaces it, the user is shown it and
		// the motion timer restarts; otherwise the given pose is echoed.
		if(canFinish) {
			p = poseArray[poseIndex++];
			mCurPos = p;
			flashDisplay(true);
			activity.restartTimer(AEFacePack.getInstance().getMotionTime());
		}
		Log.d("ZDX","onAlivePose POSE : " + p + "  SUCCESS : " + canFinish);
		return p;
	}
	
	/**
	 * Stops preview, sends quit message 1 to the decode thread and waits for it. Interrupts are
	 * ignored, and pending 6 and 7 are dropped so no success or restart follows.
	 */
	public void quitSynchronously() {
		state = State.DONE;
		CameraManager.get().stopPreview();
		Message quit = Message.obtain(decodeThread.getHandler(),
				1);
		quit.sendToTarget();
		try {
			decodeThread.join();
		} catch (InterruptedException e) {
			// continue
		}

		// Be absolutely sure we don't send any queued up messages
		removeMessages(6);
		removeMessages(7);
	}
	
	public void resetData() {
		removeCallbacksAndMessages(null);
		decodeThread.getHandler().removeCallbacksAndMessages(null);
		activity.resetData();
		state = State.SUCCESS;
		succeedNum = 0;
		mSideSucc = true;
		compare = 10;
		PictureManagerUtils.getPictureManager().resetPictureManager();
		// Sent after both queues are cleared so it is not removed.
		decodeThread.getHandler().sendEmptyMessage(100);
	}
	
	public void restartPreviewAndDecode() {
		if (state == State.SUCCESS) {
			state = State.PREVIEW;
			CameraManager.get().requestPreviewFrame(decodeThread.getHandler(),
					0);
			CameraManager.get().requestAutoFocus(this, 2);
			activity.setDecodeStatus(true);
			// Draws a new pose sequence when liveness is on; in all-side mode it only rewinds the
			// index.
			if(!AEFacePack.getInstance().isAliveOff()){
				int motions = AEFacePack.getInstance().getAliveMotions();
				computeRandomArray(motions);
			}else if(AEFacePack.getInstance().isModelAllSide()){
				poseIndex = 0;
			}
		}
	}

	public boolean startOneSide() {
		if(mSideSucc) {
			// Schedules side capture message 17 after 800 ms once; later calls return false until
			// reopened.
			decodeThread.getHandler().sendEmptyMessageDelayed(17, 800);
			mSideSucc = false;
			return true;
		}
		return false;
	}
	
	public void startPreview() {
		// Resetting first leaves state at SUCCESS so a later restartPreviewAndDecode will run.
		resetData();
		CameraManager.get().startPreview();
	}
}
