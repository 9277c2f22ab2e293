/*
 * Checks that CircleCropTransformation turns a wide red bitmap into a centred circle with
 * transparent corners.
 */
package app.auth;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CircleCropTransformationTest {

    @Test
    public void cropsTheCentreSquareToACircle() {
        Bitmap source = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.RED);
        // A 40×20 source cropped to 20×20 keeps the centre square and masks it to a circle of
        // radius about 10.
        Bitmap circle = new CircleCropTransformation().transform(new BitmapPoolAdapter(), source, 20, 20);
        assertEquals(20, circle.getWidth());
        assertEquals(20, circle.getHeight());
        assertEquals(Color.RED, circle.getPixel(10, 10));
        // The corners lie about 14 px from the centre at (10,10), outside the circle, so they come
        // out fully transparent.
        assertEquals(0, Color.alpha(circle.getPixel(0, 0)));
        assertEquals(0, Color.alpha(circle.getPixel(19, 19)));
    }
}
