// Stand-in for the Shopify Buy SDK's RetryHandler.Condition (SDK not served here), under the name the code writes.
package retry;

public interface ResponsePredicate<T> {
    boolean test(T t);
}
