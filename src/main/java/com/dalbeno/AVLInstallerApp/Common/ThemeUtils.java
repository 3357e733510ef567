/*
 * Keeps one app-wide theme choice in a static field and applies it when an activity is created.
 * changeToTheme records the choice and recreates the calling activity, so onActivityCreateSetTheme
 * picks it up.
 */
package com.dalbeno.AVLInstallerApp.Common;

import android.app.Activity;
import android.content.Intent;

import com.dalbeno.AVLInstallerApp.R;

public class ThemeUtils
{
    /**
     * Starts at DEFAULT and is not saved, so it returns to DEFAULT when the process restarts.
     */
    private static int cTheme;

    public final static int DEFAULT    = 0;
    public final static int BLUE     = 1;
    public final static int BLACK     = 2;


    public static void changeToTheme(Activity activity, int theme)
    {
        cTheme = theme;
        activity.finish();
        // The restarted activity must call onActivityCreateSetTheme to show the new theme.
        activity.startActivity(new Intent(activity, activity.getClass()));
    }


    public static void onActivityCreateSetTheme(Activity activity)
    {
        switch (cTheme)
        {
            // Unknown values fall back to DefaultTheme.
            default:
            case DEFAULT:
                activity.setTheme(R.style.DefaultTheme);
                break;
            case BLUE:
                activity.setTheme(R.style.BlueTheme);
                break;
            case BLACK:
                activity.setTheme(R.style.BlackTheme);
                break;
        }
    }
}
