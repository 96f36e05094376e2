/*
 * Builds an explicit Intent for InputCodeActivity that carries the phone, the new-phone flag and
 * the area code as extras; the caller still has to start it.
 */
package user.inputcode

import android.content.Context
import android.content.Intent
import com.braritor.liteusermodule.user.activity.InputCodeActivity

fun newIntent(
    context: Context, phone: String, isNewPhone: Boolean, areaCode: String
) = Intent().apply {
    setClass(context, InputCodeActivity::class.java)
    putExtra("EXTRA_PHONE", phone)
    putExtra("EXTRA_NEW_PHONE", isNewPhone)
    putExtra("EXTRA_AREA_CODE", areaCode)
}
