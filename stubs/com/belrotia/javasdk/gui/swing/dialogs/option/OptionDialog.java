// Stand-in for the Belrotia Java SDK, written from the plug-in's calls.
package com.belrotia.javasdk.gui.swing.dialogs.option;

import com.belrotia.javasdk.gui.settings.client.ClientSettings;
import com.belrotia.javasdk.gui.settings.connection.ConnectionSettings;
import com.belrotia.javasdk.gui.settings.connection.User;
import com.belrotia.javasdk.gui.settings.extension.ExtensionSettings;
import com.belrotia.javasdk.gui.settings.plugin.PluginSettings;
import com.google.common.collect.Ordering;
import com.google.common.collect.Sets;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.Locale;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

/**
 * The options dialog: GUI language, user name, embedding of the checking status, and a tab per extension.
 */
public class OptionDialog extends JDialog {

    private static final long serialVersionUID = 1L;

    private final JComboBox<Locale> languageBox;
    private final JTextField userNameField;
    private final JCheckBox embedCheckingStatusBox = new JCheckBox("Embed checking status");
    private final JTabbedPane tabs = new JTabbedPane();
    private boolean closedWithOk;

    public OptionDialog(String title, ClientSettings current, Set<Locale> supportedLocales) {
        setTitle(title);
        Set<Locale> languages = Sets.newHashSet(supportedLocales);
        languages.add(current.getPluginSettings().getGuiLanguage());
        languageBox = new JComboBox<Locale>(Ordering.usingToString().sortedCopy(languages).toArray(new Locale[0]));
        languageBox.setSelectedItem(current.getPluginSettings().getGuiLanguage());
        languageBox.setRenderer(new DefaultListCellRenderer() {
            private static final long serialVersionUID = 1L;

            @Override
            public Component getListCellRendererComponent(JList<?> list, Object value, int index,
                    boolean isSelected, boolean cellHasFocus) {
                return super.getListCellRendererComponent(list, ((Locale) value).getDisplayName(
                        OptionDialog.this.getLocale()), index, isSelected, cellHasFocus);
            }
        });
        userNameField = new JTextField(current.getConnectionSettings().getUser().getUsername(), 24);
        embedCheckingStatusBox.setSelected(current.getPluginSettings().isEmbedCheckingStatus());

        JPanel general = new JPanel(new GridLayout(0, 2, 6, 4));
        general.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        general.add(new JLabel("GUI language:"));
        general.add(languageBox);
        general.add(new JLabel("User name:"));
        general.add(userNameField);
        general.add(new JLabel());
        general.add(embedCheckingStatusBox);
        add(general, BorderLayout.NORTH);
        tabs.setPreferredSize(new Dimension(460, 300));
        add(tabs, BorderLayout.CENTER);

        JButton okButton = new JButton("OK");
        okButton.addActionListener(e -> {
            closedWithOk = true;
            dispose();
        });
        JButton cancelButton = new JButton("Cancel");
        cancelButton.addActionListener(e -> dispose());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(okButton);
        buttons.add(cancelButton);
        add(buttons, BorderLayout.SOUTH);
        getRootPane().setDefaultButton(okButton);
    }

    public void addPage(String title, Component page) {
        tabs.addTab(title, page);
    }

    public boolean isClosedWithOk() {
        return closedWithOk;
    }

    public ClientSettings getSettings(ExtensionSettings extensionSettings) {
        return new ClientSettings(
                new PluginSettings((Locale) languageBox.getSelectedItem(), embedCheckingStatusBox.isSelected()),
                new ConnectionSettings(new User(userNameField.getText().trim())), extensionSettings);
    }
}
