/*
 * View contract for a trade order form. Most members are getters that hand out the form's labels,
 * inputs, icons, switcher, list, empty view and content view, so a presenter can read and write
 * them directly. The rest cover showing a trade type with a login flag, messages, a min and max
 * price range and three strings in showTriple. Further members handle loading, progress and input
 * reset, plus queries for isChecked2 and isEnabled.
 */
package app.trade.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.common.widget.ScrollListView;
import com.valbetor.trade.vo.TradeTypeVO;

public interface TradeFormView {

    void showTradeType(TradeTypeVO type, boolean login);

    void showMessage(String message);

    TextView getNameLabel();

    ImageView getIcon();

    EditText getNameInput();

    ViewSwitcher getSwitcher();

    TextView getStatusLabel();

    TextView getBuyLabel();

    TextView getSellLabel();

    EditText getPriceInput();

    EditText getQuantityInput();

    void showPriceRange(double minPrice, double maxPrice);

    boolean isChecked2();

    TextView getLimitLabel();

    TextView getVolumeLabel();

    TextView getFeeLabel();

    boolean isEnabled();

    void resetInput();

    void setLoading(boolean force);

    void showProgressDialog(boolean cancelable);

    void hideProgress();

    TextView getAmountLabel();

    void showTriple(String openCn, String closeToday, String closeHistory);

    TextView getTimeLabel();

    EditText getPriceInputAlt();

    TextView getPriceLabel();

    TextView getTotalLabel();

    TextView getMaxLabel();

    TextView getHoldLabel();

    ScrollListView getListView();

    TextView getHintLabel();

    ImageView getArrowIcon();

    EmptyTipsView getEmptyView();

    View getContentView();
}
