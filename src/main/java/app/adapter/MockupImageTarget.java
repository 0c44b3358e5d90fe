/*
 * Turns a fabric image delivered by Glide into a garment mockup and saves it to the device
 * gallery. The global MyApplication.sequence picks the garment. The fabric is first cut with the
 * border mask, then tiled by one of the adapter's mockup builders, and a garment drawable stamped
 * with the product SKU is layered on top. Sequences 8 and 9 pick the garment at random, and
 * sequence 8 also places the mockup beside the raw fabric on a fixed 1000x1000 canvas. The
 * adapter, view holder and product are all reached through the owning task's listener.
 */
package app.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.elritro.onlinefabrics.R;
import com.elritro.onlinefabrics.utils.MyApplication;

import java.util.Random;

/**
 * Glide target that receives the decoded fabric bitmap when the load started by MockupTask
 * finishes. Its only state is the task that created it.
 */
class MockupImageTarget extends SimpleTarget<Bitmap> {
    /**
     * Every step of the build goes through this task's listener to reach the adapter, the holder's
     * context and the product.
     */
    final MockupTask task;

    MockupImageTarget(MockupTask task) {
        this.task = task;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
        Log.e("CreateMockUps", "onResourceReady");

        // A sequence of 0 skips the whole build, and 4 is excluded on the next line, so neither
        // value renders or saves anything.
        if (MyApplication.sequence != 0) {
            if (MyApplication.sequence != 4) {
                Drawable[] layers = new Drawable[2];

                // The cutout has to be made here, before cropAndScaleBitmap in the sequence 8
                // branch recycles the original bitmap. The tiled builders get only this cut copy,
                // and the raw bitmap is used again later as the side-by-side original.
                Bitmap sizedBitmap = task.listener.adapter.applyBorderCutout(bitmap, task.listener.holder.itemView.getContext());
                if (MyApplication.sequence == 1) {
                    layers[0] = task.listener.adapter.createSmallTiledMockup(sizedBitmap, true, task.listener.holder.itemView.getContext());
                    layers[1] = task.listener.adapter.createLabeledDrawable(ContextCompat.getDrawable(task.listener.holder.itemView.getContext(), R.drawable.blouseforapp), task.listener.product.getSKU());
                }
                else if (MyApplication.sequence == 2) {
                    layers[0] = task.listener.adapter.createTiledMockup(sizedBitmap, true, task.listener.holder.itemView.getContext());
                    layers[1] = task.listener.adapter.createLabeledDrawable(ContextCompat.getDrawable(task.listener.holder.itemView.getContext(), R.drawable.shortkimonoforapp), task.listener.product.getSKU());
                }
                else if (MyApplication.sequence == 3) {
                    layers[0] = task.listener.adapter.createTiledMockup(sizedBitmap, true, task.listener.holder.itemView.getContext());
                    layers[1] = task.listener.adapter.createLabeledDrawable(ContextCompat.getDrawable(task.listener.holder.itemView.getContext(), R.drawable.longkimonoforapp), task.listener.product.getSKU());
                }
                else if (MyApplication.sequence == 5) {
                    layers[0] = task.listener.adapter.createTiledMockup(sizedBitmap, true, task.listener.holder.itemView.getContext());
                    layers[1] = task.listener.adapter.createLabeledDrawable(ContextCompat.getDrawable(task.listener.holder.itemView.getContext(), R.drawable.dressforapp), task.listener.product.getSKU());
                }
                else if (MyApplication.sequence == 6) {
                    layers[0] = task.listener.adapter.createWideTiledMockup(sizedBitmap, true, task.listener.holder.itemView.getContext());
                    layers[1] = task.listener.adapter.createLabeledDrawable(ContextCompat.getDrawable(task.listener.holder.itemView.getContext(), R.drawable.minidressforapp), task.listener.product.getSKU());
                }
                else if (MyApplication.sequence == 7) {
                    layers[0] = task.listener.adapter.createTiledMockup(sizedBitmap, true, task.listener.holder.itemView.getContext());
                    layers[1] = task.listener.adapter.createLabeledDrawable(ContextCompat.getDrawable(task.listener.holder.itemView.getContext(), R.drawable.abayaforapp), task.listener.product.getSKU());
                }
                else if (MyApplication.sequence == 8) {
                    // nextInt(6) + 1 yields 1 to 6, and each value has its own branch, so a
                    // garment is always chosen. Each branch first stores mockupOffsetX on the
                    // shared adapter, and that value is read again when the final canvas is
                    // composed.
                    int garment = new Random().nextInt(6) + 1;
                    if (garment == 1) {
                        task.listener.adapter.mockupOffsetX = 0;
                        layers[0] = task.listener.adapter.createTiledMockup(sizedBitmap, true, task.listener.holder.itemView.getContext());
                        layers[1] = task.listener.adapter.createLabeledDrawable(ContextCompat.getDrawable(task.listener.holder.itemView.getContext(), R.drawable.abayaforapp), task.listener.product.getSKU());
                    } else if (garment == 2) {
                        task.listener.adapter.mockupOffsetX = 20;
                        layers[0] = task.listener.adapter.createTiledMockup(sizedBitmap, true, task.listener.holder.itemView.getContext());
                        layers[1] = task.listener.adapter.createLabeledDrawable(ContextCompat.getDrawable(task.listener.holder.itemView.getContext(), R.drawable.dressforapp), task.listener.product.getSKU());
                    } else if (garment == 3) {
                        task.listener.adapter.mockupOffsetX = 25;
                        layers[0] = task.listener.adapter.createTiledMockup(sizedBitmap, true, task.listener.holder.itemView.getContext());
                        layers[1] = task.listener.adapter.createLabeledDrawable(ContextCompat.getDrawable(task.listener.holder.itemView.getContext(), R.drawable.shortkimonoforapp), task.listener.product.getSKU());
                    } else if (garment == 4) {
                        task.listener.adapter.mockupOffsetX = -75;
                        layers[0] = task.listener.adapter.createTiledMockup(sizedBitmap, true, task.listener.holder.itemView.getContext());
                        layers[1] = task.listener.adapter.createLabeledDrawable(ContextCompat.getDrawable(task.listener.holder.itemView.getContext(), R.drawable.longkimonoforapp), task.listener.product.getSKU());
                    } else if (garment == 5) {
                        task.listener.adapter.mockupOffsetX = -50;
                        layers[0] = task.listener.adapter.createTiledMockup(sizedBitmap, true, task.listener.holder.itemView.getContext());
                        layers[1] = task.listener.adapter.createLabeledDrawable(ContextCompat.getDrawable(task.listener.holder.itemView.getContext(), R.drawable.newdressforapp), task.listener.product.getSKU());
                    }
                    else if (garment == 6) {
                        task.listener.adapter.mockupOffsetX = -50;
                        layers[0] = task.listener.adapter.createWideTiledMockup(sizedBitmap, true, task.listener.holder.itemView.getContext());
                        layers[1] = task.listener.adapter.createLabeledDrawable(ContextCompat.getDrawable(task.listener.holder.itemView.getContext(), R.drawable.cutdressforapp), task.listener.product.getSKU());
                    }
                }
                else if (MyApplication.sequence == 9) {
                    // nextInt(3) + 1 yields 1 to 3, one branch per black abaya drawable, and all
                    // three use the regular tiled mockup.
                    int garment = new Random().nextInt(3) + 1;
                    if (garment == 1) {
                        layers[0] = task.listener.adapter.createTiledMockup(sizedBitmap, true, task.listener.holder.itemView.getContext());
                        layers[1] = task.listener.adapter.createLabeledDrawable(ContextCompat.getDrawable(task.listener.holder.itemView.getContext(), R.drawable.blackabayaforapp1), task.listener.product.getSKU());
                    } else if (garment == 2) {
                        layers[0] = task.listener.adapter.createTiledMockup(sizedBitmap, true, task.listener.holder.itemView.getContext());
                        layers[1] = task.listener.adapter.createLabeledDrawable(ContextCompat.getDrawable(task.listener.holder.itemView.getContext(), R.drawable.blackabayaforapp2), task.listener.product.getSKU());
                    } else if (garment == 3) {
                        layers[0] = task.listener.adapter.createTiledMockup(sizedBitmap, true, task.listener.holder.itemView.getContext());
                        layers[1] = task.listener.adapter.createLabeledDrawable(ContextCompat.getDrawable(task.listener.holder.itemView.getContext(), R.drawable.blackabayaforapp3), task.listener.product.getSKU());
                    }
                }
                else if (MyApplication.sequence == 10) {
                    // Like sequence 1, the poncho uses the 1.7x small tiled mockup instead of the
                    // 2.65x one.
                    layers[0] = task.listener.adapter.createSmallTiledMockup(sizedBitmap, true, task.listener.holder.itemView.getContext());
                    layers[1] = task.listener.adapter.createLabeledDrawable(ContextCompat.getDrawable(task.listener.holder.itemView.getContext(), R.drawable.ponchoforapp), task.listener.product.getSKU());
                }

                // Layer 0 is the tiled fabric and layer 1 the labelled garment, so the garment is
                // painted over the fabric.
                LayerDrawable layerDrawable = new LayerDrawable(layers);

                // The output takes the LayerDrawable's intrinsic size, which comes from its
                // largest layer. setBounds then stretches every layer to that full area before
                // drawing.
                Bitmap bitmapResult = Bitmap.createBitmap(layerDrawable.getIntrinsicWidth(), layerDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmapResult);
                layerDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                layerDrawable.draw(canvas);

                // Only sequence 8 saves the composed side-by-side image, with an empty name. Every
                // other sequence saves the plain layered mockup with the product ID as the name.
                if (MyApplication.sequence == 8) {
                    // Mockup on the left, the original fabric on the right, a floral border between them
                    Bitmap canvasResult = Bitmap.createBitmap(1000, 1000, bitmapResult.getConfig());
                    Canvas customCanvas = new Canvas(canvasResult);
                    // scaleBitmap recycles its input, so bitmapResult is reassigned at once and
                    // the unscaled render is not touched again.
                    bitmapResult = task.listener.adapter.scaleBitmap(bitmapResult, 1000, 1000);
                    // This call also recycles the Glide bitmap, so nothing after it may use
                    // bitmap. For a 1000x1000 source it keeps the 800 right-hand columns and
                    // returns 720x1000.
                    Bitmap originalBitmap = task.listener.adapter.cropAndScaleBitmap(bitmap, 900, 1000, 200);
                    // A 1000 px mockup drawn at -250 spans -250 to 750, which centres it in the
                    // left half. Adding the offset gives -225 for garment 3 and -325 for garment
                    // 4.
                    float mockX = -250;
                    mockX += task.listener.adapter.mockupOffsetX;
                    customCanvas.drawBitmap(bitmapResult, mockX, 0, new Paint());
                    // The fabric is drawn after the mockup, so it covers the mockup from x = 500
                    // rightwards. Anything past 1000 is clipped, so a 720 px strip shows only its
                    // first 500 px.
                    customCanvas.drawBitmap(originalBitmap, 500, 0, new Paint());
                    // The 80 px border spans x = 450 to 530 over the seam at 500. It is drawn last
                    // so it sits above both images.
                    Bitmap border = task.listener.adapter.scaleBitmap(BitmapFactory.decodeResource(task.listener.holder.itemView.getContext().getResources(), R.drawable.borderfloral), 80, 1000);
                    customCanvas.drawBitmap(border, 450, 0, new Paint());
                    bitmapResult = canvasResult;
                    task.listener.adapter.saveImageToGallery(bitmapResult, "", task.listener.holder.itemView.getContext());
                }
                else
                    task.listener.adapter.saveImageToGallery(bitmapResult, task.listener.product.getID().toString(), task.listener.holder.itemView.getContext());
            }
        }
    }
}
