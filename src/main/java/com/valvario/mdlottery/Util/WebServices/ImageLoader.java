/*
 * Downloads one bitmap on a background thread through a file cache under the app cache directory,
 * where each file is named by the MD5 hex of the request URL. doInBackground first tries the
 * cached file. On a miss it streams the HTTP response into that file and decodes it from disk.
 * onPostExecute then runs on the main thread and passes the bitmap to the payload's view, its
 * IDownloadable and the optional callback. pruneCache separately trims the same folder to about
 * one megabyte, removing the oldest files first.
 */
package com.valvario.mdlottery.Util.WebServices;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.valvario.mdlottery.Model.Scratchoff;
import com.valvario.mdlottery.R;

import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Comparator;

public class ImageLoader extends AsyncTask<ImagePayload, Void, Bitmap> {

    Bitmap mImage;
    /**
     * Set in doInBackground and read again in onPostExecute, which AsyncTask runs after it on the
     * main thread.
     */
    ImagePayload mPayload;
    String correctUrl;
    private static final String CACHE_DIR = "flix_cache";
    private static long MB=1048576;   //1048576
    private ImageLoaderCallback callback;
    private Context context;

    /**
     * The bound on T makes the context also the callback.
     */
    public <T extends Context & ImageLoaderCallback> ImageLoader(T context){
        this.callback = context;
        this.context = context;
    }

    /**
     * The callback may be null, as the fast-play list adapter passes it; onPostExecute checks for
     * that before calling it.
     */
    public ImageLoader(ImageLoaderCallback callback,Context context){
        this.callback = callback;
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * Only params[0] is read; any further payloads given to execute are ignored.
     */
    @Override
    protected Bitmap doInBackground(ImagePayload...params) {
        mPayload = params[0];
        URL urlObj=null;
        correctUrl = null;
        try {
            // Only the connection URL is rewritten. The cache key below still uses the unmodified
            // mPayload.url, not correctUrl.
            correctUrl = mPayload.url.replace(" ", "%20");
            // Turns the host-style bucket address into the path-style one, e.g.
            // lottery_app_feeds.s3.amazonaws.com/a b.jpg becomes
            // s3.amazonaws.com/lottery_app_feeds/a%20b.jpg after both replacements.
            correctUrl = correctUrl.replace("lottery_app_feeds.s3.amazonaws.com", "s3.amazonaws.com/lottery_app_feeds");
            urlObj = new URL(correctUrl);
        } catch (MalformedURLException e1) {
            // A malformed URL leaves urlObj null. A cache hit still succeeds, while a miss fails
            // at openConnection with a RuntimeException caught below, so the task returns null.
            e1.printStackTrace();
        }
        Bitmap bitmap = null;
        try {
                // decodeFile gives null for a missing file, which is the cache-miss signal; a hit
                // never touches the network.
                bitmap = loadFromCache(mPayload.url);
                if(bitmap == null) {
                    HttpURLConnection connection = (HttpURLConnection) urlObj.openConnection();
                    connection.setDoInput(true);
                    connection.connect();
                    try {
                        writeToFile(connection.getInputStream(),getMd5Hash(mPayload.url));
                    } finally {
                        // Disconnecting in finally frees the connection even when writing the file
                        // throws.
                        connection.disconnect();
                    }
                    // The bitmap is always decoded from the written file rather than from the
                    // stream; if writeToFile failed and removed its partial file, this read yields
                    // null.
                    bitmap = loadFromCache(mPayload.url);
                }

            mImage = bitmap;

        } catch (IOException e) {

            // Failures are only logged; the bitmap variable stays at whatever it held, usually
            // null, and onPostExecute ignores a null result.
            e.printStackTrace();
        } catch (RuntimeException re) {
            re.printStackTrace();
        }

        return bitmap;
    }
    /**
     * Rebuilds the same path that writeToFile writes: the MD5 name plus .jpg inside the cache
     * folder. Returns null for a missing or undecodable file.
     */
    public Bitmap loadFromCache(String url){
        File cacheDir = new File(context.getCacheDir(), CACHE_DIR);
        File bitmapFile = new File(cacheDir.getPath(),getMd5Hash(url) + ".jpg");
        Bitmap bitmap=null;
        try {
            bitmap = BitmapFactory.decodeFile(bitmapFile.getAbsolutePath());
        }catch (Exception e){
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Reads the 16-byte digest as a positive BigInteger and prints it in base 16. Leading zero
     * bytes drop out, so the loop left-pads to 32 digits; e.g. a digest starting with 0x0f prints
     * 31 digits and gets one zero prepended.
     */
    public static String getMd5Hash(String input){
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] messageDigest = md.digest(input.getBytes());
            BigInteger number = new BigInteger(1, messageDigest);
            String md5 = number.toString(16);
            while (md5.length() < 32)
                md5 = "0" + md5;
            return md5;
        } catch(NoSuchAlgorithmException e) {
            Log.e("MD5", e.getMessage());
            return null;
        }
    }


    /**
     * Returns false on any I/O error, and then leaves no partial file behind, so the image is
     * downloaded again next time.
     */
    private Boolean writeToFile(InputStream input, String fileName){
        File outputFile = null;
        try {

            File cacheDir = new File(context.getCacheDir(), CACHE_DIR);
            if( !cacheDir.exists())
                cacheDir.mkdirs();
            outputFile = new File(cacheDir.getPath(),fileName + ".jpg");
            FileOutputStream output = new FileOutputStream(outputFile);
            try {
                byte[] buffer = new byte[1024 * 256];
                int bytesRead = 0;
                while ((bytesRead = input.read(buffer)) != -1) {
                    output.write(buffer, 0, bytesRead);
                }
            } finally {
                // Closing in finally releases the file even when a read or write throws, so the
                // catch below can delete it.
                output.close();
            }
        }catch (IOException e){
            if (outputFile != null)
                outputFile.delete();
            return false;
        }
        return  true;
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        super.onPostExecute(result);
        if (result != null) {
            // The list adapter tags each ImageView with the URL it currently wants. A row recycled
            // for another item has a different tag by now, so this bitmap is not drawn into it.
            if(mPayload.imageView != null && ((String)mPayload.imageView.getTag()).equals(mPayload.url))
            {
                // Only Scratchoff icons get the fade-in; other icons, or none, get the bitmap set
                // directly.
                if(mPayload.icon!=null&&mPayload.icon.getClass().equals(Scratchoff.class))
                {
                    Animation fadeIn=AnimationUtils.loadAnimation(context,R.anim.fadein);// set the animation for fade in on load
                    mPayload.imageView.setImageBitmap(result);  //Set the bitmap to image view
                    mPayload.imageView.startAnimation(fadeIn);

                }else  { mPayload.imageView.setImageBitmap(result); }
            }
            // The icon receives the bitmap whether or not the view check passed.
            if(mPayload.icon != null)
                mPayload.icon.setImage(result);

            if(callback!=null)
                callback.ImageLoaded(mPayload.url,result);
        }
    }
    /**
     *Cache Management for the Image Files.
     * @param context
     */

    public static void pruneCache(Context context) {

        File dirName = new File(context.getCacheDir(), CACHE_DIR);
        if(!dirName.exists())
            dirName.mkdirs();
        long sizeLimit = MB;
        pruneDirectory(dirName, sizeLimit);

    }

    /**
     * Deletes only files older than two minutes (1000 * 60 * 2 = 120000 ms), oldest modification
     * time first, until the total is at or under the limit. E.g. 1.5 MB with a 0.6 MB oldest file
     * stops after one deletion. If the old files run out first, the folder stays over the limit.
     */
    private static void pruneDirectory(File dir, long sizeLimit) {
        long dirSize = getDirectorySize(dir);
        if (dirSize <= sizeLimit)
            return;

        File[] files = dir.listFiles(new AgeFilter(1000 * 60 * 2));
        Arrays.sort(files, new FileComparator());
        for (File f : files) {
            // The size is read before deleting, because a deleted file reports a length of 0.
            long size = f.length();
            if (f.delete()) {
                dirSize -= size;
            }

            if (dirSize <= sizeLimit)
                return;
        }
    }

    /**
     * Adds up file lengths recursively. A plain file returns its own length, and a folder whose
     * listing fails counts as 0.
     */
    public static long getDirectorySize(File dir) {
        if (dir == null)
            return 0;
        if (dir.isFile())
            return dir.length();
        long result = 0;
        File[] fileList = dir.listFiles();
        if (fileList != null) {
            for (File child : fileList) {
                if (child.isDirectory())
                    result += getDirectorySize(child);
                else
                    result += child.length();
            }
        }

        return result;
    }

    private static class FileComparator implements Comparator<File> {

        @Override
        public int compare(File file, File file2) {
            return Long.compare(file.lastModified(), file2.lastModified());
        }

    }

    /**
     * now is captured once when the filter is built, so every file in one listing is measured
     * against the same instant; accept keeps files whose age strictly exceeds age.
     */
    private static class AgeFilter implements FileFilter {
        long now = System.currentTimeMillis();
        long age = 1000 * 60 * 2; // Age in milleseconds.

        public AgeFilter(long age) {
            this.age = age;
        }

        @Override
        public boolean accept(File file) {
            long lastModified = file.lastModified();
            return now - lastModified > age;
        }

    }

}
