/*
 * Reads the system build.prop file into a Properties object once per instance.
 */
package imgsel.util;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class BuildProp {
    public final Properties properties = new Properties();

    public BuildProp() throws IOException {
        // Environment.getRootDirectory() is the system partition, and try-with-resources closes
        // the stream even when load throws.
        try (FileInputStream in = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"))) {
            properties.load(in);
        }
    }

    public static BuildProp load() throws IOException {
        return new BuildProp();
    }

    /**
     * Returns defaultValue when the key is absent.
     */
    public String getProperty(String name, String defaultValue) {
        return properties.getProperty(name, defaultValue);
    }
}
