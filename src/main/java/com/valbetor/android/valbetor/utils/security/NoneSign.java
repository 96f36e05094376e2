/*
 * Ends the chain without signing: the request is left unchanged and no successor is called.
 */
package com.valbetor.android.valbetor.utils.security;

import com.valbetor.android.utils.JFSecurity;

import org.json.JSONObject;

/**
 * 对于 不需要签名的接口  就返回空
 *
 */
public class NoneSign extends Signature
{
    @Override
    public void apply(JFSecurity security, JSONObject json)
    {
    }
}
