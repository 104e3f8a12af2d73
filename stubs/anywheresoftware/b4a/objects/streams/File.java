/*
 * Stand-in for the B4A runtime's File (not served by any registry): the folder names, each the
 * same String object every call, and opening a file of a folder or of the assets.
 */
package anywheresoftware.b4a.objects.streams;

import android.os.Environment;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class File {
	public static class InputStreamWrapper extends AbsObjectWrapper<InputStream> {
	}

	public static String getDirAssets() {
		return "AssetsDir";
	}

	public static String getDirRootExternal() {
		return Environment.getExternalStorageDirectory().getPath().intern();
	}

	public static String getDirDefaultExternal() {
		return BA.applicationContext.getExternalFilesDir(null).getPath().intern();
	}

	public static String getDirInternal() {
		return BA.applicationContext.getFilesDir().getPath().intern();
	}

	public static String getDirInternalCache() {
		return BA.applicationContext.getCacheDir().getPath().intern();
	}

	public static boolean Exists(String Dir, String FileName) {
		// A file in the assets is looked for here as a path under the folder "AssetsDir" and so is
		// not found, unlike B4A, whose Exists also looks in the assets.
		return new java.io.File(Dir, FileName).exists();
	}

	public static String ReadString(String Dir, String FileName) throws IOException {
		return new String(java.nio.file.Files.readAllBytes(new java.io.File(Dir, FileName).toPath()), "UTF-8");
	}

	public static InputStreamWrapper OpenInput(String Dir, String FileName) throws IOException {
		InputStreamWrapper in = new InputStreamWrapper();
		in.setObject(Dir == getDirAssets() ? BA.applicationContext.getAssets().open(FileName)
				: new FileInputStream(new java.io.File(Dir, FileName)));
		return in;
	}
}
