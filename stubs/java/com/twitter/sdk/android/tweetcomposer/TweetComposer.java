// Stand-in for the Twitter Kit composer, which no registry serves: no Twitter client here, show() only tells so.
package com.twitter.sdk.android.tweetcomposer;

import android.content.Context;
import android.net.Uri;
import android.widget.Toast;

public class TweetComposer {
    public static class Builder {
        private final Context context;
        private String text;
        private Uri image;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder image(Uri image) {
            this.image = image;
            return this;
        }

        public void show() {
            Toast.makeText(context, "Twitter not available", Toast.LENGTH_SHORT).show();
        }
    }
}
