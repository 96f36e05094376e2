/*
 * Stand-in for Luban (top.zibin.luban), which no registry serves. Written from how this project
 * calls it.
 */
package top.zibin.luban;

import java.io.File;

/** Told when a compression starts, and of its result file or its failure. */
public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
