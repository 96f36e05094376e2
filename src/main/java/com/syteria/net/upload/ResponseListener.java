package com.syteria.net.upload;

import com.android.volley.Response;

/**
 * Both outcomes of an upload request: the reply text, or the Volley error.
 */
public interface ResponseListener extends Response.Listener<Object>, Response.ErrorListener {
}
