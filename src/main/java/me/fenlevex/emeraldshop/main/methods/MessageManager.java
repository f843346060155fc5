/*
 * Writes the shop's default texts, prices and item settings into the Messages configuration and
 * then saves it to the Lang file. It writes three RankN sections, a Messages section with three
 * texts and seven PermissionN sections, and all sections of one kind share the same keys.
 * InventoryManager later reads the display names, lore, item IDs, sub IDs and permission nodes
 * from these paths. Colour codes are stored with '&', and InventoryManager turns them into '§'
 * when it reads them.
 */
package me.fenlevex.emeraldshop.main.methods;

import java.io.IOException;

import me.fenlevex.emeraldshop.main.EmeraldShop;

public class MessageManager {
	
	/**
	 * set replaces whatever value a path already holds in Messages. Each call therefore puts all
	 * these defaults back, including over values loaded before it, and the save then writes them
	 * to Lang.
	 */
	public static void setupMessages(){
		EmeraldShop.Messages.set("Rank1.Displayname", "&6Hero-Rank");
		EmeraldShop.Messages.set("Rank1.Lore", "&8> &7Costs&e 500 &7Coins!");
		// Price is a number kept apart from the Lore text, which repeats it in words. Rank1 has
		// Price 500 and Lore 'Costs 500 Coins', so changing one does not change the other, and the
		// two must be edited together to stay matched.
		EmeraldShop.Messages.set("Rank1.Price", 500);
		// PexRankName holds the bare name 'Hero' without colour codes, unlike Displayname.
		EmeraldShop.Messages.set("Rank1.PexRankName", "Hero");
		EmeraldShop.Messages.set("Rank1.Broadcast1", "&e&kasdasdasdasdasdasdasd");
		// Broadcast2 keeps the %PLAYER% token as literal text, and nothing in this method puts a
		// name in its place.
		EmeraldShop.Messages.set("Rank1.Broadcast2", "&a&l %PLAYER% &7has bought the &6Hero &7Rank!");
		EmeraldShop.Messages.set("Rank1.Broadcast3", "&e&kasdasdasdasdasdasdasd");
		
		// Rank2 and Rank3 follow the same key layout as Rank1, with prices 1000 and 2000.
		// RankInventory places Rank1, Rank2 and Rank3 in slots 10, 13 and 16.
		EmeraldShop.Messages.set("Rank2.Displayname", "&bSuper-Rank");
		EmeraldShop.Messages.set("Rank2.Lore", "&8> &7Costs&e 1000 &7Coins!");
		EmeraldShop.Messages.set("Rank2.Price", 1000);
		EmeraldShop.Messages.set("Rank2.PexRankName", "Super");
		EmeraldShop.Messages.set("Rank2.Broadcast1", "&e&kasdasdasdasdasdasdasd");
		EmeraldShop.Messages.set("Rank2.Broadcast2", "&a&l %PLAYER% &7has bought the &bSuper &7Rank!");
		EmeraldShop.Messages.set("Rank2.Broadcast3", "&e&kasdasdasdasdasdasdasd");
		
		EmeraldShop.Messages.set("Rank3.Displayname", "&aUltra-Rank");
		EmeraldShop.Messages.set("Rank3.Lore", "&8> &7Costs&e 2000 &7Coins!");
		EmeraldShop.Messages.set("Rank3.Price", 2000);
		EmeraldShop.Messages.set("Rank3.PexRankName", "Ultra");
		EmeraldShop.Messages.set("Rank3.Broadcast1", "&e&kasdasdasdasdasdasdasd");
		EmeraldShop.Messages.set("Rank3.Broadcast2", "&a&l %PLAYER% &7has bought the &aUltra &7Rank!");
		EmeraldShop.Messages.set("Rank3.Broadcast3", "&e&kasdasdasdasdasdasdasd");

		// The Messages section holds three replies that are shared rather than tied to one rank or
		// permission.
		EmeraldShop.Messages.set("Messages.SuccessfullBought", "&cPlease Rejoin!");
		EmeraldShop.Messages.set("Messages.NotEnoughMoney", "&cYou dont have enough money!");
		EmeraldShop.Messages.set("Messages.AlreadyBought", "&cYou already bought this permission!");
		
		//SUB%ID = 0!!!!
		EmeraldShop.Messages.set("Permission1.Displayname", "&cFly-Permission");
		EmeraldShop.Messages.set("Permission1.Lore", "&8> &7Costs&e 300 &7Coins!");
		// ID and SubID are stored as plain numbers. InventoryManager passes them to
		// ItemManager.IDStack, with SubID cast to short, to build the stack shown in slot 10.
		EmeraldShop.Messages.set("Permission1.ID", 288);
		EmeraldShop.Messages.set("Permission1.SubID", 0);
		EmeraldShop.Messages.set("Permission1.Price", 300);
		// PermissionForSale is the exact node that InventoryManager checks with hasPermission to
		// choose between Lore and AlreadyBoughtLore. It must therefore match, character for
		// character, the node the player is granted.
		EmeraldShop.Messages.set("Permission1.PermissionForSale", "essentials.fly");
		EmeraldShop.Messages.set("Permission1.SuccessBought", "&7You bought the &eessentials.fly &7permission!");
		// This AlreadyBoughtLore takes the place of the price lore once the player holds the node
		// above.
		EmeraldShop.Messages.set("Permission1.AlreadyBoughtLore", "&aBought!");
		
		// Permission2 to Permission7 repeat this layout, all at price 300, and each fills the next
		// slot, from 11 to 16, of the permission menu.
		EmeraldShop.Messages.set("Permission2.Displayname", "&cRepair-Permission");
		EmeraldShop.Messages.set("Permission2.Lore", "&8> &7Costs&e 300 &7Coins!");
		EmeraldShop.Messages.set("Permission2.ID", 145);
		EmeraldShop.Messages.set("Permission2.SubID", 0);
		EmeraldShop.Messages.set("Permission2.Price", 300);
		EmeraldShop.Messages.set("Permission2.PermissionForSale", "essentials.repair");
		EmeraldShop.Messages.set("Permission2.SuccessBought", "&7You bought the &eessentials.repair &7permission!");
		EmeraldShop.Messages.set("Permission2.AlreadyBoughtLore", "&aBought!");
		
		EmeraldShop.Messages.set("Permission3.Displayname", "&cEnderchest-Permission");
		EmeraldShop.Messages.set("Permission3.Lore", "&8> &7Costs&e 300 &7Coins!");
		EmeraldShop.Messages.set("Permission3.ID", 130);
		EmeraldShop.Messages.set("Permission3.SubID", 0);
		EmeraldShop.Messages.set("Permission3.Price", 300);
		EmeraldShop.Messages.set("Permission3.PermissionForSale", "essentials.enderchest");
		EmeraldShop.Messages.set("Permission3.SuccessBought", "&7You bought the &eessentials.enderchest &7permission!");
		EmeraldShop.Messages.set("Permission3.AlreadyBoughtLore", "&aBought!");
		
		EmeraldShop.Messages.set("Permission4.Displayname", "&cEnchant-Permission");
		EmeraldShop.Messages.set("Permission4.Lore", "&8> &7Costs&e 300 &7Coins!");
		EmeraldShop.Messages.set("Permission4.ID", 116);
		EmeraldShop.Messages.set("Permission4.SubID", 0);
		EmeraldShop.Messages.set("Permission4.Price", 300);
		EmeraldShop.Messages.set("Permission4.PermissionForSale", "essentials.enchant");
		EmeraldShop.Messages.set("Permission4.SuccessBought", "&7You bought the &eessentials.enchant &7permission!");
		EmeraldShop.Messages.set("Permission4.AlreadyBoughtLore", "&aBought!");
		
		EmeraldShop.Messages.set("Permission5.Displayname", "&cWorkbench-Permission");
		EmeraldShop.Messages.set("Permission5.Lore", "&8> &7Costs&e 300 &7Coins!");
		EmeraldShop.Messages.set("Permission5.ID", 58);
		EmeraldShop.Messages.set("Permission5.SubID", 0);
		EmeraldShop.Messages.set("Permission5.Price", 300);
		EmeraldShop.Messages.set("Permission5.PermissionForSale", "essentials.workbench");
		EmeraldShop.Messages.set("Permission5.SuccessBought", "&7You bought the &eessentials.workbench &7permission!");
		EmeraldShop.Messages.set("Permission5.AlreadyBoughtLore", "&aBought!");
		
		EmeraldShop.Messages.set("Permission6.Displayname", "&cHDDxDDPvPKit-Permission");
		EmeraldShop.Messages.set("Permission6.Lore", "&8> &7Costs&e 300 &7Coins!");
		EmeraldShop.Messages.set("Permission6.ID", 276);
		EmeraldShop.Messages.set("Permission6.SubID", 0);
		EmeraldShop.Messages.set("Permission6.Price", 300);
		EmeraldShop.Messages.set("Permission6.PermissionForSale", "essentials.kitpvp");
		EmeraldShop.Messages.set("Permission6.SuccessBought", "&7You bought the &eessentials.kitpvp &7permission!");
		EmeraldShop.Messages.set("Permission6.AlreadyBoughtLore", "&aBought!");
		
		EmeraldShop.Messages.set("Permission7.Displayname", "&cHome-Permission");
		EmeraldShop.Messages.set("Permission7.Lore", "&8> &7Costs&e 300 &7Coins!");
		EmeraldShop.Messages.set("Permission7.ID", 355);
		EmeraldShop.Messages.set("Permission7.SubID", 0);
		EmeraldShop.Messages.set("Permission7.Price", 300);
		EmeraldShop.Messages.set("Permission7.PermissionForSale", "essentials.home");
		EmeraldShop.Messages.set("Permission7.SuccessBought", "&7You bought the &eessentials.home &7permission!");
		EmeraldShop.Messages.set("Permission7.AlreadyBoughtLore", "&aBought!");

		try {
			// A failed save only prints the stack trace, and the values set above stay in Messages
			// in memory either way.
			EmeraldShop.Messages.save(EmeraldShop.Lang);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}

}
