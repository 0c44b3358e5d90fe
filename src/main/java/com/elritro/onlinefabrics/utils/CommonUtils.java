package com.elritro.onlinefabrics.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Static helpers shared by the screens: Arabic right-to-left setup, the loading dialog, messages,
 * form validation and sized image URLs.
 */
public class CommonUtils {

    private static final Locale ARABIC = new Locale("ar");
    private static final Pattern EMAIL = Pattern.compile("[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}");
    // Letters of any script (Arabic or Latin), spaces between them.
    private static final Pattern NAME = Pattern.compile("[\\p{L} ]*\\p{L}[\\p{L} ]*");
    // An Egyptian mobile number as typed locally: 010, 011, 012 or 015 and eight more digits.
    private static final Pattern MOBILE = Pattern.compile("01[0125][0-9]{8}");
    private static final int MIN_PASSWORD_LENGTH = 6;
    // Width and height of the size suffix the storefront CDN serves list images in.
    private static final int IMAGE_SIZE = 600;

    private static Dialog loadingDialog;

    /**
     * Puts the activity in Arabic, right to left. Called before setContentView and again in
     * onResume, so the layouts inflate with the Arabic configuration.
     */
    public static void prepareActivity(Activity activity) {
        Resources resources = activity.getResources();
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(ARABIC);
        config.setLayoutDirection(ARABIC);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
        activity.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
    }

    public static void applyActivitySettings(Activity activity) {
        prepareActivity(activity);
    }

    public static void onActivityResumed(Activity activity) {
        prepareActivity(activity);
    }

    public static void setupWindow(Activity activity) {
        prepareActivity(activity);
    }

    public static void applyLocale(Activity activity) {
        prepareActivity(activity);
    }

    public static void showMessage(Activity activity, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }

    /** Shows a spinner that can't be cancelled; the caller dismisses it through getLoadingDialog. */
    public static void showLoadingDialog(Context context) {
        loadingDialog = new Dialog(context);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setContentView(new ProgressBar(context));
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    public static Dialog getLoadingDialog() {
        return loadingDialog;
    }

    public static Dialog getDialog() {
        return getLoadingDialog();
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) view = activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static boolean isNotEmpty(String text) {
        return text != null && !text.trim().isEmpty();
    }

    public static boolean isValidEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    public static boolean isValidPassword(String password) {
        return password != null && password.length() >= MIN_PASSWORD_LENGTH;
    }

    public static boolean isValidName(String name) {
        return name != null && NAME.matcher(name.trim()).matches();
    }

    public static boolean isValidPhoneNumber(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }

    public static boolean isValidMobile(String phone) {
        return isValidPhoneNumber(phone);
    }

    /**
     * Asks the CDN for the image scaled to px by px: "name.jpg?v=1" becomes "name_600x600.jpg?v=1".
     * A URL whose file name has no extension is returned as it is.
     */
    public static String getResizedImageUrl(String url, int px) {
        int query = url.indexOf('?');
        String path = query < 0 ? url : url.substring(0, query);
        int dot = path.lastIndexOf('.');
        if (dot <= path.lastIndexOf('/')) return url;
        return path.substring(0, dot) + "_" + px + "x" + px + url.substring(dot);
    }

    public static String getImageUrl(String url) {
        return getResizedImageUrl(url, IMAGE_SIZE);
    }

    public static String formatImageUrl(String url) {
        return getResizedImageUrl(url, IMAGE_SIZE);
    }

    public static String formatCategoryImageUrl(String url) {
        return getResizedImageUrl(url, IMAGE_SIZE);
    }

    public static String prepareImageUrl(String url) {
        return getResizedImageUrl(url, IMAGE_SIZE);
    }
}
