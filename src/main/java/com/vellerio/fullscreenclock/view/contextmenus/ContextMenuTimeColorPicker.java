/*
 * Drives the time-colour submenu. onCreate finds the colour picker and two buttons and wires each
 * to a call on the inherited _mainActivity: picked colours, a request to copy the date colour, and
 * a return to the time settings. refreshElements and refreshColorView push presenter state back
 * into the picker. Both refresh methods use fields that are only assigned in onCreate, so onCreate
 * must run first or they throw NullPointerException.
 */
package com.vellerio.fullscreenclock.view.contextmenus;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.vellerio.fullscreenclock.R;
import com.vellerio.fullscreenclock.presenter.MainActivityContract;
import com.vellerio.fullscreenclock.view.views.colorpicker.ColorPickerView;

/*
    This class manages the layout to play with Time color.
 */
public class ContextMenuTimeColorPicker extends ContextMenu
{
    private ColorPickerView _colorPicker;
    private Button _copyColorFromDate, _backToTimeSettings;


    /****************************************************************************
     * <CONSTRUCTOR>
     ****************************************************************************/
    public ContextMenuTimeColorPicker(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }


    /****************************************************************************
     * <GENERIC SETUP>
     ****************************************************************************/
    @Override
    protected void onCreate()
    {
        initColorPicker();
        initBackButton();
        initCopyColorFromDateButton();
    }


    /****************************************************************************
     * <SETUP ELEMENTS>
     ****************************************************************************/
    private void initCopyColorFromDateButton()
    {
        _copyColorFromDate = findViewById(R.id.CopyColorFromDate);
        _copyColorFromDate.setOnClickListener((v) ->
                _mainActivity.copyTimeColorFromDatePressed());
    }

    private void initBackButton()
    {
        _backToTimeSettings = findViewById(R.id.BackToTimeSettings);
        // Passes the centre of this menu in parent coordinates, for example getX() 100 and
        // getWidth() 400 give 100 + 200 = 300.
        _backToTimeSettings.setOnClickListener((v) ->
                _mainActivity.openTimeSettingsPressed(getX() + getWidth() / 2f, getY() + getHeight() / 2f));
    }

    private void initColorPicker()
    {
        _colorPicker = findViewById(R.id.ColorPickerView);
        // initialize() runs before the listener is attached, so no listener is registered while it
        // runs.
        _colorPicker.initialize();
        // Each colour the picker reports goes straight to the presenter with no filtering here.
        _colorPicker.addColorPickerListener((color) ->
                _mainActivity.timeColorChanged(color));
    }


    /****************************************************************************
     * <UPDATE ELEMENTS>
     ****************************************************************************/
    public void refreshElements(MainActivityContract.TimeInfo info)
    {
        // The picker gets the stored time colour. The copy button is shown only when the date is
        // enabled, and GONE also frees its layout space.
        _colorPicker.refreshElements(info.timeColor, true);
        // Copy color button is visible only when Date is enabled
        _copyColorFromDate.setVisibility(info.dateEnabled ? View.VISIBLE : View.GONE);
    }

    /**
     * Updates only the picker and leaves the copy button's visibility as the last refreshElements
     * call set it.
     */
    public void refreshColorView(int color)
    {
        _colorPicker.refreshElements(color, true);
    }
}
