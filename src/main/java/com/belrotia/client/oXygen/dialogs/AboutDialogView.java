/*
 * Modal Swing dialog that implements the presenter's View: the constructor lays out fixed
 * components with placeholder text and wraps both buttons in ButtonHandler adapters, and the View
 * setters later replace the placeholders, title and icons. The grid puts the icon in a two-by-two
 * block at the top left, the page title at column 2 row 0, and four caption/value pairs in rows 2
 * to 5 with captions in column 2 and values in column 4. The buttons sit right-aligned in a
 * separate panel at the bottom. main shows the bare dialog with no presenter, so only placeholders
 * appear.
 */
package com.belrotia.client.oXygen.dialogs;

import com.belrotia.javasdk.gui.dialogs.handler.ButtonHandler;
import com.belrotia.javasdk.gui.dialogs.views.AcceptsPositioningStrategy;
import com.belrotia.javasdk.gui.dialogs.views.DialogPositioningStrategy;
import com.belrotia.javasdk.gui.swing.adapter.ButtonHandlerSwingButtonAdapter;
import com.belrotia.javasdk.gui.swing.dialogs.PositionWindowAdapter;
import com.belrotia.javasdk.gui.swing.dialogs.option.OptionDialog;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class AboutDialogView extends JDialog implements AboutDialogPresenter.View, AcceptsPositioningStrategy {

	private static final long serialVersionUID = 1L;
	private final JPanel contentPanel = new JPanel();
	/**
	 * Created in the constructor and handed out by the getters, so the presenter attaches its
	 * click handlers through these rather than to the buttons directly.
	 */
	private ButtonHandlerSwingButtonAdapter okButtonHandler;
	private ButtonHandlerSwingButtonAdapter copyToClipboardButtonHandler;

	private JLabel pageTitleLabel;
	private JLabel versionLabel;
	private JLabel buildLabel;
	private JLabel sdkVersionLabel;
	private JLabel sdkBuildLabel;
	private JLabel versionNumberLabel;
	private JLabel buildNumberLabel;
	private JLabel sdkVersionNumberLabel;
	private JLabel sdkBuildNumberLabel;
	private JLabel imageLabel;
	private JButton copyToClipboardButton;
	private JButton okButton;

	/**
	 * Standalone launch with no presenter; no handlers are attached, so OK does nothing and only
	 * the window's close control disposes the dialog.
	 */
	public static void main(String[] args) {
		try {
			AboutDialogView dialog = new AboutDialogView();
			dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
			dialog.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Create the dialog.
	 */
	public AboutDialogView() {
		// Being modal, setVisible(true) blocks the caller until the dialog is disposed.
		setModal(true);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);

		// Starting position and size only; nothing here resizes the window to fit longer localized
		// text.
		setBounds(100, 100, 450, 300);
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		GridBagLayout gbl_contentPanel = new GridBagLayout();
		// The extra sixth column and seventh row get weight Double.MIN_VALUE, so spare space is
		// pushed past the components and the grid stays packed at the top left instead of centred;
		// column 3 holds no component and acts as a gap between captions and values.
		gbl_contentPanel.columnWidths = new int[] { 0, 0, 0, 0, 0, 0 };
		gbl_contentPanel.rowHeights = new int[] { 0, 0, 0, 0, 0, 0, 0 };
		gbl_contentPanel.columnWeights = new double[] { 0.0, 0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE };
		gbl_contentPanel.rowWeights = new double[] { 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE };
		contentPanel.setLayout(gbl_contentPanel);
		{
			imageLabel = new JLabel("");
			GridBagConstraints gbc_imageLabel = new GridBagConstraints();
			// Spanning columns 0-1 and rows 0-1 with fill BOTH lets the icon take that whole
			// block; row 1 holds nothing else.
			gbc_imageLabel.fill = GridBagConstraints.BOTH;
			gbc_imageLabel.gridwidth = 2;
			gbc_imageLabel.gridheight = 2;
			gbc_imageLabel.insets = new Insets(0, 0, 5, 5);
			gbc_imageLabel.gridx = 0;
			gbc_imageLabel.gridy = 0;
			contentPanel.add(imageLabel, gbc_imageLabel);
		}
		{
			// WEST anchor left-aligns text in its cell; the 5-pixel bottom and right insets space
			// it from the next row and column.
			pageTitleLabel = new JLabel("<Title>");
			GridBagConstraints gbc_titleLabel = new GridBagConstraints();
			gbc_titleLabel.anchor = GridBagConstraints.WEST;
			gbc_titleLabel.insets = new Insets(0, 0, 5, 5);
			gbc_titleLabel.gridx = 2;
			gbc_titleLabel.gridy = 0;
			contentPanel.add(pageTitleLabel, gbc_titleLabel);
		}
		{
			versionLabel = new JLabel("<Version:>");
			GridBagConstraints gbc_versionLabel = new GridBagConstraints();
			gbc_versionLabel.anchor = GridBagConstraints.WEST;
			gbc_versionLabel.insets = new Insets(0, 0, 5, 5);
			gbc_versionLabel.gridx = 2;
			gbc_versionLabel.gridy = 2;
			contentPanel.add(versionLabel, gbc_versionLabel);
		}
		{
			versionNumberLabel = new JLabel("<version number>");
			GridBagConstraints gbc_versionNumberLabel = new GridBagConstraints();
			gbc_versionNumberLabel.anchor = GridBagConstraints.WEST;
			// Values sit in the last used column, so their right inset is 0.
			gbc_versionNumberLabel.insets = new Insets(0, 0, 5, 0);
			gbc_versionNumberLabel.gridx = 4;
			gbc_versionNumberLabel.gridy = 2;
			contentPanel.add(versionNumberLabel, gbc_versionNumberLabel);
		}
		{
			buildLabel = new JLabel("<Build:>");
			GridBagConstraints gbc_buildLabel = new GridBagConstraints();
			gbc_buildLabel.anchor = GridBagConstraints.WEST;
			gbc_buildLabel.insets = new Insets(0, 0, 5, 5);
			gbc_buildLabel.gridx = 2;
			gbc_buildLabel.gridy = 3;
			contentPanel.add(buildLabel, gbc_buildLabel);
		}
		{
			buildNumberLabel = new JLabel("<build number>");
			GridBagConstraints gbc_buildNumberLabel = new GridBagConstraints();
			gbc_buildNumberLabel.anchor = GridBagConstraints.WEST;
			gbc_buildNumberLabel.insets = new Insets(0, 0, 5, 0);
			gbc_buildNumberLabel.gridx = 4;
			gbc_buildNumberLabel.gridy = 3;
			contentPanel.add(buildNumberLabel, gbc_buildNumberLabel);
		}
		{
			sdkVersionLabel = new JLabel("<sdkVersion:>");
			GridBagConstraints gbc_sdkVersionLabel = new GridBagConstraints();
			gbc_sdkVersionLabel.insets = new Insets(0, 0, 5, 5);
			gbc_sdkVersionLabel.anchor = GridBagConstraints.WEST;
			gbc_sdkVersionLabel.gridx = 2;
			gbc_sdkVersionLabel.gridy = 4;
			contentPanel.add(sdkVersionLabel, gbc_sdkVersionLabel);
		}
		{
			sdkVersionNumberLabel = new JLabel("<sdk version number>");
			GridBagConstraints gbc_sdkVersionNumberLabel = new GridBagConstraints();
			gbc_sdkVersionNumberLabel.anchor = GridBagConstraints.WEST;
			gbc_sdkVersionNumberLabel.insets = new Insets(0, 0, 5, 0);
			gbc_sdkVersionNumberLabel.gridx = 4;
			gbc_sdkVersionNumberLabel.gridy = 4;
			contentPanel.add(sdkVersionNumberLabel, gbc_sdkVersionNumberLabel);
		}
		{
			sdkBuildLabel = new JLabel("<sdk:build:>");
			GridBagConstraints gbc_sdkBuildLabel = new GridBagConstraints();
			// Last row, so its bottom inset is 0.
			gbc_sdkBuildLabel.insets = new Insets(0, 0, 0, 5);
			gbc_sdkBuildLabel.anchor = GridBagConstraints.WEST;
			gbc_sdkBuildLabel.gridx = 2;
			gbc_sdkBuildLabel.gridy = 5;
			contentPanel.add(sdkBuildLabel, gbc_sdkBuildLabel);
		}
		{
			sdkBuildNumberLabel = new JLabel("<sdk build number>");
			GridBagConstraints gbc_sdkBuildNumberLabel = new GridBagConstraints();
			gbc_sdkBuildNumberLabel.anchor = GridBagConstraints.WEST;
			gbc_sdkBuildNumberLabel.gridx = 4;
			gbc_sdkBuildNumberLabel.gridy = 5;
			contentPanel.add(sdkBuildNumberLabel, gbc_sdkBuildNumberLabel);
		}
		{
			JPanel buttonPane = new JPanel();
			buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
			getContentPane().add(buttonPane, BorderLayout.SOUTH);
			{
				copyToClipboardButton = new JButton("<copy to clipboard>");
				buttonPane.add(copyToClipboardButton);

				// The adapter wraps the Swing button so the presenter can register ClickHandler
				// callbacks without Swing types.
				this.copyToClipboardButtonHandler = new ButtonHandlerSwingButtonAdapter(
						this.copyToClipboardButton);
			}
			{
				okButton = new JButton("OK");
				okButton.setActionCommand("OK");
				buttonPane.add(okButton);
				// Makes Enter trigger OK while the dialog has focus.
				getRootPane().setDefaultButton(okButton);

				this.okButtonHandler = new ButtonHandlerSwingButtonAdapter(this.okButton);
			}
		}
	}

	@Override
	public ButtonHandler getOkButtonHandler() {
		return okButtonHandler;
	}

	@Override
	public void close() {
		// The isShowing check means a second close, or a close before the dialog is shown, does
		// nothing.
		if (this.isShowing()) {
			this.dispose();
		}
	}

	@Override
	public void setTitles(String dialogTitle, String pageTitle) {
		setTitle(dialogTitle);
		pageTitleLabel.setText(pageTitle);
	}

	@Override
	public void setLabels(String versionLabelText, String buildLabelText,
			String sdkVersionLabelText, String sdkBuildLabelText) {
		versionLabel.setText(versionLabelText);
		buildLabel.setText(buildLabelText);
		sdkVersionLabel.setText(sdkVersionLabelText);
		sdkBuildLabel.setText(sdkBuildLabelText);
	}

	@Override
	public void setVersionAndBuildNumbers(String version, String buildNumber, String sdkVersion,
			String sdkBuildnumber) {
		versionNumberLabel.setText(version);
		buildNumberLabel.setText(buildNumber);
		sdkVersionNumberLabel.setText(sdkVersion);
		sdkBuildNumberLabel.setText(sdkBuildnumber);
	}

	@Override
	public void setWindowIcon(URL iconUrl) {
		// Toolkit.getImage may load the image in the background, so the icon can appear after the
		// window does.
		setIconImage(Toolkit.getDefaultToolkit().getImage(iconUrl));
	}

	@Override
	public void setBelrotiaIcon(URL imageUrl) {
		// The label shows the image at its own size inside the two-by-two block.
		ImageIcon image = new ImageIcon(Toolkit.getDefaultToolkit().getImage(imageUrl));
		imageLabel.setIcon(image);
	}

	public void setPositioningStrategy(DialogPositioningStrategy positioningStrategy) {
		// Positioning is applied by a window listener when window events arrive, keyed by the
		// OptionDialog class name rather than this class; every call adds another listener.
		addWindowListener(new PositionWindowAdapter(OptionDialog.class.getName(),
				positioningStrategy, this));
	}

	@Override
	public ButtonHandler getCopyToClipboardButtonHander() {
		return copyToClipboardButtonHandler;
	}

	@Override
	public void setButtonLabels(String okButtonLabel, String copyToClipboardButtonLabel) {
		// Only the visible text changes; the OK button keeps the action command "OK".
		okButton.setText(okButtonLabel);
		copyToClipboardButton.setText(copyToClipboardButtonLabel);
	}

}
