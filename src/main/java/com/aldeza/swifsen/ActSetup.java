/*
 * Builds the shared header with the settings title and places one help button on the same layer
 * below it. layoutViews sizes both from the header height, and a tap on the button starts ActHelp
 * with no extras.
 */
package com.aldeza.swifsen;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import unnamed.ViewFactory;
import unnamed.ViewUtils;

/** Settings: the entry that opens the help pages. */
public class ActSetup extends ActBasic implements View.OnClickListener
{
    public TextView                     helpEntry               = null;   // 帮助

    @Override
    public void setupViews()
    {
        // setupHeader returns layer 0, so the button shares that layer with the header.
        helpEntry = ViewFactory.createButton(this, setupHeader(getString(R.string.act_setting_title)),
                getString(R.string.help_title), Color.WHITE, 0xFFFF6B6B, 0, this);
    }
    @Override
    public void layoutViews(float w, float h)
    {
        float headerHeight = layoutHeader(w, h);
        // The button is inset 0.3 header heights from each side and is one header height tall.
        // With a 118 header: x = 35.4, y = 153.4, width = w − 70.8.
        ViewUtils.setFrame(headerHeight * 0.3f, headerHeight * 1.3f, w - headerHeight * 0.6f, headerHeight, helpEntry);
        ViewUtils.setRoundBackground(0x80000000, 2, 0x80FFFFFF, headerHeight * 0.2f, helpEntry);
        helpEntry.setTextSize(TypedValue.COMPLEX_UNIT_PX, headerHeight * 0.35f);
    }
    @Override
    public void onClick(View v)
    {
        if (v == helpEntry)
        {
            ViewUtils.startActivity(this, ActHelp.class, null);
        }
    }
}
