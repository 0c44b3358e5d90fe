/*
 * Maps animation progress t to 1 − e^(−t/decay)·cos(frequency·t), which is 0 at t = 0 and then
 * swings around 1 with shrinking amplitude.
 */
package com.elritro.onlinefabrics.activities;

import android.view.animation.Interpolator;

class OscillatingInterpolator implements Interpolator {
    private double frequency;
    private double decay;

    OscillatingInterpolator(double decay, double frequency) {
        this.decay = decay;
        this.frequency = frequency;
    }

    @Override
    public float getInterpolation(float input) {
        return (float) (-1d * Math.pow(Math.E, -input / decay) * Math
                .cos(frequency * input) + 1d);
    }
}
