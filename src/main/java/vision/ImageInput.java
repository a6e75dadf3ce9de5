/*
 * Wraps a Bitmap with its width and height read once at construction; a null bitmap throws there.
 */
package vision;

import android.graphics.Bitmap;

public final class ImageInput {
    public final Bitmap bitmap;
    public final int width;
    public final int height;

    public ImageInput(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.width = bitmap.getWidth();
        this.height = bitmap.getHeight();
    }
}
