/*
 * Checks for a newer plugin version when a player joins. If updates are enabled and the player
 * holds shop.use, a background thread reads the first line of a remote page and compares it with
 * the plugin's version string. When the two differ, the player gets four messages with both
 * versions and a download link. Network errors are printed to the console, and the player is told
 * nothing.
 */
package me.fenlevex.emeraldshop.main.listeners;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;

import me.fenlevex.emeraldshop.main.EmeraldShop;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerJoinListener implements Listener {

	/**
	 * Static and set by the constructor; onJoin reads the update flag and the version string
	 * through it.
	 */
	public static EmeraldShop main;

	public PlayerJoinListener(EmeraldShop main) {
		this.main = main;
	}

	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		if (main.enableupdate == true) {
			if (p.hasPermission("shop.use")) {
				// The page is read on a new thread so the network wait does not hold up the join
				// event.
				new Thread() {
					@Override
					@SuppressWarnings("deprecation")
					public void run() {
						BufferedReader in = null;
						try {
							URL api = new URL(
									"http://shop-updates.example/Updates/PexShop/Updates.html");
							in = new BufferedReader(
									new InputStreamReader(api.openStream()));
							String inputline;

							// wenn online nichts steht
							if ((inputline = in.readLine()) == null) {
								return;
							}

							// wenn es version-aktuell ist
							if (main.version.equals(inputline)) {
								return;
							}

							// Any line that differs counts as an update, so an older version
							// online is announced too.
							p.sendMessage("§aPexShop §8» §cThere is a new update online, go for it!");
							p.sendMessage("§aPexShop §8» §cYour current Version is §6"
									+ main.version);
							p.sendMessage("§aPexShop §8» §cNew Version is §6"
									+ inputline);
							p.sendMessage("§aPexShop §8» §cUPDATE-LINK§e http://www.shop-updates.example");
							return;
						} catch (MalformedURLException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						} finally {
							// Closing the reader closes the stream, which releases the connection.
							if (in != null) {
								try {
									in.close();
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
						}
					}
				}.start();
			}
		}
	}
}
