package it.giuseppe.salvi.gridview.library.main.activity;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.nostra13.universalimageloader.utils.L;

import it.giuseppe.salvi.gridview.library.photo.grid.view.PhotoGridView;
import it.giuseppe.salvi.library.photo.grid.view.adapter.PhotoGridBaseAdapter;
import it.giuseppe.salvi.library.photo.grid.view.utility.ICOSUtils;
import it.giuseppe.salvi.library.photo.grid.view.utility.bitmap.ScaleTypeWrapper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * This is a library of How to apply scale to an image. Transforming images
 * loaded asynchronously, or in a grid view and efficiently.with random
 * access. Version 3.1 Using the ASSETS,SDCARD,INTERNET,External Storage or
 * ExternalFilesDir.
 */

@BA.ShortName(value = "PhotoGridView")
@BA.Author("Marco Bellini")
@BA.ActivityObject
@BA.Version(3.1f)
public class PhotoGridViewActivity extends ViewWrapper<android.widget.GridView> {

	/**
	 * Use Docs
	 */
	public static void LIBRARY_DOC() {

	}

	/**
	 * Static, so the most recent Initialize overwrites it for every instance.
	 */
	protected static File cacheDir;
	private PhotoGridBaseAdapter myGridViewBaseAdapter;
	/**
	 * Static. It holds only the GridView created by the latest innerInitialize without
	 * keepOldObject.
	 */
	private static GridView myPhotoGridView;
	/**
	 * Read from the application context when the class loads, so BA.applicationContext must
	 * already be set at that point.
	 */
	private static AssetManager assetManager = BA.applicationContext.getAssets();
	private BA ICOS_BA;
	private String _eventName;
	/**
	 * The backing list handed to each adapter this class builds. Show methods clear and refill it
	 * before building a fresh adapter.
	 */
	private ArrayList<String> container =  new ArrayList<String>();
	protected ImageLoader loader;
	protected static boolean mPauseWork = false;
	private int mItemHeight;
	private int mItemWidth;
	/**
	 * Both flags are read when the scroll listener is built, so changing one needs
	 * applyScrollListener again.
	 */
	private boolean pauseOnScroll = false;
	private boolean pauseOnFling = true;

	/**
	 * These values equal GridView's stretch-mode constants and can be passed straight to
	 * setStretchMode.
	 */
	public int NO_STRETCH  			= GridView.NO_STRETCH ;   	// Do not stretch. Column width and spacing remain fixed.
	public int STRETCH_SPACING 		= GridView.STRETCH_SPACING; 		// Stretch the spacing between columns.
	public int STRETCH_SPACING_UNIFORM = GridView.STRETCH_SPACING_UNIFORM;	// Stretch the spacing between columns as much as possible to fill the width of the view. 
	public int STRETCH_COLUMN_WIDTH = GridView.STRETCH_COLUMN_WIDTH;		// Stretch the columns.																									
	/**
	 * Equals GridView.AUTO_FIT. setNumColumns accepts this value as well as positive counts.
	 */
	public int AUTO_FIT = GridView.AUTO_FIT;

	public String getVersion() {
		return "Grid View v3.10\n By Marco Bellini";
	}

	/**
	 * Should be called **once** in Active_Create. Example:
	 * PhotoGridView.Initialize("PhotoGridView",Me)
	 */
	@Override
	public void Initialize(final BA ba, String EventName) {
		// This must run first, because getObject below needs the GridView that innerInitialize
		// creates.
		super.Initialize(ba, EventName);
		// May be null when the external cache directory cannot be created.
		cacheDir = getExternalCacheDir(ba.context);
		// Starts with a 320x240 item size. Each Show method and SetArrayList later builds a new
		// adapter from getItemWidth and getItemHeight, which stay 0 until setItemWidth and
		// setItemHeight are called.
		myGridViewBaseAdapter = new PhotoGridBaseAdapter(container,ba.context,320,240);
		getObject().setAdapter(myGridViewBaseAdapter);
		loader = ImageLoader.getInstance();
		ICOSUtils.enableStrictMode();
		// Installed with the defaults: keep loading while scrolling, pause on fling.
		applyScrollListener();
	}

	@Override
	@BA.Hide
	public void innerInitialize(final anywheresoftware.b4a.BA ba,
			String EventName, boolean keepOldObject) {
		if (keepOldObject == false) {
			myPhotoGridView = new PhotoGridView(BA.applicationContext);
			setObject(myPhotoGridView);
		}
		// Passes true because the view has already been set above and must be kept.
		super.innerInitialize(ba, EventName, true);
		this.ICOS_BA = ba;
		// Handler subs are looked up in lower case, so the prefix is lowercased once here and
		// reused in every event name.
		this._eventName = EventName.toLowerCase(BA.cul);

		// The listener is attached only if the sub exists when this runs. A sub that does not
		// exist at this point never gets the event.
		if (ICOS_BA.subExists(_eventName + "_itemclick")) {
			((PhotoGridView) getObject()).setFlowItemClickListener(new PhotoGridView.FlowItemClickListener() {

				@SuppressWarnings("rawtypes")
				public void onItemClick(AdapterView<?> parent,
						View v, int position, long id) {

					// The event receives the position and the adapter's bitmap of the item at that
					// position.
					ICOS_BA.raiseEvent(
							getObject(),
							_eventName + "_itemclick",
							position,
							myGridViewBaseAdapter.getItemBitmap(ba,
									position));

				}
			});
		}

		if (ICOS_BA.subExists(_eventName + "_itemlongclick")) {
			((PhotoGridView) getObject()).setFlowItemLongClickListener(
					new PhotoGridView.FlowItemLongClickListener() {
						@SuppressWarnings({ "rawtypes", "deprecation" })
						public boolean onItemLongClick(AdapterView<?> parent,
								View v, int position, long id) {
							ICOS_BA.raiseEvent(
									getObject(),
									_eventName + "_itemlongclick",
									position,
									myGridViewBaseAdapter
											.getItemBitmap(ba, position));

							// Returns true so the long press counts as consumed.
							return true;
						}
					});
		}
	}

	/**
	 * Each call installs a new listener that replaces the previous one and captures the current
	 * flag values.
	 */
	private void applyScrollListener() {
		getObject()
				.setOnScrollListener(new PauseOnScrollListener(ImageLoader
						.getInstance(), pauseOnScroll, pauseOnFling));
	}

	/**
	 * The Directory to store cached image.
	 * 
	 * @param context
	 * @return
	 */
	private static File getExternalCacheDir(Context context) {

		// Builds <external storage>/Android/data/<package>/cache.
		File dataDir = new File(new File(
				Environment.getExternalStorageDirectory(), "Android"), "data");
		File appCacheDir = new File(new File(dataDir, context.getPackageName()),
				"cache");
		// If the directory already exists, the .nomedia step is skipped.
		if (!appCacheDir.exists()) {
			if (!appCacheDir.mkdirs()) {
				L.w("Unable to create external cache directory");
				// Callers get null when the directory cannot be made.
				return null;
			}
			try {
				// The .nomedia file keeps the media scanner from indexing cached images. A failure
				// here is only logged.
				new File(appCacheDir, ".nomedia").createNewFile();
			} catch (IOException e) {
				L.i("Can't create \".nomedia\" file in application external cache directory");
			}
		}
		return appCacheDir;
	}

	/**
	 * Dynamically reset the "ScaleType" of the ImageView based on the
	 * dimensions of the image that is actually loaded.
	 * 
	 * @param scaletype
	 *            an ScaleType.xxx value
	 */
	public void setScaleType(ImageView.ScaleType scaletype) {
		// These setters write static fields of PhotoGridBaseAdapter, so a value set here applies
		// to every grid in the process, not only this one.
		PhotoGridBaseAdapter.scaleType = scaletype;
	}

	public ScaleTypeWrapper getScaleType() {
		// return the Wrapper for Define static options!
		return new ScaleTypeWrapper();
	}

	public void setFadeInTime(int duration_in_millis) {
		PhotoGridBaseAdapter.FADE_IN_TIME = duration_in_millis;
	}

	public void setDelayBeforeLoading(int duration_delay_in_millis) {
		PhotoGridBaseAdapter.delayInMillis = duration_delay_in_millis;
	}

	public void setCacheOnDisk(boolean cacheOnDisk) {
		PhotoGridBaseAdapter.cacheOnDisk = cacheOnDisk;
	}

	public void setCacheInMemory(boolean cacheInMemory) {
		PhotoGridBaseAdapter.cacheInMemory = cacheInMemory;
	}

	/**
	 * Builds caches image. Clear the cached images. in RAM.
	 */
	public void ClearMemoryCache() {
		// The loader is the process-wide ImageLoader instance, so clearing, pausing, stopping or
		// destroying it affects every grid that uses it.
		loader.clearMemoryCache();
	}

	/**
	 * Builds caches image. Clears the cached images. stored in backup
	 * Storage.
	 */
	public void ClearDiskCache() {
		loader.clearDiskCache();
	}

	/** 
	 * Stops the image loading engine.
	 */
	public void StopEngine() {
		loader.stop();
	}

	/**
	 * Pauses the image loading engine until {@link #ResumeEngine()} is called.
	 */
	public void Pause() {
		loader.pause();
	}

	/**
	 * Releases all resources used for image Loader.
	 */
	public void Destroy() {
		loader.destroy();
	}

	/**
	 * Resumes engine work. Also resume calculations you can paused. Just resume
	 * paused processing.
	 */
	public void ResumeEngine() {
		loader.resume();
	}

	/**
	 * @return boolean 'pauseOnScroll' whether pause
	 *         loading while user is scrolling the content.
	 */
	public boolean isPauseOnScroll() {
		return pauseOnScroll;
	}

	/**
	 * If set to true, then call {@link #Pause()} when view is being
	 * scrolled or fling
	 */
	public void setPauseOnScroll(boolean pauseOnScroll) {
		this.pauseOnScroll = pauseOnScroll;
		// Rebuilds the listener so that the new flag takes effect.
		applyScrollListener();
	}

	/**
	 * @return boolean 'pauseOnFling' whether pause loading while user
	 *         is flinging.
	 */
	public boolean isPauseOnFling() {
		return pauseOnFling;
	}

	/**
	 * If set to true, then call {@link #Pause()} when view is
	 * flinging
	 */
	public void setPauseOnFling(boolean pauseOnFling) {
		this.pauseOnFling = pauseOnFling;
		applyScrollListener();
	}

	/**
	 * @return the length of the container i.e The array size, etc.
	 * 
	 */
	public int getLength() {
		return myGridViewBaseAdapter.getCount();
	}

	
	public String GetItem(int position) {
		return myGridViewBaseAdapter.getItem(position).toString();
	}

	/**
	 * Defines the number of columns shown in landscape or portrait mode.
	 * @param Columns Set AUTO_FIT(-1) to display the number of columns based on length of the container i.e element
	 */
	public void setNumColumns(int Columns) {
		// Any other value, such as 0 or -2, is ignored without notice. So is any call made before
		// an adapter exists.
		if ((Columns == AUTO_FIT || Columns > 0) && myGridViewBaseAdapter != null) {
			getObject().setNumColumns(Columns);
		}
	}

	/**
	 * Returns the numbers of columns in landscape or portrait mode.
	 * 
	 * @return an int
	 */
	public int getNumColumns() {
		return getObject().getNumColumns();
	}

	/**
	 * Defines the column width.
	 * 
	 * @param columnWidth
	 */
	public void setColumnWidth(int columnWidth) {
		getObject().setColumnWidth(columnWidth);
	}

	/**
	 * Returns the columns width.
	 * 
	 * @return an int
	 */
	public int getColumnWidth() {
		return getObject().getColumnWidth();
	}

	/**
	 * Sets the horizontal and vertical alignment.
	 * 
	 * Valid values are enumerated in the {@link Gravity} class.
	 * <code>
 	 * Gravity.LEFT<br>
	 * Gravity.RIGHT<br>
	 * Gravity.CENTER_HORIZONTAL<br>
	 * Gravity.TOP<br>
	 * Gravity.BOTTOM<br>
	 * Gravity.CENTER_VERTICAL<br>
	 * Gravity.CLIP_HORIZONTAL<br>
	 * Gravity.CLIP_VERTICAL<br>
	 * Gravity.FILL<br>
	 * Gravity.FILL_HORIZONTAL<br>
	 * Gravity.FILL_VERTICAL<br>
	 * Gravity.CENTER<br>
	 * Gravity.START<br>
	 * Gravity.END<br>
	 * Gravity.VERTICAL_GRAVITY_MASK<br>
	 * Gravity.HORIZONTAL_GRAVITY_MASK<br>
	 * Gravity.NO_GRAVITY<br>
	 * Gravity.DISPLAY_CLIP_VERTICAL<br>
	 * Gravity.DISPLAY_CLIP_HORIZONTAL<br>
	 * Gravity.AXIS_SPECIFIED<br>
	 * Gravity.AXIS_PULL_BEFORE<br>
	 * Gravity.AXIS_PULL_AFTER<br>
	 * Gravity.AXIS_CLIP<br>
	 * Gravity.AXIS_X_SHIFT<br>
	 * Gravity.AXIS_Y_SHIFT<br>
	 * Gravity.RELATIVE_LAYOUT_DIRECTION<br>
	 * </code>
	 * @param gravity
	 */
	public void setGravity(int gravity) {
		super.getObject().setGravity(gravity);
	}

	public void setHorizontalSpacing(int HSpacing) {
		// Stored in a static adapter field as well, so it is shared by every grid.
		PhotoGridBaseAdapter.horizontalSpacing = HSpacing;  // use layout spacing
		super.getObject().setHorizontalSpacing(HSpacing);
	}

	public void setVerticalSpacing(int VSpacing) {
		PhotoGridBaseAdapter.verticalSpacing = VSpacing;  // use layout spacing
		super.getObject().setVerticalSpacing(VSpacing);
	}

	/**
	 * Defines how the columns are stretched.
	 * 
	 * Valid values are NO_STRETCH(0);STRETCH_SPACING(1); STRETCH_SPACING_UNIFORM(3);STRETCH_COLUMN_WIDTH(2);
	 * 
	 * @param StretchMode param
	 */
	public void setStretchMode(int StretchMode) {
		super.getObject().setStretchMode(StretchMode);
	}

	public int getItemWidth() {
		return mItemWidth;
	}

	/**
	 * Also stored in a static adapter field. The next adapter built by a Show method uses it as
	 * its size.
	 */
	public void setItemWidth(int itemWidth) {
		this.mItemWidth = itemWidth;
		PhotoGridBaseAdapter.imageWidth = itemWidth;
	}

	public int getItemHeight() {
		return mItemHeight;
	}

	public void setItemHeight(int itemHeight) {
		this.mItemHeight = itemHeight;
		PhotoGridBaseAdapter.imageHeight = itemHeight;
	}

	/**
	 * Returns the position of the currently selected item within the
	 * adapter's data set
	 * @return int
	 */
	public int getSelection() {
		return super.getObject().getSelectedItemPosition();
	}

	/**
	 * Sets the currently selected item
	 * @param position  position within the adapter's data set 
	 */
	public void setSelection(int position) {
		super.getObject().setSelection(position);
	}

	/**
	 * Manipulate rounded bitmap images for display
	 * @param oval  Setting True to draw an oval else draw a circle.
	 */
	public void setRoundedBitmap(boolean oval) {
		// Oval mode resets cornerRadius to 0, so set the radius after this call if one is wanted.
		if (oval == true) PhotoGridBaseAdapter.cornerRadius = 0;
		PhotoGridBaseAdapter.setOval = oval;
	}

	/**
	 * Set The Corner Radius
	 * @param cornerRadius -
	 */
	public void setSetCornerRadius(int cornerRadius) {
		PhotoGridBaseAdapter.cornerRadius = cornerRadius;
	}

	/**
	 * Define the border color
	 * @param borderColor -
	 */
	public void setSetBorderColor(int borderColor) {
		PhotoGridBaseAdapter.borderColor = borderColor;
	}

	/**
	 * Set the border width
	 * @param borderWidth -
	 */
	public void setSetBorderWidth(int borderWidth) {
		PhotoGridBaseAdapter.borderWidth = borderWidth;
	}

	/**
	 * set Progress Bar Visible
	 * @param Visible -
	 */
	public void setProgressBarVisible(boolean Visible) {
		PhotoGridBaseAdapter.isProgressBarVisible = Visible;
	}

	/**
	 * set Progress Bar Indeterminate
	 * @param indeterminate -
	 */
	public void setProgressBarIndeterminate(boolean indeterminate) {
		PhotoGridBaseAdapter.progressBarIndeterminate = indeterminate;
	}

	/**
	 * the whole image is overlaid with a transparent color SetNoEffect(false)
	 * @param noEffect -
	 */
	public void setSetNoEffect(boolean noEffect) {
		// Passing false resets cornerRadius to 0, so set the radius after this call.
		if (noEffect == false) PhotoGridBaseAdapter.cornerRadius = 0;
		PhotoGridBaseAdapter.noEffect = noEffect;
	}

	/**
	 * Remove items with a specific index of the adapter's data set
	 */
	public void setRemoveAt(int index) {
		// The notify call makes the grid redraw without the removed item.
		myGridViewBaseAdapter.Remove(index);
		myGridViewBaseAdapter.notifyDataSetChanged();
	}

	/**
	 * Sorts a list of Strings with Extensions based on dir.
	 * The first Parameter should be : GetDirAssets
	 * @param path - the directory where to collect files.
	 * @param sort - to order the items test Collections.sort(ListImages)
	 * @return List of images in new instance of ImageList. Call this method from ListImages.Initialize.
	 */
	public static List<String> GetImageListFromAssets(String path,boolean sort){
		// The assets marker stands for the asset root.
		if (path == getDirAssets()) path = "";
		
		// The other file directory markers are refused by throwing a NullPointerException with
		// this message.
		if(path == getDirRootExternal() || path == getDirDefaultExternal() || path == getDirInternal() || path == getDirInternalCache())
			throw new NullPointerException("You may not use any of the options listed below:\n" +
			"- DirRootExternal \n- DirDefaultExternal\n- DirInternal\n- DirInternalCache\n");
		
		ArrayList<String> assetUrls = new ArrayList<String>();
		
		if (assetUrls.size() > 0) assetUrls.clear();
		
		try {
			String[] files = assetManager.list(path);
			for (int i = 0; i < files.length; i++) {
				if (files[i].length() > 0) {
					final String assetPath = path.length() == 0 ? files[i] : path + "/" + files[i];
					if (hasImageExtension(assetPath)){
						assetUrls.add("assets://" + assetPath);
					}	
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// Sorting uses natural String order, which is case sensitive, so "B.png" comes before
		// "a.png".
		if (sort == true) Collections.sort(assetUrls);
		return assetUrls;
	}
	
	/**
	 * Adds an item to the end of the container i.e array
	 * @param dir 
	 * <p><ul>
	 * <li> The Directory to Assets
	 * <li> The Directory to the SDCARD
	 * <li> The Directory to the External Storage
	 * <li> any of Folder or your Package Data from the Internal Memory
	 * <li> The Directory to the External Storage Files
	 * </ul><p>
	 * @param Path where image is to be stored
	 * @throws IOException 
	 */
	public void AddImage(String dir, String path) throws IOException {
		// An empty dir or path shows a toast and adds nothing.
		if (dir.toLowerCase(BA.cul).length() <= 0) {
			Toast.makeText(ICOS_BA.context,"Dir can not be empty.", Toast.LENGTH_LONG).show();
		} else if (path.toLowerCase(BA.cul).length() <= 0) {
			Toast.makeText(ICOS_BA.context,"File can not be empty.",Toast.LENGTH_LONG).show();
		} else {
			// Asset paths are relative to the asset root. Any other dir is joined with the path
			// into an absolute file URL.
			if (dir == getDirAssets()) {
				myGridViewBaseAdapter.Add("assets://" + path);
			} else {
				File ff = new File(dir, path);
				myGridViewBaseAdapter.Add("file:///" + ff.getAbsolutePath());
			}
			// The notify call makes the grid show the new item.
			myGridViewBaseAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Adds an item at the specified index of the container i.e array.
	 * @param index The index of array in which to insert the item
	 * @param dir 
	 * <p><ul>
	 * <li> The Directory to Assets
	 * <li> The Directory to the SDCARD
	 * <li> The Directory to the External Storage
	 * <li> any of Folder or your Package Data from the Internal Memory
	 * <li> The Directory to the External Storage Files
	 * </ul>
	 * @param path where image is to be stored
	 * @throws IOException 
	 */
	public void AddImageAt(int index, String dir, String path) throws IOException {
		if (dir.toLowerCase(BA.cul).length() <= 0) {
			Toast.makeText(ICOS_BA.context,"Dir can not be empty.", Toast.LENGTH_LONG).show();
		} else if (path.toLowerCase(BA.cul).length() <= 0) {
			Toast.makeText(ICOS_BA.context,"File can not be empty.",Toast.LENGTH_LONG).show();
		} else {
			if (dir == getDirAssets()) {
				myGridViewBaseAdapter.Add(index, "assets://" + path);
			} else {
				File ff = new File(dir, path);
				myGridViewBaseAdapter.Add(index, "file:///" + ff.getAbsolutePath());
			}
			myGridViewBaseAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Adds an images from web at the specified index of the container i.e array.
	 * @param index The index of array in which to insert the item.
	 * @param Address e.g. <a href="http://www.example.com/image.png">http://www.example.com/image.png</a>
	 */
	public void AddImageFromWebAt(int index,String Address) {
		if (Address.toLowerCase(BA.cul).length() <= 0) {
			Toast.makeText(ICOS_BA.context,"Address can not be empty.",Toast.LENGTH_LONG).show();
		} else if (Address == getDirAssets()	|| Address == getDirRootExternal()
				|| Address == getDirDefaultExternal()
				|| Address == getDirInternal()
				|| Address == getDirInternalCache()) {
			Toast.makeText(
					ICOS_BA.context,"You may not use any of the options listed below:\n" +
					"- DirRootExternal \n- DirDefaultExternal\n- DirInternal\n- DirInternalCache\n", Toast.LENGTH_LONG).show();

		} else {
			myGridViewBaseAdapter.Add(index, Address);
			myGridViewBaseAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Adds images from web to the end of the container i.e array.
	 * @param address e.g. <a href="http://www.example.com/image.png">http://www.example.com/image.png</a>  
	 */
	public void AddImageFromWeb(String Address) {
		if (Address.toLowerCase(BA.cul).length() <= 0) {
			Toast.makeText(ICOS_BA.context,"Address can not be empty.",Toast.LENGTH_LONG).show();
		} else if (Address == getDirAssets()
				|| Address == getDirRootExternal()
				|| Address == getDirDefaultExternal()
				|| Address == getDirInternal()
				|| Address == getDirInternalCache()) {
			Toast.makeText(
					ICOS_BA.context,"You may not use any of the options listed below:\n" +
					"- DirRootExternal \n- DirDefaultExternal\n- DirInternal\n- DirInternalCache\n", Toast.LENGTH_LONG).show();
		} else {
			myGridViewBaseAdapter.Add(Address);
			myGridViewBaseAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Show Image Assets with Extensions based on dir and caches image. Obtains each file from assets.
	 * @param dir must be GetDirAssets
	 * <p><ul>
	 * <li> mPhotoGridView.ShowFromAssets("",True)
	 * <li> mPhotoGridView.ShowFromAssets(File.GetDirAssets,True)
	 * </ul>
	 * <p>
	 * The directory where the image is to be stored, must be inside the Assets
	 * @param sort Order the items
	 * 
	 **************************************************
	 *   The model of FOLDERS inside Assets.
	 *
	 *  ".../Assets/image.png"
	 *  
	 * "/Assets" From default does not appear.
	 * ***********************************************
	 */
	public void ShowFromAssets(String dir,boolean sort) {
		// These directories are refused with a toast, and the grid is left unchanged.
		if (dir == getDirRootExternal() || dir == getDirDefaultExternal() 
				|| dir == getDirInternal() || dir == getDirInternalCache()) {
			Toast.makeText(ICOS_BA.context,"You may not use any of the options listed below:\n" +
					"- DirRootExternal \n- DirDefaultExternal\n- DirInternal\n- DirInternalCache\n", Toast.LENGTH_LONG).show();
		} else {
			if (dir == getDirAssets()) dir = "";
			// The container is cleared before listing, so an IOException leaves the grid empty or
			// partly filled.
			container.clear();
			try {
				String[] files = assetManager.list(dir);
				for (int i = 0; i < files.length; i++) {
					if (files[i].length() > 0) {
						String assetPath ;
						if(dir.length() == 0){
							assetPath = files[i];
						}else {
							assetPath = dir + "/" + files[i];
						}
						// Asset names are not lowercased before this check, so "A.JPG" is left out
						// of the grid.
						if (hasImageExtension(assetPath)){
							container.add("assets://" + assetPath);
						}
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

			if (sort) Collections.sort(container);
			// A new adapter is built on each call with the current item size, and the old one is
			// dropped.
			myGridViewBaseAdapter = new PhotoGridBaseAdapter(container,BA.applicationContext, getItemWidth(),getItemHeight());
			super.getObject().setAdapter(myGridViewBaseAdapter);
		}
	}
	
	/**
	 * Show Image Sdcard with Extensions based on dir and caches image. Obtains each file from Sdcard.
	 * @param Dir
	 * The directory where the image is to be stored. the first parameter must be GetDirRootExternal()
	 * <p><ul>
	 * <li> mPhotoGridView.ShowFromSdCard(GetDirRootExternal(),"/Photos","True)
	 * </ul>
	 * <p>
	 * <ul>
	 * <li>GetDirDefaultExternal() is the Directory to the External Storage
	 * <li>GetDirInternal() any of Folder or your Package Data from the
	 * <li>Internal Memory
	 * <li>GetDirInternalCache() is the Directory to the Application Cache
	 * </ul>
	 * 	 
	 * The second Parameter is used to specify the container
	 * @param path SD Card Directories
	 * @param sort Order the items
	 **************************************************
	 *   The model of FOLDERS from SDCARD.
	 *          """---/sdcard/Photos/somesubfolder/data.mp3"""
	 *
	 * "/Photos" to access the container 
	 * ***********************************************
	 */
	public void ShowFromSdCard(String Dir, String path,boolean sort) {
		if (Dir.toLowerCase(BA.cul).length() <= 0) {
			Toast.makeText(ICOS_BA.context,"Dir can not be empty.",Toast.LENGTH_LONG).show();
		} else if (path.toLowerCase(BA.cul).length() <= 0) {
			Toast.makeText(ICOS_BA.context,"Path can not be empty.",Toast.LENGTH_LONG).show();
		} else {
			// The assets marker is refused here, and the grid is left unchanged.
			if (Dir == getDirAssets()) {
				Toast.makeText(
						ICOS_BA.context,"You should use ShowFromAssets instead of ShowFromSdCard.",Toast.LENGTH_LONG).show();
			} else {
				container.clear();
				File targetDirectory = new File(Dir, path);
				File[] files = targetDirectory.listFiles();
				// A folder that is missing or can't be read shows as empty.
				if (files == null) files = new File[0];
				for (File file : files) {
					// Zero-byte files are skipped.
					if (file.length() > 0) {
						// Lowercased only for the extension check. The stored URL keeps the file's
						// original case.
						final String lowerCasePath = file.getAbsolutePath().toLowerCase(BA.cul);
						if (hasImageExtension(lowerCasePath)) {
							// For loading Files for Intent URI
							container.add("file:///" + file.getAbsolutePath());
						}
					}
				}
				if (sort) Collections.sort(container);
				myGridViewBaseAdapter = new PhotoGridBaseAdapter(container,
						BA.applicationContext, getItemWidth(),
						getItemHeight());
				super.getObject().setAdapter(myGridViewBaseAdapter);
			}
		}
	}

	/**
	 * Include the addresses from WEB with Extensions.
	 * PhotoGridView.ShowFromWeb(IMAGES,True)
	 * 
	 * @param addresses array of images
	 * @param sort Order the items
	 * <p>
	 * Contains the array list with images. Supports http:// protocol
	 */
	public void ShowFromWeb(String[] addresses,boolean sort) {
		// An empty array shows a toast and leaves the current grid unchanged.
		if (addresses.length > 0) {
			container.clear();
			for (int n = 0; n < addresses.length; n++) {
				// Entries are stored as given, with no extension filter, unlike the other Show
				// methods.
				container.add(addresses[n]);
			}
			if (sort) Collections.sort(container);
			myGridViewBaseAdapter = new PhotoGridBaseAdapter(container,BA.applicationContext, getItemWidth(),getItemHeight());
			super.getObject().setAdapter(myGridViewBaseAdapter);
		} else {
			Toast.makeText(ICOS_BA.context,"Array can not be empty.",Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * @return List<String> - returns and separates the protocols.
	 */
	public List<String> GetArrayList() {
		List<String> temp = new ArrayList<String>();
		assert container != null;
		for (int n = 0; n < container.size(); n++) {
			if (container.get(n).startsWith("assets://")) {
				temp.add(container.get(n).substring("assets://".length(),container.get(n).length()));
			} else if (container.get(n).startsWith("file:///")) {
				temp.add(container.get(n).substring("file:///".length(),container.get(n).length()));
			} else {
				temp.add(container.get(n));
			}
		}

		return temp;
	}

	/**
	 * Replaces items in the container i.e array.
	 * @param array Contains the array list with images.
	 */
	public void SetArrayList(ArrayList<String> array) {
		// An empty list is rejected with a toast, and the current grid stays.
		if (array.size() <= 0) {
			Toast.makeText(ICOS_BA.context,"Array can not be empty.",Toast.LENGTH_LONG).show();
		} else {
			// The container now refers to the caller's list itself, so a later Show method that
			// clears the container also empties the caller's list.
			container = array;
			myGridViewBaseAdapter = new PhotoGridBaseAdapter(container,
					BA.applicationContext, getItemWidth(), getItemHeight());
			super.getObject().setAdapter(myGridViewBaseAdapter);
		}
	}


	/**
	 * Show Image From Media Store with Extensions and caches image. Obtains each file from MediaStore.
	 **************************************************
	 * 
	 *         A permission marked "dangerous" gives a permission group access
	 *         to restricted data. Unlike normal permissions, the fact that a
	 *         "dangerous" permission is granted to an app is "sticky", i.e.
	 *         other apps can usually assume that a group will always be granted
	 *         together (e.g. all of READ_CONTACTS, WRITE_CONTACTS, and
	 *         GET_ACCOUNTS are all granted together or none of them are).
	 *         However, because "dangerous" permissions are not associated with
	 *         a single permission group (only the permissions are directly
	 *         assigned to a group), the looseness of this binding can make some
	 *         users think that different levels of access have been granted
	 *         when, in fact, the group of permissions are granted together by a
	 *         single mechanism.
	 *
	 **************************************************
	 *  
	 * On Manifest add the following Permission
	 * <code>
	  <children><uses-permission android:name="android.permission.READ_EXTERNAL_STORAGE" />
	  </children>
	 * </code>
	 * @param sort - Order the items
	 */
	public void ShowFromMediaStore(boolean sort) {
		// Clears the current list before replacing it, including a list the caller passed to
		// SetArrayList.
		container.clear();
		container = getMediaImages();
		// Sorting replaces the newest-first order from the query with path order.
		if(sort == true) Collections.sort(container);
		myGridViewBaseAdapter = new PhotoGridBaseAdapter(container,BA.applicationContext,getItemWidth(),  getItemHeight());
		super.getObject().setAdapter(myGridViewBaseAdapter);
	}

	/**
	 * Collects the paths of all images in the external media store, newest first.
	 */
	static ArrayList<String> getMediaImages()
	{
	 // set up string array for projection
	 final String[] PROJECTION = {MediaStore.MediaColumns.DATA, MediaStore.Images.Media._ID};

	 // The query orders rows by DATE_TAKEN, newest first.
	 final Cursor cursor = BA.applicationContext.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION, null, null, MediaStore.Images.Media.DATE_TAKEN+" DESC");

	 ArrayList<String> result = new ArrayList<String>(cursor.getCount());

	 // With no rows, moveToFirst is false and an empty list is returned.
	 if (cursor.moveToFirst())
	 {
	  // This throws IllegalArgumentException if the DATA column is missing.
	  final int dataColumn = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);

	  do
	  {
	   final String data = cursor.getString(dataColumn);

	   result.add("file:///"+data);
	  }
	  while (cursor.moveToNext());
	 }
	 cursor.close();

	 return result;
	}

	
	/** The Directory to ASSETS */
	static String getDirAssets(){ 
		return anywheresoftware.b4a.objects.streams.File.getDirAssets();
	}
	/** The Directory to the SDCARD */
	static String getDirRootExternal(){ 
		return anywheresoftware.b4a.objects.streams.File.getDirRootExternal();
	}
	/** The Directory to the External Storage */
	static String getDirDefaultExternal(){ 
		return anywheresoftware.b4a.objects.streams.File.getDirDefaultExternal();
	}
	/** Any of Folder or your Package Data from the Internal Memory */
	static String getDirInternal(){ 
		return anywheresoftware.b4a.objects.streams.File.getDirInternal();
	}
	/** The Directory to the Application Cache */
	static String getDirInternalCache(){ 
		return anywheresoftware.b4a.objects.streams.File.getDirInternalCache();		
	}
	/**
	 * This is a plain suffix match and is case sensitive: "a.png" passes but "a.PNG" does not.
	 * Callers lowercase the name first when case should not matter.
	 */
	static boolean hasImageExtension(String name){
		final String[] mExt = { ".jpg",".jpeg",".jpe",".jfif",".png",".bmp",".dib",".gif",".peg",".tif",".tiff",".mpf",".ppf" };
		for (int n = 0; n < mExt.length; n++) {
			if (name.endsWith(mExt[n])) return true;
		}
		return false;
	}

}
