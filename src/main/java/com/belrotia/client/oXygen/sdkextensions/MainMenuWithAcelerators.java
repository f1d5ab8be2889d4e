/*
 * Extends the SDK's Swing main-menu adapter so the menu and each item added to it use the
 * East-Asian-capable font. Each item also gets a keyboard accelerator, looked up by its command
 * type. The constructor sets the menu font once. createAndAddButtons then post-processes the items
 * the superclass creates and copies that font onto each.
 */
package com.belrotia.client.oXygen.sdkextensions;

import com.belrotia.client.oXygen.OxygenFactory;
import com.belrotia.javasdk.api.validation.Preconditions;
import com.belrotia.javasdk.gui.dialogs.contextmenu.Command;
import com.belrotia.javasdk.gui.dialogs.contextmenu.CommandType;
import com.belrotia.javasdk.gui.swing.adapter.MainMenuViewSwingAdapter;

import java.awt.Font;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public class MainMenuWithAcelerators extends MainMenuViewSwingAdapter {
	private final Map<CommandType, KeyStroke> keyStrokesByType;
	private final JMenu menu;

	public MainMenuWithAcelerators(JMenu menu, Map<CommandType, KeyStroke> keyStrokesByType) {
		
		super(menu);
		Preconditions.checkNotNull(keyStrokesByType, "keyStrokesByType should not be null");
		Preconditions.checkNotNull(menu, "menu should not be null");
		// Only the font family is swapped; the menu's existing style and size are kept, and every
		// item later copies this font.
		menu.setFont(new Font(OxygenFactory.EAST_ASIAN_LANGUAGE_SUPPORTING_FONT.getName(), menu.getFont().getStyle(), menu.getFont().getSize()));
		
		this.menu = menu;
		this.keyStrokesByType = keyStrokesByType;
	}

	@Override
	protected List<Entry<Command, AbstractButton>> createAndAddButtons(Command command) {

		List<Entry<Command, AbstractButton>> addedButtons = super.createAndAddButtons(command);
		
	
		
		
		for (Entry<Command, AbstractButton> addedButton : addedButtons) {
			
			Command menuCommand = addedButton.getKey();
			AbstractButton menuButton = addedButton.getValue();
			
			// setAccelerator exists only on JMenuItem, so each button is cast; a button of another
			// type would throw ClassCastException here.
			JMenuItem menuItem = (JMenuItem) menuButton;
			menuItem.setFont(menu.getFont());
			
			
			KeyStroke accelerator = getAccelerator(menuCommand.getType());
			// Command types missing from the map return null and leave the item without an
			// accelerator.
			if (accelerator != null) {
				menuItem.setAccelerator(accelerator);
			}
		}
		
		return addedButtons;
	}
	
	/**
	 * Plain map lookup, giving null for unmapped types. The stored map is the caller's own
	 * instance.
	 */
	KeyStroke getAccelerator(CommandType commandType) {
		return keyStrokesByType.get(commandType);
	}

}
