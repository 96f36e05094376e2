// Stand-in for the privacy-check SDK, which no registry serves: keeps its settings; no checks are reported.
package lib.privacy.core.check.api;

public interface PrivacyCallback {
    void onResultCallBack(String result);
}
