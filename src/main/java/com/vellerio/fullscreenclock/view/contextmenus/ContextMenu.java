/*
 * Base class for the app's overlay menus. It binds the MainActivity that inflated it, and its
 * final onCreate stops touches from passing through and stores the SettingsView before the
 * subclass's own onCreate runs.
 */
package com.vellerio.fullscreenclock.view.contextmenus;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.vellerio.fullscreenclock.view.activities.MainActivity;
import com.vellerio.fullscreenclock.view.views.SettingsView;

public abstract class  ContextMenu extends LinearLayout
{
    protected final MainActivity _mainActivity;
    protected SettingsView _settingsView;

    public ContextMenu(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        // The menu must be inflated with a MainActivity context; any other context throws
        // ClassCastException here.
        _mainActivity = (MainActivity)context;
        _settingsView = null;
    }

    public final void onCreate(SettingsView settingsView)
    {
        //make sure we can't click through the menu
        setOnTouchListener((v, event) -> true);

        // The view is stored before the subclass hook runs, so the subclass's onCreate can already
        // use it.
        _settingsView = settingsView;
        onCreate();
    }

    protected abstract void onCreate();


    //------------------------------------------------------------------------------------------
    // Color helpers
    //------------------------------------------------------------------------------------------
    protected int getBackgroundColorOfView(View view)
    {
        int color = Color.BLACK;
        try {
            // A background that is null or not a ColorDrawable throws here, and the caught
            // exception leaves the default black.
            color = ((ColorDrawable) view.getBackground()).getColor();
        }
        catch (Exception ignored) {}
        return color;
    }

    public boolean isVisible(){
        return getVisibility() == VISIBLE;
    }

}
