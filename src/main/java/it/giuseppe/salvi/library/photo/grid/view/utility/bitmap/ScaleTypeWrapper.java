/*
 * Aliases eight ImageView.ScaleType constants as static final fields; each field holds the same
 * enum instance, so == comparisons against ImageView.ScaleType values hold.
 */
package it.giuseppe.salvi.library.photo.grid.view.utility.bitmap;

import android.widget.ImageView;

public class ScaleTypeWrapper {

    public static final ImageView.ScaleType Matrix = ImageView.ScaleType.MATRIX;
    public static final ImageView.ScaleType Fit_XY = ImageView.ScaleType.FIT_XY;
    public static final ImageView.ScaleType Fit_Start = ImageView.ScaleType.FIT_START;
    public static final ImageView.ScaleType Fit_End = ImageView.ScaleType.FIT_END;
    public static final ImageView.ScaleType Fit_Center = ImageView.ScaleType.FIT_CENTER;
    /**
     * Scales uniformly until the view is covered on both axes, cropping whatever overflows.
     */
    public static final ImageView.ScaleType Center_Crop = ImageView.ScaleType.CENTER_CROP;
    public static final ImageView.ScaleType Center_Inside = ImageView.ScaleType.CENTER_INSIDE;
    public static final ImageView.ScaleType Center = ImageView.ScaleType.CENTER;
    
}
