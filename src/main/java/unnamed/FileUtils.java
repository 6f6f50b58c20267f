/*
 * Static file helpers. getStorageDir resolves the app's external files folder, deleteFile removes
 * single files, and copyAsset streams a bundled asset to a path, logging rather than throwing on
 * I/O errors.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils
{
    /** The app's own external files folder, or its subfolder (made when missing). */
    public static String getStorageDir(Context context, String subfolder)
    {
        return context.getExternalFilesDir(subfolder).getAbsolutePath();
    }

    /** True when a file was removed. */
    public static boolean deleteFile(String path)
    {
        File file = new File(path);
        // isFile is checked first, so folders and missing paths return false without any delete
        // attempt.
        return file.isFile() && file.delete();
    }

    public static void copyAsset(Context context, String assetName, String path)
    {
        try (InputStream in = context.getAssets().open(assetName); OutputStream out = new FileOutputStream(path))
        {
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the stream, and the loop stops on any value that is
            // not positive.
            for (int n; (n = in.read(buffer)) > 0; )
            {
                out.write(buffer, 0, n);
            }
        }
        catch (IOException e)
        {
            // An error is only logged, so the caller cannot tell from this method whether the copy
            // succeeded.
            AppLog.d("FileUtils", "copyAsset %s: %s", assetName, e);
        }
    }
}
