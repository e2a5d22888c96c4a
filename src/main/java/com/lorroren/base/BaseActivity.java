/*
 * Common parent of the app's screens. onResume records the screen in currentActivity so code
 * outside the UI can reach the one in front. The title-bar helpers look up views by id, so they
 * only work after setContentView with a layout that includes the title bar. Each screen keeps one
 * progress dialog in a field, and handlerError closes it before showing the message for an error
 * code.
 */
package com.lorroren.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lorroren.R;
import com.lorroren.thread.ClientMessage;
import com.lorroren.util.MessageUtil;

/**
 * Base of the app's screens: the resumed screen (which server results are dispatched to), the
 * title bar (res/layout/title_bar.xml), a progress dialog and the messages of the request errors.
 */
public class BaseActivity extends Activity {
    /**
     * Static, so it still holds the last resumed screen after that screen is paused or finished;
     * nothing here clears it.
     */
    public static BaseActivity currentActivity;
    private ProgressDialog progressDialog;

    @Override
    protected void onResume() {
        super.onResume();
        currentActivity = this;
    }

    public void setTitleText(String title) {
        ((TextView) findViewById(R.id.titleText)).setText(title);
    }

    /**
     * Makes the back button close the screen and hides the cashier screens' menu image.
     */
    public void initTitleBar() {
        // The menu image is hidden on every screen that sets up its title bar through here.
        findViewById(R.id.frxs_imageview_menu).setVisibility(View.GONE);
        findViewById(R.id.frxs_button_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Shows the right button of the title bar with the given text.
     */
    public void setRightButton(int textId, View.OnClickListener listener) {
        // The menu image is hidden here too, so the right button does not share the bar with it.
        findViewById(R.id.frxs_imageview_menu).setVisibility(View.GONE);
        Button right = (Button) findViewById(R.id.title_right);
        right.setText(textId);
        right.setVisibility(View.VISIBLE);
        right.setOnClickListener(listener);
    }

    public void myShowDialog(int messageId) {
        // Any dialog still open is closed first, so at most one shows and the previous one is not
        // left on screen.
        myCancleDialog();
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(messageId));
        // Not cancelable, so only myCancleDialog or handlerError closes it.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public void myCancleDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Clearing the field makes repeated calls harmless.
        progressDialog = null;
    }

    /**
     * Closes the progress dialog and shows the message of a ClientMessage error code (700-709).
     */
    public void handlerError(int code) {
        myCancleDialog();
        String[] messages = getResources().getStringArray(R.array.client_error_messages);
        // The index is code minus UnknownError: UnknownError shows the first string and
        // UnknownError + 3 the fourth. Codes outside the array show nothing, though the dialog is
        // still closed.
        if (code >= ClientMessage.UnknownError && code - ClientMessage.UnknownError < messages.length) {
            MessageUtil.showMessage(this, messages[code - ClientMessage.UnknownError]);
        }
    }
}
