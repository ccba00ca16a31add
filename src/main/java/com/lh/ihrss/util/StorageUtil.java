/*
 * Gives the app's temp folder and creates a file's parent folder before the file is written.
 */
package com.lh.ihrss.util;

import java.io.File;

/**
 * 应用存储目录。
 */
public class StorageUtil {

    /**
     * 应用私有存储下的临时目录，同 AppUtils2.getDirPath("temp")
     */
    public static String getDir() {
        return AppUtils2.getDirPath("temp");
    }

    /**
     * 创建文件所在的目录
     */
    public static void createDir(String filePath) {
        File parent = new File(filePath).getParentFile();
        // A bare name such as "a.txt" has no parent, so nothing is created.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
    }
}
