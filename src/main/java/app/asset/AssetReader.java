/*
 * Gives shared access to the app's bundled assets through the Android resources of a context. A
 * single lazily created instance is handed out, and open wraps an asset in a DataInputStream.
 * Failures are printed rather than thrown, so callers must expect null.
 */
package app.asset;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetReader
{
	public final Context context;
	public final Resources resources;
	public final AssetManager assets;
	
	public InputStream stream;
	public static AssetReader instance;
	
	public AssetReader(Context context)
	{
		this.context = context;
		this.resources = this.context.getResources();
		this.assets = this.resources.getAssets();
	}

	/**
	 * Only the first context is kept, and later calls ignore their argument and return that same
	 * instance.
	 */
	public static AssetReader getInstance(Context context)
	{
		if (instance == null)
			instance = new AssetReader(context);

		return instance;
	}
	
	/**
	 * Returns null when the asset cannot be opened, for example a missing file name.
	 */
	public DataInputStream open(String fileName)
	{
		DataInputStream reader = null;
		
		try
		{
			reader = new DataInputStream(this.assets.open(fileName));
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		
		return reader;
	}
		
	/**
	 * Clearing the field makes repeated calls do nothing.
	 */
	public void close()
	{
		if (this.stream != null)
		{
			try
			{
				this.stream.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			
			this.stream = null;
		}				
	}
}
