package syrovia.goodpaper;

import anywheresoftware.b4a.BA;

/**
 * The main activity: the top bar of layout "1" with its menu button, the slide menu of public
 * folders, the photo grid of the chosen folder and the banner ad at the bottom.
 */
@SuppressWarnings("deprecation")
public class main extends android.app.Activity {
public static main mostCurrent;
public static BA processBA;
public BA activityBA;
public anywheresoftware.b4a.objects.ActivityWrapper _activity;

@Override
public void onCreate(android.os.Bundle savedInstanceState) {
super.onCreate(savedInstanceState);
mostCurrent = this;
processBA = new BA(this.getApplicationContext(), null, null);
processBA.loadHtSubs(this.getClass());
android.widget.AbsoluteLayout layout = new android.widget.AbsoluteLayout(this);
setContentView(layout);
activityBA = new BA(this, layout, processBA.htSubs);
_activity = new anywheresoftware.b4a.objects.ActivityWrapper();
_activity.Initialize(activityBA, "activity");
try {
_activity_create(true);
} catch (Exception e) {
throw new RuntimeException(e);
}
}

public static Class<?> getObject() {
return main.class;
}

public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnltop = null;
public syrovia.goodpaper.slidemenu _sm = null;
public it.giuseppe.salvi.gridview.library.main.activity.PhotoGridViewActivity _grid = null;
public com.obrelor.admobGPS.adView _ad = null;
public static String  _activity_create(boolean _firsttime) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _icon = null;
com.obrelor.admobGPS.adView.adRequestBuilder _builder = null;
int _adheight = 0;
mostCurrent._activity.LoadLayout("1",mostCurrent.activityBA);
mostCurrent._sm = new syrovia.goodpaper.slidemenu();
mostCurrent._sm._initialize(mostCurrent.activityBA,mostCurrent._activity,main.getObject(),"SlideMenu",mostCurrent._pnltop.getHeight(),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (240)));
_icon = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_icon.Initialize(anywheresoftware.b4a.objects.streams.File.getDirAssets(),"folder.png");
mostCurrent._sm._additem("DCIM",_icon,(Object)(com.fenrorel.b4a.system.file.PublicFile.DirDCIM));
mostCurrent._sm._additem("Download",new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(),(Object)(com.fenrorel.b4a.system.file.PublicFile.DirDownloads));
mostCurrent._sm._additem("Pictures",_icon,(Object)(com.fenrorel.b4a.system.file.PublicFile.DirPictures));
_adheight = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50));
mostCurrent._grid = new it.giuseppe.salvi.gridview.library.main.activity.PhotoGridViewActivity();
mostCurrent._grid.Initialize(mostCurrent.activityBA,"Grid");
mostCurrent._grid.setNumColumns((int) (3));
mostCurrent._grid.setItemWidth(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100)));
mostCurrent._grid.setItemHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100)));
mostCurrent._activity.AddView((android.view.View)(mostCurrent._grid.getObject()),(int) (0),mostCurrent._pnltop.getHeight(),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._pnltop.getHeight()-_adheight));
mostCurrent._grid.ShowFromSdCard(anywheresoftware.b4a.objects.streams.File.getDirRootExternal(),com.fenrorel.b4a.system.file.PublicFile.DirDCIM,anywheresoftware.b4a.keywords.Common.True);
mostCurrent._ad = new com.obrelor.admobGPS.adView();
mostCurrent._ad.Initialize(mostCurrent.activityBA,"ca-app-pub-3940256099942544/6300978111",com.obrelor.admobGPS.adView.adSize.BANNER,"Ad");
mostCurrent._activity.AddView((android.view.View)(mostCurrent._ad.getObject()),(int) (0),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-_adheight),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),_adheight);
_builder = new com.obrelor.admobGPS.adView.adRequestBuilder();
_builder.Initialize();
_builder.addKeyword("wallpaper");
mostCurrent._ad.loadAd(_builder.Build());
return "";
}
public static String  _btnmenu_click() throws Exception{
if (mostCurrent._sm._ispanelvisible()) { 
mostCurrent._sm._hidepanel();
 }else {
mostCurrent._sm._showpanel();
 };
return "";
}
public static String  _slidemenu_click(Object _value) throws Exception{
mostCurrent._grid.ShowFromSdCard(anywheresoftware.b4a.objects.streams.File.getDirRootExternal(),(String)(_value),anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _grid_itemclick(int _position,Object _value) throws Exception{
java.io.File _picture = null;
// GetArrayList gives the picture's file path, without "file:///"
_picture = new java.io.File(mostCurrent._grid.GetArrayList().get(_position));
new com.fenrorel.b4a.system.file.PublicFile().Save(com.fenrorel.b4a.system.file.PublicFile.DirPictures,_picture.getName(),anywheresoftware.b4a.objects.streams.File.OpenInput(_picture.getParent(),_picture.getName()));
anywheresoftware.b4a.keywords.Common.ToastMessageShow(_picture.getName()+" saved to "+com.fenrorel.b4a.system.file.PublicFile.DirPictures,anywheresoftware.b4a.keywords.Common.False);
return "";
}
}
