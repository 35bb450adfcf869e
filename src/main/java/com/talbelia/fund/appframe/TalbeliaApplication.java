/*
 * Sets up process-wide services when the app process starts. onCreate stores the application
 * context in a static field, initialises the share API with Weixin credentials, turns on Umeng
 * logging and initialises Umeng with the push secret. It then registers for push twice, once
 * inline and once from a new thread, and each registration logs the device token it gets back. A
 * notification click handler turns a tapped push into an ActInfoDetail screen, while getContext
 * exposes the stored context and getAppCacheDir picks a storage root on external storage.
 */
package com.talbelia.fund.appframe;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;

import com.talbelia.fund.activity.ActInfoDetail;
import com.talbelia.fund.utils.DemoCache;
import com.talbelia.fund.utils.FastJsonTools;
import com.talbelia.fund.utils.Logger;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

import java.io.File;
import java.io.IOException;
import java.util.Map;

public class TalbeliaApplication extends MultiDexApplication {

	/**
	 * Written only in onCreate, so getContext returns null if it is read before the application
	 * has been created.
	 */
	private static Context context;
	
	public void onCreate() {
		super.onCreate();
		context=getApplicationContext();
		UMShareAPI.get(this);
	    {
		   //微信 appid
		   PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
	    }
		{
			//友盟推送打开日志
			UMConfigure.setLogEnabled(true); 
		    /**
		     * 第二个参数，device_type 设备平台，Android平台传 1
		     * 第三个参数，Push推送业务的secret
		     *
		     * */
		    UMConfigure.init(
		            //应用内Context
		            this, 
		            //设备类型， 1:Android 2:IOS
		            UMConfigure.DEVICE_TYPE_PHONE,
		            //String类型，Push推送业务的secret
		            "YOUR_UMENG_MESSAGE_SECRET"
		    );
		    
		    //获取消息推送实例
            final PushAgent mPushAgent = PushAgent.getInstance(this);
            //注册推送服务，每次调用register方法都会回调该接口
            mPushAgent.register(new IUmengRegisterCallback() {

                @Override
                public void onSuccess(String deviceToken) {
                    //注册成功会返回device token
                	Logger.ee("测试友盟："+deviceToken);
                }

                @Override
                public void onFailure(String code, String message) {
                	Logger.ee("测试友盟：onFailure");
                }
            });        
            //在新线程中进行第二次注册
            Thread thread=new Thread(){
            	// Registers again off the main thread; its success log appends "|end", which sets
            	// its lines apart from the first registration's.
            	public void run() {
                	//注册推送服务，每次调用register方法都会回调该接口
                	mPushAgent.register(new IUmengRegisterCallback() {
                		@Override
                		public void onSuccess(String deviceToken) {
                			//注册成功会返回device token
                			Logger.ee("测试友盟："+deviceToken+"|end");
                		}
                		@Override
                		public void onFailure(String code, String message) {
                			Logger.ee("测试友盟：onFailure");
                		}
                	});
                }
            };
            thread.start();
            
            //消息数据自定义处理类，点击打开
			mPushAgent.setNotificationClickHandler(new UmengNotificationClickHandler() {
            	@Override
            	public void dealWithCustomAction(Context context, UMessage message) {
            		String custom=message.custom;
            		// The custom payload is parsed as a JSON object into a map; the "id" entry has
            		// to be a string, since the cast below throws ClassCastException for any other
            		// type, and a missing id passes null to the detail screen.
            		Map<String,Object> objMap=FastJsonTools.getObjMap(custom);
            		Intent intent=new Intent(context, ActInfoDetail.class);
            		intent.putExtra("id", (String)objMap.get("id"));
            		// The intent is started outside any activity, so Android needs
            		// FLAG_ACTIVITY_NEW_TASK to open a task for it.
            		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            		startActivity(intent);
            	}
            });
		}
	}

    /**
     * Returns the canonical path of the given context's external cache directory; if that
     * directory is null or getCanonicalPath fails (the IOException is only printed), it falls back
     * to the external storage root joined with the package name from DemoCache's context, e.g.
     * <root>/<package name>.
     */
    static String getAppCacheDir(Context context) {
        String storageRootPath = null;
        try {
            // SD卡应用扩展存储区(APP卸载后，该目录下被清除，用户也可以在设置界面中手动清除)，请根据APP对象资料的重要性进行选择。
            final File cacheDir = context.getExternalCacheDir();
            if (cacheDir != null) {
                storageRootPath = cacheDir.getCanonicalPath();
            }
        } catch (final IOException e) {
            e.printStackTrace();
        }

        // 扩展缓存目录不可用时，使用外部存储根目录下以包名命名的目录。
        if (TextUtils.isEmpty(storageRootPath)) {
            storageRootPath = Environment.getExternalStorageDirectory() + "/" + DemoCache.getContext().getPackageName();
        }
        return storageRootPath;
    }
    
    /**
     * Static accessor for the context saved in onCreate; any caller can use it without holding an
     * activity.
     */
    public static Context getContext() {
        return context;
    }

    
}
