/*
 * Stand-in for com.example.idfpr.Device, the device handle of the "IDFpr" fingerprint reader JNI wrapper
 * (NativeAPI), which cannot be had. Only its type is used (NativeAPI.setDevice).
 */
package com.example.idfpr;

public class Device {
}
