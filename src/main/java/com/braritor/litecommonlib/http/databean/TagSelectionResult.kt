/*
 * Empty class with no fields or body; it carries no data.
 */
package com.braritor.litecommonlib.http.databean

class TagSelectionResult
