package com.welrevia.application;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit clients of the three API roots: getClient() for the common and level one
 * API (Constants.ENVIRONMENT), getClientLevel2() for level two (Constants.ENVIRONMENT2) and
 * getClientLevel3() for level three (Constants.ENVIRONMENTL3). Replies are read with a default
 * Gson, so fields without @Expose are sent and read too.
 *
 * The system property "cpd.server" (for example "http://127.0.0.1:8123"), when set, replaces
 * the scheme, host and port of each base URL (and of the file addresses passed to baseUrl) and
 * keeps its path. A client is rebuilt whenever the resulting base URL differs from the one it was
 * built for.
 */
public class RetroFitClient {

    private static Retrofit retrofit, retrofitLevel2, retrofitLevel3;

    public static synchronized Retrofit getClient() {
        retrofit = build(retrofit, Constants.ENVIRONMENT.PROD_ENV);
        return retrofit;
    }

    public static synchronized Retrofit getClientLevel2() {
        retrofitLevel2 = build(retrofitLevel2, Constants.ENVIRONMENT2.PROD_ENVL2);
        return retrofitLevel2;
    }

    public static synchronized Retrofit getClientLevel3() {
        retrofitLevel3 = build(retrofitLevel3, Constants.ENVIRONMENTL3.PROD_ENV_L3);
        return retrofitLevel3;
    }

    private static Retrofit build(Retrofit current, String constantUrl) {
        String baseUrl = baseUrl(constantUrl);
        if (current != null && current.baseUrl().toString().equals(baseUrl)) {
            return current;
        }
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(r -> new android.os.Handler(android.os.Looper.getMainLooper()).post(r))
                .build();
    }

    /**
     * The constant's URL (an API root, or the address of a file the screens download), with
     * scheme, host and port taken from "cpd.server" when it is set.
     */
    public static String baseUrl(String constantUrl) {
        String server = System.getProperty("cpd.server");
        if (server == null || server.trim().isEmpty()) {
            return constantUrl;
        }
        server = server.trim();
        while (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        int hostStart = constantUrl.indexOf("://") + 3;
        int pathStart = constantUrl.indexOf('/', hostStart);
        return server + (pathStart < 0 ? "/" : constantUrl.substring(pathStart));
    }
}
