/*
 * Lists saved addresses in rows, each showing two address lines, a phone number and a select
 * button, and hands the chosen address back through the owning dialog. The button handler calls
 * dialog.addressListener.onAddressSelected and then dismisses the dialog, so the dialog's listener
 * must be set before a row is clicked for a selection to go through. All rows share one click
 * timestamp, so a selection on any row blocks every other row for three seconds.
 */
package app.adapter;

import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.categories.AddressSelectionDialog;

import com.elritro.onlinefabrics.R;
import com.elritro.onlinefabrics.models.AddressModel;

import java.util.List;

public class AddressSelectionAdapter extends RecyclerView.Adapter<AddressSelectionAdapter.AddressViewHolder> {

    private List<AddressModel> addresses;
    private AddressSelectionDialog dialog;
 /**
  * Time of the last accepted click, in SystemClock.elapsedRealtime milliseconds since boot.
  * Starting at 0 lets the first click through once the device has been up for more than three
  * seconds.
  */
 private long lastClickTime = 0;
    public AddressSelectionAdapter(List<AddressModel> addresses, AddressSelectionDialog dialog) {
        this.addresses = addresses;
        this.dialog = dialog;
    }

    @Override
    public int getItemCount() {
        return addresses.size();
    }

    @Override
    public void onBindViewHolder(@NonNull AddressViewHolder holder, int position) {

        AddressModel address = addresses.get(position);

        holder.addressLine1.setText(address.getAddress1());
        holder.addressLine2.setText(address.getAddress2());
        holder.phoneText.setText(address.getPhone());
        // A click is accepted only when more than 3000 ms have passed since the last accepted one
        // and the dialog has a listener; otherwise it does nothing and the dialog stays open. For
        // example, with clicks at 10 000 ms and 12 500 ms, only the first is accepted.
        holder.selectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // prevent multiple clicks
                if (SystemClock.elapsedRealtime() - lastClickTime > 3000 && dialog.addressListener != null) {
                    lastClickTime = SystemClock.elapsedRealtime();
                    dialog.addressListener.onAddressSelected(addresses.get(position));
                            // Dismissing comes after the listener call, so the listener receives
                            // the address while the dialog is still showing.
                            dialog.dismiss();

                }
            }
            });

    }

    @NonNull
    @Override
    public AddressViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                                  .inflate(R.layout.select_address_item,
                                          parent,
                                          false);
        return new AddressViewHolder(view);
    }

    public static class AddressViewHolder extends RecyclerView.ViewHolder {

        private TextView addressLine1;
        private TextView addressLine2;
        private TextView phoneText;
        private Button selectButton;

        public AddressViewHolder(@NonNull View itemView) {
            super(itemView);

            addressLine1 = itemView.findViewById(R.id.tvAddressLine1_AddressItem);
            addressLine2 = itemView.findViewById(R.id.tvAddressLine2_AddressItem);
            phoneText = itemView.findViewById(R.id.tvMobileNumber_AddressItem);
            selectButton = itemView.findViewById(R.id.btnSelectAddress);
        }
    }
}
