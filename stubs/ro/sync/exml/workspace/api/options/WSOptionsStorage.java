// Stand-in for the oXygen SDK: what the plug-in calls, and members marked "Host side:" that the stand-in host uses.
package ro.sync.exml.workspace.api.options;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

/** The host's option storage, kept in a properties file that is written on each change. */
public class WSOptionsStorage {

    private final File file;
    private final Properties options = new Properties();

    /** Host side: the options stored in the file, if it exists. */
    public WSOptionsStorage(File file) {
        this.file = file;
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                options.load(in);
            } catch (IOException e) {
                throw new UncheckedIOException("Cannot read the options " + file, e);
            }
        }
    }

    public String getOption(String key, String defaultValue) {
        return options.getProperty(key, defaultValue);
    }

    /** Stores the option; null removes it. */
    public void setOption(String key, String value) {
        if (value == null) {
            options.remove(key);
        } else {
            options.setProperty(key, value);
        }
        try (OutputStream out = new FileOutputStream(file)) {
            options.store(out, "Options of the oXygen stand-in host");
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot write the options " + file, e);
        }
    }
}
