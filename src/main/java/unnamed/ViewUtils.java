/*
 * Static helpers for screens built in code. They place views by frame, draw rounded backgrounds,
 * measure text, start activities with optional extras, show toasts and describe the current Wifi
 * network.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldeza.swifsen.R;

public class ViewUtils
{
    /** Places view in its FrameLayout parent: left and top at x and y, w by h (-1: the parent's). */
    public static void setFrame(double x, double y, double w, double h, View view)
    {
        // Casting to int truncates, so 35.4 becomes 35. A size of -1 passes through as
        // MATCH_PARENT.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) w, (int) h);
        params.leftMargin = (int) x;
        params.topMargin = (int) y;
        view.setLayoutParams(params);
    }

    /** The same for a ListView row, whose LayoutParams hold only the size. */
    public static void setItemFrame(double x, double y, double w, double h, View view)
    {
        // x and y are ignored, because AbsListView.LayoutParams has no margins.
        view.setLayoutParams(new AbsListView.LayoutParams((int) w, (int) h));
    }

    public static void setRoundBackground(int fillColor, float strokeWidth, int strokeColor, float radius, View view)
    {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(fillColor);
        // A stroke width of 0 draws no border, which is how most callers use it.
        drawable.setStroke((int) strokeWidth, strokeColor);
        drawable.setCornerRadius(radius);
        view.setBackground(drawable);
    }

    public static float measureTextWidth(TextView view)
    {
        // The width is in pixels for the view's current paint, so it follows a text size set
        // earlier.
        return view.getPaint().measureText(view.getText().toString());
    }

    public static void startActivity(Activity activity, Class<?> cls, Bundle extras)
    {
        activity.startActivity(newIntent(activity, cls, extras));
    }

    public static void startActivityForResult(Activity activity, Class<?> cls, Bundle extras, int requestCode)
    {
        activity.startActivityForResult(newIntent(activity, cls, extras), requestCode);
    }

    private static Intent newIntent(Activity activity, Class<?> cls, Bundle extras)
    {
        Intent intent = new Intent(activity, cls);
        if (extras != null)
        {
            intent.putExtras(extras);
        }
        return intent;
    }

    public static void showToast(Context context, String text)
    {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /** The name of the Wifi network the phone is on, or a not-connected text. */
    public static String getWifiStatusText(Context context)
    {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager.getConnectionInfo();
        // A network id of -1 means no network is joined, the same test that ActBasic.getLinkState
        // uses.
        if (info.getNetworkId() == -1)
        {
            return context.getString(R.string.wifi_not_connected);
        }
        // Android reports UTF-8 network names wrapped in double quotes. Every quote character is
        // stripped here.
        return info.getSSID().replace("\"", "");
    }
}
