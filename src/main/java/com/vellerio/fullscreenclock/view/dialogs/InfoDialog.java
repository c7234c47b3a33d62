package com.vellerio.fullscreenclock.view.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellerio.fullscreenclock.R;

/*
    This dialog serves as an information dialog.
 */
public class InfoDialog extends AlertDialog
{
    /**
     * Each callback runs just before the dialog dismisses itself; a null listener is allowed and
     * skipped.
     */
    public interface InfoDialogListener
    {
        void onOk();
        void onCancel();
    }

    private final String _title, _info;
    private final Drawable _icon;
    private final String _cancelBtnText, _okBtnText;

    private final InfoDialogListener _listener;

    /****************************************************************************
     * <CONSTRUCTOR>
     *
     * If a parameter is null, then it's GONE
     * If title is null           -> Title         is GONE
     * If info is null            -> Info          is GONE
     * If icon is null            -> Image         is GONE
     * If cancelBtnText is null   -> Cancel Button is GONE
     * If okBtnText is null       -> Ok Button     is GONE
     ****************************************************************************/
    public InfoDialog(Context context, String title, String info, Drawable icon,
                      String cancelBtnText, String okBtnText, InfoDialogListener listener)
    {
        super(context);

        _title = title;
        _info = info;
        _icon = icon;
        _cancelBtnText = cancelBtnText;
        _okBtnText = okBtnText;
        _listener = listener;
    }


    /****************************************************************************
     * <GENERIC SETUP>
     ****************************************************************************/
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The views below exist only after this call, so every findViewById depends on it.
        setContentView(R.layout.info_dialog_layout);

        // Do not show anything out of bounds
        Window window = getWindow();
        if(window != null) {
            // With no window background only the layout itself is drawn; getWindow can return
            // null, hence the check.
            window.setBackgroundDrawable(null);
        }

        TextView titleTV = findViewById(R.id.Title);
        TextView infoTV = findViewById(R.id.Text);
        ImageView imageIV = findViewById(R.id.Image);
        Button cancelBT = findViewById(R.id.CancelButton);
        Button okBT = findViewById(R.id.OkButton);

        /*** TITLE VIEW ***/
        if(_title != null)
        {
            titleTV.setText(_title);
        }
        else
        {
            // Only null hides a view; an empty string still leaves an empty title showing. The
            // same holds for every field below.
            titleTV.setVisibility(View.GONE);
        }

        /*** INFO VIEW ***/
        if(_info != null)
        {
            infoTV.setText(_info);
        }
        else
        {
            infoTV.setVisibility(View.GONE);
        }

        /*** IMAGE VIEW ***/
        if(_icon != null)
        {
            imageIV.setImageDrawable(_icon);
        }
        else
        {
            imageIV.setVisibility(View.GONE);
        }

        /*** CANCEL BUTTON ***/
        if(_cancelBtnText != null)
        {
            cancelBT.setText(_cancelBtnText);
            cancelBT.setOnClickListener((v) ->
            {
                if(_listener != null)
                {
                    _listener.onCancel();
                }
                // Dismisses whether or not a listener was given, after onCancel has returned.
                dismiss();
            });
        }
        else
        {
            cancelBT.setVisibility(View.GONE);
        }

        /*** OK BUTTON ***/
        if(_okBtnText != null)
        {
            okBT.setText(_okBtnText);
            okBT.setOnClickListener((v) ->
            {
                if(_listener != null)
                {
                    _listener.onOk();
                }
                dismiss();
            });
        }
        else
        {
            okBT.setVisibility(View.GONE);
        }
    }
}
