/*
 * Firebase messaging service that turns each push into a JSON string of title, body and the "pext"
 * data value. It reports the message's "message_id" and "udid" through
 * CommonModel.news_statistics. It then hands the JSON to the push callback on UserDataModel, if
 * one is registered. New tokens are only logged.
 */
package com.android.splus.sdk._linksdk;

import android.util.Log;

import com.android.splus.sdk.apiinterface.CommonModel;
import com.android.splus.sdk.apiinterface.UserDataModel;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import org.json.JSONObject;

public class NotifyService extends FirebaseMessagingService {

    private final String TAG = "NotifyService";
    private int numMessages = 0;
    private static final String CHANNEL_NAME = "FCM";
    private static final String CHANNEL_DESC = "Firebase Cloud Messaging";
    private int requestCode = 0;

    public static final String GATEWAY_LOG_PREFS = "GATEWAY_LOG_PREFS";
    public static final String OTHER_LOG = "OTHER_LOG";
    public static final String FCM_PARAM = "picture";

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "NotifyService onCreate");
    }

    @Override
    public void onMessageReceived(final RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // If building the JSON throws, this stays empty and the empty string is still passed to
        // the callback below.
        String mess_pext="";
        // A message with only a data payload has no notification part; its title and body are
        // then null and left out of the JSON.
        if (remoteMessage.getData() != null) {
            try {
                RemoteMessage.Notification notification = remoteMessage.getNotification();
                String title = notification == null ? null : notification.getTitle();
                String body = notification == null ? null : notification.getBody();
                Log.d(TAG, "onMessageReceived: " + remoteMessage.getData());
                Log.d(TAG, "onMessageReceived Title: " + title);
                Log.d(TAG, "onMessageReceived Body: " + body);
                Log.d(TAG, "onMessageReceived data: " + remoteMessage.getData());

                Map<String, String> map = remoteMessage.getData();

                // For example, title "Hi", body "Sale" and pext "x" give
                // {"title":"Hi","body":"Sale","pext":"x"}.
                JSONObject _mess_pext = new JSONObject();
                _mess_pext.put("title", title);
                _mess_pext.put("body", body);
                _mess_pext.put("pext", map.get("pext"));
                mess_pext=_mess_pext.toString();
                // Statistics are sent after the JSON is built; send_mess catches its own
                // exceptions, so a failure there does not stop delivery.
                send_mess(map);
            } catch (Exception e) {
                e.printStackTrace();
            }
          // Delivery sits outside the try, so the callback runs even when parsing or statistics
          // failed.
          if(UserDataModel.getInstance().pushNotificationsCallBack!=null){
              UserDataModel.getInstance().pushNotificationsCallBack.pushData(mess_pext);
          }else{
              Log.d(TAG, "没有实现通知接收方法");
          }
        }


    }

    private void send_mess(Map map){
        try {
            if(map!=null){
                // Missing keys give null, and those nulls are passed on to news_statistics
                // unchanged.
                String message_id=(String)map.get("message_id");
                String udid=(String)map.get("udid");
                Log.d(TAG, "message_id:"+message_id+"    udid:"+udid);
                CommonModel.getInstance().news_statistics(message_id,udid);
            }else{
                Log.d(TAG, "map is null");
            }
        }catch (Exception e){
            Log.d(TAG, "map is null:"+e.toString());
        }
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Log.d(TAG, "onNewToken: "+token);
    }
}
