/*
 * digest performs no hashing: it returns Encryptor.encrypt's reversible AES Base64 text for the
 * input.
 */
package com.lh.ihrss.crypto;

import com.lh.common.encrypt.Encryptor;

/**
 * 登录密码等提交给服务器前的变换，与旧版登录所用 Encryptor.encrypt 相同，服务器按同一方式还原。
 */
public class DigestUtils {

    public static String digest(String text) {
        return Encryptor.encrypt(text);
    }
}
