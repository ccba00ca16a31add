/*
 * Singleton that holds only quality result codes, matching the values in AEFaceQuality. Apart from
 * getInstance it has no methods.
 */
package com.syrirex.sdk;

public class AEFaceTrack {

    private static AEFaceTrack mInstance;
    /**
     * Lazily creates the shared instance on first call.
     */
    public static AEFaceTrack getInstance() {
        if(mInstance == null)
            mInstance = new AEFaceTrack();

        return mInstance;
    }

    public static final int QUALITY_OK = 0; // OK
    public static final int QUALITY_UNEVEN = 1; // Uneven illumination
    public static final int QUALITY_DARK = 2; // Dark
    public static final int QUALITY_BRIGHT = 3; // Bright
    public static final int QUALITY_NEAR = 4; // Near
    public static final int QUALITY_FAR = 5; // Far
    public static final int QUALITY_UNKNOW = -1; // Unknown

}
