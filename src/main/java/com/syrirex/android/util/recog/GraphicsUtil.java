package com.syrirex.android.util.recog;

import android.graphics.Rect;

/**
 * The Face Detector for the Aeye Tech's Face recognition Engine
 * 
 *  The detector is to generate the candidates for the front face.
 *  
 *  It can support the images with the format:
 *  (1) ARGB (2) Gray (3) YUV NV21
 * 
 * @Single Face, Only applicable to the face images with the maximum one face
 * 
 */

public class GraphicsUtil {
	/* Retrieve the version of the Interface */
	private static final String VERSION = "FCFD0V300201611071";
	/**
	 * Returns the fixed interface version string from this class. It does not query the native
	 * library.
	 */
	public String getVersion( )
	{
		return VERSION;
	}
	
	protected static GraphicsUtil m_Instance = null;
	/** Construct the GraphicsUtil */
	public static GraphicsUtil getInstance()
	{
		// The instance is created on the first call, and later calls return the same object.
		if( m_Instance == null)
		{
			m_Instance = new GraphicsUtil();
		}
		
		return  m_Instance;
	}  
	
	/**
	 * Runs on class initialization, so aeyefacedetect is loaded before any native detection method
	 * can be called. If the library cannot be loaded, the class fails to initialize and no
	 * detection is possible.
	 */
	static 
	{
		System.loadLibrary("aeyefacedetect");
	}
	
	/*
	 * @Brief Front face candidate extraction
	 * @Param ImgByte byte array of image data
	 * @Param ImgWidth width of the image
	 * @Param ImgHeight height of the image
	 * @Param ImgType image type,  1 ARGB, 2 Gray (Mainly for face detect),
	 * 3 YUV NV21( Mainly for face alignment and recognition)
	 * @Param WindowMinRatio,  
	 * @Param WindowMinLength,
	 * @Param WindowMaxLength,
	 * @Param InitWindowSize, 0 [any], 1 [50], 2 [100], 3 [150] ,  4 [200]
	 * @Param IsRgb420: True [Y, RGB, YUV], False [Y, YUV]
	 * @Return Rect array
	 */
	   
	public native Rect[] Facedetect_Frontal( byte[] ImgByte, int ImgWidth, int ImgHeight, int ImgType,
											 float wdMinRatio, int wdMinLength,int wdMaxLength, int IsRgb420);


	/* Refer to Facedetect_Frontal
	 *  for surveillance / IP Camera use only.
	 *  
	*/
	public native Rect[] Facedetect_Frontal_Surveillance( byte[] ImgByte, int ImgWidth, int ImgHeight, int ImgType,
				float wdMinRatio, int wdMinLength,int wdMaxLength, int IsRgb420);

	
	/*
	 * @Brief; Face candidate extraction with the MultiView
	 * @Param ............. Refer to the above 
	 * @Return Rect array [Each face has three rectangles to represent its multiview property
	 * 							Left, Right, Final] 
	 */
	public native Rect[] Facedetect_Multiview( byte[] ImgByte, int ImgWidth, int ImgHeight, int ImgType,				
											 float wdMinRatio, int wdMinLength,int wdMaxLength, int IsRgb420);
	
	
	/* R&D Development 
	 * */
	public native Rect[] Facedetect_Multiview_Reinforce( byte[] ImgByte, int ImgWidth, int ImgHeight, int ImgType,
			float wdMinRatio, int wdMinLength,int wdMaxLength, int IsRgb420);
}
