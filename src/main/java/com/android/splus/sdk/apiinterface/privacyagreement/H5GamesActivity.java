/*
 * Reuses the WebView screen for the mini game. Both the page's own close call and a final back
 * press land in close below.
 */
package com.android.splus.sdk.apiinterface.privacyagreement;

import com.android.splus.sdk.apiinterface.UserDataModel;

/**
 * 小游戏页面: the mini game at the extra url_str. Closing it answers UserDataModel.gamesBack.
 */
public class H5GamesActivity extends TermsActivity {

    @Override
    protected void close(String msg) {
        UserDataModel.getInstance().gamesBack.callback("1", msg);
        finish();
    }
}
