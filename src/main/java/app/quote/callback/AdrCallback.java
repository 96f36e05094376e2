/*
 * Receives either a list of AdrListVo results or an error message string.
 */
package app.quote.callback;

import com.valbetor.quolib.vo.AdrListVo;

import java.util.List;

public interface AdrCallback {
    void showAdrList(List<AdrListVo> result);
    void showAdrError(String msg);
}
