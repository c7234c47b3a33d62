/*
 * Connects the main clock screen to a settings store. On start it reads the stored settings and
 * pushes them into the view, starting the clock thread first. Each user action writes the new
 * value to the repository and, in most handlers, applies it to the view right away. Menus and
 * pickers open with an info object filled from the repository at that moment. The presenter caches
 * no settings of its own, and it asks the repository to save to disk only in appClosed, after
 * stopping the clock thread.
 */
package com.vellerio.fullscreenclock.presenter;

public class MainActivityPresenter implements MainActivityContract.Presenter {
    /**
     * Receives every display update and menu request; set once in the constructor and never
     * replaced.
     */
    private final MainActivityContract.View _view;

    /**
     * Reads go back to the repository on each call, so it is the single place settings live while
     * the app runs.
     */
    private final SettingsRepositoryContract _repository;

    public MainActivityPresenter(MainActivityContract.View view, SettingsRepositoryContract repository) {
        _view = view;
        _repository = repository;
    }


    /**
     * Time is refreshed first, which also starts the clock thread, then the date view, then
     * background and effects. The update dialog comes last and shows only while the repository
     * flag is set; doNotRemindUpdateInfoPressed clears it.
     */
    @Override
    public void appStarted() {
        refreshTimeView();

        refreshDateView();

        refreshOtherViews();

        if (_repository.isShowUpdateInfoEnabled()) {
            _view.showUpdateInfoDialog();
        }
    }

    /**
     * The date format is not applied here; it reaches the view through startNewClockThread in
     * refreshTimeView.
     */
    private void refreshDateView() {
        _view.setDateColor(_repository.getDateColor());

        _view.setDateCenters(_repository.getDateXCenterPercent(), _repository.getDateYCenterPercent());

        //Set views size
        _view.setDateSPSize(_repository.getDateSize());

        _view.setDateSnaps(_repository.isDateSnapHorizontally(), _repository.isDateSnapVertically());

        //Set views font
        _view.setDateFont(_repository.getDateFont());

        //Show/Hide date
        _view.setDateVisibility(_repository.isDateEnabled());

        _view.setDateGravity(_repository.getDateGravity());

        _view.setDateBGColor(_repository.getDateBGColor());
    }

    private void refreshOtherViews() {
        _view.setBackgroundColor(_repository.getBackgroundColor());

        _view.setScreenEffect(_repository.getScreenEffect());

        _view.setScreenEffectColor(_repository.getScreenEffectColor());

        _view.setScreenEffectAbove(_repository.isScreenEffectAbove());

        _view.setAnimation(_repository.getAnimation());
    }

    /**
     * Both the time and date formats go to the new clock thread, so this must run before anything
     * that expects clock text on screen.
     */
    private void refreshTimeView() {
        //First start the clock text
        _view.startNewClockThread(_repository.getTimeFormat(), _repository.getDateFormat());

        //Time view Color
        _view.setTimeColor(_repository.getTimeColor());

        //Time view X and Y
        _view.setTimeCenters(_repository.getTimeXCenterPercent(), _repository.getTimeYCenterPercent());

        //Time view size
        _view.setTimeSPSize(_repository.getTimeSize());

        //Time view snaps
        _view.setTimeSnaps(_repository.isTimeSnapHorizontally(), _repository.isTimeSnapVertically());

        //Time view font
        _view.setTimeFont(_repository.getTimeFont());

        _view.setTimeGravity(_repository.getTimeGravity());

        _view.setTimeBGColor(_repository.getTimeBGColor());
    }

    /**
     * Stopping the thread before saving means no clock update runs while settings are written; the
     * boolean returned by saveSettingsToDisk is not used here.
     */
    @Override
    public void appClosed() {
        //Stop clock thread
        _view.stopClockThread();

        _repository.saveSettingsToDisk();
    }

    @Override
    public void doNotRemindUpdateInfoPressed() {
        _repository.setShowUpdateInfo(false);
    }

    /**
     * The touch coordinates are passed to the view unchanged; the presenter only supplies current
     * background values.
     */
    @Override
    public void openBGSettingsPressed(final float x, final float y) {
        MainActivityContract.BackgroundInfo info = getBackgroundInfo();

        _view.openBGMenu(x, y, info);
    }

    /**
     * A new object is filled on each call with copies of the repository values, so an open menu
     * does not see changes made after it opened.
     */
    private MainActivityContract.BackgroundInfo getBackgroundInfo() {
        MainActivityContract.BackgroundInfo info = new MainActivityContract.BackgroundInfo();
        //Set animation config
        info.animation = _repository.getAnimation();

        //Set BGColor config
        info.backgroundColor = _repository.getBackgroundColor();

        //Get screen effect
        info.screenEffect = _repository.getScreenEffect();

        //Date enabled
        info.dateEnabled = _repository.isDateEnabled();

        //Screen Effect Colors
        info.screenEffectColor = _repository.getScreenEffectColor();

        //Screen Effect above
        info.screenEffectAbove = _repository.isScreenEffectAbove();

        return info;
    }

    /**
     * Most change handlers share this order: store the value first, then apply the same value to
     * the view, so both hold one value.
     */
    @Override
    public void backgroundColorChanged(int color) {
        _repository.setBackgroundColor(color);
        _view.setBackgroundColor(color);
    }

    @Override
    public void screenEffectChanged(int effect) {
        _repository.setScreenEffect(effect);
        _view.setScreenEffect(effect);
    }

    @Override
    public void animationChanged(int animation) {
        _repository.setAnimation(animation);
        _view.setAnimation(animation);
    }

    @Override
    public void dateSwitchPressed(boolean checked) {
        _repository.setDateEnabled(checked);
        _view.setDateVisibility(checked);
    }

    /**
     * Only stored; unlike most handlers this does not call back into the view. The saved centers
     * are applied on the next appStarted through refreshTimeView.
     */
    @Override
    public void timePositionChanged(float xCenter, float yCenter) {
        _repository.setTimeXCenterPercent(xCenter);
        _repository.setTimeYCenterPercent(yCenter);
    }

    @Override
    public void datePositionChanged(float xCenter, float yCenter) {
        _repository.setDateXCenterPercent(xCenter);
        _repository.setDateYCenterPercent(yCenter);
    }

    /**
     * Stored only, like the position handlers; the view gets the size back from setTimeSPSize at
     * the next start.
     */
    @Override
    public void timeSizeChanged(float sp) {
        _repository.setTimeSize(sp);
    }

    @Override
    public void dateSizeChanged(float sp) {
        _repository.setDateSize(sp);
    }

    @Override
    public void openBGColorPickerPressed(final float x, final float y) {
        MainActivityContract.BackgroundInfo backgroundInfo = getBackgroundInfo();
        _view.openBGColorPicker(x, y, backgroundInfo);
    }

    @Override
    public void openTimeSettingsPressed(final float x, final float y) {
        MainActivityContract.TimeInfo info = getTimeInfo();
        _view.openTimeSettings(x, y, info);
    }

    /**
     * The time info also carries dateEnabled but no position or size, so the settings views opened
     * with it never receive those.
     */
    private MainActivityContract.TimeInfo getTimeInfo() {
        MainActivityContract.TimeInfo timeInfo = new MainActivityContract.TimeInfo();
        //Set current time color
        timeInfo.timeColor = _repository.getTimeColor();
        //Set current time font
        timeInfo.timeFont = _repository.getTimeFont();
        //Set current time format
        timeInfo.timeFormat = _repository.getTimeFormat();
        //Snap states
        timeInfo.timeSnapHorizontally = _repository.isTimeSnapHorizontally();
        timeInfo.timeSnapVertically = _repository.isTimeSnapVertically();
        //Date enabled
        timeInfo.dateEnabled = _repository.isDateEnabled();

        //Time background color
        timeInfo.timeBGColor = _repository.getTimeBGColor();

        //Time gravity
        timeInfo.timeGravity = _repository.getTimeGravity();
        return timeInfo;
    }

    @Override
    public void openDateSettingsPressed(final float x, final float y) {
        MainActivityContract.DateInfo info = getDateInfo();

        _view.openDateSettings(x, y, info);
    }

    /**
     * Unlike getTimeInfo, this snapshot carries no dateEnabled flag.
     */
    private MainActivityContract.DateInfo getDateInfo() {
        MainActivityContract.DateInfo info = new MainActivityContract.DateInfo();
        //Set date color
        info.dateColor = _repository.getDateColor();
        //Set date font
        info.dateFont = _repository.getDateFont();
        //Set date format
        info.dateFormat = _repository.getDateFormat();
        //Set snaps
        info.dateSnapHorizontally = _repository.isDateSnapHorizontally();
        info.dateSnapVertically = _repository.isDateSnapVertically();

        //Date background color
        info.dateBGColor = _repository.getDateBGColor();
        //Date gravity
        info.dateGravity = _repository.getDateGravity();

        return info;
    }

    @Override
    public void timeFontChanged(final int fontIndex) {
        _repository.setTimeFont(fontIndex);
        _view.setTimeFont(fontIndex);
    }

    @Override
    public void openScreenEffectColorPickerPressed(final float x, final float y) {
        MainActivityContract.BackgroundInfo backgroundInfo = getBackgroundInfo();
        _view.openScreenEffectColorPicker(x, y, backgroundInfo);
    }

    @Override
    public void screenEffectColorChanged(final int color) {
        _repository.setScreenEffectColor(color);
        _view.setScreenEffectColor(color);
    }

    @Override
    public void openTimeColorPickerPressed(final float x, final float y) {
        MainActivityContract.TimeInfo info = getTimeInfo();
        _view.openTimeColorPicker(x, y, info);
    }

    @Override
    public void timeColorChanged(final int color) {
        //Text color
        _repository.setTimeColor(color);
        _view.setTimeColor(color);
    }

    /**
     * Only one axis changes, but setTimeSnaps needs both, so the pair is read back after storing;
     * with vertical snap on, turning horizontal on sends (true, true).
     */
    @Override
    public void timeHSnapChanged(final boolean snap) {
        _repository.setTimeHSnap(snap);
        _view.setTimeSnaps(_repository.isTimeSnapHorizontally(), _repository.isTimeSnapVertically());
    }

    @Override
    public void timeVSnapChanged(final boolean snap) {
        _repository.setTimeVSnap(snap);
        _view.setTimeSnaps(_repository.isTimeSnapHorizontally(), _repository.isTimeSnapVertically());
    }


    /**
     * The date font index is written into the time font and then read back, so the text view and
     * the style spinner both show what the repository now holds.
     */
    @Override
    public void copyTimeStyleFromDatePressed() {
        //Copy date style
        _repository.setTimeFont(_repository.getDateFont());
        _view.setTimeFont(_repository.getTimeFont());
        _view.refreshTimeStyleSpinner(_repository.getTimeFont());
    }

    /**
     * Same read-back pattern as the style copy, applied to the text color and its color view.
     */
    @Override
    public void copyTimeColorFromDatePressed() {
        //Copy date color
        _repository.setTimeColor(_repository.getDateColor());
        _view.setTimeColor(_repository.getTimeColor());
        _view.refreshTimeColorView(_repository.getTimeColor());
    }

    @Override
    public void openTimeFormatMenuPressed() {
        MainActivityContract.TimeInfo info = getTimeInfo();
        _view.openTimeFormatMenu(info);
    }

    /**
     * A changed format goes to the view through setTimeFormat; the clock thread is not restarted
     * the way appStarted starts it.
     */
    @Override
    public void timeFormatChanged(final String format) {
        _repository.setTimeFormat(format);
        _view.setTimeFormat(format);
    }

    @Override
    public void openDateColorPickerPressed(final float x, final float y) {
        MainActivityContract.DateInfo info = getDateInfo();
        _view.openDateColorPicker(x, y, info);
    }

    @Override
    public void dateColorChanged(final int color) {
        //Text color
        _repository.setDateColor(color);
        _view.setDateColor(color);
    }

    /**
     * Reverse of copyTimeColorFromDatePressed: time color into date, then both date color views
     * refreshed from the stored value.
     */
    @Override
    public void copyDateColorFromTimePressed() {
        //Copy time color
        _repository.setDateColor(_repository.getTimeColor());
        _view.setDateColor(_repository.getDateColor());
        _view.refreshDateColorView(_repository.getDateColor());
    }

    @Override
    public void dateFontChanged(final int fontIndex) {
        _repository.setDateFont(fontIndex);
        _view.setDateFont(fontIndex);
    }

    /**
     * Same effect as dateSwitchPressed(false): stored as disabled and hidden in the view.
     */
    @Override
    public void disableDatePressed() {
        _repository.setDateEnabled(false);
        _view.setDateVisibility(false);
    }

    @Override
    public void copyDateStyleFromTimePressed() {
        //Copy time style
        _repository.setDateFont(_repository.getTimeFont());
        _view.setDateFont(_repository.getDateFont());
        _view.refreshDateStyleSpinner(_repository.getDateFont());
    }

    /**
     * Mirrors timeHSnapChanged: both date snap flags are read back after one is stored, since
     * setDateSnaps takes the pair.
     */
    @Override
    public void dateHSnapChanged(final boolean snap) {
        _repository.setDateHSnap(snap);
        _view.setDateSnaps(_repository.isDateSnapHorizontally(), _repository.isDateSnapVertically());
    }

    @Override
    public void dateVSnapChanged(final boolean snap) {
        _repository.setDateVSnap(snap);
        _view.setDateSnaps(_repository.isDateSnapHorizontally(), _repository.isDateSnapVertically());
    }

    @Override
    public void openDateFormatMenuPressed() {
        MainActivityContract.DateInfo info = getDateInfo();
        _view.openDateFormatMenu(info);
    }

    @Override
    public void dateFormatChanged(final String format) {
        _repository.setDateFormat(format);
        _view.setDateFormat(format);
    }

    @Override
    public void screenEffectAboveChanged(final boolean above) {
        _repository.setScreenEffectAbove(above);
        _view.setScreenEffectAbove(above);
    }

    /**
     * The gravity buttons are refreshed before the text gravity is applied, so the selection shown
     * matches the stored value.
     */
    @Override
    public void timeGravityChanged(final int gravity) {
        _repository.setTimeGravity(gravity);
        _view.refreshTimeGravityButtons(gravity);
        _view.setTimeGravity(gravity);
    }

    @Override
    public void dateGravityChanged(final int gravity) {
        _repository.setDateGravity(gravity);
        _view.refreshDateGravityButtons(gravity);
        _view.setDateGravity(gravity);
    }

    @Override
    public void timeBGColorPickerPressed(final float x, final float y) {
        MainActivityContract.TimeInfo info = getTimeInfo();
        _view.openTimeBGColorPicker(x, y, info);
    }

    @Override
    public void timeBGColorChanged(final int color) {
        _repository.setTimeBGColor(color);
        _view.setTimeBGColor(color);
    }

    /**
     * The date background color becomes the time background color; the view and the picker preview
     * are both updated from the stored value.
     */
    @Override
    public void copyTimeBGColorFromDatePressed() {
        //Copy date background color
        _repository.setTimeBGColor(_repository.getDateBGColor());
        _view.setTimeBGColor(_repository.getTimeBGColor());
        _view.refreshTimeBGColorView(_repository.getTimeBGColor());
    }

    @Override
    public void copyDateBGColorFromTimePressed() {
        //Copy time background color
        _repository.setDateBGColor(_repository.getTimeBGColor());
        _view.setDateBGColor(_repository.getDateBGColor());
        _view.refreshDateBGColorView(_repository.getDateBGColor());
    }

    @Override
    public void dateBGColorChanged(final int color) {
        _repository.setDateBGColor(color);
        _view.setDateBGColor(color);
    }

    @Override
    public void dateBGColorPickerPressed(final float x, final float y) {
        MainActivityContract.DateInfo info = getDateInfo();

        _view.openDateBGColorPicker(x, y, info);
    }

}
