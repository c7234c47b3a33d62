/*
 * Menu holding a color picker for the background. Each picked color goes straight to the activity,
 * and the back button hides this menu and reopens the background settings at this menu's center.
 */
package com.vellerio.fullscreenclock.view.contextmenus;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.vellerio.fullscreenclock.R;
import com.vellerio.fullscreenclock.presenter.MainActivityContract;
import com.vellerio.fullscreenclock.view.views.colorpicker.ColorPickerView;

public class ContextMenuBGColorPicker extends ContextMenu
{
    private ColorPickerView _colorPicker;
    private Button _backToBGSettings;

    public ContextMenuBGColorPicker(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected void onCreate()
    {
        // Both lookups need their ids in the inflated layout; otherwise findViewById returns null
        // and the setup call that follows throws.
        initColorPicker();
        initBackButton();
    }

    private void initBackButton()
    {
        _backToBGSettings = findViewById(R.id.BackToBGSettings);
        _backToBGSettings.setOnClickListener(v -> {
            setVisibility(INVISIBLE);
            // The position is the menu's center in parent coordinates. A menu at x 100 with width
            // 400 passes 300.
            _mainActivity.openBGSettingsPressed(getX() + getWidth()/2f,
                                                getY() + getHeight()/2f);
        });
    }

    private void initColorPicker()
    {
        _colorPicker = findViewById(R.id.ColorPickerView);
        _colorPicker.initialize();
        _colorPicker.addColorPickerListener(color -> _mainActivity.backgroundColorChanged(color));
    }

    public void refreshElements(MainActivityContract.BackgroundInfo backgroundInfo)
    {
        // Only the background color from the stored settings is used by this menu.
        _colorPicker.refreshElements(backgroundInfo.backgroundColor, false);
    }

}
