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
	private main activity;

	@Before
	public void start() throws Exception {
		root = StartApp.device();
		Files.write(new File(root, "DCIM/a.png").toPath(), StartApp.png(Color.RED, 40, 40));
		Files.write(new File(root, "DCIM/b.png").toPath(), StartApp.png(Color.BLUE, 40, 40));
		Files.write(new File(root, "Pictures/c.png").toPath(), StartApp.png(Color.GREEN, 40, 40));
		activity = Robolectric.buildActivity(main.class).setup().get();
	}

	@After
	public void stopLoader() {
		ImageLoader.getInstance().destroy();
	}

	@Test
	public void startShowsScaledBarDcimPicturesAndBanner() throws Exception {
		int width = activity.getResources().getDisplayMetrics().widthPixels;
		int height = activity.getResources().getDisplayMetrics().heightPixels;
		float density = activity.getResources().getDisplayMetrics().density;
		double scale = 1 + 0.3 * ((width + height) / (750 * density) - 1);
		assertEquals(Math.round(Math.round(50 * density) * scale), activity._pnltop.getHeight());
		assertEquals(Math.round(Math.round(320 * density) * scale), activity._pnltop.getWidth());
		assertFalse(activity._sm._ispanelvisible());
		GridView grid = activity._grid.getObject();
		assertTrue(StartApp.imagesLoaded(grid, 10000));
		assertEquals(Arrays.asList(Color.RED, Color.BLUE), StartApp.cellColors(grid));
		assertEquals("Ad", ((TextView) activity._ad.getObject()).getText().toString());
	}

	@Test
	public void menuShowsHidesOnTapOutsideAndPicksFolder() throws Exception {
		android.view.View btnMenu = ((ViewGroup) activity._pnltop.getObject().getParent()).getChildAt(1);
		assertEquals("Menu", ((TextView) btnMenu).getText().toString());
		ListView list = activity._sm._listview.getObject();
		assertNotNull(((ImageView) ((ViewGroup) list.getAdapter().getView(0, null, list)).getChildAt(2)).getDrawable());
		assertNull(((ImageView) ((ViewGroup) list.getAdapter().getView(1, null, list)).getChildAt(2)).getDrawable());

		btnMenu.performClick();
		assertTrue(activity._sm._ispanelvisible());
		assertEquals(0, activity._sm._slidepanel.getLeft());
		assertEquals(activity._pnltop.getHeight(), activity._sm._slidepanel.getTop());
		activity._sm._backpanel.getObject().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 200, 200, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertFalse(activity._sm._ispanelvisible());

		btnMenu.performClick();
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
		activity._grid.getObject().performItemClick(null, 1, 1);
		assertArrayEquals(Files.readAllBytes(new File(root, "DCIM/b.png").toPath()),
				Files.readAllBytes(new File(root, "Pictures/b.png").toPath()));
		assertEquals("b.png saved to Pictures", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void saveCopiesWholeStreamReplacingFile() throws Exception {
		File copy = new File(root, Environment.DIRECTORY_DOWNLOADS + "/big.bin");
		Files.write(copy.toPath(), new byte[200000]);
		byte[] data = new byte[130000];
		for (int i = 0; i < data.length; i++) data[i] = (byte) i;
		anywheresoftware.b4a.objects.streams.File.InputStreamWrapper in = new anywheresoftware.b4a.objects.streams.File.InputStreamWrapper();
		in.setObject(new ByteArrayInputStream(data));
		new PublicFile().Save(PublicFile.DirDownloads, "big.bin", in);
		assertArrayEquals(data, Files.readAllBytes(copy.toPath()));
	}
}
