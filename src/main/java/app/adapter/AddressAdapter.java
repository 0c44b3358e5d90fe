/*
 * Shows a list of AddressModel entries in a RecyclerView, one address_item row each with the two
 * address lines and the phone number. The list given to the constructor is kept as the adapter's
 * data, and the adapter reads it at every bind and click. Taps on a row's delete icon or edit text
 * are passed on, with the address ID and row position, to the listeners set through
 * setDeleteListener and setEditListener. Both listeners have to be set before rows can be tapped,
 * because the click handlers call them without checking for null.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elritro.onlinefabrics.R;
import com.elritro.onlinefabrics.models.AddressModel;
import com.shopify.graphql.support.ID;

import java.util.List;

public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.AddressViewHolder> {

    Context context;
    AddressDeleteListener deleteListener;
    AddressEditListener editListener;
    private List<AddressModel> addresses;

    @Override
    public AddressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AddressViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.address_item, parent, false));
    }

    public void setDeleteListener(AddressDeleteListener deleteListener)
    {
        this.deleteListener = deleteListener;
    }

    @Override
    public void onBindViewHolder(AddressViewHolder holder, int position) {

        AddressModel address = addresses.get(position);

        holder.line1Text.setText(address.getAddress1());
        holder.line2Text.setText(address.getAddress2());
        holder.phoneText.setText(address.getPhone());

        holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position comes from this bind, but the address is looked up in the list only
                // when the click happens.
                deleteListener.onDelete(addresses.get(position).getmID(), position);
            }
        });

        holder.editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editListener.onEdit(addresses.get(position), addresses.get(position).getmID(),position);
                // After the edit callback returns, every row is rebound, so any change the
                // listener made to the list shows up.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return addresses.size();
    }

    public void setEditListener(AddressEditListener editListener) {
        this.editListener = editListener;
    }

    /**
     * The list is stored as given. getItemCount and every bind read from it, so a caller that
     * changes it must notify the adapter.
     */
    public AddressAdapter(Context context, List<AddressModel> addresses){
        this.addresses = addresses;
        this.context = context;
    }

    /**
     * Looks up each row's views once, when the holder is created, so that binds only set text and
     * click handlers.
     */
    public static class AddressViewHolder extends RecyclerView.ViewHolder {

        private TextView line1Text, line2Text, editText;
        private TextView phoneText;
        private ImageView deleteIcon;

        public AddressViewHolder(View itemView) {
            super(itemView);

            line1Text = itemView.findViewById(R.id.tvAddressLine1_AddressItem);
            line2Text = itemView.findViewById(R.id.tvAddressLine2_AddressItem);
            phoneText = itemView.findViewById(R.id.tvMobileNumber_AddressItem);
            editText = itemView.findViewById(R.id.tvEditAddress_AddressItem);
            deleteIcon = itemView.findViewById(R.id.ivDeleteAddress_AddressItem);
        }
    }

    /**
     * The edit callback receives the whole model as well as its ID and position, so the receiver
     * can fill in an edit form.
     */
    public interface AddressEditListener {
        public void onEdit(AddressModel addressModel, ID mID, int position);
    }

    public interface AddressDeleteListener {
        public void onDelete(ID mID, int position);
    }
}
