/*
 * Editor for the date pattern. When the user submits the text field, the pattern is either
 * checked, stored and shown as a sample of the current date, or rejected and replaced by the last
 * accepted pattern. _lastGoodFormat is the state shared by the editor listener and
 * refreshElements, which loads the stored pattern from DateInfo and makes it the fallback. Either
 * outcome ends with an InfoDialog saying whether the new format was set.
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

public class ContextMenuDateFormat extends ContextMenu {

    private Button _closeButton;
    private TextView _dateSample;
    private EditText _dateFormatEditor;
    /**
     * Holds the pattern restored when input is rejected; refreshElements overwrites it with the
     * stored format.
     */
    private String _lastGoodFormat = "";

    public ContextMenuDateFormat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onCreate() {
        initDateFormatEditor();
        initDateSample();
        initCloseButton();
    }

    private void initCloseButton() {
        _closeButton = findViewById(R.id.CloseDateFormatMenu);
        _closeButton.setOnClickListener(v -> _mainActivity.closeDateFormatMenuPressed());
    }

    private void initDateSample() {
        _dateSample = findViewById(R.id.DateSample);
    }

    private void initDateFormatEditor() {
        _dateFormatEditor = findViewById(R.id.DateFormatEditor);
        _dateFormatEditor.setOnEditorActionListener((v, actionId, event) -> {
            try {
                // Trimming first means leading and trailing spaces neither count toward the
                // 16-character limit nor get stored.
                String newDateFormat = v.getText().toString().trim();

                // check if we used the only letters we allow
                if (!newDateFormat.matches("^[ dMyE,.]{1,16}$"))
                    throw new IllegalArgumentException();

                //check if the format is a real Date compliant one
                new SimpleDateFormat(newDateFormat, Locale.getDefault());

                // Reaching this line means both checks passed: the text uses only space, d, M, y,
                // E, comma and period and is 1 to 16 characters long, and the SimpleDateFormat
                // constructor, which throws IllegalArgumentException for a pattern it can't parse,
                // accepted it. For example "dd.MM.yyyy" passes, while "HH:mm" or an empty field
                // fails the character test and jumps to the catch block.
                _lastGoodFormat = newDateFormat;

                _mainActivity.dateFormatChanged(_lastGoodFormat);
                // Writing the trimmed text back makes the field show exactly the pattern that was
                // stored.
                _dateFormatEditor.setText(_lastGoodFormat);
                refreshDateSample(_lastGoodFormat);

                showCorrectFormatDialog();

            } catch (IllegalArgumentException exception){
                // Both failure paths end here, so the field and the sample revert to the last
                // accepted pattern and nothing is sent to _mainActivity.
                v.setText(_lastGoodFormat);
                refreshDateSample(_lastGoodFormat);

                showWrongFormatDialog();
            }

            // Returning false tells the TextView the action was not consumed, so its default
            // handling for that action still runs.
            return false;
        });
    }

    private void showCorrectFormatDialog(){
        // Both callbacks are empty because the dialog only informs; closing it triggers nothing in
        // this panel.
        InfoDialog.InfoDialogListener infoDialogListener = new InfoDialog.InfoDialogListener() {
            @Override public void onOk() { }
            @Override public void onCancel() { }
        };
        InfoDialog infoDialog = new InfoDialog(
                _mainActivity,
                getResources().getString(R.string.NewDateFormatSetTitle),
                getResources().getString(R.string.NewDateFormatSetDetails),
                null,
                null,
                getResources().getString(R.string.OK),
                infoDialogListener);
        infoDialog.show();
    }

    private void showWrongFormatDialog(){
        InfoDialog.InfoDialogListener infoDialogListener = new InfoDialog.InfoDialogListener() {
            @Override public void onOk() { }
            @Override public void onCancel() { }
        };
        InfoDialog infoDialog = new InfoDialog(
                _mainActivity,
                getResources().getString(R.string.WrongDateFormatTitle),
                getResources().getString(R.string.WrongDateFormatDetails),
                null,
                null,
                getResources().getString(R.string.OK),
                infoDialogListener);
        infoDialog.show();
    }

    public void refreshElements(MainActivityContract.DateInfo currentDateInfo){
        // Updating the fallback here means a later rejected edit reverts to the pattern just
        // loaded, not an older one.
        _lastGoodFormat = currentDateInfo.dateFormat;
        _dateFormatEditor.setText(currentDateInfo.dateFormat);
        refreshDateSample(currentDateInfo.dateFormat);
    }

    private void refreshDateSample(String newFormat){
        // The sample formats the current time from Calendar.getInstance(); any exception, such as
        // one for a pattern SimpleDateFormat rejects, shows the UnknownDateSample string instead.
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat(newFormat, Locale.getDefault());
            String newDate = dateFormat.format(Calendar.getInstance().getTime());
            _dateSample.setText(newDate);
        } catch (Exception e){
            _dateSample.setText(getResources().getString(R.string.UnknownDateSample));
        }
    }
}
