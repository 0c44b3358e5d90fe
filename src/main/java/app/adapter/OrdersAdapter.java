/*
 * Shows MyOrdersModel orders as order_item rows, each with the order number, the total rounded up
 * to a whole number, the date and two buttons. Both buttons report to the single
 * OrderClickListener, with a flag that says whether the tracker button was tapped. The listener
 * has to be set through setClickListener before any button is tapped, because the handlers call it
 * without a null check.
 */
package app.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elritro.onlinefabrics.R;
import com.elritro.onlinefabrics.models.MyOrdersModel;

import java.util.ArrayList;

public class OrdersAdapter extends RecyclerView.Adapter<OrdersAdapter.OrderViewHolder> {

    Context context;
    OrderClickListener clickListener;
    private ArrayList<MyOrdersModel> orders = new ArrayList<>();

    public OrdersAdapter(Context context, ArrayList<MyOrdersModel> orders) {
        this.context = context;
        this.orders = orders;
    }

    @Override
    public void onBindViewHolder(OrderViewHolder holder, final int position) {

        MyOrdersModel order = orders.get(position);

        holder.orderNumberText.setText(context.getResources().getString(R.string.OrderNumber) +": " + order.getOrderNumber().toString());

        // The total is parsed as a float and rounded up, so "149.10" is shown as 150. Text that is
        // not a number makes Float.parseFloat throw NumberFormatException.
        int finalPrice = (int) Math.ceil(Float.parseFloat(order.getTotalPrice()));
        String total = finalPrice + "";
        Log.d("price", "onBindViewHolder: " + total + " ");
        holder.totalPriceText.setText(context.getResources().getString(R.string.TotalPrice) +": " + total + context.getResources().getString(R.string.egp));
        // Keeps the text before the first "T", which is the date part of an ISO-style timestamp.
        // Without a "T", the whole string is used.
        String dateSeparated[] = order.getProcessedAt().toString().split("T");
        // The button is hidden first, so a recycled row does not keep it visible from an earlier
        // order.
        holder.trackerButton.setVisibility(View.GONE);
        if (orders.get(position).getTrackerUrl() != null)
        {
            // The tracker button appears only when the tracker URL has more than 10 characters.
            if (orders.get(position).getTrackerUrl().length() > 10 )
                holder.trackerButton.setVisibility(View.VISIBLE);
        }
        holder.dateText.setText(context.getResources().getString(R.string.Date)+ ": " + dateSeparated[0].trim());

        holder.detailsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // false tells the listener that the details button was tapped.
                clickListener.onOrderClick(orders.get(position), position, false);
            }
        });

        holder.trackerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // true tells the listener to show the tracker for this order.
                clickListener.onOrderClick(orders.get(position), position, true);
            }
        });
    }

    public void setClickListener(OrderClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.order_item,parent, false);
        return new OrderViewHolder(view);
    }

    public interface OrderClickListener {
        public void onOrderClick(MyOrdersModel order, int position, boolean showTracker);
    }

    public class OrderViewHolder extends RecyclerView.ViewHolder {
        protected TextView orderNumberText;
        protected TextView totalPriceText;
        protected TextView dateText;
        protected Button detailsButton;
        protected Button trackerButton;

        public OrderViewHolder(View v)
        {
            super(v);
            orderNumberText = v.findViewById(R.id.tOrderNumber);
            totalPriceText = v.findViewById(R.id.tTotalPrice);
            dateText = v.findViewById(R.id.tDate);
            detailsButton = v.findViewById(R.id.btnMoreDetails);
            trackerButton = v.findViewById(R.id.btnTracker);

        }
    }
}
