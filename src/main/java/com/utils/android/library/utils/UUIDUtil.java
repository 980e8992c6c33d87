/*
 * Provides one process-wide UUID string. The singleton reads the ID from SharePreferenceManager
 * when it is built, first generating and saving a random UUID if none is stored. getUUID then
 * returns that value without reading the store again.
 */
package com.utils.android.library.utils;

import android.content.Context;
import android.text.TextUtils;

import com.utils.android.library.manager.SharePreferenceManager;

import java.util.UUID;

// 获取UUID，先从SharePreferenceManager读取，没有则随机生成并保存
public class UUIDUtil {
	private final String TAG = "UUIDUtil";  
       
    private final String ID_CACHE_FILE_NAME = ".stntsid"; 
	private Context mContext;
	private String uuid;

    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile UUIDUtil sInstance;  

	private UUIDUtil(Context context){
		super();  
		mContext = context;
		uuid = getDeviceIdByUUID(context);  
	}
	
	public String getUUID(){
		return uuid;
	}

    private String getDeviceIdByUUID(Context context){  
        if(TextUtils.isEmpty(SharePreferenceManager.getInstance(context).getUuid())){  
        	SharePreferenceManager.getInstance(context).setUuid(UUID.randomUUID().toString());  
        }  
        // Reads the ID back from the store instead of returning the generated value, so the result
        // is whatever SharePreferenceManager holds.
        return SharePreferenceManager.getInstance(context).getUuid();  
    }  
	
	/**
	 * 双重检查加锁的单例
	 * @param context
	 * @return
	 */
    public static UUIDUtil getInstance(Context context) {  
        if (sInstance == null) {  
            synchronized (UUIDUtil.class) {  
                if (sInstance == null) {  
                    sInstance = new UUIDUtil(context);  
                }  
            }  
        }  
        return sInstance;  
    } 
}
