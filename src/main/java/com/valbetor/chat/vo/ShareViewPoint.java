/*
 * Plain Serializable fields for a shared viewpoint: its id, title, content and URL.
 */
package com.valbetor.chat.vo;

import java.io.Serializable;

public class ShareViewPoint implements Serializable {
    public long viewpointId;
    public String viewpointTitle;
    public String viewpointContent;
    public String viewpointUrl;
}
