// Stand-in for the Facebook SDK AppEventsConstants (not served here): the event names the app logs.
package com.facebook.appevents;

public class AppEventsConstants {
    public static final String EVENT_NAME_ADDED_PAYMENT_INFO = "fb_mobile_add_payment_info";
    public static final String EVENT_NAME_INITIATED_CHECKOUT = "fb_mobile_initiated_checkout";
}
