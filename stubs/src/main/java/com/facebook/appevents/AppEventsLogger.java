// Stand-in for Facebook's AppEventsLogger: sends nothing; each event is logged with the tag
// "AppEvents" and printed to System.out as one line "AppEvents: <name> [<value>] {<params>}"
// (parameters sorted by key), so runs and tests can see it.
package com.facebook.appevents;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.TreeSet;

public class AppEventsLogger {

    private static final String TAG = "AppEvents";

    private AppEventsLogger() {
    }

    public static void activateApp(Application application) {
        print("AppEvents: activateApp " + application.getPackageName());
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logPurchase(BigDecimal purchaseAmount, Currency currency) {
        Bundle parameters = new Bundle();
        parameters.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, currency.getCurrencyCode());
        // The Facebook SDK logs a purchase as the fb_mobile_purchase event, with the amount as its
        // value to sum; this stub names it purchase and prints the amount.
        log("purchase", purchaseAmount.toPlainString(), parameters);
    }

    public void logEvent(String eventName) {
        log(eventName, null, null);
    }

    public void logEvent(String eventName, Bundle parameters) {
        log(eventName, null, parameters);
    }

    public void logEvent(String eventName, double valueToSum, Bundle parameters) {
        log(eventName, String.valueOf(valueToSum), parameters);
    }

    private static void log(String eventName, String value, Bundle parameters) {
        StringBuilder sb = new StringBuilder("AppEvents: ").append(eventName);
        if (value != null) {
            sb.append(' ').append(value);
        }
        sb.append(" {");
        if (parameters != null) {
            String sep = "";
            for (String key : new TreeSet<String>(parameters.keySet())) {
                sb.append(sep).append(key).append('=').append(parameters.get(key));
                sep = ", ";
            }
        }
        print(sb.append('}').toString());
    }

    private static void print(String line) {
        android.util.Log.i(TAG, line);
        System.out.println(line);
    }
}
