/* Stand-in for the Bukkit API's Server: what a plugin reaches of its host. */
package org.bukkit;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;

public interface Server {

	PluginManager getPluginManager();

	Inventory createInventory(InventoryHolder owner, int size, String title);

	int broadcastMessage(String message);
}
