package com.valvario.mdlottery.Util.WebServices;

import android.os.AsyncTask;
import android.util.Log;

import com.valvario.mdlottery.Util.ServerSettings;

import java.lang.ref.WeakReference;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches scratch-off JSON on a worker thread and reports back on the main thread.
 */
public class GetScratchoffsTask extends AsyncTask<Void, Void, String> {
    private static String URL = "http://content.example/live/scratch_offs.json";

    /**
     * Weak, so a pending request does not keep the callback alive. If it has been collected,
     * nothing is delivered.
     */
    private WeakReference<RESTCallback> cb;

    public GetScratchoffsTask(RESTCallback callback) {
        this.cb = new WeakReference<>(callback);
    }

    @Override
    protected String doInBackground(Void... voids) {
        HttpHost targetHost = new HttpHost(ServerSettings.contentHost(), ServerSettings.contentPort(), "http");

        DefaultHttpClient httpclient = new DefaultHttpClient();

        BasicHttpContext localcontext = new BasicHttpContext();

        HttpGet httpget = new HttpGet("/live/scratch_offs.json");

        try {
            HttpResponse httpResponse = httpclient.execute(targetHost, httpget, localcontext);

            // When the response names no charset, EntityUtils decodes it as ISO-8859-1.
            return EntityUtils.toString(httpResponse.getEntity());
        } catch (Exception e) {
            // Any failure becomes null and so leads to error().
            Log.e("AGG", e.toString());
            return null;
        }
    }

    @Override
    protected void onPostExecute(String res) {
        if(cb == null || cb.get() == null) {
            return;
        }

        if(res != null) {
            JSONObject result = null;

            try {
                result = new JSONObject(res);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // A body that is not JSON still arrives here, with 200 and a null object.
            cb.get().response(200, result);
        } else {
            cb.get().error();
        }
    }
}
