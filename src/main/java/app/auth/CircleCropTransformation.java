/*
 * Crops a bitmap to its centred square and paints that square through a clamped bitmap shader as
 * an anti-aliased circle on a pooled ARGB_8888 bitmap, so Glide gets a round image.
 */
package app.auth;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public final class CircleCropTransformation extends BitmapTransformation {
    @Override
    public Bitmap transform(BitmapPool pool, Bitmap bitmap, int width, int height) {
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        // The square is centred on the longer side; for example, a 200x100 source gives size 100
        // and offsets (50, 0), so columns 50 to 149 are kept.
        Bitmap squaredBitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2, (bitmap.getHeight() - size) / 2, size, size);
        // The requested width and height are not used, so the output is always size by size, the
        // shorter side of the source.
        Bitmap output = pool.get(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(squaredBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        float r = ((float) size) / 2.0f;
        canvas.drawCircle(r, r, r, paint);
        return output;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
    }
}
