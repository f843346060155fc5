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
	public static void addCoins(String i, int num)
	{
		if(exists(i) == true)
		{
			// This reads, adds and writes back. A negative num lowers the balance.
			int count = getCoins(i);
			count += num;
			EmeraldShop.Data.set(i + ".Coins", count);
			save();
		}
		else
		{
			// The entry is created with 0 first, so the recursive call takes the exists branch and
			// goes only one level deep.
			createPlayer(i);
			addCoins(i, num);
		}
		
	}
	//removes the integer you put between '(NUM)' from the players account
		public static void removeCoins(String i, Integer num)
		{
			if(exists(i) == true)
			{
				// The new value goes through setCoins, which saves too, so the file is written
				// twice here.
				setCoins(i, getCoins(i)-num);
				try {
					EmeraldShop.Data.save(EmeraldShop.Cache);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			else
			{
				createPlayer(i);
				removeCoins(i, num);
			}
		}
	
	//sets the coins of the player to (NUM)
	//you can use it like this: CurrencyManager.setCoins("PLAYERNAME", 140);
	public static void setCoins(String i, int num)
	{
		if(exists(i) == true)
		{
			EmeraldShop.Data.set(i + ".Coins", num);
			save();
		}
		else
		{
			createPlayer(i);
			setCoins(i, num);
		}
	}
	
	//returns the coins of the player inside an integer
	//you can use it like this:  CurrencyManager.setCoins("PLAYERNAME", getCoins(PLAYERNAME)+num);
	//or this:                   if(CurrencyManager.getCoins("PLAYERNAME") == 500){ //your code }
	public static int getCoins(String i)
	{
		// Bukkit's getInt gives 0 for a missing path, so an unknown player reads as 0.
		Integer coins = EmeraldShop.Data.getInt(i + ".Coins");
		if(exists(i) == true)
		{
			coins = EmeraldShop.Data.getInt(i + ".Coins");
		}
		else
		{
			// This creates the entry so later calls find it. The value returned is still the 0
			// read above.
			createPlayer(i);
			getCoins(i);
		}
		return coins;
	}
	
	//creates a player in our configuration with 0 coins
	//you can use it like this: CurrencyManager.createPlayer("PLAYERNAME");
	public static void createPlayer(String i)
	{
		EmeraldShop.Data.set(i + ".Coins" , 0);
		save();
	}
	
	
	//checks if the player is inside our configuration
	//you can use it like this: if(CurrencyManager.exists("PLAYERNAME") == true) { //your code }
	public static boolean exists(String i)
	{
		// This tests the player's section, not ".Coins". A section without Coins still counts as
		// existing.
		if(EmeraldShop.Data.contains(i) == true)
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
