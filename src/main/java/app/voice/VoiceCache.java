/*
 * Keeps a small first-in, first-out map from audio URL to local file path and searches it linearly
 * in insertion order. Once five entries exist, put evicts the oldest entry and deletes its file,
 * so at most five paths are held. The size field must change in step with entries.
 */
package app.voice;

import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * 音频url缓存类
 */
public class VoiceCache {

    /**
     * 音频缓存列表
     */
    public ArrayList<KeyValue> entries;

    /**
     * 当前列表大小
     */
    public int size = 0;

    public VoiceCache() {
        entries = new ArrayList<KeyValue>();
    }

    /**
     * 根据音频url获取已下载到本地的音频路径
     *
     * @param url 音频url
     * @return 不存在则返回null
     */
    public String getPath(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        // Bounded by size, not entries.size(). If the same URL was put twice, the older entry is
        // found first and its path is returned.
        for (int index = 0; index < size; index++) {
            KeyValue entry = entries.get(index);
            if (url.equals(entry.key)) {
                return entry.value;
            }
        }

        return null;
    }

    /**
     * 保存音频路径
     *
     * @param url  音频url
     * @param path 音频存放路径
     */
    public void put(String url, String path) {
        // Example: with 5 entries, a sixth put deletes the file of entry 0 and removes that entry.
        // Adding the new entry brings size back to 5. Duplicate URLs are not checked here.
        if (size >= 5) {
            // 超出容量限制，删除第1个
            String path2Delete = entries.get(0).value;
            new File(path2Delete).delete();
            entries.remove(0);
            size--;
        }

        KeyValue entry = new KeyValue();
        entry.key = url;
        entry.value = path;
        entries.add(entry);
        size++;
    }

}
