/*
 * Edits the SimpleDateFormat pattern used for the time. When the user triggers an editor action,
 * the text is trimmed, checked against a whitelist regex and then test-built as a
 * SimpleDateFormat. An accepted pattern goes to the presenter, is written back to the editor and
 * previewed against the current time. A rejected one rolls the editor and preview back to
 * _lastGoodFormat. _lastGoodFormat is shared between the editor listener and refreshElements,
 * which seeds it from presenter data, and an info dialog reports each outcome.
 */
package com.vellerio.fullscreenclock.view.contextmenus;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.vellerio.fullscreenclock.R;
import com.vellerio.fullscreenclock.presenter.MainActivityContract;
import com.vellerio.fullscreenclock.view.dialogs.InfoDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/*
    This class manages the layout for the format of the time string.
 */
public class ContextMenuTimeFormat extends ContextMenu
{
    private EditText _timeFormatEditor;
    private TextView _timeSample;
    private Button _closeButton;

    /**
     * Rollback target: the last pattern accepted by the editor listener or supplied through
     * refreshElements.
     */
    private String _lastGoodFormat = "";


    /****************************************************************************
     * <CONSTRUCTOR>
     ****************************************************************************/
    public ContextMenuTimeFormat(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }


    /****************************************************************************
     * <GENERIC SETUP>
     ****************************************************************************/
    @Override
    protected void onCreate()
    {
        initTimeFormatEditor();
        initTimeSample();
        initCloseButton();
    }


    /****************************************************************************
     * <SETUP ELEMENTS>
     ****************************************************************************/
    private void initCloseButton()
    {
        _closeButton = findViewById(R.id.CloseTimeFormatMenu);
        _closeButton.setOnClickListener((v) ->
                _mainActivity.closeTimeFormatMenuPressed());
    }

    private void initTimeSample()
    {
        _timeSample = findViewById(R.id.TimeSample);
    }

    private void initTimeFormatEditor()
    {
        _timeFormatEditor = findViewById(R.id.TimeFormatEditor);
        _timeFormatEditor.setOnEditorActionListener((v, actionId, event) ->
        {
            try
            {
                // Trimming happens before the regex, so "  HH:mm " is checked, stored and shown as
                // "HH:mm".
                String format = v.getText().toString().trim();

                // Allows only space, H, h, k, K, m, s, a and colon, 1 to 16 characters long.
                // "HH:mm" passes, while "HH.mm" (the dot) or "yyyy" fail and jump to the catch
                // block as if SimpleDateFormat had rejected them.
                if(!format.matches("^[ HhkKmsa:]{1,16}$"))
                {
                    throw new IllegalArgumentException();
                }

                // Throws IllegalArgumentException
                new SimpleDateFormat(format, Locale.getDefault());

                // Remember last good format
                _lastGoodFormat = format;

                // The presenter is told before the editor text is replaced and the dialog shown.
                _mainActivity.timeFormatChanged(format);

                // Refresh format and sample
                _timeFormatEditor.setText(format);
                // Previews the accepted pattern against the current time, for example "HH:mm" at
                // 9:05 gives "09:05".
                refreshTimeSample(format);

                // Display correct format info
                showCorrectFormatDialog();
            }
            catch(IllegalArgumentException e)
            {
                // Restore last good format to editor and to time sample
                v.setText(_lastGoodFormat);
                // Both the editor and the sample return to the same pattern, so they stay
                // consistent after a rejection.
                refreshTimeSample(_lastGoodFormat);

                // Display wrong format info
                showWrongFormatDialog();
            }
            // Returning false leaves the editor action unconsumed, so the default handling of that
            // IME action still runs.
            return false;
        });
    }

    private void showCorrectFormatDialog()
    {
        // Both callbacks are empty, so pressing OK only dismisses the dialog.
        InfoDialog.InfoDialogListener listener = new InfoDialog.InfoDialogListener()
        {
            @Override
            public void onOk()
            {}

            @Override
            public void onCancel()
            {}
        };

        // Null info text and icon, plus a null cancel label, make InfoDialog hide those parts,
        // leaving a title, a message and a single OK button. _mainActivity serves as the dialog's
        // Context.
        InfoDialog dialog = new InfoDialog(_mainActivity,
                getResources().getString(R.string.NewTimeFormatSetTitle),
                getResources().getString(R.string.NewTimeFormatSetDetails),
                null,
                null,
                getResources().getString(R.string.OK),
                listener);
        dialog.show();
    }

    private void showWrongFormatDialog()
    {
        // Empty callbacks: the dialog is purely informative and its result changes nothing.
        InfoDialog.InfoDialogListener listener = new InfoDialog.InfoDialogListener()
        {
            @Override
            public void onOk()
            {}

            @Override
            public void onCancel()
            {}
        };

        InfoDialog dialog = new InfoDialog(_mainActivity,
                getResources().getString(R.string.WrongTimeFormatTitle),
                getResources().getString(R.string.WrongTimeFormatDetails),
                null,
                null,
                getResources().getString(R.string.OK),
                listener);
        dialog.show();
    }


    /****************************************************************************
     * <UPDATE ELEMENTS>
     ****************************************************************************/
    public void refreshElements(MainActivityContract.TimeInfo info)
    {
        // The presenter's value becomes the rollback target even though it never passed this
        // class's regex check.
        _lastGoodFormat = info.timeFormat;
        _timeFormatEditor.setText(info.timeFormat);
        refreshTimeSample(info.timeFormat);
    }

    private void refreshTimeSample(String format)
    {
        try
        {
            // Uses the default locale, so text produced by the a pattern letter follows the device
            // language.
            String sample = new SimpleDateFormat(format, Locale.getDefault()).format(Calendar.getInstance().getTime());

            _timeSample.setText(sample);
        }
        catch(Exception e)
        {
            // Any exception from building or formatting shows the placeholder string instead of
            // leaving stale sample text.
            _timeSample.setText(getResources().getString(R.string.UnknownTimeSample));
        }
    }
}
