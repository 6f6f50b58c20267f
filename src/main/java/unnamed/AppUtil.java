/*
 * Looks up drawable resource ids by name at run time, through Resources.getIdentifier in the app's
 * own package.
 */
package unnamed;

import android.content.Context;

public class AppUtil
{
    /** A drawable's id by its name, 0 when there is none. */
    public static int getResId(Context context, String name)
    {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
