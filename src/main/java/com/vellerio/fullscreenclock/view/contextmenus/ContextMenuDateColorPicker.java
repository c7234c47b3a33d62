/*
 * Colour picker panel for the date text colour. Each colour the picker reports goes to
 * _mainActivity.dateColorChanged, and refreshElements loads DateInfo.dateColor into the picker.
 * One button returns to the date settings, passing this panel's centre point. The other asks
 * _mainActivity to copy the time's text colour.
 */
package com.vellerio.fullscreenclock.view.contextmenus;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.vellerio.fullscreenclock.R;
import com.vellerio.fullscreenclock.presenter.MainActivityContract;
import com.vellerio.fullscreenclock.view.views.colorpicker.ColorPickerView;

public class ContextMenuDateColorPicker extends ContextMenu {

    private Button _backToDateSettings, _copyColorFromTime;
    private ColorPickerView _colorPicker;

    public ContextMenuDateColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onCreate() {
        initColorPicker();
        initBackButton();
        initCopyColorFromTimeButton();
    }

    private void initCopyColorFromTimeButton(){
        _copyColorFromTime = findViewById(R.id.CopyColorFromTime);
        _copyColorFromTime.setOnClickListener(v -> _mainActivity.copyDateColorFromTimePressed());
    }

    private void initBackButton(){
        _backToDateSettings = findViewById(R.id.BackToDateSettings);
        // The point passed is this panel's centre, getX() + getWidth()/2 and likewise for y, in
        // its parent's coordinates.
        _backToDateSettings.setOnClickListener(v -> _mainActivity.openDateSettingsPressed(getX() + getWidth()/2f, getY() + getHeight()/2f));
    }

    private void initColorPicker(){
        _colorPicker = findViewById(R.id.ColorPickerView);
        _colorPicker.initialize();
        _colorPicker.addColorPickerListener(newColor -> _mainActivity.dateColorChanged(newColor));
    }

    public void refreshElements(MainActivityContract.DateInfo currentDateInfo){
        refreshColorView(currentDateInfo.dateColor);
    }

    public void refreshColorView(int color){
        _colorPicker.refreshElements(color, true);
    }
}
