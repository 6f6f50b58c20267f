/*
 * Gives every screen a layout built in code. onCreate makes a root FrameLayout, adds the hidden
 * layers to it and calls setupViews, where subclasses create their views. Each size change of the
 * root is posted to layoutViews, where views get positions, and each resume calls refreshTexts.
 * The header helpers put a back button and a title on layer 0. The prompt view is fetched through
 * PromptManager for this root. The two Wifi helpers read the location permission and whether a
 * Wifi network is joined.
 */
package com.aldeza.swifsen;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.aldeza.swifsen.myview.lxImg;
import com.aldeza.swifsen.myview.lxPromitView;

import unnamed.PromptManager;
import unnamed.ViewBuilder;
import unnamed.ViewUtils;

/**
 * Base of every screen. The screen is built in code: stacked layers of the full view size, hidden
 * until a screen shows them, and the prompt view over them. setupViews builds the content once,
 * layoutViews sizes it each time the view gets its size and refreshTexts runs on resume.
 */
public class ActBasic extends Activity
{
    /**
     * Root of the screen and parent of every layer. PromptManager appends the prompt view to it
     * later, after the layers, so FrameLayout draws the prompt above them.
     */
    public FrameLayout                  contentLayout           = null;
    /**
     * Fixed at two layers. getLayoutGroup returns null for any index outside 0 and 1.
     */
    public ViewGroup[]                  layoutGroups            = new ViewGroup[2];
    public lxImg                        headerBack              = null;   // 返回按钮
    public TextView                     headerTitle             = null;   // 标题
    public boolean                      privacyAgreed           = false;  // 已同意隐私协议

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Anonymous FrameLayout whose onSizeChanged hands each new size, the first one and later
        // ones such as after rotation, to layoutViews.
        contentLayout = new FrameLayout(this)
        {
            @Override
            protected void onSizeChanged(final int w, final int h, int oldw, int oldh)
            {
                super.onSizeChanged(w, h, oldw, oldh);
                // Laid out after this pass, since layoutViews changes the children's frames.
                post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        layoutViews(w, h);
                    }
                });
            }
        };
        // The layers are created before setupViews runs, so that getLayoutGroup already finds them
        // there.
        for (int i = 0; i < layoutGroups.length; i++)
        {
            layoutGroups[i] = new FrameLayout(this);
            layoutGroups[i].setVisibility(View.GONE);
            contentLayout.addView(layoutGroups[i]);
        }
        setContentView(contentLayout);
        // Runs once, after setContentView. layoutViews comes later, once the root has a size, so
        // setupViews must not depend on sizes.
        setupViews();
    }
    @Override
    public void onResume()
    {
        super.onResume();
        // Runs on every resume, the first one included, and always after setupViews has built the
        // views.
        refreshTexts();
    }
    public ViewGroup getLayoutGroup(int index)
    {
        // Bounds-checked: -1 or 2 gives null, not an exception, so a caller with any other index
        // must handle null.
        return index >= 0 && index < layoutGroups.length ? layoutGroups[index] : null;
    }
    public void setupViews()
    {
    }
    public void layoutViews(float w, float h)
    {
    }
    public void refreshTexts()
    {
    }
    public void setPrivacyAgreed(boolean agreed)
    {
        privacyAgreed = agreed;
    }
    public lxPromitView getPromptView()
    {
        return PromptManager.getInstance().getPromptView(this, contentLayout);
    }
    /**
     * 1 when the app holds the location permission that Android wants before it gives out the
     * Wifi network's name, else 0; with request true it then asks Android for it.
     */
    public int checkWifiState(boolean request)
    {
        // Only the fine location permission is checked. Without it the method returns 0, whether
        // or not a request follows.
        if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
        {
            return 1;
        }
        if (request)
        {
            // The request is asynchronous with request code 100, so this call still returns 0. A
            // grant is seen only by a later call.
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 100);
        }
        return 0;
    }
    /** 1 while the phone is on a Wifi network (the drone's), else 0. */
    public int getLinkState()
    {
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // A network id of -1 means no Wifi network is joined. Any other id counts as linked.
        return wifiManager.getConnectionInfo().getNetworkId() != -1 ? 1 : 0;
    }
    /**
     * Header of the plain screens on layer 0: a back button that closes the screen and a centred
     * title.
     */
    public ViewGroup setupHeader(String title)
    {
        // The header lives on layer 0, which is made visible here because every layer starts GONE.
        ViewGroup layout = getLayoutGroup(0);
        layout.setVisibility(View.VISIBLE);
        layout.setBackgroundColor(0xFF3D3A3A);
        headerBack = lxImg.create(this, layout, R.drawable.return_btn, R.drawable.return_btn_sel, new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
        headerTitle = ViewBuilder.addText(this, layout, title, Color.WHITE, 0, null);
        return layout;
    }
    /** Lays out the header as ActHelp does and returns its height. */
    public float layoutHeader(float w, float h)
    {
        // The height is 11% of the shorter side, truncated to whole pixels. At 1920x1080: 1080 ×
        // 0.11 = 118.8, which gives 118.
        float headerHeight = (int) (Math.min(w, h) * 0.11f);
        ViewUtils.setFrame(0, 0, w, headerHeight, headerTitle);
        // The back button is inset by 1% of the header height and is 1.5 times as wide as it is
        // tall. With a 118 header it is 177 × 118 at x = 1.18, and the title text becomes 47.2 px.
        ViewUtils.setFrame(0.01f * headerHeight, 0, headerHeight * 1.5f, headerHeight, headerBack);
        headerTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, 0.4f * headerHeight);
        return headerHeight;
    }
}
