// Stand-in for the Shopify Buy SDK's GraphResponse (SDK not served here): the store's answer to one call.
package com.shopify.buy3;

import com.shopify.graphql.support.Error;

import java.util.List;

public class GraphResponse<T> extends c_2<T> {

    GraphResponse(T data, List<Error> errors) {
        super(data, errors);
    }

    public T data() {
        return a();
    }

    public List<Error> errors() {
        return b();
    }

    public boolean hasErrors() {
        return c();
    }
}
