package com.lh.ihrss.api.json;

/**
 * Reply of the fingerprint check: errcode (0 = passed) and errmsg, the same shape as QasResult.
 */
public class FingerResult extends QasResult {
}
