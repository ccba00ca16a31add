/*
 * Holds the app's face capture and liveness settings in one shared in-memory object and copies
 * them to and from the private SharedPreferences file "DB". Setters change only memory; saveData
 * writes the values, and updateData reads them back or fills in defaults. Calling updateData
 * before use loads stored values, and saveData after changes keeps them for the next launch.
 */
package com.syrirex.android.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingData {

    /**
     * 中文
     */
    public static final int LANGUAGE_CHINA = 0;
    /**
     * 英文
     */
    public static final int LANGUAGE_ENGLISH = 1;

    public static final String GROUP_ID = "666";
    /**
     * 查询
     */
    public static final int API_QUERY = 0;
    /**
     * 插入
     */
    public static final int API_ADD = 1;
    /**
     * 识别
     */
    public static final int API_RECOG = 2;
    /**
     * 删除
     */
    public static final int API_DELETE = 3;

    public static final int API_MODEL = 4;

    public static final int API_GETMODEL = 5;

    public static final int API_COMPN = 6;

    /**
     * Shared instance; until updateData runs, its fields keep Java defaults (zero, false, null),
     * except language, which starts as LANGUAGE_CHINA.
     */
    private static SettingData mInstance;

    private String serverAddr;// 人脸Reset服务器地址

    private boolean alive;// 是否开启活体检测

    private int aliveLevel;// 活体检测等级

    private boolean voice;

    private boolean quality;// 是否开启图像质量检测

    private boolean sideMotion;// 是否开启侧面人脸录入

    private boolean introduce;// 是否开始介绍页面

    private int poseNum;

    private int firstMotion;

    private int timeout;

    private int sideTimeout;

    private int lostFace;

    private int language = LANGUAGE_CHINA;

    /**
     * Neither saveData nor updateData touches this field, so it is held only in memory and is
     * reset when the process restarts.
     */
    private long personId;

    /**
     * Created on first call; later calls return the same object, so every caller sees the same
     * settings.
     */
    public static SettingData getInstance() {
        if (mInstance == null) {
            mInstance = new SettingData();
        }
        return mInstance;
    }

    /**
     * Reads firstMotion, which is stored under the key "alivefirstmotion" and not under a key
     * named after the getter.
     */
    public int getAliveFirstMotion() {
        return firstMotion;
    }

    public int getAliveLevel() {
        return aliveLevel;
    }

    public int getLanguage() {
        return language;
    }

    public int getLostFace() {
        return lostFace;
    }

    public long getPersonId() {
        return personId;
    }

    public int getPoseNum() {
        return poseNum;
    }

    public String getServerAddr() {
        return serverAddr;
    }

    public int getSideTimeout() {
        return sideTimeout;
    }

    public int getTimeout() {
        return timeout;
    }

    public boolean isAlive() {
        return alive;
    }

    public boolean isIntroduce() {
        return introduce;
    }

    public boolean isQuality() {
        return quality;
    }

    public boolean isSideMotion() {
        return sideMotion;
    }

    public boolean isVoice() {
        return voice;
    }

    /**
     * Writes every persisted setting to "DB" in one editor. Until this runs, setter changes exist
     * only in memory.
     */
    public boolean saveData(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences("DB", Context.MODE_PRIVATE).edit();
        editor.putString("serverAddr", serverAddr);
        editor.putInt("poseNum", poseNum);
        // This key must match the one read in updateData, or the saved value is not found and the
        // default of 6 is loaded.
        editor.putInt("alivefirstmotion", firstMotion);
        editor.putInt("timeout", timeout);
        editor.putInt("sideTimeout", sideTimeout);
        editor.putInt("lostFace", lostFace);
        editor.putInt("aliveLevel", aliveLevel);
        editor.putBoolean("alive", alive);
        editor.putBoolean("voice", voice);
        editor.putBoolean("quality", quality);
        editor.putBoolean("sideMotion", sideMotion);
        editor.putBoolean("introduce", introduce);
        editor.putInt("language", language);
        // commit writes at once on the calling thread and returns false if the write fails, so
        // callers can check whether the settings were stored.
        return editor.commit();
    }

    public void setAlive(boolean alive) {
        this.alive = alive;
    }

    public void setAliveLevel(int aliveLevel) {
        this.aliveLevel = aliveLevel;
    }

    public void setFirstMotion(int firstMotion) {
        this.firstMotion = firstMotion;
    }

    public void setIntroduce(boolean introduce) {
        this.introduce = introduce;
    }

    public void setLanguage(int language) {
        this.language = language;
    }

    public void setLostFace(int lostFace) {
        this.lostFace = lostFace;
    }

    public void setPersonId(long personId) {
        this.personId = personId;
    }

    public void setPoseNum(int poseNum) {
        this.poseNum = poseNum;
    }

    public void setQuality(boolean quality) {
        this.quality = quality;
    }

    public void setServerAddr(String serverAddr) {
        this.serverAddr = serverAddr;
    }

    public void setSideMotion(boolean sideMotion) {
        this.sideMotion = sideMotion;
    }

    public void setSideTimeout(int sideTimeout) {
        this.sideTimeout = sideTimeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setVoice(boolean voice) {
        this.voice = voice;
    }

    /**
     * Replaces every persisted field with the value from "DB", or with a default when the key is
     * absent. On a first run this gives poseNum 3, timeout 30, sideTimeout 6, aliveLevel 2, with
     * liveness and voice on. Changes not yet saved with saveData are overwritten.
     */
    public void updateData(Context context) {
        SharedPreferences spref = context.getSharedPreferences("DB", Context.MODE_PRIVATE);
        // Used as the server address when none has been saved.
        this.serverAddr = spref.getString("serverAddr", "http://203.0.113.10:8326/bioframe-api");
        this.alive = spref.getBoolean("alive", true);
        this.voice = spref.getBoolean("voice", true);
        this.quality = spref.getBoolean("quality", false);
        this.sideMotion = spref.getBoolean("sideMotion", false);
        this.introduce = spref.getBoolean("introduce", false);
        this.poseNum = spref.getInt("poseNum", 3);
        this.firstMotion = spref.getInt("alivefirstmotion", 6);
        this.timeout = spref.getInt("timeout", 30);
        this.sideTimeout = spref.getInt("sideTimeout", 6);
        this.lostFace = spref.getInt("lostFace", 1);
        this.aliveLevel = spref.getInt("aliveLevel", 2);
        // Falls back to LANGUAGE_CHINA, which is also the field's starting value, so an unsaved
        // language stays the same after loading.
        this.language = spref.getInt("language", LANGUAGE_CHINA);
    }
}
