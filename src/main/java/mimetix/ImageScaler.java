/*
 * Scales an image to a new size by nearest-pixel sampling: all source pixels are read as ARGB,
 * each target pixel copies the source pixel at the same proportional position, and the result is
 * built with alpha kept.
 */
package mimetix;

import javax.microedition.lcdui.Image;

public final class ImageScaler {

    // returns the image scaled to width x height, nearest pixel, keeping alpha
    public static Image scale(Image source, int width, int height) {
        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();
        int[] sourcePixels = new int[sourceWidth * sourceHeight];
        source.getRGB(sourcePixels, 0, sourceWidth, 0, 0, sourceWidth, sourceHeight);
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            // Integer division floors, so with a source 100 high scaled to 40, target row 5 reads
            // source row 12.
            int row = (y * sourceHeight / height) * sourceWidth;
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = sourcePixels[row + x * sourceWidth / width];
            }
        }
        return Image.createRGBImage(pixels, width, height, true);
    }
}
