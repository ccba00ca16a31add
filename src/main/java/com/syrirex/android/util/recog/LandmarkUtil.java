/*
 * Java side of a native face landmark library: one shared instance offers DetectionInit with a
 * path, DetectLandmarks on a region of an image, and DetectionDestroy, all run in native code.
 */
package com.syrirex.android.util.recog;

public class LandmarkUtil {
	
	private static final String VERSION = "";
	
	/**
	 * Runs once when the class is initialized, so a library that cannot be found fails the first
	 * use of the class before any native call.
	 */
	static 
	{
		System.loadLibrary("aeyefacelandmark");
	}
	
	public String getVersion()
	{
		return VERSION;
	}
	
	///the singleton instance
	protected static LandmarkUtil m_Instance = null;

	/// Construct the LandmarkUtil 
	public static LandmarkUtil getInstance()
	{
		if( m_Instance == null)
		{
			m_Instance = new LandmarkUtil();
		}
		
		return  m_Instance;
	}
	
	public native boolean DetectionInit( String LandmarkDBPath);
	
	public native void	DetectionDestroy();
	
	public native void	DetectLandmarks( byte[] ImgBytes,int ImgWidth,
											int ImgHeight, int DetectionRegionX,
											int DetectionRegionY,int DetectionRegionWidth,
											int DetectionRegionHeight, int[] detectedLandmarks);
}
