/*
 * Carries no data; the class type alone signals the event.
 */
package com.braritor.litecommonlib.data

class HideSoftInputEvent()
