// Stand-in for the Shopify Buy SDK's GraphResponse (SDK not served here): the store's answer to one call.
package com.shopify.buy3;

import com.shopify.graphql.support.Error;

import java.util.List;

public class GraphResponse<T> {
    final T data;
    final List<Error> errors;

    GraphResponse(T data, List<Error> errors) {
        this.data = data;
        this.errors = errors;
    }

    public T data() {
        return data;
    }

    public List<Error> errors() {
        return errors;
    }

    public boolean hasErrors() {
        return !errors.isEmpty();
    }
}
