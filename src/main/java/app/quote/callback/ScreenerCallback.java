/*
 * Six separate code lists arrive in one call, together with paging state: isPageEnd, the next id
 * as a double, and a total count.
 */
package app.quote.callback;

import java.util.List;

public interface ScreenerCallback {
    void showScreenerResult(List<String> domesticCodes, List<String> hkshCodes, List<String> adrCodes, List<String> shCodes, List<String> szCodes, List<String> jsCodes, boolean isPageEnd,double nextId,int total);
    void showError(int errorCode, String msg);
}
