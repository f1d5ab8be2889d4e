// Stand-in for the oXygen SDK: only what the plug-in calls.
package ro.sync.ui;

import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.ImageIcon;

/** The host's icon cache. */
public class Icons {

    private Icons() {
    }

    /** @param url the icon's URL as a string */
    public static ImageIcon getIcon(String url) {
        try {
            return new ImageIcon(new URL(url));
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException("Not an icon URL: " + url, e);
        }
    }
}
