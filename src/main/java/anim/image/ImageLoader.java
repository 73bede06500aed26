/*
 * Loads game images as bitmaps by trying a static memory cache, then files under the app's files
 * directory, then the asset folder, and otherwise queuing a background download. A key and
 * ImageCategory become a cache key through buildCacheKey and a relative path through
 * buildImagePath; the asset lookup, the local file and the download address all reuse that path.
 * Callers waiting on a download are kept per cache key in listenersByKey, pendingKeys allows one
 * download per key, and a CallbackHandler on the main looper hands them the bitmap. Resources and
 * assets come lazily from GameActivity.GAME_ACT, which must exist before the first load.
 */
package anim.image;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.command.AppConfig;
import app.ui.util.BitmapCache;
import app.ui.util.BitmapUtils;
import app.ui.util.ScreenMetrics;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

public class ImageLoader {
   public static Resources resources;
   public static AssetManager assets;
   public static final BitmapCache memoryCache = new BitmapCache();
   /**
    * Cache keys whose download is already queued; startDownload checks this, so a repeat request
    * only adds a listener.
    */
   public static final Vector<String> pendingKeys = new Vector(16);
   /**
    * Listener lists per cache key; CallbackHandler calls a key's list and then removes it once the
    * image arrives.
    */
   public static final HashMap<String, ArrayList<ImageLoadListener>> listenersByKey = new HashMap();

   /**
    * Decodes with non-cacheable options; a missing id is caught and gives null.
    */
   public static final Bitmap loadRawBitmap(int resId) {
      if(resources == null) {
         resources = GameActivity.GAME_ACT.getResources();
      }

      Bitmap bitmap = null;
      try {
          InputStream stream = resources.openRawResource(resId);
          bitmap = BitmapFactory.decodeStream(stream, null, BitmapUtils.getDecodeOptions(false));
      } catch (Resources.NotFoundException ignored) {
      }

      return bitmap;
   }

   public static Bitmap loadBitmapById(int resourceId, ImageCategory type, ImageLoadListener listener) {
      String key = Integer.toString(resourceId);
      return loadBitmapWithCache(key, type, listener);
   }

   public static Bitmap loadAssetPng(String assetPath, ImageCategory category) {
      return loadAssetBitmap(assetPath, category, ".png");
   }

   // Looks in memory, then local files, then assets; otherwise starts a download and returns null
   public static Bitmap loadBitmapWithCache(String key, ImageCategory imageType, ImageLoadListener listener) {
      // Returns synchronously whenever a local source has the image; otherwise a download starts,
      // the caller gets null now, and the listener gets the bitmap later.
      Bitmap bitmap;

      String cacheKey = buildCacheKey(key, imageType);
      bitmap = memoryCache.getBitmap(cacheKey);
      // An entry that fails BitmapUtils.isValid is not returned; loading falls through to the file
      // and asset steps.
      if(BitmapUtils.isValid(bitmap)) {
         return bitmap;
      }

      String path = buildImagePath(imageType, key, ".png");
      String fullPath = getFullPath(path);
      // Local files sit under getFullPath, the same root that saveBytes writes to, so a saved
      // image is found here before assets are tried.
      if(new File(fullPath).exists()) {
         if(imageType.isCacheable()) {
            bitmap = BitmapFactory.decodeFile(fullPath, BitmapUtils.getDecodeOptions(imageType.isCacheable()));
            process(bitmap);
         }	else {
            bitmap = BitmapFactory.decodeFile(fullPath, BitmapUtils.getDecodeOptions(imageType.isCacheable()));
         }

         memoryCache.putBitmap(cacheKey, bitmap);
         return bitmap;
      }   else {
         // Assets are looked up with the plain key, which buildImagePath turns into the same
         // relative path as the file check.
         bitmap = loadAssetPng(key, imageType);
         if (bitmap == null) {
             startDownload(path, cacheKey, imageType, listener);
         } else {
             memoryCache.putBitmap(cacheKey, bitmap);
         }
         return bitmap;
      }
   }

   /**
    * Any exception, such as a missing asset, yields null instead of propagating; the AssetManager
    * is fetched once and reused.
    */
   public static Bitmap loadAssetBitmap(String assetPath, ImageCategory imageType, String extension) {
      String path = buildImagePath(imageType, assetPath, extension);

      Bitmap bitmap;
      try {
         if(assets == null) {
            assets = GameActivity.GAME_ACT.getAssets();
         }

         InputStream is = assets.open(path);
         if(imageType.isCacheable()) {
            bitmap = BitmapFactory.decodeStream(is, null, BitmapUtils.getDecodeOptions(imageType.isCacheable()));
            process(bitmap);
         }	else {
            bitmap = BitmapFactory.decodeStream(is, null, BitmapUtils.getDecodeOptions(imageType.isCacheable()));
         }

         is.close();
      } catch (Exception e) {
          bitmap = null;
      }

        return bitmap;
   }

   public static Bitmap fetchBitmap(String urlStr, String cachePath) {
      return downloadBitmap(urlStr, cachePath);
   }

   /**
    * Builds image/[screen key/]folder/id+extension and adds the screen key only for cacheable
    * categories; for a non-cacheable category with folder f, id 12 and .png on a / separator, the
    * result is image/f/12.png.
    */
   public static String buildImagePath(ImageCategory type, String id, String extension) {
      StringBuilder pathBuilder = new StringBuilder();
      pathBuilder.append("image");
      if(type.isCacheable()) {
         pathBuilder.append(File.separatorChar);
         pathBuilder.append(ScreenMetrics.getScreenKey());
      }

      pathBuilder.append(File.separatorChar);
      pathBuilder.append(type.getFolder());
      pathBuilder.append(File.separatorChar);
      pathBuilder.append(id);
      pathBuilder.append(extension);
      return pathBuilder.toString();
   }

   public static ArrayList getListeners(String key) {
      return findListeners(key);
   }

   public static HashMap getListenerMap() {
      return listenersByKey;
   }

   public static void displayById(int resourceId, ImageCategory type, ImageView view) {
      String key = "" + resourceId;
      displayImage(key, type, view);
   }

   public static void displayImage(String key, ImageCategory imageType, ImageView view) {
      String cacheKey = buildCacheKey(key, imageType);
      // The tag is set before loading, so a later displayImage on the same view overwrites it and
      // callbacks from the older request leave the view alone.
      view.setTag(R.string.app_name, cacheKey);
      ImageViewCallback callback = new ImageViewCallback(key, imageType, view);
      Bitmap bitmap = loadBitmapWithCache(key, imageType, callback);
      if(bitmap != null) {
         view.setImageBitmap(bitmap);
      }

   }

   /**
    * Creates the list on first use; the same listener added twice is called twice.
    */
   public static void addListener(String cacheKey, ImageLoadListener listener) {
      ArrayList listeners;
      if(listenersByKey.containsKey(cacheKey)) {
         listeners = listenersByKey.get(cacheKey);
      } else {
         listeners = new ArrayList();
      }

      listeners.add(listener);
      listenersByKey.put(cacheKey, listeners);
   }

   // Registers the listener and queues one download per cache key
   public static void startDownload(String key, String cacheKey, ImageCategory imageType, ImageLoadListener listener) {
      addListener(cacheKey, listener);
      if(!pendingKeys.contains(cacheKey)) {
         // AppConfig.imageDir plus the relative image path forms the download address handed to
         // the task.
         String localPath = AppConfig.imageDir + File.separatorChar + key;
         pendingKeys.add(cacheKey);
         // The handler runs on the main looper, so listeners such as ImageViewCallback may touch
         // views.
         Handler callbackHandler = new CallbackHandler(GameActivity.GAME_ACT.getMainLooper(), cacheKey);
         TaskExecutor.getInstance().execute(new ImageDownloadTask(imageType, localPath, key, cacheKey, callbackHandler));
      }
   }

   public static boolean saveBytes(String path, byte[] data) {
      String fullPath = getFullPath(path);
      return writeFile(fullPath, data);
   }

   /**
    * Copies the stream in 1024-byte chunks until read returns -1, then closes both streams; read
    * errors propagate to the caller.
    */
   public static byte[] readStream(InputStream inputStream) throws Exception {
      ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
      byte[] buffer = new byte[1024];

      int read;
      while((read = inputStream.read(buffer)) != -1) {
         outputStream.write(buffer, 0, read);
         Bundle bundle = new Bundle();
         bundle.putInt("loadingSize", read);
      }

      outputStream.close();
      inputStream.close();
      return outputStream.toByteArray();
   }

   /**
    * Loads straight from assets and bypasses the memory cache; a null array gives null, and a
    * missing asset leaves a null slot.
    */
   public static Bitmap[] loadBitmaps(String[] keys, ImageCategory type) {
      if(keys == null) {
         return null;
      } else {
         Bitmap[] bitmaps = new Bitmap[keys.length];

         for(int i = 0; i < keys.length; ++i) {
            bitmaps[i] = loadAssetPng(keys[i], type);
         }
         return bitmaps;
      }
   }

   public static Bitmap loadResourceBitmap(int resourceId) {
      return loadRawBitmap(resourceId);
   }

   public static Bitmap process(Bitmap bitmap) {
      passThrough(bitmap);
      return bitmap;
   }

   public static Bitmap passThrough(Bitmap bitmap) {
      return bitmap;
   }

   public static Bitmap loadBitmapPng(String key, ImageCategory type) {
      return loadBitmapFromCache(key, type, ".png");
   }

   /**
    * An invalid cache entry is removed and replaced by a fresh asset load; the asset result is
    * stored even when it is null.
    */
   public static Bitmap loadBitmapFromCache(String key, ImageCategory type, String suffix) {
      String cacheKey = buildCacheKey(key, type);
      Bitmap bitmap = memoryCache.getBitmap(cacheKey);
      if(!BitmapUtils.isValid(bitmap)) {
         memoryCache.removeBitmap(cacheKey);
         bitmap = loadAssetBitmap(key, type, suffix);
         memoryCache.putBitmap(cacheKey, bitmap);
      }

      return bitmap;
   }

   /**
    * Sends a GET with a 6000 ms connect timeout; only status 200 decodes the bytes and saves them
    * through saveBytes, and other statuses or exceptions give null.
    */
   public static Bitmap downloadBitmap(String urlStr, String cachePath) {
      Bitmap bitmap = null;

      try {
         URL imageUrl = new URL(urlStr);
         HttpURLConnection connection = (HttpURLConnection) imageUrl.openConnection();
         connection.setRequestMethod("GET");
         connection.setConnectTimeout(6000);
         if(connection.getResponseCode() == 200) {
            InputStream inputStream = connection.getInputStream();
            byte[] data = readStream(inputStream);
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            saveBytes(cachePath, data);
         }
      } catch (IOException e) {
         e.printStackTrace();
      } catch (Exception e) {
         e.printStackTrace();
      }

      return bitmap;
   }

   /**
    * Returns the map's own list, not a copy, or null for an unknown key.
    */
   public static ArrayList<ImageLoadListener> findListeners(String key) {
      if(listenersByKey.containsKey(key)) {
         return listenersByKey.get(key);
      }

      return null;
   }

   public static Vector getPendingKeys() {
      return pendingKeys;
   }

   /**
    * Creates missing parent directories first; returns false if the path is a directory or if any
    * step throws, including for a path with no parent.
    */
   public static boolean writeFile(String fullPath, byte[] data) {
      try {
         File outputFile = new File(fullPath);
         if(!outputFile.exists()) {
            File parentDir = new File(outputFile.getParent());
            parentDir.mkdirs();
         }

         if(!outputFile.isDirectory()) {
            FileOutputStream outputStream = new FileOutputStream(outputFile);
            outputStream.write(data);
            outputStream.flush();
            outputStream.close();
            return true;
         }
      } catch (Exception ignored) {
      }

      return false;
   }

   public static BitmapCache getMemoryCache() {
      return memoryCache;
   }

   public static String getFullPath(String relativePath) {
      return GameActivity.GAME_ACT.getFilesDir() + File.separator + relativePath;
   }

   /**
    * Concatenates folder, cacheable flag and key: folder f, cacheable true and key 12 give
    * ftrue12.
    */
   public static String buildCacheKey(String key, ImageCategory type) {
      return type.getFolder() + type.isCacheable() + key;
   }

   public static void removeBitmapById(int resourceId) {
      evictBitmap(String.valueOf(resourceId));
   }

   /**
    * Uses the key as given, without buildCacheKey, and recycles the bitmap after removing it, so
    * the bitmap must no longer be drawn.
    */
   public static void evictBitmap(String key) {
      Bitmap bitmap = memoryCache.getBitmap(key);
      memoryCache.removeBitmap(key);
      BitmapUtils.recycleBitmap(bitmap);
   }

    public interface ImageLoadListener {
      public void imageLoaded(Bitmap bitmap, String imageId);
   }
}
