/*
 * Shows a TaskFinishDialog: packs code, extra data and request body into its arguments, attaches
 * the listener, and adds it under tag "tag" after removing any earlier fragment with that tag.
 */
package com.xr.xrsdk.task;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.xr.xrsdk.entity.RequestTaskFinishBody;
import com.xr.xrsdk.fragment.TaskFinishDialog;

public final class TaskFinishDialogLauncher {

    public static void showTaskFinishDialog(FragmentActivity activity, String code, String extraData, RequestTaskFinishBody body, TaskFinishDialog.RewardClaimListener listener) {
        TaskFinishDialog TaskFinishDialog = new TaskFinishDialog();
        TaskFinishDialog.setRewardListener(listener);
        Bundle bundle = new Bundle();
        bundle.putString("code", code);
        bundle.putString("extra_data", extraData);
        // putSerializable requires body to be Serializable; the dialog must read these same three
        // keys.
        bundle.putSerializable("obj", body);
        TaskFinishDialog.setArguments(bundle);

        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        Fragment prev = fragmentManager.findFragmentByTag("tag");
        if (prev != null) {
            ft.remove(prev).commitAllowingStateLoss();
            // A committed transaction cannot be reused, so a fresh one is started for the add.
            ft = fragmentManager.beginTransaction();
        }
        ft.addToBackStack(null);
        // commitAllowingStateLoss avoids throwing after the activity has saved its state, though
        // the change may then be lost on restore.
        ft.add(TaskFinishDialog, "tag").commitAllowingStateLoss();
    }
}
