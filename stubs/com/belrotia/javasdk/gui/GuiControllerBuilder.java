// Stand-in for the Belrotia Java SDK, written from the plug-in's calls.
package com.belrotia.javasdk.gui;

import com.belrotia.javasdk.api.factory.BelrotiaFactoryInstantiator;
import com.belrotia.javasdk.gui.commands.handler.AboutCommandCallback;
import com.belrotia.javasdk.gui.commands.handler.HelpCommandCallback;
import com.belrotia.javasdk.gui.sessions.DocumentSessionProvider;

public class GuiControllerBuilder {

    private final GuiCheckController checkController;
    private final DocumentSessionProvider sessionProvider;
    private AboutCommandCallback aboutCallback;
    private HelpCommandCallback helpCallback;

    GuiControllerBuilder(GuiCheckController checkController, DocumentSessionProvider sessionProvider) {
        this.checkController = checkController;
        this.sessionProvider = sessionProvider;
    }

    public GuiControllerBuilder withAllCommands(AboutCommandCallback aboutCallback, HelpCommandCallback helpCallback) {
        this.aboutCallback = aboutCallback;
        this.helpCallback = helpCallback;
        return this;
    }

    /** This SDK has the inline check only. */
    public GuiControllerBuilder withoutCheckWithCorrectionDialog() {
        return this;
    }

    /**
     * Registers with the session provider: a session about to close gets a comparative check; the active session and
     * the closed file are logged (commands ask the provider for the session when clicked).
     */
    public GuiController build() {
        sessionProvider.addActiveSessionChangedListener(session -> BelrotiaFactoryInstantiator.getLoggerFactory()
                .getLogger(GuiControllerBuilder.class).debug("Active session: " + session.getFilename()));
        sessionProvider.addBeforeSessionClosedListener(checkController::checkComparativeIfNecessary);
        sessionProvider.addSessionClosedListener(fileName -> BelrotiaFactoryInstantiator.getLoggerFactory()
                .getLogger(GuiControllerBuilder.class).debug("Closed: " + fileName));
        return new GuiController(checkController, sessionProvider, aboutCallback, helpCallback);
    }
}
