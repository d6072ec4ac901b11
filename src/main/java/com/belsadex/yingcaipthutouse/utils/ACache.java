package com.belsadex.yingcaipthutouse.utils;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 本地键值缓存: each key is kept in its own file under the app's cache folder, so the values live
 * across restarts until they are overwritten or cleared. Strings are stored as UTF-8 text, other
 * values as serialized objects.
 */
public class ACache {

    private static final String CACHE_DIR_NAME = "ACache";
    private static final Map<String, ACache> mInstanceMap = new HashMap<>();

    private final File mCacheDir;

    public static ACache get(Context ctx) {
        File dir = new File(ctx.getApplicationContext().getCacheDir(), CACHE_DIR_NAME);
        synchronized (mInstanceMap) {
            ACache cache = mInstanceMap.get(dir.getAbsolutePath());
            if (cache == null) {
                cache = new ACache(dir);
                mInstanceMap.put(dir.getAbsolutePath(), cache);
            }
            return cache;
        }
    }

    private ACache(File cacheDir) {
        mCacheDir = cacheDir;
    }

    /**
     * 保存 String 数据; a null value removes the key
     */
    public void put(String key, String value) {
        if (value == null) {
            remove(key);
            return;
        }
        try {
            writeBytes(key, value.getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取 String 数据, null when the key is not stored
     */
    public String getAsString(String key) {
        byte[] data = readBytes(key);
        if (data == null) {
            return null;
        }
        try {
            return new String(data, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 保存 Serializable 数据; a null value removes the key
     */
    public void put(String key, Serializable value) {
        if (value == null) {
            remove(key);
            return;
        }
        ObjectOutputStream oos = null;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(baos);
            oos.writeObject(value);
            oos.flush();
            writeBytes(key, baos.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(oos);
        }
    }

    /**
     * 读取 Serializable 数据; null when the key is not stored or does not hold an object
     * (for example when a String was stored under it)
     */
    public Object getAsObject(String key) {
        byte[] data = readBytes(key);
        if (data == null) {
            return null;
        }
        ObjectInputStream ois = null;
        try {
            ois = new ObjectInputStream(new ByteArrayInputStream(data));
            return ois.readObject();
        } catch (Exception e) {
            return null;
        } finally {
            close(ois);
        }
    }

    /**
     * 清除所有数据
     */
    public synchronized void clear() {
        File[] files = mCacheDir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }

    private synchronized void remove(String key) {
        newFile(key).delete();
    }

    private File newFile(String key) {
        return new File(mCacheDir, String.valueOf(key.hashCode()));
    }

    private synchronized void writeBytes(String key, byte[] data) throws IOException {
        if (!mCacheDir.exists()) {
            mCacheDir.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(newFile(key));
            out.write(data);
            out.flush();
        } finally {
            close(out);
        }
    }

    private synchronized byte[] readBytes(String key) {
        File file = newFile(key);
        if (!file.exists()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = in.read(buffer)) != -1) {
                baos.write(buffer, 0, len);
            }
            return baos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            close(in);
        }
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
