/*
 * Defines the two sides of the main screen's model-view-presenter split: View lists what the
 * screen can display or open, Presenter lists the user actions it reports. Three plain data
 * classes carry snapshots of current settings into the dialog-opening View calls. Presenter
 * ...Pressed and ...Changed methods pair with View open... and set... methods; the shown code
 * declares no ordering between them.
 */
package com.vellerio.fullscreenclock.presenter;

public interface MainActivityContract {
    /**
     * dateEnabled appears here and in TimeInfo, so both the background and time menus receive the
     * date switch state.
     */
    public class BackgroundInfo {
        public int backgroundColor;
        public int screenEffect;
        public int screenEffectColor;
        public int animation;
        public boolean screenEffectAbove;
        public boolean dateEnabled;
    }

    /**
     * Style snapshot for time dialogs; position and size are absent, as those travel through
     * setTimeCenters and setTimeSPSize.
     */
    public class TimeInfo {
        public int timeColor;
        public int timeFont;
        public String timeFormat;
        public int timeGravity;
        public int timeBGColor;
        public boolean timeSnapHorizontally;
        public boolean timeSnapVertically;
        public boolean dateEnabled;
    }

    /**
     * Date counterpart of TimeInfo, without a dateEnabled field.
     */
    public class DateInfo {
        public int dateColor;
        public int dateFont;
        public String dateFormat;
        public int dateGravity;
        public int dateBGColor;
        public boolean dateSnapHorizontally;
        public boolean dateSnapVertically;
    }

    public interface View {
        void setTimeSPSize(float size);
        void refreshTimeStyleSpinner(int selectedIndex);
        void refreshTimeColorView(int color);
        /**
         * The x, y pair has the same shape as the Presenter's openTimeColorPickerPressed(x, y)
         * arguments; TimeInfo supplies the current values for the picker.
         */
        void openTimeColorPicker(float x, float y, TimeInfo info);
        void refreshTimeBGColorView(int color);
        void openTimeBGColorPicker(float x, float y, TimeInfo info);
        void setTimeSnaps(boolean hSnap, boolean vSnap);
        void openTimeSettings(float x, float y, TimeInfo info);
        /**
         * Pairs with Presenter.timePositionChanged, which takes the same two floats.
         */
        void setTimeCenters(float xP, float yP);
        void refreshTimeGravityButtons(int timeGravityId);
        void setTimeFormat(String format);
        void setTimeFont(int timeFont);
        void setTimeColor(int color);
        void setTimeBGColor(int color);
        void setTimeGravity(int timeGravity);
        void openTimeFormatMenu(TimeInfo info);

        void setDateSPSize(float size);
        void refreshDateStyleSpinner(int selectedIndex);
        void refreshDateColorView(int color);
        void openDateColorPicker(float x, float y, DateInfo info);
        void refreshDateBGColorView(int color);
        void openDateBGColorPicker(float x, float y, DateInfo info);
        void setDateSnaps(boolean hSnap, boolean vSnap);
        void openDateSettings(float x, float y, DateInfo info);
        void setDateCenters(float xP, float yP);
        void refreshDateGravityButtons(int gravityId);
        void setDateFormat(String format);
        void setDateFont(int font);
        void setDateColor(int color);
        void setDateBGColor(int color);
        void setDateGravity(int gravity);
        void openDateFormatMenu(DateInfo info);

        void setBackgroundColor(int color);
        void openBGColorPicker(float x, float y, BackgroundInfo info);
        void openBGMenu(float x, float y, BackgroundInfo info);
        void setScreenEffectColor(int color);
        void openScreenEffectColorPicker(float x, float y, BackgroundInfo info);

        void showUpdateInfoDialog();
        void setDateVisibility(boolean visible);
        void setScreenEffectAbove(boolean above);
        void setScreenEffect(int effectIndex);
        void setAnimation(int animationIndex);

        void stopClockThread();
        /**
         * Takes both patterns in one call, so changing either format means passing the other as
         * well.
         */
        void startNewClockThread(String timeFormat, String dateFormat);
    };

    public interface Presenter {
        void appClosed();
        void appStarted();
        void disableDatePressed();

        // TIME
        void timeFormatChanged(String newTimeFormat);
        /**
         * ...Changed methods carry a new value as their argument, while the ...Pressed methods
         * other than dateSwitchPressed carry only a touch position or nothing.
         */
        void openTimeFormatMenuPressed();
        void timeGravityChanged(int timeGravityId);
        void timeBGColorChanged(int color);
        void timeBGColorPickerPressed(float x, float y);
        void timeColorChanged(int color);
        void openTimeColorPickerPressed(float x, float y);
        void timeFontChanged(int fontIndex);
        void timeSizeChanged(float newSize);
        void timeHSnapChanged(boolean enableHSnap);
        void timeVSnapChanged(boolean enableVSnap);
        void openTimeSettingsPressed(float x, float y);
        void timePositionChanged(float xP, float yP);
        void openBGSettingsPressed(float x, float y);
        /**
         * Declared under TIME, but animation is carried in BackgroundInfo, not TimeInfo.
         */
        void animationChanged(int animationIndex);

        // COLORS
        void openBGColorPickerPressed(float x, float y);
        void backgroundColorChanged(int color);
        void screenEffectChanged(int screenEffectIndex);
        void screenEffectColorChanged(int color);
        void openScreenEffectColorPickerPressed(float x, float y);
        void screenEffectAboveChanged(boolean above);

        // DATE
        void dateFormatChanged(String format);
        void openDateFormatMenuPressed();
        void dateFontChanged(int fontIndex);
        void dateSizeChanged(float size);
        void dateGravityChanged(int dateGravityId);
        void dateBGColorChanged(int color);
        void dateBGColorPickerPressed(float x, float y);
        void dateColorChanged(int color);
        void openDateColorPickerPressed(float x, float y);
        void dateHSnapChanged(boolean enableHSnap);
        void dateVSnapChanged(boolean enableVSnap);
        void dateSwitchPressed(boolean dateEnabled);
        void openDateSettingsPressed(float x, float y);
        void datePositionChanged(float xP, float yP);

        // UPDATE
        void doNotRemindUpdateInfoPressed();

        // COPY
        void copyTimeStyleFromDatePressed();
        /**
         * Copy actions take no arguments, so the values to copy are not passed in by the View.
         */
        void copyTimeColorFromDatePressed();
        void copyTimeBGColorFromDatePressed();
        void copyDateStyleFromTimePressed();
        void copyDateColorFromTimePressed();
        void copyDateBGColorFromTimePressed();
    }

}
