/*
 * Delivers portfolio lists through separate calls for a first load and a refresh, bracketed by
 * load start and finish, or an error.
 */
package app.find.callback;

import com.valbetor.find.vo.JFPtfVo;

import java.util.List;

public interface PortfolioCallback {


    void onPortfoliosLoaded(List<JFPtfVo> data);

    void onError(int code, String msg);


    void onPortfoliosRefreshed(List<JFPtfVo> data);


    void onLoadStart();

    void onLoadFinish();
}
