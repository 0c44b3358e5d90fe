/*
 * Bottom sheet hosted by ProductDetailsActivity that lists a product's variants with a quantity
 * per row and passes the chosen quantities back to that activity. onAttach copies the activity's
 * variants and inventory flag. onCreateView turns them into parallel title and ID lists and fills
 * row quantities from the size list given to the constructor. It also wires two buttons that both
 * add every row to the cart; one then opens CartActivity. Closing the sheet by other means runs
 * the continue-shopping path from onStop.
 */
package app.categories;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ClothesSizeAdapter;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.elritro.onlinefabrics.R;
import com.elritro.onlinefabrics.activities.CartActivity;
import com.elritro.onlinefabrics.activities.ProductDetailsActivity;
import com.elritro.onlinefabrics.models.ClothesItemVariantSize;
import com.elritro.onlinefabrics.models.ProductModel;
import com.elritro.onlinefabrics.models.ProductVariantSize;

import java.util.ArrayList;

public class ClothesVariantsSheet extends BottomSheetDialogFragment {

    ImageView closeButton;
    RecyclerView variantsRecycler;
    public Button continueShoppingButton, addToCartButton;
    /**
     * Copied from the activity's inventoryFlag; any non-zero value lets variants that are for sale
     * be listed.
     */
    int stockFilter = 0;
    ArrayList<String> variantTitles = new ArrayList<>();
    ArrayList<String> variantIds = new ArrayList<>();
    /**
     * Size quantities given to the constructor; the no-argument constructor leaves this empty, so
     * rows keep the quantity they are created with.
     */
    ArrayList<ProductVariantSize> sizeVariants = new ArrayList<>();
    ProductDetailsActivity productActivity;
    ArrayList<ProductModel.ProductVariantModel> variants = new ArrayList<>();
    private ArrayList<Integer> availableQuantities = new ArrayList<>();

    public ClothesVariantsSheet() {

    }

    public ClothesVariantsSheet(ArrayList<ProductVariantSize> variantsQuantities) {
        this.sizeVariants = variantsQuantities;
    }

    @Override
    public void onAttach(@NonNull Activity activity) {

        super.onAttach(activity);

        // The cast requires the host to be ProductDetailsActivity; any other host throws
        // ClassCastException here.
        productActivity = (ProductDetailsActivity) activity;
        variants.addAll(productActivity.getVariants());
        stockFilter = productActivity.inventoryFlag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.clothes_varients, container, false);

        addToCartButton = view.findViewById(R.id.addToCartBtn);
        continueShoppingButton = view.findViewById(R.id.continueShopping);
        variantsRecycler = view.findViewById(R.id.clothesVarientsItems);
        closeButton = view.findViewById(R.id.closeIcon);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dismiss();
            }
        });

        // Variants not for sale are always listed, with "Zero" appended to the title; those for
        // sale are listed only when stockFilter is non-zero. For S (for sale) and M (not) with
        // stockFilter 0 the titles are ["MZero"]; with stockFilter 1 they are ["S", "MZero"].
        // Titles and IDs are added together, so index i matches in both lists.
        if (variants.size() > 0 && variants != null)
            for (int i = 0; i < variants.size(); i++) {
                if (!variants.get(i).isAvailableForSale()) {
                    variantTitles.add(variants.get(i).getTitle() + "Zero");
                    variantIds.add(variants.get(i).getID().toString());
                }
                if (variants.get(i).isAvailableForSale() && (stockFilter > 0 || stockFilter < 0)) {
                    variantTitles.add(variants.get(i).getTitle());
                    variantIds.add(variants.get(i).getID().toString());
                }
            }

        if (variantTitles.size() > 0) {
            ArrayList<ClothesItemVariantSize> variantsValue = new ArrayList<>();
            ClothesSizeAdapter clothesSizeAdapter;
            for (int i = 0; i < variantTitles.size(); i++) {
                variantsValue.add(new ClothesItemVariantSize(variantTitles.get(i)));
            }

            // Each size entry whose getSize() equals a row's size sets that row's quantity, cast
            // to int: a quantity of 3.0 becomes "3". Rows with no match keep their quantity.
            if (sizeVariants.size() > 0) {
                for (int i = 0; i < sizeVariants.size(); i++) {
                    for (int j = 0; j < variantsValue.size(); j++) {
                        if (sizeVariants.get(i).getSize().equals(variantsValue.get(j).getSize()))
                            variantsValue.get(j).setQuantity(String.valueOf((int) sizeVariants.get(i).getSizeQuantity()));
                    }
                }
                clothesSizeAdapter = new ClothesSizeAdapter(getContext(), variantsValue);
                variantsRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
            } else {
                clothesSizeAdapter = new ClothesSizeAdapter(getContext(), variantsValue);
                variantsRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
            }
            clothesSizeAdapter.setAvailableQuantities(availableQuantities);
            variantsRecycler.setAdapter(clothesSizeAdapter);

            addToCartButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int totalQuantity = 0;

                    for (int i = 0; i < variantTitles.size(); i++) {
                        // Adapter position i matches index i of variantTitles, variantIds and
                        // variantsValue, because the rows were built from those lists in order.
                        RecyclerView.ViewHolder row = variantsRecycler.findViewHolderForAdapterPosition(i);
                        // retrieve quantity; a row that is not laid out has no holder and keeps
                        // the quantity it was listed with
                        TextView tv = row == null ? null : row.itemView.findViewById(R.id.tvCartQuantity_ProductDetailsActivity);
                        int quantity = Integer.valueOf(tv == null ? variantsValue.get(i).getQuantity() : tv.getText().toString());
                        // Zero also passes this test, so a row left at 0 is still sent to
                        // addVariantToCart; rows holding 2 and 0 give a total of 2.
                        if (quantity >= 0) {
                            productActivity.addVariantToCart(quantity, variantTitles.get(i), variantIds.get(i), i);

                            totalQuantity += quantity;
                        }
                    }

                    // The summed quantity goes to the activity once, after every row is added; the
                    // sheet then closes and the cart screen opens.
                    productActivity.setCartQuantity(true, totalQuantity);

                    dismiss();

                    startActivity(new Intent(getContext(), CartActivity.class));
                }
            });

            continueShoppingButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Log.e("BottomSheetDialog", "onClick: Shopping");
                    int totalQuantity = 0;

                    for (int i = 0; i < variantTitles.size(); i++) {
                        RecyclerView.ViewHolder row = variantsRecycler.findViewHolderForAdapterPosition(i);
                        // retrieve quantity; a row that is not laid out has no holder and keeps
                        // the quantity it was listed with
                        TextView tv = row == null ? null : row.itemView.findViewById(R.id.tvCartQuantity_ProductDetailsActivity);
                        int quantity = Integer.valueOf(tv == null ? variantsValue.get(i).getQuantity() : tv.getText().toString());
                        if (quantity >= 0) {
                            productActivity.addVariantToCart(quantity, variantTitles.get(i), variantIds.get(i), i);

                            totalQuantity += quantity;
                        }
                    }

                    // Same as the cart button but stays on the product; onStop calls this handler
                    // when the sheet is closed without a button.
                    productActivity.setCartQuantity(true, totalQuantity);

                    dismiss();
                }
            });
        }

        return view;
    }

    /**
     * Closing the sheet in any way commits the shown quantities through the continue-shopping
     * handler. If no variants were listed, that handler was never set and the click does nothing.
     * Titles are cleared afterwards so the next onCreateView rebuilds the list from the start.
     * A sheet that is only stopped with its screen, still added, stays as it is.
     */
    @Override
    public void onStop() {

        super.onStop();

        if (!isAdded()) {
            continueShoppingButton.callOnClick();

            variantTitles.clear();
        }
    }

    /**
     * Stores the reference only; the adapter receives the list in onCreateView, so it must be set
     * before the view is created to have any effect.
     */
    public void setAvailableQuantities(ArrayList<Integer> availableQuantities) {
        this.availableQuantities = availableQuantities;
    }
}
