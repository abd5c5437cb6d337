// Stand-in for org.afinal.simplecache ACache (ASimpleCache, library not served): a file cache in
// the app's cache folder. put stores a serialized object under a key with a lifetime in seconds;
// getAsObject gives it back until the lifetime has passed (then the entry is deleted and null
// is returned); clear deletes every entry.
package org.afinal.simplecache;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ACache {

    private static final String TAG = "ACache";
    private static final Map<String, ACache> INSTANCES = new HashMap<String, ACache>();

    private final File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public static ACache get(Context ctx) {
        File dir = new File(ctx.getCacheDir(), "ACache");
        synchronized (INSTANCES) {
            ACache cache = INSTANCES.get(dir.getAbsolutePath());
            if (cache == null) {
                cache = new ACache(dir);
                INSTANCES.put(dir.getAbsolutePath(), cache);
            }
            return cache;
        }
    }

    private File fileOf(String key) {
        return new File(cacheDir, String.valueOf(key.hashCode()));
    }

    /** Stores value under key for saveTime seconds. */
    public synchronized void put(String key, Serializable value, int saveTime) {
        cacheDir.mkdirs();
        File file = fileOf(key);
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new FileOutputStream(file));
            out.writeUTF(key);
            out.writeLong(System.currentTimeMillis() + saveTime * 1000L);
            out.writeObject(value);
        } catch (IOException e) {
            Log.e(TAG, "put " + key, e);
            file.delete();
        } finally {
            close(out);
        }
    }

    /** The object stored under key, or null when there is none or its time is up. */
    public synchronized Object getAsObject(String key) {
        File file = fileOf(key);
        if (!file.exists()) {
            return null;
        }
        ObjectInputStream in = null;
        boolean expired = false;
        try {
            in = new ObjectInputStream(new FileInputStream(file));
            if (!key.equals(in.readUTF())) {
                return null;
            }
            if (System.currentTimeMillis() > in.readLong()) {
                expired = true;
                return null;
            }
            return in.readObject();
        } catch (IOException e) {
            Log.e(TAG, "get " + key, e);
            return null;
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "get " + key, e);
            return null;
        } finally {
            close(in);
            if (expired) {
                file.delete();
            }
        }
    }

    public synchronized void clear() {
        File[] files = cacheDir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                Log.e(TAG, "close", e);
            }
        }
    }
}
