package com.syteria.net.upload;

import java.io.File;

/**
 * One recorded .amr file sent as a form part: the file, the name it is sent under, the form
 * field and its content type.
 */
public class FormAmr {

    private File file;
    private String name;
    private String parameterName = "file";
    private String mime = "audio/amr";

    public FormAmr(File file) {
        this.file = file;
        this.name = file.getName();
    }

    public File getFile() {
        return file;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParameterName() {
        return parameterName;
    }

    public void setParameterName(String parameterName) {
        this.parameterName = parameterName;
    }

    public String getMime() {
        return mime;
    }

    public void setMime(String mime) {
        this.mime = mime;
    }
}
