/*
 * Holds a static helper that puts an activity's window into immersive full screen.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

public class ActivityHelper
{
    /** Keeps the screen full screen: the system bars stay hidden until a swipe shows them. */
    public static void onStart(Activity activity)
    {
        // The flags are set on the decor view only at the time of this call.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
