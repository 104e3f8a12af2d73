/*
 * Drives a PhotoGridView on a plain Robolectric activity. Item clicks and long clicks must reach
 * the listeners given through the flow setters, in the order they happen. A fling must hold back
 * layout, so a new adapter shows no cells until that time has passed and layout is requested
 * again.
 */
package it.giuseppe.salvi.gridview.library.photo.grid.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PhotoGridViewTest {
	@Test
	public void clicksReachFlowListenersAndFlingDelaysLayout() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		PhotoGridView grid = new PhotoGridView(activity);
		grid.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new String[] { "a", "b", "c" }));
		activity.setContentView(grid);
		// Runs the first layout pass queued on the main looper.
		shadowOf(Looper.getMainLooper()).idle();
		final List<String> heard = new ArrayList<String>();
		grid.setFlowItemClickListener((parent, v, position, id) -> heard.add("click " + position));
		grid.setFlowItemLongClickListener((parent, v, position, id) -> heard.add("long click " + position));
		// A null view with position 2 and id 2 is enough, since the listener records only the
		// position.
		grid.performItemClick(null, 2, 2);
		// Calls the grid's own long-click handler directly; it must return true, so the long click
		// is consumed.
		assertTrue(grid.onItemLongClick(grid, null, 1, 1));
		assertEquals(Arrays.asList("click 2", "long click 1"), heard);

		// 2000 px/s gives a 50 ms window in which layout is skipped
		grid.onFling(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0), null, 2000, 0);
		grid.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new String[] { "d", "e" }));
		shadowOf(Looper.getMainLooper()).idle();
		// Inside the fling window the new adapter's layout is skipped, so no cells exist yet.
		assertEquals(0, grid.getChildCount());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// After 100 ms, past the 50 ms window, a new layout request lets the two new items be laid
		// out.
		grid.requestLayout();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, grid.getChildCount());
	}
}
