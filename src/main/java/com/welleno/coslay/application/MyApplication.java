/*
 * Acts as the process-wide application object. onCreate stores this instance in the static context
 * and instance fields, builds one pooled HttpClient and initialises the static chat helper, so
 * getInstance and context return null until the platform has called onCreate. The logged-in
 * UserInfo survives restarts: it is Java-serialised, Base64-encoded and stored under "user" in the
 * "base64" preferences, and getUser reverses those steps. Contact, id, password and logout calls
 * pass straight to the shared DemoHXSDKHelper. The HttpClient is shut down and rebuilt on low
 * memory, and shut down on terminate.
 */
package com.welleno.coslay.application;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.easemob.EMCallBack;
import com.welleno.base.BaseApplication;
import com.welleno.cosplayapp.R;
import com.welleno.cosplayapp.api.ApiUrls;
import com.welleno.cosplayapp.api.AppConfig;
import com.welleno.cosplayapp.hxutil.DemoHXSDKHelper;
import com.welleno.cosplayapp.hxutil.domain.UserHx;
import com.welleno.cosplayapp.pojo.UserInfo;

import org.apache.commons.lang.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.codec.binary.Base64;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * 全局应用上下文
 */
public class MyApplication extends BaseApplication {
	public static Context context;
	private List<Activity> activities = new ArrayList<Activity>();    
	private HttpClient httpClient;
	private static MyApplication instance;
	
	public static MyApplication getInstance() {
		return instance;
	}

	/**
	 * Returns the versionName from this package's PackageInfo, or an empty string when the lookup
	 * throws NameNotFoundException, which is printed and swallowed.
	 */
	public String getVersionName(){
		String versionName = "";
		
		//获取packagemanager的实例
		try {
			PackageManager packageManager = getPackageManager();
			//getPackageName()是你当前类的包名，0代表是获取版本信息
			PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(),0);
			versionName = packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		context = this;
		// The client is built before instance is published, so getHttpClient on the instance from
		// getInstance already has a client.
		httpClient = this.createHttpClient();
		instance = this;
		// hxHelper is a static field created when the class loads, so it already exists here and
		// only needs the application context.
		hxHelper.onInit(context);
	}

	//获取登录用户信息
	public UserInfo getUser(){
		// Stays null when nothing was saved or when decoding or deserialisation throws; any
		// exception is printed and swallowed, so callers must handle a null user.
		UserInfo userInfo = null;
		SharedPreferences sp = getSharedPreferences("base64", Context.MODE_PRIVATE);  
		String userInfo_Base64 = sp.getString("user", "");
		
		if(userInfo_Base64=="")
			userInfo = null;
		else{ 
			// Recovers the serialised bytes written by saveUser, so the stored class must still
			// deserialise as UserInfo.
			byte[] base64UserBytes = Base64.decodeBase64(userInfo_Base64.getBytes());

			ByteArrayInputStream bais = new ByteArrayInputStream(base64UserBytes);
			ObjectInputStream ois;
			try {
				ois = new ObjectInputStream(bais);
				userInfo = (UserInfo) ois.readObject();
			} catch (Exception e) {
				e.printStackTrace();
			}		
		}
		
		return userInfo;
	}
	
	/** The picture a share shows: the first of the comma-separated pics, or ApiUrls.imageBaseUrl alone (the logo) when there is none. */
	public static String sharePicUrl(String pics) {
		// For example, pics "a.jpg,b.jpg" gives imageBaseUrl + "a.jpg", and a null or blank pics
		// gives imageBaseUrl alone, which share() then swaps for the logo.
		return ApiUrls.imageBaseUrl + (StringUtils.isNotBlank(pics) ? pics.split(",")[0] : "");
	}

	/**
	 * 分享处理
	 * @param text   分享的内容
	 */
	public void share(String text,int id,int referType,Integer referId,String imageUrl,String name) {
		 // The title URL, WeChat URL and site URL are all commentUrl followed by the ids as query
		 // values; for example, id 5, referType 2 and referId 9 give commentUrl +
		 // "5&referType=2&referId=9", and a null referId is appended as the text null.
		 OnekeyShare oks = new OnekeyShare();
		 String commentUrl = AppConfig.commentUrl;
		 
		 // The SDK is initialised on every call, before any field of the dialog is set.
		 ShareSDK.initSDK(this);
		 
			 oks.disableSSOWhenAuthorize(); 
			 // title标题，在印象笔记、邮箱、信息、微信（包括好友和朋友圈）和人人网使用
			 oks.setTitle(name+"-超能Lu分享");
			 oks.setTitleUrl(commentUrl+id+"&referType="+referType+"&referId="+referId);
			 
			 oks.setText(text);
			 // When imageUrl is exactly ApiUrls.imageBaseUrl (an item without a picture), the fixed
			 // logo image is shared instead.
			 if(ApiUrls.imageBaseUrl.equals(imageUrl))
			 	oks.setImageUrl("http://img.appimages.example/logo.png");
			 else oks.setImageUrl(imageUrl);
			  
			 // url仅在微信（包括好友和朋友圈）中使用
			 oks.setUrl(commentUrl+id+"&referType="+referType+"&referId="+referId);
			 // comment是我对这条分享的评论，仅在人人网和QQ空间使用
			 oks.setComment("评论文本");
			 // site是分享此内容的网站名称，仅在QQ空间使用
			 oks.setSite(getString(R.string.app_name));
			 // siteUrl是分享此内容的网站地址，仅在QQ空间使用
			 oks.setSiteUrl(commentUrl+id+"&referType="+referType+"&referId="+referId);
			 
			 // 启动分享GUI
			 oks.show(this);
			 
	}
	
	//保存登录用户信息
	public void saveUser(UserInfo user){
		// Java serialisation writes the whole object graph, so UserInfo and everything it
		// references must be Serializable; an IOException is printed and then nothing is stored.
		SharedPreferences sp = getSharedPreferences("base64", Context.MODE_PRIVATE);  
		
		//序列化
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ObjectOutputStream oos;
		try {
			oos = new ObjectOutputStream(baos);
			oos.writeObject(user);
			
			byte [] userInfo_Binary = baos.toByteArray();
			//Base64编码
			String userInfo_Base64= new String(Base64.encodeBase64(userInfo_Binary));
			
			SharedPreferences.Editor editor = sp.edit();  
			editor.putString("user", userInfo_Base64);  
			// commit writes synchronously, so a getUser that runs after this returns sees the new
			// value.
			editor.commit(); 
		} catch (IOException e) {
			e.printStackTrace();
		} 
	}
	
	public  static String emptyText = "";
	/**
	 * A single helper shared by every caller, created once when the class loads.
	 */
	public static DemoHXSDKHelper hxHelper = new DemoHXSDKHelper();

	/**
	 * The contact, id, password and logout methods below only forward to hxHelper.
	 */
	public Map<String, UserHx> getContactList() {
		return hxHelper.getContactList();
	}
	public void setContactList(Map<String, UserHx> contactList) {
		hxHelper.setContactList(contactList);
	}
	public String getHXId() {
		return hxHelper.getHXId();
	}
	public String getPassword() {
		return  hxHelper.getPassword();
	}
	public void setHXId(String hxId) {
		hxHelper.setHXId(hxId);
	}
	public void setPassword(String pwd) {
		hxHelper.setPassword(pwd);
	}
	public void logout(EMCallBack emCallBack) {
		hxHelper.logout(emCallBack);
	}
	

	/**
	 * Connections come from a thread-safe pool, so one client can serve concurrent requests.
	 * Connect and read timeouts are both 20 seconds, and the socket buffer is 8192 bytes.
	 */
	private HttpClient createHttpClient() {
		HttpParams params = new BasicHttpParams();

		// 设置一些基本参数
		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		// Used as the default charset for request bodies that do not state their own.
		HttpProtocolParams.setContentCharset(params, "ISO-8859-1");
		// Requests with a body send Expect: 100-continue and wait for the server's interim reply
		// before sending the body.
		HttpProtocolParams.setUseExpectContinue(params, true);

		// 超时设置
		/* 连接超时 */
		HttpConnectionParams.setConnectionTimeout(params, 20000);
		/* 请求超时 */
		HttpConnectionParams.setSoTimeout(params, 20000);
		HttpConnectionParams.setSocketBufferSize(params, 8192);

		// 设置我们的HttpClient支持HTTP和HTTPS两种模式
		SchemeRegistry schemeRegistry = new SchemeRegistry();
		schemeRegistry.register(new Scheme("http", PlainSocketFactory
				.getSocketFactory(), 80));
		schemeRegistry.register(new Scheme("https", SSLSocketFactory
				.getSocketFactory(), 443));

		// 使用线程安全的连接管理来创建HttpClient
		ClientConnectionManager conMgr = new ThreadSafeClientConnManager(
				params, schemeRegistry);

		return new DefaultHttpClient(conMgr, params);
	}
	
	/**
	 * 释放资源
	 */
	private void shutdownHttpClient() {
		// Guards against a client that was never built and against a null manager; shutdown closes
		// every pooled connection.
		if (httpClient != null && httpClient.getConnectionManager() != null) {
			httpClient.getConnectionManager().shutdown();
		}
	}
	
	/**
	 * A reference kept across onLowMemory points at a client whose pool has been shut down, so
	 * callers should fetch the client each time.
	 */
	public HttpClient getHttpClient() {
		return this.httpClient;
	}
	
	@Override
	public void onLowMemory() {
		super.onLowMemory();
		this.shutdownHttpClient();
		// The pooled connections are let go; a new client serves the requests that follow.
		httpClient = this.createHttpClient();
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		// No replacement client is built here, unlike onLowMemory.
		this.shutdownHttpClient();
	}
	
	
}
