/*
 * Supplies the rows for a spinner of screen effects, showing each SpinnerScreenEffectItem's name.
 * The closed spinner and its drop-down list both inflate the same item layout. In the drop-down,
 * rows for separator items also get a separator background and black text, so they stand apart
 * from the selectable effects.
 */
package com.vellerio.fullscreenclock.view.screen_effects;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vellerio.fullscreenclock.R;

import java.util.ArrayList;

public class ScreenEffectAdapter extends ArrayAdapter<SpinnerScreenEffectItem> {

    public ScreenEffectAdapter(@NonNull Context context, @NonNull ArrayList<SpinnerScreenEffectItem> values) {
        // Passing 0 as the layout resource does no harm here, because both view methods inflate
        // fsc_spinner_item themselves instead of using ArrayAdapter's default row.
        super(context, 0, values);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // convertView is ignored, so a new row is inflated on every call.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fsc_spinner_item, parent, false);
        TextView textView = view.findViewById(R.id.FSCSpinnerItem);
        SpinnerScreenEffectItem item = getItem(position);

        if (item != null) {
            textView.setText(item.getName());
        }

        return view;
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fsc_spinner_item, parent, false);
        TextView textView = view.findViewById(R.id.FSCSpinnerItem);
        SpinnerScreenEffectItem item = getItem(position);

        if (item != null) {
            if (item.isSeparator()) {
                textView.setBackground(getContext().getDrawable(R.drawable.font_separator_bg));
                // A clickable TextView takes its own taps, so a tap on a separator row does not
                // reach the drop-down list as an item click.
                textView.setClickable(true);
                textView.setTextColor(Color.BLACK);
            }
            textView.setText(item.getName());
        }

        return view;
    }
}
