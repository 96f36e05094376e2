/*
 * Lazily stores one JFRedPointNumVo in the shared CacheManager under "red_point_obj" and returns
 * the cached instance, so callers share it rather than get a fresh object each time.
 */
package app.data;

import com.valbetor.userlib.bean.comm.JFRedPointNumVo;

import app.ui.CacheManager;

abstract public class RedPointUtil {
    public static JFRedPointNumVo getRedPointNumVo() {
        if (CacheManager.getInstance().get("red_point_obj") == null) {
            CacheManager.getInstance().put("red_point_obj", new JFRedPointNumVo());
        }
        return (JFRedPointNumVo) CacheManager.getInstance().get("red_point_obj");
    }
}
