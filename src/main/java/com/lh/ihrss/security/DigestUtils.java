package com.lh.ihrss.security;

/**
 * 与 com.lh.ihrss.crypto.DigestUtils.digest 是同一个变换。
 */
public class DigestUtils {

    public static String encode(String text) {
        return com.lh.ihrss.crypto.DigestUtils.digest(text);
    }
}
