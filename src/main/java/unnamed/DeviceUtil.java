/*
 * Tells phones from tablets by the smallest screen width in dp, with 600 as the boundary.
 */
package unnamed;

import android.content.Context;

public class DeviceUtil
{
    /** A phone rather than a tablet: the screen's shorter side is under 600 dp. */
    public static boolean isCompactScreen(Context context)
    {
        return context.getResources().getConfiguration().smallestScreenWidthDp < 600;
    }
}
