/*
 * Retrieves the jackpots JSON document from the content server and passes it to a RESTCallback.
 * The GET runs in doInBackground on a worker thread and produces the body string, or null on an
 * exception or a status other than 200. onPostExecute, on the main thread, turns that string into
 * a JSONObject and calls response with 200, or error when it is null or does not parse as an
 * object. The callback is referenced weakly and is skipped once collected.
 */
package com.valvario.mdlottery.Util.WebServices;

import android.os.AsyncTask;
import android.util.Log;

import com.valvario.mdlottery.Util.ServerSettings;

import java.lang.ref.WeakReference;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class GetJackpotsTask extends AsyncTask<Void, Void, String> {
    /**
     * Only the constructor writes this; get() returns null once the callback is collected.
     */
    private WeakReference<RESTCallback> cb;

    public GetJackpotsTask(RESTCallback callback) {
        this.cb = new WeakReference<>(callback);
    }

    @Override
    protected String doInBackground(Void... voids) {
        // ServerSettings supplies host and port on every run; the scheme is plain HTTP.
        HttpHost targetHost = new HttpHost(ServerSettings.contentHost(), ServerSettings.contentPort(), "http");

        // Created for this one request and shut down in finally, so it is not reused.
        DefaultHttpClient httpclient = new DefaultHttpClient();

        BasicHttpContext localcontext = new BasicHttpContext();

        HttpGet httpget = new HttpGet("/live/jackpots.json");

        try {
            HttpResponse httpResponse = httpclient.execute(targetHost, httpget, localcontext);
            // An error status such as 404 or 500 is a failure too.
            if (httpResponse.getStatusLine().getStatusCode() != HttpStatus.SC_OK)
                return null;

            // The charset falls back to UTF-8 when the entity does not declare one.
            return EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
        } catch (Exception e) {
            Log.e("AGG", e.toString());
            return null;
        } finally {
            httpclient.getConnectionManager().shutdown();
        }
    }

    @Override
    protected void onPostExecute(String res) {
        // No delivery once the callback has been collected.
        if(cb == null || cb.get() == null) {
            return;
        }

        if(res != null) {
            JSONObject result = null;

            try {
                // A body that is not a top-level JSON object throws here and is reported through
                // error.
                result = new JSONObject(res);
            } catch (JSONException e) {
                e.printStackTrace();

                cb.get().error();
                return;
            }

            cb.get().response(HttpStatus.SC_OK, result);
        } else {
            cb.get().error();
        }
    }
}
