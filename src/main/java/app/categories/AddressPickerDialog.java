package app.categories;

import com.elritro.onlinefabrics.fragments.CartFragment;

/**
 * The address selection dialog as CartFragment opens it, reporting to that fragment.
 */
public class AddressPickerDialog extends AddressSelectionDialog {

    public AddressPickerDialog(CartFragment addressListener) {
        this.addressListener = addressListener;
    }
}
