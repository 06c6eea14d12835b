// Stand-in for the support library's Palette (palette-v7, not the real library): the vibrant
// swatch is the most common colour among the bitmap's saturated, mid-light pixels, found with a
// histogram of colours cut to 4 bits a channel over a sample of at most about 100x100 pixels.
package android.support.v7.graphics;

import android.graphics.Bitmap;
import android.graphics.Color;

public final class Palette {

    private final Swatch vibrantSwatch;

    private Palette(Swatch vibrantSwatch) {
        this.vibrantSwatch = vibrantSwatch;
    }

    public static Builder from(Bitmap bitmap) {
        return new Builder(bitmap);
    }

    /** Null when the bitmap has no saturated, mid-light colour. */
    public Swatch getVibrantSwatch() {
        return vibrantSwatch;
    }

    public static final class Builder {

        private final Bitmap bitmap;

        Builder(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        /**
         * Picks the most populous colour bucket, unlike the support library, which scores swatches
         * by closeness to target saturation and lightness as well as population.
         */
        public Palette generate() {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int step = Math.max(1, Math.max(width, height) / 100);
            int[] counts = new int[4096];
            long[][] sums = new long[4096][3];
            float[] hsl = new float[3];
            int best = -1;
            for (int y = 0; y < height; y += step) {
                for (int x = 0; x < width; x += step) {
                    int color = bitmap.getPixel(x, y);
                    if (Color.alpha(color) < 128) continue;
                    int r = Color.red(color), g = Color.green(color), b = Color.blue(color);
                    toHsl(r, g, b, hsl);
                    if (hsl[1] < 0.35f || hsl[2] < 0.3f || hsl[2] > 0.7f) continue;
                    int bucket = (r >> 4) << 8 | (g >> 4) << 4 | b >> 4;
                    counts[bucket]++;
                    sums[bucket][0] += r;
                    sums[bucket][1] += g;
                    sums[bucket][2] += b;
                    if (best < 0 || counts[bucket] > counts[best]) best = bucket;
                }
            }
            if (best < 0) return new Palette(null);
            int n = counts[best];
            return new Palette(new Swatch(Color.rgb((int) (sums[best][0] / n), (int) (sums[best][1] / n), (int) (sums[best][2] / n)), n));
        }

        private static void toHsl(int r, int g, int b, float[] hsl) {
            float max = Math.max(r, Math.max(g, b)) / 255f;
            float min = Math.min(r, Math.min(g, b)) / 255f;
            float lightness = (max + min) / 2;
            hsl[1] = max == min ? 0 : (max - min) / (1 - Math.abs(2 * lightness - 1));
            hsl[2] = lightness;
        }
    }

    public static final class Swatch {

        private final int rgb;
        private final int population;

        Swatch(int rgb, int population) {
            this.rgb = rgb;
            this.population = population;
        }

        public int getRgb() {
            return rgb;
        }

        /** White on dark swatches, black on light ones. */
        public int getTitleTextColor() {
            // Always opaque white or black here; the support library's title text colour is white
            // or black with the lowest alpha that gives enough contrast.
            return isDark() ? Color.WHITE : Color.BLACK;
        }

        private boolean isDark() {
            return 0.299 * Color.red(rgb) + 0.587 * Color.green(rgb) + 0.114 * Color.blue(rgb) < 140;
        }

        @Override
        public String toString() {
            return String.format("Swatch [RGB: #%08X] [Population: %d]", rgb, population);
        }
    }
}
