/*
 * Holds the request data for an action sheet: an optional title and secondary title, a cancel
 * label that has a default, and a list of buttons, each with a label and a sub-label.
 */
package com.braritor.litecommonlib.bridge.jsuse.h5.jsbridge.bean.jscalljava.req.tip

import app.web.model.WebModelBase
import java.io.Serializable

class ShowActionSheetH5Req : WebModelBase(), Serializable {
    var cancelText: String? = "取消"
    var title: String? = null
    var getButtonsTitleVice: String? = null
    var buttons: ArrayList<But>? = null


    inner class But : WebModelBase(), Serializable {


        var label: String? = null
        var subLabel: String? = null

    }

}
