/*
 * Delivers the open-account item list, or an error code with message.
 */
package app.find.callback;

import com.valbetor.find.vo.AOpenAccountItemVO;

import java.util.List;

public interface OpenAccountCallback {

    void onOpenAccountItems(List<AOpenAccountItemVO> items);
    void  onError(int code,String msg);
}
