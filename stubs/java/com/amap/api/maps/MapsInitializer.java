// Stand-in for the AMap SDK (com.amap.api.maps, not served; a native renderer): SDK-wide settings.
package com.amap.api.maps;

public final class MapsInitializer {
    private static boolean loadWorldGridMap;

    public static void loadWorldGridMap(boolean load) {
        loadWorldGridMap = load;
    }

    public static boolean isLoadWorldGridMap() {
        return loadWorldGridMap;
    }
}
