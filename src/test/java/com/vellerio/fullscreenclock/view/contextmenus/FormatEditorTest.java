/*
 * Drives the time and date format editors through the screen. openEditor saves settings with a
 * starting pattern, starts MainActivity, taps the time or date text and then its format button,
 * and returns the editor field; it also stores the controller in app, which shown and saved need.
 * submit types a pattern and presses Done. The tests then check the editor text after each
 * accepted or refused pattern, the sample text, and the value saved once the activity is paused.
 * Because saved pauses the activity, each test calls it last.
 */
package com.vellerio.fullscreenclock.view.contextmenus;

import android.app.Dialog;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.vellerio.fullscreenclock.R;
import com.vellerio.fullscreenclock.view.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static com.vellerio.fullscreenclock.ClockApp.*;
import static org.junit.Assert.*;

/**
 * The time and date format editors, reached through the time and date menus. A good pattern
 * reaching the clock, and the date editor's trimming and refusal, are in the per-job menu tests.
 */
@RunWith(RobolectricTestRunner.class)
public class FormatEditorTest {
    /**
     * Matches a sample such as "09:05:30", three two-digit groups joined by colons. Only the shape
     * is checked because the shown time changes from run to run.
     */
    private static final String HMS = "\\d\\d:\\d\\d:\\d\\d";
    private ActivityController<MainActivity> app;

    /**
     * The settings argument is one or more JSON members without braces. For example,
     * "timeFormat":"HH:mm" becomes {"timeFormat":"HH:mm","dateEnabled":true,"showV312Help":false}.
     */
    private EditText openEditor(String settings, int textView, int formatButton, int editor) {
        saveSettings("{" + settings + ",\"dateEnabled\":true,\"showV312Help\":false}");
        app = start();
        idle();
        // The editor's format button is looked up only after the text view's tap has opened its
        // menu, so these two taps must stay in this order.
        tap(app.get(), view(app.get(), textView));
        tap(app.get(), view(app.get(), formatButton));
        return view(app.get(), editor);
    }

    private EditText timeEditor() {
        return openEditor("\"timeFormat\":\"HH:mm\"", R.id.TimeView, R.id.SelectTimeFormat, R.id.TimeFormatEditor);
    }

    private EditText dateEditor() {
        return openEditor("\"dateFormat\":\"E d MMM\"", R.id.DateView, R.id.SelectDateFormat, R.id.DateFormatEditor);
    }

    /** Types the text and presses Done, with no earlier dialog left showing. */
    private static void submit(EditText editor, String text) {
        // Dismissing the dialog left by the previous submit means the title asserted next can only
        // belong to a dialog raised by this submit.
        Dialog previous = latestDialog();
        if (previous != null) previous.dismiss();
        editor.setText(text);
        // The pattern is submitted the way a keyboard Done press submits it, through the field's
        // editor action.
        editor.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle();
    }

    private String shown(int id) {
        return ((TextView) view(app.get(), id)).getText().toString();
    }

    /** Closes the app, which saves its settings, and reads one of them back. */
    private String saved(String key) {
        // The settings are saved when the app closes, so the activity is paused before the value
        // is read. After this call the app is paused, so nothing else in the test should touch it.
        app.pause();
        return savedSetting(key).getAsString();
    }

    private static String today(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    @Test
    public void timeEditorTrimsAGoodPatternThenRefusesADateLetterAndRestoresIt() {
        EditText editor = timeEditor();
        // The surrounding spaces are trimmed, so after this accepted submit the field reads
        // "HH:mm:ss".
        submit(editor, "  HH:mm:ss  ");
        assertEquals(string(R.string.NewTimeFormatSetTitle), dialogTitle());
        assertEquals("HH:mm:ss", editor.getText().toString());

        // A year pattern is refused by the time editor. The field goes back to the last accepted
        // "HH:mm:ss", the sample still has the HMS shape, and the saved value is unchanged.
        submit(editor, "yyyy");
        assertEquals(string(R.string.WrongTimeFormatTitle), dialogTitle());
        assertEquals("HH:mm:ss", editor.getText().toString());
        assertTrue(shown(R.id.TimeSample).matches(HMS));
        assertEquals("HH:mm:ss", saved("timeFormat"));
    }

    /** A 17th character never makes it: the editor cuts it off, or the check refuses the pattern. */
    @Test
    public void timeEditorKeepsSixteenCharactersAndRefusesBlank() {
        EditText editor = timeEditor();
        // This is exactly 16 characters (8 + 1 + 7), the longest pattern the editor keeps.
        submit(editor, "HH:mm:ss HH:mm:s");
        assertEquals(string(R.string.NewTimeFormatSetTitle), dialogTitle());

        // This is 17 characters. Whether the last "s" is cut off or the pattern is refused, the
        // field is left holding the 16-character pattern.
        submit(editor, "HH:mm:ss HH:mm:ss");
        assertEquals("HH:mm:ss HH:mm:s", editor.getText().toString());

        // Spaces alone are blank once trimmed, so the pattern is refused and the last accepted one
        // is restored.
        submit(editor, "   ");
        assertEquals(string(R.string.WrongTimeFormatTitle), dialogTitle());
        assertEquals("HH:mm:ss HH:mm:s", editor.getText().toString());
        assertEquals("HH:mm:ss HH:mm:s", saved("timeFormat"));
    }

    @Test
    public void dateEditorKeepsSixteenCharactersAndRefusesEmpty() {
        EditText editor = dateEditor();
        // "d MMM yyyy, EEEE" is 16 characters: 1+1+3+1+4+1+1+4.
        submit(editor, "d MMM yyyy, EEEE");
        assertEquals(string(R.string.NewDateFormatSetTitle), dialogTitle());

        // One more E makes 17 characters, and the field keeps only the 16-character pattern.
        submit(editor, "d MMM yyyy, EEEEE");
        assertEquals("d MMM yyyy, EEEE", editor.getText().toString());

        submit(editor, "");
        assertEquals(string(R.string.WrongDateFormatTitle), dialogTitle());
        assertEquals("d MMM yyyy, EEEE", editor.getText().toString());
        // The sample must show today's date formatted with the kept pattern in the default locale.
        assertEquals(today("d MMM yyyy, EEEE"), shown(R.id.DateSample));
        assertEquals("d MMM yyyy, EEEE", saved("dateFormat"));
    }
}
