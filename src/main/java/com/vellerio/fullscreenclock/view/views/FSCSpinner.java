/*
 * A compound view that pairs a Spinner with previous and next arrows. initialize must run first,
 * because every child field stays null until the layout is inflated. A choice made through the
 * drop-down or the arrows reaches the spinner's selection listener. The listener passes
 * non-separator items to the FSCSpinnerListener while the parent menu is visible, and sends
 * separators back to the last valid position. The arrows skip over one separator and hide at the
 * ends of the list.
 */
package com.vellerio.fullscreenclock.view.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import androidx.annotation.NonNull;

import com.vellerio.fullscreenclock.R;
import com.vellerio.fullscreenclock.view.contextmenus.ContextMenu;

public class FSCSpinner extends LinearLayout {

    public interface FSCSpinnerListener {
        void onItemSelected(SpinnerItem item);
    }

    private Spinner _spinner;
    private ImageView _previousArrow, _nextArrow;
    private FSCSpinnerListener _listener;
    private ContextMenu _parent;
    /**
     * The last position set through setSelection or reported to the listener; a selected separator
     * falls back to it.
     */
    private int _lastPosition = 0;

    public FSCSpinner(Context context, AttributeSet attr) {
        super(context, attr);
    }

    // inflates the layout and sets up the adapter, listener and parent menu
    public void initialize(@NonNull SpinnerAdapter adapter, @NonNull FSCSpinnerListener listener,
                           @NonNull ContextMenu parent) {
        // The layout must be inflated before initSpinner and initArrows, since both look up child
        // views by id.
        inflate(getContext(), R.layout.fsc_spinner, this);
        initSpinner(adapter);
        initArrows();

        _listener = listener;
        _parent = parent;
    }

    private void initSpinner(SpinnerAdapter adapter) {
        _spinner = findViewById(R.id.Spinner);
        _spinner.setAdapter(adapter);

        _spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // While the parent menu is hidden, selection events are dropped completely: the
                // listener is not called and the arrows are not refreshed.
                if (_parent.isVisible()) {
                    if (_listener != null) {
                        SpinnerItem item = (SpinnerItem) _spinner.getSelectedItem();

                        // if it's a separator don't call the listener and go back to _lastPosition
                        if (!item.isSeparator()) {
                            _listener.onItemSelected(item);
                            _lastPosition = _spinner.getSelectedItemPosition();
                        }
                        else
                            setSelection(_lastPosition);
                    }
                    refreshArrows();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void initArrows() {
        _previousArrow = findViewById(R.id.PreviousArrow);
        _nextArrow = findViewById(R.id.NextArrow);

        _previousArrow.setOnClickListener(v -> {
            // The previous arrow steps back one item, or two if that item is a separator; from 3
            // with a separator at 2 it lands on 1. If the separator is at 0, the target is -1, and
            // setSelection ignores it.
            int pos = _spinner.getSelectedItemPosition() - 1;

            if (pos >= 0) {
                boolean isSeparator = ((SpinnerItem) _spinner.getItemAtPosition(pos)).isSeparator();
                setSelection(isSeparator ? pos - 1 : pos);
                refreshArrows();
            }
        });

        _nextArrow.setOnClickListener(v -> {
            int pos = _spinner.getSelectedItemPosition() + 1;

            if (pos < _spinner.getAdapter().getCount()) {
                boolean isSeparator = ((SpinnerItem) _spinner.getItemAtPosition(pos)).isSeparator();
                // Mirrors the previous arrow: a separator in the last slot gives a target equal to
                // the count, which setSelection ignores.
                setSelection(isSeparator ? pos + 1 : pos);
                refreshArrows();
            }
        });
    }

    private void refreshArrows() {
        SpinnerItem spinnerItem = (SpinnerItem) _spinner.getItemAtPosition(0);

        // Nothing selectable lies before position 1 when item 0 is a separator, so the previous
        // arrow is hidden there as well as at 0.
        if (_spinner.getSelectedItemPosition() == 0
                || (_spinner.getSelectedItemPosition() == 1 && spinnerItem.isSeparator())) {
            _previousArrow.setVisibility(INVISIBLE);
            _nextArrow.setVisibility(VISIBLE);
        } else if (_spinner.getSelectedItemPosition() == _spinner.getAdapter().getCount() - 1) {
            _previousArrow.setVisibility(VISIBLE);
            _nextArrow.setVisibility(INVISIBLE);
        } else {
            _previousArrow.setVisibility(VISIBLE);
            _nextArrow.setVisibility(VISIBLE);
        }
    }

    public void setSelection(int position) {
        // Out-of-range positions leave the selection and _lastPosition unchanged, but the arrows
        // are still refreshed.
        if (position >= 0 && position < _spinner.getAdapter().getCount()) {
            _spinner.setSelection(position);
            _lastPosition = position;
        }
        refreshArrows();
    }

    /**
     * Items start as non-separators; setIsSeparator marks a header row, which the adapter styles
     * differently and FSCSpinner never reports to its listener.
     */
    public static class SpinnerItem
    {
        private String _text;
        private boolean _isSeparator;

        public SpinnerItem(String text) {
            _text = text;
            _isSeparator = false;
        }

        public String getText() {
            return _text;
        }

        public boolean isSeparator() {
            return _isSeparator;
        }

        public void setIsSeparator(boolean isSeparator) {
            _isSeparator = isSeparator;
        }
    }
}
