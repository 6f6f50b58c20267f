/*
 * A process-wide singleton that remembers the prompt view of the last host that asked for one.
 * When the host changes or attach clears the cache, getPromptView first searches the parent's
 * children for an existing prompt and creates and appends a new one only when none is found.
 */
package unnamed;

import android.app.Activity;
import android.view.ViewGroup;

import com.aldeza.swifsen.myview.lxPromitView;

/**
 * Caches the prompt view of the screen that shows one. A cleared cache finds the prompt already on
 * the screen again, so a screen never holds two.
 */
public class PromptManager
{
    private static final PromptManager instance = new PromptManager();
    public lxPromitView cachedView = null;
    public Activity cachedHost = null;

    public static PromptManager getInstance()
    {
        return instance;
    }

    public void attach(Activity host)
    {
        cachedHost = host;
        cachedView = null;
    }

    public lxPromitView getPromptView(Activity host, ViewGroup parent)
    {
        // The cache is rebuilt when a different activity asks or attach has cleared it. Otherwise
        // the same view is returned without touching parent.
        if (cachedHost != host || cachedView == null)
        {
            attach(host);
            // The scan keeps the last lxPromitView it finds among the parent's direct children.
            for (int i = 0; i < parent.getChildCount(); i++)
            {
                if (parent.getChildAt(i) instanceof lxPromitView)
                {
                    cachedView = (lxPromitView) parent.getChildAt(i);
                }
            }
            // A new prompt is appended as the parent's last child, which makes FrameLayout draw it
            // over the layers added before it.
            if (cachedView == null)
            {
                cachedView = new lxPromitView(host);
                parent.addView(cachedView);
            }
        }
        return cachedView;
    }
}
