/* Stand-in for the Bukkit API's Material: the materials PexShop names, and those its default
 * permission items give by numeric id. */
package org.bukkit;

public enum Material {
	WORKBENCH(58), ENCHANTMENT_TABLE(116), ENDER_CHEST(130), ANVIL(145), BARRIER(166), DOUBLE_PLANT(175),
	IRON_INGOT(265), GOLD_INGOT(266), DIAMOND_SWORD(276), FEATHER(288), BED(355), EMERALD(388);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	public static Material getMaterial(int id) {
		for (Material material : values()) {
			if (material.id == id) {
				return material;
			}
		}
		return null;
	}
}
