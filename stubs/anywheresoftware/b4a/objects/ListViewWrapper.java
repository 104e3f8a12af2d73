/*
 * Stand-in for the B4A runtime's ListViewWrapper (not served by any registry): rows of two lines
 * and a bitmap, laid out as the TwoLinesAndBitmap templates say; a tap raises
 * <event>_ItemClick(position, value).
 */
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsoluteLayout;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import java.util.ArrayList;

@SuppressWarnings("deprecation")
public class ListViewWrapper extends ViewWrapper<ListView> {
	private TwoLinesAndBitmapLayout twoLinesAndBitmap;
	private final ArrayList<Object[]> items = new ArrayList<Object[]>();

	/** Templates that each row copies. */
	public static class TwoLinesAndBitmapLayout {
		public final LabelWrapper Label = new LabelWrapper();
		public final LabelWrapper SecondLabel = new LabelWrapper();
		public final ImageViewWrapper ImageView = new ImageViewWrapper();
		private int itemHeight = Common.DipToCurrent(60);

		TwoLinesAndBitmapLayout(Context context) {
			Label.setObject(new TextView(context));
			Label.getObject().setTextColor(Color.WHITE);
			Label.getObject().setTextSize(18);
			Label.SetLayout(Common.DipToCurrent(50), Common.DipToCurrent(5), -1, Common.DipToCurrent(30));
			SecondLabel.setObject(new TextView(context));
			SecondLabel.getObject().setTextColor(Color.LTGRAY);
			SecondLabel.SetLayout(Common.DipToCurrent(50), Common.DipToCurrent(35), -1, Common.DipToCurrent(20));
			ImageView.setObject(new ImageView(context));
			ImageView.SetLayout(Common.DipToCurrent(5), Common.DipToCurrent(5), Common.DipToCurrent(40), Common.DipToCurrent(40));
		}

		public int getItemHeight() {
			return itemHeight;
		}

		public void setItemHeight(int ItemHeight) {
			itemHeight = ItemHeight;
		}
	}

	@Override
	public void innerInitialize(final BA ba, final String eventName, boolean keepOldObject) {
		if (getObject() == null) setObject(new ListView(ba.context));
		super.innerInitialize(ba, eventName, true);
		twoLinesAndBitmap = new TwoLinesAndBitmapLayout(ba.context);
		getObject().setAdapter(new BaseAdapter() {
			public int getCount() {
				return items.size();
			}

			public Object getItem(int position) {
				return items.get(position)[3];
			}

			public long getItemId(int position) {
				return position;
			}

			public View getView(int position, View convertView, ViewGroup parent) {
				Object[] item = items.get(position);
				// convertView is ignored, unlike the usual Android adapter pattern of reusing it:
				// every call builds a fresh row from the current templates, so template changes
				// show on rows drawn after them.
				AbsoluteLayout row = new AbsoluteLayout(ba.context);
				row.setLayoutParams(new AbsListView.LayoutParams(-1, twoLinesAndBitmap.itemHeight));
				row.addView(copy(twoLinesAndBitmap.Label, (String) item[0]));
				row.addView(copy(twoLinesAndBitmap.SecondLabel, (String) item[1]));
				ImageView image = new ImageView(ba.context);
				if (item[2] != null) image.setImageBitmap((Bitmap) item[2]);
				image.setLayoutParams(copy(twoLinesAndBitmap.ImageView.place()));
				row.addView(image);
				return row;
			}
		});
		if (ba.subExists(eventName + "_itemclick")) {
			getObject().setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					ba.raiseEvent(getObject(), eventName + "_itemclick", position, items.get(position)[3]);
				}
			});
		}
	}

	private static AbsoluteLayout.LayoutParams copy(AbsoluteLayout.LayoutParams p) {
		return new AbsoluteLayout.LayoutParams(p.width, p.height, p.x, p.y);
	}

	private static TextView copy(LabelWrapper template, String text) {
		TextView t = template.getObject(), v = new TextView(t.getContext());
		v.setText(text);
		v.setTextColor(t.getCurrentTextColor());
		v.setTextSize(0, t.getTextSize());
		v.setGravity(t.getGravity());
		v.setVisibility(t.getVisibility());
		v.setLayoutParams(copy(template.place()));
		return v;
	}

	public TwoLinesAndBitmapLayout getTwoLinesAndBitmap() {
		return twoLinesAndBitmap;
	}

	public void AddTwoLinesAndBitmap2(String Text1, String Text2, Bitmap Bitmap, Object ReturnValue) {
		items.add(new Object[] { Text1, Text2, Bitmap, ReturnValue });
		((BaseAdapter) getObject().getAdapter()).notifyDataSetChanged();
	}
}
