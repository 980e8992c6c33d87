/*
 * String cache with one file per key under cacheDir/ACache. Each file is named by the key's
 * hashCode in decimal, so equal keys always reach the same file.
 */
package com.utils.android.library.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Scanner;

/**
 * A small cache of strings, a file each in the app's cache folder.
 */
public class ACache {

    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
    }

    public static ACache get(Context context) {
        File dir = new File(context.getCacheDir(), "ACache");
        // Creates the folder on every get; a folder that already exists is left as it is.
        dir.mkdirs();
        return new ACache(dir);
    }

    public void put(String key, String value) {
        // Overwrites any earlier value for the key; write errors are only printed.
        try (FileOutputStream out = new FileOutputStream(new File(dir, String.valueOf(key.hashCode())))) {
            out.write(value.getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Null when nothing is cached under the key.
     */
    public String getAsString(String key) {
        File file = new File(dir, String.valueOf(key.hashCode()));
        if (!file.exists()) {
            return null;
        }
        try (Scanner scanner = new Scanner(new FileInputStream(file), "UTF-8")) {
            // An empty file reads back as the empty string, not null.
            return scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
