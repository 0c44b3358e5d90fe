/*
 * Subclassing TypeToken captures ArrayList<RelatedModel> as a runtime type, so Gson can build a
 * list of RelatedModel objects from JSON.
 */
package com.elritro.onlinefabrics.activities;

import com.google.gson.reflect.TypeToken;
import com.elritro.onlinefabrics.models.RelatedModel;

import java.util.ArrayList;

class RelatedProductsTypeToken extends TypeToken<ArrayList<RelatedModel>> {

    final ProductDetailsActivity activity;

    RelatedProductsTypeToken(ProductDetailsActivity activity) {
        this.activity = activity;
    }
}
