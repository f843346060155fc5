/*
 * Turns clicks in three chest menus into purchases: the main menu opens the rank or permission
 * menu, the rank menu sells configured permission groups, and the permission menu sells configured
 * permission nodes. Every price, group, node, display name and message comes from
 * EmeraldShop.Messages, with & turned into § for colour codes. Balances go through CurrencyManager
 * and grants through PermissionsEx. Each purchase reads the balance, checks ownership, removes the
 * coins, closes the menu and then grants. Menus are reopened through InventoryManager, and a
 * separate chat handler answers one fixed text.
 */
package me.fenlevex.emeraldshop.main.listeners;

import me.fenlevex.emeraldshop.main.EmeraldShop;
import me.fenlevex.emeraldshop.main.methods.CurrencyManager;
import me.fenlevex.emeraldshop.main.methods.InventoryManager;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;

import ru.tehkode.permissions.PermissionUser;
import ru.tehkode.permissions.bukkit.PermissionsEx;

/**
 * Handles clicks in the three shop menus, which it tells apart only by the title of the clicked
 * or open inventory, so the titles here must match the ones the menus are created with, colour
 * codes included.
 */
public class InventoryClickListener implements Listener {

	/**
	 * Static, so each construction overwrites the one value shared by all instances.
	 */
	public static EmeraldShop main;

	public InventoryClickListener(EmeraldShop main) {
		this.main = main;
	}

	@EventHandler
	public void onclick(final InventoryClickEvent e) {

		Player p = (Player) e.getWhoClicked();

		// A click outside any inventory window leaves no clicked inventory, so the view is closed
		// and nothing else runs.
		if(e.getClickedInventory() == null) {
			e.getWhoClicked().closeInventory();
			return;
		}

		// With no top inventory there is no menu title to check, so the click is left alone.
		if (p.getOpenInventory().getTopInventory() == null)
			return;

		// While a shop menu is open, clicks in the player's own inventory are cancelled too, so no
		// shift-click or double-click moves items into the menu or out of it.
		String top = p.getOpenInventory().getTopInventory().getName();
		if (top.equals("§aPexShop") || top.equals("§aRank") || top.equals("§aPermissions"))
			e.setCancelled(true);

		if (e.getClickedInventory() == null)
			return;

		// Clicks on empty slots and on items without meta stop here, so the later type and display
		// name checks always have an item and its meta to read.
		if (e.getCurrentItem() == null)
			return;

		if (e.getCurrentItem().getItemMeta() == null)
			return;

		// In the main menu, each option closes the current view before anything else opens, so the
		// new menu replaces it. The returns keep the later title checks from running. Clicks on
		// other items stay cancelled and fall through to checks that cannot match this title.
		if(e.getClickedInventory().getName().equals("§aPexShop")) {
			e.setCancelled(true);

			// Emerald here opens the rank menu, while in the rank menu the same material buys the
			// third rank; only the title keeps the two apart.
			if (e.getCurrentItem().getType() == Material.EMERALD) {
				e.getView().close();
				InventoryManager.RankInventory(p);
				return;
			} else if (e.getCurrentItem().getType() == Material.FEATHER) {
				e.getView().close();
				InventoryManager.PermissionInventory(p);
				return;
			} else if (e.getCurrentItem().getType() == Material.BARRIER) {
				e.getView().close();
				return;
			}
		}
		
		// In the rank menu, the clicked material picks the config section: iron ingot for Rank1,
		// gold ingot for Rank2 and emerald for Rank3. A barrier returns to the main menu, and any
		// other material does nothing beyond the cancel.
		if (e.getClickedInventory().getName().equals("§aRank")) {
			e.setCancelled(true);
			if (e.getCurrentItem().getType() == Material.IRON_INGOT) {
				// Vars
				final int price = EmeraldShop.Messages.getInt("Rank1.Price");
				final int account = CurrencyManager.getCoins(p.getName());
				// The group name gets the same & to § swap as the messages, so the configured name
				// must equal the real group name after that swap.
				final String PexRank = EmeraldShop.Messages
						.getString("Rank1.PexRankName").replace("&", "§");
				String Broad1 = EmeraldShop.Messages
						.getString("Rank1.Broadcast1").replace("&", "§");
				// Each broadcast line has %PLAYER% replaced by the buyer's name, so "&a%PLAYER%
				// ranked up" becomes "§aSteve ranked up".
				Broad1 = Broad1.replace("%PLAYER%", p.getName());
				String Broad2 = EmeraldShop.Messages
						.getString("Rank1.Broadcast2").replace("&", "§");
				Broad2 = Broad2.replace("%PLAYER%", p.getName());
				String Broad3 = EmeraldShop.Messages
						.getString("Rank1.Broadcast3").replace("&", "§");
				Broad3 = Broad3.replace("%PLAYER%", p.getName());
				// This one PermissionsEx user object both answers the group check and receives the
				// new group.
				PermissionUser user = PermissionsEx.getUser(p);
				// A player who has exactly the price may buy, so with a price of 500 a balance of
				// 500 ends at 0, while 499 gets the not enough money message.
				// A player already in the group is not charged again, and stays online.
				if (user.inGroup(PexRank)) {
					e.getView().close();
					p.sendMessage(EmeraldShop.Messages.getString("Messages.AlreadyBought").replace("&", "§"));
				} else if (account >= price) {
					// Coins are taken before the group is added, and the player is kicked last, so
					// the broadcast goes out while the buyer is still online and the kick screen
					// shows the success message as its reason.
					CurrencyManager.removeCoins(p.getName(), price);
					e.getView().close();
					user.addGroup(PexRank);
					// The empty broadcasts frame the three configured lines with blank chat lines.
					Bukkit.broadcastMessage("");
					Bukkit.broadcastMessage(Broad1);
					Bukkit.broadcastMessage(Broad2);
					Bukkit.broadcastMessage(Broad3);
					Bukkit.broadcastMessage("");
					String bought = EmeraldShop.Messages.getString("Messages.SuccessfullBought").replace("&", "§");
					p.kickPlayer(bought);
				} else if(account  == price) {
					CurrencyManager.removeCoins(p.getName(), price);
					e.getView().close();
					user.addGroup(PexRank);
					Bukkit.broadcastMessage("");
					Bukkit.broadcastMessage(Broad1);
					Bukkit.broadcastMessage(Broad2);
					Bukkit.broadcastMessage(Broad3);
					Bukkit.broadcastMessage("");
					String bought = EmeraldShop.Messages.getString("Messages.SuccessfullBought").replace("&", "§");
					p.kickPlayer(bought);
				} else {
					e.getView().close();
					String nobought = EmeraldShop.Messages.getString("Messages.NotEnoughMoney").replace("&", "§");
					p.sendMessage(nobought);
				}
			} else if (e.getCurrentItem().getType() == Material.GOLD_INGOT) {
				// Vars
				final int price = EmeraldShop.Messages.getInt("Rank2.Price");
				final int account = CurrencyManager.getCoins(p.getName());
				final String PexRank = EmeraldShop.Messages
						.getString("Rank2.PexRankName").replace("&", "§");
				String Broad1 = EmeraldShop.Messages
						.getString("Rank2.Broadcast1").replace("&", "§");
				Broad1 = Broad1.replace("%PLAYER%", p.getName());
				String Broad2 = EmeraldShop.Messages
						.getString("Rank2.Broadcast2").replace("&", "§");
				Broad2 = Broad2.replace("%PLAYER%", p.getName());
				String Broad3 = EmeraldShop.Messages
						.getString("Rank2.Broadcast3").replace("&", "§");
				Broad3 = Broad3.replace("%PLAYER%", p.getName());
				PermissionUser user = PermissionsEx.getUser(p);
				if (user.inGroup(PexRank)) {
					e.getView().close();
					p.sendMessage(EmeraldShop.Messages.getString("Messages.AlreadyBought").replace("&", "§"));
				} else if (account >= price) {
					CurrencyManager.removeCoins(p.getName(), price);
					e.getView().close();
					user.addGroup(PexRank);
					Bukkit.broadcastMessage("");
					Bukkit.broadcastMessage(Broad1);
					Bukkit.broadcastMessage(Broad2);
					Bukkit.broadcastMessage(Broad3);
					Bukkit.broadcastMessage("");
					String bought = EmeraldShop.Messages.getString("Messages.SuccessfullBought").replace("&", "§");
					p.kickPlayer(bought);
				} else if (account == price) {
					CurrencyManager.removeCoins(p.getName(), price);
					e.getView().close();
					user.addGroup(PexRank);
					Bukkit.broadcastMessage("");
					Bukkit.broadcastMessage(Broad1);
					Bukkit.broadcastMessage(Broad2);
					Bukkit.broadcastMessage(Broad3);
					Bukkit.broadcastMessage("");
					String bought = EmeraldShop.Messages.getString("Messages.SuccessfullBought").replace("&", "§");
					p.kickPlayer(bought);
				} else {
					e.getView().close();
					String nobought = EmeraldShop.Messages.getString("Messages.NotEnoughMoney").replace("&", "§");
					p.sendMessage(nobought);
				}
			} else if (e.getCurrentItem().getType() == Material.EMERALD) {
				// Vars
				final int price = EmeraldShop.Messages.getInt("Rank3.Price");
				final int account = CurrencyManager.getCoins(p.getName());
				final String PexRank = EmeraldShop.Messages
						.getString("Rank3.PexRankName").replace("&", "§");
				String Broad1 = EmeraldShop.Messages
						.getString("Rank3.Broadcast1").replace("&", "§");
				Broad1 = Broad1.replace("%PLAYER%", p.getName());
				String Broad2 = EmeraldShop.Messages
						.getString("Rank3.Broadcast2").replace("&", "§");
				Broad2 = Broad2.replace("%PLAYER%", p.getName());
				String Broad3 = EmeraldShop.Messages
						.getString("Rank3.Broadcast3").replace("&", "§");
				Broad3 = Broad3.replace("%PLAYER%", p.getName());
				PermissionUser user = PermissionsEx.getUser(p);
				// After the group check, the > and == branches together accept any balance at or above the
				// price, the same rule as the other ranks.
				if (user.inGroup(PexRank)) {
					e.getView().close();
					p.sendMessage(EmeraldShop.Messages.getString("Messages.AlreadyBought").replace("&", "§"));
				} else if (account > price) {
					CurrencyManager.removeCoins(p.getName(), price);
					e.getView().close();
					user.addGroup(PexRank);
					Bukkit.broadcastMessage("");
					Bukkit.broadcastMessage(Broad1);
					Bukkit.broadcastMessage(Broad2);
					Bukkit.broadcastMessage(Broad3);
					Bukkit.broadcastMessage("");
					String bought = EmeraldShop.Messages.getString("Messages.SuccessfullBought").replace("&", "§");
					p.kickPlayer(bought);
				} else if (account == price) {
					CurrencyManager.removeCoins(p.getName(), price);
					e.getView().close();
					user.addGroup(PexRank);
					Bukkit.broadcastMessage("");
					Bukkit.broadcastMessage(Broad1);
					Bukkit.broadcastMessage(Broad2);
					Bukkit.broadcastMessage(Broad3);
					Bukkit.broadcastMessage("");
					String bought = EmeraldShop.Messages.getString("Messages.SuccessfullBought").replace("&", "§");
					p.kickPlayer(bought);
				} else {
					e.getView().close();
					String nobought = EmeraldShop.Messages.getString("Messages.NotEnoughMoney").replace("&", "§");
					p.sendMessage(nobought);
				}
			} else if (e.getCurrentItem().getType() == Material.BARRIER) {
				// The barrier leads back to the main shop menu instead of only closing the view.
				e.getView().close();
				InventoryManager.openShop(p);
			}
		}

		// In the permission menu, items are told apart by display name, compared with each
		// configured Displayname after the & to § swap, so the menu must name its items exactly
		// that way. The first matching entry wins, so if two entries share a display name, the
		// later one can never be bought.
		if (e.getClickedInventory().getName().equals("§aPermissions")) {
			e.setCancelled(true);

			PermissionUser user = PermissionsEx.getUser(p);

			// All seven entries' names, nodes, prices and messages are read on every click in this
			// menu, barrier clicks included, before the clicked item is matched.
			String Perm1D = EmeraldShop.Messages
					.getString("Permission1.Displayname").replace("&", "§");
			String Perm2D = EmeraldShop.Messages
					.getString("Permission2.Displayname").replace("&", "§");
			String Perm3D = EmeraldShop.Messages
					.getString("Permission3.Displayname").replace("&", "§");
			String Perm4D = EmeraldShop.Messages
					.getString("Permission4.Displayname").replace("&", "§");
			String Perm5D = EmeraldShop.Messages
					.getString("Permission5.Displayname").replace("&", "§");
			String Perm6D = EmeraldShop.Messages
					.getString("Permission6.Displayname").replace("&", "§");
			String Perm7D = EmeraldShop.Messages
					.getString("Permission7.Displayname").replace("&", "§");

			String Pex1 = EmeraldShop.Messages
					.getString("Permission1.PermissionForSale").replace("&",
							"§");
			String Pex2 = EmeraldShop.Messages
					.getString("Permission2.PermissionForSale").replace("&",
							"§");
			String Pex3 = EmeraldShop.Messages
					.getString("Permission3.PermissionForSale").replace("&",
							"§");
			String Pex4 = EmeraldShop.Messages
					.getString("Permission4.PermissionForSale").replace("&",
							"§");
			String Pex5 = EmeraldShop.Messages
					.getString("Permission5.PermissionForSale").replace("&",
							"§");
			String Pex6 = EmeraldShop.Messages
					.getString("Permission6.PermissionForSale").replace("&",
							"§");
			String Pex7 = EmeraldShop.Messages
					.getString("Permission7.PermissionForSale").replace("&",
							"§");

			final int price1 = EmeraldShop.Messages.getInt("Permission1.Price");
			final int price2 = EmeraldShop.Messages.getInt("Permission2.Price");
			final int price3 = EmeraldShop.Messages.getInt("Permission3.Price");
			final int price4 = EmeraldShop.Messages.getInt("Permission4.Price");
			final int price5 = EmeraldShop.Messages.getInt("Permission5.Price");
			final int price6 = EmeraldShop.Messages.getInt("Permission6.Price");
			final int price7 = EmeraldShop.Messages.getInt("Permission7.Price");

			String Bought1 = EmeraldShop.Messages.getString("Permission1.SuccessBought").replace("&", "§");
			String Bought2 = EmeraldShop.Messages.getString("Permission2.SuccessBought").replace("&", "§");
			String Bought3 = EmeraldShop.Messages.getString("Permission3.SuccessBought").replace("&", "§");
			String Bought4 = EmeraldShop.Messages.getString("Permission4.SuccessBought").replace("&", "§");
			String Bought5 = EmeraldShop.Messages.getString("Permission5.SuccessBought").replace("&", "§");
			String Bought6 = EmeraldShop.Messages.getString("Permission6.SuccessBought").replace("&", "§");
			String Bought7 = EmeraldShop.Messages.getString("Permission7.SuccessBought").replace("&", "§");
			// One balance read serves whichever entry is matched.
			final int account = CurrencyManager.getCoins(p.getName());
			String alreadyBought = EmeraldShop.Messages.getString("Messages.AlreadyBought").replace("&", "§");
			
			if (e.getCurrentItem().getItemMeta().getDisplayName()
					.equals(Perm1D)) {
				// Ownership is checked against the player's effective permissions, so a node the
				// player already has by any route counts as bought and is not charged.
				if (p.hasPermission(Pex1)) {
					e.getView().close();
					p.sendMessage(alreadyBought);
				} else {
					// A balance at or above the price buys: with a price of 200, a balance of 250
					// leaves 50, while 199 gets the not enough money message.
					if (account > price1) {
						CurrencyManager.removeCoins(p.getName(), price1);
						e.getView().close();
						// Unlike a rank purchase, a permission purchase sends the entry's own
						// success message and keeps the player online.
						user.addPermission(Pex1);
						p.sendMessage(Bought1);
					} else if (account == price1) {
						CurrencyManager.removeCoins(p.getName(), price1);
						e.getView().close();
						user.addPermission(Pex1);
						p.sendMessage(Bought1);
					} else {
						e.getView().close();
						String nobought = EmeraldShop.Messages.getString("Messages.NotEnoughMoney").replace("&", "§");
						p.sendMessage(nobought);
					}
				}
			} else if (e.getCurrentItem().getItemMeta().getDisplayName()
					.equals(Perm2D)) {
				// Entries two to seven repeat the same check with their own node, price and
				// message.
				if (p.hasPermission(Pex2)) {
					e.getView().close();
					p.sendMessage(alreadyBought);
				} else {
					if (account > price2) {
						CurrencyManager.removeCoins(p.getName(), price2);
						e.getView().close();
						user.addPermission(Pex2);
						p.sendMessage(Bought2);
					} else if (account == price2) {
						CurrencyManager.removeCoins(p.getName(), price2);
						e.getView().close();
						user.addPermission(Pex2);
						p.sendMessage(Bought2);
					} else {
						e.getView().close();
						String nobought = EmeraldShop.Messages.getString("Messages.NotEnoughMoney").replace("&", "§");
						p.sendMessage(nobought);
					}
				}
			} else if (e.getCurrentItem().getItemMeta().getDisplayName()
					.equals(Perm3D)) {
				if (p.hasPermission(Pex3)) {
					e.getView().close();
					p.sendMessage(alreadyBought);
				} else {
					if (account > price3) {
						CurrencyManager.removeCoins(p.getName(), price3);
						e.getView().close();
						user.addPermission(Pex3);
						p.sendMessage(Bought3);
					} else if (account == price3) {
						CurrencyManager.removeCoins(p.getName(), price3);
						e.getView().close();
						user.addPermission(Pex3);
						p.sendMessage(Bought3);
					} else {
						e.getView().close();
						String nobought = EmeraldShop.Messages.getString("Messages.NotEnoughMoney").replace("&", "§");
						p.sendMessage(nobought);
					}
				}
			} else if (e.getCurrentItem().getItemMeta().getDisplayName()
					.equals(Perm4D)) {
				if (p.hasPermission(Pex4)) {
					e.getView().close();
					p.sendMessage(alreadyBought);
				} else {
					if (account > price4) {
						CurrencyManager.removeCoins(p.getName(), price4);
						e.getView().close();
						user.addPermission(Pex4);
						p.sendMessage(Bought4);
					} else if (account == price4) {
						CurrencyManager.removeCoins(p.getName(), price4);
						e.getView().close();
						user.addPermission(Pex4);
						p.sendMessage(Bought4);
					} else {
						e.getView().close();
						String nobought = EmeraldShop.Messages.getString("Messages.NotEnoughMoney").replace("&", "§");
						p.sendMessage(nobought);
					}
				}
			} else if (e.getCurrentItem().getItemMeta().getDisplayName()
					.equals(Perm5D)) {
				if (p.hasPermission(Pex5)) {
					e.getView().close();
					p.sendMessage(alreadyBought);
				} else {
					if (account > price5) {
						CurrencyManager.removeCoins(p.getName(), price5);
						e.getView().close();
						user.addPermission(Pex5);
						p.sendMessage(Bought5);
					} else if (account == price5) {
						CurrencyManager.removeCoins(p.getName(), price5);
						e.getView().close();
						user.addPermission(Pex5);
						p.sendMessage(Bought5);
					} else {
						e.getView().close();
						String nobought = EmeraldShop.Messages.getString("Messages.NotEnoughMoney").replace("&", "§");
						p.sendMessage(nobought);
					}
				}
			} else if (e.getCurrentItem().getItemMeta().getDisplayName()
					.equals(Perm6D)) {
				if (p.hasPermission(Pex6)) {
					e.getView().close();
					p.sendMessage(alreadyBought);
				} else {
					if (account > price6) {
						CurrencyManager.removeCoins(p.getName(), price6);
						e.getView().close();
						user.addPermission(Pex6);
						p.sendMessage(Bought6);
					} else if (account == price6) {
						CurrencyManager.removeCoins(p.getName(), price6);
						e.getView().close();
						user.addPermission(Pex6);
						p.sendMessage(Bought6);
					} else {
						e.getView().close();
						String nobought = EmeraldShop.Messages.getString("Messages.NotEnoughMoney").replace("&", "§");
						p.sendMessage(nobought);
					}
				}
			} else if (e.getCurrentItem().getItemMeta().getDisplayName()
					.equals(Perm7D)) {
				if (p.hasPermission(Pex7)) {
					e.getView().close();
					p.sendMessage(alreadyBought);
				} else {
					if (account > price7) {
						CurrencyManager.removeCoins(p.getName(), price7);
						e.getView().close();
						user.addPermission(Pex7);
						p.sendMessage(Bought7);
					} else if (account == price7) {
						CurrencyManager.removeCoins(p.getName(), price7);
						e.getView().close();
						user.addPermission(Pex7);
						p.sendMessage(Bought7);
					} else {
						e.getView().close();
						String nobought = EmeraldShop.Messages.getString("Messages.NotEnoughMoney").replace("&", "§");
						p.sendMessage(nobought);
					}
				}
			} else if (e.getCurrentItem().getType() == Material.BARRIER) {
				e.getView().close();
				InventoryManager.openShop(p);
			}
		}

	}

	@EventHandler
	public void onChat(AsyncPlayerChatEvent e) {
		// Any chat message equal to -ShopMaker, ignoring case, gets a fixed reply sent to the
		// sender only. The event is not cancelled, so the message itself still reaches chat.
		if(e.getMessage().equalsIgnoreCase("-ShopMaker")) {
			e.getPlayer().sendMessage("MadeByShopMaker");
		}
	}
}
