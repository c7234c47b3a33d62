/*
 * Keeps one Settings instance in memory, loaded from storage when constructed, and exposes each
 * field through the presenter's repository contract as a getter and a setter. Setters only change
 * the in-memory object; nothing reaches storage until saveSettingsToDisk is called, which writes
 * the whole object at once. Because Settings is package-private, this class is how code outside
 * the model package reads and changes it. No method validates values, so any range or null passes
 * straight through.
 */
package com.vellerio.fullscreenclock.model;

import android.content.Context;

import com.vellerio.fullscreenclock.presenter.SettingsRepositoryContract;

public class SettingsRepository implements SettingsRepositoryContract {
    private final AppSettingsManager _settingsManager;
    /**
     * Never replaced after construction, so every getter and setter works on the same object that
     * saveSettingsToDisk serializes.
     */
    private final Settings _settings;

    public SettingsRepository(Context context){
        _settingsManager = new AppSettingsManager(context);
        // The read happens eagerly in the constructor; readSettingsFromDisk returns defaults for a
        // missing or corrupt entry, so _settings is never null.
        _settings = _settingsManager.readSettingsFromDisk();
    }

    @Override
    public boolean saveSettingsToDisk(){
        if(_settingsManager != null) {
            return _settingsManager.saveSettingsToDisk(_settings);
        }
        else { return false; }
    }

    @Override
    public int getBackgroundColor(){ return _settings.backgroundColor; }

    @Override
    public void setBackgroundColor(int backgroundColor){ _settings.backgroundColor = backgroundColor; }

    @Override
    public float getTimeXCenterPercent() { return _settings.timeXCenterPercent; }

    @Override
    public float getTimeYCenterPercent() { return _settings.timeYCenterPercent; }

    @Override
    public String getTimeFormat() { return _settings.timeFormat; }

    @Override
    public String getDateFormat() { return _settings.dateFormat; }

    @Override
    public int getTimeColor() { return _settings.timeColor; }

    @Override
    public float getTimeSize() { return _settings.timeSize; }

    @Override
    public boolean isTimeSnapVertically() { return _settings.timeSnapVertically; }

    @Override
    public boolean isTimeSnapHorizontally() { return _settings.timeSnapHorizontally; }

    @Override
    public int getTimeFont() { return _settings.timeFont; }

    @Override
    public void setTimeXCenterPercent(float timeXCenterPercent) {
        // No clamping: the defaults use a 0–1 fraction, but any float is stored.
        _settings.timeXCenterPercent = timeXCenterPercent;
    }

    @Override
    public void setTimeYCenterPercent(float timeYCenterPercent) {
        _settings.timeYCenterPercent = timeYCenterPercent;
    }

    @Override
    public void setTimeSize(float timeSize) {
        _settings.timeSize = timeSize;
    }

    @Override
    public void setTimeFont(int timeFont) {
        _settings.timeFont = timeFont;
    }

    @Override
    public void setTimeColor(int timeColor) {
        _settings.timeColor = timeColor;
    }

    @Override
    public void setTimeHSnap(boolean timeHSnap) {
        // The contract's HSnap and VSnap names map to the snapHorizontally and snapVertically
        // fields; swapping them would exchange the two axes.
        _settings.timeSnapHorizontally = timeHSnap;
    }

    @Override
    public void setTimeVSnap(boolean timeVSnap) {
        _settings.timeSnapVertically = timeVSnap;
    }

    @Override
    public void setTimeFormat(String timeFormat) {
        // Stored as given, with no check that the pattern is valid or non-null.
        _settings.timeFormat = timeFormat;
    }

    @Override
    public void setTimeGravity(int timeGravity) { _settings.timeGravity = timeGravity; }

    @Override
    public int getTimeGravity() { return _settings.timeGravity; }

    @Override
    public void setTimeBGColor(int timeBGColor) { _settings.timeBGColor = timeBGColor; }

    @Override
    public int getTimeBGColor() { return _settings.timeBGColor; }



    @Override
    public int getDateColor() { return _settings.dateColor; }

    @Override
    public float getDateXCenterPercent() { return _settings.dateXCenterPercent; }

    @Override
    public float getDateYCenterPercent() { return _settings.dateYCenterPercent; }

    @Override
    public float getDateSize() { return _settings.dateSize; }

    @Override
    public boolean isDateEnabled() { return _settings.dateEnabled; }

    @Override
    public boolean isDateSnapVertically() { return _settings.dateSnapVertically; }

    @Override
    public boolean isDateSnapHorizontally() { return _settings.dateSnapHorizontally; }

    @Override
    public int getDateFont() { return _settings.dateFont; }

    @Override
    public void setDateEnabled(boolean dateEnabled) {
        // Toggling here leaves the date's position, size and snap fields alone, so re-enabling
        // restores the previous layout.
        _settings.dateEnabled = dateEnabled;
    }

    @Override
    public void setDateXCenterPercent(float xCenterPercent) {
        _settings.dateXCenterPercent = xCenterPercent;
    }

    @Override
    public void setDateYCenterPercent(float yCenterPercent) {
        _settings.dateYCenterPercent = yCenterPercent;
    }

    @Override
    public void setDateSize(float dateSize) {
        _settings.dateSize = dateSize;
    }

    @Override
    public void setDateColor(int dateColor) {
        _settings.dateColor = dateColor;
    }

    @Override
    public void setDateFont(int dateFont) {
        _settings.dateFont = dateFont;
    }

    @Override
    public void setDateHSnap(boolean dateHSnap) {
        _settings.dateSnapHorizontally = dateHSnap;
    }

    @Override
    public void setDateVSnap(boolean dateVSnap) {
        _settings.dateSnapVertically = dateVSnap;
    }

    @Override
    public void setDateFormat(String dateFormat) {
        _settings.dateFormat = dateFormat;
    }

    @Override
    public void setDateGravity(int dateGravity) { _settings.dateGravity = dateGravity; }

    @Override
    public int getDateGravity() { return _settings.dateGravity; }

    @Override
    public void setDateBGColor(int dateBGColor) { _settings.dateBGColor = dateBGColor; }

    @Override
    public int getDateBGColor() { return _settings.dateBGColor; }

    /**
     * The contract's update-info flag is backed by showV312Help, which defaults to true for new or
     * unreadable settings.
     */
    @Override
    public boolean isShowUpdateInfoEnabled() { return _settings.showV312Help; }

    /**
     * Becomes permanent only after saveSettingsToDisk; otherwise the next construction reloads the
     * stored value.
     */
    @Override
    public void setShowUpdateInfo(boolean showUpdate) { _settings.showV312Help = showUpdate; }

    @Override
    public int getAnimation() { return _settings.animation; }

    @Override
    public int getScreenEffect() { return _settings.screenEffect; }

    @Override
    public void setScreenEffect(int screenEffect) { _settings.screenEffect = screenEffect; }

    @Override
    public void setAnimation(int animation) { _settings.animation = animation; }

    @Override
    public int getScreenEffectColor() { return _settings.screenEffectColor; }

    @Override
    public void setScreenEffectColor(int screenEffectColor) { _settings.screenEffectColor = screenEffectColor; }

    @Override
    public boolean isScreenEffectAbove() { return _settings.screenEffectAbove; }

    @Override
    public void setScreenEffectAbove(boolean screenEffectAbove) { _settings.screenEffectAbove = screenEffectAbove; }
}
