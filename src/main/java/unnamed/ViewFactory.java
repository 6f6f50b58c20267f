/*
 * Each helper creates a view, sets its text, colours, click listener or background, and appends it
 * as the last child of parent. createButton builds on createTextView.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/** Makes a view, adds it to parent and returns it. */
public class ViewFactory
{
    public static FrameLayout createFrameLayout(Context context, ViewGroup parent, int backgroundColor)
    {
        FrameLayout layout = new FrameLayout(context);
        layout.setBackgroundColor(backgroundColor);
        parent.addView(layout);
        return layout;
    }

    /** A TextView in textColor that turns pressedColor while pressed. */
    public static TextView createTextView(Context context, ViewGroup parent, String text, int textColor, int pressedColor, View.OnClickListener listener)
    {
        TextView view = new TextView(context);
        view.setText(text);
        // ColorStateList checks its entries in order. The pressed entry comes first, and the empty
        // set is the fallback for all other states.
        view.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_pressed}, {}}, new int[]{pressedColor, textColor}));
        // A listener is set only when one is given, so views made without one do not become
        // clickable here.
        if (listener != null)
        {
            view.setOnClickListener(listener);
        }
        parent.addView(view);
        return view;
    }

    /** A button of centred text on backgroundColor (0: none). */
    public static TextView createButton(Context context, ViewGroup parent, String text, int textColor, int pressedColor, int backgroundColor, View.OnClickListener listener)
    {
        TextView button = createTextView(context, parent, text, textColor, pressedColor, listener);
        button.setGravity(Gravity.CENTER);
        // A background of 0 is fully transparent. Callers that round the button later replace this
        // background through setRoundBackground.
        button.setBackgroundColor(backgroundColor);
        return button;
    }
}
