/*
 * Loads a binary frame-animation description and draws its frames onto a Canvas. The constructor
 * hands a LoadTask to a background executor. loadData finds the .dat file through
 * openCachedStream, parses names, frame rectangles, groups of positioned parts and named
 * sequences, and posts the outcome to a LoadHandler on the main looper. The handler then requests
 * one bitmap per name and moves state to STATE_RESOURCE_LOADED once every one has arrived; until
 * then drawFrame paints only the fallback tile. release drops all tables under the same lock that
 * loadData holds while parsing.
 */
package anim.image;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;

import app.command.AppConfig;
import app.ui.util.BitmapUtils;

import com.belleria.war2victory.activity.GameActivity;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.locks.ReentrantLock;

public class FrameAnimation
{
    // load states, also sent as handler message codes
    private static final int STATE_DATA_FAILED = 0;
    private static final int STATE_DATA_LOADED = 1;
    private static final int STATE_RESOURCE_LOADED = 2;
    // int32 version
    public int version;
    // int32 name count
    public int nameCount;
    // string[name count]
    public SparseArray<String> names;
    // int32 frame count
    public int frameCount;
    // frame_def[frame count]
    public SparseArray<FrameImage> frames;
    // int32 group count
    public int groupCount;
    // group_def[group count]
    public SparseArray<FrameGroup> groups;
    // int32 seq count
    public int sequenceCount;
    // seq_def[seq count]
    public HashMap<String, AnimSequence> sequences;
    // frame animation name
    public final String animName;
    // context
    public final Context context;
    // animation state
    public int state;
    // release flag, initialize this field as false
    public boolean released = false;
    // handler
    public final LoadHandler handler;
    // guards the tables while the load task fills them and while release drops them
    private final ReentrantLock loadLock = new ReentrantLock();
    // bitmap cache
    public SparseArray<Bitmap> bitmaps;
    // directory of frame animation data files
    public static final String FRAME_ANIM_DIR = "image" + File.separatorChar + "frame_anim"
            + File.separatorChar;
    
    /**
     * The handler is created on the main looper before the load task is submitted, because
     * loadData posts its result to it from the background thread. The tables start empty so
     * loadData can append to them and release can clear them even if parsing never ran.
     */
    public FrameAnimation(String utf, Context context)
    {
        this.animName = utf;
        this.context = context;
        Looper mainLooper = context.getMainLooper();
        this.handler = new LoadHandler(mainLooper);
        // create all members
        bitmaps = new SparseArray<Bitmap>();
        names = new SparseArray<String>();
        frames = new SparseArray<FrameImage>();
        groups = new SparseArray<FrameGroup>();
        sequences = new HashMap<String, FrameAnimation.AnimSequence>();
        // execute the load task
        TaskExecutor.getInstance().execute(new LoadTask(this));
    }
    
    // access methods
    public static int setState(FrameAnimation p, int v) { p.state = v; return v; }
    /**
     * Static accessors used by LoadTask and the nested handler classes; setState returns the value
     * it stored.
     */
    public static void loadData(FrameAnimation p) { p.loadData(); }
    public static boolean isReleased(FrameAnimation p) { return p.released; }
    public static int getState(FrameAnimation p) { return p.state; }
    public static int getNameCount(FrameAnimation p) { return p.nameCount; }
    public static SparseArray getNames(FrameAnimation p) { return p.names; }
    public static SparseArray getBitmaps(FrameAnimation p) { return p.bitmaps; }
    
    /**
     * Draws frame frameIndex of the sequence named group at (screenX, screenY) and returns the
     * index to draw next, wrapping to 0 after the last frame. Returns 0 without drawing when
     * released. Before every bitmap is loaded it draws only tile at (tileLeft, tileTop) with
     * paint. Once loaded, each part's source rectangle is cut from its bitmap and drawn with
     * paintIntens at the draw position plus the part offset.
     */
    public int drawFrame(Canvas canvas, Paint paint, Paint paintIntens, Bitmap tile,
            int tileLeft, int tileTop, int screenX, int screenY, String group, int frameIndex)
    {
        int result = 0;
        if (released)
        {
            return result;
        }
        // until all images are loaded only the tile is drawn
        if (state != STATE_RESOURCE_LOADED)
        {
            if (tile != null)
            {
                canvas.drawBitmap(tile, tileLeft, tileTop, paint);
            }
            
            return result;
        }
        
        AnimSequence seq = sequences.get(group);
        SequenceEntry entry = null;
        for (int i = 0; i < seq.entryCount; i++)
        {
            entry = seq.entries.get(i);
            // An entry covers indices startOffset up to but not including startOffset + length:
            // with lengths 3 and 5 the offsets are 0 and 3, so frameIndex 4 selects the second
            // entry.
            if (frameIndex >= entry.startOffset && frameIndex < entry.startOffset + entry.length)
            {
                break;
            }
            entry = null;
        }
        
        // An index past every entry restarts at the first entry: with totalFrames 8, frameIndex 9
        // draws frame 0 and returns 1.
        if (entry == null)
        {
            entry = seq.entries.get(0);
            frameIndex = 0;
        }
        
        // With totalFrames 8, frameIndex 7 gives 8, which wraps to 0 so the caller loops the
        // sequence.
        result = frameIndex + 1;
        if (result >= seq.totalFrames)
        {
            result = 0;
        }
        FrameGroup frameGroup = groups.get(entry.groupId);
        // Parts are drawn in list order, so later parts paint over earlier ones.
        for (int i = 0; i < frameGroup.partCount; i++)
        {
            GroupPart part = frameGroup.parts.get(i);
            FrameImage frame = frames.get(part.frameId);
            Bitmap resource = bitmaps.get(frame.bitmapKey);
            Rect source = new Rect(frame.srcX, frame.srcY, frame.srcX + frame.width, frame.srcY
                    + frame.height);
            Rect target = new Rect(screenX + part.offsetX, screenY + part.offsetY, screenX
                    + part.offsetX + frame.width, screenY + part.offsetY + frame.height);
            
            // A bitmap that BitmapUtils reports as invalid is skipped, and the other parts are
            // still drawn.
            if (BitmapUtils.isValid(resource))
            {
                canvas.drawBitmap(resource, source, target, paintIntens);
            }
        }
        
        return result;
    }
    
    /**
     * Runs on the load task's thread. Reads the version, the name table, the frame table, the
     * groups and then the sequences as DataInputStream big-endian ints and modified-UTF-8 strings.
     * The order matters because groups look up frames, and sequences look up groups, that were
     * read earlier. Posts STATE_DATA_LOADED on success and STATE_DATA_FAILED on an IOException.
     */
    public final void loadData()
    {
        DataInputStream input = null;
        try
        {
            InputStream data = openCachedStream(animName);
            // No source could be opened: it returns without posting any message, so state keeps
            // its initial 0 and drawFrame keeps drawing only the tile.
            if (data == null)
            {
                return;
            }
            input = new DataInputStream(data);
            // released is checked after the lock is taken. A release that ran first makes this
            // return early without posting; a later release waits until parsing ends.
            loadLock.lock();
            if (released)
            {
                return;
            }
            version = input.readInt();
            nameCount = input.readInt();
            // read name parts first
            for (int i = 0; i < nameCount; i++)
            {
                // 去掉图片名的 .png 后缀
                String name = input.readUTF().replace(".png", "");
                // Names are keyed by the id read after each string, not by position. The handler
                // uses these ids as bitmap keys, so a frame's bitmapKey must equal the id of the
                // name whose image it cuts from.
                int pid = input.readInt();
                names.append(pid, name);
            }
            frameCount = input.readInt();
            // read frame parts then
            for (int i = 0; i < frameCount; i++)
            {
                FrameImage frameImage = new FrameImage();
                frameImage.srcX = input.readInt();
                frameImage.srcY = input.readInt();
                frameImage.width = input.readInt();
                frameImage.height = input.readInt();
                // frame part index and bitmap key
                int key = input.readInt();
                frameImage.bitmapKey = input.readInt();
                // Frames are stored under the key read from the file, which is the value
                // GroupPart.frameId refers to.
                frames.append(key, frameImage);
            }
            groupCount = input.readInt();
            // then read group parts
            for (int i = 0; i < groupCount; i++)
            {
                FrameGroup group = new FrameGroup();
                int key = input.readInt();
                group.partCount = input.readInt();
                // The group box always includes the origin. minX and minY, mirrored in right and
                // bottom, track the smallest part offsets capped at 0; left and top track the
                // largest right and bottom part edges floored at 0. Example: parts at x -10 width
                // 30 and x 5 width 20 give minX -10, left 25 and width 35.
                int left = 0;
                int right = 0;
                int top = 0;
                int bottom = 0;
                int minX = 0;
                int minY = 0;
                // 首先找出group内左上和右下两个部件的位置
                for (int j = 0; j < group.partCount; j++)
                {
                    GroupPart part = new GroupPart();
                    part.frameId = input.readInt();
                    part.offsetX = input.readInt();
                    part.offsetY = input.readInt();
                    
                    // 计算此group的部件在group里面的最左偏移位置
                    if (part.offsetX < minX)
                    {
                        minX = part.offsetX;
                        right = minX;
                    }
                    
                    // 计算此group的部件在group里面的最上偏移位置
                    if (part.offsetY < minY)
                    {
                        minY = part.offsetY;
                        bottom = minY;
                    }
                    // The part's frame must already be in the frame table read above; its size
                    // extends the box.
                    FrameImage image = frames.get(part.frameId);
                    int l = part.offsetX + image.width;
                    int b = part.offsetY + image.height;
                    if (l > left)
                    {
                        left = l;
                    }
                    if (b > top)
                    {
                        top = b;
                    }
                    
                    // group's parts
                    group.parts.add(part);
                }
                // 框架宽高
                group.width = left - right;
                group.height = top - bottom;
                group.minX = minX;
                group.minY = minY;
                groups.put(key, group);
            }
            // read sequences last
            sequenceCount = input.readInt();
            for (int i = 0; i < sequenceCount; i++)
            {
                AnimSequence seq = new AnimSequence();
                String name = input.readUTF();
                seq.entryCount = input.readInt();
                seq.totalFrames = 0;
                int left = 0;
                int top = 0;
                int minX = 0;
                int minY = 0;
                int bottom = 0;
                int right = 0;
                // entry[seq->entry_count];
                for (int j = 0; j < seq.entryCount; j++)
                {
                    SequenceEntry entry = new SequenceEntry();
                    entry.groupId = input.readInt();
                    entry.length = input.readInt();
                    // startOffset is the running total of earlier lengths, so the entries cover
                    // the sequence's indices without gaps: lengths 3 and 5 give offsets 0 and 3
                    // and totalFrames 8.
                    entry.startOffset = seq.totalFrames;
                    seq.totalFrames += entry.length;
                    // The sequence box joins its groups' boxes with the origin. left and top hold
                    // the smallest group minX and minY, capped at 0, and are copied to right and
                    // bottom; the variables named minX and minY hold the largest group right and
                    // bottom edge, floored at 0. Example: groups at minX -10 width 35 and minX 0
                    // width 50 give seq.minX -10 and seq.width 60.
                    FrameGroup group = groups.get(entry.groupId);
                    int l = group.minX + group.width;
                    int b = group.minY + group.height;
                    if (group.minX < left)
                    {
                        left = group.minX;
                        right = left;
                    }
                    if (group.minY < top)
                    {
                        top = group.minY;
                        bottom = top;
                    }
                    if (l > minX)
                    {
                        minX = l;
                    }
                    if (b > minY)
                    {
                        minY = b;
                    }
                    // These are rewritten for each entry, so the final values cover all entries; a
                    // sequence with no entries keeps width and height 0.
                    seq.minX = right;
                    seq.minY = bottom;
                    // 动画框架宽高
                    seq.width = minX - left;
                    seq.height = minY - top;
                    seq.entries.add(entry);
                }
                // A later sequence with the same name replaces the earlier one.
                sequences.put(name, seq);
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
            handler.sendEmptyMessage(STATE_DATA_FAILED);
            return;
        }
        finally
        {
            // The early return for a missing stream exits before locking, so unlock runs only when
            // this thread holds the lock.
            if (loadLock.isHeldByCurrentThread())
            {
                loadLock.unlock();
            }
            if (input != null)
            {
                try
                {
                    input.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
        // Reached only after a full parse; the handler then starts the bitmap requests on the main
        // thread.
        handler.sendEmptyMessage(STATE_DATA_LOADED);
    }
    
    /**
     * Marks the animation released, evicts each name's image from ImageLoader, then clears and
     * nulls every table while holding loadLock, so it cannot interleave with parsing. Afterwards
     * drawFrame returns 0 at once and the handler ignores further messages. The nulled tables must
     * not be touched again.
     */
    public void release()
    {
        loadLock.lock();
        try
        {
            released = true;
            
            // nameCount is still 0 if the data was never parsed, so nothing is evicted then.
            for (int i = 0; i < nameCount; i++)
            {
                String url = names.valueAt(i);
                ImageLoader.evictBitmap(url);
            }
            
            bitmaps.clear();
            bitmaps = null;
            
            names.clear();
            names = null;
            frames.clear();
            frames = null;
            
            groups.clear();
            groups = null;
            
            sequences.clear();
            sequences = null;
        }
        finally
        {
            loadLock.unlock();
        }
    }
    
    /**
     * Returns null instead of throwing when the asset cannot be opened; openCachedStream takes
     * that to mean the file is not packaged.
     */
    public final InputStream openAsset(String file)
    {
        InputStream input = null;
        AssetManager asset = context.getAssets();
        try
        {
            input = asset.open(file);
        }
        catch (Exception e)
        {
        }
        return input;
    }
    
    /**
     * Looks in the packaged assets first, then the copy under the files directory, then downloads
     * from AppConfig.downloadUrl with the same relative path and saves it. For "hero" the path is
     * image/frame_anim/hero.dat. Returns null on any exception or a non-200 response.
     */
    public final InputStream openCachedStream(String animationName)
    {
        InputStream assetStream = null;
        ByteArrayOutputStream output = null;
        InputStream connectionStream = null;
        FileOutputStream out = null;
        File file;
        String path = FRAME_ANIM_DIR + animationName + ".dat";
        try
        {
            // 先从资源包中加载
            assetStream = openAsset(path);
            if (assetStream != null)
            {
                return assetStream;
            }
            // 资源包中没有时从本地缓存或服务器加载
            file = new File(GameActivity.GAME_ACT.getFilesDir() + File.separator + path);
            // 文件在本地缓存就不下载了
            if (file.exists())
            {
                assetStream = new FileInputStream(file);
                return assetStream;
            }
            
            URL url = new URL(AppConfig.downloadUrl + File.separatorChar + path);
            HttpURLConnection con = (HttpURLConnection) url.openConnection();
            con.setRequestMethod("GET");
            con.setConnectTimeout(6 * 1000);
            int responseCode = con.getResponseCode();
            if (responseCode == 200)
            {
                // The whole response is buffered in memory before the file is created, so a read
                // that fails midway creates no file.
                output = new ByteArrayOutputStream();
                connectionStream = con.getInputStream();
                byte[] buffer = new byte[1024];
                int len = -1;
                while ((len = connectionStream.read(buffer)) != -1)
                {
                    output.write(buffer, 0, len);
                }
                connectionStream.close();
                // Each stream is set to null after it is closed, so the finally block does not
                // close it a second time.
                connectionStream = null;
                // 下载文件成功后把文件保存到本地
                File dir = new File(file.getParent());
                if (!dir.exists())
                {
                    dir.mkdirs();
                }
                file.createNewFile();
                out = new FileOutputStream(file);
                out.write(output.toByteArray());
                out.flush();
                output.close();
                output = null;
                out.close();
                out = null;
                // The caller gets a new stream over the saved file.
                assetStream = new FileInputStream(file);
            }
        }
        catch (IOException e)
        {
        }
        catch (Exception e)
        {
        }
        finally
        {
            try
            {
                if (out != null)
                {
                    out.close();
                }
            }
            catch (Exception e)
            {
            }
            
            try
            {
                if (connectionStream != null)
                {
                    connectionStream.close();
                }
            }
            catch (Exception e)
            {
            }
            
            try
            {
                if (output != null)
                {
                    output.close();
                }
            }
            catch (Exception e)
            {
            }
        }
        
        return assetStream;
    }
    
    /**
     * One named animation: an ordered list of entries, each showing one group for a number of
     * frames; totalFrames is where drawFrame wraps.
     */
    class AnimSequence
    {
        // int32 entry count
        public int entryCount;
        // total frames (sum of entry lengths)
        public int totalFrames;
        // bounding box width
        public int width;
        // bounding box height
        public int height;
        // minimum x offset
        public int minX;
        // minimum y offset
        public int minY;
        // entry[seq->entry_count];
        public ArrayList<SequenceEntry> entries = new ArrayList<FrameAnimation.SequenceEntry>();
    }
    
    /**
     * groupId and length come from the file; startOffset is computed while loading.
     */
    class SequenceEntry
    {
        // int32 group id
        public int groupId;
        // int32 length
        public int length;
        // start offset
        public int startOffset;
    }
    
    /**
     * Parts drawn together as one frame. The box fields are computed at load time from part
     * offsets and frame sizes, and minX and minY are never positive.
     */
    class FrameGroup
    {
        // int32 part count
        public int partCount;
        // bounding box width
        public int width;
        // bounding box height
        public int height;
        // minimum part x offset
        public int minX;
        // minimum part y offset
        public int minY;
        // part[group->part_count];
        public ArrayList<GroupPart> parts = new ArrayList<GroupPart>();
    }
    
    /**
     * Places one FrameImage at an offset from the draw position.
     */
    class GroupPart
    {
        // int32 frame id
        public int frameId;
        // int32 offset x
        public int offsetX;
        // int32 offset y
        public int offsetY;
    }
    
    /**
     * A source rectangle inside the bitmap stored under bitmapKey.
     */
    class FrameImage
    {
        // int32 original src x
        public int srcX;
        // int32 original src y
        public int srcY;
        // int32 frame width
        public int width;
        // int32 frame height
        public int height;
        // int32 bitmap cache index
        public int bitmapKey;
    }
    
    /**
     * Receives the load result on the main looper, requests each named image and counts arrivals
     * toward STATE_RESOURCE_LOADED.
     */
    class LoadHandler extends Handler
    {
        // loadedCount
        public int loadedCount;
        
        public LoadHandler(Looper looper)
        {
            super(looper);
        }
        
        // 加载完一张图片，计数加1
        public final void onImageLoaded()
        {
            // State switches only when the count equals nameCount exactly: with nameCount 3, the
            // third arrival completes loading, whether it came back at once or through the
            // callback.
            loadedCount++;
            if (loadedCount == getNameCount(FrameAnimation.this))
            {
                setState(FrameAnimation.this, STATE_RESOURCE_LOADED);
            }
        }
        
        @Override
        public void handleMessage(Message msg)
        {
            // 已经释放了
            if (isReleased(FrameAnimation.this))
            {
                return;
            }
            // message.what as state
            setState(FrameAnimation.this, msg.what);
            // 加载文件资源
            if (getState(FrameAnimation.this) == STATE_DATA_LOADED)
            {
                for (int i = 0; i < getNameCount(FrameAnimation.this); i++)
                {
                    String name = (String) getNames(FrameAnimation.this).valueAt(i);
                    int key = getNames(FrameAnimation.this).keyAt(i);
                    ImageLoadCallback callback = new ImageLoadCallback(key);
                    // 这里3个参数：文件名，图片分类，回调接口
                    final Bitmap bitmap = ImageLoader.loadBitmapWithCache(name,
                            ImageCategory.frame_anim, callback);
                    // A bitmap returned right away is stored and counted here; otherwise only
                    // ImageLoadCallback can count it.
                    if (bitmap != null)
                    {
                        getBitmaps(FrameAnimation.this).put(key, bitmap);
                        onImageLoaded();
                    }
                }
            }
        }
        
        /**
         * Stores a bitmap delivered later under the name's id and counts it toward completion.
         */
        class ImageLoadCallback implements ImageLoader.ImageLoadListener
        {
            public int index;
            
            public ImageLoadCallback(int key)
            {
                this.index = key;
            }
            
            @Override
            public void imageLoaded(Bitmap bitmap, String url)
            {
                // Once release has nulled the bitmap table, the delivery is dropped.
                if (isReleased(FrameAnimation.this))
                {
                    final SparseArray<Bitmap> bitmaps = getBitmaps(FrameAnimation.this);
                    if (bitmaps == null)
                    {
                        return;
                    }
                }
                getBitmaps(FrameAnimation.this).put(index, bitmap);
                onImageLoaded();
            }
        }
    }
}
