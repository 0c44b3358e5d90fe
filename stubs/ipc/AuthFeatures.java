// Stand-in for the Firebase Auth SDK's list of Play services features (not served here): the one feature its calls require.
package ipc;

import com.google.android.gms.common.Feature;

public final class AuthFeatures {
    public static final Feature VERIFY_PHONE_NUMBER = new Feature("verify_phone_number", 1);
}
