/*
 * Shows a full-screen WebView with either the customer-service URL or the survey URL from
 * UserDataModel, chosen by the "type_str" extra. When a page from the same origin as the first URL
 * finishes loading, the activity passes a URL-encoded JSON of user and game ids to the page's
 * getParams function. The page can call close through the "LinkAndroidForJs" bridge, which hands
 * its JSON fields to PayManager's mAihelpCallBack and finishes the activity. For uploads,
 * onShowFileChooser stores the WebView callback. photo then gets storage permission where needed
 * and opens an image picker, and onActivityResult delivers the pick to the stored callback.
 */
package com.android.splus.sdk.apiinterface.privacyagreement;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.splus.sdk.apiinterface.PayManager;
import com.android.splus.sdk.apiinterface.UserDataModel;
import com.ceyy210608.link_sdk_library.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONObject;

public class CustomerServiceActivity extends Activity {
    /**
     * Destroyed and set to null in onDestroy; any later use would throw.
     */
    private WebView webView;
    private static final int REQUEST_EXTERNAL_STORAGE = 1;

    private static final String TAG = "CustomerServiceActivity";
    private Button colseBut;
    private FrameLayout webView_container;
    private final String LANGUAGE_CN = "zh-CN";

    private int REQUEST_CODE = 1234;
    private int REQUEST_CODE2 = 5678;
    private int REQUEST_PHOTO = 100;


    /**
     * Callback stored by onShowFileChooser. It must get exactly one onReceiveValue call and is
     * cleared after delivery in chooseAbove.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    private ValueCallback<Uri> mUploadCallbackBelow;
    private Uri   imageUri;
    /**
     * Origin of the first loaded URL; stays null when the activity closes without loading.
     */
    private String pageOrigin;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5);

        // getColor(int) on Context exists only from API 23, so older versions read the color
        // through Resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getColor(android.R.color.black));
        } else {
            getWindow().setStatusBarColor(getResources().getColor(android.R.color.black));
        }

        webView = (WebView) findViewById(R.id.webview);
        // Registered before loadUrl, so the first page already sees the object's
        // @JavascriptInterface methods under the name LinkAndroidForJs.
        webView.addJavascriptInterface(new AndroidForJs(), "LinkAndroidForJs");

        webView.setWebChromeClient(webChromeClient);
        webView.setWebViewClient(webViewClient);

        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);//设置适应Html5 的一些方法

        WebSettings settings = webView.getSettings();

        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);  // 不使用缓存
        settings.setSupportZoom(false);          //支持缩放，默认为true。是下面那个的前提。
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);    //隐藏原生的缩放控件


        String type_str = getIntent().getStringExtra("type_str");
        Log.d(TAG, "type_str:" + type_str);
        String url = "";

        // A missing extra or "1" selects the customer-service URL; any other value selects the
        // survey.
        if (type_str == null || type_str.equals("1")) {
            url = UserDataModel.getInstance().customer_service_url;
        } else {
            url = UserDataModel.getInstance().survey_url;
        }

        Log.i(TAG, "-------------------------url:" + url);

        // A null, empty or one-character URL closes the activity instead of loading.
        if (url == null || !(url.length() > 1)) {
            closeActivity();
        } else {
            pageOrigin = originOf(url);
            webView.loadUrl(url);
        }


    }

    private static String originOf(String url) {
        if (url == null) {
            return null;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        if (scheme == null || host == null) {
            return null;
        }
        return scheme.toLowerCase(Locale.ROOT) + "://" + host.toLowerCase(Locale.ROOT) + ":" + uri.getPort();
    }

    /**
     * Called both from the UI thread in onCreate and from the JavaScript bridge thread in close.
     */
    private void closeActivity() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "-------------------------closeActivity:");
                CustomerServiceActivity.this.finish();
            }
        }).start();
    }


    /**
     * Returns "" if anything outside the inner try throws, because strData is assigned only after
     * toJson succeeds. os_id is always "1".
     */
    private String getDataToH5() {
        String strData = "";
        try {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("cate_id", UserDataModel.getInstance().cate_id);
            jsonObject.addProperty("game_id", UserDataModel.getInstance().game_id);
            jsonObject.addProperty("package_id", UserDataModel.getInstance().package_id);
            jsonObject.addProperty("channel_id", UserDataModel.getInstance().channel_id);
            jsonObject.addProperty("os_id", "1");
            jsonObject.addProperty("udid", UserDataModel.getInstance().udid);
            jsonObject.addProperty("oauth_code", UserDataModel.getInstance().oauth_code);
            jsonObject.addProperty("page_language", UserDataModel.getInstance().page_language);
            jsonObject.addProperty("open_id", UserDataModel.getInstance().open_id);

            //还有server_id、role_id，需要进行sdk中获取设置 roleDataParams 的server_id、role_id
            try {
                // A null roleDataParams throws NullPointerException here, which the inner catch
                // also swallows, so the ids are simply left out.
                String server_id_data = (String) UserDataModel.getInstance().roleDataParams.get("server_id");
                String role_id_data = (String) UserDataModel.getInstance().roleDataParams.get("role_id");
                // Both ids are added only when neither is empty. A non-String value throws
                // ClassCastException, which the inner catch swallows, so the rest of the JSON is
                // still sent.
                if (server_id_data != null && server_id_data.length() > 0 && role_id_data != null && role_id_data.length() > 0) {
                    jsonObject.addProperty("server_id", server_id_data);
                    jsonObject.addProperty("role_id", role_id_data);
                }

            } catch (Exception e) {
            }

            Gson gson = new Gson();
            strData = gson.toJson(jsonObject);
            Log.i(TAG, "getDataToH5:" + strData);
        } catch (Exception e) {
        }
        return strData;
    }

    /**
     * URLEncoder output holds only letters, digits, '%', '+', '.', '-', '*' and '_', so it cannot
     * close the double-quoted JavaScript string. Spaces become '+', and the page must decode in
     * form style to recover them.
     */
    private void send_data_h5() {
        String strData = getDataToH5();

        try {
            strData = URLEncoder.encode(strData, "UTF-8");
        } catch (Exception e) {

        }

        Log.i(TAG, "strData:" + strData);

        // When getDataToH5 failed, the page receives getParams(""). The script's return value is
        // ignored.
        webView.evaluateJavascript("getParams(\"" + strData + "\")", null);
    }

    private WebViewClient webViewClient = new WebViewClient() {


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Log.i(TAG, "onPageFinished");
            // Only pages with the first URL's origin get the data; after a redirect to another
            // host or port, nothing is sent. When pageOrigin is null, nothing is ever sent.
            String origin = originOf(url);
            if (origin != null && origin.equals(pageOrigin)) {
                send_data_h5();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i(TAG, "拦截url:" + url);
            // Blocks only this exact string; the same address without the trailing slash still
            // loads.
            if (url.equals("http://www.google.com/")) {
                return true;//返回true，webview不执行loadUrl请求，达到url拦截目的
            }

            return super.shouldOverrideUrlLoading(view, url);//通过webview执行loadUrl请求
        }
    };
    private WebChromeClient webChromeClient = new WebChromeClient() {
        // Shows the message natively and confirms at once, so the page's alert call returns
        // without waiting for the user to press OK.
        @Override
        public boolean onJsAlert(WebView view, String url, final String message, final JsResult result) {
            //设置对话框的内容和按钮
            AlertDialog.Builder b = new AlertDialog.Builder(view.getContext());
            b.setMessage(message).setPositiveButton("OK", null);
            b.setCancelable(false);
            b.create().show();
            result.confirm();
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {

        }

        @Override
        public void onReceivedTitle(WebView webView, String title) {
            super.onReceivedTitle(webView, title);
            Log.i(TAG, "网页标题:" + title);


        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
        }

        @Override
        public void onHideCustomView() {
            super.onHideCustomView();

        }

        // Returning true keeps the callback pending until chooseAbove or cancelCallback delivers a
        // value.
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            Log.e(TAG, "运行方法 onShowFileChooser :" + fileChooserParams);
            mUploadCallbackAboveL = filePathCallback;
            photo();
            return true;
        }


    };


    /**
     * close turns each top-level field of the JSON object into a string with optString and passes
     * the map with "1" to the game callback. Malformed JSON or a null callback is swallowed, and
     * the activity closes in every case.
     */
    public class AndroidForJs {
        @JavascriptInterface
        public void close(String messageStr) {

            Log.i(TAG, "-------------------------:" + messageStr);
            try {//页面关闭时带回的结果交给游戏
                JSONObject json = new JSONObject(messageStr);
                HashMap<String, String> map = new HashMap<>();
                for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    map.put(key, json.optString(key));
                }
                PayManager.getInstance().mAihelpCallBack.callBack("1", map);
            } catch (Exception e) {
            }
            closeActivity();
        }

    }

    @JavascriptInterface
    public void getClient(String message) {
        // 获取 js 传递过来的参数并打印日志
        Log.i(TAG, "html调用客户端:" + message);
    }

    /**
     * Back first walks the WebView history; only when no earlier page exists does the key go to
     * the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //点击返回键，检测是否有上一个历史记录
        Log.i(TAG, "是否有上一个页面:" + webView.canGoBack());
        if (webView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
            webView.goBack();
            return true; //true为拦截，如果想继续执行则需返回false
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy");
        webView.destroy();
        webView = null;
    }

    /**
     * super is not called, so the back key with no history does not close the activity; the page's
     * close call does.
     */
    @Override
    public void onBackPressed() {

        Log.i(TAG, "onBackPressed");
    }


    /**
     * Delivers null so the WebView can open a chooser again. The above-L callback takes
     * precedence, and neither field is cleared here.
     */
    public void cancelCallback() {
        if (mUploadCallbackAboveL != null) {
            mUploadCallbackAboveL.onReceiveValue(null);
            return;
        }
        if (mUploadCallbackBelow != null) {
            mUploadCallbackBelow.onReceiveValue(null);

        }

    }

    private AlertDialog builder1;

    private void photo() {
        // Without the permission, the picker opens only after onRequestPermissionsResult calls
        // photo again on a grant. From Android 13 the permission is never granted, and the
        // content picker needs none, so it opens at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                    PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        REQUEST_PHOTO);
            } else {
                photo();
            }
        } else {
            // Any openable image can be chosen; the result returns under REQUEST_CODE2.
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            startActivityForResult(
                    Intent.createChooser(i, "Image Chooser"),
                    REQUEST_CODE2);
        }

    }

    /**
     * Both request codes are routed the same way, and the below-L callback is checked before the
     * above-L one.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE) {
            if (mUploadCallbackBelow != null) {
                chooseBelow(resultCode, data);
            } else if (mUploadCallbackAboveL != null) {
                chooseAbove(resultCode, data);
            } else {
                Toast.makeText(CustomerServiceActivity.this, "发生错误", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == REQUEST_CODE2) {
            if (mUploadCallbackBelow != null) {
                chooseBelow(resultCode, data);
            } else if (mUploadCallbackAboveL != null) {
                chooseAbove(resultCode, data);
            } else {
                Toast.makeText(CustomerServiceActivity.this, "发生错误", Toast.LENGTH_SHORT).show();
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.d(TAG, "onRequestPermissionsResult :" + requestCode);
        if (requestCode == REQUEST_PHOTO) {
            // An empty grantResults, such as an interrupted request, falls through to the last
            // branch and leaves the upload callback pending.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.d(TAG, "onRequestPermissionsResult 授权成功");
                // Runs photo on the UI thread so the picker is started from there.
                CustomerServiceActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 用户同意使用
                        photo();
                    }
                });

            } else if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                //用户拒绝
                Log.d(TAG, "onRequestPermissionsResult 拒绝");
                cancelCallback();
            } else {
                //未知错误
                Log.d(TAG, "onRequestPermissionsResult 未知错误");
            }
        }
    }


    private void chooseBelow(int resultCode, Intent data) {
        Log.e("WangJ", "返回调用方法--chooseBelow");

        // Any result other than RESULT_OK delivers null; the field is cleared afterwards in every
        // case.
        if (Activity.RESULT_OK == resultCode) {
            updatePhotos();
            if (data != null) {
                Uri result = data.getData();
                if (result != null) {
                    Log.e("WangJ", "系统返回URI：" + result.toString());
                    mUploadCallbackBelow.onReceiveValue(result);
                } else {
                    mUploadCallbackBelow.onReceiveValue(null);
                }

            } else {
                Log.e("WangJ", "自定义结果：" + imageUri);
                mUploadCallbackBelow.onReceiveValue(imageUri);
            }

        } else {
            mUploadCallbackBelow.onReceiveValue(null);
        }
        mUploadCallbackBelow = null;
    }


    private void chooseAbove(int resultCode, Intent data) {
        Log.e("WangJ", "返回调用方法--chooseAbove");

        // With RESULT_OK, a returned URI is wrapped in a one-element array. Without data, imageUri
        // is used if set, otherwise null. Clearing the field lets the next onShowFileChooser store
        // a fresh callback.
        if (Activity.RESULT_OK == resultCode) {
            updatePhotos();
            if (data != null) {
                Uri result = data.getData();
                if (result != null) {
                    // 获取到返回数据后处理返回的uri
                    Uri[] results = new Uri[]{result};
                    for (int i = 0; i < results.length; i++) {
                        Log.e(TAG, "系统返回URI：" + results[i].toString());
                    }
                    Log.e(TAG, "系统返回URI：" + results);
                    mUploadCallbackAboveL.onReceiveValue(results);

                } else {
                    mUploadCallbackAboveL.onReceiveValue(null);
                }

            } else {
                mUploadCallbackAboveL.onReceiveValue(imageUri == null ? null : new Uri[]{imageUri});
            }

        } else {
            mUploadCallbackAboveL.onReceiveValue(null);
        }
        mUploadCallbackAboveL = null;
    }


    /**
     * Sent on every successful pick, before the result is delivered, with imageUri as the data,
     * which may be null.
     */
    private void updatePhotos() {
        // 该广播即使多发（即选取照片成功时也发送）也没有关系，只是唤醒系统刷新媒体文件
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(imageUri);
        sendBroadcast(intent);
    }

}
