/*
 * Web handler that registers the action-sheet and toast bridge actions and builds a native action
 * sheet from the page's JSON request. Each requested button becomes one sheet row. The page gets
 * one callback per user choice: the tapped row's index, or -1 for cancel.
 */
package app.bridge.action;

import android.content.Context;
import android.text.TextUtils;

import com.braritor.litecommonlib.bridge.jsuse.h5.jsbridge.bean.jscalljava.req.tip.ShowActionSheetH5Req;
import com.braritor.litecommonlib.bridge.uilib.widget.dialog.ActionSheetDialog;
import com.github.lzyzsd.jsbridge.BridgeWebView;

import app.bridge.bean.CodeBean;
import app.util.json.JsonUtils;
import app.web.bridge2.JsActionNames;
import com.github.lzyzsd.jsbridge.CallBackFunction;

import java.util.ArrayList;

public class ActionSheetHandler2 extends BaseWebHandler {

    public ActionSheetHandler2(Context context, BridgeWebView webView) {
        super(context, webView);
    }

    /**
     * Static entry point that forwards the data and callback to showActionSheet on the given
     * handler.
     */
    public static void showActionSheetFor(ActionSheetHandler2 handler,
                                          String data,
                                          CallBackFunction response) {
        handler.showActionSheet(data, response);
    }

    @Override
    public void registerHandlers() {
        // show action sheet
        registerFunction(JsActionNames.SHOW_ACTION_SHEET_JS, new ShowMessageHandler(this));
        registerFunction(JsActionNames.SHOW_TOAST, new ShowToastHandler(this));
    }

    public final void showActionSheet(String data, CallBackFunction response) {
        // Empty or null data shows nothing and never invokes the response, so the page gets no
        // reply in that case.
        if (!TextUtils.isEmpty(data)) {
            ArrayList<ActionSheetDialog.SheetItem> mSheetItemList = new ArrayList<>();
            ShowActionSheetH5Req showActionSheetH5Req = JsonUtils.fromJson(ShowActionSheetH5Req.class, data);
            // 按钮列表
            for (int i = 0; i < showActionSheetH5Req.getButtons().size(); i++) {
                ActionSheetDialog.SheetItem item = new ActionSheetDialog.SheetItem();
                item.centerText = showActionSheetH5Req.getButtons().get(i).getLabel();
                item.bottomText = showActionSheetH5Req.getButtons().get(i).getSubLabel();
                mSheetItemList.add(item);
            }
            // Cancel replies with code -1 and a row tap replies with its zero-based position, so
            // with three buttons a tap on the second sends code 1; -1 cannot clash with a real
            // row.
            new ActionSheetDialog(context).setCancelButton(showActionSheetH5Req.getCancelText(), view -> {
                // 取消
                response.onCallBack(JsonUtils.toSuccessJson(new CodeBean(-1)));
            })
                    .setSheetItems(mSheetItemList, (parent, view, position, id) -> {
                        // 选择
                        response.onCallBack(JsonUtils.toSuccessJson(new CodeBean(position)));
                    })
                    .show();
        }
    }
}
