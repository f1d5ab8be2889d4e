/*
 * Drives an about dialog through a passive View: the constructor stores the version and build
 * strings and an image loader, and present hands over the view, attaches the button reactions,
 * then fills the view with localized captions, the stored numbers and an icon. OK closes the view,
 * while the copy button builds a plain-text report and places it on the system clipboard. The
 * report holds the four stored values, the Java runtime version and vendor, and the class-path
 * URLs of the loaders of two classes. The view field is set only by present, so bind and display
 * rely on that call coming first.
 */
package com.belrotia.client.oXygen.dialogs;

import com.belrotia.client.oXygen.BelrotiaOxygenPlugin;
import com.belrotia.client.oXygen.localization.Identifiers;
import com.belrotia.javasdk.gui.ImageResourceLoader;
import com.belrotia.javasdk.gui.Images;
import com.belrotia.javasdk.gui.dialogs.handler.ButtonHandler;
import com.belrotia.javasdk.gui.dialogs.handler.ClickHandler;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.net.URL;
import java.net.URLClassLoader;

import ro.sync.exml.Oxygen;

public class AboutDialogPresenter {

	/**
	 * Contract the presenter drives; both handler getters must already return usable handlers when
	 * present runs, since bind calls them at once.
	 */
	interface View {

		ButtonHandler getOkButtonHandler();

		ButtonHandler getCopyToClipboardButtonHander();

		void close();

		void setWindowIcon(URL iconUrl);

		void setBelrotiaIcon(URL imageUrl);

		void setTitles(String dialogTitle, String pageTitle);

		void setVersionAndBuildNumbers(String version, String buildNumber, String sdkVersion,
				String sdkBuildnumber);

		void setLabels(String versionLabelText, String buildLabelText, String sdkVersionLabelText,
				String sdkBuildLabelText);

		void setButtonLabels(String okButtonLabel, String copyToClipboardButtonLabel);
	}

	/**
	 * Null until present; not final because the view arrives after construction.
	 */
	private View view;
	private final String version;
	private final String buildNumber;
	private final String sdkVersion;
	private final String sdkBuildnumber;
	private final ImageResourceLoader imageResourceLoader;

	public AboutDialogPresenter(String version, String buildNumber, String sdkVersion,
			String sdkBuildnumber, ImageResourceLoader imageResourceLoader) {
		this.version = version;
		this.buildNumber = buildNumber;
		this.sdkVersion = sdkVersion;
		this.sdkBuildnumber = sdkBuildnumber;
		this.imageResourceLoader = imageResourceLoader;
	}

	/**
	 * Handlers are attached before any text is set; a second call with another view attaches to
	 * that view and repoints the field.
	 */
	public void present(View view) {
		this.view = view;
		bind();
		display();
	}

	private void bind() {
		view.getOkButtonHandler().addClickHandler(new ClickHandler() {

			@Override
			public void onClick() {
				view.close();
			}
		});
		view.getCopyToClipboardButtonHander().addClickHandler(new ClickHandler() {

			@Override
			public void onClick() {
				copyAboutInformationToClipboard();
			}
		});

	}

	private void copyAboutInformationToClipboard() {
		Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
		StringSelection selection = new StringSelection(getAboutInformation());
		// setContents needs an owner; losing ownership needs no action here because the text is
		// built fresh on each click.
		clipboard.setContents(selection, new ClipboardOwner() {

			@Override
			public void lostOwnership(Clipboard clipboard, Transferable contents) {
				// Nothing todo
			}
		});
	}

	/**
	 * Labels are padded so the colons line up, e.g. version "1.2" gives the line "version      :
	 * 1.2"; a null value, including a missing runtime implementation version or vendor, prints as
	 * "null".
	 */
	private String getAboutInformation() {
		StringBuilder sb = new StringBuilder();

		sb.append("-----------------------------\n");
		sb.append("-  Belrotia oXygen Plug-in  -\n");
		sb.append("-----------------------------\n");

		sb.append(String.format("version      : %s\n", version));
		sb.append(String.format("build        : %s\n", buildNumber));
		sb.append(String.format("sdk version  : %s\n", sdkVersion));
		sb.append(String.format("sdk build    : %s\n", sdkBuildnumber));
		sb.append(String.format("java version : %s\n", Runtime.class.getPackage()
				.getImplementationVersion()));
		sb.append(String.format("java vendor  : %s\n", Runtime.class.getPackage()
				.getImplementationVendor()));
		addClassLoaderReferences(sb, BelrotiaOxygenPlugin.class);
		addClassLoaderReferences(sb, Oxygen.class);

		return sb.toString();
	}

	/**
	 * Only a URLClassLoader exposes its URLs; for any other loader, or a null one, nothing is
	 * appended, not even the blank line and heading.
	 */
	private static void addClassLoaderReferences(StringBuilder sb, Class<?> clazz) {
		ClassLoader classLoader = clazz.getClassLoader();
		if (classLoader instanceof URLClassLoader) {
			sb.append("\n");
			sb.append(String.format("Referenced libraries (%s):\n", clazz.getName()));

			URLClassLoader urlClassLoader = (URLClassLoader) classLoader;
			for (URL url : urlClassLoader.getURLs()) {
				sb.append(url.toString() + "\n");
			}
		}
	}

	/**
	 * The same 32-pixel image serves as both the window icon and the picture inside the dialog.
	 */
	private void display() {
		view.setTitles(Identifiers.aboutDialog_title_windowtitle.localize(),
				Identifiers.aboutDialog_title.localize());
		view.setLabels(Identifiers.aboutDialog_label_version.localize(),
				Identifiers.aboutDialog_label_buildNumber.localize(),
				Identifiers.aboutDialog_label_sdkVersion.localize(),
				Identifiers.aboutDialog_label_sdkBuildNumber.localize());
		view.setButtonLabels(Identifiers.aboutDialog_button_ok.localize(),
				Identifiers.aboutDialog_button_copyToClipboard.localize());
		view.setVersionAndBuildNumbers(version, buildNumber, sdkVersion, sdkBuildnumber);

		view.setWindowIcon(imageResourceLoader.getImageUrl(Images.BelrotiaIcon32));
		view.setBelrotiaIcon(imageResourceLoader.getImageUrl(Images.BelrotiaIcon32));
	}
}
