/*
 * A typed list of HandicapDataBeanSubList entries that can be used wherever an ArrayList is
 * expected.
 */
package com.braritor.litecommonlib.data

import androidx.annotation.Keep

@Keep
class HandicapDataBean : ArrayList<HandicapDataBeanSubList>()
