/*
 * Exercises PhotoGridViewActivity end to end under Robolectric with native graphics. setUp writes
 * two pictures into the device's DCIM folder, serves red or blue PNGs from a local HTTP server,
 * and puts a 4-column grid of 60 x 60 cells in an activity. Tests fill the grid from assets, the
 * SD card, the web, the media store or a list, wait with imagesLoaded, and compare item addresses
 * and the cells' colours from cellColors. Refused input must leave the list as it was and show a
 * toast. The grid's clicks come back through the static subs into events.
 */
package it.giuseppe.salvi.gridview.library.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;
import static syrovia.goodpaper.StartApp.cellColors;
import static syrovia.goodpaper.StartApp.imagesLoaded;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sun.net.httpserver.HttpServer;

import it.giuseppe.salvi.library.photo.grid.view.adapter.PhotoGridBaseAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import syrovia.goodpaper.StartApp;

/** The grid as an app runs it: Initialize(ba, "Grid") with the subs below. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoGridViewActivityTest {
	/**
	 * Static because BA raises the grid's click events in the static subs; cleared in setUp.
	 */
	private static final List<String> events = new ArrayList<String>();
	/**
	 * Colours expected at the centre of the bundled asset images; the click events record the
	 * centre pixel so that these can be compared.
	 */
	private static final int AMBER = Color.rgb(255, 179, 0), GREY = Color.rgb(189, 189, 189), ERROR_RED = Color.rgb(211, 47, 47);
	/**
	 * The first three asset images, in the order the grid lists them; tests compare only the first
	 * three items.
	 */
	private static final List<String> ASSETS = Arrays.asList("assets://empty_photo.png", "assets://folder.png", "assets://ic_error.png");
	/**
	 * The toast and exception text given for a folder the grid won't take as a picture source.
	 */
	private static final String REFUSED = "You may not use any of the options listed below:\n"
			+ "- DirRootExternal \n- DirDefaultExternal\n- DirInternal\n- DirInternalCache\n";
	private java.io.File root;
	private String dcim, web;
	private HttpServer server;
	private PhotoGridViewActivity grid;
	private GridView view;

	/**
	 * BA calls these for Initialize(ba, "Grid"); value is the item's bitmap.
	 */
	public static void _grid_itemclick(int position, Object value) {
		event("click", position, (Bitmap) value);
	}

	public static void _grid_itemlongclick(int position, Object value) {
		event("long click", position, (Bitmap) value);
	}

	/**
	 * Records the name, position, bitmap width and centre pixel in hex, such as "click 1 48 "
	 * followed by the amber colour.
	 */
	private static void event(String name, int position, Bitmap bitmap) {
		events.add(name + " " + position + " " + bitmap.getWidth() + " " + Integer.toHexString(bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2)));
	}

	@Before
	public void setUp() throws Exception {
		events.clear();
		// the grid settings are static, so each test starts from the defaults whatever ran before
		PhotoGridBaseAdapter.noEffect = PhotoGridBaseAdapter.cacheOnDisk = PhotoGridBaseAdapter.isProgressBarVisible = true;
		PhotoGridBaseAdapter.setOval = PhotoGridBaseAdapter.cacheInMemory = PhotoGridBaseAdapter.progressBarIndeterminate = false;
		PhotoGridBaseAdapter.cornerRadius = PhotoGridBaseAdapter.borderWidth = PhotoGridBaseAdapter.FADE_IN_TIME = PhotoGridBaseAdapter.delayInMillis = 0;
		PhotoGridBaseAdapter.scaleType = ImageView.ScaleType.FIT_CENTER;
		// StartApp.device() gives the root that DCIM lies under; a.png and b.jpg hold 100 x 100
		// red and blue PNG bytes, even under the .jpg name.
		root = StartApp.device();
		dcim = new java.io.File(root, "DCIM").getPath();
		Files.write(new java.io.File(dcim, "a.png").toPath(), StartApp.png(Color.RED, 100, 100));
		Files.write(new java.io.File(dcim, "b.jpg").toPath(), StartApp.png(Color.BLUE, 100, 100));
		final byte[] red = StartApp.png(Color.RED, 30, 30), blue = StartApp.png(Color.BLUE, 30, 30);
		// Port 0 lets the system choose a free port, which is read back below to build the base
		// address.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			// Any path containing "red" gets the 30 x 30 red PNG, and every other path gets the
			// blue one.
			byte[] body = exchange.getRequestURI().getPath().contains("red") ? red : blue;
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		web = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		BA ba = new BA(activity, null, null);
		// Registers this class's subs so that the grid's "Grid" events reach _grid_itemclick and
		// _grid_itemlongclick.
		ba.loadHtSubs(PhotoGridViewActivityTest.class);
		grid = new PhotoGridViewActivity();
		grid.Initialize(ba, "Grid");
		grid.setItemWidth(60);
		grid.setItemHeight(60);
		grid.setNumColumns(4);
		view = grid.getObject();
		activity.setContentView(view);
	}

	@After
	public void tearDown() {
		server.stop(0);
		// The image loader is a process-wide singleton; destroying it lets the next test's grid
		// set it up again.
		if (ImageLoader.getInstance().isInited()) ImageLoader.getInstance().destroy();
	}

	private List<String> items() {
		List<String> items = new ArrayList<String>();
		for (int i = 0; i < grid.getLength(); i++) items.add(grid.GetItem(i));
		return items;
	}

	/**
	 * A refused call must leave this toast and must not change the item count.
	 */
	private void assertRefused(String toast, int length) {
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
		assertEquals(length, grid.getLength());
	}

	@Test
	public void clicksRaiseEventsWithDecodedBitmapOrErrorImage() throws Exception {
		// Clicking item 1 gives a 48-pixel-wide amber bitmap, and a long press on item 0 a
		// 64-pixel grey one; a file that is not a picture gives the error image, 64 pixels wide
		// with an error-red centre.
		grid.ShowFromAssets(File.getDirAssets(), true);
		view.performItemClick(null, 1, 1);
		view.getOnItemLongClickListener().onItemLongClick(view, null, 0, 0);
		Files.write(new java.io.File(dcim, "broken.png").toPath(), "no picture".getBytes());
		grid.AddImageAt(2, dcim, "broken.png");
		view.performItemClick(null, 2, 2);
		assertEquals(Arrays.asList("click 1 48 " + Integer.toHexString(AMBER), "long click 0 64 " + Integer.toHexString(GREY),
				"click 2 64 " + Integer.toHexString(ERROR_RED)), events);
	}

	@Test
	public void showFromAssetsLoadsImagesAndRefusesFolders() throws Exception {
		grid.ShowFromAssets(File.getDirAssets(), true);
		assertEquals(ASSETS, items().subList(0, 3));
		assertTrue(imagesLoaded(view, 10000));
		assertEquals(Arrays.asList(GREY, AMBER, ERROR_RED), cellColors(view).subList(0, 3));
		int length = grid.getLength();
		// DirInternal is refused as an assets folder, and the list keeps its earlier length.
		grid.ShowFromAssets(File.getDirInternal(), true);
		assertRefused(REFUSED, length);
	}

	@Test
	public void showFromSdCardLoadsPicturesAndChecksItsValues() throws Exception {
		// An empty file and a text file sit next to the pictures; only a.png and b.jpg are listed.
		Files.write(new java.io.File(dcim, "empty.png").toPath(), new byte[0]);
		Files.write(new java.io.File(dcim, "notes.txt").toPath(), "text".getBytes());
		grid.ShowFromSdCard(File.getDirRootExternal(), "DCIM", true);
		assertEquals(Arrays.asList("file:///" + dcim + "/a.png", "file:///" + dcim + "/b.jpg"), items());
		assertTrue(imagesLoaded(view, 10000));
		assertEquals(Arrays.asList(Color.RED, Color.BLUE), cellColors(view));
		// Each refusal names its own empty or wrong argument; a missing folder isn't refused but
		// leaves the list empty.
		grid.ShowFromSdCard("", "DCIM", true);
		assertRefused("Dir can not be empty.", 2);
		grid.ShowFromSdCard(File.getDirRootExternal(), "", true);
		assertRefused("Path can not be empty.", 2);
		grid.ShowFromSdCard(File.getDirAssets(), "DCIM", true);
		assertRefused("You should use ShowFromAssets instead of ShowFromSdCard.", 2);
		grid.ShowFromSdCard(File.getDirRootExternal(), "Missing", true);
		assertEquals(Arrays.asList(), items());
	}

	@Test
	public void showFromWebLoadsServedImages() throws Exception {
		// ShowFromWeb takes the addresses as given, so item 1 is the blue picture, 30 pixels wide.
		grid.ShowFromWeb(new String[] { web + "red.png", web + "blue.png" }, false);
		assertTrue(imagesLoaded(view, 10000));
		assertEquals(Arrays.asList(Color.RED, Color.BLUE), cellColors(view));
		view.performItemClick(null, 1, 1);
		assertEquals(Arrays.asList("click 1 30 " + Integer.toHexString(Color.BLUE)), events);
		// An empty array is refused, and the two web items stay.
		grid.ShowFromWeb(new String[0], false);
		assertRefused("Array can not be empty.", 2);
	}

	@Test
	public void showFromMediaStoreLoadsItsImages() throws Exception {
		ContentResolver resolver = BA.applicationContext.getContentResolver();
		for (int color : new int[] { Color.RED, Color.BLUE }) {
			ContentValues values = new ContentValues();
			values.put(MediaStore.MediaColumns.DISPLAY_NAME, color + ".png");
			values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
			Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			try (OutputStream out = resolver.openOutputStream(uri)) {
				out.write(StartApp.png(color, 20, 20));
			}
		}
		grid.ShowFromMediaStore(true);
		assertEquals(2, grid.getLength());
		assertTrue(grid.GetItem(0).startsWith("file:///"));
		assertTrue(imagesLoaded(view, 10000));
		assertEquals(Arrays.asList(Color.BLUE, Color.RED), cellColors(view));
	}

	@Test
	public void addRemoveAndReadItems() throws Exception {
		// The list goes [folder], then [folder, a], then [ic_error, folder, a]; red is then
		// appended and blue put at 1, giving [ic_error, blue, folder, a, red], and setRemoveAt(2)
		// drops folder.
		grid.AddImage(File.getDirAssets(), "folder.png");
		grid.AddImage(dcim, "a.png");
		grid.AddImageAt(0, File.getDirAssets(), "ic_error.png");
		grid.AddImageFromWeb(web + "red.png");
		grid.AddImageFromWebAt(1, web + "blue.png");
		grid.setRemoveAt(2);
		assertEquals(Arrays.asList("assets://ic_error.png", web + "blue.png", "file:///" + dcim + "/a.png", web + "red.png"), items());
		assertTrue(imagesLoaded(view, 10000));
		assertEquals(Arrays.asList(ERROR_RED, Color.BLUE, Color.RED, Color.RED), cellColors(view));
		// Each refusal leaves the four items in place.
		grid.AddImage("", "a.png");
		assertRefused("Dir can not be empty.", 4);
		grid.AddImageAt(0, dcim, "");
		assertRefused("File can not be empty.", 4);
		grid.AddImageFromWebAt(0, "");
		assertRefused("Address can not be empty.", 4);
		// A private app folder given as a web address is refused with the same text as a refused
		// assets folder.
		grid.AddImageFromWeb(File.getDirInternalCache());
		assertRefused(REFUSED, 4);
	}

	@Test
	public void arrayListLosesProtocolsAndIsReplaced() throws Exception {
		grid.AddImage(File.getDirAssets(), "folder.png");
		grid.AddImage(dcim, "a.png");
		grid.AddImageFromWeb(web + "red.png");
		assertEquals(Arrays.asList("folder.png", dcim + "/a.png", web + "red.png"), grid.GetArrayList());
		// SetArrayList replaces the whole list; an empty list is refused, and the single blue item
		// stays.
		grid.SetArrayList(new ArrayList<String>(Arrays.asList(web + "blue.png")));
		assertEquals(Arrays.asList(web + "blue.png"), items());
		assertTrue(imagesLoaded(view, 10000));
		assertEquals(Arrays.asList(Color.BLUE), cellColors(view));
		grid.SetArrayList(new ArrayList<String>());
		assertRefused("Array can not be empty.", 1);
	}

	@Test
	public void imageListFromAssetsAndRefusedFolders() {
		// Called directly, a refused folder makes GetImageListFromAssets throw a
		// NullPointerException carrying the same text as the toast.
		assertEquals(ASSETS, PhotoGridViewActivity.GetImageListFromAssets(File.getDirAssets(), true).subList(0, 3));
		try {
			PhotoGridViewActivity.GetImageListFromAssets(File.getDirInternal(), true);
			fail();
		} catch (NullPointerException e) {
			assertEquals(REFUSED, e.getMessage());
		}
	}

	/**
	 * Shows DCIM again so that its cells are bound under the current static settings, waits for
	 * them, and returns the bitmap in the first cell's image view after checking that its scale
	 * type matches the setting.
	 */
	private Bitmap shownBitmap() throws InterruptedException {
		grid.ShowFromSdCard(dcim, "", false);
		grid.ShowFromSdCard(File.getDirRootExternal(), "DCIM", true);
		assertTrue(imagesLoaded(view, 10000));
		ImageView image = (ImageView) ((ViewGroup) view.getChildAt(0)).getChildAt(0);
		assertEquals(PhotoGridBaseAdapter.scaleType, image.getScaleType());
		return ((BitmapDrawable) image.getDrawable()).getBitmap();
	}

	@Test
	public void effectsRoundOvalAndBorderTheLoadedImages() throws Exception {
		// With no effects, the corner pixel is plain red.
		assertEquals(Color.RED, shownBitmap().getPixel(0, 0));
		// setSetNoEffect(false) turns the effects on: the radius of 20 leaves the corner
		// transparent, the 4-pixel green border shows at x = 1, and the centre stays red.
		grid.setSetNoEffect(false);
		grid.setSetCornerRadius(20);
		grid.setSetBorderWidth(4);
		grid.setSetBorderColor(Color.GREEN);
		grid.setScaleType(grid.getScaleType().Center_Crop);
		Bitmap rounded = shownBitmap();
		assertEquals(0, Color.alpha(rounded.getPixel(0, 0)));
		assertEquals(Color.GREEN, rounded.getPixel(1, rounded.getHeight() / 2));
		assertEquals(Color.RED, rounded.getPixel(rounded.getWidth() / 2, rounded.getHeight() / 2));
		// setRoundedBitmap(true) makes an oval: a point a twelfth of the way in from the corner
		// lies outside it, while the middle of the left edge is inside and red once the border is
		// 0.
		grid.setRoundedBitmap(true);
		grid.setSetBorderWidth(0);
		Bitmap oval = shownBitmap();
		assertEquals(0, Color.alpha(oval.getPixel(oval.getWidth() / 12, oval.getHeight() / 12)));
		assertEquals(Color.RED, oval.getPixel(2, oval.getHeight() / 2));
	}

	@Test
	public void engineCachesAndFadesIn() throws Exception {
		// With both caches on, the asset lands in the memory cache and in a disk-cache file under
		// its address; the 250 ms fade-in is the first animation on the cell's image view.
		grid.setCacheInMemory(true);
		grid.setCacheOnDisk(true);
		grid.setFadeInTime(250);
		grid.SetArrayList(new ArrayList<String>(Arrays.asList("assets://folder.png")));
		assertTrue(imagesLoaded(view, 10000));
		ImageLoader loader = ImageLoader.getInstance();
		assertFalse(loader.getMemoryCache().keys().isEmpty());
		assertTrue(loader.getDiskCache().get("assets://folder.png").exists());
		assertEquals(250, shadowOf(((ViewGroup) view.getChildAt(0)).getChildAt(0)).getAnimations().get(0).getDuration());
		// Clearing empties the memory cache and removes the disk file.
		grid.ClearMemoryCache();
		grid.ClearDiskCache();
		assertTrue(loader.getMemoryCache().keys().isEmpty());
		assertFalse(loader.getDiskCache().get("assets://folder.png").exists());
	}

	@Test
	public void enginePausesResumesWaitsAndStops() throws Exception {
		// While the engine is paused nothing loads within 300 ms, and ResumeEngine lets the same
		// loads finish.
		grid.Pause();
		grid.ShowFromAssets(File.getDirAssets(), true);
		assertFalse(imagesLoaded(view, 300));
		grid.ResumeEngine();
		assertTrue(imagesLoaded(view, 10000));

		grid.setPauseOnScroll(true);
		// The grid's scroll listener is read from the view by reflection to simulate a touch
		// scroll; with pause on scroll, loads wait until the state goes back to idle.
		AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(view, "mOnScrollListener");
		scroll.onScrollStateChanged(view, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
		grid.ShowFromSdCard(File.getDirRootExternal(), "DCIM", true);
		assertFalse(imagesLoaded(view, 300));
		scroll.onScrollStateChanged(view, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertTrue(imagesLoaded(view, 10000));

		// A 1000 ms delay keeps the cells empty at 300 ms, but they still load within the longer
		// wait.
		grid.setDelayBeforeLoading(1000);
		grid.ShowFromAssets(File.getDirAssets(), true);
		assertFalse(imagesLoaded(view, 300));
		assertTrue(imagesLoaded(view, 10000));

		// After StopEngine and Destroy, the shared image loader is no longer initialised.
		grid.StopEngine();
		grid.Destroy();
		assertFalse(ImageLoader.getInstance().isInited());
	}

	@Test
	public void gridSettingsShapeTheCells() throws Exception {
		// Setting 0 after 2 leaves getNumColumns at 2.
		grid.setNumColumns(2);
		grid.setNumColumns(0);
		grid.setColumnWidth(80);
		grid.setStretchMode(grid.NO_STRETCH);
		grid.setHorizontalSpacing(10);
		grid.setVerticalSpacing(6);
		grid.setGravity(Gravity.CENTER);
		grid.setItemWidth(80);
		grid.setItemHeight(50);
		grid.setProgressBarVisible(false);
		// Sixty copies of one asset, with selection 50, so the grid scrolls until item 50 is
		// visible.
		grid.SetArrayList(new ArrayList<String>(java.util.Collections.nCopies(60, "assets://folder.png")));
		grid.setSelection(50);
		assertTrue(imagesLoaded(view, 10000));
		assertEquals(2, grid.getNumColumns());
		assertEquals(Gravity.CENTER, view.getGravity());
		assertTrue(view.getFirstVisiblePosition() > 0 && view.getFirstVisiblePosition() <= 50 && 50 <= view.getLastVisiblePosition());
		ViewGroup first = (ViewGroup) view.getChildAt(0);
		// Cells 80 wide plus 10 of horizontal spacing put the second cell 90 to the right; cells
		// 50 high plus 6 of vertical spacing put the third cell, on the next row of two, 56 lower.
		assertEquals(90, view.getChildAt(1).getLeft() - first.getLeft());
		assertEquals(56, view.getChildAt(2).getTop() - first.getTop());
		assertEquals(80, first.getChildAt(0).getLayoutParams().width);
		assertEquals(50, first.getChildAt(0).getLayoutParams().height);
		// With the progress bar hidden, each cell holds only its image view.
		assertEquals(1, first.getChildCount());

		grid.setProgressBarVisible(true);
		grid.setProgressBarIndeterminate(true);
		grid.ShowFromAssets(File.getDirAssets(), true);
		assertTrue(imagesLoaded(view, 10000));
		// With the bar shown, it is each cell's second child and is centred in the cell.
		RelativeLayout.LayoutParams bar = (RelativeLayout.LayoutParams) ((ViewGroup) view.getChildAt(0)).getChildAt(1).getLayoutParams();
		assertEquals(RelativeLayout.TRUE, bar.getRules()[RelativeLayout.CENTER_IN_PARENT]);
	}
}
