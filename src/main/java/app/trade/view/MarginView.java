/*
 * Exposes trade and fund account, code, type and page size getters, and displays an account string
 * and MarginListVo rows.
 */
package app.trade.view;

import com.valbetor.trade.vo.MarginListVo;

import java.util.List;

public interface MarginView {

    String getTradeAccount();

    String getSecuCode();

    String getFundAccount();

    int getType();

    void showAccount(String account);

    void showMarginList(List<MarginListVo> marginList);

    int getPageSize();
}
