/*
 * Deletes a file by path, returning false when it is absent or deletion fails.
 */
package com.obveza.driver.utils.app;

import java.io.File;

public class FileManager {

    public static boolean deleteFile(String path) {
        File file = new File(path);
        return file.exists() && file.delete();
    }
}
