/*
 * Manages a single marker file in a fixed folder on external storage: it checks mount state,
 * recreates the folder empty, appends '#'-terminated entries and reads them back. sdCardPath is
 * shared state set only by createNewFile, and the save and read methods build their paths from
 * whatever that call stored.
 */
package com.android.splus.sdk.apiinterface.checksuperapk;

import android.os.Environment;

import com.android.splus.sdk.apiinterface.SDKLog;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

public class SDCardTools {
	
	private static String TAG = "SDCard";
	private static String sdCardPath = "";
	private static boolean isSdCardExist = false;
	private static String FileNAME = "checkfile.txt";
	private static String saveFilePath = "/CheckFile/Files/";
	
	public static boolean getSdCardState(){
		// The result is also cached in isSdCardExist; only MEDIA_MOUNTED counts, so read-only
		// media give false.
		isSdCardExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
		return isSdCardExist;
	}
	
	public static boolean createNewFile(){
		sdCardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
		String path = sdCardPath+saveFilePath;
		SDKLog.d("SDCard",path);
		// An existing folder is deleted recursively and then recreated, so each call starts from
		// an empty folder and drops entries from earlier runs. The returned value reflects only
		// the final mkdirs.
		File f =new File(sdCardPath+saveFilePath);
		if(!f.exists()){
			SDKLog.d("SDCard","创建目录");
			boolean result = f.mkdirs();
			return result;
		}else{
			SDKLog.d("SDCard","删除目录");
			boolean result = deleteDirectory(path);
			SDKLog.d("SDCard","result = "+result);
			SDKLog.d("SDCard","创建目录");
			return f.mkdirs();
		}
		
	}
	
/**
 * Deletes depth-first: plain files go through deleteFile, subfolders through recursion, then the
 * folder itself. The first failure stops the loop and returns false, and entries already removed
 * stay gone.
 */
public static boolean deleteDirectory(String dir) {
    	
        //如果dir不以文件分隔符结尾，自动添加文件分隔符  
        if (!dir.endsWith(File.separator))  
            dir = dir + File.separator;  
        
        File dirFile = new File(dir);  
      //如果dir对应的文件不存在，或者不是一个目录，则退出  
        if ( (!dirFile.exists()) || (!dirFile.isDirectory()) ) {  
           
            return false;  
        }  
        boolean flag = true;  
      //删除文件夹中的所有文件包括子目录  
        File[] files = dirFile.listFiles();  
        for (int i = 0; i < files.length; i++) {  
           //删除子文件  
            if (files[i].isFile()) {  
                flag = deleteFile(files[i].getAbsolutePath());  
               //如果删除失败，则跳出  
               if (!flag) break;  
           } 
          //删除子目录  
           else {  
               flag = deleteDirectory(files[i].getAbsolutePath());  
              //如果删除失败，则跳出  
               if (!flag) break;  
           }  
        }  
        if (!flag) return false; 
      //删除当前目录  
        if (dirFile.delete()) {  
            return true;  
        } else {  
            return false;  
       }  
    } 
	
	public static boolean deleteFile(String filePath){
		
		File fi = new File(filePath);
		 // A missing path or a directory returns false without deleting anything.
		 if (fi.isFile() && fi.exists()) {
		        return fi.delete();
		 }
		 return false;
	}
	public static boolean saveDatasToSDCard(String content){
		boolean flag = true;
		try{
			// The file is opened in append mode, so saving "startSDKPersion" and then
			// "endSDKComponent" leaves startSDKPersion#endSDKComponent#. Any exception, including
			// a failed file creation, is logged and makes the result false.
			File f = new File( sdCardPath+saveFilePath,FileNAME);
			if(!f.exists()){
				SDKLog.d("SDCard","目录文件不存在");
				f.createNewFile();
			}
			BufferedWriter writer = new BufferedWriter(new FileWriter(f,true));
			try{
				writer.write(content);
				writer.write("#");
				writer.flush();
			}finally{
				writer.close();
			}
			SDKLog.d("SDCard","保存成功("+content+")");
		}catch(Exception e){
			e.printStackTrace();
			flag = false;
		}
		return flag;
	}
	
	public static String readDatasToSDCard(){
		String result = "";
		try{
			File f = new File(sdCardPath+saveFilePath,FileNAME);
			if(f.exists()){
				BufferedReader reader = new BufferedReader(new FileReader(f));
				String readline = "";
				StringBuffer sb = new StringBuffer();
				try{
					// Lines are joined without separators, so the '#' marks are the only
					// delimiters in the result; a missing file or a read error returns an empty
					// string.
					while((readline = reader.readLine())!=null){
						SDKLog.d("SDCard","readline = "+readline);
						sb.append(readline);
					}
				}finally{
					reader.close();
				}
				result = sb.toString();
				SDKLog.d("SDCard","\u7487\u8bf2\u5f47\u93b4\u612c\u59db...");
			}else{
				SDKLog.d("SDCard","\u6d93\u5d85\u74e8\u9366\u3128\ue705\u7487\u8bf2\u5f47\u9428\u52ec\u6783\u6d60?..");
			}
		}catch(Exception e){
			e.printStackTrace();
			result = "";
		}
		return result;
	}
	
	
}
