package com.valvario.mdlottery;

import android.app.Application;

import com.parse.Parse;
import com.valvario.mdlottery.Util.ServerSettings;
import com.valvario.mdlottery.Util.WebServices.ImageLoader;

/**
 * Once at start: connects Parse, which checks tickets, and prunes the image cache.
 */
public class MDLApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Parse.initialize(new Parse.Configuration.Builder(this)
                .applicationId(ServerSettings.parseApplicationId())
                .server(ServerSettings.parseServer())
                .build());
        ImageLoader.pruneCache(this);
    }
}
