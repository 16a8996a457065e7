/*
 * Sets up process-wide static state when the application starts: SDK capability flags, the
 * installed version code, an external-storage directory path and the application context. Other
 * code reads these statics, which keep their field defaults until onCreate has run.
 * selectBackground separately picks a random entry and stores it in BACKGROUND.
 */
package com.belmeria.helpers;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

public class SMSCollection extends Application {

    public static final int STOPSPLASH = 100;
    public static final int STARTSYNC = 101;
    public static final int LOAD_MESSAGE_LIST = 102;
    public static final int DISPLAY_MESSAGE_LIST = 103;
    public static final int LOAD_MORE_MESSAGE_LIST = 104;
    public static final int LOAD_MORE_MESSAGE_LIST_COMPLETE = 105;
    public static int ALL_CATEGORY_ID = -1;
    public static int APP_VERSION_CODE = 1;
    public static final String SHORT_MARKET_URL = "http://market-link.example/app";
    public static final String TAG = "SMSCollection";

    /**
     * Set only in onCreate, so getAppContext returns null if called before the application is
     * created.
     */
    private static Context context;

    public static Integer BACKGROUND = null;
    public static int FAVOURITE_SMS_ID = -2;

    public static String SD_PATH = null;
    public static final String MASTER_PASSWORD = "MASTER_PASSWORD_PLACEHOLDER";

    public static boolean isICSAbove;
    public static boolean isLargeLayout;
    public static boolean isFroyoAbove;

    public static int platformHeight = 320;
    public static int platformWidth = 480;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "+ + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + ");

        int currentapiVersion = Build.VERSION.SDK_INT;
        // Both flags are computed once from SDK_INT at startup and are not recomputed later.
        if (currentapiVersion >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            isICSAbove = true;
        } else {
            isICSAbove = false;
        }

        // isFroyoAbove is true from API level FROYO upward.
        if (currentapiVersion >= Build.VERSION_CODES.FROYO) {
            isFroyoAbove = true;
        } else {
            isFroyoAbove = false;
        }

        Log.i(TAG, "is ICS OR Above: " + isICSAbove);
        Log.i(TAG, "is Froyo OR Above: " + isFroyoAbove);

        // The application context lives as long as the process, so holding it in a static does not
        // keep an activity alive.
        context = getApplicationContext();

        // If the package lookup throws, the stack trace is printed, APP_VERSION_CODE keeps its
        // default of 1, and startup continues.
        try {
            APP_VERSION_CODE = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The path is only built here; this method does not create the directory.
        SD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.PrivateDir";
    }

    public static Context getAppContext() {
        return context;
    }

    public static void selectBackground() {
        Integer[] backgroundList = new Integer[]{0, 0, 0, 0, 0};

        // Draw random indices until one falls inside the list
        int backgroundIndex = -1;
        do {
            // Math.random() is in [0, 1), so this yields 0 to 9. Values 5 to 9 fail the loop test
            // and are redrawn, leaving indices 0 to 4 equally likely; for example, 7 repeats the
            // loop and 3 ends it.
            backgroundIndex = (int) (Math.random() * 10);
        } while (backgroundIndex < 0 || backgroundIndex > backgroundList.length - 1);
        // BACKGROUND stays null until this method has run at least once.
        BACKGROUND = backgroundList[backgroundIndex];

        Log.i(TAG, "BACKGROUND : " + BACKGROUND);
        Log.i(TAG, "backgroundIndex : " + backgroundIndex);
    }
}
