package app.categories;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.AddressSelectionAdapter;

import com.elritro.onlinefabrics.R;
import com.elritro.onlinefabrics.fragments.CartFragment;

/**
 * Lists the customer's saved addresses for checkout. A row's select button hands the address to
 * addressListener (AddressSelectionAdapter does that and dismisses); the close button only dismisses.
 */
public class AddressSelectionDialog extends DialogFragment {

    public CartFragment addressListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_select_address, container, false);
        RecyclerView addressesRecycler = view.findViewById(R.id.rvAddresses_SelectAddressDialog);
        addressesRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        addressesRecycler.setAdapter(new AddressSelectionAdapter(CartFragment.customerAddresses, this));
        view.findViewById(R.id.btnClose_SelectAddressDialog).setOnClickListener(v -> dismiss());
        return view;
    }
}
