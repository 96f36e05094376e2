// Stand-in for ShareSDK, which no registry serves: no sign-in service here (showUser reports an error "not available");
// a share is kept in the list that shared() returns, as the social app would take it, and reported complete.
package cn.sharesdk.framework;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Platform {
    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;

    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private static final List<ShareParams> SHARED = new ArrayList<>();

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;
    private boolean ssoDisabled;

    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public PlatformActionListener getPlatformActionListener() {
        return listener;
    }

    /** No client app of any platform is present here. */
    public boolean isClientValid() {
        return false;
    }

    /** Nothing is ever authorized here. */
    public boolean isAuthValid() {
        return false;
    }

    public void removeAccount(boolean removeCookie) {
        db.removeAccount();
    }

    public void SSOSetting(boolean disable) {
        ssoDisabled = disable;
    }

    public void showUser(String account) {
        fail(ACTION_USER_INFOR);
    }

    public void share(ShareParams params) {
        params.toMap().put("platform", name);
        synchronized (SHARED) {
            SHARED.add(params);
        }
        final HashMap<String, Object> res = new HashMap<>(params.toMap());
        // Reported later on the main thread, as the listener may be set after the call.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                PlatformActionListener l = listener;
                if (l != null) {
                    l.onComplete(Platform.this, ACTION_SHARE, res);
                }
            }
        });
    }

    /** What was shared so far, oldest first; each entry's map names its "platform". */
    public static List<ShareParams> shared() {
        synchronized (SHARED) {
            return new ArrayList<>(SHARED);
        }
    }

    private void fail(final int action) {
        // Reported on the main thread after the caller returns, as the real service answers later;
        // the listener may be set after the call.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                PlatformActionListener l = listener;
                if (l != null) {
                    l.onError(Platform.this, action, new Throwable(name + " not available here"));
                }
            }
        });
    }

    public static class ShareParams {
        private final HashMap<String, Object> params = new HashMap<>();

        public void setText(String text) {
            params.put("text", text);
        }

        public void setTitle(String title) {
            params.put("title", title);
        }

        public void setTitleUrl(String titleUrl) {
            params.put("titleUrl", titleUrl);
        }

        public void setUrl(String url) {
            params.put("url", url);
        }

        public void setImageUrl(String imageUrl) {
            params.put("imageUrl", imageUrl);
        }

        public void setImagePath(String imagePath) {
            params.put("imagePath", imagePath);
        }

        public void setImageData(Bitmap imageData) {
            params.put("imageData", imageData);
        }

        public void setHashtag(String hashtag) {
            params.put("hashtag", hashtag);
        }

        public void setQuote(String quote) {
            params.put("quote", quote);
        }

        public void setShareType(int shareType) {
            params.put("shareType", shareType);
        }

        public HashMap<String, Object> toMap() {
            return params;
        }
    }
}
