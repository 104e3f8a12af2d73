/*
 * Builds a slide-out menu: a panel holding a one-line list at the left of the activity below a top
 * offset, plus a full-screen transparent back panel that catches taps outside it. Showing moves
 * both panels on screen and slides the menu in from the left; hiding moves both off to the left
 * and plays the hide animation, whose end event makes the menu invisible. Clicking an item hides
 * the menu and calls the target's eventname_Click sub with the item's value. Initialize must run
 * before any other method, since it creates the views used by all of them.
 */
package syrovia.goodpaper;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class slidemenu extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so the sub table loaded by the first instance is reused by later ones.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new anywheresoftware.b4a.BA(_ba, this, htSubs, "syrovia.goodpaper.slidemenu");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            // In shell mode the CREATE event is raised and class_globals is skipped.
            if (BA.isShellModeRuntimeCheck(ba)) {
                ba.raiseEvent2(null, true, "CREATE", true, "syrovia.goodpaper.slidemenu", ba);
                return;
            }
        }
        ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.PanelWrapper _slidepanel = null;
public anywheresoftware.b4a.objects.PanelWrapper _backpanel = null;
public Object _eventtarget = null;
public String _eventname = "";
public anywheresoftware.b4a.objects.ListViewWrapper _listview = null;
public anywheresoftware.b4a.objects.AnimationWrapper _showanimation = null;
public anywheresoftware.b4a.objects.AnimationWrapper _hideanimation = null;
public anywheresoftware.b4a.samples.httputils2.httputils2service _service = null;
public syrovia.goodpaper.main _main = null;
 /**
  * Groups a text, an image and a value; Initialize gives empty defaults.
  */
 public static class _actionitem {
public boolean IsInitialized;
public String Text;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper Image;
public Object Value;
public void Initialize() {
IsInitialized = true;
Text = "";
Image = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
Value = new Object();
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * The second line is left blank and hidden by Initialize, and _value is what the item click passes
 * back.
 */
public String  _additem(String _text,anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _image,Object _value) throws Exception{
slidemenu._actionitem _si = null;
_si = new slidemenu._actionitem();
_si.Initialize();
_si.Text = _text;
_si.Image = _image;
_si.Value = _value;
// items without an image are added with a null bitmap
if (__c.Not(_image.IsInitialized())) { 
_listview.AddTwoLinesAndBitmap2(_text,"",(android.graphics.Bitmap)(__c.Null),_value);
 }else {
_listview.AddTwoLinesAndBitmap2(_text,"",(android.graphics.Bitmap)(_image.getObject()),_value);
 };
return "";
}
public String  _class_globals() throws Exception{
_slidepanel = new anywheresoftware.b4a.objects.PanelWrapper();
_backpanel = new anywheresoftware.b4a.objects.PanelWrapper();
_eventtarget = new Object();
_eventname = "";
_listview = new anywheresoftware.b4a.objects.ListViewWrapper();
_showanimation = new anywheresoftware.b4a.objects.AnimationWrapper();
_hideanimation = new anywheresoftware.b4a.objects.AnimationWrapper();
return "";
}
public String  _hidepanel() throws Exception{
if (_ispanelvisible()) { 
// Both panels jump off screen by their own width, e.g. a 240 px menu moves to left -240; the hide
// animation, translating from +240 to 0, then draws it sliding from 0 to -240.
_backpanel.setLeft((int) (-_backpanel.getWidth()));
_slidepanel.setLeft((int) (-_slidepanel.getWidth()));
_hideanimation.Start((android.view.View)(_slidepanel.getObject()));
 };
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.ActivityWrapper _activity,Object _eventtarget1,String _eventname1,int _atop,int _width) throws Exception{
innerInitialize(_ba);
_eventtarget = _eventtarget1;
_eventname = _eventname1;
_slidepanel.Initialize(ba,"mSlidePanel");
_listview.Initialize(ba,"mListView");
_listview.getTwoLinesAndBitmap().SecondLabel.setVisible(__c.False);
_listview.getTwoLinesAndBitmap().setItemHeight(__c.DipToCurrent((int) (50)));
_listview.getTwoLinesAndBitmap().Label.setGravity(__c.Gravity.CENTER_VERTICAL);
_listview.getTwoLinesAndBitmap().Label.setHeight(_listview.getTwoLinesAndBitmap().getItemHeight());
_listview.getTwoLinesAndBitmap().Label.setTop((int) (0));
_listview.getTwoLinesAndBitmap().ImageView.SetLayout(__c.DipToCurrent((int) (13)),__c.DipToCurrent((int) (13)),__c.DipToCurrent((int) (24)),__c.DipToCurrent((int) (24)));
_listview.setColor(__c.Colors.Black);
// Starts the menu drawn one width to the left and slides it to its resting left of 0.
_showanimation.InitializeTranslate(ba,"",(float) (-_width),(float) (0),(float) (0),(float) (0));
_showanimation.setDuration((long) (200));
_hideanimation.InitializeTranslate(ba,"Out",(float) (_width),(float) (0),(float) (0),(float) (0));
_hideanimation.setDuration((long) (200));
// Height runs from the top offset to the bottom, e.g. 800 px screen and top 50 give 750.
_activity.AddView((android.view.View)(_slidepanel.getObject()),(int) (0),_atop,_width,__c.PerYToCurrent((float) (100),ba)-_atop);
_backpanel.Initialize(ba,"mBackPanel");
_backpanel.setColor(__c.Colors.Transparent);
// full-screen transparent panel, parked off screen until the menu is shown
_activity.AddView((android.view.View)(_backpanel.getObject()),(int) (-__c.PerXToCurrent((float) (100),ba)),(int) (0),__c.PerXToCurrent((float) (100),ba),__c.PerYToCurrent((float) (100),ba));
// Uses the size the slide panel just got from AddView, so the list fills it.
_slidepanel.AddView((android.view.View)(_listview.getObject()),(int) (0),(int) (0),_slidepanel.getWidth(),_slidepanel.getHeight());
// Starts hidden so the first showpanel call passes its visibility check.
_slidepanel.setVisible(__c.False);
return "";
}
public boolean  _ispanelvisible() throws Exception{
return _slidepanel.getVisible();
}
/**
 * Only a finger lift hides the menu, so a single tap outside it closes it once.
 */
public String  _mbackpanel_touch(int _action,float _x,float _y) throws Exception{
if (_action==_backpanel.TOUCH_ACTION_UP) { 
_hidepanel();};
return "";
}
/**
 * The sub name is built from the event name, e.g. "Menu" gives "Menu_Click", and is called only if
 * the target has it.
 */
public String  _mlistview_itemclick(int _itemposition,Object _value) throws Exception{
_hidepanel();
final String _subname = _eventname+"_Click";
if (__c.SubExists(ba,_eventtarget,_subname)) { 
__c.CallSubNew2(ba,_eventtarget,_subname,_value);
 };
return "";
}
public String  _out_animationend() throws Exception{
_slidepanel.setVisible(__c.False);
return "";
}
public String  _showpanel() throws Exception{
// The back panel is raised first so the slide panel ends up above it and above views added after
// Initialize.
if (_ispanelvisible()==__c.False) { 
_backpanel.BringToFront();
_slidepanel.BringToFront();
_backpanel.setLeft((int) (0));
_slidepanel.setLeft((int) (0));
_slidepanel.setVisible(__c.True);
_showanimation.Start((android.view.View)(_slidepanel.getObject()));
 };
return "";
}

@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Stores the sender and reports no match, so the call falls back to the sub table loaded into
// htSubs.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
