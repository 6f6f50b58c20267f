/*
 * setupViews fills layer 0, in black, with a match-parent VideoView. It points the view at a raw
 * resource named by an int intent extra and starts playback at once. Because the activity is its
 * own completion listener, reaching the end calls finish().
 */
package com.aldeza.swifsen;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

/** Plays the help video whose raw id comes under PlayRidKey, full screen; closes when it ends. */
public class ActPlayerHelp extends ActBasic implements MediaPlayer.OnCompletionListener
{
    public VideoView                    videoView               = null;

    @Override
    public void setupViews()
    {
        ViewGroup layout = getLayoutGroup(0);
        layout.setVisibility(View.VISIBLE);
        layout.setBackgroundColor(Color.BLACK);
        videoView = new VideoView(this);
        layout.addView(videoView, new FrameLayout.LayoutParams(-1, -1, Gravity.CENTER));
        videoView.setOnCompletionListener(this);
        videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + getIntent().getIntExtra("PlayRidKey", 0)));
        videoView.start();
    }
    @Override
    public void onCompletion(MediaPlayer mp)
    {
        finish();
    }
}
