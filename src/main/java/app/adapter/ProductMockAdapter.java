/*
 * Binds product models to list or grid cells: the Glide image, title, stock badge, price, old
 * price and discount, and cell sizes that depend on the layout manager. When a stored team
 * preference is set, each cell also gets a long-press listener that feeds this adapter into the
 * mockup pipeline of this package. That pipeline calls back into the package-private helpers
 * below, which cut the fabric with a border mask, tile it, stamp the SKU, scale or crop bitmaps
 * and write JPEGs to DCIM. mockupOffsetX is the one piece of mutable state those helpers share
 * with MockupImageTarget.
 */
package app.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.elritro.onlinefabrics.R;
import com.elritro.onlinefabrics.activities.HomeActivity;
import com.elritro.onlinefabrics.models.ProductModel;
import com.elritro.onlinefabrics.utils.CommonUtils;
import com.elritro.onlinefabrics.utils.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

public class ProductMockAdapter extends RecyclerView.Adapter<ProductMockAdapter.ProductViewHolder> {

    /**
     * Held by reference and swapped by updateProducts. Every count, bind and click reads through
     * it, and null entries are skipped when binding and clicking.
     */
    private ArrayList<ProductModel> products;
    /**
     * Null when the products-only constructor is used. Then getItemCount shows the whole list and
     * no cell width is forced.
     */
    private RecyclerView.LayoutManager layoutManager;
    private OnProductClickListener clickListener;
    /**
     * The width comes from the second constructor and sizes cells for linear layouts. The height
     * changes the image view only when it is positive.
     */
    private int parentWidth, parentHeight;
    // Horizontal shift of the mockup on the combined 1000x1000 image
    int mockupOffsetX = 0;

    /**
     * Leaves the layout manager null and both parent sizes at 0, so the view holder applies no
     * sizing.
     */
    public ProductMockAdapter(ArrayList<ProductModel> products) {
        this.products = products;
    }

    public ProductMockAdapter(RecyclerView.LayoutManager layoutManager, int width, ArrayList<ProductModel> products) {
        super();
        this.layoutManager = layoutManager;
        this.parentWidth = width;
        this.products = products;
    }

    /**
     * A positive insertedPosition announces a single item inserted at that index. Zero or negative
     * redraws everything. The list reference is replaced, not copied.
     */
    public void updateProducts(ArrayList<ProductModel> products, int insertedPosition) {
        this.products = products;

        // Index 0 falls into the full refresh branch, so an insert at the head redraws every item.
        if (insertedPosition > 0)
            notifyItemInserted(insertedPosition);
        else
            notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A vertical GridLayoutManager shows at most 10 items: 25 products give 10 and 7 give 7.
        // Horizontal grids, other managers and a null manager show the whole list.
        if (layoutManager instanceof GridLayoutManager) {
            if (((GridLayoutManager)layoutManager).getOrientation() == GridLayoutManager.VERTICAL) {
                return Math.min(products.size(), 10);
            }
            else
                return products.size();
        }
        else {
            return products.size();
        }
    }

    @NonNull
    @Override
    public ProductViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The static HomeActivity flag is read only when a holder is created, so holders that
        // already exist keep the layout they were inflated with.
        if (HomeActivity.largerProductImage)
            return new ProductViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.product_item3,parent, false));
        else
            return new ProductViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.product_item2,parent, false));
    }

    /**
     * Non-static inner class, because its sizing reads the adapter's layoutManager and parent
     * sizes, and its click handler reads products and clickListener.
     */
    public class ProductViewHolder extends RecyclerView.ViewHolder {
        private final ImageView imageView, slowSaleBadgeView;
        private final TextView titleView, priceView, oldPriceView, discountView, outOfStockView;

        public ProductViewHolder(@NonNull View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.ivImage_ProductItem);
            titleView = itemView.findViewById(R.id.tvTitle_ProductItem);
            priceView = itemView.findViewById(R.id.tvPrice_ProductItem);
            oldPriceView = itemView.findViewById(R.id.tvOldPrice_ProductItem);
            discountView = itemView.findViewById(R.id.tvDiscount_ProductItem);
            outOfStockView = itemView.findViewById(R.id.outofstock);
            slowSaleBadgeView = itemView.findViewById(R.id.slowSaleDeal);
            // Comparing simple class names matches LinearLayoutManager exactly, so
            // GridLayoutManager, which extends it, fails the test and keeps its XML width. For a
            // 1080 px parent, horizontal cells get 385 px (1080 / 2.8) and vertical cells 514 px
            // (1080 / 2.1).
            if (layoutManager != null && layoutManager.getClass().getSimpleName().equals(LinearLayoutManager.class.getSimpleName())) {
                if (((LinearLayoutManager)layoutManager).getOrientation() == LinearLayoutManager.HORIZONTAL)
                    itemView.getLayoutParams().width = (int)(parentWidth / 2.8);
                else
                    itemView.getLayoutParams().width = (int)(parentWidth / 2.1);
            }
            // For a parent 2000 px high the image gets 434 px (2000 / 4.6, truncated).
            if (parentHeight > 0) {
                imageView.getLayoutParams().height = (int)(parentHeight / 4.6);
            }

            itemView.setOnClickListener(v -> onItemClicked(v));
        }

        /**
         * A missing listener, a NO_POSITION result (the item is being removed or rebound) or a
         * null product each turn the click into a no-op.
         */
        private void onItemClicked(View v) {
            if (clickListener != null &&
                    getAdapterPosition() != RecyclerView.NO_POSITION &&
                    products.get(getAdapterPosition()) != null) {
                // The listener gets the product ID as a string, not the adapter position.
                clickListener.onProductSelected(products.get(getAdapterPosition()).getID().toString());
            }
        }
    }

    public interface OnProductClickListener {
        void onProductSelected(String productId);
    }

    public void setOnProductClickListener(OnProductClickListener listener) { clickListener = listener; }

    @Override
    public void onBindViewHolder(@NonNull final ProductViewHolder holder, int position) {
        ProductModel product = products.get(position);
        // A null entry returns before any view of the holder is changed.
        if (product == null) return;

        // With no images the image view is left as it is. A null first image clears any Glide
        // request on the view instead.
        if (product.getImages() != null && product.getImages().length > 0) {
            if (product.getImages()[0] != null) {
                String url = CommonUtils.getImageUrl(product.getImages()[0]);
                // The request is sized to the view's current width and height and shows a
                // quarter-size thumbnail first. It skips the memory cache and relies on the disk
                // cache. dontTransform leaves the fitting to the scale type set further down.
                Glide.with(holder.itemView).load(url)
                        .thumbnail(0.25f)
                        .apply(new RequestOptions().placeholder(R.drawable.loaginggif).override(holder.imageView.getWidth(), holder.imageView.getHeight()).error(R.drawable.ic_image_gray_24dp).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).priority(Priority.HIGH).dontAnimate().dontTransform())
                        .skipMemoryCache(true)
                        .into(holder.imageView);
            }
            else
                Glide.with(holder.itemView).clear(holder.imageView);
        }

        holder.titleView.setText(product.getTitle());

        // Hiding the badge first stops a recycled cell from keeping another product's badge. The
        // loop shows it for the first slowSale tag and ends by setting i to the tag count.
        holder.slowSaleBadgeView.setVisibility(View.GONE);
        if (product.getTags() != null && product.getTags().length > 0) {
            for (int i = 0; i < product.getTags().length; i++) {
                if (product.getTags()[i].equals("slowSale")) {
                    int res = new Random().nextInt(2)+1;
                    holder.slowSaleBadgeView.setImageResource(R.drawable.slowsaledeal3);
                    holder.slowSaleBadgeView.setVisibility(View.VISIBLE);
                    i = product.getTags().length;
                }
            }
        }

        // All stock and price handling below needs the variant list, and only its first entry is
        // consulted.
        if (product.getVariants() != null) {
            // Titles containing the marker string are shown without it and cropped to fill the
            // image. Other titles fit the whole picture inside the view.
            if (product.getTitle().contains("قماش ")) {
                holder.titleView.setText(product.getTitle().replace("قماش ", ""));
                holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else
                holder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

            if (product.getVariants() != null) {
                // A marked title with exactly one unit available gets the onemeteronly badge. This
                // check runs before the for-sale check, so it wins even when that variant is not
                // for sale.
                if (product.getTitle().contains("قماش ") &&
                        product.getVariants().get(0) != null &&
                        product.getVariants().get(0).getQuantityAvailable() == 1) {

                        holder.outOfStockView.setVisibility(View.VISIBLE);

                        holder.outOfStockView.setBackgroundResource(R.drawable.onemeteronly);
                        holder.outOfStockView.setText("متوفر متر واحد فقط");
                }
                else
                if (product.getVariants().get(0) != null &&
                        !product.getVariants().get(0).isAvailableForSale()) {

                        // Reached when the first check fails and the first variant is not for
                        // sale. A null or saleable first variant falls to the final else, which
                        // hides the badge.
                        holder.outOfStockView.setVisibility(View.VISIBLE);
                        holder.outOfStockView.setBackgroundResource(R.drawable.threedbutton);
                        holder.outOfStockView.setText("نفذت الكمية");
                }
                else
                    holder.outOfStockView.setVisibility(View.GONE);
            }

            // The old price is shown only when strictly above the price. Equal or lower shows the
            // price alone, and a null first variant shows no price.
            if (product.getVariants().get(0) != null && product.getVariants().get(0).getOldPrice() != null) {
                if (product.getVariants().get(0).getOldPrice().compareTo(product.getVariants().get(0).getPrice()) > 0) {
                    // Prices are formatted for the Arabic locale, and the currency string resource
                    // is appended with no separator.
                    String oldPriceString = NumberFormat.getInstance(new Locale("ar")).format(product.getVariants().get(0).getOldPrice()) + holder.itemView.getContext().getResources().getString(R.string.egp);
                    // With hideBeforePrice set, marked titles show a fixed label in place of the
                    // struck-through old price.
                    if (HomeActivity.hideBeforePrice && product.getTitle().contains("قماش "))
                        holder.oldPriceView.setText("للمتر");
                    else {
                        holder.oldPriceView.setText(oldPriceString);
                        // Strike-through is OR-ed into the existing flags. The branches below
                        // reset the flags to 0 because they reuse this view for the plain price.
                        holder.oldPriceView.setPaintFlags(holder.oldPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    }

                    String priceString = NumberFormat.getInstance(new Locale("ar")).format(product.getVariants().get(0).getPrice()) + holder.itemView.getContext().getResources().getString(R.string.egp);
                    holder.priceView.setVisibility(View.VISIBLE);
                    holder.priceView.setText(priceString);

                    float newPrice = product.getVariants().get(0).getPrice().floatValue();
                    float oldPrice = product.getVariants().get(0).getOldPrice().floatValue();

                    // The discount is rounded up, so old 200 and new 150 gives 25 %, and old 300
                    // and new 199 gives 34 %; multiplying before dividing keeps 30 % exact.
                    String discount = holder.itemView.getContext().getResources().getString(R.string.discount_percentage) + " " + NumberFormat.getInstance(new Locale("ar")).format(Math.round((int) Math.ceil((oldPrice - newPrice) * 100 / oldPrice))) + " %";
                    holder.discountView.setText(discount);
                    holder.discountView.setVisibility(View.VISIBLE);
                } else {
                    // When the old price is not higher, priceView is hidden and oldPriceView shows
                    // the current price without strike-through. No discount is shown.
                    holder.priceView.setVisibility(View.GONE);
                    holder.oldPriceView.setVisibility(View.VISIBLE);
                    holder.oldPriceView.setPaintFlags(0);
                    String priceString = NumberFormat.getInstance(new Locale("ar")).format(product.getVariants().get(0).getPrice()) + holder.itemView.getContext().getResources().getString(R.string.egp);
                    holder.oldPriceView.setText(priceString);
                    holder.discountView.setVisibility(View.GONE);
                }
            }
            else if (product.getVariants().get(0) != null) {
                // Same plain-price layout for a first variant that has no old price at all.
                holder.priceView.setVisibility(View.GONE);
                holder.oldPriceView.setVisibility(View.VISIBLE);
                holder.oldPriceView.setPaintFlags(0);
                String priceString = NumberFormat.getInstance(new Locale("ar")).format(product.getVariants().get(0).getPrice()) + holder.itemView.getContext().getResources().getString(R.string.egp);
                holder.oldPriceView.setText(priceString);
                holder.discountView.setVisibility(View.GONE);
            }
        }

        // This global flag overrides whatever the price logic set and hides the discount on every
        // cell.
        if (HomeActivity.hideProductDiscountPerc)
            holder.discountView.setVisibility(View.GONE);

        // Team members can long-press a product to build and save a mockup image
        SharedPreferences pref = holder.itemView.getContext().getSharedPreferences(holder.itemView.getContext().getPackageName() + "Ver4.3", Context.MODE_PRIVATE);
        // The long-press listener is attached only while this preference is true and the product
        // has a first image. For sequence 8 it fetches a 1000 px resized image.
        if (pref.getBoolean("TeamPass", false) && product.getImages() != null && product.getImages().length > 0)
        {
                // The URL is fixed at bind time, even if the sequence changes before the long
                // press. Sequence 8 gets the 1000 px resized image for its 1000x1000 composite,
                // and any other value gets the regular URL.
                String url = CommonUtils.getImageUrl(product.getImages()[0]);
                if (MyApplication.sequence == 8)
                    url = CommonUtils.getResizedImageUrl(product.getImages()[0], 1000);

                // A new listener on each bind ties the long press to this holder and this product.
                holder.itemView.setOnLongClickListener(new ProductLongClickListener(this, url, holder, product));
        }
    }

    // Tiles the fabric bitmap on a canvas 1.7 times its size
    final Drawable createSmallTiledMockup(Bitmap bitmap, boolean overlay, Context context) {
        // With overlay true, which every caller in MockupImageTarget passes, DST_OVER at full
        // alpha paints each later tile only where the canvas is still transparent, so earlier
        // tiles stay on top. False blends with LIGHTEN at alpha 245 instead.
        Paint paint = new Paint();
        if (overlay) {
            paint.setAlpha(255);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
        } else {
            paint.setAlpha(245);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.LIGHTEN));
        }

        // For a 600x800 fabric the canvas is 1020x1360, with both sizes truncated to int.
        Bitmap result = Bitmap.createBitmap((int)(bitmap.getWidth() * 1.7), (int)(bitmap.getHeight() * 1.7), bitmap.getConfig());

        Matrix tiltMatrix = new Matrix();
        // Alternate tiles use this copy, rotated 5 degrees with filtering, and the others use the
        // unrotated original.
        tiltMatrix.postRotate(5);
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), true);
        Bitmap tilted = Bitmap.createBitmap(scaled, 0, 0, scaled.getWidth(), scaled.getHeight(), tiltMatrix, true);

        Canvas canvas = new Canvas(result);
        // Horizontal offsets are also multiples of the height. With height 800 the columns sit at
        // x 15 and 680, and the rows at y -144 and 464, so the first row starts partly above the
        // top edge.
        canvas.drawBitmap(tilted, 15, -(float)(bitmap.getHeight() * 0.18), paint);
        canvas.drawBitmap(bitmap, (float)(bitmap.getHeight() * 0.85), -(float)(bitmap.getHeight() * 0.18), paint);
        canvas.drawBitmap(tilted, (float)(bitmap.getHeight() * 0.85), (float)(bitmap.getHeight() * 0.58), paint);
        canvas.drawBitmap(bitmap, 15, (float)(bitmap.getHeight() * 0.58), paint);

        Matrix flipMatrix = new Matrix();
        // A 185 degree turn puts the tile upside down with the same 5 degree tilt. These tiles
        // form the bottom row, at y 1080 - 40 = 1040 for height 800.
        flipMatrix.postRotate(185);
        Bitmap scaledForFlip = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), true);
        Bitmap flipped = Bitmap.createBitmap(scaledForFlip, 0, 0, scaledForFlip.getWidth(), scaledForFlip.getHeight(), flipMatrix, true);

        canvas.drawBitmap(flipped, 15, (float)(bitmap.getHeight() * 1.35) - 40, paint);
        canvas.drawBitmap(flipped, (float)(bitmap.getHeight() * 0.85), (float)(bitmap.getHeight() * 1.35) - 40, paint);

        return new BitmapDrawable(context.getResources(), result);
    }

    // Tiles the fabric bitmap on a canvas 2.65 times its size
    final Drawable createTiledMockup(Bitmap bitmap, boolean overlay, Context context) {
        Paint paint = new Paint();
        if (overlay) {
            paint.setAlpha(255);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
        } else {
            paint.setAlpha(245);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.LIGHTEN));
        }

        // Same tile layout as createSmallTiledMockup on a 2.65x canvas, which is 1590x2120 for a
        // 600x800 fabric.
        Bitmap result = Bitmap.createBitmap((int)(bitmap.getWidth() * 2.65), (int)(bitmap.getHeight() * 2.65), bitmap.getConfig());

        Matrix tiltMatrix = new Matrix();
        tiltMatrix.postRotate(5);
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), true);
        Bitmap tilted = Bitmap.createBitmap(scaled, 0, 0, scaled.getWidth(), scaled.getHeight(), tiltMatrix, true);

        Canvas canvas = new Canvas(result);
        // Every tile is shifted 300 px right (the left column to 315) and 150 px down. With height
        // 800 the columns sit at x 315 and 980 and the rows at y 6, 614 and 1190.
        canvas.drawBitmap(tilted, 315, -(float)(bitmap.getHeight() * 0.18) + 150, paint);
        canvas.drawBitmap(bitmap, (float)(bitmap.getHeight() * 0.85) + 300, -(float)(bitmap.getHeight() * 0.18) + 150, paint);
        canvas.drawBitmap(tilted, (float)(bitmap.getHeight() * 0.85) + 300, (float)(bitmap.getHeight() * 0.58) + 150, paint);
        canvas.drawBitmap(bitmap, 315, (float)(bitmap.getHeight() * 0.58) + 150, paint);

        Matrix flipMatrix = new Matrix();
        flipMatrix.postRotate(185);
        Bitmap scaledForFlip = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), true);
        Bitmap flipped = Bitmap.createBitmap(scaledForFlip, 0, 0, scaledForFlip.getWidth(), scaledForFlip.getHeight(), flipMatrix, true);

        canvas.drawBitmap(flipped, 315, (float)(bitmap.getHeight() * 1.35) - 40 + 150, paint);
        canvas.drawBitmap(flipped, (float)(bitmap.getHeight() * 0.85) + 300, (float)(bitmap.getHeight() * 1.35) - 40 + 150, paint);

        return new BitmapDrawable(context.getResources(), result);
    }

    // Draws the SKU text near the bottom right of the drawable
    final Drawable createLabeledDrawable(Drawable drawable, String label) {
        // The canvas uses the drawable's intrinsic size, so the drawable must report a positive
        // intrinsic width and height for createBitmap to succeed.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        Paint textPaint = new Paint();
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(85);
        textPaint.setFakeBoldText(true);
        textPaint.setAntiAlias(true);

        Paint shadowPaint = new Paint();
        shadowPaint.setTextAlign(Paint.Align.CENTER);
        shadowPaint.setTextSize(85);
        shadowPaint.setColor(Color.WHITE);
        shadowPaint.setFakeBoldText(true);
        shadowPaint.setAntiAlias(true);

        drawable.draw(canvas);
        // The white copy, offset by 5 px, is drawn before the default black text so it shows as a
        // shadow. For a 900x1200 drawable the label is centred at x 788 (900 - 900/8 in integer
        // division) on baseline 1150, and the shadow at 793, 1155.
        canvas.drawText(label, drawable.getIntrinsicWidth() - drawable.getIntrinsicWidth() / 8 + 5, drawable.getIntrinsicHeight() - 50 + 5, shadowPaint);
        canvas.drawText(label, drawable.getIntrinsicWidth() - drawable.getIntrinsicWidth() / 8, drawable.getIntrinsicHeight() - 50, textPaint);

        // The original drawable is the lower layer and the labelled bitmap the upper one. Both are
        // stretched to whatever bounds the caller sets.
        return new LayerDrawable(new Drawable[]{drawable, new BitmapDrawable(bitmap)});
    }

    // Like createTiledMockup, with an extra row of tiles at the bottom
    final Drawable createWideTiledMockup(Bitmap bitmap, boolean overlay, Context context) {
        Paint paint = new Paint();
        if (overlay) {
            paint.setAlpha(255);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
        } else {
            paint.setAlpha(245);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.LIGHTEN));
        }

        Bitmap result = Bitmap.createBitmap((int)(bitmap.getWidth() * 2.65), (int)(bitmap.getHeight() * 2.65), bitmap.getConfig());

        Matrix tiltMatrix = new Matrix();
        tiltMatrix.postRotate(5);
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), true);
        Bitmap tilted = Bitmap.createBitmap(scaled, 0, 0, scaled.getWidth(), scaled.getHeight(), tiltMatrix, true);

        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(tilted, 315, -(float)(bitmap.getHeight() * 0.18) + 150, paint);
        canvas.drawBitmap(bitmap, (float)(bitmap.getHeight() * 0.85) + 300, -(float)(bitmap.getHeight() * 0.18) + 150, paint);
        canvas.drawBitmap(tilted, (float)(bitmap.getHeight() * 0.85) + 300, (float)(bitmap.getHeight() * 0.58) + 150, paint);
        canvas.drawBitmap(bitmap, 315, (float)(bitmap.getHeight() * 0.58) + 150, paint);

        Matrix flipMatrix = new Matrix();
        flipMatrix.postRotate(185);
        Bitmap scaledForFlip = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), true);
        Bitmap flipped = Bitmap.createBitmap(scaledForFlip, 0, 0, scaledForFlip.getWidth(), scaledForFlip.getHeight(), flipMatrix, true);

        canvas.drawBitmap(flipped, 315, (float)(bitmap.getHeight() * 1.35) - 40 + 150, paint);
        canvas.drawBitmap(flipped, (float)(bitmap.getHeight() * 0.85) + 300, (float)(bitmap.getHeight() * 1.35) - 40 + 150, paint);
        // The extra row sits at 1.9 × height - 40 + 150, which is y 1630 for height 800. Its
        // second tile is at x 0.7 × height + 300 = 860, not the 980 used by the rows above.
        canvas.drawBitmap(flipped, 315, (float)(bitmap.getHeight() * 1.9) - 40 + 150, paint);
        canvas.drawBitmap(flipped, (float)(bitmap.getHeight() * 0.7) + 300, (float)(bitmap.getHeight() * 1.9) - 40 + 150, paint);

        return new BitmapDrawable(context.getResources(), result);
    }

    // Cuts the border shape out of the bitmap
    final Bitmap applyBorderCutout(Bitmap bitmap, Context context) {
        Paint paint = new Paint();
        // DST_OUT keeps the copied fabric only where the mask is transparent and clears it where
        // the mask is opaque.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        paint.setAlpha(255);

        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(bitmap, 0, 0, null);
        // The mask is stretched 5 px past each size, 805x605 for an 800x600 fabric, so it reaches
        // beyond the right and bottom edges. The decoded mask is recycled inside scaleBitmap.
        Bitmap cutter = scaleBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.bordercutter), bitmap.getWidth() + 5, bitmap.getHeight() + 5);
        canvas.drawBitmap(cutter, 0, 0, paint);
        return result;
    }

    // Saves the bitmap as a JPEG in the public DCIM folder
    final void saveImageToGallery(Bitmap bitmap, String imageName, Context context) {
        try {
            // The file name is the current time in milliseconds plus .jpg.
            String fileName = System.currentTimeMillis() + ".jpg";
            File directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "");
            // mkdirs runs only when the folder is missing. If it cannot be created, nothing is
            // written and only a log line records it.
            if (directory.exists() || directory.mkdirs()) {
                Log.e("saveImagesaveImage", "TRUE");
                File file = new File(directory, fileName);
                OutputStream out = new FileOutputStream(file);
                // Quality 100 is the highest JPEG setting. Any exception from opening, writing or
                // closing the stream is caught and logged below.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.close();
                new Handler().post(() -> Toast.makeText(context, "\u2713", Toast.LENGTH_SHORT).show());
            }
            else
                Log.e("saveImagesaveImage", "FALSE");
        } catch (Exception e) {
            Log.e("saveImagesaveImage", e.getMessage());
        }
    }

    // Scales the bitmap to the given size and recycles the source
    Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        // Separate x and y factors can distort the image: a 2650x2120 render scaled to 1000x1000
        // uses about 0.377 and 0.472. Filtering is off.
        matrix.postScale((float) newWidth / width, (float) newHeight / height);
        Bitmap scaled = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
        // The source is recycled after the copy, so callers must stop using it and keep only the
        // returned bitmap.
        bitmap.recycle();
        return scaled;
    }

    // Drops the leftmost columns, scales the rest and recycles the source
    Bitmap cropAndScaleBitmap(Bitmap bitmap, int newWidth, int newHeight, int cropLeft) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale((float) newWidth / width, (float) newHeight / height);
        // The factors come from the full width but apply to the cropped area, so a 1000 px source
        // with cropLeft 200 and newWidth 900 gives 800 × 0.9 = 720 px. cropLeft must be below the
        // width.
        Bitmap cropped = Bitmap.createBitmap(bitmap, cropLeft, 0, width - cropLeft, height, matrix, false);
        bitmap.recycle();
        return cropped;
    }

}
