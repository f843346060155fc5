package me.fenlevex.emeraldshop.main.methods;

import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Builds the menu items: each gets a display name and the lore as its one line.
 */
public class ItemManager {

	public static ItemStack Stack(String name, Material material, String lore, int amount, short subId){
		return named(new ItemStack(material, amount, subId), name, lore);
	}
	
	//the item is given by its numeric id, as the Permission IDs in Messages are
	@SuppressWarnings("deprecation")
	public static ItemStack IDStack(String name, int itemId, String lore, int amount, short subId){
		return named(new ItemStack(itemId, amount, subId), name, lore);
	}
	
	/**
	 * Names the item and makes the lore its only line, then returns the same item so it can be
	 * built and placed in one expression.
	 */
	private static ItemStack named(ItemStack item, String name, String lore){
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(name);
		meta.setLore(Arrays.asList(lore));
		// getItemMeta gives a copy, so the name and lore reach the item only once the meta is set
		// back.
		item.setItemMeta(meta);
		return item;
	}
}
