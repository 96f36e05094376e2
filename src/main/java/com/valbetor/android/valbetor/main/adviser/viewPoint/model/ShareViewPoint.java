/*
 * Carries a viewpoint's id, title, content and address as public fields that can be serialized
 * together.
 */
package com.valbetor.android.valbetor.main.adviser.viewPoint.model;

import java.io.Serializable;

public class ShareViewPoint implements Serializable {
    public long viewpointId;
    public String viewpointTitle;
    public String viewpointContent;
    public String viewpointUrl;

}
