package com.syrirex.android.util.recog;

public class FaceTrackUtil {
	
	private static final String VERSION = "FCFT01V10020161229";
	
	/**
	 * Loads the FaceTrack native library on class initialization. The native methods below cannot
	 * run before this has happened.
	 */
	static 
	{
		System.loadLibrary("FaceTrack");
	}
	
	public String getVersion()
	{
		return VERSION;
	}
	
	///the singleton instance
	protected static FaceTrackUtil m_Instance = null;

	/// Construct the FaceTrack 
	public static FaceTrackUtil getInstance()
	{
		// The instance is created on the first call, and every later call returns that same
		// object.
		if( m_Instance == null)
		{
			m_Instance = new FaceTrackUtil();
		}
		
		return  m_Instance;
	}


	//camInfo 0 rotation, 1 CamerID, 2 VerticalView(1.0f)
	public native void TrackerInit( float[] camInfo );
	

	//imgLandMark[0~1] left eye, [2~3] right eye, [4~5] mouth , [6~7] nose, [8~9] left eye break, [10~11] right eye break, 
	// [12~13] left eye headCenterline, [14~15] right eye headCenterline, [16~17]mouth headCenterline, [18~19]Nose headCenterline
	public native int TrackFaces( byte[] imgData, int imgWidth, int imgHeight, int[] leftRightAngle, int option, int[] imgLandMark );

}
