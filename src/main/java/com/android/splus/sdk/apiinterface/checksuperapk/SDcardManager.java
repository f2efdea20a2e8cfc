/*
 * Creates the check folder only when external storage is mounted, and otherwise returns false.
 */
package com.android.splus.sdk.apiinterface.checksuperapk;

public class SDcardManager {
	public static boolean createNewFile(){
		boolean state = SDCardTools.getSdCardState();
		if(!state){
			return false;
		}
		return SDCardTools.createNewFile();
	}
	public static void saveDatas(String text){
		
	}
}
