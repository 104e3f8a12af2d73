/*
 * onCreate builds the BA wrappers around an absolute layout and calls _activity_create, which
 * places every view; onResume and onPause forward to _activity_resume and _activity_pause. The
 * static subs share the views through mostCurrent, and BA raises them by event name: "SlideMenu"
 * reaches _slidemenu_click, "Grid" the _grid_ subs, and "Ad" and "Interstitial" the ad subs. A
 * menu click stops the grid's loads and shows the chosen source, and an item click copies a device
 * picture into the public Pictures folder.
 */
package syrovia.goodpaper;

import anywheresoftware.b4a.BA;

/**
 * The main activity: the top bar of layout "1" with its menu button, the slide menu of public
 * folders and other picture sources, the photo grid of the chosen source, the banner ad at the
 * bottom and an interstitial ad after a picture is saved.
 */
@SuppressWarnings("deprecation")
public class main extends android.app.Activity {
/**
 * Set in onCreate before anything else; the static subs reach every view through it, so they rely
 * on onCreate having run.
 */
public static main mostCurrent;
public static BA processBA;
public BA activityBA;
public anywheresoftware.b4a.objects.ActivityWrapper _activity;

@Override
public void onCreate(android.os.Bundle savedInstanceState) {
super.onCreate(savedInstanceState);
mostCurrent = this;
// loadHtSubs gathers this class's sub methods, and activityBA reuses that table so that events
// named on Initialize reach the matching static methods here.
processBA = new BA(this.getApplicationContext(), null, null);
processBA.loadHtSubs(this.getClass());
// An AbsoluteLayout lets AddView place each view at fixed pixel coordinates.
android.widget.AbsoluteLayout layout = new android.widget.AbsoluteLayout(this);
setContentView(layout);
activityBA = new BA(this, layout, processBA.htSubs);
_activity = new anywheresoftware.b4a.objects.ActivityWrapper();
_activity.Initialize(activityBA, "activity");
try {
// Always passes true; a checked exception from the create sub is wrapped so it can leave onCreate.
_activity_create(true);
} catch (Exception e) {
throw new RuntimeException(e);
}
}

@Override
public void onResume() {
super.onResume();
_activity_resume();
}

@Override
public void onPause() {
super.onPause();
// isFinishing is passed as the user-closed flag, so the banner and grid are destroyed only when
// the activity is going away, not on every pause.
_activity_pause(isFinishing());
}

public static Class<?> getObject() {
return main.class;
}

public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnltop = null;
public syrovia.goodpaper.slidemenu _sm = null;
public it.giuseppe.salvi.gridview.library.main.activity.PhotoGridViewActivity _grid = null;
public com.obrelor.admobGPS.adView _ad = null;
public com.obrelor.admobGPS.adView.interstitialAd _interstitial = null;
public static String  _activity_create(boolean _firsttime) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _icon = null;
com.obrelor.admobGPS.adView.adRequestBuilder _builder = null;
com.obrelor.admobGPS.adView.adRequest _request = null;
com.obrelor.admobGPS.adView.adSize _size = null;
int _adheight = 0;
// Must come first, because the top bar's height, read from _pnltop below, places both the slide
// menu and the grid.
mostCurrent._activity.LoadLayout("1",mostCurrent.activityBA);
mostCurrent._sm = new syrovia.goodpaper.slidemenu();
// The menu opens below the top bar and is 240 dip wide.
mostCurrent._sm._initialize(mostCurrent.activityBA,mostCurrent._activity,main.getObject(),"SlideMenu",mostCurrent._pnltop.getHeight(),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (240)));
// One folder icon is shared by three items; the other items get a new, uninitialised wrapper.
_icon = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_icon.Initialize(anywheresoftware.b4a.objects.streams.File.getDirAssets(),"folder.png");
// Each item's value is what _slidemenu_click receives: public folder names go to ShowFromSdCard,
// while the fixed words pick the other sources.
mostCurrent._sm._additem("DCIM",_icon,(Object)(com.fenrorel.b4a.system.file.PublicFile.DirDCIM));
mostCurrent._sm._additem("Download",new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(),(Object)(com.fenrorel.b4a.system.file.PublicFile.DirDownloads));
mostCurrent._sm._additem("Pictures",_icon,(Object)(com.fenrorel.b4a.system.file.PublicFile.DirPictures));
mostCurrent._sm._additem("Gallery",_icon,(Object)("Gallery"));
mostCurrent._sm._additem("Assets",new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(),(Object)("Assets"));
mostCurrent._sm._additem("Web",new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(),(Object)("Web"));
mostCurrent._sm._additem("Clear cache",new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(),(Object)("Clear cache"));
_size = new com.obrelor.admobGPS.adView.adSize();
// PerXToCurrent(100) is the full width in pixels. At 728 dip or more the leaderboard size is used;
// otherwise a custom size of the full width in dip by 50 dip is used, so 1080 px at 3 px per dip
// gives 360 x 50.
if (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)>=anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (728))) { 
_size.setObject(com.obrelor.admobGPS.adView.adSize.LEADERBOARD);
 }else {
_size.Initialize((int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)/(double)anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))),(int) (50));
 };
// The ad size is in dip; this pixel height is reserved at the bottom for the banner and taken off
// the grid's height.
_adheight = anywheresoftware.b4a.keywords.Common.DipToCurrent(_size.getHeight());
mostCurrent._grid = new it.giuseppe.salvi.gridview.library.main.activity.PhotoGridViewActivity();
mostCurrent._grid.Initialize(mostCurrent.activityBA,"Grid");
// AUTO_FIT with a 100 dip column width lets the grid fit as many columns as the width allows, with
// uniform spacing taking up the leftover.
mostCurrent._grid.setNumColumns(mostCurrent._grid.AUTO_FIT);
mostCurrent._grid.setColumnWidth(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100)));
mostCurrent._grid.setStretchMode(mostCurrent._grid.STRETCH_SPACING_UNIFORM);
mostCurrent._grid.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
mostCurrent._grid.setHorizontalSpacing(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4)));
mostCurrent._grid.setVerticalSpacing(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4)));
mostCurrent._grid.setItemWidth(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100)));
mostCurrent._grid.setItemHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100)));
mostCurrent._grid.setProgressBarVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._grid.setProgressBarIndeterminate(anywheresoftware.b4a.keywords.Common.True);
// False turns the effects on; with rounding off, the corners use the 8 dip radius and a 2 dip
// white border instead of an oval.
mostCurrent._grid.setSetNoEffect(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._grid.setRoundedBitmap(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._grid.setSetCornerRadius(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (8)));
mostCurrent._grid.setSetBorderWidth(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)));
mostCurrent._grid.setSetBorderColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._grid.setScaleType(mostCurrent._grid.getScaleType().Center_Crop);
mostCurrent._grid.setFadeInTime((int) (300));
mostCurrent._grid.setDelayBeforeLoading((int) (100));
mostCurrent._grid.setCacheInMemory(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._grid.setCacheOnDisk(anywheresoftware.b4a.keywords.Common.True);
// Loads go on while the user scrolls but wait during flings.
mostCurrent._grid.setPauseOnScroll(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._grid.setPauseOnFling(anywheresoftware.b4a.keywords.Common.True);
// The grid fills the space between the top bar and the banner; for example, a 1920 px screen with
// a 168 px bar and a 150 px banner leaves 1602 px.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._grid.getObject()),(int) (0),mostCurrent._pnltop.getHeight(),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._pnltop.getHeight()-_adheight));
// Starts on DCIM and falls back to the assets when DCIM gives no pictures.
mostCurrent._grid.ShowFromSdCard(anywheresoftware.b4a.objects.streams.File.getDirRootExternal(),com.fenrorel.b4a.system.file.PublicFile.DirDCIM,anywheresoftware.b4a.keywords.Common.True);
if (mostCurrent._grid.getLength()==0) { 
mostCurrent._grid.ShowFromAssets(anywheresoftware.b4a.objects.streams.File.getDirAssets(),anywheresoftware.b4a.keywords.Common.True);};
mostCurrent._ad = new com.obrelor.admobGPS.adView();
mostCurrent._ad.Initialize(mostCurrent.activityBA,"ca-app-pub-3940256099942544/6300978111",_size.getObject(),"Ad");
// The banner sits at the bottom edge, with its top at the screen height minus the reserved height.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._ad.getObject()),(int) (0),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-_adheight),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),_adheight);
_builder = new com.obrelor.admobGPS.adView.adRequestBuilder();
_builder.Initialize();
_builder.addKeyword("wallpaper");
// Requests from the emulator are marked as test requests.
_builder.addTestDevice(com.obrelor.admobGPS.adView.adRequest.DEVICE_ID_EMULATOR);
_builder.setGender(com.obrelor.admobGPS.adView.adRequest.GENDER_UNKNOWN);
_builder.tagForChildDirectedTreatment(anywheresoftware.b4a.keywords.Common.False);
_request = new com.obrelor.admobGPS.adView.adRequest();
_request.Initialize(_builder.getObject());
// Only logs what the built request carries; isTestDevice is asked about this activity's device.
anywheresoftware.b4a.keywords.Common.Log("Ad request: gender "+_request.getGender()+", birthday "+_request.getBirthday()+", test device "+_request.isTestDevice(mostCurrent));
mostCurrent._ad.loadAd(_request.getObject());
mostCurrent._interstitial = new com.obrelor.admobGPS.adView.interstitialAd();
mostCurrent._interstitial.Initialize(mostCurrent.activityBA,"ca-app-pub-3940256099942544/1033173712","Interstitial");
// Loaded now so that one is ready when a picture is saved; _grid_itemclick shows it only if
// loading has finished.
mostCurrent._interstitial.loadAd(_builder.Build());
return "";
}
public static String  _activity_resume() {
mostCurrent._ad.resume();
mostCurrent._grid.ResumeEngine();
return "";
}
public static String  _activity_pause(boolean _userclosed) {
mostCurrent._ad.pause();
mostCurrent._grid.Pause();
if (_userclosed) { 
mostCurrent._ad.destroy();
mostCurrent._grid.Destroy();
 };
return "";
}
public static String  _ad_onadloaded() throws Exception{
anywheresoftware.b4a.keywords.Common.Log("Banner loaded");
return "";
}
public static String  _ad_onsdfailedtoload(int _errorcode) throws Exception{
anywheresoftware.b4a.keywords.Common.Log("Banner failed to load: "+_errorcode);
return "";
}
public static String  _ad_onadopened() throws Exception{
anywheresoftware.b4a.keywords.Common.Log("Banner opened");
return "";
}
public static String  _ad_onadleftapplication() throws Exception{
anywheresoftware.b4a.keywords.Common.Log("Banner left the app");
return "";
}
public static String  _ad_onadclosed() throws Exception{
anywheresoftware.b4a.keywords.Common.Log("Banner closed");
return "";
}
public static String  _interstitial_onadclosed() throws Exception{
com.obrelor.admobGPS.adView.adRequestBuilder _builder = null;
// the next picture saved shows a new one
_builder = new com.obrelor.admobGPS.adView.adRequestBuilder();
// A plain request, without the keyword.
_builder.Initialize();
mostCurrent._interstitial.loadAd(_builder.Build());
return "";
}
/**
 * Returns an empty array when web.txt is missing, and the grid turns down an empty array with a
 * toast; trim drops a trailing line break so that it adds no empty last address.
 */
public static String[]  _webaddresses() throws Exception{
// web.txt in the app's files lists the addresses of the web pictures, one a line
if (anywheresoftware.b4a.objects.streams.File.Exists(anywheresoftware.b4a.objects.streams.File.getDirInternal(),"web.txt")==anywheresoftware.b4a.keywords.Common.False) { 
return new String[]{};};
return anywheresoftware.b4a.keywords.Common.Regex.Split(anywheresoftware.b4a.keywords.Common.CRLF,anywheresoftware.b4a.objects.streams.File.ReadString(anywheresoftware.b4a.objects.streams.File.getDirInternal(),"web.txt").trim());
}
/**
 * The menu button toggles the slide panel.
 */
public static String  _btnmenu_click() throws Exception{
if (mostCurrent._sm._ispanelvisible()) { 
mostCurrent._sm._hidepanel();
 }else {
mostCurrent._sm._showpanel();
 };
return "";
}
public static String  _slidemenu_click(Object _value) throws Exception{
// the loads of the pictures shown so far stop
mostCurrent._grid.StopEngine();
// Values are compared against the fixed words first; any other value is taken as a folder name
// under the external root.
if ((_value).equals((Object)("Gallery"))) { 
mostCurrent._grid.ShowFromMediaStore(anywheresoftware.b4a.keywords.Common.False);
 }else if((_value).equals((Object)("Assets"))) { 
// The asset list is set directly as the grid's list.
mostCurrent._grid.SetArrayList((java.util.ArrayList<String>)(it.giuseppe.salvi.gridview.library.main.activity.PhotoGridViewActivity.GetImageListFromAssets(anywheresoftware.b4a.objects.streams.File.getDirAssets(),anywheresoftware.b4a.keywords.Common.True)));
 }else if((_value).equals((Object)("Web"))) { 
mostCurrent._grid.ShowFromWeb(_webaddresses(),anywheresoftware.b4a.keywords.Common.False);
 }else if((_value).equals((Object)("Clear cache"))) { 
mostCurrent._grid.ClearMemoryCache();
mostCurrent._grid.ClearDiskCache();
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Cache cleared",anywheresoftware.b4a.keywords.Common.False);
 }else {
mostCurrent._grid.ShowFromSdCard(anywheresoftware.b4a.objects.streams.File.getDirRootExternal(),(String)(_value),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
public static String  _grid_itemclick(int _position,Object _value) throws Exception{
java.io.File _picture = null;
if (mostCurrent._grid.GetItem(_position).startsWith("file:///")==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Only pictures on the device are saved",anywheresoftware.b4a.keywords.Common.False);
return "";};
// GetArrayList gives the picture's file path, without "file:///"
_picture = new java.io.File(mostCurrent._grid.GetArrayList().get(_position));
// Copies the picture into the public Pictures folder under its own name, reading it from its
// parent folder.
new com.fenrorel.b4a.system.file.PublicFile().Save(com.fenrorel.b4a.system.file.PublicFile.DirPictures,_picture.getName(),anywheresoftware.b4a.objects.streams.File.OpenInput(_picture.getParent(),_picture.getName()));
anywheresoftware.b4a.keywords.Common.ToastMessageShow(_picture.getName()+" saved to "+com.fenrorel.b4a.system.file.PublicFile.DirPictures,anywheresoftware.b4a.keywords.Common.False);
// Shown only when the interstitial has finished loading; once it is closed,
// _interstitial_onadclosed loads the next one.
if (mostCurrent._interstitial.isLoaded()) { 
mostCurrent._interstitial.show();};
return "";
}
public static String  _grid_itemlongclick(int _position,Object _value) throws Exception{
String _item = "";
java.io.File _picture = null;
String _dir = "";
String _path = "";
// a long press moves a picture to the top of the grid, and the top one to the end
_item = mostCurrent._grid.GetItem(_position);
_picture = new java.io.File(mostCurrent._grid.GetArrayList().get(_position));
mostCurrent._grid.setRemoveAt(_position);
if (_item.startsWith("file:///")==anywheresoftware.b4a.keywords.Common.False && _item.startsWith("assets://")==anywheresoftware.b4a.keywords.Common.False) { 
if (_position==0) { 
mostCurrent._grid.AddImageFromWeb(_item);
 }else {
mostCurrent._grid.AddImageFromWebAt((int) (0),_item);
 };
 }else {
_dir = _picture.getParent();
_path = _picture.getName();
// For assets, the stored path is the asset name itself, so the whole path goes with the assets
// folder instead of a parent and a name.
if (_item.startsWith("assets://")) { 
_dir = anywheresoftware.b4a.objects.streams.File.getDirAssets();
_path = _picture.getPath();
 };
// Position 0 uses the appending calls; every other position inserts at index 0.
if (_position==0) { 
mostCurrent._grid.AddImage(_dir,_path);
 }else {
mostCurrent._grid.AddImageAt((int) (0),_dir,_path);
 };
 };
// Scrolls back to the top, where the moved picture now is.
mostCurrent._grid.setSelection((int) (0));
return "";
}
}
