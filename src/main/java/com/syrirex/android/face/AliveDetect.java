/*
 * Wraps a native face-liveness library, loaded from FacePose_jni when the class is initialized,
 * exposing model setup and teardown plus two detection entry points whose results come back
 * through the array arguments. Callers reach it through one lazily created shared instance.
 */
package com.syrirex.android.face;

public class AliveDetect {
	static {
		// This runs once, when the class is first initialized, so the native methods are bound
		// before getInstance can return anything; if the library cannot be found, initialization
		// fails with UnsatisfiedLinkError.
		System.loadLibrary("FacePose_jni");
	}
	
	private static AliveDetect m_Instance = null;
	private final static String VERSION = "FCAL0V22020160913";
	
	//初始化
	public native int InitAliveModel(String conf_file_path,String config_file_path);
	
	//反初始化
	public native long UnInitAliveModel();
	
	//活体检测接口
	public native long DetectAliveStatus(int[] isFirst, int faceFound, int[] pose, int[] aliveStatus, double[] poseValue, byte[] imageData,
			int width, int height, int[] faceInfo, int[] detectTimes, int[] aliveLevel, double[] thresholds);
	
	//活体检测接口 (older SDK generation's form, called by facerecog/camera/CaptureActivityHandler)
	public native long DetectAliveStatus(int isFirst, int[] qualityMsg, int[] aliveStatus, double[] score, byte[] grayData,
			int width, int height, int[] faceRect, int motion);
	
	public String getVersion()
	{
		return VERSION;
	}
	
	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static AliveDetect getInstance()
	{
		if(m_Instance == null)
		{
			m_Instance = new AliveDetect();
		}
		return m_Instance;
	}
}
