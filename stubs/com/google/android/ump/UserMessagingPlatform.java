// Stand-in for Google's User Messaging Platform, which is not served here: no consent form is
// ever required, so the dismissed listener is told at once, with no error.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

public class UserMessagingPlatform {
    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return new ConsentInformation(context);
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity, OnConsentFormDismissedListener listener) {
        // Never shows a form; real UMP shows one when consent requires it.
        listener.onConsentFormDismissed(null);
    }
}
