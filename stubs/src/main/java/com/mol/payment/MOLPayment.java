// Stand-in for MOL's MOLPayment: takes no payment. pay answers status 1 with the result code
// "E10001" (unpaid), unless a test has set answerPaid, then "A10000" (paid). The answer is posted
// to the main thread, as it comes after MOL's own screen, so it arrives once pay has returned.
package com.mol.payment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class MOLPayment {

    // Set only by tests: makes pay answer paid.
    public static boolean answerPaid = false;

    private static boolean testMode = false;

    public MOLPayment(Context context, String secretKey, String applicationCode) {
        android.util.Log.d("MOLPayment", "created for " + applicationCode + ", test mode " + testMode);
    }

    public static void setTestMode(boolean isTestMode) {
        testMode = isTestMode;
    }

    public void pay(Context context, Bundle data, final PaymentListener listener) {
        final Bundle answer = new Bundle();
        answer.putString("referenceId", data.getString("referenceId"));
        answer.putString("result", answerPaid ? "A10000" : "E10001");
        android.util.Log.d("MOLPayment", "pay " + data.getString("referenceId") + " " + data.getLong("amount")
                + " " + data.getString("currencyCode") + " -> " + answer.getString("result"));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onBack(1, answer);
            }
        });
    }
}
