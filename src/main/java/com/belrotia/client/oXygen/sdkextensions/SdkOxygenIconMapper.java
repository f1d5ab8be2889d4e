/*
 * Turns an SDK icon URL into an icon. It looks for a similarly named image under the plugin's
 * /images/oxygen/commands resources and falls back to the original URL if none is found. The icon
 * is then built directly as an ImageIcon when Oxygen's major version is below 17, or loaded
 * through Oxygen's Icons otherwise.
 */
package com.belrotia.client.oXygen.sdkextensions;

import com.belrotia.client.oXygen.OxygenPluginActivator;
import com.belrotia.javasdk.api.factory.BelrotiaFactoryInstantiator;

import java.net.URL;

import javax.swing.ImageIcon;

import org.apache.commons.logging.Log;

import ro.sync.ui.Icons;

/**
 * Maps some SDK supplied icon urls to resources identifiers that can be loaded in the current Version of Oxygen.
 *
 */
public class SdkOxygenIconMapper {
	
	private static Log getLogger() {
		return BelrotiaFactoryInstantiator.getLoggerFactory().getLogger(SdkOxygenIconMapper.class);
	}
	
	public static ImageIcon getIcon(URL imageUrl) {
		URL resource = getMappedImageResource(imageUrl);
		// Reached only when imageUrl is null, because the mapper otherwise returns either the
		// local resource or the original URL.
		if(resource == null ) {
			return null;
		}
		if(isOxygenVersionLowerThan17()) {
			return new ImageIcon(resource);
		}
		else {
			return Icons.getIcon("" + resource);
		}
	}

	private static URL getMappedImageResource(URL imageUrl) {
		if (imageUrl == null) {
			return null;
		} 
		// Keeps the file name after the last slash and then strips every digit. For example, a
		// file part "/icons/next16.png" becomes "next16.png", then "next.png", giving
		// "/images/oxygen/commands/next.png".
		String imageUrlFile = "/images/oxygen/commands/" + imageUrl.getFile().replaceAll(".*/", "").replaceAll("\\d", "");
		
		// The path is absolute, so the lookup does not depend on ToolBarAdapter's package.
		URL resource = ToolBarAdapter.class.getResource(imageUrlFile);
		if (resource == null) {
			getLogger().error("Failed to get resource for :" + imageUrlFile + " based on original url: " + imageUrl + " got: " + resource);
			// Falling back to the SDK URL lets getIcon still build an icon when no local copy
			// exists.
			return imageUrl;
		} else {
			getLogger().debug("Set icon resource for :" + resource + " for original url " + imageUrl);
			return resource;
		}
	}
	

	// convert from versions like 14.2.1
	// to integer by dropping subversions.
	public static boolean isOxygenVersionLowerThan17() {
		try {
			String version = "" + OxygenPluginActivator.getInstance().getPluginWorkspace().getVersion();
			// Keeps only the text before the first dot; "14.2.1" becomes "14", and 14 < 17 gives
			// true.
			int intVersion = Integer.parseInt(version.replaceAll("\\..*", ""));
			return intVersion < 17;
		} catch (Exception e) {
			getLogger().warn("Failed to parse version information falling back to 16.");
			return true;
		}
	}
}
