/*
 * Fetches one JSON document, chosen by the caller's path, from the content server with OkHttp and
 * passes it to a RESTCallback. The path constants name the documents a caller can choose. hostname
 * holds the host and port and can be replaced through the second constructor. doInBackground
 * returns the body or null; onPostExecute, on the main thread, parses it and calls response with
 * 200, or calls error. A weakly held callback that has been collected receives nothing.
 */
package com.valvario.mdlottery.Util.WebServices;

import android.os.AsyncTask;

import com.valvario.mdlottery.Util.ServerSettings;

import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class GetWinningNumbersTask extends AsyncTask<Void, Void, String> {
    public static String PICK3_PICK4_URL = "/live/pick3pick4.json";
    public static String BONUS_MATCH_URL = "/live/bonusMatch5.json";
    public static String MEGA_MIL_URL = "/live/megaMillions.json";
    public static String MULTI_MATCH_URL = "/live/multiMatch.json";
    public static String POWER_BALL_URL = "/live/powerball.json";
    public static String CASH_4_LIFE_URL = "/live/cash4life.json";

    /**
     * This field initializer runs before either constructor body, so ServerSettings is read for
     * every new task and the three-argument constructor then overwrites the value.
     */
    private String hostname = ServerSettings.contentHost() + ":" + ServerSettings.contentPort();
    private String selectedUrl;

    private WeakReference<RESTCallback> cb;

    public GetWinningNumbersTask(RESTCallback callback, String selectedUrl) {
        this.cb = new WeakReference<>(callback);
        this.selectedUrl = selectedUrl;
    }

    public GetWinningNumbersTask(RESTCallback callback, String selectedUrl, String hostname) {
        this.cb = new WeakReference<>(callback);
        this.selectedUrl = selectedUrl;
        this.hostname = hostname;
    }

    @Override
    protected String doInBackground(Void... voids) {
        OkHttpClient client = new OkHttpClient();

        // Scheme, hostname and path are joined with nothing added between them, so selectedUrl
        // must begin with a slash, as each constant does.
        Request request = new Request.Builder().url("http://" + hostname + selectedUrl).build();

        // try-with-resources closes the Response, releasing its connection, on every exit from the
        // block.
        try(Response response = client.newCall(request).execute()) {
            // An error status such as 404 or 500 is a failure too.
            if (!response.isSuccessful())
                return null;
            // string() reads the whole body into memory, and a body can be consumed only once.
            return response.body().string();
        } catch (IOException e) {
            // A network failure yields null, which onPostExecute reports through error.
            e.printStackTrace();

            return null;
        }
    }

    @Override
    protected void onPostExecute(String res) {
        // Returns without a call once the callback has been collected.
        if(cb == null || cb.get() == null) {
            return;
        }

        if(res != null) {
            JSONObject result;

            // A body that is not JSON leads to error() instead of a response with a null object.
            try {
                result = new JSONObject(res);
            } catch (JSONException e) {
                e.printStackTrace();

                cb.get().error();
                return;
            }

            // 200 is the same value the other tasks pass as HttpStatus.SC_OK.
            cb.get().response(200, result);
        } else {
            cb.get().error();
        }
    }
}
