/*
 * Shows only the shared header. setupViews builds it with the control title and layoutViews sizes
 * it, so finishing through the back button is the screen's only action.
 */
package com.aldeza.swifsen;

/**
 * The control screen that the start button opens. The drone's video and flight controls come from
 * its SDK over the link; without them the screen shows its title and closes with its back button.
 */
public class ActCtrl extends ActBasic
{
    @Override
    public void setupViews()
    {
        setupHeader(getString(R.string.ctrl_title));
    }
    @Override
    public void layoutViews(float w, float h)
    {
        layoutHeader(w, h);
    }
}
