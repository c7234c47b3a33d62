/*
 * Settings panel for the date display. It finds its buttons, switches and gravity icons in the
 * inflated layout and turns each tap into a call on _mainActivity; taps that open a colour picker
 * also pass the panel's centre point. State flows the other way through refreshElements, which
 * reads a DateInfo and sets the font spinner, both snap switches and the highlighted gravity icon.
 * The font spinner is wired separately by initDateFontsSpinner, which stores the list that
 * refreshFontsSpinner later searches. That call therefore has to come before any refresh.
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

public class ContextMenuDate extends ContextMenu {

    private FSCSpinner _fontsSpinner;
    /**
     * Holds the same list the spinner adapter is built from, so a stored font can be mapped back
     * to a spinner position; it may contain separator entries, which the search in
     * refreshFontsSpinner skips.
     */
    private ArrayList<SpinnerFontItem> _fontsList;
    private Switch _hSnapSwitch, _vSnapSwitch;
    private Button _colorPickerButton,
                    _bgColorPickerButton,
                    _disableDateButton,
                    _dateFormatButton,
                    _copyStyleFromTimeButton;
    private ImageView _gravityLeft, _gravityCenter, _gravityRight;

    public ContextMenuDate(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onCreate() {
        initDateColorButton();
        initDateBGColorButton();
        initCopyStyleFromTimeButton();
        initializeSnappingSwitches();
        initDateFormatButton();
        initDisableDateButton();
        initDateGravityButtons();
    }

    private void initDateBGColorButton(){
        _bgColorPickerButton = findViewById(R.id.DateBGColorPickerButton);
        // The point passed is the panel's centre in its parent's coordinates: with getX() at 100
        // and a width of 400, x is 100 + 400/2 = 300, and y is worked out the same way.
        _bgColorPickerButton.setOnClickListener(v -> _mainActivity.dateBGColorPickerPressed(getX() + getWidth()/2f, getY() + getHeight()/2f));
    }

    private void initDateGravityButtons(){
        _gravityLeft = findViewById(R.id.DateGravityLeft);
        _gravityCenter = findViewById(R.id.DateGravityCenter);
        _gravityRight = findViewById(R.id.DateGravityRight);

        // A tap only reports the choice; the icon backgrounds change only when
        // refreshGravityButtons is called with the new gravity.
        _gravityLeft.setOnClickListener(v -> _mainActivity.dateGravityLeftButtonPressed());
        _gravityCenter.setOnClickListener(v -> _mainActivity.dateGravityCenterButtonPressed());
        _gravityRight.setOnClickListener(v -> _mainActivity.dateGravityRightButtonPressed());
    }

    private void initDisableDateButton(){
        _disableDateButton = findViewById(R.id.DisableDateButton);
        _disableDateButton.setOnClickListener(v -> _mainActivity.disableDatePressed());
    }

    private void initDateFormatButton(){
        _dateFormatButton = findViewById(R.id.SelectDateFormat);
        _dateFormatButton.setOnClickListener(v -> _mainActivity.openDateFormatMenuPressed());
    }

    private void initCopyStyleFromTimeButton(){
        _copyStyleFromTimeButton = findViewById(R.id.CopyStyleFromTime);
        _copyStyleFromTimeButton.setOnClickListener(v -> _mainActivity.copyDateStyleFromTimePressed());
    }

    private void initializeSnappingSwitches(){
        _hSnapSwitch = findViewById(R.id.DateHSnapping);
        _vSnapSwitch = findViewById(R.id.DateVSnapping);

        // setChecked in refreshSnapSwitches also fires these listeners whenever the value changes,
        // so a refresh reports the new state back to _mainActivity.
        _hSnapSwitch.setOnCheckedChangeListener((buttonView, isChecked) ->
                _mainActivity.dateHSnapChanged(isChecked));
        _vSnapSwitch.setOnCheckedChangeListener((buttonView, isChecked) ->
                _mainActivity.dateVSnapChanged(isChecked));
    }

    private void initDateColorButton(){
        _colorPickerButton = findViewById(R.id.ColorPickerButton);
        _colorPickerButton.setOnClickListener(v -> _mainActivity.openDateColorPickerPressed(getX() + getWidth()/2f, getY() + getHeight()/2f));
    }

    public void initDateFontsSpinner(ArrayList<SpinnerFontItem> fonts){
        _fontsList = fonts;
        // The adapter is built from the list stored above, and refreshFontsSpinner relies on that
        // list's indices matching the spinner's positions.
        FontAdapter fontAdapter = new FontAdapter(_mainActivity, _fontsList);

        _fontsSpinner = findViewById(R.id.FSCSpinnerDate);
        // Choosing an item forwards its FontEnum to _mainActivity; the cast expects every item the
        // spinner reports to be a SpinnerFontItem.
        _fontsSpinner.initialize(fontAdapter, item -> _mainActivity.dateFontChanged(((SpinnerFontItem)item).getFontEnum()), this);
    }

    public void refreshFontsSpinner(int spinnerSelected) {
        // spinnerSelected is a FontEnum ordinal, not a spinner position; a value outside 0 to
        // values().length - 1 throws ArrayIndexOutOfBoundsException.
        FontEnum selectedFontEnum = FontEnum.values()[spinnerSelected];

        // The search skips separators and stops at the first match. Example: for [separator, A, B]
        // where B has the stored ordinal, i = 2 matches and position 2 is selected; if nothing
        // matches, position 0 stays selected.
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

    public void refreshElements(MainActivityContract.DateInfo currentDateInfo) {
        refreshFontsSpinner(currentDateInfo.dateFont);
        refreshSnapSwitches(currentDateInfo);
        refreshGravityButtons(currentDateInfo.dateGravity);
    }

    public void refreshGravityButtons(int gravity){
        // All three icons are reset first so only the matching one keeps the enabled background.
        // Only Gravity.LEFT, CENTER and RIGHT match exactly; any other value, such as
        // Gravity.START or CENTER_HORIZONTAL, leaves all three plain.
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

    private void refreshSnapSwitches(MainActivityContract.DateInfo currentDateInfo) {
        _hSnapSwitch.setChecked(currentDateInfo.dateSnapHorizontally);
        _vSnapSwitch.setChecked(currentDateInfo.dateSnapVertically);
    }

}
