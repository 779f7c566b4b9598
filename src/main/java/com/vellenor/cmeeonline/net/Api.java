package com.vellenor.cmeeonline.net;

import com.xiaochao.lcrapiddeveloplibrary.net.XApi;

/**
 * The Retrofit services of the app, built through XApi so they use the NetProvider App registers.
 * The system property api.base.url, when set, replaces the geocoding base as it replaces UrlKit's
 * API base.
 */
public class Api {
    public static final String GEOCODE_BASE_URL = "https://maps.googleapis.com/maps/api/geocode/";

    /** GankService on the API base URL (UrlKit's). */
    public static GankService getGankService() {
        return XApi.get(UrlKit.getUrl(""), GankService.class);
    }

    /** GankService on the geocoding base, for getGoogleAddress and getAddress. */
    public static GankService getGeocodeService() {
        return XApi.get(System.getProperty("api.base.url", GEOCODE_BASE_URL), GankService.class);
    }
}
