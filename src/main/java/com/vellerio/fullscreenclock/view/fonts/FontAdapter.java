/*
 * Feeds SpinnerFontItem rows to a spinner. getView draws the closed spinner's item and
 * getDropDownView draws each row of the open list; both inflate fsc_spinner_item and show the item
 * text in that item's own typeface. Only the drop-down path gives separator items their own
 * background, black text and clickable state.
 */
package com.vellerio.fullscreenclock.view.fonts;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.vellerio.fullscreenclock.R;

import java.util.ArrayList;

/*
    This class is used as the adapter between the font picker and the information about the font(s)
 */
public class FontAdapter extends ArrayAdapter<SpinnerFontItem>
{
    public FontAdapter(Context context, ArrayList<SpinnerFontItem> fontItemList)
    {
        // Passes 0 as the layout resource because both overrides inflate fsc_spinner_item
        // themselves.
        super(context, 0, fontItemList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // During normal display
        View v = LayoutInflater.from(getContext()).inflate(R.layout.fsc_spinner_item, parent, false);

        TextView tv = v.findViewById(R.id.FSCSpinnerItem);

        SpinnerFontItem item = getItem(position);

        // getItem returns null if the list holds a null entry, and such a row is left as the
        // layout's default text.
        if(item != null)
        {
            tv.setText(item.getText());
            tv.setTypeface(item.getTypeface());
        }

        return v;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent)
    {
        // During drop-down display
        View v = LayoutInflater.from(getContext()).inflate(R.layout.fsc_spinner_item, parent, false);

        TextView tv = v.findViewById(R.id.FSCSpinnerItem);

        SpinnerFontItem item = getItem(position);

        if(item != null)
        {
            // A clickable row view takes its own touches, so tapping a separator is not delivered
            // to the list's item-click handling. The background and black text set it apart from
            // font rows.
            if(item.isSeparator())
            {
                tv.setBackground(getContext().getDrawable(R.drawable.font_separator_bg));
                tv.setClickable(true);
                tv.setTextColor(Color.BLACK);
            }

            // Separators still get their text and typeface, so a separator's label is drawn in
            // whatever typeface its item carries.
            tv.setText(item.getText());
            tv.setTypeface(item.getTypeface());
        }

        return v;
    }
}
