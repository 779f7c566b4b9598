/*
 * Builds full API URLs by prefixing endpoint paths with a base URL read once, at class load, from
 * the api.base.url system property, with a built-in default.
 */
package com.vellenor.cmeeonline.net;

public class UrlKit {
    private static final String API_BASE_URL = System.getProperty("api.base.url", "https://api.example:443//api/");

    public static final String CheckSso_URL = "User/CheckSso";
    public static final String Logout_URL = "User/Logout";
    public static final String Suicide_URL = "User/Suicide";
    public static final String GetHealthInfoConfig_URL = "Health/GetHealthInfoConfig";
    public static final String SetHealthInfoConfig_URL = "Health/SetHealthInfoConfig";
    public static final String ExcdeptionListWhitoutCode_URL ="ExceptionMessage/ExcdeptionListWhitoutCode";
    public static final String RequestList_URL ="AuthShare/RequestList";



    /**
     * Plain concatenation with no separator added, so getUrl(CheckSso_URL) yields the base
     * followed directly by User/CheckSso.
     */
    public static String getUrl(String method) {
        return API_BASE_URL + method;
    }
}
