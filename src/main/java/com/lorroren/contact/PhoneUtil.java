/*
 * Opens the phone's dialer with a number filled in.
 */
package com.lorroren.contact;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Calls a number through the phone's dialer.
 */
public class PhoneUtil {

    public static void callPhone(Context context, String number) {
        // ACTION_DIAL needs no call permission; the user still presses the call button.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        context.startActivity(intent);
    }
}
