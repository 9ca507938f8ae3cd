// Stand-in for Facebook's AppEventsConstants: the four names the code uses, with plain values of
// this stand-in's own.
package com.facebook.appevents;

public class AppEventsConstants {
    /**
     * The Facebook SDK's values start with fb_.
     */
    public static final String EVENT_PARAM_CURRENCY = "currency";
    public static final String EVENT_PARAM_CONTENT_TYPE = "content_type";
    public static final String EVENT_PARAM_CONTENT_ID = "content_id";
    public static final String EVENT_NAME_ADDED_TO_CART = "added_to_cart";
}
