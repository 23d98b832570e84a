/*
 * Opens each dialog on a plain Activity, clicks its buttons with performClick, and records what
 * reaches the listener. DialogListener has an onClick(View) form and an onClick(Dialog, View)
 * form. Each test overrides one of them and checks that its dialog calls that form, with the
 * expected view ids in click order. DrawcashVideoDialog uses its own listener, and that test
 * checks which buttons dismiss it and which also call back. JUnit builds a new instance for every
 * test, so the lists start empty each time.
 */
package com.seltalia.money.ui.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.view.View;

import com.seltalia.money.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Each dialog's buttons reach the listener form its callers override. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DialogsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<Integer> clicked = new ArrayList<>();
    private final List<Dialog> dialogs = new ArrayList<>();

    @Test
    public void appleDialogButtonsReachTheViewForm() {
        CustomDialogAsApple dialog = new CustomDialogAsApple(activity, new DialogListener() {
            @Override
            public void onClick(View v) {
                clicked.add(v.getId());
            }
        });
        dialog.setContent("content");
        dialog.setLeft("取消");
        dialog.setRight("确定");
        dialog.show();
        // No title was set, so the title view is expected to be GONE.
        assertEquals(View.GONE, dialog.findViewById(R.id.dialog_tv_title).getVisibility());
        dialog.findViewById(R.id.dialog_btn_right).performClick();
        dialog.findViewById(R.id.dialog_btn_left).performClick();
        // Both buttons reach onClick(View) in the order they were clicked, right first.
        assertEquals(List.of(R.id.dialog_btn_right, R.id.dialog_btn_left), clicked);
    }

    @Test
    public void utilsDialogsReachTheDialogForm() {
        DialogListener listener = new DialogListener() {
            @Override
            public void onClick(Dialog dialog, View v) {
                dialogs.add(dialog);
                clicked.add(v.getId());
            }
        };
        // With only one button text given, the right button is GONE and the left one carries the
        // text.
        Dialog one = DialogUtils.showDialog(activity, "提示", "content", "确定", listener);
        assertTrue(one.isShowing());
        assertEquals(View.GONE, one.findViewById(R.id.dialog_btn_right).getVisibility());
        one.findViewById(R.id.dialog_btn_left).performClick();
        Dialog people = DialogUtils.showNewPeopleDialog(activity, listener);
        people.findViewById(R.id.add_apprentice).performClick();
        // The listener receives the same Dialog instances the DialogUtils calls returned, in
        // order.
        assertEquals(List.of(one, people), dialogs);
        assertEquals(List.of(R.id.dialog_btn_left, R.id.add_apprentice), clicked);
    }

    @Test
    public void drawcashVideoButtonGoesOnAndCloseOnlyCloses() {
        final int[] goes = {0};
        DrawcashVideoDialog dialog = new DrawcashVideoDialog(activity);
        dialog.setOnClickListener(new DrawcashVideoDialog.OnClickListener() {
            @Override
            public void onClick() {
                goes[0]++;
            }
        });
        dialog.show();
        // Close dismisses the dialog without calling the listener.
        dialog.findViewById(R.id.dialog_iv_close).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(0, goes[0]);
        dialog.show();
        // The video button dismisses the dialog and calls the listener once. show() is called
        // again on the same dialog after each dismissal.
        dialog.findViewById(R.id.dialog_btn_video).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, goes[0]);
        dialog.show();
        // onDestory dismisses a dialog that is still showing.
        dialog.onDestory();
        assertFalse(dialog.isShowing());
    }
}
