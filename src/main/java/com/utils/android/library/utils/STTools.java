/*
 * Static helpers that convert between dip and px, format the current time, find external storage,
 * and cut a code out of an MD5 digest. In getCode1, getSublen sets the length and getSecondDigtal
 * sets the start offset.
 */
package com.utils.android.library.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 工具类
 */
public class STTools {

	public static  int dip2px(Context context, float dipValue){   
	    final float scale = context.getResources().getDisplayMetrics().density;   
	    // Adding 0.5 before the int cast rounds positive results to the nearest value: at density
	    // 1.5, 3 dip gives 4.5 + 0.5 = 5 px.
	    return (int)(dipValue * scale + 0.5f);   
	}

	public static int px2dip(Context context, float pxValue){   
	    final float scale = context.getResources().getDisplayMetrics().density;   
	    return (int)(pxValue / scale + 0.5f);   
	}

	public static String formateData(String formate) {
		if (formate == null) {
			formate =  "yyyy-MM-dd HH:mm:ss";
		}
		SimpleDateFormat sdf =new SimpleDateFormat(formate);
		return sdf.format(new Date());
	}
	
	public static File getSDcard() {
			// Returns null when storage is not mounted, so callers must check the result before
			// use.
			return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)?Environment.getExternalStorageDirectory() : null;
	}
	
	// 从stnts_sppid的md5中截取一段，起点和长度由stntscode的md5决定
	public static String getCode1(String stntscode, String stnts_sppid) {
		String stntsmd5 = MD5.md5(stntscode); 
		int change = getSublen(stntsmd5);  
		String secondDigtal = getSecondDigtal(stntsmd5);
		// The start offset is the sum of the two digits, so it lies between 0 and 18; a pair of
		// "47" gives 11.
		int begin = Integer.parseInt(secondDigtal.charAt(0)+"") + Integer.parseInt(secondDigtal.charAt(1) + "");  
		String sppmd5 = MD5.md5(stnts_sppid);  
		return sppmd5.substring(begin, begin+change); 
	}
	
	/*
	 * 得到前两个连续的数字
	 * 
	 * */

	public static String getSecondDigtal(String md5code) { 
		boolean found = false; 
		// When the string has no digits at all, this second character is returned unchanged.
		String secondDigtal = "" + md5code.charAt(1);  
		for(int i=0; i<md5code.length(); i++) { 
			char digtal = md5code.charAt(i);  
			if(digtal >= '0' && digtal <= '9') {  
				if(found) { 
					return secondDigtal + digtal; 
				} else {  
					found = true; 
					secondDigtal = digtal + "";   
				}
			} else { 
				// A non-digit resets the run, so only adjacent digits count: for "a1b23" the
				// result is "23".
				found = false; 
			}
		}
		return secondDigtal; 
	}
	
	/*
	 * 根据字符串md5code中第一个非0~9的字符得到截取长度
	 * 
	 * */
	public static int getSublen(String md5code) { 
		for(int i=0; i<md5code.length(); i++) { 
			char digtal = md5code.charAt(i); 
			if(digtal >= '0' && digtal <= '9') { 
				continue; 
			}
			switch (digtal) { 
			
			case 'A':
				return 7;
			case 'B':
				return 8;
			case 'C':
				return 9;
			case 'D':
				return 10;
			case 'E':
				return 11;
			case 'F':
				return 12;
			default:
				return 13;
			}
		}
		return 7;
	}
}
