/*
 * Wraps one private SharedPreferences file named "settings". get returns whatever type was stored,
 * and put stores Booleans as booleans and everything else as strings.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's stored settings. */
public class Prefs
{
    private static SharedPreferences open(Context context)
    {
        return context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    /** The stored value as it is, or defaultValue when there is none. */
    public static Object get(Context context, String key, Object defaultValue)
    {
        // getAll returns values in their stored types, so a caller gets a Boolean or a String and
        // must compare with the matching type.
        Object value = open(context).getAll().get(key);
        return value != null ? value : defaultValue;
    }

    public static void put(Context context, String key, Object value)
    {
        SharedPreferences.Editor editor = open(context).edit();
        // Only Boolean keeps its type. A number or any other object is stored through
        // String.valueOf, so storing 1 reads back as "1". A null value is stored as "null".
        if (value instanceof Boolean)
        {
            editor.putBoolean(key, (Boolean) value);
        }
        else
        {
            editor.putString(key, String.valueOf(value));
        }
        // apply writes to disk in the background, but the in-memory value is visible to get at
        // once.
        editor.apply();
    }
}
