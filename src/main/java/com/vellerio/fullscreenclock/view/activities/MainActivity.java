/*
 * Runs the clock screen as the view half of a presenter pair. onCreate looks up every view and
 * initializes the settings view before it builds the billing manager and the presenter, so any
 * call the presenter makes back finds its fields set. From then on the presenter drives the screen
 * through the set, open and refresh methods, and the ScalableTextViews and the settings view
 * report user input back through the public methods, which mostly forward straight to the
 * presenter. onResume and onPause bracket each visible period with appStarted and appClosed.
 * Shared state is small: the running clock thread, the pending re-hide timer and the last screen
 * effect colour.
 */
package com.vellerio.fullscreenclock.view.activities;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.res.ResourcesCompat;

import com.vellerio.fullscreenclock.R;
import com.vellerio.fullscreenclock.model.SettingsRepository;
import com.vellerio.fullscreenclock.presenter.MainActivityContract;
import com.vellerio.fullscreenclock.presenter.MainActivityPresenter;
import com.vellerio.fullscreenclock.view.dialogs.InfoDialog;
import com.vellerio.fullscreenclock.view.fonts.FontEnum;
import com.vellerio.fullscreenclock.view.screen_effects.ScreenEffectEnum;
import com.vellerio.fullscreenclock.view.views.ClockThread;
import com.vellerio.fullscreenclock.view.views.ScalableTextView;
import com.vellerio.fullscreenclock.view.views.SettingsView;
import com.vellerio.fullscreenclock.view.views.animations.AnimationEnum;
import com.vellerio.fullscreenclock.view.views.animations.AnimationSurfaceView;

/**
 * The clock screen. It creates the presenter, the repository, the menus and the billing, shows
 * what the presenter tells it and forwards every menu and touch input to the presenter.
 */
public class MainActivity extends Activity implements MainActivityContract.View {

    // The system bars are hidden again this long after the text was last released.
    private static final long FULLSCREEN_DELAY_MS = 3000;

    /**
     * Created last in onCreate; nearly every input method ends with a call on it.
     */
    private MainActivityContract.Presenter _presenter;
    /**
     * Kept for the whole life of the activity; its connection is ended in onDestroy.
     */
    private BillingManager _billingManager;
    /**
     * Null whenever no clock is running; startNewClockThread replaces it and stopClockThread
     * clears it.
     */
    private ClockThread _clockThread;
    /**
     * The pending re-hide of the system bars, or null when none is pending.
     */
    private CountDownTimer _countDownTimer;

    private ViewGroup _mainLayout;
    private AnimationSurfaceView _animationSurfaceView;
    private View _screenEffectView;
    /**
     * The callbacks below tell these two apart by identity: any view that is not _timeView is
     * treated as the date view.
     */
    private ScalableTextView _timeView, _dateView;
    private SettingsView _settingsView;
    /**
     * The last colour the presenter set. It is kept because setScreenEffect swaps in a fresh tile
     * that has to be tinted again; it stays 0 until the presenter sets it.
     */
    private int _screenEffectColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        _mainLayout = findViewById(R.id.MainLayout);
        _animationSurfaceView = findViewById(R.id.AnimationSurface);
        _screenEffectView = findViewById(R.id.ScreenEffect);
        _timeView = findViewById(R.id.TimeView);
        _dateView = findViewById(R.id.DateView);
        _settingsView = findViewById(R.id.SettingsView);
        // Must run before the settings view is used, since its menus are only built here.
        _settingsView.initialize();

        _billingManager = new BillingManager(this);
        // Built last, after every field it may reach through this activity is assigned.
        _presenter = new MainActivityPresenter(this, new SettingsRepository(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hidden on every resume, since the bars can come back while the activity is away, and
        // done before the presenter restarts the app.
        hideSystemBars();
        // Each onResume is paired with appClosed in onPause.
        _presenter.appStarted();
    }

    @Override
    protected void onPause() {
        // Runs on every pause, before the framework's own pause; the Start runner pauses the app
        // to get its settings saved.
        _presenter.appClosed();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Ends billing only when the activity is destroyed, not on each pause.
        _billingManager.endConnection();
        super.onDestroy();
    }

    /**
     * Reached only by touches that no view took: a tap on the background closes the open menu, or
     * opens the background menu when none is open.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the release acts; down and move events land here and are ignored, so a drag that
        // ends off any view still counts as a tap at its end point.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // A tap on the background first closes an open menu; only a tap with no menu open asks
            // for the background menu, at the touch point.
            if (_settingsView.getCurrentlyOpened() != null)
                _settingsView.closeOpenedMenu();
            else
                _presenter.openBGSettingsPressed(event.getX(), event.getY());
        }
        // Every event that reaches here is reported as handled.
        return true;
    }

    private void hideSystemBars() {
        // IMMERSIVE_STICKY lets a swipe show the bars only for a short time, and the LAYOUT flags
        // lay the content out as if the bars were absent, so the clock does not shift when they
        // appear.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    /**
     * Each call cancels the pending re-hide and starts a new one. Example: calls at 0 s and at 2 s
     * hide the bars at 5 s, not at 3 s.
     */
    public void startCountDownTimer() {
        stopCountDownTimer();
        // The tick interval equals the whole duration, so onTick does nothing of use and only
        // onFinish matters.
        _countDownTimer = new CountDownTimer(FULLSCREEN_DELAY_MS, FULLSCREEN_DELAY_MS) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                hideSystemBars();
            }
        }.start();
    }

    /**
     * Does nothing when no re-hide is pending; the field is nulled so a later call does not cancel
     * twice.
     */
    public void stopCountDownTimer() {
        if (_countDownTimer != null) {
            _countDownTimer.cancel();
            _countDownTimer = null;
        }
    }

    //------------------------------------------------------------------------------------------
    // Clock
    //------------------------------------------------------------------------------------------
    @Override
    public void stopClockThread() {
        // Does nothing when no clock is running.
        if (_clockThread != null) {
            _clockThread.stopRunning();
            _clockThread = null;
        }
    }

    @Override
    public void startNewClockThread(String timeFormat, String dateFormat) {
        // The earlier thread is stopped and dropped first, so a new one never runs beside an old
        // one.
        stopClockThread();
        _clockThread = new ClockThread(this, timeFormat, dateFormat);
        _clockThread.run();
    }

    /**
     * Both texts are set in one call, so time and date change together.
     */
    public void updateClockAndDate(String time, String date) {
        _timeView.setText(time);
        _dateView.setText(date);
    }

    @Override
    public void setTimeFormat(String format) {
        // With no clock running the format is dropped here; the next startNewClockThread call
        // receives its formats as arguments instead.
        if (_clockThread != null)
            _clockThread.setTimeFormat(format);
    }

    @Override
    public void setDateFormat(String format) {
        if (_clockThread != null)
            _clockThread.setDateFormat(format);
    }

    //------------------------------------------------------------------------------------------
    // Time and date views
    //------------------------------------------------------------------------------------------
    @Override
    public void setTimeSPSize(float size) { _timeView.setSPTextSize(size); }

    @Override
    public void setTimeSnaps(boolean hSnap, boolean vSnap) { setSnaps(_timeView, hSnap, vSnap); }

    @Override
    public void setTimeCenters(float xP, float yP) { setCenters(_timeView, xP, yP); }

    @Override
    public void setTimeFont(int timeFont) { setFont(_timeView, timeFont); }

    @Override
    public void setTimeColor(int color) { _timeView.setTextColor(color); }

    @Override
    public void setTimeBGColor(int color) { _timeView.setBackgroundColor(color); }

    @Override
    public void setTimeGravity(int timeGravity) { _timeView.setGravity(timeGravity); }

    @Override
    public void setDateSPSize(float size) { _dateView.setSPTextSize(size); }

    @Override
    public void setDateSnaps(boolean hSnap, boolean vSnap) { setSnaps(_dateView, hSnap, vSnap); }

    @Override
    public void setDateCenters(float xP, float yP) { setCenters(_dateView, xP, yP); }

    @Override
    public void setDateFont(int font) { setFont(_dateView, font); }

    @Override
    public void setDateColor(int color) { _dateView.setTextColor(color); }

    @Override
    public void setDateBGColor(int color) { _dateView.setBackgroundColor(color); }

    @Override
    public void setDateGravity(int gravity) { _dateView.setGravity(gravity); }

    /**
     * INVISIBLE rather than GONE, so the hidden date view still takes part in layout.
     */
    @Override
    public void setDateVisibility(boolean visible) { _dateView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE); }

    private void setSnaps(ScalableTextView view, boolean hSnap, boolean vSnap) {
        view.setSnapHorizontally(hSnap);
        view.setSnapVertically(vSnap);
    }

    private void setCenters(ScalableTextView view, float xP, float yP) {
        view.setXCenterPercent(xP);
        view.setYCenterPercent(yP);
    }

    private void setFont(ScalableTextView view, int font) {
        // The index is a FontEnum ordinal, as timeFontChanged and dateFontChanged send it; an
        // index outside the enum throws ArrayIndexOutOfBoundsException.
        view.setTypeface(ResourcesCompat.getFont(this, FontEnum.values()[font].getFontResourceId()));
    }

    /**
     * x and y are relative to the touched view; the menu opens at that point on the screen.
     */
    public void openScalableViewMenu(ScalableTextView view, float x, float y) {
        // x and y are relative to the view, so the view's own position in its parent is added.
        // Example: a view at x 100 touched at x 20 opens the menu at x 120.
        if (view == _timeView)
            _presenter.openTimeSettingsPressed(view.getX() + x, view.getY() + y);
        else
            _presenter.openDateSettingsPressed(view.getX() + x, view.getY() + y);
    }

    /**
     * xP and yP are the view's new centre as fractions, as setCenters applies them.
     */
    public void scalableTextViewPositionChanged(ScalableTextView view, float xP, float yP) {
        if (view == _timeView)
            _presenter.timePositionChanged(xP, yP);
        else
            _presenter.datePositionChanged(xP, yP);
    }

    /**
     * sp is the new text size in sp units, as setSPTextSize applies it.
     */
    public void scalableTextViewSizeChanged(ScalableTextView view, float sp) {
        if (view == _timeView)
            _presenter.timeSizeChanged(sp);
        else
            _presenter.dateSizeChanged(sp);
    }

    //------------------------------------------------------------------------------------------
    // Background, screen effect and animation
    //------------------------------------------------------------------------------------------
    @Override
    public void setBackgroundColor(int color) {
        // The animation surface gets the colour too, so the background shows the same colour
        // behind it.
        _mainLayout.setBackgroundColor(color);
        _animationSurfaceView.setBackgroundColor(color);
    }

    @Override
    public void setAnimation(int animationIndex) {
        // The index is stored before the surface is toggled, so the recreated surface picks up the
        // new choice.
        _animationSurfaceView.setAnimation(animationIndex);
        // Hiding and showing the surface destroys and recreates it, which starts the new choice.
        _animationSurfaceView.setVisibility(View.GONE);
        _animationSurfaceView.setVisibility(View.VISIBLE);
    }

    /**
     * The effect's tile repeats over the whole screen; NONE, or an index out of range, shows
     * nothing.
     */
    @Override
    public void setScreenEffect(int effectIndex) {
        ScreenEffectEnum[] effects = ScreenEffectEnum.values();
        // Out-of-range indices fall back to NONE. Example: -1 or effects.length both give NONE,
        // which leaves the view with no background.
        ScreenEffectEnum effect = (effectIndex >= 0 && effectIndex < effects.length) ? effects[effectIndex] : ScreenEffectEnum.NONE;
        BitmapDrawable tile = null;
        if (effect != ScreenEffectEnum.NONE) {
            // mutate gives this tile its own state, so the colour filter set on it does not spread
            // to other users of the same drawable.
            tile = (BitmapDrawable) getDrawable(effect.getDrawableResourceId()).mutate();
            tile.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        }
        // Null clears the effect when it is NONE.
        _screenEffectView.setBackground(tile);
        // The new tile starts untinted, so the stored colour is applied again.
        setScreenEffectColor(_screenEffectColor);
    }

    @Override
    public void setScreenEffectColor(int color) {
        // Stored even when no effect is shown, so setScreenEffect can tint the next tile with it.
        _screenEffectColor = color;
        // SRC_IN keeps each tile pixel's alpha but replaces its colour. Example: with opaque red,
        // a pixel at half alpha becomes half-transparent red.
        if (_screenEffectView.getBackground() != null)
            _screenEffectView.getBackground().setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
    }

    /**
     * Above puts the effect right over the date text, below right under the time text; the menus
     * stay on top either way.
     */
    @Override
    public void setScreenEffectAbove(boolean above) {
        // Removed first, since a view that still has a parent cannot be added again.
        _mainLayout.removeView(_screenEffectView);
        // Indices are read after the removal, so they describe the children without the effect
        // view: date index + 1 places it just after the date view, the time index just before the
        // time view.
        int index = above ? _mainLayout.indexOfChild(_dateView) + 1 : _mainLayout.indexOfChild(_timeView);
        _mainLayout.addView(_screenEffectView, index);
    }

    //------------------------------------------------------------------------------------------
    // Menus
    //------------------------------------------------------------------------------------------
    @Override
    public void openTimeSettings(float x, float y, MainActivityContract.TimeInfo info) {
        // The open and refresh calls below pass the presenter's screen point and info straight to
        // the settings view.
        _settingsView.openTimeMenu(x, y, info);
    }

    @Override
    public void openTimeColorPicker(float x, float y, MainActivityContract.TimeInfo info) {
        _settingsView.openTimeColorPicker(x, y, info);
    }

    @Override
    public void openTimeBGColorPicker(float x, float y, MainActivityContract.TimeInfo info) {
        _settingsView.openTimeBGColorPicker(x, y, info);
    }

    @Override
    public void openTimeFormatMenu(MainActivityContract.TimeInfo info) { _settingsView.openTimeFormatMenu(info); }

    @Override
    public void openDateSettings(float x, float y, MainActivityContract.DateInfo info) {
        _settingsView.openDateMenu(x, y, info);
    }

    @Override
    public void openDateColorPicker(float x, float y, MainActivityContract.DateInfo info) {
        _settingsView.openDateColorPicker(x, y, info);
    }

    @Override
    public void openDateBGColorPicker(float x, float y, MainActivityContract.DateInfo info) {
        _settingsView.openDateBGColorPicker(x, y, info);
    }

    @Override
    public void openDateFormatMenu(MainActivityContract.DateInfo info) { _settingsView.openDateFormatMenu(info); }

    @Override
    public void openBGMenu(float x, float y, MainActivityContract.BackgroundInfo info) {
        _settingsView.openBackgroundMenu(x, y, info);
    }

    @Override
    public void openBGColorPicker(float x, float y, MainActivityContract.BackgroundInfo info) {
        _settingsView.openBGColorPicker(x, y, info);
    }

    @Override
    public void openScreenEffectColorPicker(float x, float y, MainActivityContract.BackgroundInfo info) {
        _settingsView.openScreenEffectColorPicker(x, y, info);
    }

    @Override
    public void refreshTimeStyleSpinner(int selectedIndex) { _settingsView.refreshTimeStyleSpinner(selectedIndex); }

    @Override
    public void refreshTimeColorView(int color) { _settingsView.refreshTimeColorView(color); }

    @Override
    public void refreshTimeBGColorView(int color) { _settingsView.refreshTimeBGColorView(color); }

    @Override
    public void refreshTimeGravityButtons(int timeGravityId) { _settingsView.refreshTimeGravityButtons(timeGravityId); }

    @Override
    public void refreshDateStyleSpinner(int selectedIndex) { _settingsView.refreshDateStyleSpinner(selectedIndex); }

    @Override
    public void refreshDateColorView(int color) { _settingsView.refreshDateColorView(color); }

    @Override
    public void refreshDateBGColorView(int color) { _settingsView.refreshDateBGColorView(color); }

    @Override
    public void refreshDateGravityButtons(int gravityId) { _settingsView.refreshDateGravityButtons(gravityId); }

    /**
     * Both close buttons close whichever menu is open, not only the format menu.
     */
    public void closeTimeFormatMenuPressed() { _settingsView.closeOpenedMenu(); }

    public void closeDateFormatMenuPressed() { _settingsView.closeOpenedMenu(); }

    //------------------------------------------------------------------------------------------
    // Menu input, forwarded to the presenter
    //------------------------------------------------------------------------------------------
    public void openTimeSettingsPressed(float x, float y) { _presenter.openTimeSettingsPressed(x, y); }

    public void openTimeColorPickerPressed(float x, float y) { _presenter.openTimeColorPickerPressed(x, y); }

    public void timeBGColorPickerPressed(float x, float y) { _presenter.timeBGColorPickerPressed(x, y); }

    public void openTimeFormatMenuPressed() { _presenter.openTimeFormatMenuPressed(); }

    public void timeColorChanged(int color) { _presenter.timeColorChanged(color); }

    public void timeBGColorChanged(int color) { _presenter.timeBGColorChanged(color); }

    /**
     * Enums go to the presenter as ordinals, the same indices setFont looks up again with
     * values().
     */
    public void timeFontChanged(FontEnum font) { _presenter.timeFontChanged(font.ordinal()); }

    public void timeFormatChanged(String format) { _presenter.timeFormatChanged(format); }

    public void timeHSnapChanged(boolean snap) { _presenter.timeHSnapChanged(snap); }

    public void timeVSnapChanged(boolean snap) { _presenter.timeVSnapChanged(snap); }

    /**
     * The gravity buttons send Android Gravity constants, which setTimeGravity and setDateGravity
     * pass on to the views unchanged.
     */
    public void timeGravityLeftButtonPressed() { _presenter.timeGravityChanged(Gravity.LEFT); }

    public void timeGravityCenterButtonPressed() { _presenter.timeGravityChanged(Gravity.CENTER); }

    public void timeGravityRightButtonPressed() { _presenter.timeGravityChanged(Gravity.RIGHT); }

    public void copyTimeStyleFromDatePressed() { _presenter.copyTimeStyleFromDatePressed(); }

    public void copyTimeColorFromDatePressed() { _presenter.copyTimeColorFromDatePressed(); }

    public void copyTimeBGColorFromDatePressed() { _presenter.copyTimeBGColorFromDatePressed(); }

    public void openDateSettingsPressed(float x, float y) { _presenter.openDateSettingsPressed(x, y); }

    public void openDateColorPickerPressed(float x, float y) { _presenter.openDateColorPickerPressed(x, y); }

    public void dateBGColorPickerPressed(float x, float y) { _presenter.dateBGColorPickerPressed(x, y); }

    public void openDateFormatMenuPressed() { _presenter.openDateFormatMenuPressed(); }

    public void dateColorChanged(int color) { _presenter.dateColorChanged(color); }

    public void dateBGColorChanged(int color) { _presenter.dateBGColorChanged(color); }

    public void dateFontChanged(FontEnum font) { _presenter.dateFontChanged(font.ordinal()); }

    public void dateFormatChanged(String format) { _presenter.dateFormatChanged(format); }

    public void dateHSnapChanged(boolean snap) { _presenter.dateHSnapChanged(snap); }

    public void dateVSnapChanged(boolean snap) { _presenter.dateVSnapChanged(snap); }

    public void dateGravityLeftButtonPressed() { _presenter.dateGravityChanged(Gravity.LEFT); }

    public void dateGravityCenterButtonPressed() { _presenter.dateGravityChanged(Gravity.CENTER); }

    public void dateGravityRightButtonPressed() { _presenter.dateGravityChanged(Gravity.RIGHT); }

    public void copyDateStyleFromTimePressed() { _presenter.copyDateStyleFromTimePressed(); }

    public void copyDateColorFromTimePressed() { _presenter.copyDateColorFromTimePressed(); }

    public void copyDateBGColorFromTimePressed() { _presenter.copyDateBGColorFromTimePressed(); }

    public void disableDatePressed() { _presenter.disableDatePressed(); }

    public void openBGSettingsPressed(float x, float y) { _presenter.openBGSettingsPressed(x, y); }

    public void openBGColorPickerPressed(float x, float y) { _presenter.openBGColorPickerPressed(x, y); }

    public void openScreenEffectColorPickerPressed(float x, float y) { _presenter.openScreenEffectColorPickerPressed(x, y); }

    public void backgroundColorChanged(int color) { _presenter.backgroundColorChanged(color); }

    /**
     * Sent as an ordinal, which setScreenEffect later maps back with values().
     */
    public void screenEffectChanged(ScreenEffectEnum effect) { _presenter.screenEffectChanged(effect.ordinal()); }

    public void screenEffectColorChanged(int color) { _presenter.screenEffectColorChanged(color); }

    public void screenEffectAboveChanged(boolean above) { _presenter.screenEffectAboveChanged(above); }

    /**
     * Sent as an ordinal; setAnimation passes that index on to the animation surface.
     */
    public void animationChanged(AnimationEnum animation) { _presenter.animationChanged(animation.ordinal()); }

    /**
     * The switch sends its new state to the presenter's dateSwitchPressed.
     */
    public void dateSwitchChanged(boolean enabled) { _presenter.dateSwitchPressed(enabled); }

    //------------------------------------------------------------------------------------------
    // Dialogs and billing
    //------------------------------------------------------------------------------------------
    @Override
    public void showUpdateInfoDialog() {
        // onOk does nothing beyond what InfoDialog does itself; only onCancel tells the presenter
        // to stop reminding.
        new InfoDialog(this, getString(R.string.UpdateInfoTitle), getString(R.string.UpdateInfoText), null,
                getString(R.string.DoNotRemind), getString(R.string.OK), new InfoDialog.InfoDialogListener() {
            @Override
            public void onOk() {
            }

            @Override
            public void onCancel() {
                _presenter.doNotRemindUpdateInfoPressed();
            }
        }).show();
    }

    /**
     * The purchase outcome comes back through the show*Dialog and refreshAdsRelatedViews methods
     * below.
     */
    public void removeAdsButtonPressed() { _billingManager.startAdsRemovalBilling(); }

    public void refreshAdsRelatedViews(boolean adsRemovalPurchased) {
        // The remove-ads button is shown only while the purchase is not owned.
        _settingsView.refreshRemoveAdsButtonVisibility(!adsRemovalPurchased);
    }

    public void showPurchaseCancelledDialog() { showBillingDialog(R.string.PurchaseCancelled); }

    public void showPurchasePendingDialog() { showBillingDialog(R.string.PurchasePending); }

    public void showPurchaseCompletedDialog() { showBillingDialog(R.string.PurchaseCompleted); }

    public void showCannotStartPurchaseDialog() { showBillingDialog(R.string.CannotStartPurchase); }

    private void showBillingDialog(int messageId) {
        // All billing messages share one title and an OK button, with no second button and no
        // listener.
        new InfoDialog(this, getString(R.string.RemoveAdsTitle), getString(messageId), null, null,
                getString(R.string.OK), null).show();
    }
}
