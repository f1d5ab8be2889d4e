// Stand-in for the Belrotia Java SDK, written from the plug-in's calls.
package com.belrotia.javasdk.gui.dialogs;

import com.belrotia.javasdk.gui.DialogsPresenter;
import com.belrotia.javasdk.gui.DialogsPresenterImpl;
import com.belrotia.javasdk.gui.PresenterFactory;
import com.belrotia.javasdk.gui.ViewFactory;
import com.belrotia.javasdk.gui.extensions.ClientExtensionProvider;
import com.belrotia.javasdk.gui.threading.proxy.ThreadSyncWrapperAndLocalizationSetter;
import com.belrotia.javasdk.localization.Localizer;

public class DialogsPresentersFactory {

    public PresenterFactory createPresenterFactory(Localizer localizer) {
        return new PresenterFactory(localizer);
    }

    public DialogsPresenter createDialogsPresenter(ViewFactory viewFactory, PresenterFactory presenterFactory,
            ThreadSyncWrapperAndLocalizationSetter wrapper, ClientExtensionProvider extensionProvider) {
        return new DialogsPresenterImpl(viewFactory, presenterFactory, wrapper, extensionProvider);
    }
}
