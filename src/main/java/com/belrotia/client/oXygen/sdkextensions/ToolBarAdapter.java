/*
 * Builds Oxygen toolbar buttons for SDK commands and collects them, with any separators, in one
 * ordered list exposed by getButtons. A command with sub-commands becomes a split button whose
 * drop-down items run each sub-command's click handler. Any other command becomes a ToolbarButton
 * built with a no-op action. Top-level icons go through setImage and SdkOxygenIconMapper, while
 * sub-command items load their SDK URL directly.
 */
package com.belrotia.client.oXygen.sdkextensions;

import com.belrotia.javasdk.api.validation.Preconditions;
import com.belrotia.javasdk.gui.commands.impl.NextCommand;
import com.belrotia.javasdk.gui.commands.impl.PreviousCommand;
import com.belrotia.javasdk.gui.dialogs.contextmenu.Command;
import com.belrotia.javasdk.gui.swing.adapter.AbstractSwingMainMenuView;
import com.belrotia.javasdk.gui.swing.adapter.MnemonicCharUtil;
import com.google.common.collect.Lists;
import com.jidesoft.swing.JideSplitButton;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.AbstractMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JToolBar;

import ro.sync.exml.workspace.api.standalone.ui.ToolbarButton;

public class ToolBarAdapter extends AbstractSwingMainMenuView {

	/**
	 * Shared by every plain button; its actionPerformed does nothing.
	 */
	final private static Action NULL_ACTION = new AbstractAction() {
		@Override
		public void actionPerformed(ActionEvent e) {
		}
	};

	/**
	 * Insertion order is toolbar order, and addSeparator entries keep their place between buttons.
	 */
	private final List<JComponent> buttons = Lists.newArrayList();

	@Override
	protected void setImage(Command command, AbstractButton button) {
		ImageIcon icon = SdkOxygenIconMapper.getIcon(command.getImageUrl());
		// A null icon from the mapper leaves the button without an icon.
		button.setIcon(icon);
	}

	public void addSeparator() {
		buttons.add(new JToolBar.Separator());
	}

	@Override
	protected List<Entry<Command, AbstractButton>> createAndAddButtons(Command command) {

		List<Command> subCommands = command.getCommands();
		// A null list is rejected; an empty list means a plain button.
		Preconditions.checkNotNull(subCommands, "subCommands should not be null");
		
		List<Entry<Command, AbstractButton>> addedButtons = Lists.newArrayList();
		
		final AbstractButton toolbarButton;
		
		if (!subCommands.isEmpty()) {
			JideSplitButton jideSplitButton = new JideSplitButton();
			// The sub-command entries go into the result before the split button's own entry.
			addedButtons.addAll(addSubMenu(subCommands, jideSplitButton));
			
			toolbarButton = jideSplitButton;
		} else {
			toolbarButton = new ToolbarButton(NULL_ACTION, false);
			
			if (NextCommand.class.isInstance(command) || PreviousCommand.class.isInstance(command)) {

				// Next and Previous buttons walk getParent up to the outermost container and
				// repaint it on each click.
				toolbarButton.addMouseListener(new MouseAdapter() {
					@Override
					public void mouseClicked(MouseEvent e) {
						Container container = toolbarButton;
						while(container.getParent() != null) {
							container = container.getParent();
						}
						container.repaint();
					}
				});
			}
		}
		buttons.add(toolbarButton);
		// The result lists sub-command entries first, then this command with its toolbar button.
		addedButtons.add(new AbstractMap.SimpleEntry<Command, AbstractButton>(command, toolbarButton));
		return addedButtons;
	}

	private static List<Map.Entry<Command, AbstractButton>> addSubMenu(List<Command> subCommands, JideSplitButton jideSplitButton) {
		
		List<Entry<Command, AbstractButton>> addedButtons = Lists.newArrayList();
		for (final Command subCommand : subCommands) {
		
			JMenuItem menuItem = new JMenuItem();
			// Sub-command icons come straight from the SDK URL and skip SdkOxygenIconMapper. A
			// sub-command without an image URL gets no icon.
			if (subCommand.getImageUrl() != null) {
				menuItem.setIcon(new ImageIcon(subCommand.getImageUrl()));
			}
			menuItem.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Each item calls its own sub-command's handler, captured through the final
					// loop variable.
					subCommand.getClickHandler().onClick();
				}
			});
			// The item shows the text without its mnemonic marker, and the mnemonic is taken from
			// that same text.
			menuItem.setText(MnemonicCharUtil.removeMnemonicChar(subCommand.getText()));
			menuItem.setMnemonic(MnemonicCharUtil.getMnemonicChar(subCommand.getText()));
			jideSplitButton.add(menuItem);
			addedButtons.add(new AbstractMap.SimpleEntry<Command, AbstractButton>(subCommand, menuItem));
			
		}
		return addedButtons;
	}

	public List<JComponent> getButtons() {
		// Returns the live list, so buttons added later appear in it too.
		return buttons;
	}

	/**
	 * A toolbar has no title, so a title update is ignored.
	 */
	@Override
	public void updateMenu(String title) {	 /*nothing */ }


}
