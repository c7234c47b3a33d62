/*
 * Colour picker panel for the time background. Each colour the picker reports goes to
 * _mainActivity.timeBGColorChanged, and refreshElements loads TimeInfo.timeBGColor into the
 * picker. One button returns to the time settings, passing this panel's centre point. The other
 * asks _mainActivity to copy the date's background colour and is shown only while the date is
 * enabled.
 */
package com.vellerio.fullscreenclock.view.contextmenus;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.vellerio.fullscreenclock.R;
import com.vellerio.fullscreenclock.presenter.MainActivityContract;
import com.vellerio.fullscreenclock.view.views.colorpicker.ColorPickerView;

public class ContextMenuTimeBGColorPicker extends ContextMenu {

    private Button _backToTimeSettings, _copyBGColorFromDate;
    private ColorPickerView _colorPicker;

    public ContextMenuTimeBGColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onCreate() {
        initColorPicker();
        initBackButton();
        initCopyBGColorFromDateButton();
    }

    private void initCopyBGColorFromDateButton(){
        _copyBGColorFromDate = findViewById(R.id.CopyBGColorFromDate);
        _copyBGColorFromDate.setOnClickListener(v -> _mainActivity.copyTimeBGColorFromDatePressed());
    }

    private void initBackButton(){
        _backToTimeSettings = findViewById(R.id.BackToTimeSettings);
        // The point passed is this panel's centre, getX() + getWidth()/2 and likewise for y, in
        // its parent's coordinates.
        _backToTimeSettings.setOnClickListener(v -> _mainActivity.openTimeSettingsPressed(getX() + getWidth()/2f, getY() + getHeight()/2f));
    }

    private void initColorPicker(){
        _colorPicker = findViewById(R.id.ColorPickerView);
        _colorPicker.initialize();
        _colorPicker.addColorPickerListener(newColor -> _mainActivity.timeBGColorChanged(newColor));
    }

    public void refreshElements(MainActivityContract.TimeInfo currentTimeInfo){
        // Visibility is recomputed on every refresh, so the copy button returns once dateEnabled
        // is true again; GONE also removes it from the layout.
        refreshColorView(currentTimeInfo.timeBGColor);
        //check if the date is enabled so we can show/hide the copy ability
        _copyBGColorFromDate.setVisibility(currentTimeInfo.dateEnabled ? VISIBLE : GONE);
    }

    public void refreshColorView(int color){
        _colorPicker.refreshElements(color, true);
    }
}
