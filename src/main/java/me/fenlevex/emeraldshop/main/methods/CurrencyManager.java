package me.fenlevex.emeraldshop.main.methods;

import java.io.IOException;

import me.fenlevex.emeraldshop.main.EmeraldShop;

/**
 * Keeps coin balances in EmeraldShop.Data under "<name>.Coins". Every change is written to the
 * Cache file straight away.
 */
public class CurrencyManager
{
	//adds the integer you put between '(NUM)' to the players account
	//you can use it like this: CurrencyManager.addCoins("PLAYERNAME", 140); 
	public static void addCoins(String player, int num)
	{
		if(exists(player) == true)
		{
			// This reads, adds and writes back. A negative num lowers the balance.
			int count = getCoins(player);
			count += num;
			EmeraldShop.Data.set(player + ".Coins", count);
			save();
		}
		else
		{
			// The entry is created with 0 first, so the recursive call takes the exists branch and
			// goes only one level deep.
			createPlayer(player);
			addCoins(player, num);
		}
		
	}
	//removes the integer you put between '(NUM)' from the players account
		public static void removeCoins(String player, Integer num)
		{
			if(exists(player) == true)
			{
				// The new value goes through setCoins, which saves too, so the file is written
				// twice here.
				setCoins(player, getCoins(player)-num);
				try {
					EmeraldShop.Data.save(EmeraldShop.Cache);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			else
			{
				createPlayer(player);
				removeCoins(player, num);
			}
		}
	
	//sets the coins of the player to (NUM)
	//you can use it like this: CurrencyManager.setCoins("PLAYERNAME", 140);
	public static void setCoins(String player, int num)
	{
		if(exists(player) == true)
		{
			EmeraldShop.Data.set(player + ".Coins", num);
			save();
		}
		else
		{
			createPlayer(player);
			setCoins(player, num);
		}
	}
	
	//returns the coins of the player inside an integer
	//you can use it like this:  CurrencyManager.setCoins("PLAYERNAME", getCoins(PLAYERNAME)+num);
	//or this:                   if(CurrencyManager.getCoins("PLAYERNAME") == 500){ //your code }
	public static int getCoins(String player)
	{
		// Bukkit's getInt gives 0 for a missing path, so an unknown player reads as 0.
		int coins = EmeraldShop.Data.getInt(player + ".Coins");
		if(exists(player) == true)
		{
			coins = EmeraldShop.Data.getInt(player + ".Coins");
		}
		else
		{
			// This creates the entry so later calls find it. The value returned is still the 0
			// read above.
			createPlayer(player);
			getCoins(player);
		}
		return coins;
	}
	
	//creates a player in our configuration with 0 coins
	//you can use it like this: CurrencyManager.createPlayer("PLAYERNAME");
	public static void createPlayer(String player)
	{
		EmeraldShop.Data.set(player + ".Coins" , 0);
		save();
	}
	
	
	//checks if the player is inside our configuration
	//you can use it like this: if(CurrencyManager.exists("PLAYERNAME") == true) { //your code }
	public static boolean exists(String player)
	{
		// This tests the player's section, not ".Coins". A section without Coins still counts as
		// existing.
		if(EmeraldShop.Data.contains(player) == true)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	//saves the configuration "Data" into the file "Cache"
	public static void save()
	{
		// An IOException is only printed. The in-memory value stays changed, so memory and file
		// can differ.
		try {
			EmeraldShop.Data.save(EmeraldShop.Cache);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
