/*
 * Abstract HashMap of string keys to values that serialises itself as JSON object text and as
 * bytes. It also builds a storage path from a directory prefix and the MD5 of a file name.
 * Subclasses fill the map in initMap and set the path through setPath.
 */
package com.android.splus.sdk.apiinterface;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseModel extends HashMap<String, Object> {

    private static final long serialVersionUID = -4829792410212552384L;
    public static final String DEBUG = "debug";
    public static final String VERSION = "version";

	private String debug;
    
    private String mPath;
    private String mFileName;

    /**
     * The path argument is not stored, so getPath depends on a later setPath call.
     */
    public BaseModel(String path) {
    }
    
    protected void setPath(String path, String fileName) {
    	mPath = path;
    	mFileName = fileName;
    }

    protected abstract void initMap();

    @Override
    public String toString() {
        if (isEmpty()) {
            return "{}";
        }
        JSONObject jsonObject = new JSONObject();
        Iterator<Map.Entry<String, Object>> iterator = this.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Object> item = iterator.next();
            String key = item.getKey();
            Object value = item.getValue();

            try {
                // JSONObject.put drops a key whose value is null, and a value it rejects, such as
                // a NaN double, is logged and skipped.
                jsonObject.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return jsonObject.toString();
    }

    public byte[] getBytes() {
        String jsonString = toString();
        if (!TextUtils.isEmpty(jsonString)) {
            return jsonString.getBytes();
        }
        return null;
    }

    public String getPath() {
        return mPath + MD5Util.getMd5(mFileName).toLowerCase(Locale.getDefault());
    }
}
