package com.telmelia.productionitemstickerpriniting.util;

import java.net.CookieHandler;
import java.net.CookieManager;

/**
 * Builds the Retrofit adapter for the company's server. The server's address is the system
 * property "server.url". Cookies, and with them the session, are kept for the process.
 */
public class RestAdapter {
    public static final String DEFAULT_SERVER_URL = "http://localhost:8080";

    public static retrofit.RestAdapter getRestAdapter() {
        if (CookieHandler.getDefault() == null) {
            CookieHandler.setDefault(new CookieManager());
        }
        return new retrofit.RestAdapter.Builder()
                .setEndpoint(System.getProperty("server.url", DEFAULT_SERVER_URL))
                .build();
    }
}
