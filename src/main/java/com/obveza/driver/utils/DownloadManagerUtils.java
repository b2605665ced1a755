/*
 * Each call to down() builds one DownloadManager request and hands it to the system. The system
 * runs the transfer in the background and posts a notification that stays after it completes. The
 * returned id identifies the queued download.
 */
package com.obveza.driver.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.obveza.driver.server.RestClient;

/**
 * Downloads the new version of the app to Download/update.apk through the system's DownloadManager.
 */
public class DownloadManagerUtils {

    private final Context context;

    public DownloadManagerUtils(Context context) {
        this.context = context;
    }

    public long down() {
        // The URL is formed by plain concatenation, so RestClient.API is expected to end with a
        // slash.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(RestClient.API + "update.apk"));
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "update.apk");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        return manager.enqueue(request);
    }
}
