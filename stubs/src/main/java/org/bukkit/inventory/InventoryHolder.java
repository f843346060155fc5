/* Stand-in for the Bukkit API's InventoryHolder: the owner of an inventory, if any. */
package org.bukkit.inventory;

public interface InventoryHolder {
}
