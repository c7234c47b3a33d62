/*
 * Backs a drop-down list of SpinnerAnimationItem entries by inflating the fsc_spinner_item row and
 * showing each item's animation name. The collapsed view and the drop-down rows use the same
 * layout, and only drop-down rows give separator items their own background and black text.
 */
package com.vellerio.fullscreenclock.view.views.animations;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.vellerio.fullscreenclock.R;

import java.util.ArrayList;

public class AnimationAdapter extends ArrayAdapter<SpinnerAnimationItem> {
    public AnimationAdapter(Context context, ArrayList<SpinnerAnimationItem> animations) {
        // The resource id is 0 because both view methods inflate their own layout and never use
        // the one ArrayAdapter would inflate.
        super(context, 0, animations);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.fsc_spinner_item, parent, false);

        TextView textView = v.findViewById(R.id.FSCSpinnerItem);
        SpinnerAnimationItem item = getItem(position);
        if (item != null) {
            textView.setText(item.getAnimationName());
        }

        return v;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Inflating a fresh row here means separator styling can never carry over into a normal
        // item's row.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.fsc_spinner_item, parent, false);

        TextView textView = v.findViewById(R.id.FSCSpinnerItem);
        SpinnerAnimationItem item = getItem(position);
        if (item != null) {
            if (item.isSeparator()) {
                textView.setBackground(getContext().getDrawable(R.drawable.font_separator_bg));
                // A clickable view handles its own touch events, so taps on a separator are taken
                // by the text view rather than the drop-down row.
                textView.setClickable(true);
                textView.setTextColor(Color.BLACK);
            }
            textView.setText(item.getAnimationName());
        }

        return v;
    }
}
