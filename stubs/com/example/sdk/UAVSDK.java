/*
 * getInstance always returns the one object made when the class loads, and destroyed stays true
 * once set, because nothing resets it.
 */
package com.example.sdk;

/**
 * Stand-in for the drone maker's native SDK, which runs on the drone's link and is not rebuilt
 * here. It holds only what the app calls: the shared instance and the release of the native side.
 */
public class UAVSDK
{
    private static final UAVSDK instance = new UAVSDK();
    public boolean destroyed = false;

    public static UAVSDK getInstance()
    {
        return instance;
    }

    /** Releases the native library's resources; here it only records that it was asked to. */
    public void nativeDestroy()
    {
        destroyed = true;
    }
}
