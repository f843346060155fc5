/*
 * Bukkit plugin entry point that loads its config, registers the click and join listeners, and
 * handles the PexShop and coins commands. PexShop opens the shop inventory for a player, and coins
 * lets the console or a player with shop.use give, remove, set or read a named player's balance
 * through CurrencyManager. The static Data and Messages configurations are loaded from
 * plugins/PexShop when the class is initialized, before onEnable runs, and are shared as public
 * statics. On an enable where no setupfinished key exists yet, default messages are written and
 * the key is stored, so later starts skip that step.
 */
package me.fenlevex.emeraldshop.main;

import java.io.File;

import me.fenlevex.emeraldshop.main.listeners.InventoryClickListener;
import me.fenlevex.emeraldshop.main.listeners.PlayerJoinListener;
import me.fenlevex.emeraldshop.main.methods.CurrencyManager;
import me.fenlevex.emeraldshop.main.methods.InventoryManager;
import me.fenlevex.emeraldshop.main.methods.MessageManager;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class EmeraldShop extends JavaPlugin implements Listener{

	/**
	 * Static, so this file is read once when the class loads, not on each enable or reload of the
	 * plugin.
	 */
	public static File Cache = new File("plugins/PexShop", "Data.yml");
	public static FileConfiguration Data = YamlConfiguration.loadConfiguration(Cache);
	public static File Lang = new File("plugins/PexShop", "Messages.yml");
	public static FileConfiguration Messages = YamlConfiguration.loadConfiguration(Lang);
	/**
	 * Read while the plugin object is being constructed, before loadConfig runs, so these flags
	 * keep the values from that moment and are not refreshed later.
	 */
	public boolean enableupdate = getConfig().getBoolean("enableupdater");
	public boolean finishsetup = getConfig().getBoolean("setupfinished");
	public static String version = "1.1";
	
	@Override
	public void onEnable() {
		// Copying defaults and then saving writes any keys missing from the config file out to
		// disk.
		loadConfig();
		saveConfig();
		System.out.println("[EMERALDSHOP] Plugin succesfully started!");
		getServer().getPluginManager().registerEvents(new InventoryClickListener(this), this);
		getServer().getPluginManager().registerEvents(new PlayerJoinListener(this), this);
		
		// The key is checked rather than its value, so once it has been set, even to false, setup
		// does not run again.
		if (!getConfig().contains("setupfinished")){
			MessageManager.setupMessages();
			getConfig().set("setupfinished", true);
			saveConfig();
		}
	}
	
	public void loadConfig() {
		FileConfiguration cfg = getConfig();
        cfg.options().copyDefaults(true);
	}
	
	@Override
	public void onDisable() {
		System.out.println("[EMERALDSHOP] Plugin succesfully stopped!");
	}
	/**
	 * The method always returns true, so Bukkit never prints the plugin.yml usage text, and every
	 * wrong-usage reply comes from the branches here.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		
		//Shop Command
			if (cmd.getName().equalsIgnoreCase("PexShop")){
				if (sender instanceof Player){
					Player p = (Player) sender;
					InventoryManager.openShop(p);
				}
			}
			
		//Coins Command
			else if (cmd.getName().equalsIgnoreCase("coins")){
				
				//Console
				if (!(sender instanceof Player)){
					// The console needs exactly three arguments for give, remove and set, where
					// give and remove ignore case but set must be lowercase.
					if (args.length == 3){
						//Give
						if (args[0].equalsIgnoreCase("give")){
							
							String player = args[1];
							String amount = args[2];
							// This guard keeps parseInt below from throwing, so an amount like
							// "abc" or "99999999999" (which overflows int) only prints an error.
							if(EmeraldShop.isInt(amount)){
							
							CurrencyManager.addCoins(player, Integer.parseInt(args[2]));
							System.out.println("[PEXSHOP] added " + amount + " Coins to " + player);
							
							}
							
							else{
								System.out.println("[PEXSHOP] Please enter a valid number");
							}
						}
						//Remove
						else if (args[0].equalsIgnoreCase("remove")) {
							
							String player = args[1];
							String amount = args[2];
							if(EmeraldShop.isInt(amount)){
							
							CurrencyManager.removeCoins(player, Integer.parseInt(args[2]));
							System.out.println("[PEXSHOP] removed " + amount + " Coins from " + player);
							
							}
							
							else{
								System.out.println("[PEXSHOP] Please enter a valid number");
							}
						}
						//Set
						else if (args[0].equals("set")) {
							
							String player = args[1];
							String amount = args[2];
							if(EmeraldShop.isInt(amount)){
							
							CurrencyManager.setCoins(player, Integer.parseInt(args[2]));
							System.out.println("[PEXSHOP] Set " + player + "s Coins to " + amount);
							
							}
							
							else{
								System.out.println("[PEXSHOP] Please enter a valid number");
							}
						}
						
						else{
							System.out.println("[PEXSHOP] Wrong usage");
						}
					}
					
					else if (args.length >= 2 && args[0].equals("get")) {
						
						String player = args[1];
						int i = CurrencyManager.getCoins(player);
						
						System.out.println("[PEXSHOP] " + player + " has " + i + " Coins");
					}
					
					else{
						System.out.println("[PEXSHOP] Wrong usage");
					}
				}
				
				//Player
				else if (sender instanceof Player){
					Player p = (Player) sender;
					// A player without shop.use gets no reply at all, because there is no else
					// branch.
					if (p.hasPermission("shop.use")){
						// With no arguments, only the usage list is sent.
						if (args.length == 0){
							p.sendMessage("§aPexShop §8» §7Correct usage:");
							p.sendMessage("§aPexShop §8» §7/coins give <player> <amount>");
							p.sendMessage("§aPexShop §8» §7/coins set <player> <amount>");
							p.sendMessage("§aPexShop §8» §7/coins get <player>");
							p.sendMessage("§aPexShop §8» §7/coins remove <player>");
						}
						else if (args.length == 3){
							//Give
							if (args[0].equalsIgnoreCase("give")){
								
								String player = args[1];
								String amount = args[2];
								// This check works the same way as in the console branch, so only
								// a value that parses as an int reaches CurrencyManager.
								if(EmeraldShop.isInt(amount)){
								
								CurrencyManager.addCoins(player, Integer.parseInt(args[2]));
								
								p.sendMessage("§aPexShop §8» §7Successfully send§6 " + amount + " §7to §6" + player);
								
								}
								
								else{
									p.sendMessage("§aPexShop §8» §7Please enter a valid number.");
								}
							}
							//Remove
							else if (args[0].equalsIgnoreCase("remove")) {
								
								String player = args[1];
								String amount = args[2];
								if(EmeraldShop.isInt(amount)){
								
								CurrencyManager.removeCoins(player, Integer.parseInt(args[2]));
								p.sendMessage("§aPexShop §8» §7Successfully removed§6 " + amount + " §7from §6" + player);
								
								}
								
								else{
									p.sendMessage("§aPexShop §8» §7Please enter a valid number.");
								}
							}
							//Set
							else if (args[0].equals("set")) {
								
								String player = args[1];
								String amount = args[2];
								if(EmeraldShop.isInt(amount)){
								
								CurrencyManager.setCoins(player, Integer.parseInt(args[2]));
								p.sendMessage("§aPexShop §8» §7Successfully set§6 " + player + "'s §7Coins to §6" + amount);
								
								}
								
								else{
									p.sendMessage("§aPexShop §8» §7Please enter a valid number.");
								}
							}
							
							else{
								p.sendMessage("§aPexShop §8» §7Correct usage:");
								p.sendMessage("§aPexShop §8» §7/coins give <player> <amount>");
								p.sendMessage("§aPexShop §8» §7/coins set <player> <amount>");
								p.sendMessage("§aPexShop §8» §7/coins get <player>");
								p.sendMessage("§aPexShop §8» §7/coins remove <player>");
							}
						}
						
						else if (args.length >= 2 && args[0].equals("get")) {
							
							String player = args[1];
							int i = CurrencyManager.getCoins(player);
							
							p.sendMessage("§aPexShop §8» §6" + player + " §7has §6" + i + "§7 Coins.");
						}
						
						else{
							p.sendMessage("§aPexShop §8» §7Correct usage:");
							p.sendMessage("§aPexShop §8» §7/coins give <player> <amount>");
							p.sendMessage("§aPexShop §8» §7/coins set <player> <amount>");
							p.sendMessage("§aPexShop §8» §7/coins get <player>");
							p.sendMessage("§aPexShop §8» §7/coins remove <player>");
						}
					}
				}
			}
		
		// Returning true here also covers a sender that was neither handled as a player nor as the
		// console.
		return true;
	}
	
	/**
	 * This returns true exactly when Integer.parseInt succeeds. A leading sign is accepted, so
	 * "-5" passes and a negative amount reaches CurrencyManager, while " 7" with a space fails.
	 */
	private static boolean isInt(String s)
	{
		try
		{
			Integer.parseInt(s);
	            
			return true;
	    }
	    
	    catch (NumberFormatException nfe){

	    	return false;
	    }
	}
}
