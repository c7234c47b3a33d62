/*
 * Declares the settings store the presenter works through: setters and getters for the time and
 * date text, background, screen effect and animation, plus the update-info flag and a save call.
 * Colors, fonts, gravities, effects and animations are exchanged as ints, positions and sizes as
 * floats, and formats as strings.
 */
package com.vellerio.fullscreenclock.presenter;

public interface SettingsRepositoryContract {
    void setDateFont(int dateFont);

    void setDateGravity(int gravity);

    void setAnimation(int animation);

    void setDateVSnap(boolean dateVSnap);

    void setDateFormat(String dateFormat);

    void setTimeBGColor(int color);

    void setDateBGColor(int color);

    boolean isScreenEffectAbove();

    void setScreenEffectAbove(boolean screenEffectAbove);

    boolean isDateEnabled();

    void setDateEnabled(boolean switchState);

    void setDateSize(float dateSize);

    void setDateColor(int color);

    void setBackgroundColor(int backgroundColor);

    void setScreenEffectColor(int screenEffectColor);

    void setScreenEffect(int screenEffect);

    /**
     * Set to false by the presenter when the user asks not to be reminded; isShowUpdateInfoEnabled
     * gates the dialog in appStarted.
     */
    void setShowUpdateInfo(boolean showUpdateInfo);

    void setTimeSize(float timeSize);

    void setTimeColor(int color);

    void setTimeFont(int timeFont);

    /**
     * Time and date each keep a center as a pair of percentages; the presenter writes them only
     * when the view reports a move.
     */
    void setTimeYCenterPercent(float yCenter);

    void setTimeXCenterPercent(float xCenter);

    void setDateYCenterPercent(float yCenter);

    void setDateXCenterPercent(float xCenter);

    /**
     * Snaps are written one axis at a time but always read back as the pair isTimeSnapHorizontally
     * and isTimeSnapVertically.
     */
    void setTimeHSnap(boolean timeHSnap);

    void setTimeVSnap(boolean timeVSnap);

    void setTimeFormat(String timeFormat);

    /**
     * The presenter calls this only from appClosed and does not check the returned boolean.
     */
    boolean saveSettingsToDisk();

    void setTimeGravity(int gravity);

    void setDateHSnap(boolean dateHSnap);

    /**
     *
     * Getters
     *
     **/
    boolean isShowUpdateInfoEnabled();

    int getBackgroundColor();

    int getAnimation();

    float getTimeSize();

    int getTimeColor();

    boolean isTimeSnapHorizontally();

    boolean isTimeSnapVertically();

    float getTimeXCenterPercent();

    float getTimeYCenterPercent();

    float getDateXCenterPercent();

    float getDateYCenterPercent();

    String getTimeFormat();

    String getDateFormat();

    float getDateSize();

    /**
     * A font index that the copy-style actions move between time and date unchanged.
     */
    int getTimeFont();

    int getDateGravity();

    int getTimeGravity();

    int getDateFont();

    int getScreenEffect();

    int getScreenEffectColor();

    int getDateColor();

    boolean isDateSnapHorizontally();

    boolean isDateSnapVertically();

    int getTimeBGColor();

    int getDateBGColor();
}
