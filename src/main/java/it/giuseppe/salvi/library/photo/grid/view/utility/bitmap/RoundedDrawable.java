/*
 * Wraps one bitmap in a BitmapShader. On each draw it works out a matrix that places the bitmap in
 * the bounds by the scale type, fills a rounded rectangle or oval with that shader, and strokes
 * the border inside it. The setters only store values and return this so they can be chained; they
 * take effect at the next draw.
 */
package it.giuseppe.salvi.library.photo.grid.view.utility.bitmap;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import anywheresoftware.b4a.BA;

/**
 * Draws a bitmap with rounded corners or as an oval, with a border of a given width and colour,
 * placed in its bounds as the scale type says.
 */
@BA.Hide
public class RoundedDrawable extends Drawable {
	private final Bitmap bitmap;
	private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float cornerRadius;
	private float borderWidth;
	private boolean oval;
	/**
	 * Starts as a single opaque black; draw picks the colour for the drawable's current state.
	 */
	private ColorStateList borderColor = ColorStateList.valueOf(0xff000000);
	private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;

	public RoundedDrawable(Bitmap bitmap) {
		this.bitmap = bitmap;
		// CLAMP would repeat edge pixels outside the bitmap, but draw trims the shape to the
		// placed picture, so the shader is only sampled inside it.
		bitmapPaint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		// STROKE makes the border paint draw only the outline.
		borderPaint.setStyle(Paint.Style.STROKE);
	}

	public static RoundedDrawable fromBitmap(Bitmap bitmap) {
		return new RoundedDrawable(bitmap);
	}

	/** The drawable's picture as a bitmap of its own size. */
	public static Bitmap drawableToBitmap(Drawable drawable) {
		if (drawable instanceof BitmapDrawable) return ((BitmapDrawable) drawable).getBitmap();
		// Drawables without a size report -1, so each side is raised to at least 1 pixel, which
		// createBitmap needs.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
				Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
		drawable.draw(canvas);
		return bitmap;
	}

	public RoundedDrawable setCornerRadius(float radius) {
		cornerRadius = radius;
		return this;
	}

	public RoundedDrawable setBorderWidth(float width) {
		borderWidth = width;
		return this;
	}

	public RoundedDrawable setOval(boolean oval) {
		this.oval = oval;
		return this;
	}

	public RoundedDrawable setBorderColor(ColorStateList colors) {
		borderColor = colors;
		return this;
	}

	public RoundedDrawable setScaleType(ImageView.ScaleType scaleType) {
		this.scaleType = scaleType;
		return this;
	}

	@Override
	public void draw(Canvas canvas) {
		RectF bounds = new RectF(getBounds());
		RectF src = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
		Matrix matrix = new Matrix();
		switch (scaleType) {
		case FIT_XY:
			matrix.setRectToRect(src, bounds, Matrix.ScaleToFit.FILL);
			break;
		case FIT_START:
			matrix.setRectToRect(src, bounds, Matrix.ScaleToFit.START);
			break;
		case FIT_END:
			matrix.setRectToRect(src, bounds, Matrix.ScaleToFit.END);
			break;
		case FIT_CENTER:
			matrix.setRectToRect(src, bounds, Matrix.ScaleToFit.CENTER);
			break;
		case MATRIX:
			matrix.setTranslate(bounds.left, bounds.top);
			break;
		default: // CENTER, CENTER_CROP and CENTER_INSIDE centre the picture
			// For example, CENTER_CROP of a 100 x 50 bitmap into 60 x 60 bounds gives sx 0.6, sy
			// 1.2 and scale 1.2, so the picture is 120 x 60, moved 30 left, and its sides are cut
			// off. CENTER_INSIDE caps the scale at 1, so small pictures are never enlarged; CENTER
			// keeps scale 1.
			float sx = bounds.width() / src.width(), sy = bounds.height() / src.height();
			float scale = scaleType == ImageView.ScaleType.CENTER_CROP ? Math.max(sx, sy)
					: scaleType == ImageView.ScaleType.CENTER_INSIDE ? Math.min(1, Math.min(sx, sy)) : 1;
			matrix.setScale(scale, scale);
			matrix.postTranslate(bounds.centerX() - src.width() * scale / 2, bounds.centerY() - src.height() * scale / 2);
		}
		// The shader paints the bitmap through this matrix, so any shape drawn with bitmapPaint
		// shows the placed picture.
		bitmapPaint.getShader().setLocalMatrix(matrix);
		// the shape covers the placed picture, as far as it lies inside the bounds
		RectF shape = new RectF();
		matrix.mapRect(shape, src);
		// intersect trims shape to the bounds in place; nothing is drawn when the picture lies
		// wholly outside them.
		if (!shape.intersect(bounds)) return;
		// A stroke is centred on its path, so moving the border in by half its width keeps it
		// inside the shape; a width of 4 gives an inset of 2.
		float inset = borderWidth / 2;
		RectF border = new RectF(shape.left + inset, shape.top + inset, shape.right - inset, shape.bottom - inset);
		borderPaint.setStrokeWidth(borderWidth);
		borderPaint.setColor(borderColor.getColorForState(getState(), borderColor.getDefaultColor()));
		if (oval) {
			canvas.drawOval(shape, bitmapPaint);
			if (borderWidth > 0) canvas.drawOval(border, borderPaint);
		} else {
			canvas.drawRoundRect(shape, cornerRadius, cornerRadius, bitmapPaint);
			// The border's corner radius shrinks by the same inset so it follows the picture's
			// curve, and it is floored at 0.
			if (borderWidth > 0) canvas.drawRoundRect(border, Math.max(0, cornerRadius - inset), Math.max(0, cornerRadius - inset), borderPaint);
		}
	}

	@Override
	public int getIntrinsicWidth() {
		return bitmap.getWidth();
	}

	@Override
	public int getIntrinsicHeight() {
		return bitmap.getHeight();
	}

	@Override
	public void setAlpha(int alpha) {
		bitmapPaint.setAlpha(alpha);
		invalidateSelf();
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
		bitmapPaint.setColorFilter(colorFilter);
		invalidateSelf();
	}

	@Override
	public int getOpacity() {
		// Rounded corners and ovals leave transparent pixels, so the drawable never reports itself
		// as opaque.
		return PixelFormat.TRANSLUCENT;
	}
}
