/*
 * Declares an empty class with no properties, members or annotations.
 */
package com.braritor.litecommonlib.http.databean

class MyDataResult
