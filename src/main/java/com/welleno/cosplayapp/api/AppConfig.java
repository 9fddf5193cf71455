/*
 * Chooses the hosts that ApiUrls builds on and holds static session fields (token, userId, phone,
 * nickname, avatarUrl), which start empty.
 */
package com.welleno.cosplayapp.api;

public class AppConfig {
    public static final Boolean debug =false;
    /** -Dwelleno.server=http://host:port points the API, upload, image and file hosts at one server */
    public static final String server = System.getProperty("welleno.server");
    public static final String baseUrl=server != null ? server : debug ? "http://203.0.113.10:8085":"http://api.apihost.example";
    public static final String apiUrl=baseUrl +"/api/";
    public static final String commentUrl=baseUrl+"/go/comment?userId=";
    public static final Integer retryCount=6;
    public static final Integer initialPage =0;
    public static final Integer maxUploadBytes=200000;
    public static final Integer maxFileBytes=1000000;
    
    public static String token = "";
    public static String userId = "";
    public static String phone = "";
    public static String nickname = "";
    public static String avatarUrl = "";
}
