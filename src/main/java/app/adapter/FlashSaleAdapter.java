/*
 * Countdowns stay live through one Runnable, posted on the host view, that walks every holder this
 * adapter has created and redraws each bound one. setFlashSales must be called for ticking to
 * start: it stores the list, records the moment, and restarts the tick chain. showCountdown
 * derives the current time from that moment, and saleTime turns the sale's end string into an
 * instant for comparison.
 */
package app.adapter;

import android.os.SystemClock;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.elritro.onlinefabrics.R;
import com.elritro.onlinefabrics.models.FlashSaleModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Flash sale cards: image, title and a countdown to the sale's end, at its end time on its last day
 * (day and month; HomeActivity shows a sale until that day). The clock is the server time stamped on each sale, advanced by the time passed since
 * setFlashSales, and the shown countdowns tick every second. On Home each card is as wide as the
 * strip, which shows one sale at a time.
 */
public class FlashSaleAdapter extends RecyclerView.Adapter<FlashSaleAdapter.FlashSaleViewHolder> {

    /**
     * The host supplies the main-thread queue for the ticks and, on Home, the card width.
     */
    private final RecyclerView host;
    private final boolean fromHome;
    /**
     * This class only adds to this list, so the tick reaches recycled holders as well as visible
     * ones.
     */
    private final List<FlashSaleViewHolder> holders = new ArrayList<>();
    private List<FlashSaleModel> flashSales = new ArrayList<>();
    private FlashSaleClickListener listener;
    /**
     * The monotonic clock is used, so changing the device's clock does not move the countdowns.
     */
    private long stampedAt;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            for (FlashSaleViewHolder holder : holders) {
                // Holders created but not yet bound have no sale and are skipped.
                if (holder.flashSale != null) showCountdown(holder);
            }
            // The chain stops at the first tick that finds the host detached; only another
            // setFlashSales call starts it again.
            if (host.isAttachedToWindow()) host.postDelayed(this, 1000);
        }
    };

    public FlashSaleAdapter(RecyclerView host, boolean fromHome) {
        this.host = host;
        this.fromHome = fromHome;
    }

    public void setFlashSales(List<FlashSaleModel> flashSales) {
        this.flashSales = flashSales;
        stampedAt = SystemClock.elapsedRealtime();
        notifyDataSetChanged();
        // Removing the pending tick first keeps a single chain, so repeated calls do not make the
        // countdowns update several times a second.
        host.removeCallbacks(tick);
        host.postDelayed(tick, 1000);
    }

    public void setListener(FlashSaleClickListener listener) {
        this.listener = listener;
    }

    @Override
    public FlashSaleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.flash_sale_item, parent, false);
        if (fromHome) {
            // Before the host is laid out its width is 0, so the screen width is used instead.
            view.getLayoutParams().width = host.getWidth() > 0 ? host.getWidth() : parent.getResources().getDisplayMetrics().widthPixels;
        }
        FlashSaleViewHolder holder = new FlashSaleViewHolder(view);
        holders.add(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(FlashSaleViewHolder holder, int position) {
        FlashSaleModel flashSale = flashSales.get(position);
        holder.flashSale = flashSale;
        holder.title.setText(flashSale.getTitle());
        Glide.with(holder.itemView).load(flashSale.getImage()).into(holder.image);
        showCountdown(holder);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) listener.onFlashSaleClick(flashSale);
        });
    }

    @Override
    public int getItemCount() {
        return flashSales.size();
    }

    private void showCountdown(FlashSaleViewHolder holder) {
        FlashSaleModel flashSale = holder.flashSale;
        // For example, a server timestamp of 1,000,000 ms read 5,000 ms after setFlashSales gives
        // now = 1,005,000.
        long now = flashSale.getServerTimestamp() + SystemClock.elapsedRealtime() - stampedAt;
        long end = saleTime(flashSale, flashSale.getEnd(), now);
        if (now < end) {
            holder.countdown.setText(holder.itemView.getResources().getString(R.string.flash_sale_ends_in,
                    DateUtils.formatElapsedTime((end - now) / 1000)));
        } else {
            holder.countdown.setText(R.string.flash_sale_ended);
        }
    }

    // The moment "HH:mm" on the sale's day and month, in the year of now.
    private static long saleTime(FlashSaleModel flashSale, String hourMinute, long now) {
        // For example, "21:30" splits into 21 and 30; the trims allow spaces around either part.
        // The calendar uses the device's default time zone.
        String[] parts = hourMinute.split(":");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(now);
        calendar.set(Calendar.MONTH, flashSale.getMonth() - 1);
        calendar.set(Calendar.DAY_OF_MONTH, flashSale.getDay());
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(parts[0].trim()));
        calendar.set(Calendar.MINUTE, Integer.parseInt(parts[1].trim()));
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static class FlashSaleViewHolder extends RecyclerView.ViewHolder {
        private final ImageView image;
        private final TextView title, countdown;
        private FlashSaleModel flashSale;

        public FlashSaleViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.ivImage_FlashSaleItem);
            title = itemView.findViewById(R.id.tvTitle_FlashSaleItem);
            countdown = itemView.findViewById(R.id.tvCountdown_FlashSaleItem);
        }
    }

    public interface FlashSaleClickListener {
        void onFlashSaleClick(FlashSaleModel flashSale);
    }
}
