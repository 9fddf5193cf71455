package com.welleno.cosplayapp.api;

public class AppConfig {
    public static final Boolean debug =false;
    public static final String baseUrl=debug ? "http://203.0.113.10:8085":"http://api.apihost.example";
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
