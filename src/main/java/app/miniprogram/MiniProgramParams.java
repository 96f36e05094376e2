package app.miniprogram;

import java.io.Serializable;

/**
 * The mini program that an H5 page asks the app to open (LAUNCH_MINI_PROGRAM), copied from
 * LaunchMiniProgramH5Req.
 */
public class MiniProgramParams implements Serializable {
    /**
     * The mini program's id.
     */
    public String userName;
    /**
     * The page to open, with its query; empty opens the mini program's home page.
     */
    public String path;
    /**
     * 0: release, 1: test, 2: preview.
     */
    public int miniProgramType;
}
