/*
 * Colour picker panel for the screen effect colour. Picker changes go to
 * _mainActivity.screenEffectColorChanged, and refreshElements loads
 * BackgroundInfo.screenEffectColor into the picker. Its single button returns to the background
 * settings.
 */
package com.vellerio.fullscreenclock.view.contextmenus;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.vellerio.fullscreenclock.R;
import com.vellerio.fullscreenclock.presenter.MainActivityContract;
import com.vellerio.fullscreenclock.view.views.colorpicker.ColorPickerView;

public class ContextMenuScreenEffectColorPicker extends ContextMenu {

    private Button _backToBGSettings;
    private ColorPickerView _colorPicker;

    public ContextMenuScreenEffectColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onCreate() {
        initColorPicker();
        initBackButton();
    }

    private void initBackButton(){
        _backToBGSettings = findViewById(R.id.BackToBGSettings);
        _backToBGSettings.setOnClickListener(v -> {
                // This back button hides the panel itself before asking _mainActivity to open the
                // background settings. The centre point is still taken from getX, getY and the
                // size afterward; INVISIBLE, unlike GONE, keeps the view's layout.
                setVisibility(INVISIBLE);
            _mainActivity.openBGSettingsPressed(getX() + getWidth()/2f, getY() + getHeight()/2f);

        });
    }

    private void initColorPicker(){
        _colorPicker = findViewById(R.id.ColorPickerView);
        _colorPicker.initialize();
        _colorPicker.addColorPickerListener(newColor -> _mainActivity.screenEffectColorChanged(newColor));
    }

    public void refreshElements(MainActivityContract.BackgroundInfo currentBackgroundInfo){
        _colorPicker.refreshElements(currentBackgroundInfo.screenEffectColor, true);
    }
}
