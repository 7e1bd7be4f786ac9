package com.sysavel.android.main.me;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** What the Me screens' lists show, read from their laid-out rows. */
public final class Rows {
    private Rows() {
    }

    /** The text under the given view id in each row, top to bottom; rows without it (footers) are skipped. */
    public static List<String> texts(ViewGroup list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View text = list.getChildAt(i).findViewById(id);
            if (text instanceof TextView)
                texts.add(((TextView) text).getText().toString());
        }
        return texts;
    }

    /** The row showing this text under the given view id. */
    public static View row(ViewGroup list, int id, String text) {
        // Lets late pages (the next page asked for at the bottom) arrive and be laid out first, so
        // that the row's adapter position is current when it is pressed.
        for (int i = 0; i < 10; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(id);
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString()))
                return list.getChildAt(i);
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Long-presses the row and picks the first entry of the list dialog it opens. */
    public static void longPressAndPickFirst(View row) {
        row.performLongClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        shadowOf(dialog).clickOnItem(0);
    }
}
