/*
 * Plain mutable record of every display option for the time label, the date label and the
 * background, filled with defaults by its constructor. Gson builds it through this no-argument
 * constructor, so any field missing from stored JSON keeps the default set here.
 */
package com.vellerio.fullscreenclock.model;

import android.graphics.Color;
import android.view.Gravity;

class Settings {

    // Time settings
    public float timeXCenterPercent; public float timeYCenterPercent;
    public float timeSize;
    public int timeColor;
    public int timeFont;
    public boolean timeSnapVertically;
    public boolean timeSnapHorizontally;
    public String timeFormat;
    public int timeGravity;
    public int timeBGColor;

    // Date settings
    public float dateXCenterPercent; public float dateYCenterPercent;
    public float dateSize;
    public boolean dateEnabled;
    public boolean dateSnapVertically;
    public boolean dateSnapHorizontally;
    public int dateColor;
    public int dateFont;
    public String dateFormat;
    public int dateGravity;
    public int dateBGColor;

    // Other options
    public int animation;
    public int backgroundColor;
    public boolean screenEffectAbove;
    public int screenEffect;
    public int screenEffectColor;
    /**
     * Starts true, so a fresh or unreadable settings store shows the help again; the repository
     * exposes it as the update-info flag.
     */
    public boolean showV312Help;

    private final String DEFAULT_DATE_FORMAT = "E d MMM";
    private final String DEFAULT_TIME_FORMAT = "HH:mm";

    /**
     * The three init calls assign disjoint fields, so their order does not matter.
     */
    public Settings() {
        initTimeSettings();
        initDateSettings();
        initOtherSettings();
    }

    private void initOtherSettings() {
        this.backgroundColor = Color.BLACK;
        this.animation = 0;
        this.screenEffect = 0;
        this.screenEffectColor = Color.RED;
        this.showV312Help = true;
        this.screenEffectAbove = false;
    }

    private void initDateSettings() {
        this.dateColor = Color.WHITE;
        this.dateFont = 5;
        this.dateXCenterPercent = 0.5f;
        this.dateYCenterPercent = 0.7f;
        this.dateSize = 100f;
        // The date starts disabled, unlike the time, which has no enable flag at all.
        this.dateEnabled = false;
        this.dateSnapVertically = true;
        this.dateSnapHorizontally = true;
        this.dateFormat = DEFAULT_DATE_FORMAT;
        this.dateGravity = Gravity.CENTER;
        this.dateBGColor = 0x00FFFFFF; // Transparent
    }

    private void initTimeSettings() {
        this.timeColor = Color.WHITE;
        this.timeSize = 120f;
        this.timeFont = 5;
        // Centers use a 0–1 scale here: 0.5 is mid-width, and the time sits at 0.3 of the height,
        // above the date's 0.7.
        this.timeXCenterPercent = 0.5f;
        this.timeYCenterPercent = 0.3f;
        this.timeSnapVertically = true;
        this.timeSnapHorizontally = true;
        this.timeFormat = DEFAULT_TIME_FORMAT;
        this.timeGravity = Gravity.CENTER;
        this.timeBGColor = 0x00FFFFFF; // Transparent
    }
}
