/*
 * Sets the static log path once, when the process starts and before any screen exists. From then
 * on every AppLog line is appended to this run's file, and the first line logged names the file
 * itself.
 */
package com.aldeza.swifsen;

import android.app.Application;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.AppLog;
import unnamed.FileUtils;

/**
 * The app. Each run logs to a file of its own in the app's storage folder, which ActMain offers to
 * delete (request 201).
 */
public class lxApplication extends Application
{
    public static String logFilePath = null;

    @Override
    public void onCreate()
    {
        super.onCreate();
        // Names have second resolution, so two starts within the same second append to one file.
        logFilePath = FileUtils.getStorageDir(this, "Log") + "/"
                + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date()) + ".txt";
        AppLog.d("lxApplication", "start %s", logFilePath);
    }
}
