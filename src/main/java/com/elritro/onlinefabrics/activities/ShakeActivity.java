/*
 * Shows a gift-box screen that reveals a random coupon when the phone is first shaken. onCreate
 * starts a one-time read of the Firebase "Coupons" node into a list. The ShakeDetector, registered
 * on the accelerometer between onResume and onPause, calls onShake. onShake picks a coupon, plays
 * the gift animation and starts a background thread that polls the animation progress and posts
 * showCoupon to the UI thread. The shakeTriggered flag limits this to one shake per activity
 * instance, and the poller clears shaking to end its loop. If no coupon has loaded by the time of
 * the shake, a placeholder with an empty code and the good-luck text is shown, and the copy button
 * stays hidden.
 */
package com.elritro.onlinefabrics.activities;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.elritro.onlinefabrics.R;
import com.elritro.onlinefabrics.models.CouponModel;
import com.elritro.onlinefabrics.utils.CommonUtils;

import sensor.ShakeDetector;

import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.DatabaseError;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ShakeActivity extends AppCompatActivity {

    /**
     * LottieAnimationView object for gift box animation
     */
    private LottieAnimationView giftAnimation;
    /**
     * LottieAnimationView object for phone animation
     */
    private LottieAnimationView phoneAnimation;
    /**
     * TextView object for shake hint text
     */
    private TextView shakeHintText;
    /**
     * TextView object for coupon text
     */
    private TextView couponCodeText;
    /**
     * Close button
     */
    private ImageView closeButton;
    /**
     * Copies the selected coupon's code. It is hidden when the placeholder coupon is shown.
     */
    private Button copyButton;

    /**
     * Sensor Manager
     */
    private SensorManager sensorManager;
    /**
     * Accelerometer
     */
    private Sensor accelerometer;
    /**
     * Shake detector object
     */
    private ShakeDetector shakeDetector;
    /**
     * If a shake was already handled
     */
    private boolean shakeTriggered;
    /**
     * If the gift animation is running after a shake
     */
    private boolean shaking;

    /**
     * Coupons list
     */
    private List<CouponModel> coupons;

    /**
     * Selected coupon code.
     */
    private CouponModel selectedCoupon;

    /**
     * method to get coupons from firebase
     */
    private void loadCoupons() {
        // Reads the node once, asynchronously. A shake before the data arrives picks from an empty
        // or partial list.
        com.google.firebase.database.FirebaseDatabase.getInstance()
                .getReference("Coupons")
                .addListenerForSingleValueEvent(
                        new ValueEventListener() {
                            @Override
                            public void onCancelled(DatabaseError databaseError) {
                                Log.e("ShakeActivity", "onCancelled: " + databaseError.getMessage());
                            }

                            @Override
                            public void onDataChange(com.google.firebase.database.DataSnapshot dataSnapshot) {
                                for (com.google.firebase.database.DataSnapshot entry : dataSnapshot.getChildren()) {

                                    // An entry is kept only when both code and description are
                                    // strings. For example, an entry with a numeric code is
                                    // skipped.
                                    if (entry.child("code").getValue()
                                            instanceof String &&
                                            entry.child("description").getValue()
                                                    instanceof String) {
                                        CouponModel coupon =
                                                entry.getValue(
                                                        CouponModel.class);

                                        // Gson-style mapping through getValue can yield null,
                                        // which is not added.
                                        if (coupon != null) coupons.add(coupon);
                                    }

                                }
                            }
                        });
    }

    /**
     * Picks a random coupon from coupons array list
     *
     * @param list coupons list
     * @return random coupon from the list
     */
    private CouponModel pickRandomCoupon(List<CouponModel> list) {
        // An empty list falls through to the placeholder coupon.
        if (list.size() > 0) {
            Random random = new Random();
            // The index lies in [0, size), so each loaded coupon is equally likely.
            return list.get(random.nextInt(list.size()));
        }
        // The empty code and good-luck description make up the placeholder that showCoupon
        // recognises by its description.
        return new CouponModel("", getResources().getString(R.string.good_luck_next_time));
    }

    /**
     * Bind views.
     */
    private void bindViews() {
        giftAnimation = findViewById(R.id.lavGiftBox_ShakeActivity);
        phoneAnimation = findViewById(R.id.lavShakePhone_ShakeActivity);
        shakeHintText = findViewById(R.id.tvShakePhone_ShakeActivity);
        couponCodeText = findViewById(R.id.tvCouponCode_ShakeActivity);
        copyButton = findViewById(R.id.btnCopyCoupon_ShakeActivity);
        closeButton = findViewById(R.id.ivClose_ShakeActivity);
    }

    /**
     * Show hint to user to shake phone
     */
    private void showShakeHint() {
        // Runs 7 s after onCreate. If the gift animation is already playing, the hint is left
        // hidden.
        if (!shaking) {
            phoneAnimation.setVisibility(View.GONE);
            shakeHintText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Show coupon code for the first time it's won
     */
    private void showCoupon() {
        // "Code:" is 5 characters, so the span from index 5 colours only the code. For example, in
        // "Code:AB12", characters 5 to 8 are coloured.
        String codeText = "Code:" + selectedCoupon.getCode();
        SpannableString code = new SpannableString(codeText);
        code.setSpan(
                new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorPrimary)),
                5, codeText.length(), 0);
        couponCodeText.setText(code);

        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);
        couponCodeText.startAnimation(animation);

        couponCodeText.setVisibility(View.VISIBLE);

        // The placeholder is recognised by its description, so a real coupon with the same text
        // would also hide the copy button.
        if (selectedCoupon
                .getDescription()
                .equals(getResources().getString(R.string.good_luck_next_time))) {
            copyButton.setVisibility(View.GONE);
        } else {
            copyButton.setVisibility(View.VISIBLE);
        }
        shakeHintText.setVisibility(View.VISIBLE);
        // The hint view is reused to show the coupon's description.
        shakeHintText.setText(selectedCoupon.getDescription());
        // Freezes the gift at the frame it reached when the coupon is revealed.
        giftAnimation.pauseAnimation();
    }

    /**
     * Stop gift animation
     */
    private void stopGiftAnimation() {
        giftAnimation.cancelAnimation();
        shaking = false;
    }

    // Watches the gift animation progress and reveals the coupon near its end
    private void monitorGiftProgress() {
        // Spins on the background thread started by onShake. When progress passes 0.77 it posts
        // showCoupon and clears shaking, which ends the loop. If progress has also reached 1 in
        // that pass, stopGiftAnimation is posted too.
        while (shaking) {
            if (giftAnimation.getProgress() > 0.77f) {
                runOnUiThread(this::showCoupon);
                shaking = false;
            }
            if (giftAnimation.getProgress() >= 1)
                runOnUiThread(this::stopGiftAnimation);
        }
    }

    /**
     * Starts the gift animation and picks a coupon on the first shake
     */
    private void onShake(int hitCount) {
        // Only the first shake does anything. Later shakes are ignored for the life of this
        // activity.
        if (!shakeTriggered) {
            giftAnimation.playAnimation();
            phoneAnimation.setVisibility(View.GONE);
            shaking = true;
            shakeTriggered = true;
            // The coupon is chosen from whatever has loaded at the moment of the shake.
            selectedCoupon = pickRandomCoupon(coupons);
            // Polling runs off the UI thread so the busy loop does not block drawing.
            new Thread(this::monitorGiftProgress).start();
        }
    }

    private void onCloseClicked(View view) {
        finish();
    }

    private void onCopyClicked(View view) {
        ClipboardManager clipboardManager =
                (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clipData =
                ClipData.newPlainText("winedCoupon", selectedCoupon.getCode());
        // Places the code on the clipboard as plain text under the label "winedCoupon".
        clipboardManager.setPrimaryClip(clipData);
        Toast.makeText(
                        this,
                        getResources().getString(R.string.coupon_code_copied_successfully),
                        Toast.LENGTH_SHORT).show();
        // Leaves the screen 3 s after the copy, giving the toast time to show.
        new Handler().postDelayed(this::onBackPressed, 3000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CommonUtils.setupWindow(this);

        setContentView(R.layout.activity_shake);
        bindViews();

        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // Created here but fed sensor events only while registered, from onResume to onPause.
        shakeDetector = new ShakeDetector();

        coupons = new ArrayList<>();
        loadCoupons();
        // The shake hint appears after 7000 ms unless a shake has already started the gift
        // animation.
        new Handler().postDelayed(this::showShakeHint, 7000);
        shakeDetector.setOnShakeListener(this::onShake);
        closeButton.setOnClickListener(this::onCloseClicked);
        copyButton.setOnClickListener(this::onCopyClicked);
    }

    @Override
    public void onPause() {
        // Unregister the shake detector
        sensorManager.unregisterListener(shakeDetector);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        CommonUtils.setupWindow(this);

        overridePendingTransition(0, 0);

        // Register the shake detector for accelerometer events
        sensorManager.registerListener(
                shakeDetector,
                accelerometer,
                SensorManager.SENSOR_DELAY_UI);
    }
}
