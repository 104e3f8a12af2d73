/*
 * Applies the general layout script by setting the layout builder's scale rate to 0.3 and then
 * scaling every view in the map.
 */
package syrovia.goodpaper.designerscripts;

import java.util.LinkedHashMap;

public class LS_1 {
	
	public static void LS_general(LinkedHashMap<String,anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views,int width,int height,float scale){
		anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
		// Comes after setScaleRate so that the scaling uses the 0.3 rate and not any rate set
		// earlier.
		anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
	
	}
		
}
