package f.u.a;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the runtime-permission library that the app's third-party login calls under its
 * shrunk names (no registry serves it under these names): a(activity).b(permissions...)
 * .g(explain reason).h(forward to settings).j(result). It asks the system for the permissions
 * through an invisible fragment, shows the reason dialogs that the callers ask for, and reports
 * which permissions were granted and which denied.
 */
public final class b_2 {

    private b_2() {
    }

    /** Starts a request for the given activity. */
    public static b_2.Builder a(FragmentActivity activity) {
        return new Builder(activity);
    }

    /** Called with a scope and the denied permissions whose reason may be shown. */
    public interface ExplainCallback {
        void invoke(ExplainScope scope, List<String> deniedList);
    }

    /** Called with a scope and the permissions denied for good (only the settings can grant them). */
    public interface ForwardCallback {
        void invoke(ForwardScope scope, List<String> deniedList);
    }

    /** Called once with the outcome. */
    public interface RequestCallback {
        void invoke(boolean allGranted, List<String> grantedList, List<String> deniedList);
    }

    public static final class Builder {
        final FragmentActivity activity;
        final List<String> permissions = new ArrayList<>();
        ExplainCallback explainCallback;
        ForwardCallback forwardCallback;
        RequestCallback requestCallback;
        boolean explained;

        Builder(FragmentActivity activity) {
            this.activity = activity;
        }

        /** The permissions to ask for. */
        public Builder b(String... permissions) {
            this.permissions.addAll(Arrays.asList(permissions));
            return this;
        }

        /** Shows a reason before asking again for permissions that were denied once. */
        public Builder g(ExplainCallback callback) {
            this.explainCallback = callback;
            return this;
        }

        /** Sends the user to the settings for permissions that were denied for good. */
        public Builder h(ForwardCallback callback) {
            this.forwardCallback = callback;
            return this;
        }

        /** Runs the request and reports the outcome to the callback. */
        public void j(RequestCallback callback) {
            this.requestCallback = callback;
            List<String> denied = denied();
            if (denied.isEmpty()) {
                finish();
            } else {
                InvisibleFragment.request(this, denied);
            }
        }

        List<String> granted() {
            List<String> list = new ArrayList<>();
            for (String p : permissions) {
                if (ContextCompat.checkSelfPermission(activity, p) == PackageManager.PERMISSION_GRANTED) {
                    list.add(p);
                }
            }
            return list;
        }

        List<String> denied() {
            List<String> list = new ArrayList<>(permissions);
            list.removeAll(granted());
            return list;
        }

        /** Called when the system has answered a request. */
        void onResult() {
            List<String> denied = denied();
            if (denied.isEmpty()) {
                finish();
                return;
            }
            List<String> explainable = new ArrayList<>();
            for (String p : denied) {
                if (activity.shouldShowRequestPermissionRationale(p)) {
                    explainable.add(p);
                }
            }
            if (!explainable.isEmpty() && explainCallback != null && !explained) {
                explained = true;
                explainCallback.invoke(new ExplainScope(this), explainable);
            } else if (explainable.size() < denied.size() && forwardCallback != null) {
                List<String> forever = new ArrayList<>(denied);
                forever.removeAll(explainable);
                forwardCallback.invoke(new ForwardScope(this), forever);
            } else {
                finish();
            }
        }

        void finish() {
            List<String> denied = denied();
            if (requestCallback != null) {
                requestCallback.invoke(denied.isEmpty(), granted(), denied);
            }
        }
    }
}
