/* Part of the stand-in server: an inventory made by Bukkit.createInventory, or a player's own. */
package standin;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

class ServerInventory implements Inventory {

	private final String title;
	private final ItemStack[] items;

	ServerInventory(int size, String title) {
		this.title = title;
		this.items = new ItemStack[size];
	}

	public String getName() {
		return title;
	}

	public int getSize() {
		return items.length;
	}

	public ItemStack getItem(int index) {
		return items[index];
	}

	public void setItem(int index, ItemStack item) {
		items[index] = item;
	}

	/** Puts the item into the first empty slot; a full inventory takes nothing and answers false. */
	boolean add(ItemStack item) {
		for (int index = 0; index < items.length; index++) {
			if (items[index] == null) {
				items[index] = item;
				return true;
			}
		}
		return false;
	}
}
