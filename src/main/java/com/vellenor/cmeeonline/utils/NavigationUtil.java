package com.vellenor.cmeeonline.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class NavigationUtil {
    public static final String PACKAGE_GOOGLE = "com.google.android.apps.maps";

    /**
     * Starts Google Maps navigation to the point; without the Google Maps app, opens the route on
     * the Google Maps web site.
     */
    public static void startNaviGoogle(Context context, double lat, double lng) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=" + lat + "," + lng));
        intent.setPackage(PACKAGE_GOOGLE);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://www.google.com/maps/dir/?api=1&destination=" + lat + "," + lng));
        }
        context.startActivity(intent);
    }
}
