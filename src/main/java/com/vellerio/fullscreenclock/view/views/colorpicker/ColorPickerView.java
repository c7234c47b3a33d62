package com.vellerio.fullscreenclock.view.views.colorpicker;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.vellerio.fullscreenclock.R;

import java.util.ArrayList;

/**
 * A swatch and one 0-255 SeekBar per channel (alpha, red, green, blue). Every listener hears each
 * colour the user picks, at once. initialize must be called before anything else, since the child
 * views only exist after it.
 */
public class ColorPickerView extends LinearLayout {

    public interface ColorPickerListener {
        void onColorPicked(int color);
    }

    private final ArrayList<ColorPickerListener> _listeners = new ArrayList<>();
    private View _swatch;
    private SeekBar _alpha, _red, _green, _blue;
    private boolean _withAlpha = true;
    // Set while refreshElements moves the bars, so a refresh is not reported as a pick.
    private boolean _refreshing = false;

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initialize() {
        inflate(getContext(), R.layout.color_picker, this);
        _swatch = findViewById(R.id.ColorSwatch);
        _alpha = findViewById(R.id.AlphaSeekBar);
        _red = findViewById(R.id.RedSeekBar);
        _green = findViewById(R.id.GreenSeekBar);
        _blue = findViewById(R.id.BlueSeekBar);

        SeekBar.OnSeekBarChangeListener listener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (_refreshing)
                    return;
                int color = getColor();
                _swatch.setBackgroundColor(color);
                for (ColorPickerListener colorPickerListener : _listeners) {
                    colorPickerListener.onColorPicked(color);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        _alpha.setOnSeekBarChangeListener(listener);
        _red.setOnSeekBarChangeListener(listener);
        _green.setOnSeekBarChangeListener(listener);
        _blue.setOnSeekBarChangeListener(listener);
    }

    public void addColorPickerListener(ColorPickerListener listener) {
        _listeners.add(listener);
    }

    /**
     * Shows the colour without calling the listeners. Without alpha the alpha bar is hidden and
     * picked colours are opaque.
     */
    public void refreshElements(int color, boolean withAlpha) {
        _refreshing = true;
        _withAlpha = withAlpha;
        _alpha.setVisibility(withAlpha ? VISIBLE : GONE);
        _alpha.setProgress(Color.alpha(color));
        _red.setProgress(Color.red(color));
        _green.setProgress(Color.green(color));
        _blue.setProgress(Color.blue(color));
        _swatch.setBackgroundColor(getColor());
        _refreshing = false;
    }

    private int getColor() {
        int alpha = _withAlpha ? _alpha.getProgress() : 255;
        return Color.argb(alpha, _red.getProgress(), _green.getProgress(), _blue.getProgress());
    }
}
