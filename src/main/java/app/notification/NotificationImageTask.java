/*
 * Loads a notification image with Glide as a Bitmap, skipping the disk cache. It then passes the
 * image, with the service's lastRemoteMessage, to AppTSFCM.showNotification. When circular is set
 * the request adds CircleCropTransformation, so the image becomes a circle. Otherwise the bitmap
 * is used as loaded. run builds the target and request for the chosen shape and then starts the
 * load with into.
 */
package app.notification;

import android.graphics.Bitmap;

import app.auth.CircleCropTransformation;

import com.vallero.apps.clanartegamer.services.AppTSFCM;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public final class NotificationImageTask implements Runnable {

    public final String imageUrl;
    public final AppTSFCM service;
    public final boolean circular;

    public NotificationImageTask(AppTSFCM service, boolean circular, String imageUrl) {
        this.service = service;
        this.circular = circular;
        this.imageUrl = imageUrl;
    }

    @Override
    public final void run() {
        // DiskCacheStrategy.NONE keeps the image off the disk cache, so each notification
        // downloads it again.
        DiskCacheStrategy strategy = DiskCacheStrategy.NONE;
        com.bumptech.glide.request.target.SimpleTarget<Bitmap> target;
        RequestBuilder<Bitmap> request;

        if (!this.circular)
        {
            // Integer.MIN_VALUE for both sides is Glide's SIZE_ORIGINAL, so the bitmap is loaded
            // at its own size.
            target = new com.bumptech.glide.request.target.SimpleTarget(Integer.MIN_VALUE, Integer.MIN_VALUE) {
                @Override
                public void onResourceReady(Object resource, com.bumptech.glide.request.transition.Transition transition) {
                    Bitmap bitmap = (Bitmap) resource;
                    // lastRemoteMessage is read when the load finishes, not when the task was
                    // created.
                    AppTSFCM.showNotification(service, service.lastRemoteMessage, bitmap);
                }
            };
            RequestBuilder<Bitmap> builder = Glide.with(this.service).asBitmap();
            builder.load(this.imageUrl);
            request = builder.apply(RequestOptions.diskCacheStrategyOf(strategy));

        } else
        {
            target = new com.bumptech.glide.request.target.SimpleTarget(Integer.MIN_VALUE, Integer.MIN_VALUE) {
                @Override
                public void onResourceReady(Object resource, com.bumptech.glide.request.transition.Transition transition) {
                    Bitmap bitmap = (Bitmap) resource;
                    AppTSFCM.showNotification(service, service.lastRemoteMessage, bitmap);
                }
            };
            RequestBuilder<Bitmap> builder = Glide.with(this.service).asBitmap();
            builder.load(this.imageUrl);
            // The circle crop yields a square bitmap whose side is the shorter side of the loaded
            // image.
            request = builder.apply(RequestOptions.diskCacheStrategyOf(strategy)).apply(RequestOptions.bitmapTransform(new CircleCropTransformation()));

        }
        // into starts the asynchronous load; onResourceReady runs only on success, so a failed
        // load shows no notification from here.
        request.into(target);
    }
}
