/*
 * Robolectric tests drive the app's widgets from a bare Activity built for each test. A
 * confirmation dialog must run its action only when the positive button is pressed. A row holder
 * binds a title, subtitle and checkbox found by id. The grouped list adapter must draw a row for a
 * null label. The search field must report raw typing and a trimmed search.
 */
package com.calvorix.android.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvorix.android.R;
import com.calvorix.android.adapter.GroupedListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    /**
     * Counts onConfirm calls, so a test can tell which button ran the confirm action; the second
     * string id is the message the first test reads back from the shown dialog.
     */
    static class CountingConfirm extends ConfirmDialog {
        int confirmed;

        CountingConfirm() {
            super(R.string.logout, R.string.are_you_sure_to_logout);
        }

        @Override
        public void onConfirm() {
            confirmed++;
        }
    }

    /**
     * Clicks the given button on the most recently shown AlertDialog, runs the pending main-looper
     * tasks, then requires that the dialog closed. It acts on whatever dialog was shown last, so
     * call it right after the show under test.
     */
    private static void press(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void confirmDialogActsOnlyOnYes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CountingConfirm dialog = new CountingConfirm();

        dialog.show(activity);
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.are_you_sure_to_logout),
                ((TextView) shown.findViewById(android.R.id.message)).getText().toString());
        assertEquals(activity.getString(R.string.yes), shown.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // Pressing No leaves the count at 0; the dialog is then shown again so that press finds it
        // as the latest one, and Yes raises the count to exactly 1.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(0, dialog.confirmed);

        dialog.show(activity);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, dialog.confirmed);
    }

    @Test
    public void settingsRowShowsTextAndTogglesThroughTheRow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout row = new LinearLayout(activity);
        TextView title = new TextView(activity);
        title.setId(1);
        TextView subtitle = new TextView(activity);
        subtitle.setId(2);
        CheckBox checkbox = new CheckBox(activity);
        checkbox.setId(3);
        row.addView(title);
        row.addView(subtitle);
        row.addView(checkbox);

        // The ids are passed in the order title, subtitle, checkbox and looked up in the row, here
        // 1, 2 and 3 as set above; a checkbox id of 0 is used further down for a row with none.
        final RowHolder holder = new RowHolder(row, 1, 2, 3);
        holder.setTitle(R.string.logout);
        holder.setSubtitleText("v1.0");
        assertEquals(activity.getString(R.string.logout), title.getText().toString());
        assertEquals("v1.0", subtitle.getText().toString());

        // as the settings toggles do: the row click flips the state read from the row
        holder.setClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // The state is read back from the holder on each click, so each click flips the
                // current state: the unchecked row becomes checked on the first click.
                holder.setChecked(!holder.isChecked());
            }
        });
        assertFalse(holder.isChecked());
        // Clicking the row, not the checkbox, must reach the listener and tick the real CheckBox
        // view as well.
        row.performClick();
        assertTrue(holder.isChecked());
        assertTrue(checkbox.isChecked());
        // the checkbox leaves the click to the row, so it cannot get out of step
        assertFalse(checkbox.isClickable());

        // a row without a checkbox reads as unchecked
        assertFalse(new RowHolder(row, 1, 2, 0).isChecked());
    }

    @Test
    public void groupedListShowsARowWithoutText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GroupedListAdapter adapter = new GroupedListAdapter(activity);
        // A single null label must still give a row from getView; its media_pill text is expected
        // to be "0".
        adapter.appendLabels(new CharSequence[] {null});
        View row = adapter.getView(0, null, new LinearLayout(activity));
        assertEquals("0", ((TextView) row.findViewById(R.id.media_pill)).getText().toString());
    }

    @Test
    public void searchFieldReportsTypingAndTrimmedSearch() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SearchEditText field = new SearchEditText(activity);
        final StringBuilder typed = new StringBuilder();
        final StringBuilder searched = new StringBuilder();
        field.setOnFilterTextListener(new SearchEditTextCallback() {
            @Override
            public void onTextChanged(SearchEditText e, CharSequence s, int start, int before, int count) {
                // Cleared first, so typed holds only the latest full text rather than every change
                // appended together.
                typed.setLength(0);
                typed.append(s);
            }

            @Override
            public void onSearch(SearchEditText e, String query) {
                searched.append(query);
            }
        });
        // setText must report the text untrimmed, spaces included; the search action then passes
        // the query with the spaces removed, so " cats " becomes "cats".
        field.setText(" cats ");
        assertEquals(" cats ", typed.toString());
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("cats", searched.toString());

        // Clearing reports an empty string through onTextChanged.
        field.clearText();
        assertEquals("", typed.toString());
    }
}
