/*
 * Shows fabric previews in a discrete scroll view, either as a generated tiled fabric bitmap
 * layered under a mockup drawable or as an image loaded from a URL. onBindViewHolder chooses the
 * mode for each item. A non-zero mockup resource id together with a fabric bitmap builds the
 * composite; otherwise a non-null description model URL is loaded with Glide as a GIF or a static
 * image. Both build methods follow one scheme: they pick a blend mode and alpha from isDark,
 * allocate a bitmap taller than the fabric, and draw rotated and plain copies of the fabric onto
 * it. The adapter also supplies the scroll view's starting position through getInitialPosition.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.elritro.onlinefabrics.R;
import com.elritro.onlinefabrics.models.FabricModelsCards;
import com.elritro.onlinefabrics.utils.CommonUtils;
import com.yarolegovich.discretescrollview.DiscreteScrollLayoutManager;

import java.util.List;

public class FabricModelAdapter extends RecyclerView.Adapter<FabricModelAdapter.FabricViewHolder>
        implements DiscreteScrollLayoutManager.InitialPositionProvider {

    private FabricClickListener listener;
    private final Context context;

    private List<FabricModelsCards> fabrics;

    public FabricModelAdapter(Context context, List<FabricModelsCards> fabrics) {
        this.fabrics = fabrics;
        this.context = context;
    }

    private void onItemClicked(int pos, View v) {
    }

    @NonNull
    @Override
    public FabricViewHolder onCreateViewHolder(
            @NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                                  .inflate(R.layout.fabric_model_item, parent, false);
        return new FabricViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FabricViewHolder holder, int position) {

        if (fabrics.get(position) != null) {
            // A mockup id of 0 means there is no mockup, so both the id and the fabric bitmap must
            // be present to build the layered image.
            if (fabrics.get(position).getMockUpDrawable() != 0 && fabrics
                    .get(position)
                    .getFabric() != null) {

                boolean isDark = fabrics
                        .get(position)
                        .isDark();
                // Layer 0 holds the generated fabric and layer 1 the mockup. LayerDrawable draws
                // in array order, so the mockup sits on top and the fabric shows through its
                // transparent areas.
                Drawable[] drawables = new Drawable[2];
                if (fabrics
                        .get(position)
                        .isZoomOut()) {
                    drawables[0] = buildZoomedOutDrawable(
                            fabrics
                                    .get(position)
                                    .getFabric(),
                            isDark);
                } else {
                    drawables[0] = buildNormalDrawable(
                            fabrics
                                    .get(position)
                                    .getFabric(),
                            isDark);
                }

                drawables[1] = ContextCompat.getDrawable(
                        context,
                        fabrics
                                .get(position)
                                .getMockUpDrawable());

                LayerDrawable layerDrawable = new LayerDrawable(drawables);
                holder.image.setImageDrawable(layerDrawable);
            } else if (fabrics
                    .get(position)
                    .getDescModelUrl() != null) {
                String imageUrl = fabrics
                        .get(position)
                        .getDescModelUrl();
                int dotIndex = imageUrl.lastIndexOf(".");
                String imageFormat = imageUrl.substring(dotIndex);
                // The comparison ignores case, so ".GIF" also takes the GIF path, which loads the
                // raw URL; every other format goes through CommonUtils.formatImageUrl.
                if (imageFormat.equalsIgnoreCase(".gif")) {

                    Glide
                            .with(holder.itemView)
                            .asGif()
                            .load(imageUrl)
                            .thumbnail(0.25f)
                            .into(holder.image);
                } else {
                    RequestBuilder<Drawable> requestBuilder = Glide
                            .with(holder.itemView)
                            .load(CommonUtils.formatImageUrl(
                                    fabrics
                                            .get(position)
                                            .getDescModelUrl()));

                    // Static images cache the decoded resource on disk, load at high priority and
                    // show a quarter-size thumbnail first, with a loading placeholder and a gray
                    // error image.
                    requestBuilder
                            .thumbnail(0.25f)
                            .apply(new RequestOptions()
                                        .placeholder(R.drawable.loadingloading)
                                        .error(R.drawable.ic_image_gray_24dp)
                                              .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                              .priority(Priority.HIGH)
                                              .dontAnimate().dontTransform())
                            .into(holder.image);
                }

                holder.image.setOnClickListener(v -> onItemClicked(position, v));
            }
        } else {
            // A null item clears the view so that a recycled holder does not show another fabric.
            Glide
                    .with(holder.itemView)
                    .clear(holder.image);
        }
    }

    /**
     * With more than one fabric, the start position is Integer.MAX_VALUE / 2, which is 1 073 741
     * 823; with zero or one fabric it is 0.
     */
    @Override
    public int getInitialPosition() {
        return hasMultipleItems() ? Integer.MAX_VALUE/2 : 0;
    }

    private boolean hasMultipleItems() {
        return fabrics.size() > 1;
    }

    @Override
    public int getItemCount() {
        return fabrics.size();
    }

    /**
     * Builds the normal composite: the fabric at the top and two upside-down copies below it. For
     * a 200×300 fabric, the canvas is 200 wide and 300 + 300 / 2 = 450 tall (integer division).
     * The copies start at y = 0.8 × 300 = 240, at x = −100 and x = 200 / 3 = 66.
     */
    private Drawable buildNormalDrawable(Bitmap fabric, boolean isDark) {
        Paint alphaPaint = new Paint();
        PorterDuff.Mode mode;
        // Dark fabrics use DST_OVER at full alpha, which paints only where the canvas is still
        // transparent, so whatever is drawn first stays on top. Light fabrics use LIGHTEN at alpha
        // 245, which keeps the lighter value of each pixel.
        if (isDark) {
            mode = PorterDuff.Mode.DST_OVER;
            alphaPaint.setAlpha(255);
        } else {
            mode = PorterDuff.Mode.LIGHTEN;
            alphaPaint.setAlpha(245);
        }
        alphaPaint.setXfermode(new PorterDuffXfermode(mode));
        // A multiplier of 1 keeps the canvas width equal to the fabric width; the extra half
        // height leaves room for the copies drawn below the fabric.
        int multiplier = 1;
        Bitmap bitmap = Bitmap.createBitmap(fabric.getWidth() * multiplier,
                                            ((fabric.getHeight() * multiplier) + (fabric
                                                    .getHeight() / 2)),
                                            fabric.getConfig());

        Canvas canvas = new Canvas(bitmap);

        Matrix flipMatrix = new Matrix();
        // 180 + 5 = 185 degrees turns the copy upside down with a 5-degree tilt. createBitmap with
        // a rotation matrix returns a bitmap grown to hold the rotated bounds.
        flipMatrix.postRotate(360f / 2 + 5);

        Bitmap scaledForFlip = Bitmap.createScaledBitmap(fabric,
                                                         fabric.getWidth(),
                                                         fabric.getHeight(),
                                                         true);
        Bitmap flipped = Bitmap.createBitmap(scaledForFlip,
                                                   0,
                                                   0,
                                                   scaledForFlip.getWidth(),
                                                   scaledForFlip.getHeight(),
                                                   flipMatrix,
                                                   true);

        // The two copies are drawn before the original, so under DST_OVER they stay above it where
        // they overlap. The first copy's negative x pushes half of it past the left edge.
        canvas.drawBitmap(flipped,
                          -1 * (fabric.getWidth() / 2),
                          ((float) (fabric.getHeight() * .80)),
                          alphaPaint);
        canvas.drawBitmap(flipped,
                          fabric.getWidth() / 3,
                          ((float) (fabric.getHeight() * .80)),
                          alphaPaint);

        // Drawn last at the origin; in dark mode it fills only the pixels the copies left empty.
        canvas.drawBitmap(fabric, 0, 0, alphaPaint);

        return new BitmapDrawable(
                context.getResources(),
                bitmap);
    }

    /**
     * Builds the zoomed-out composite: a 2×2 grid of plain and 5-degree-tilted tiles, plus two
     * upside-down copies at the bottom, on a canvas 1.7 times the fabric size plus half its
     * height. For a 200×300 fabric, the canvas is (int)(200 × 1.7) = 340 by (int)(300 × 1.7 + 150)
     * = 660.
     */
    private Drawable buildZoomedOutDrawable(Bitmap fabric, boolean isDark) {
        Paint alphaPaint = new Paint();
        PorterDuff.Mode mode;
        // Uses the same blend choice as buildNormalDrawable; under DST_OVER, tiles drawn earlier
        // win where they overlap.
        if (isDark) {
            mode = PorterDuff.Mode.DST_OVER;
            alphaPaint.setAlpha(255);
        } else {
            mode = PorterDuff.Mode.LIGHTEN;
            alphaPaint.setAlpha(245);
        }
        alphaPaint.setXfermode(new PorterDuffXfermode(mode));

        double multiplier = 1.7;
        Bitmap bitmap = Bitmap.createBitmap((int) (fabric.getWidth() * multiplier),
                                            (int) ((fabric.getHeight() * multiplier) + (fabric
                                                    .getHeight() / 2)),
                                            fabric.getConfig());

        Matrix tiltMatrix = new Matrix();
        tiltMatrix.postRotate(5.0f);

        Bitmap scaled = Bitmap.createScaledBitmap(fabric,
                                                         fabric.getWidth(),
                                                         fabric.getHeight(),
                                                         true);
        Bitmap tilted = Bitmap.createBitmap(scaled,
                                                   0,
                                                   0,
                                                   scaled.getWidth(),
                                                   scaled.getHeight(),
                                                   tiltMatrix,
                                                   true);

        Canvas canvas = new Canvas(bitmap);

        // Tile positions are derived from the fabric height. For height 300, the columns are at x
        // = 15 and x = 0.85 × 300 = 255, and the rows at y = −0.18 × 300 = −54 and y = 0.58 × 300
        // = 174, so the top row starts partly above the canvas. Tilted and plain tiles alternate
        // along the diagonals.
        canvas.drawBitmap(tilted,
                          15,
                          (float) -(fabric.getHeight() * .18),
                          alphaPaint);
        canvas.drawBitmap(fabric,
                          (float) (fabric.getHeight() * .85),
                          (float) -(fabric.getHeight() * .18),
                          alphaPaint);
        canvas.drawBitmap(tilted,
                          (float) (fabric.getHeight() * .85),
                          (float) (fabric.getHeight() * .58),
                          alphaPaint);
        canvas.drawBitmap(fabric,
                          15,
                          (float) (fabric.getHeight() * .58),
                          alphaPaint);

        Matrix flipMatrix = new Matrix();
        flipMatrix.postRotate(360.0f / 2 + 5);

        Bitmap scaledForFlip = Bitmap.createScaledBitmap(fabric,
                                                         fabric.getWidth(),
                                                         fabric.getHeight(),
                                                         true);
        Bitmap flipped = Bitmap.createBitmap(scaledForFlip,
                                                   0,
                                                   0,
                                                   scaledForFlip.getWidth(),
                                                   scaledForFlip.getHeight(),
                                                   flipMatrix,
                                                   true);

        // The flipped copies sit below the grid; for height 300 they land at (15, 450 − 40 = 410)
        // and (255, 420 − 40 = 380).
        canvas.drawBitmap(flipped,
                          15,
                          (float) (fabric.getHeight() * 1.5) - 40,
                          alphaPaint);
        canvas.drawBitmap(flipped,
                          (float) (fabric.getHeight() * .85),
                          (float) (fabric.getHeight() * 1.4) - 40,
                          alphaPaint);

        return new BitmapDrawable(context.getResources(), bitmap);
    }

    public void setListener(FabricClickListener listener) {
        this.listener = listener;
    }

    public interface FabricClickListener {
    }

    public class FabricViewHolder extends RecyclerView.ViewHolder {

        private final ImageView image;

        public FabricViewHolder(@NonNull View itemView) {
            super(itemView);
            this.image = itemView.findViewById(R.id.ivProductModel_FabricModelItem);
        }
    }
}
