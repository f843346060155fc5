/*
 * Builds three 27-slot chest menus of the shop and opens them for a player: a main menu, a rank
 * menu and a permission menu. The item stacks come from ItemManager. The rank and permission menus
 * take their names, lore, item IDs and permission nodes from the Messages configuration that
 * MessageManager.setupMessages fills, and turn each '&' into '§' so the stored codes become
 * formatting. The main menu also reads the player's balance through CurrencyManager.getCoins. Each
 * method builds a fresh inventory on every call, and no state is shared between calls.
 */
package me.fenlevex.emeraldshop.main.methods;

import me.fenlevex.emeraldshop.main.EmeraldShop;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryManager {

	/**
	 * Shows the main menu. Its holder is null, so the title is the only text that sets it apart
	 * from the other two menus. For a player with no entry in Data, getCoins reads 0 and then
	 * calls createPlayer, which writes 0 coins and saves the Data file, so simply opening the shop
	 * creates an account.
	 */
	public static void openShop(Player player){
		// The 27 slots make three rows of nine, and slot n sits in row n / 9 and column n % 9. So
		// 10, 13 and 16 are columns 1, 4 and 7 of the middle row, and 26 is the bottom-right
		// corner.
		Inventory inv = Bukkit.createInventory(null, 27, "§aPexShop");
		ItemStack Rang = ItemManager.Stack("§aRank", Material.EMERALD, "§8» §7Click to buy a rank!", 1, (short) 0);
		ItemStack Perm = ItemManager.Stack("§ePermissions", Material.FEATHER, "§8» §7Click to buy permissions!", 1, (short) 0);
		// The balance is read once, here, so the lore shows the value from the moment of opening
		// and does not change while the menu stays open.
		ItemStack Guthaben = ItemManager.Stack("§6Account", Material.DOUBLE_PLANT, "§8» §7Your Coins§e " + CurrencyManager.getCoins(player.getName()), 1, (short) 0);
		ItemStack Close = ItemManager.Stack("§cClose", Material.BARRIER, "§8» §7Close inventory", 1, (short) 0);
		
		inv.setItem(10, Rang);
		inv.setItem(13, Perm);
		inv.setItem(16, Guthaben);
		inv.setItem(26, Close);
		
		player.openInventory(inv);
	}
	
	/**
	 * Shows the three ranks. Only Displayname and Lore are read here; the Price and PexRankName
	 * that setupMessages stores next to them are not used. The replace turns a stored value such
	 * as '&6Hero-Rank' into '§6Hero-Rank'.
	 */
	public static void RankInventory(Player player){
		String Rang1D = EmeraldShop.Messages.getString("Rank1.Displayname").replace("&", "§");
		String Rang1L = EmeraldShop.Messages.getString("Rank1.Lore").replace("&", "§");
		String Rang2D = EmeraldShop.Messages.getString("Rank2.Displayname").replace("&", "§");
		String Rang2L = EmeraldShop.Messages.getString("Rank2.Lore").replace("&", "§");
		String Rang3D = EmeraldShop.Messages.getString("Rank3.Displayname").replace("&", "§");
		String Rang3L = EmeraldShop.Messages.getString("Rank3.Lore").replace("&", "§");
		Inventory inv = Bukkit.createInventory(null, 27, "§aRank");
		ItemStack Rang1 = ItemManager.Stack(Rang1D, Material.IRON_INGOT, Rang1L, 1, (short) 0);
		ItemStack Rang2 = ItemManager.Stack(Rang2D, Material.GOLD_INGOT, Rang2L, 1, (short) 0);
		ItemStack Rang3 = ItemManager.Stack(Rang3D, Material.EMERALD, Rang3L, 1, (short) 0);
		ItemStack Close = ItemManager.Stack("§cBack", Material.BARRIER, "§8» §7Click to go back", 1, (short) 0);
		
		// Rank1 to Rank3 take the same slots 10, 13 and 16 that the main menu uses for its three
		// buttons.
		inv.setItem(10, Rang1);
		inv.setItem(13, Rang2);
		inv.setItem(16, Rang3);
		inv.setItem(26, Close);
		
		player.openInventory(inv);
	}
	
	/**
	 * Shows seven permission items, one for each PermissionN section of Messages. For each section
	 * it builds two stacks with the same name, item ID and sub ID: one with the price lore and one
	 * with AlreadyBoughtLore. It then places only the one that matches whether the player already
	 * holds the node stored under PermissionForSale.
	 */
	public static void PermissionInventory(Player player){
		Inventory inv = Bukkit.createInventory(null, 27, "§aPermissions");
		String Perm1D = EmeraldShop.Messages.getString("Permission1.Displayname").replace("&", "§");
		String Perm1L = EmeraldShop.Messages.getString("Permission1.Lore").replace("&", "§");
		String Perm1L1 = EmeraldShop.Messages.getString("Permission1.AlreadyBoughtLore").replace("&", "§");
		// ID and SubID are read as ints, and getInt gives 0 for a path that holds no value.
		int ID1 = EmeraldShop.Messages.getInt("Permission1.ID");
		int SubID1 = EmeraldShop.Messages.getInt("Permission1.SubID");
		String Perm2D = EmeraldShop.Messages.getString("Permission2.Displayname").replace("&", "§");
		String Perm2L = EmeraldShop.Messages.getString("Permission2.Lore").replace("&", "§");
		String Perm2L1 = EmeraldShop.Messages.getString("Permission2.AlreadyBoughtLore").replace("&", "§");
		int ID2 = EmeraldShop.Messages.getInt("Permission2.ID");
		int SubID2 = EmeraldShop.Messages.getInt("Permission2.SubID");
		String Perm3D = EmeraldShop.Messages.getString("Permission3.Displayname").replace("&", "§");
		String Perm3L = EmeraldShop.Messages.getString("Permission3.Lore").replace("&", "§");
		String Perm3L1 = EmeraldShop.Messages.getString("Permission3.AlreadyBoughtLore").replace("&", "§");
		int ID3 = EmeraldShop.Messages.getInt("Permission3.ID");
		int SubID3 = EmeraldShop.Messages.getInt("Permission3.SubID");
		String Perm4D = EmeraldShop.Messages.getString("Permission4.Displayname").replace("&", "§");
		String Perm4L = EmeraldShop.Messages.getString("Permission4.Lore").replace("&", "§");
		String Perm4L1 = EmeraldShop.Messages.getString("Permission4.AlreadyBoughtLore").replace("&", "§");
		int ID4 = EmeraldShop.Messages.getInt("Permission4.ID");
		int SubID4 = EmeraldShop.Messages.getInt("Permission4.SubID");
		String Perm5D = EmeraldShop.Messages.getString("Permission5.Displayname").replace("&", "§");
		String Perm5L = EmeraldShop.Messages.getString("Permission5.Lore").replace("&", "§");
		String Perm5L1 = EmeraldShop.Messages.getString("Permission5.AlreadyBoughtLore").replace("&", "§");
		int ID5 = EmeraldShop.Messages.getInt("Permission5.ID");
		int SubID5 = EmeraldShop.Messages.getInt("Permission5.SubID");
		String Perm6D = EmeraldShop.Messages.getString("Permission6.Displayname").replace("&", "§");
		String Perm6L = EmeraldShop.Messages.getString("Permission6.Lore").replace("&", "§");
		String Perm6L1 = EmeraldShop.Messages.getString("Permission6.AlreadyBoughtLore").replace("&", "§");
		int ID6 = EmeraldShop.Messages.getInt("Permission6.ID");
		int SubID6 = EmeraldShop.Messages.getInt("Permission6.SubID");
		String Perm7D = EmeraldShop.Messages.getString("Permission7.Displayname").replace("&", "§");
		String Perm7L = EmeraldShop.Messages.getString("Permission7.Lore").replace("&", "§");
		String Perm7L1 = EmeraldShop.Messages.getString("Permission7.AlreadyBoughtLore").replace("&", "§");
		int ID7 = EmeraldShop.Messages.getInt("Permission7.ID");
		int SubID7 = EmeraldShop.Messages.getInt("Permission7.SubID");
		ItemStack Close = ItemManager.Stack("§cBack", Material.BARRIER, "§8» §7Click to go back", 1, (short) 0);
		//PermissionForSale
		String Pex1 = EmeraldShop.Messages.getString("Permission1.PermissionForSale").replace("&", "§");
		String Pex2 = EmeraldShop.Messages.getString("Permission2.PermissionForSale").replace("&", "§");
		String Pex3 = EmeraldShop.Messages.getString("Permission3.PermissionForSale").replace("&", "§");
		String Pex4 = EmeraldShop.Messages.getString("Permission4.PermissionForSale").replace("&", "§");
		String Pex5 = EmeraldShop.Messages.getString("Permission5.PermissionForSale").replace("&", "§");
		String Pex6 = EmeraldShop.Messages.getString("Permission6.PermissionForSale").replace("&", "§");
		String Pex7 = EmeraldShop.Messages.getString("Permission7.PermissionForSale").replace("&", "§");
		//create Items
		ItemStack i1 = ItemManager.IDStack(Perm1D, ID1, Perm1L, 1, (short) SubID1);
		// The (short) cast keeps only the low 16 bits of the configured sub ID. The default 0
		// stays 0, while a value such as 65536 would also become 0.
		ItemStack i2 = ItemManager.IDStack(Perm2D, ID2, Perm2L, 1, (short) SubID2);
		ItemStack i3 = ItemManager.IDStack(Perm3D, ID3, Perm3L, 1, (short) SubID3);
		ItemStack i4 = ItemManager.IDStack(Perm4D, ID4, Perm4L, 1, (short) SubID4);
		ItemStack i5 = ItemManager.IDStack(Perm5D, ID5, Perm5L, 1, (short) SubID5);
		ItemStack i6 = ItemManager.IDStack(Perm6D, ID6, Perm6L, 1, (short) SubID6);
		ItemStack i7 = ItemManager.IDStack(Perm7D, ID7, Perm7L, 1, (short) SubID7);		
		// The b variants differ from i1 to i7 only in their lore, which comes from
		// AlreadyBoughtLore ('&aBought!' by default).
		ItemStack i1b = ItemManager.IDStack(Perm1D, ID1, Perm1L1, 1, (short) SubID1);
		ItemStack i2b = ItemManager.IDStack(Perm2D, ID2, Perm2L1, 1, (short) SubID2);
		ItemStack i3b = ItemManager.IDStack(Perm3D, ID3, Perm3L1, 1, (short) SubID3);
		ItemStack i4b = ItemManager.IDStack(Perm4D, ID4, Perm4L1, 1, (short) SubID4);
		ItemStack i5b = ItemManager.IDStack(Perm5D, ID5, Perm5L1, 1, (short) SubID5);
		ItemStack i6b = ItemManager.IDStack(Perm6D, ID6, Perm6L1, 1, (short) SubID6);
		ItemStack i7b = ItemManager.IDStack(Perm7D, ID7, Perm7L1, 1, (short) SubID7);
		//if: player has permission, then other itemlore
		if(player.hasPermission(Pex1)){
			// The check uses the node text exactly as stored, so the lore reflects the permissions
			// the player has when the menu opens, not later changes.
			inv.setItem(10, i1b);
		}else{
			inv.setItem(10, i1);
		}
		// PermissionN always lands in slot 9 + N, so Permission2 goes to 11 and Permission7 to 16.
		if(player.hasPermission(Pex2)){
			inv.setItem(11, i2b);
		}else{
			inv.setItem(11, i2);
		}
		if(player.hasPermission(Pex3)){
			inv.setItem(12, i3b);
		}else{
			inv.setItem(12, i3);
		}
		if(player.hasPermission(Pex4)){
			inv.setItem(13, i4b);
		}else{
			inv.setItem(13, i4);
		}
		if(player.hasPermission(Pex5)){
			inv.setItem(14, i5b);
		}else{
			inv.setItem(14, i5);
		}
		if(player.hasPermission(Pex6)){
			inv.setItem(15, i6b);
		}else{
			inv.setItem(15, i6);
		}
		if(player.hasPermission(Pex7)){
			inv.setItem(16, i7b);
		}else{
			inv.setItem(16, i7);
		}
		
		// Slot 26 holds the back item in both sub-menus, the same corner as Close in the main
		// menu.
		inv.setItem(26, Close);
		
		player.openInventory(inv);
	}
	
}
