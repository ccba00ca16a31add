/*
 * Stand-in for com.syrirex.sdk.AEFaceAliveOnlineListener of the AEYE face-recognition SDK, which cannot be
 * had: the listener of the SDK's online liveness mode. Only its type is used (an unset field of AEFaceAlive).
 */
package com.syrirex.sdk;

public interface AEFaceAliveOnlineListener {
}
