/*
 * Lists the sizes of a clothing variant; each row has a size label, a quantity text and plus and
 * minus buttons. The caller passes sizes to the constructor. It must call setAvailableQuantities
 * with one cap per position before rows of in-stock sizes bind, because the default list is empty.
 * The count a user picks lives only in each row's text view: the button listeners read it, change
 * it and write it back. Nothing here stores that count in sizes.
 */
package app.adapter;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elritro.onlinefabrics.R;
import com.elritro.onlinefabrics.models.ClothesItemVariantSize;

import java.util.ArrayList;

public class ClothesSizeAdapter extends RecyclerView.Adapter<ClothesSizeAdapter.SizeViewHolder> {
    private ArrayList<ClothesItemVariantSize> sizes = new ArrayList<>();
    private ArrayList<Integer> availableQuantities = new ArrayList<>();

    private Context context;

    public ClothesSizeAdapter(Context context, ArrayList<ClothesItemVariantSize> sizes) {
        this.context = context;
        this.sizes = sizes;
    }

    @Override
    public SizeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SizeViewHolder(LayoutInflater.from(context).inflate(R.layout.clothes_item, parent, false));
    }

    /**
     * Replaces the caps without notifying the adapter, so rows already bound keep their old
     * maxQuantity until they are bound again.
     */
    public void setAvailableQuantities(ArrayList<Integer> availableQuantities) {
        Log.e("setProductVariantQuantityAvailable", " true");

        this.availableQuantities = availableQuantities;
    }



    @Override
    public int getItemCount() {
        return sizes.size();
    }

    @Override
    public void onBindViewHolder(@NonNull SizeViewHolder holder, int position) {
        // Each bind resets the shown quantity from the model, so counts chosen by taps are lost
        // when a row is rebound or recycled.
        holder.quantityView.setText(sizes.get(position).getQuantity());
        // A size containing "Zero" is shown cut at its first 'Z', and all of its controls are
        // disabled; for example, "MZero" shows "M".
        if(sizes.get(position).getSize().contains("Zero")){
            holder.sizeView.setText(sizes.get(position).getSize().substring(0,sizes.get(position).getSize().indexOf("Z")));
            holder.sizeView.setEnabled(false);
            holder.quantityView.setEnabled(false);
            holder.decreaseButton.setEnabled(false);
            holder.increaseButton.setEnabled(false);
        }else{
            holder.sizeView.setText(sizes.get(position).getSize());
            // A recycled row may have been disabled for a size without stock or at its cap.
            holder.sizeView.setEnabled(true);
            holder.quantityView.setEnabled(true);
            holder.decreaseButton.setEnabled(true);
            holder.increaseButton.setEnabled(true);
            // The cap the plus button checks for this row; availableQuantities must have an entry
            // at this position.
            holder.maxQuantity = availableQuantities.get(position);
            Log.e("TAG", "onBindViewHolderzzz: "+ holder.maxQuantity);
        }
    }



    public class SizeViewHolder extends RecyclerView.ViewHolder {
        private TextView sizeView;
        private ImageView increaseButton , decreaseButton;
        /**
         * A scratch value that each tap reloads from quantityView.
         */
        int quantity = 0;
        int maxQuantity;

        private TextView quantityView;

        public SizeViewHolder(View itemView) {
            super(itemView);
            sizeView = itemView.findViewById(R.id.sizeTitle);
            increaseButton = itemView.findViewById(R.id.ivIncreaseQuantity_ProductDetailsActivity);
            decreaseButton = itemView.findViewById(R.id.ivDecreaseQuantity_ProductDetailsActivity);
            quantityView = itemView.findViewById(R.id.tvCartQuantity_ProductDetailsActivity);
            quantityView.setText(String.valueOf(quantity));

            increaseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Integer.valueOf throws if the text is not a whole number.
                    quantity = Integer.valueOf(quantityView.getText().toString());

                    // The cap check and the text update run on a later turn of the current
                    // thread's message loop, not inside the click itself.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            // With a positive cap, taps count up to it; cap 3 gives 1, 2, 3, and
                            // the tap after that disables the button. A cap of zero disables the
                            // button on the first tap.
                            if (maxQuantity < 0 && quantity < maxQuantity) {
                                quantity++;
                            } else if (maxQuantity > 0) {
                                if (quantity < maxQuantity) {
                                    quantity++;
                                } else {
                                    increaseButton.setEnabled(false);
                                }
                            } else {
                                increaseButton.setEnabled(false);
                            }
                            quantityView.setText(String.valueOf(quantity));

                        }
                    });
                }
            });

            decreaseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Minus re-enables plus, so a row that reached its cap can count up again. It
                    // never lowers the count below 0.
                    if(!increaseButton.isEnabled()){
                        increaseButton.setEnabled(true);
                    }
                    quantity = Integer.valueOf(quantityView.getText().toString());

                    if (quantity > 0) {
                        quantity--;
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                quantityView.setText(String.valueOf(quantity));
                            }
                        });
                    }
                }
            });



        }
    }
}
