/*
 * Stand-in for ImageSelector (com.yuyh.library.imgsel), which no registry serves. Written from
 * how the code under src/main/java/imgsel calls it.
 */
package com.yuyh.library.imgsel.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A folder of images, shown first with its cover image. */
public class Folder implements Serializable {
    public String name;
    public String path;
    public Image cover;
    public List<Image> images = new ArrayList<>();
    public boolean isSelected;

    public Folder(String name, String path, Image cover) {
        this.name = name;
        this.path = path;
        this.cover = cover;
    }
}
