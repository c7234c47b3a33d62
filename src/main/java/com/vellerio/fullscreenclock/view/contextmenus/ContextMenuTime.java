/*
 * Settings panel for the time display, mirroring the date panel. It finds its buttons, switches
 * and gravity icons, and turns each tap into a call on _mainActivity; taps that open a colour
 * picker also pass the panel's centre point. refreshElements reads a TimeInfo and sets the font
 * spinner, both snap switches and the highlighted gravity icon. It also shows the copy-from-date
 * button only while the date is enabled. initTimeFontsSpinner stores the font list that
 * refreshFontsSpinner searches, so it must be called before any refresh.
 */
package com.vellerio.fullscreenclock.view.contextmenus;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Switch;

import com.vellerio.fullscreenclock.R;
import com.vellerio.fullscreenclock.presenter.MainActivityContract;
import com.vellerio.fullscreenclock.view.fonts.FontAdapter;
import com.vellerio.fullscreenclock.view.fonts.FontEnum;
import com.vellerio.fullscreenclock.view.fonts.SpinnerFontItem;
import com.vellerio.fullscreenclock.view.views.FSCSpinner;

import java.util.ArrayList;

public class ContextMenuTime extends ContextMenu {

    private FSCSpinner _fontsSpinner;
    /**
     * Holds the same list the spinner adapter is built from, kept so a stored font can be mapped
     * back to a spinner position; separator entries in it are skipped by the search.
     */
    private ArrayList<SpinnerFontItem> _fontsList;
    private Button _colorPickerButton,
            _bgColorPickerButton,
            _copyStyleFromDateButton,
            _timeFormatButton;
    private Switch _hSnapSwitch, _vSnapSwitch;
    private ImageView _gravityLeft, _gravityCenter, _gravityRight;

    public ContextMenuTime(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onCreate() {
        initTimeColorButton();
        initTimeBGColorButton();
        initCopyStyleFromDateButton();
        initializeSnappingSwitches();
        initTimeFormatButton();
        initTimeGravityButtons();
    }

    private void initTimeBGColorButton(){
        _bgColorPickerButton = findViewById(R.id.TimeBGColorPickerButton);
        // Passes the panel's centre in its parent's coordinates: with getY() at 50 and a height of
        // 600, y is 50 + 600/2 = 350, and x is worked out the same way.
        _bgColorPickerButton.setOnClickListener(v -> _mainActivity.timeBGColorPickerPressed(getX() + getWidth()/2f, getY() + getHeight()/2f));
    }

    private void initTimeGravityButtons(){
        _gravityLeft = findViewById(R.id.TimeGravityLeft);
        _gravityCenter = findViewById(R.id.TimeGravityCenter);
        _gravityRight = findViewById(R.id.TimeGravityRight);

        // A tap only reports the choice; the icon backgrounds change only when
        // refreshGravityButtons is called with the new gravity.
        _gravityLeft.setOnClickListener(v -> _mainActivity.timeGravityLeftButtonPressed());
        _gravityCenter.setOnClickListener(v -> _mainActivity.timeGravityCenterButtonPressed());
        _gravityRight.setOnClickListener(v -> _mainActivity.timeGravityRightButtonPressed());
    }

    private void initTimeFormatButton(){
        _timeFormatButton = findViewById(R.id.SelectTimeFormat);
        _timeFormatButton.setOnClickListener(v -> _mainActivity.openTimeFormatMenuPressed());
    }

    private void initCopyStyleFromDateButton(){
        _copyStyleFromDateButton = findViewById(R.id.CopyStyleFromDate);
        _copyStyleFromDateButton.setOnClickListener(v -> _mainActivity.copyTimeStyleFromDatePressed());
    }

    private void initializeSnappingSwitches(){
        _hSnapSwitch = findViewById(R.id.TimeHSnapping);
        _vSnapSwitch = findViewById(R.id.TimeVSnapping);

        // setChecked in refreshSnapSwitches also fires these listeners whenever the value changes,
        // so a refresh reports the new state back to _mainActivity.
        _hSnapSwitch.setOnCheckedChangeListener((buttonView, isChecked) ->
                _mainActivity.timeHSnapChanged(isChecked));
        _vSnapSwitch.setOnCheckedChangeListener((buttonView, isChecked) ->
                _mainActivity.timeVSnapChanged(isChecked));
    }

    private void initTimeColorButton(){
        _colorPickerButton = findViewById(R.id.ColorPickerButton);
        _colorPickerButton.setOnClickListener(v -> _mainActivity.openTimeColorPickerPressed(getX() + getWidth()/2f, getY() + getHeight()/2f));
    }

    public void initTimeFontsSpinner(ArrayList<SpinnerFontItem> fonts){
        _fontsList = fonts;
        // The adapter is built from the list stored above, and refreshFontsSpinner relies on that
        // list's indices matching the spinner's positions.
        FontAdapter fontAdapter = new FontAdapter(_mainActivity, _fontsList);

        _fontsSpinner = findViewById(R.id.FSCSpinnerTime);
        // Choosing an item forwards its FontEnum to _mainActivity; the cast expects every item the
        // spinner reports to be a SpinnerFontItem.
        _fontsSpinner.initialize(fontAdapter, item -> _mainActivity.timeFontChanged(((SpinnerFontItem)item).getFontEnum()), this);
    }

    public void refreshFontsSpinner(int spinnerSelected) {
        // spinnerSelected is a FontEnum ordinal, not a spinner position; a value outside 0 to
        // values().length - 1 throws ArrayIndexOutOfBoundsException.
        FontEnum selectedFontEnum = FontEnum.values()[spinnerSelected];

        // The loop skips separators and stops at the first font whose enum matches. Example: in
        // [A, separator, B], if A has the stored ordinal, i = 0 matches at once; if no item
        // matches, the default position 0 is selected.
        int selectedItem = 0;
        boolean found = false;
        // find it from the list - adapting to a possible order change of enum list
        for (int i = 0; i < _fontsList.size() && !found; i++) {
            SpinnerFontItem currentItem = _fontsList.get(i);
            if (!currentItem.isSeparator() && (currentItem.getFontEnum() == selectedFontEnum)) {
                found = true;
                selectedItem = i;
            }
        }
        _fontsSpinner.setSelection(selectedItem);
    }

    public void refreshElements(MainActivityContract.TimeInfo currentTimeInfo) {
        refreshFontsSpinner(currentTimeInfo.timeFont);
        refreshSnapSwitches(currentTimeInfo);
        refreshCopyStyleFromDateButton(currentTimeInfo.dateEnabled);
        refreshGravityButtons(currentTimeInfo.timeGravity);
    }

    public void refreshGravityButtons(int gravity){
        // All three icons are reset first so only the matching one keeps the enabled background.
        // Only Gravity.LEFT, CENTER and RIGHT match exactly; any other value, such as Gravity.END
        // or CENTER_VERTICAL, leaves all three plain.
        _gravityLeft.setBackground(getContext().getDrawable(R.drawable.button_bg));
        _gravityCenter.setBackground(getContext().getDrawable(R.drawable.button_bg));
        _gravityRight.setBackground(getContext().getDrawable(R.drawable.button_bg));

        switch (gravity) {
            case Gravity.LEFT:
                _gravityLeft.setBackground(getContext().getDrawable(R.drawable.button_bg_enabled));
                break;
            case Gravity.CENTER:
                _gravityCenter.setBackground(getContext().getDrawable(R.drawable.button_bg_enabled));
                break;
            case Gravity.RIGHT:
                _gravityRight.setBackground(getContext().getDrawable(R.drawable.button_bg_enabled));
                break;
        }
    }

    private void refreshCopyStyleFromDateButton(boolean dateEnabled){
        // GONE also removes the button from the layout, so the other buttons close the gap while
        // the date is disabled.
        _copyStyleFromDateButton.setVisibility(dateEnabled ? VISIBLE : GONE);
    }

    private void refreshSnapSwitches(MainActivityContract.TimeInfo currentTimeInfo) {
        _hSnapSwitch.setChecked(currentTimeInfo.timeSnapHorizontally);
        _vSnapSwitch.setChecked(currentTimeInfo.timeSnapVertically);
    }

}
