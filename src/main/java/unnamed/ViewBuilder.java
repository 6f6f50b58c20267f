/*
 * Higher-level view helpers built on ViewFactory. addText makes single-line, fixed-colour labels,
 * and addPager adds a ViewPager to a parent.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

public class ViewBuilder
{
    /** A one-line text in color: align 0 centres it, 1 sets it to the right. */
    public static TextView addText(Context context, ViewGroup parent, String text, int color, int align, View.OnClickListener listener)
    {
        // The same colour is passed for both states, so the label does not change colour when
        // pressed.
        TextView view = ViewFactory.createTextView(context, parent, text, color, color, listener);
        view.setSingleLine(true);
        // Any align value other than 1 centres the text, 0 included.
        view.setGravity(align == 1 ? Gravity.END | Gravity.CENTER_VERTICAL : Gravity.CENTER);
        return view;
    }

    public static ViewPager addPager(Context context, ViewGroup parent)
    {
        ViewPager pager = new ViewPager(context);
        parent.addView(pager);
        return pager;
    }
}
