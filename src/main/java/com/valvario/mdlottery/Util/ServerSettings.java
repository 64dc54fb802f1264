package com.valvario.mdlottery.Util;

/**
 * Where the app's servers are. Each is a system property and defaults to the address the app names.
 */
public final class ServerSettings {

    private ServerSettings() {
    }

    public static String contentHost() {
        return System.getProperty("mdlottery.content.host", "content.example");
    }

    public static int contentPort() {
        return Integer.getInteger("mdlottery.content.port", 80);
    }

    /** The Parse server, by default on the content host. */
    public static String parseServer() {
        return System.getProperty("mdlottery.parse.server", "http://" + contentHost() + ":" + contentPort() + "/parse/");
    }

    public static String parseApplicationId() {
        return System.getProperty("mdlottery.parse.appid", "mdlottery");
    }
}
