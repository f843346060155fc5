/*
 * Runs the PexShop plugin end to end through StandInServer by feeding it the same lines a console
 * would take, then asserts on what it prints and on the YAML files it writes under
 * plugins/PexShop. System.out is redirected into a buffer before each server is built, and run()
 * drains that buffer after each batch, so each assertion sees only the output of its own lines.
 * restart() builds a new server over the same folder, which is how the tests check that data
 * survives a stop. The update tests serve a version from a local HTTP site and route the JVM's
 * HTTP proxy to it.
 */
package me.fenlevex.emeraldshop.main;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.not;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThat;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import standin.StandInServer;
import standin.UpdateSite;

/**
 * Each test runs the plugin as the stand-in server loads it, from typed lines, in a fresh server
 * folder, and reads what the server prints. Permissions outlive a server, so each test has its own
 * players.
 */
public class PexShopTest {

	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	/**
	 * Kept so restoreConsole can put the real stream back; without it, later tests would print
	 * into the buffer of a finished test.
	 */
	private final PrintStream console = System.out;
	/**
	 * Replaced by restart(), so run() always talks to the newest server; an old server gets
	 * onDisable only where a test calls stop() itself.
	 */
	private StandInServer server;

	@Before
	public void start() throws Exception {
		// The plugin meets an empty data folder, so config, Messages and Data files from earlier
		// tests can't leak in; delete recurses because File.delete removes only empty folders.
		delete(new File("plugins"));
		// Redirected before the server is built so the Enabling line and onEnable's output are
		// captured too; UTF-8 here matches run's decoding of the § signs.
		System.setOut(new PrintStream(out, true, "UTF-8"));
		restart();
	}

	@After
	public void restoreConsole() {
		System.setOut(console);
	}

	private void restart() throws Exception {
		// The build must set plugin.classes: System.getProperty gives null when it is unset, and
		// new File(null) throws NullPointerException.
		server = new StandInServer(new File(System.getProperty("plugin.classes")));
	}

	/** Runs the lines and gives what the server printed since the last call. */
	private String run(String... lines) {
		for (String line : lines) {
			// handle works synchronously, so its output is already buffered after the loop; output
			// from threads the plugin starts is not, which is why joinWhilePublished waits for
			// them.
			server.handle(line);
		}
		String printed = new String(out.toByteArray(), StandardCharsets.UTF_8);
		// Without the reset, the next call would return this output again, and a
		// not(containsString) check could fail on older text.
		out.reset();
		return printed;
	}

	private static int count(String text, String part) {
		// The limit of -1 keeps trailing empty pieces: "a[x]b[x]" split on "[x]" gives "a", "b",
		// "" and so counts 2. quote stops "[to Dan]" from being read as a character class.
		return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
	}

	private static String file(String name) throws Exception {
		return new String(Files.readAllBytes(new File("plugins/PexShop", name).toPath()), StandardCharsets.UTF_8);
	}

	private static void delete(File file) {
		// listFiles gives null for a plain file or a missing path, which ends the recursion; a
		// missing plugins folder is fine because the result of delete is ignored.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}

	@Test
	public void startWritesTheFilesOnceAndStopSaysSo() throws Exception {
		assertThat(file("config.yml"), containsString("enableupdater: true"));
		assertThat(file("config.yml"), containsString("setupfinished: true"));
		assertThat(file("Messages.yml"), containsString("PexRankName: Hero"));

		// String.replace changes every "Price: 500" in the file while the server runs; the checks
		// below show that neither stop nor the next start writes it back.
		Files.write(new File("plugins/PexShop/Messages.yml").toPath(),
				file("Messages.yml").replace("Price: 500", "Price: 50").getBytes(StandardCharsets.UTF_8));
		server.stop();
		assertThat(run(), containsString("[EMERALDSHOP] Plugin succesfully stopped!"));

		restart();
		// The newline keeps "Price: 500" from matching as well.
		assertThat(file("Messages.yml"), containsString("Price: 50\n"));
		// With 50 coins Abe can buy the rank in slot 10 only at the lowered price; the kick is how
		// a rank purchase ends.
		assertThat(run("coins set Abe 50", "Abe: /PexShop", "Abe click 10", "Abe click 10"),
				containsString("[Abe kicked] §cPlease Rejoin!"));
	}

	@Test
	public void pexShopOpensTheMainMenu() {
		String printed = run("coins set Bea 250", "Bea: /pexshop");
		assertThat(printed, containsString("[Bea opens] §aPexShop\n"
				+ "  slot 10: 1 EMERALD \"§aRank\" [§8» §7Click to buy a rank!]\n"
				+ "  slot 13: 1 FEATHER \"§ePermissions\" [§8» §7Click to buy permissions!]\n"
				+ "  slot 16: 1 DOUBLE_PLANT \"§6Account\" [§8» §7Your Coins§e 250]\n"
				+ "  slot 26: 1 BARRIER \"§cClose\" [§8» §7Close inventory]\n"));
	}

	@Test
	public void consoleCoinsKeepBalancesAcrossARestart() throws Exception {
		// 500 given, then 200 removed, leaves the 300 checked on the next line.
		assertThat(run("coins give Cid 500", "coins remove Cid 200"), containsString("[PEXSHOP] removed 200 Coins from Cid"));
		assertThat(run("coins get Cid"), containsString("[PEXSHOP] Cid has 300 Coins"));
		assertThat(run("coins set Cid 40", "coins get Cid"), containsString("Cid has 40 Coins"));

		assertThat(run("coins give Cid lots"), containsString("[PEXSHOP] Please enter a valid number"));
		assertThat(run("coins set Cid 9x"), containsString("[PEXSHOP] Please enter a valid number"));
		// take is not a subcommand, so it gets the same usage answer as a bare coins.
		assertThat(run("coins take Cid 5"), containsString("[PEXSHOP] Wrong usage"));
		assertThat(run("coins"), containsString("[PEXSHOP] Wrong usage"));
		// Checked before stop, so the balance is written to Data.yml when it changes, not only on
		// disable.
		assertThat(file("Data.yml"), containsString("Coins: 40"));

		server.stop();
		restart();
		assertThat(run("coins get Cid"), containsString("Cid has 40 Coins"));
	}

	@Test
	public void playerCoinsNeedShopUse() {
		// Without shop.use the player gets no message at all, not even a refusal.
		assertThat(run("Dan: /coins give Dan 5"), not(containsString("[to Dan]")));

		run("perm Dan shop.use");
		String usage = run("Dan: /coins");
		assertEquals(5, count(usage, "[to Dan] §aPexShop §8» §7"));
		assertThat(usage, containsString("/coins give <player> <amount>"));
		// A command missing its amount gets the same five usage lines.
		assertEquals(5, count(run("Dan: /coins give Eve"), "[to Dan]"));

		assertThat(run("Dan: /coins give Eve 70"), containsString("[to Dan] §aPexShop §8» §7Successfully send§6 70 §7to §6Eve"));
		assertThat(run("Dan: /coins remove Eve 20"), containsString("Successfully removed§6 20 §7from §6Eve"));
		assertThat(run("Dan: /coins set Eve x"), containsString("[to Dan] §aPexShop §8» §7Please enter a valid number."));
		// 70 sent, then 20 removed, gives 50; the failed set with x left it unchanged.
		assertThat(run("Dan: /coins get Eve"), containsString("[to Dan] §aPexShop §8» §6Eve §7has §650§7 Coins."));
	}

	@Test
	public void menusLeadToEachOtherAndCancelEveryClick() {
		run("Fay: /PexShop");
		assertThat(run("Fay click 10"), containsString("[Fay opens] §aRank"));
		assertThat(run("Fay click 26"), containsString("[Fay opens] §aPexShop"));
		assertThat(run("Fay click 13"), containsString("[Fay opens] §aPermissions"));
		assertThat(run("Fay click 26"), containsString("[Fay opens] §aPexShop"));
		String printed = run("Fay click 16", "Fay click 5", "Fay click 26");
		assertThat(printed, not(containsString("takes")));
		assertThat(printed, containsString("[Fay closes] §aPexShop"));
		assertThat(run("Fay: /PexShop", "Fay click outside"), containsString("[Fay closes] §aPexShop"));
		// Slots past the menu's count the player's own inventory, so this shift-click targets the
		// player's own slots, where give put the sword; with no moves line, nothing was moved.
		assertThat(run("give Fay DIAMOND_SWORD", "Fay: /PexShop", "Fay shift-click 27"), not(containsString("moves")));
	}

	@Test
	public void rankIsBoughtWithThePriceAndNotBelow() {
		// 500 coins buys the 500 rank and leaves 0.
		String bought = run("coins set Gus 500", "Gus: /PexShop", "Gus click 10", "Gus click 10");
		assertThat(bought, containsString("[PermissionsEx] Gus is now in group Hero"));
		assertThat(bought, containsString("[broadcast] \n[broadcast] §e§kasdasdasdasdasdasdasd\n"
				+ "[broadcast] §a§l Gus §7has bought the §6Hero §7Rank!\n"
				+ "[broadcast] §e§kasdasdasdasdasdasdasd\n[broadcast] \n"));
		assertThat(bought, containsString("[Gus kicked] §cPlease Rejoin!"));
		assertThat(run("coins get Gus"), containsString("Gus has 0 Coins"));
		// The second purchase is refused before any charge, so the reset 500 stays.
		String again = run("coins set Gus 500", "Gus: /PexShop", "Gus click 10", "Gus click 10");
		assertThat(again, containsString("[to Gus] §cYou already bought this permission!"));
		assertThat(again, not(containsString("kicked")));
		assertThat(run("coins get Gus"), containsString("Gus has 500 Coins"));

		// One coin short: Ultra at 2000 is refused with 1999, and 2000 below buys it and leaves 0,
		// so a balance equal to the price is enough.
		String refused = run("coins set Hal 1999", "Hal: /PexShop", "Hal click 10", "Hal click 16");
		assertThat(refused, containsString("[to Hal] §cYou dont have enough money!"));
		assertThat(refused, not(containsString("[broadcast]")));
		assertThat(run("coins get Hal"), containsString("Hal has 1999 Coins"));

		assertThat(run("coins set Hal 2000", "Hal: /PexShop", "Hal click 10", "Hal click 16"),
				containsString("[PermissionsEx] Hal is now in group Ultra"));
		assertThat(run("coins get Hal"), containsString("Hal has 0 Coins"));
	}

	@Test
	public void permissionIsBoughtOnce() {
		String bought = run("coins set Ida 300", "Ida: /PexShop", "Ida click 13", "Ida click 10");
		assertThat(bought, containsString("[PermissionsEx] Ida now has essentials.fly"));
		assertThat(bought, containsString("[to Ida] §7You bought the §eessentials.fly §7permission!"));
		assertThat(run("coins get Ida"), containsString("Ida has 0 Coins"));

		// After the purchase the menu marks the item as bought, while unbought items still show
		// their price.
		String again = run("coins set Ida 300", "Ida: /PexShop", "Ida click 13");
		assertThat(again, containsString("slot 10: 1 FEATHER \"§cFly-Permission\" [§aBought!]"));
		assertThat(again, containsString("slot 11: 1 ANVIL \"§cRepair-Permission\" [§8> §7Costs§e 300 §7Coins!]"));
		assertThat(run("Ida click 10"), containsString("[to Ida] §cYou already bought this permission!"));
		assertThat(run("coins get Ida"), containsString("Ida has 300 Coins"));

		String refused = run("coins set Ida 299", "Ida: /PexShop", "Ida click 13", "Ida click 16");
		assertThat(refused, containsString("[to Ida] §cYou dont have enough money!"));
		assertThat(refused, not(containsString("essentials.home")));
		assertThat(run("coins get Ida"), containsString("Ida has 299 Coins"));
	}

	@Test
	public void shopMakerInChatIsAnswered() {
		assertThat(run("Jo: -shopMAKER"), containsString("[to Jo] MadeByShopMaker"));
		// The -shopMAKER check shows case does not matter; this line shows the message must match
		// as a whole.
		assertThat(run("Jo: -ShopMaker!"), not(containsString("MadeByShopMaker")));
	}

	/** A player with shop.use joins while the update site publishes the version; waits for the
	 * plugin's own thread, at most ten seconds. */
	private String joinWhilePublished(String version, String player) throws Exception {
		// Port 0 lets the system choose a free port, which is read back for the proxy setting.
		HttpServer site = UpdateSite.start(0, version);
		// http.proxyHost and http.proxyPort send the JVM's plain-HTTP requests, whatever the host,
		// to the local site.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(site.getAddress().getPort()));
		try {
			run("perm " + player + " shop.use", "join " + player);
			for (Thread thread : Thread.getAllStackTraces().keySet()) {
				// Only threads whose class lies in the plugin's package are awaited, each for up
				// to ten seconds.
				if (thread.getClass().getName().startsWith("me.fenlevex")) {
					thread.join(10000);
				}
			}
			return run();
		} finally {
			// Cleared even when the test fails, so later requests are not sent through a proxy
			// that has stopped.
			site.stop(0);
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
		}
	}

	@Test
	public void joinTellsOfAnotherPublishedVersion() throws Exception {
		String notice = joinWhilePublished("1.2", "Kai");
		assertEquals(4, count(notice, "[to Kai]"));
		assertThat(notice, containsString("[to Kai] §aPexShop §8» §cThere is a new update online, go for it!"));
		assertThat(notice, containsString("[to Kai] §aPexShop §8» §cYour current Version is §61.1"));
		assertThat(notice, containsString("[to Kai] §aPexShop §8» §cNew Version is §61.2"));

		// The same version, or an empty answer, gives no notice.
		assertThat(joinWhilePublished("1.1", "Lea"), not(containsString("[to Lea]")));
		assertThat(joinWhilePublished("", "Lea"), not(containsString("[to Lea]")));

		server.stop();
		// The server is stopped first so onDisable can't write over this file; with the updater
		// off, 1.2 brings no notice.
		Files.write(new File("plugins/PexShop/config.yml").toPath(), "enableupdater: false\nsetupfinished: true\n".getBytes(StandardCharsets.UTF_8));
		restart();
		assertThat(joinWhilePublished("1.2", "Kai"), not(containsString("[to Kai]")));
	}
}
