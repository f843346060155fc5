/* Stand-in for the Bukkit API's ItemStack: getItemMeta gives a copy, which setItemMeta puts back. */
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {

	private final Material type;
	private final int amount;
	private final short durability;
	private final Meta meta = new Meta();

	public ItemStack(Material type, int amount, short damage) {
		this.type = type;
		this.amount = amount;
		this.durability = damage;
	}

	public ItemStack(int type, int amount, short damage) {
		this(Material.getMaterial(type), amount, damage);
	}

	public Material getType() {
		return type;
	}

	public ItemMeta getItemMeta() {
		return meta.copy();
	}

	public boolean setItemMeta(ItemMeta itemMeta) {
		meta.setDisplayName(itemMeta.getDisplayName());
		meta.setLore(itemMeta.getLore());
		return true;
	}

	/**
	 * Prints amount, material, any damage, name and lore; Bukkit's gives an ItemStack{...} form
	 * instead.
	 */
	@Override
	public String toString() {
		return amount + " " + type + (durability == 0 ? "" : ":" + durability)
				+ (meta.name == null ? "" : " \"" + meta.name + "\" " + meta.lore);
	}

	private static class Meta implements ItemMeta {

		private String name;
		private List<String> lore;

		Meta copy() {
			Meta copy = new Meta();
			copy.setDisplayName(name);
			copy.setLore(lore);
			return copy;
		}

		public String getDisplayName() {
			return name;
		}

		public void setDisplayName(String name) {
			this.name = name;
		}

		public List<String> getLore() {
			return lore == null ? null : new ArrayList<String>(lore);
		}

		public void setLore(List<String> lore) {
			this.lore = lore == null ? null : new ArrayList<String>(lore);
		}
	}
}
