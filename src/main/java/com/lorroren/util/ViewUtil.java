/*
 * Small helpers for the current screen: hiding the soft keyboard, dialogs with one or two buttons,
 * and the screen width. hideKeyboard and confirm act on BaseActivity.currentActivity, while the
 * alerts take their activity as an argument.
 */
package com.lorroren.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.lorroren.R;
import com.lorroren.base.BaseActivity;
import com.lorroren.base.BaseApp;

/**
 * Keyboard, dialogs and screen size.
 */
public class ViewUtil {

    /**
     * Hides the soft keyboard of the current screen.
     */
    public static void hideKeyboard() {
        Activity activity = BaseActivity.currentActivity;
        // Nothing to do with no current screen, and likewise when no view has focus.
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * A question on the current screen with an ok and a cancel button.
     */
    public static void confirm(int title, int message, int ok, DialogInterface.OnClickListener cancelListener,
                               DialogInterface.OnClickListener okListener) {
        // The cancel button text is fixed, and a null listener leaves that button only closing the
        // dialog.
        new AlertDialog.Builder(BaseActivity.currentActivity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(ok, okListener)
                .setNegativeButton(R.string.dialog_cancel, cancelListener)
                .show();
    }

    /**
     * A notice with one button that closes it.
     */
    public static void Myalert(Activity activity, String text, String button) {
        new AlertDialog.Builder(activity)
                .setMessage(text)
                .setPositiveButton(button, null)
                .show();
    }

    /**
     * A notice with one button that closes it and the screen.
     */
    public static void Myalert_finished(final Activity activity, String text, String button) {
        new AlertDialog.Builder(activity)
                .setMessage(text)
                .setCancelable(false)
                .setPositiveButton(button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        activity.finish();
                    }
                })
                .show();
    }

    public static int getScreenWidth() {
        // Read from the app's resources, so the value follows the current orientation.
        return BaseApp.AppContext.getResources().getDisplayMetrics().widthPixels;
    }
}
