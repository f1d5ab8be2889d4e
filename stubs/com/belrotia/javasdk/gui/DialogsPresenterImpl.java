// Stand-in for the Belrotia Java SDK, written from the plug-in's calls.
package com.belrotia.javasdk.gui;

import com.belrotia.javasdk.api.client.Flag;
import com.belrotia.javasdk.gui.checking.CheckReport;
import com.belrotia.javasdk.gui.extensions.ClientExtension;
import com.belrotia.javasdk.gui.extensions.ClientExtensionProvider;
import com.belrotia.javasdk.gui.settings.client.ClientSettings;
import com.belrotia.javasdk.gui.settings.extension.ExtensionSettings;
import com.belrotia.javasdk.gui.swing.dialogs.option.OptionDialog;
import com.belrotia.javasdk.gui.threading.proxy.ThreadSyncWrapperAndLocalizationSetter;
import com.belrotia.javasdk.localization.Identifier;
import com.belrotia.javasdk.localization.Localizer;
import com.google.common.base.Joiner;
import com.google.common.collect.Lists;

import java.awt.Component;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Shows each dialog on the GUI thread.
 */
public class DialogsPresenterImpl implements DialogsPresenter {

    private final ViewFactory viewFactory;
    private final PresenterFactory presenterFactory;
    private final ThreadSyncWrapperAndLocalizationSetter wrapper;
    private final ClientExtensionProvider extensionProvider;

    public DialogsPresenterImpl(ViewFactory viewFactory, PresenterFactory presenterFactory,
            ThreadSyncWrapperAndLocalizationSetter wrapper, ClientExtensionProvider extensionProvider) {
        this.viewFactory = viewFactory;
        this.presenterFactory = presenterFactory;
        this.wrapper = wrapper;
        this.extensionProvider = extensionProvider;
    }

    @Override
    public ClientSettings showOptionsDialog(ClientSettings current, Localizer sdkLocalizer) {
        return wrapper.callOnGuiThread(() -> {
            OptionDialog dialog = wrapper.localize(new OptionDialog(presenterFactory.titleOf(Identifier.CommandOptions),
                    current, sdkLocalizer.getSupportedLocales()));
            List<Page<?>> pages = Lists.newArrayList();
            for (ClientExtension<?, ?> extension : extensionProvider.provideExtensions()) {
                Page<?> page = Page.open(extension, current.getExtensionSettings());
                dialog.addPage(extension.getTitle(), (Component) page.view);
                pages.add(page);
            }
            viewFactory.show(dialog);
            if (!dialog.isClosedWithOk()) {
                return null;
            }
            ExtensionSettings extensionSettings = current.getExtensionSettings();
            for (Page<?> page : pages) {
                extensionSettings = page.read(extensionSettings);
            }
            return dialog.getSettings(extensionSettings);
        });
    }

    /** An extension and its view in the options dialog. */
    private static final class Page<V> {

        private final ClientExtension<?, V> extension;
        private final V view;

        private Page(ClientExtension<?, V> extension, V view) {
            this.extension = extension;
            this.view = view;
        }

        static <S, V> Page<V> open(ClientExtension<S, V> extension, ExtensionSettings settings) {
            return new Page<V>(extension, extension.createView(extension.fromExtensionSettings(settings)));
        }

        ExtensionSettings read(ExtensionSettings settings) {
            return extension.readView(view, settings);
        }
    }

    @Override
    public void showReportDialog(CheckReport lastReport) {
        List<String> lines = Lists.newArrayList();
        if (lastReport == null) {
            lines.add("Nothing was checked yet in this document.");
        } else {
            lines.add("File: " + lastReport.getFileName().getName());
            lines.add(lastReport.isCompleteCheck() ? "Checked: the whole document" : "Checked: a selection");
            lines.add("Issues found: " + lastReport.getFlags().size());
            for (Flag flag : lastReport.getFlags()) {
                lines.add("  \"" + flag.getFlaggedText() + "\" -> " + Joiner.on(", ").join(flag.getSuggestions()));
            }
        }
        String title = presenterFactory.titleOf(Identifier.CommandReport);
        wrapper.callOnGuiThread(() -> {
            JTextArea text = new JTextArea(Joiner.on('\n').join(lines), Math.min(lines.size(), 15) + 1, 50);
            text.setEditable(false);
            viewFactory.showMessage(title, new JScrollPane(text), JOptionPane.PLAIN_MESSAGE);
            return null;
        });
    }

    @Override
    public void showErrorDialog(String message) {
        wrapper.callOnGuiThread(() -> {
            viewFactory.showMessage(Identifier.MainMenuTitle.toString(), message, JOptionPane.ERROR_MESSAGE);
            return null;
        });
    }
}
