/*
 * Makes image buttons in one call. create builds the view, gives it a two-state drawable and a
 * click listener, and adds it to parent, which sizes it later.
 */
package com.aldeza.swifsen.myview;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/** An image button: normalRes, and pressedRes while it is pressed. */
public class lxImg extends ImageView
{
    public lxImg(Context context)
    {
        super(context);
    }

    public static lxImg create(Context context, ViewGroup parent, int normalRes, int pressedRes, View.OnClickListener listener)
    {
        lxImg img = new lxImg(context);
        StateListDrawable states = new StateListDrawable();
        // The pressed entry must come first: StateListDrawable uses the first entry that matches,
        // and the empty state set matches every state.
        states.addState(new int[]{android.R.attr.state_pressed}, context.getDrawable(pressedRes));
        states.addState(new int[]{}, context.getDrawable(normalRes));
        img.setImageDrawable(states);
        img.setOnClickListener(listener);
        parent.addView(img);
        return img;
    }
}
