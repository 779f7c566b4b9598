package com.vellenor.cmeeonline.net;

import com.google.gson.Gson;

/**
 * The one Gson of the app. Default field naming: the models' public fields are named as the JSON
 * keys.
 */
public class GsonProvider {
    private static final GsonProvider instance = new GsonProvider();
    private final Gson gson = new Gson();

    public static GsonProvider getInstance() {
        return instance;
    }

    public Gson getGson() {
        return gson;
    }
}
