/*
 * Draws a modal dialog as an ordinary view. The constructor builds a dimmed, click-absorbing,
 * hidden layer with a box holding a title, a message and two buttons. show() lays these out from
 * the display size, fills in the texts and makes the layer visible. Both button taps reach
 * onClick, which reports the result to the current listener. Nothing here hides the view after a
 * tap, so each listener decides whether to call dismiss().
 */
package com.aldeza.swifsen.myview;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import unnamed.ViewBuilder;
import unnamed.ViewFactory;
import unnamed.ViewUtils;

/**
 * A prompt over the whole screen: a title, a message and two buttons. It stays until a listener
 * calls dismiss().
 */
public class lxPromitView extends FrameLayout implements View.OnClickListener
{
    public enum Result
    {
        Ok, Cancel
    }

    public interface Listener
    {
        /** Called when show() gets no message, to fill messageView. */
        void onMessageView(lxPromitView promitView, TextView messageView);
        void onResult(lxPromitView promitView, Result result);
    }

    public FrameLayout      boxLayout       = null;
    public TextView         titleView       = null;
    public TextView         messageView     = null;
    public TextView         button0         = null;   // Cancel
    public TextView         button1         = null;   // Ok
    public Listener         listener        = null;

    public lxPromitView(Context context)
    {
        super(context);
        // Half-transparent black dims the screen underneath while the prompt is up.
        setBackgroundColor(0x80000000);
        setClickable(true);  // 挡住下层界面的点击
        // Starts hidden; only show() makes it visible.
        setVisibility(View.GONE);
        boxLayout = ViewFactory.createFrameLayout(context, this, 0);
        titleView = ViewBuilder.addText(context, boxLayout, null, Color.BLACK, 0, null);
        messageView = ViewFactory.createTextView(context, boxLayout, null, Color.DKGRAY, Color.DKGRAY, null);
        button0 = ViewFactory.createButton(context, boxLayout, null, Color.BLACK, 0xFFFF6B6B, 0, this);
        button1 = ViewFactory.createButton(context, boxLayout, null, Color.WHITE, 0xFFFF6B6B, 0, this);
    }

    /** The int argument is passed by the callers but changes nothing here. */
    public void show(String title, String msg, String btn0, String btn1, int type, Listener listener)
    {
        // Each show replaces the listener, so taps always go to the most recent caller.
        this.listener = listener;
        // Layout is redone on every show, so a prompt shown after rotation uses the current
        // display size.
        layoutViews();
        titleView.setText(title);
        button0.setText(btn0);
        button1.setText(btn1);
        // Centring is applied again on every show, before the message is filled in.
        messageView.setGravity(Gravity.CENTER);
        // When both msg and listener are null, the text from the previous show stays in
        // messageView.
        if (msg != null)
        {
            messageView.setText(msg);
        }
        else if (listener != null)
        {
            // The listener writes the message itself. The privacy test relies on this to put
            // clickable spans in it.
            listener.onMessageView(this, messageView);
        }
        setVisibility(View.VISIBLE);
    }

    public void dismiss()
    {
        setVisibility(View.GONE);
    }

    /** Sizes follow the screen: at 1920x1080 the unit is 108 and the box 864x594, centred. */
    public void layoutViews()
    {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        float pw = dm.widthPixels;
        float ph = dm.heightPixels;
        // Same unit rule as ActPrivacy: 10% of the shorter side, capped at 120 px.
        float unit = Math.min(Math.min(pw, ph) * 0.1f, 120);
        float boxWidth = unit * 8;
        float boxHeight = unit * 5.5f;
        float pad = unit * 0.3f;
        // Two buttons share the width with three pads: left, middle and right. With unit 108: pad
        // = 32.4, and button width = (864 − 97.2) / 2 = 383.4.
        float buttonWidth = (boxWidth - pad * 3) / 2;
        // -1 by -1 becomes MATCH_PARENT, so the dimmed layer covers the whole parent.
        ViewUtils.setFrame(0, 0, -1, -1, this);
        ViewUtils.setFrame((pw - boxWidth) / 2, (ph - boxHeight) / 2, boxWidth, boxHeight, boxLayout);
        ViewUtils.setFrame(0, 0, boxWidth, unit, titleView);
        // The message sits one unit below the box top, with height boxHeight − 2 units − pad. At
        // unit 108 that is 594 − 216 − 32.4 = 345.6.
        ViewUtils.setFrame(pad, unit, boxWidth - pad * 2, boxHeight - unit * 2 - pad, messageView);
        // Both buttons are one unit tall and sit one pad above the box bottom. button0 is on the
        // left and button1 to its right.
        ViewUtils.setFrame(pad, boxHeight - unit - pad, buttonWidth, unit, button0);
        ViewUtils.setFrame(pad * 2 + buttonWidth, boxHeight - unit - pad, buttonWidth, unit, button1);
        ViewUtils.setRoundBackground(0xFFFFFFFF, 0, 0, unit * 0.2f, boxLayout);
        ViewUtils.setRoundBackground(0xFFE5E5E5, 0, 0, unit / 2, button0);
        ViewUtils.setRoundBackground(0xFF63C8E6, 0, 0, unit / 2, button1);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, unit * 0.4f);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, unit * 0.3f);
        button0.setTextSize(TypedValue.COMPLEX_UNIT_PX, unit * 0.35f);
        button1.setTextSize(TypedValue.COMPLEX_UNIT_PX, unit * 0.35f);
    }

    @Override
    public void onClick(View v)
    {
        if (listener != null)
        {
            // Any clicked view other than button1 is reported as Cancel. Without a listener a tap
            // does nothing, and the prompt stays visible.
            listener.onResult(this, v == button1 ? Result.Ok : Result.Cancel);
        }
    }
}
