/*
 * Runs the main activity under Robolectric with native graphics on a freshly mounted storage that
 * holds red a.png and blue b.png in DCIM and green c.png in Pictures. Each test checks one
 * behaviour: the first screen and scaled top bar, the menu rows, reordering by long press, saving
 * a tapped picture, releasing the loader on finish, and the sliding menu. Tests read the grid's
 * items through the B4A wrapper. The ImageLoader is one instance for the whole process, so it is
 * destroyed after every test to keep one test's loader from carrying into the next.
 */
package syrovia.goodpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrorel.b4a.system.file.PublicFile;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainTest {
	private File root;
	private org.robolectric.android.controller.ActivityController<main> controller;
	private main activity;

	@Before
	public void start() throws Exception {
		// The pictures are written before main is set up, so its first listing of DCIM finds them.
		root = StartApp.device();
		Files.write(new File(root, "DCIM/a.png").toPath(), StartApp.png(Color.RED, 40, 40));
		Files.write(new File(root, "DCIM/b.png").toPath(), StartApp.png(Color.BLUE, 40, 40));
		Files.write(new File(root, "Pictures/c.png").toPath(), StartApp.png(Color.GREEN, 40, 40));
		controller = Robolectric.buildActivity(main.class).setup();
		activity = controller.get();
	}

	@After
	public void stopLoader() {
		if (ImageLoader.getInstance().isInited()) ImageLoader.getInstance().destroy();
	}

	/**
	 * Reads the items from the B4A grid wrapper rather than from the GridView's adapter, giving
	 * the picture addresses in order.
	 */
	private java.util.List<String> items() {
		java.util.List<String> items = new java.util.ArrayList<String>();
		for (int i = 0; i < activity._grid.getLength(); i++) items.add(activity._grid.GetItem(i));
		return items;
	}

	@Test
	public void startShowsScaledBarDcimPicturesAndBanner() throws Exception {
		int width = activity.getResources().getDisplayMetrics().widthPixels;
		int height = activity.getResources().getDisplayMetrics().heightPixels;
		float density = activity.getResources().getDisplayMetrics().density;
		// The scale grows by 0.3 for each 750 dp that width plus height exceeds 750 dp. For
		// example, with density 2 and 3000 px in all, 3000/1500 - 1 = 1, so the scale is 1.3 and
		// the 50 dp bar is round(100 * 1.3) = 130 px high.
		double scale = 1 + 0.3 * ((width + height) / (750 * density) - 1);
		assertEquals(Math.round(Math.round(50 * density) * scale), activity._pnltop.getHeight());
		assertEquals(Math.round(Math.round(320 * density) * scale), activity._pnltop.getWidth());
		assertFalse(activity._sm._ispanelvisible());
		GridView grid = activity._grid.getObject();
		// Waits up to 10 s for the two DCIM cells; c.png in Pictures is not shown at start.
		assertTrue(StartApp.imagesLoaded(grid, 10000));
		assertEquals(Arrays.asList(Color.RED, Color.BLUE), StartApp.cellColors(grid));
		android.graphics.Bitmap cell = ((android.graphics.drawable.BitmapDrawable) ((ImageView) ((ViewGroup) grid.getChildAt(0)).getChildAt(0)).getDrawable()).getBitmap();
		// The first cell's corner is transparent while its middle is red, so the shown bitmap is
		// not the flat picture as written.
		assertEquals(Color.TRANSPARENT, cell.getPixel(0, 0));
		assertEquals("Ad", ((TextView) activity._ad.getObject()).getText().toString());
		// The interstitial ad is already loaded once main has started.
		assertTrue(activity._interstitial.isLoaded());
	}

	@Test
	public void menuShowsGalleryAssetsWebAndClearsCache() throws Exception {
		ListView list = activity._sm._listview.getObject();
		list.performItemClick(null, 4, 4);
		assertEquals(Arrays.asList("assets://empty_photo.png", "assets://folder.png", "assets://ic_error.png"), items().subList(0, 3));
		list.performItemClick(null, 5, 5);
		// With no web.txt in the files folder, row 5 shows this toast.
		assertEquals("Array can not be empty.", ShadowToast.getTextOfLatestToast());
		// web.txt lists one address per line, and the grid takes the lines as items. Only the item
		// list is compared here, not any loaded image.
		Files.write(new File(activity.getFilesDir(), "web.txt").toPath(), "http://127.0.0.1:9/a.png\nhttp://127.0.0.1:9/b.png\n".getBytes());
		list.performItemClick(null, 5, 5);
		assertEquals(Arrays.asList("http://127.0.0.1:9/a.png", "http://127.0.0.1:9/b.png"), items());
		list.performItemClick(null, 3, 3);
		// Row 3 empties the grid.
		assertEquals(0, activity._grid.getLength());
		list.performItemClick(null, 6, 6);
		// Row 6 clears the image cache.
		assertEquals("Cache cleared", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void longPressMovesPictureToTopAndTopOneToEnd() throws Exception {
		GridView grid = activity._grid.getObject();
		// Long-pressing b at position 1 moves it to the top and puts a, the former top picture, at
		// the end. The handler returns true, consuming the press.
		assertTrue(grid.getOnItemLongClickListener().onItemLongClick(grid, null, 1, 1));
		assertEquals(Arrays.asList("file:///" + root + "/DCIM/b.png", "file:///" + root + "/DCIM/a.png"), items());
		// Long-pressing the top picture sends it to the end, so the order flips back.
		grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
		assertEquals(Arrays.asList("file:///" + root + "/DCIM/a.png", "file:///" + root + "/DCIM/b.png"), items());
	}

	@Test
	public void closingTheAppReleasesTheImageLoader() {
		// A pause that is not part of finishing leaves the loader initialised.
		controller.pause().resume();
		assertTrue(ImageLoader.getInstance().isInited());
		activity.finish();
		// Pausing after finish releases the loader.
		controller.pause();
		assertFalse(ImageLoader.getInstance().isInited());
	}

	@Test
	public void menuShowsHidesOnTapOutsideAndPicksFolder() throws Exception {
		// The menu button is the second child of the top bar's parent.
		android.view.View btnMenu = ((ViewGroup) activity._pnltop.getObject().getParent()).getChildAt(1);
		assertEquals("Menu", ((TextView) btnMenu).getText().toString());
		ListView list = activity._sm._listview.getObject();
		// The third child of each menu row holds its icon: row 0 has one, row 1 has none.
		assertNotNull(((ImageView) ((ViewGroup) list.getAdapter().getView(0, null, list)).getChildAt(2)).getDrawable());
		assertNull(((ImageView) ((ViewGroup) list.getAdapter().getView(1, null, list)).getChildAt(2)).getDrawable());

		btnMenu.performClick();
		assertTrue(activity._sm._ispanelvisible());
		assertEquals(0, activity._sm._slidepanel.getLeft());
		// The panel opens at the left edge, just under the top bar.
		assertEquals(activity._pnltop.getHeight(), activity._sm._slidepanel.getTop());
		// A touch released at 200,200 on the back panel closes the menu; the 300 ms idle lets the
		// closing run.
		activity._sm._backpanel.getObject().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 200, 200, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertFalse(activity._sm._ispanelvisible());

		btnMenu.performClick();
		// Row 2 picks the Pictures folder and closes the menu, and the grid then shows only c.png.
		list.performItemClick(null, 2, 2);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertFalse(activity._sm._ispanelvisible());
		GridView grid = activity._grid.getObject();
		assertEquals(1, grid.getCount());
		assertTrue(StartApp.imagesLoaded(grid, 10000));
		assertEquals(Arrays.asList(Color.GREEN), StartApp.cellColors(grid));
	}

	@Test
	public void tapOnPictureSavesCopyInPictures() throws Exception {
		// Tapping position 1 copies b.png byte for byte into Pictures.
		activity._grid.getObject().performItemClick(null, 1, 1);
		assertArrayEquals(Files.readAllBytes(new File(root, "DCIM/b.png").toPath()),
				Files.readAllBytes(new File(root, "Pictures/b.png").toPath()));
		assertEquals("b.png saved to Pictures", ShadowToast.getTextOfLatestToast());
		// The interstitial is not loaded right after the tap, and is loaded again once the main
		// looper runs its posted tasks.
		assertFalse(activity._interstitial.isLoaded());
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity._interstitial.isLoaded());
	}

	@Test
	public void saveCopiesWholeStreamReplacingFile() throws Exception {
		File copy = new File(root, Environment.DIRECTORY_DOWNLOADS + "/big.bin");
		// A longer file of zeros already sits at the target, so equal contents afterwards show
		// that the file was replaced, not overwritten in place.
		Files.write(copy.toPath(), new byte[200000]);
		byte[] data = new byte[130000];
		// The bytes cycle through all 256 values, so a dropped or repeated chunk would change the
		// content.
		for (int i = 0; i < data.length; i++) data[i] = (byte) i;
		anywheresoftware.b4a.objects.streams.File.InputStreamWrapper in = new anywheresoftware.b4a.objects.streams.File.InputStreamWrapper();
		in.setObject(new ByteArrayInputStream(data));
		new PublicFile().Save(PublicFile.DirDownloads, "big.bin", in);
		assertArrayEquals(data, Files.readAllBytes(copy.toPath()));
	}
}
