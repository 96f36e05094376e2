/*
 * Delivers a MoreIndustryVo list, or an error code with a message.
 */
package app.quote.callback;

import com.valbetor.quolib.vo.MoreIndustryVo;

import java.util.List;

public interface MoreIndustryCallback {

    void showMoreIndustries(List<MoreIndustryVo> data);

    void showError(int errorCode, String msg);
}
