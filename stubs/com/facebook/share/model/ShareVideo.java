// Stand-in for Facebook's ShareVideo.
package com.facebook.share.model;

import android.net.Uri;

public class ShareVideo {

    public static class Builder {
        /**
         * The URL is ignored in this stub.
         */
        public Builder setLocalUrl(Uri url) {
            return this;
        }

        public ShareVideo build() {
            return new ShareVideo();
        }
    }
}
