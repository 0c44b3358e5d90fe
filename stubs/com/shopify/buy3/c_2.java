// Stand-in for the Shopify Buy SDK's GraphResponse (SDK not served here), minified name: a = data, b = errors, c = hasErrors.
package com.shopify.buy3;

import com.shopify.graphql.support.Error;

import java.util.List;

public class c_2<T> {
    final T data;
    final List<Error> errors;

    c_2(T data, List<Error> errors) {
        this.data = data;
        this.errors = errors;
    }

    public T a() {
        return data;
    }

    public List<Error> b() {
        return errors;
    }

    public boolean c() {
        return !errors.isEmpty();
    }
}
