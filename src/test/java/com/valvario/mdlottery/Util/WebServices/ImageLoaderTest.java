/*
 * Tests ImageLoader.pruneCache on the "flix_cache" folder in the app's cache dir. Files of 600 KB
 * each are given chosen ages through their modification time. The test then checks which files
 * survive two prunes: one that must stop at recent files, and one where removing the oldest is
 * enough.
 */
package com.valvario.mdlottery.Util.WebServices;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.io.File;
import java.io.RandomAccessFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

    /**
     * setLength makes a 614,400-byte file, and the age is set by moving its modification time back
     * by ageMs.
     */
    private static File image(File dir, String name, long ageMs) throws Exception {
        File file = new File(dir, name);
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(600 * 1024);
        }
        file.setLastModified(System.currentTimeMillis() - ageMs);
        return file;
    }

    @Test
    public void pruneDeletesTheOldestUntilTheCacheFitsButNeverRecentFiles() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File cache = new File(context.getCacheDir(), "flix_cache");
        cache.mkdirs();
        // The ages are 30, 20 and 10 minutes, zero and 30 seconds: five files, 3 MB in all.
        File oldest = image(cache, "a.jpg", 30 * 60000);
        File older = image(cache, "b.jpg", 20 * 60000);
        File old = image(cache, "c.jpg", 10 * 60000);
        File recent = image(cache, "d.jpg", 0);
        File recentToo = image(cache, "e.jpg", 30000);

        ImageLoader.pruneCache(context);
        // 3 MB: the three old files go, oldest first; the two recent ones stay, over the limit.
        assertEquals("false false false true true", oldest.exists() + " " + older.exists() + " " + old.exists()
                + " " + recent.exists() + " " + recentToo.exists());

        // Only d and e remain. Deleting d and aging e to an hour leaves e, now old and the oldest,
        // and f at five minutes.
        File newer = image(cache, "f.jpg", 5 * 60000);
        recent.delete();
        recentToo.setLastModified(System.currentTimeMillis() - 60 * 60000);
        ImageLoader.pruneCache(context);
        // 1.2 MB: deleting the oldest is enough.
        assertEquals("false true", recentToo.exists() + " " + newer.exists());
    }
}
