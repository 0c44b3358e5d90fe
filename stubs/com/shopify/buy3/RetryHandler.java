// Stand-in for the Shopify Buy SDK's RetryHandler (SDK not served here): repeats a call with growing delays while its condition holds.
package com.shopify.buy3;

import java.util.concurrent.TimeUnit;

public class RetryHandler {
    final long delayMillis;
    final float multiplier;
    final int maxCount;
    final Condition<GraphResponse<?>> condition;
    int attempt;

    RetryHandler(Builder builder) {
        delayMillis = builder.delayMillis;
        multiplier = builder.multiplier;
        maxCount = builder.maxCount;
        condition = builder.condition;
    }

    public static Builder exponentialBackoff(long delay, TimeUnit unit, float multiplier) {
        return new Builder(unit.toMillis(delay), multiplier);
    }

    // Called after each answer (response, or null after an error); returns the delay before the next try, or -1 to stop.
    long next(GraphResponse<?> response) {
        if (attempt >= maxCount || (response != null && !condition.check(response))) {
            return -1;
        }
        return (long) (delayMillis * Math.pow(multiplier, attempt++));
    }

    public interface Condition<T> {
        boolean check(T t);
    }

    public static class Builder {
        final long delayMillis;
        final float multiplier;
        int maxCount = 1;
        Condition<GraphResponse<?>> condition = response -> false;

        Builder(long delayMillis, float multiplier) {
            this.delayMillis = delayMillis;
            this.multiplier = multiplier;
        }

        public Builder maxCount(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        @SuppressWarnings("unchecked")
        public <T> Builder whenResponse(Condition<GraphResponse<T>> condition) {
            this.condition = (Condition<GraphResponse<?>>) (Condition<?>) condition;
            return this;
        }

        public RetryHandler build() {
            return new RetryHandler(this);
        }
    }
}
