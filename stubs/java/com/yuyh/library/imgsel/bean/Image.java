/*
 * Stand-in for ImageSelector (com.yuyh.library.imgsel), which no registry serves. Written from
 * how the code under src/main/java/imgsel calls it.
 */
package com.yuyh.library.imgsel.bean;

import java.io.Serializable;

/** One image on the device. */
public class Image implements Serializable {
    public String path;
    public String name;
    public long time;

    public Image(String path, String name, long time) {
        this.path = path;
        this.name = name;
        this.time = time;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Image && path != null && path.equals(((Image) o).path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
