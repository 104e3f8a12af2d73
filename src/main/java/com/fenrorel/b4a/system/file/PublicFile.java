package com.fenrorel.b4a.system.file;

import android.os.Environment;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
* Copies a stream to a file in one of the public external storage folders.
* The Dir constants name the standard folders, but any folder name string can be passed as Location.
*/
@BA.Author("Alex Writer (files.example)")
@BA.ShortName("PublicFile")
@BA.Version(1.00f)
public class PublicFile {

	public final static String DirMovies = Environment.DIRECTORY_MOVIES;
	public final static String DirPictures = Environment.DIRECTORY_PICTURES;
	public final static String DirDocuments = Environment.DIRECTORY_DOCUMENTS;
	public final static String DirDCIM = Environment.DIRECTORY_DCIM;
	public final static String DirAlarms = Environment.DIRECTORY_ALARMS;
	public final static String DirMusic =  Environment.DIRECTORY_MUSIC;
	public final static String DirNotifications =  Environment.DIRECTORY_NOTIFICATIONS;
	public final static String DirDownloads = Environment.DIRECTORY_DOWNLOADS;
	public final static String DirPodcasts = Environment.DIRECTORY_PODCASTS;
	public final static String DirRingtones = Environment.DIRECTORY_RINGTONES;
	
	/**
	 * Saves a copy of the file to an Public (and shareable) location. "Example : DCIM Folder" 
	 *  
	 */
	public void Save(String Location,String FileName, File.InputStreamWrapper FromInput) throws IOException
	{
		// Location is passed straight to Environment, so any folder name works, not only the Dir
		// constants; it is resolved under the public external storage root and made when missing.
		java.io.File dir = Environment.getExternalStoragePublicDirectory(Location);		
		dir.mkdirs();
		java.io.File file = new java.io.File(dir, FileName);			
		if (file.exists ()) file.delete (); 
			
		BA.Log(file.getAbsoluteFile().getCanonicalPath());
		
		FileOutputStream out = null;
		InputStream in = null;
		
		try{
			in = FromInput.getObject();
			out= new FileOutputStream(file.getAbsoluteFile());		
			
			// Copies in 60000-byte chunks until read returns -1. Only len bytes are written per
			// pass, so a 130000-byte stream is written as 60000, 60000 and 10000.
			byte[] buf = new byte[60000];
			int len;
			while ((len = in.read(buf)) != -1) 
			{
			       out.write(buf, 0, len);
			}
			
		}
		finally
		{
			// The null checks cover a failure before a stream was assigned.
			if (in!=null) in.close();
			if (out!=null)
			{
				out.flush();
				out.close();
			}
		}
	}
}
