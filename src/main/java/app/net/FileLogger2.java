/*
 * Appends timestamped start and end lines for a tagged operation to a log file in the app's
 * storage folder, and echoes each line to Logcat. The actual write is delegated to
 * FileLogger.writeToFile. The constructor picks the folder once. logStart stores startTime, and
 * logEnd later subtracts it, so calls must pair start then end on the same instance. Overlapping
 * operations on one instance share and overwrite the single startTime.
 */
package app.net;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileLogger2 {
    public long startTime;
    public String mFilePath;

    /**
     * Uses the external app-specific files directory only when external storage reports
     * MEDIA_MOUNTED, and internal files otherwise. If getExternalFilesDir returns null,
     * setFilePath is skipped and mFilePath stays null.
     */
    public FileLogger2(Context context) {
        String state = Environment.getExternalStorageState();
        File folder = null;
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            folder = context.getExternalFilesDir(null);
        } else {
            folder = context.getFilesDir();
        }
        if (folder != null) {
            setFilePath(folder.getAbsolutePath());
        }
    }

    /**
     * Builds a fresh SimpleDateFormat on every call, so concurrent callers share no formatter
     * state. The output has millisecond precision in the default locale's time zone.
     */
    public final String formatTime(long _time) {
        String pattern = "yyyy-MM-dd HH:mm:ss.SSS";
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        Date date = new Date(_time);
        return format.format(date);
    }

    public final void setFilePath(String fileFolderPath) {
        mFilePath = fileFolderPath;
        Log.i("file_log", "mFilePath:" + mFilePath);
    }

    public void logStart(String tag) {
        // logEnd measures elapsed time from this field, so a second logStart before logEnd
        // restarts the measurement.
        startTime = System.currentTimeMillis();
        String content = formatTime(startTime) + " " + tag + " start\n";
        Log.i("file_log", " start content:" + content);
        FileLogger.writeToFile(mFilePath, content);
    }

    public void logEnd(String tag, String result) {
        long endTime = System.currentTimeMillis();
        // useTime is the milliseconds since the last logStart. For example, a start at 1000 and an
        // end at 1250 give useTime:250. Without any prior logStart, startTime is 0 and useTime is
        // the whole epoch time.
        String content = formatTime(endTime) + " " + tag + " end result:" + result + " useTime:" + (endTime - startTime) + "\n";
        Log.i("file_log", " end content:" + content);
        FileLogger.writeToFile(mFilePath, content);
    }
}
