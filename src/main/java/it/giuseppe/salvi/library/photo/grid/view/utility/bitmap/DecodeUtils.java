/*
 * Decodes a picture in two passes, each over a freshly opened stream: the first reads only its
 * size, and the second decodes it with a sample size chosen from that size. open picks the source
 * from the URI's scheme, and decodeStream always closes what it opened.
 */
package it.giuseppe.salvi.library.photo.grid.view.utility.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import anywheresoftware.b4a.BA;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

@BA.Hide
public class DecodeUtils {

	/**
	 * Decodes the image at uri, sub-sampled by a power of 2 until it fits maxWidth x maxHeight.
	 * The uri is a web or content address, an absolute file path, or a path inside the assets.
	 * Returns null when the image can't be read or decoded.
	 */
	public static Bitmap decode(Context context, Uri uri, int maxWidth, int maxHeight) {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			// The bounds pass returns no bitmap and uses up the stream, which is why decodeStream
			// opens the source again below.
			decodeStream(context, uri, options);
			if (options.outWidth <= 0 || options.outHeight <= 0) return null;
			options.inJustDecodeBounds = false;
			options.inSampleSize = 1;
			// Doubles the sample size until both scaled sides fit; for example, 1000 x 600 into
			// 300 x 300 goes 1, 2, then 4, giving 250 x 150.
			while (options.outWidth / options.inSampleSize > maxWidth || options.outHeight / options.inSampleSize > maxHeight) {
				options.inSampleSize *= 2;
			}
			return decodeStream(context, uri, options);
		} catch (IOException e) {
			return null;
		}
	}

	private static Bitmap decodeStream(Context context, Uri uri, BitmapFactory.Options options) throws IOException {
		InputStream in = open(context, uri);
		try {
			return BitmapFactory.decodeStream(in, null, options);
		} finally {
			in.close();
		}
	}

	private static InputStream open(Context context, Uri uri) throws IOException {
		String scheme = uri.getScheme();
		if (scheme == null) {
			String path = uri.getPath();
			// With no scheme, a leading slash means a file path, and anything else is read from
			// the assets.
			return path.startsWith("/") ? new FileInputStream(path) : context.getAssets().open(path);
		}
		if (scheme.equals("http") || scheme.equals("https")) return new URL(uri.toString()).openStream();
		return context.getContentResolver().openInputStream(uri);
	}
}
