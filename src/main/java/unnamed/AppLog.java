/*
 * Formats each message once. It sends the line to logcat and, once lxApplication has set the path,
 * appends it to that run's file.
 */
package unnamed;

import android.util.Log;

import com.aldeza.swifsen.lxApplication;

import java.io.FileWriter;
import java.io.IOException;
import java.util.Locale;

/** Logs to logcat and to this run's log file, lxApplication.logFilePath. */
public class AppLog
{
    public static void d(String tag, String format, Object... args)
    {
        // A fixed English locale keeps numbers formatted the same whatever the device language is.
        String line = String.format(Locale.ENGLISH, format, args);
        Log.d(tag, line);
        // The path is null until lxApplication.onCreate runs. Lines logged before that go to
        // logcat only.
        if (lxApplication.logFilePath == null)
        {
            return;
        }
        // The file is opened in append mode for every line and closed by try-with-resources. A
        // write failure is reported to logcat and the call returns normally.
        try (FileWriter writer = new FileWriter(lxApplication.logFilePath, true))
        {
            writer.write(tag + ": " + line + "\n");
        }
        catch (IOException e)
        {
            Log.e("AppLog", "cannot write " + lxApplication.logFilePath, e);
        }
    }
}
