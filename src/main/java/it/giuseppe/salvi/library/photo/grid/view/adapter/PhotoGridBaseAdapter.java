/*
 * Adapter that shows a list of image URI strings in a grid, loading each one through Universal
 * Image Loader into a cell made of an ImageView and an optional progress bar. Look and caching are
 * set through public static fields. Those that feed the display options (cacheInMemory,
 * cacheOnDisk, FADE_IN_TIME, delayInMillis) take effect only when another adapter is constructed.
 * Those read during cell creation (sizes, scale type, progress bar style) apply only to cells
 * built afterwards. The constructor configures the shared loader singleton and then builds the
 * display options, whose placeholders come from asset images. getView reuses or creates a cell,
 * starts the load and drives the bar from loader callbacks, and when noEffect is false it redraws
 * the finished bitmap with rounded corners and a border.
 */
package it.giuseppe.salvi.library.photo.grid.view.adapter;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import anywheresoftware.b4a.BA;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import it.giuseppe.salvi.library.photo.grid.view.utility.bitmap.DecodeUtils;
import it.giuseppe.salvi.library.photo.grid.view.utility.bitmap.RoundedDrawable;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

@BA.Hide
public class PhotoGridBaseAdapter extends BaseAdapter {
	// ImageLoader inizialization
	protected static ImageLoader loader = ImageLoader.getInstance();
	/**
	 * config and options are static, so each constructor call rebuilds them for every adapter
	 * instance.
	 */
	protected static ImageLoaderConfiguration config;
	// Dimensions image width and height in pixel
	public static int imageWidth = 0;
	public static int imageHeight = 0;
	// Border radius in pixel
	public static int cornerRadius = 0;
	//Border width in pixel
	public static int borderWidth = 0;
	public static int horizontalSpacing = 0;
	public static int verticalSpacing = 0;
	// fade-in effect in in milli-seconds
	public static int FADE_IN_TIME = 0;
	// delay before loading in milli-seconds
	public static int delayInMillis = 0;
	// border color
	public static int borderColor = 0;
	// Hide ImageLoader effects and place images rectangulare
	public static boolean noEffect = true;
	// set images oval
	public static boolean setOval = false;
	//cache images in disk
	public static boolean cacheOnDisk = true;
	//cache images in memory
	public static boolean cacheInMemory = false;
	//"true" to show ProgressBar For every imageView
	public static boolean isProgressBarVisible = true;
	public static boolean progressBarIndeterminate = false;
	//Type ImageView.ScaleType
	public static ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;
	/**
	 * The two-argument constructor replaces this list with the caller's own list, so changes made
	 * through Add, Remove or Clear, or by the caller, are seen by both.
	 */
	@BA.Hide
	public List<String> items = new ArrayList<String>();
	private Context mContext ;
	private static DisplayImageOptions options ;





	/**
	 * Sets no fields: mContext stays null and the static options keep whatever an earlier
	 * constructor built.
	 */
	public PhotoGridBaseAdapter(Context context) {

	}

	public PhotoGridBaseAdapter(ArrayList<String> items,Context context,int width,int height)
	{
		mContext = context;
		this.items = items;
		// The loader is configured first, with width and height as its cache size limits, and then
		// the options are built from the static flags as they stand at this moment.
		initLoader(context,width,height);
		initOptions();


	}

	static void initOptions()
	{
		// Placeholders are decoded on each options build and pass through addBorderToBitmap, so
		// they get rounded corners and a border when noEffect is false at that time.
		Drawable ic_error = new BitmapDrawable(BA.applicationContext.getResources(), getBitmapFromAssets("ic_error.png"));
		Drawable empty_photo = new BitmapDrawable(BA.applicationContext.getResources(), getBitmapFromAssets("empty_photo.png"));
		// DisplayImageOptions inizialization
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(empty_photo) // resource or drawable
		.showImageForEmptyUri(empty_photo) // resource or drawable
		.showImageOnFail(ic_error) // resource or drawable
		.resetViewBeforeLoading(true)
		.cacheInMemory(cacheInMemory)
		.cacheOnDisk(cacheOnDisk)
		.displayer(new FadeInBitmapDisplayer(FADE_IN_TIME))
		.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
		.considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.delayBeforeLoading(delayInMillis)
		.handler(new Handler())
		.build();


	}
	static void initLoader(Context context,int width,int height)
	{

		// LIFO processing loads the most recently requested images first; the weak memory cache
		// and one cached size per URI keep memory use down.
		config = new ImageLoaderConfiguration.Builder(context)
		.threadPriority(2)
		.threadPoolSize(5)
		.memoryCache(new WeakMemoryCache())
		.denyCacheImageMultipleSizesInMemory()
		.diskCacheExtraOptions(width, height, null)
		.memoryCacheExtraOptions(width, height)
		.diskCacheFileNameGenerator(new Md5FileNameGenerator())
		.tasksProcessingOrder(QueueProcessingType.LIFO)
		.writeDebugLogs()
		.build();


		loader.init(config);
	}

	public List<String> getItems() {
		return items;
	}


	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so ids shift when items are inserted or removed before
		// it.
		return position;
	}

	/**
	 * The list mutators do not call notifyDataSetChanged; the caller must call it for the grid to
	 * redraw.
	 */
	public void Add(String url)
	{
		items.add(url);
	}
	public void Add(final int index,String object)
	{
		items.add(index,object);
	}
	public void Clear()
	{

		items.clear();
	}
	public void Remove(int index)
	{
		// An index outside 0..size-1 throws IndexOutOfBoundsException from the list.
		items.remove(index);
	}

	@Override
	public synchronized ViewHolder getView(int position, View convertView,
			ViewGroup parent) {

		ViewHolder viewHolder;

		// reuse the view if it already exists (holder pattern)
		if (convertView instanceof ViewHolder) {
			viewHolder = (ViewHolder) convertView;
		} else {
			// otherwise create a new one
			viewHolder = new ViewHolder(mContext);
		}
		final ViewHolder holder = viewHolder;
		// The anonymous listeners need a final reference to the cell whose bar they update.
		loader.displayImage(getItem(position).toString(), viewHolder.imageView, options, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingStarted(String imageUri, View view) {
				if(isProgressBarVisible)
				{
					holder.progressBar.setProgress(0);
					holder.progressBar.setVisibility(View.VISIBLE);
				}

			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				if(isProgressBarVisible)
				{
					holder.progressBar.setVisibility(View.GONE);
				}
			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				if(isProgressBarVisible)
				{
					holder.progressBar.setVisibility(View.GONE);
				}
				// When noEffect is true the image the loader displayed stays as it is; otherwise
				// it is replaced by the rounded, bordered copy.
				if(!noEffect)
				{
					loadedImage = addBorderToBitmap(loadedImage);
					holder.imageView.setImageBitmap(loadedImage);
				}

			}
		}, new ImageLoadingProgressListener() {
			@Override
			public void onProgressUpdate(String imageUri, View view, int current, int total) {
				if(isProgressBarVisible)
				{
					// Percent of bytes read: 512 of 2048 gives round(25.0) = 25 on the 0–100 bar.
					holder.progressBar.setProgress(Math.round(100.0f * current / total));
				}

			}
		});

		// return the view
		return viewHolder;
	}

	public Bitmap getItemBitmap(BA ba,int position)
	{
		Bitmap newBitmap;
		Bitmap oldBitmap ;
		String temp ="";

		if(items.get(position).startsWith("assets://")) {
			temp = items.get(position).substring("assets://".length(), items.get(position).length());
		}else if(items.get(position).startsWith("file:///")) {
			temp = items.get(position).substring("file:///".length(), items.get(position).length());
		}else
		{
			temp = items.get(position);
		}
		final Uri uri = Uri.parse(temp);
		// Decoded with 1024 × 1024 as the requested size; a null result falls back to the error
		// asset image.
		oldBitmap = DecodeUtils.decode(ba.context, uri, 1024, 1024);
		if(oldBitmap != null) {
			newBitmap = oldBitmap;
		}else
		{

			newBitmap = getBitmapFromAssets("ic_error.png");
		}
		return newBitmap;

	}

	static Bitmap addBorderToBitmap(Bitmap roundedBitmap)
	{
		// Returns the input unchanged when noEffect is true; otherwise it draws the bitmap through
		// RoundedDrawable using the static radius, border width, colour, oval flag and scale type.
		if(!noEffect)
		{
			Drawable roundedDrawable = RoundedDrawable.fromBitmap(roundedBitmap)
					.setCornerRadius(cornerRadius)
					.setBorderWidth(borderWidth)
					.setOval(setOval)
					.setBorderColor(ColorStateList.valueOf(borderColor))
					.setScaleType(scaleType);

			roundedBitmap = RoundedDrawable.drawableToBitmap(roundedDrawable);
		}

		return roundedBitmap;
	}

	static Bitmap getBitmapFromAssets(String fileName){
		AssetManager assetManager = BA.applicationContext.getAssets();
		InputStream istr;
		Bitmap bitmap = null;
		try {
			istr = assetManager.open(fileName);
		} catch (IOException e) {
			// If the asset cannot be opened, the error asset image is loaded instead through this
			// same method.
			return addBorderToBitmap(getBitmapFromAssets("ic_error.png"));
		}
		// decodeStream returns null for data it cannot decode, and that null is passed on to
		// addBorderToBitmap.
		bitmap = BitmapFactory.decodeStream(istr);
		try {
			// A failure to close the stream is ignored because the bitmap has already been
			// decoded.
			istr.close();
		} catch (IOException e) {
		}
		return addBorderToBitmap(bitmap);

	}
	// ViewHolder pattern for the grid items
	static class ViewHolder extends RelativeLayout {
		/**
		 * The cell is itself the recycled view, so these two children are what getView reuses
		 * instead of a separate holder object.
		 */
		private ImageView imageView;
		private ProgressBar progressBar;

		public ViewHolder(Context context) {
			super(context);
			initializeView(context);
		}

		public ViewHolder(Context context, AttributeSet attrs) {
			super(context, attrs);
			initializeView(context);
		}

		public ViewHolder(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
			initializeView(context);
		}

		private void initializeView(Context context) {

			// Each cell spans the column width and is imageHeight pixels tall; imageWidth and
			// imageHeight are read here, so later changes apply only to cells built afterwards.
			this.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, imageHeight));
			// Add and ImageView
			imageView = new ImageView(context);
			imageView.setLayoutParams(new RelativeLayout.LayoutParams(imageWidth, imageHeight));
			imageView.setAdjustViewBounds(true);
			imageView.setScaleType(scaleType); //change to ScaleType.CENTER_CROP if you want ImageViews completely filled
			this.addView(imageView);

			// Add and ProgressBar
			if(!progressBarIndeterminate) {

				// Both styles are determinate with a maximum of 100 to match the percentage from
				// onProgressUpdate; progressBarIndeterminate only picks the small centred style
				// instead of a 10-pixel horizontal bar at the bottom.
				progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
				progressBar.setIndeterminate(false);
				progressBar.setMax(100);

			}else
			{
				progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
				progressBar.setIndeterminate(false);
				progressBar.setMax(100);
			}

			RelativeLayout.LayoutParams params;
			if(progressBarIndeterminate) {
				 params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				// center ProgressBar
				params.addRule(RelativeLayout.CENTER_IN_PARENT);
			}else {
				// Horizontal progressBar
				params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 10);
				params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			}
			// Add progressBar only if it should be visible
			if(isProgressBarVisible) {
				// When the bar is not added it is still created but never attached; the loader
				// callbacks check isProgressBarVisible before touching it.
				this.addView(progressBar, params);
			}
		}
	}

}
