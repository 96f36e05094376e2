/*
 * An empty UploadTask implementation with no state or behaviour of its own.
 */
package com.telmebex.yzbsdk;

class YZBUpload$3 implements UploadTask {

}
