/* Stand-in for the Bukkit API's Inventory: a titled row of slots. */
package org.bukkit.inventory;

public interface Inventory {

	String getName();

	int getSize();

	ItemStack getItem(int index);

	void setItem(int index, ItemStack item);
}
