/*
 * A marker type with no members, passed to upload callbacks to identify a task.
 */
package com.telmebex.yzbsdk;

public interface UploadTask {
}
