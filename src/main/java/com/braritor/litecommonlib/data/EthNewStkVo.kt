/*
 * Gives a list of EthNewStkVoItem elements its own named type, kept by @Keep.
 */
package com.braritor.litecommonlib.data

import androidx.annotation.Keep
import java.util.ArrayList

@Keep
class EthNewStkVo : ArrayList<EthNewStkVoItem>()
