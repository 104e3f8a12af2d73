/*
 * Serves both as the launcher the class comment describes and as a set of static helpers that
 * MainTest shares: building storage and one-colour pictures, pumping the main looper until the
 * grid's pictures have loaded, and sampling the colours shown. start works in a fixed order:
 * storage, a loopback HTTP server, the media store entries and web.txt, all before main is
 * created. It then runs each action, waiting for images after every one, and ends with the
 * screenshot and the printed summary. The server is stopped last.
 */
package syrovia.goodpaper;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * The app's start command: mvn -B test -Dtest=StartApp -Dpictures=folder [-Dactions="Web, tap 0,
 * hold 1"]. The device's part makes the standard public folders under one storage root and copies
 * the folder's pictures into DCIM and the gallery; a web server on 127.0.0.1 serves them too, and the app's web.txt
 * setting lists their addresses; then main starts, its images load, the user's actions run (each a
 * menu item's text, or a tap or long press, "hold", on the grid's picture of that number), a
 * screenshot is written to target/screenshot.png and what is on the screen is printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	/**
	 * These are the folders that device() creates under the storage root.
	 */
	static final String[] PUBLIC_FOLDERS = { Environment.DIRECTORY_DCIM, Environment.DIRECTORY_DOWNLOADS,
			Environment.DIRECTORY_PICTURES, Environment.DIRECTORY_MOVIES, Environment.DIRECTORY_MUSIC };

	/** A device's storage: the public folders under the root, which is mounted. */
	public static File device() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File root = Environment.getExternalStorageDirectory();
		// Public directories of every type then resolve under the same root, so DCIM and Pictures
		// become root/DCIM and root/Pictures.
		ShadowEnvironment.setExternalStoragePublicDirectory(root.toPath());
		// mkdirs does nothing for folders that already exist, so calling device() again changes
		// nothing.
		for (String folder : PUBLIC_FOLDERS) new File(root, folder).mkdirs();
		return root;
	}

	/** Runs the main looper until the grid's cells have loaded, each ending its progress bar, or the time is up. */
	public static boolean imagesLoaded(AdapterView<?> grid, long millis) throws InterruptedException {
		long deadline = System.currentTimeMillis() + millis;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			// A non-empty adapter with no child views has not been laid out, so it counts as not
			// loaded. An empty adapter counts as loaded at once.
			boolean loaded = grid.getChildCount() > 0 || grid.getCount() == 0;
			for (int i = 0; i < grid.getChildCount(); i++) {
				// Child 1 of a cell is its progress bar. A cell without one, or whose bar is GONE,
				// has finished.
				View bar = ((ViewGroup) grid.getChildAt(i)).getChildAt(1);
				loaded &= bar == null || bar.getVisibility() == View.GONE;
			}
			if (loaded) return true;
			// idle only runs tasks already posted to the main looper; the pause gives work running
			// off the main thread time to post its results.
			Thread.sleep(50);
		} while (System.currentTimeMillis() < deadline);
		// The loop always runs at least once, so a millis of 0 still checks once; false means the
		// time ran out.
		return false;
	}

	/** A PNG picture of one colour. */
	public static byte[] png(int color, int width, int height) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		// PNG is lossless, so the quality value 100 has no effect.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	/** The colour in the middle of each grid cell's image. */
	public static java.util.List<Integer> cellColors(AdapterView<?> grid) {
		java.util.List<Integer> colors = new java.util.ArrayList<Integer>();
		for (int i = 0; i < grid.getChildCount(); i++) {
			// Child 0 of each cell must be an ImageView holding a BitmapDrawable, or the casts
			// fail.
			android.widget.ImageView image = (android.widget.ImageView) ((ViewGroup) grid.getChildAt(i)).getChildAt(0);
			Bitmap bitmap = ((android.graphics.drawable.BitmapDrawable) image.getDrawable()).getBitmap();
			// The middle pixel is sampled because a cell's corner can be transparent, as
			// MainTest's first test checks.
			colors.add(bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2));
		}
		return colors;
	}

	@Test
	public void start() throws Exception {
		File dcim = new File(device(), Environment.DIRECTORY_DCIM);
		// Without -Dpictures, the app's own assets folder is used.
		final File folder = new File(System.getProperty("pictures", "src/main/assets"));
		// Port 0 lets the system pick a free port, which is read back when the addresses are
		// built.
		com.sun.net.httpserver.HttpServer server = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			// The request path, minus its leading slash, names a file in the picture folder.
			byte[] body = Files.readAllBytes(new File(folder, exchange.getRequestURI().getPath().substring(1)).toPath());
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		StringBuilder web = new StringBuilder();
		android.content.ContentResolver resolver = org.robolectric.RuntimeEnvironment.getApplication().getContentResolver();
		for (File picture : folder.listFiles()) {
			String type = java.net.URLConnection.guessContentTypeFromName(picture.getName());
			// Folders are skipped; every other file is copied to DCIM, even if it is not a
			// picture.
			if (!picture.isFile()) continue;
			Files.copy(picture.toPath(), new File(dcim, picture.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
			// Only files whose name gives an image/ content type go into the media store and
			// web.txt.
			if (type == null || !type.startsWith("image/")) continue;
			// the media scanner's part: each picture is in the gallery too
			android.content.ContentValues values = new android.content.ContentValues();
			values.put(android.provider.MediaStore.MediaColumns.DISPLAY_NAME, picture.getName());
			values.put(android.provider.MediaStore.MediaColumns.MIME_TYPE, type);
			// insert returns the new image's content URI, and that URI's output stream receives
			// the file's bytes.
			try (java.io.OutputStream out = resolver.openOutputStream(resolver.insert(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values))) {
				Files.copy(picture.toPath(), out);
			}
			web.append("http://127.0.0.1:").append(server.getAddress().getPort()).append('/').append(picture.getName()).append('\n');
		}
		// web.txt goes into the app's files folder before main starts, ready for the menu's Web
		// item.
		Files.write(new File(org.robolectric.RuntimeEnvironment.getApplication().getFilesDir(), "web.txt").toPath(), web.toString().getBytes());
		main activity = Robolectric.buildActivity(main.class).setup().get();
		AdapterView<?> grid = activity._grid.getObject();
		// Main's first pictures must load within 10 s before any action runs.
		if (!imagesLoaded(grid, 10000)) throw new AssertionError("the images did not load");
		ListView menu = activity._sm._listview.getObject();
		// With no -Dactions, the split gives one empty action, which does nothing but still prints
		// a grid line.
		for (String action : System.getProperty("actions", "").split(",")) {
			action = action.trim();
			if (action.startsWith("tap ")) {
				// tap N clicks position N, passing 0 as the id.
				grid.performItemClick(null, Integer.parseInt(action.substring(4)), 0);
			} else if (action.startsWith("hold ")) {
				// hold N calls the grid's long-click listener directly for position N.
				grid.getOnItemLongClickListener().onItemLongClick(grid, null, Integer.parseInt(action.substring(5)), 0);
			} else if (action.length() > 0) {
				// Any other text opens the menu, then clicks each row whose text equals it; text
				// matching no row clicks nothing.
				activity._btnmenu_click();
				for (int i = 0; i < menu.getCount(); i++) {
					if (menu.getItemAtPosition(i).toString().equals(action)) menu.performItemClick(null, i, i);
				}
			}
			// The result is ignored here, so a slow load still lets the action's line be printed.
			imagesLoaded(grid, 10000);
			System.out.println(action + ": grid " + items(grid.getAdapter()) + "; toast " + ShadowToast.getTextOfLatestToast());
		}
		View screen = activity.getWindow().getDecorView();
		// The decor view is drawn at its laid-out size into an ARGB bitmap.
		Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(shot));
		new File("target").mkdirs();
		try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// Prints the bar size in pixels, then the text of each TextView directly inside the
		// activity's layout.
		System.out.println("bar: " + activity._pnltop.getWidth() + "x" + activity._pnltop.getHeight() + " px, " + texts(activity._activity.getObject()));
		System.out.println("menu (" + (activity._sm._ispanelvisible() ? "shown" : "hidden") + "): " + items(activity._sm._listview.getObject().getAdapter()));
		System.out.println("grid: " + items(grid.getAdapter()));
		System.out.println("ad: " + (((TextView) activity._ad.getObject()).getText().length() > 0 ? "loaded" : "not loaded")
				+ ", interstitial: " + (activity._interstitial.isLoaded() ? "loaded" : "not loaded"));
		System.out.println("screenshot: target/screenshot.png");
		// stop(0) closes the server without waiting for open exchanges.
		server.stop(0);
	}

	private static String texts(ViewGroup group) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < group.getChildCount(); i++) {
			View v = group.getChildAt(i);
			// The banner ad is left out here, because its state is printed on its own line.
			if (v instanceof TextView && !(v instanceof com.google.android.gms.ads.AdView)) sb.append('[').append(((TextView) v).getText()).append("] ");
		}
		return sb.toString().trim();
	}

	private static String items(Adapter adapter) {
		StringBuilder sb = new StringBuilder();
		// Items are joined by a comma and space in adapter order, each written by its toString.
		for (int i = 0; i < adapter.getCount(); i++) sb.append(i > 0 ? ", " : "").append(adapter.getItem(i));
		return sb.toString();
	}
}
