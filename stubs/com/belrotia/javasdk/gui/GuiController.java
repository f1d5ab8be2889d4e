// Stand-in for the Belrotia Java SDK, written from the plug-in's calls.
package com.belrotia.javasdk.gui;

import com.belrotia.javasdk.gui.commands.handler.AboutCommandCallback;
import com.belrotia.javasdk.gui.commands.handler.HelpCommandCallback;
import com.belrotia.javasdk.gui.commands.impl.NextCommand;
import com.belrotia.javasdk.gui.commands.impl.PreviousCommand;
import com.belrotia.javasdk.gui.dialogs.contextmenu.Command;
import com.belrotia.javasdk.gui.dialogs.contextmenu.CommandType;
import com.belrotia.javasdk.gui.dialogs.handler.ClickHandler;
import com.belrotia.javasdk.gui.sessions.DocumentSessionProvider;
import com.belrotia.javasdk.gui.swing.adapter.AbstractSwingMainMenuView;
import com.belrotia.javasdk.localization.Identifier;

import java.net.URL;
import java.util.Arrays;
import java.util.Collections;

/** Hands the SDK's commands to a menu or toolbar; they act on the session the provider gives when clicked. */
public class GuiController {

    public static final String SDK_VERSION = "1.0";
    public static final String SDK_BUILD = "1";

    private final GuiCheckController checkController;
    private final DocumentSessionProvider sessions;
    private final AboutCommandCallback aboutCallback;
    private final HelpCommandCallback helpCallback;

    GuiController(GuiCheckController checkController, DocumentSessionProvider sessions,
            AboutCommandCallback aboutCallback, HelpCommandCallback helpCallback) {
        this.checkController = checkController;
        this.sessions = sessions;
        this.aboutCallback = aboutCallback;
        this.helpCallback = helpCallback;
    }

    public void presentMainMenu(AbstractSwingMainMenuView view) {
        present(view);
    }

    public void presentToolbar(AbstractSwingMainMenuView view) {
        present(view);
    }

    private void present(AbstractSwingMainMenuView view) {
        view.updateMenu(text(Identifier.MainMenuTitle));
        view.addCommand(command(CommandType.InlineCheck, Identifier.CommandCheck, Images.Check16,
                () -> checkController.check(sessions.provideDocumentSession())));
        view.addCommand(new PreviousCommand(text(Identifier.CommandPrevious), image(Images.Previous16),
                () -> sessions.provideDocumentSession().previous()));
        view.addCommand(new NextCommand(text(Identifier.CommandNext), image(Images.Next16),
                () -> sessions.provideDocumentSession().next()));
        view.addSeparator();
        view.addCommand(command(CommandType.Report, Identifier.CommandReport, Images.Report16,
                () -> checkController.showReport(sessions.provideDocumentSession())));
        view.addCommand(command(CommandType.Options, Identifier.CommandOptions, Images.Options16,
                checkController::showOptions));
        view.addSeparator();
        ClickHandler showHelp = () -> helpCallback.showHelp(GuiController.class.getResource("commands/help/help.html"));
        view.addCommand(new Command(CommandType.Help, text(Identifier.CommandHelp), image(Images.Help16), showHelp,
                Arrays.asList(command(CommandType.Help, Identifier.CommandHelpPage, Images.Help16, showHelp),
                        command(CommandType.About, Identifier.CommandAbout, Images.About16,
                                () -> aboutCallback.showAboutDialog(SDK_VERSION, SDK_BUILD)))));
    }

    private Command command(CommandType type, Identifier text, Images image, ClickHandler clickHandler) {
        return new Command(type, text(text), image(image), clickHandler, Collections.<Command>emptyList());
    }

    private String text(Identifier identifier) {
        return identifier.localize(checkController.getLocalizer());
    }

    private URL image(Images image) {
        return checkController.getImageResourceLoader().getImageUrl(image);
    }
}
