/* Stand-in for a Minecraft server, which can't be had here: it plays the host's part for one plugin
 * and no more. It loads the plugin jar as a server does (plugin.yml names the main class and the
 * commands), hands commands to onCommand (a false answer gets the usage line, /<command>), fires
 * the events its players cause to the registered listeners, and prints one line for each thing
 * that happens. It reads lines from standard input:
 *   join <player>                   the player comes online (one already online logs in anew)
 *   <player>: /<command> <args>     the player types a command; without the slash it is chat
 *   <player> click <slot>|outside   a click in the player's open inventory, or outside the window;
 *                                   the player's own 36 slots follow the open inventory's
 *   <player> shift-click <slot>     a click that moves the item to the view's other inventory
 *   give <player> <material>        one item of that material into the player's own inventory
 *   perm <player> <node>            an admin gives the player a permission through PermissionsEx
 *   stop                            onDisable, then the server ends; so does the end of input
 * Any other line is a console command, such as "coins give Alice 500". A player named on a line
 * who is not online joins first. Start: java -jar standin-server.jar <plugin jar> */
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

import ru.tehkode.permissions.bukkit.PermissionsEx;

public class StandInServer implements Server, PluginManager {

	private final CommandSender console = new CommandSender() {
		public String getName() {
			return "CONSOLE";
		}

		public void sendMessage(String message) {
			System.out.println(message);
		}
	};
	private final Map<String, String> commands = new HashMap<String, String>();
	private final Map<String, ServerPlayer> online = new HashMap<String, ServerPlayer>();
	private final List<Object[]> handlers = new ArrayList<Object[]>();
	private final JavaPlugin plugin;

	public StandInServer(File pluginJar) throws Exception {
		Bukkit.setServer(this);
		ClassLoader loader = new PluginLoader(pluginJar.toURI().toURL());
		YamlConfiguration description = YamlConfiguration.loadConfiguration(
				new InputStreamReader(loader.getResourceAsStream("plugin.yml"), StandardCharsets.UTF_8));
		for (Object command : ((Map<?, ?>) description.get("commands")).keySet()) {
			commands.put(command.toString().toLowerCase(), command.toString());
		}
		// Only onEnable is called; a server calls onLoad before it.
		plugin = (JavaPlugin) loader.loadClass(description.getString("main")).getDeclaredConstructor().newInstance();
		System.out.println("Enabling " + description.getString("name") + " v" + description.getString("version"));
		plugin.onEnable();
	}

	public void stop() {
		plugin.onDisable();
		System.out.println("Server stopped");
	}

	public PluginManager getPluginManager() {
		return this;
	}

	public Inventory createInventory(InventoryHolder owner, int size, String title) {
		return new ServerInventory(size, title);
	}

	public int broadcastMessage(String message) {
		System.out.println("[broadcast] " + message);
		return online.size();
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class)) {
				handlers.add(new Object[] { listener, method });
			}
		}
	}

	<T> T fire(T event) {
		for (Object[] handler : handlers) {
			Method method = (Method) handler[1];
			if (method.getParameterTypes()[0].isInstance(event)) {
				try {
					method.invoke(handler[0], event);
				} catch (ReflectiveOperationException e) {
					e.printStackTrace();
				}
			}
		}
		return event;
	}

	ServerPlayer player(String name) {
		ServerPlayer player = online.get(name);
		return player != null ? player : join(name);
	}

	ServerPlayer join(String name) {
		if (online.containsKey(name)) {
			online.get(name).kickPlayer("You logged in from another location");
		}
		ServerPlayer player = new ServerPlayer(this, name);
		online.put(name, player);
		System.out.println(name + " joined the game");
		fire(new PlayerJoinEvent(player));
		return player;
	}

	void leave(ServerPlayer player) {
		online.remove(player.getName(), player);
	}

	void command(CommandSender sender, String line) {
		String[] words = line.trim().split("\\s+");
		String name = commands.get(words[0].toLowerCase());
		if (name == null) {
			sender.sendMessage("Unknown command: " + words[0]);
			return;
		}
		try {
			if (!plugin.onCommand(sender, new Command(name), words[0], Arrays.copyOfRange(words, 1, words.length))) {
				// The command's permission and usage keys in plugin.yml are not read: every sender
				// reaches onCommand, and a false answer always gets /<name>.
				sender.sendMessage("/" + name);
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}

	void chat(ServerPlayer player, String message) {
		// Fired on the calling thread, where Bukkit usually fires player chat from a separate chat
		// thread.
		fire(new AsyncPlayerChatEvent(player, message));
		System.out.println("<" + player.getName() + "> " + message);
	}

	/** A null slot is a click outside the window. Where the plugin doesn't cancel the click, the
	 * player takes the item out of the slot, or with shift moves it to the other inventory if that
	 * has room. */
	InventoryClickEvent click(ServerPlayer player, Integer slot, boolean shift) {
		InventoryView view = player.getOpenInventory();
		int top = view == null ? 0 : view.getTopInventory().getSize();
		if (view == null || slot != null && (slot < 0 || slot >= top + player.inventory.getSize())) {
			System.out.println(player.getName() + " has no such slot open");
			return null;
		}
		Inventory clicked = slot == null ? null : slot < top ? view.getTopInventory() : player.inventory;
		int index = slot == null ? 0 : slot < top ? slot : slot - top;
		InventoryClickEvent event = fire(new InventoryClickEvent(view, clicked, clicked == null ? null : clicked.getItem(index)));
		if (!event.isCancelled() && event.getCurrentItem() != null) {
			ServerInventory other = clicked == player.inventory ? (ServerInventory) view.getTopInventory() : player.inventory;
			if (!shift) {
				clicked.setItem(index, null);
				System.out.println("[" + player.getName() + " takes] " + event.getCurrentItem());
			} else if (other.add(event.getCurrentItem())) {
				clicked.setItem(index, null);
				System.out.println("[" + player.getName() + " moves] " + event.getCurrentItem() + " to " + other.getName());
			}
		}
		return event;
	}

	public void handle(String line) {
		String[] words = line.split("\\s+", 3);
		if (words[0].equals("join") && words.length == 2) {
			join(words[1]);
		} else if (words[0].equals("perm") && words.length == 3) {
			PermissionsEx.getUser(player(words[1])).addPermission(words[2]);
		} else if (words[0].endsWith(":") && words.length > 1) {
			ServerPlayer player = player(words[0].substring(0, words[0].length() - 1));
			String text = line.substring(words[0].length()).trim();
			if (text.startsWith("/")) {
				command(player, text.substring(1));
			} else {
				chat(player, text);
			}
		} else if (words[0].equals("give") && words.length == 3) {
			ItemStack item = new ItemStack(Material.valueOf(words[2]), 1, (short) 0);
			if (player(words[1]).inventory.add(item)) {
				System.out.println("Gave " + item + " to " + words[1]);
			}
		} else if (words.length == 3 && (words[1].equals("click") || words[1].equals("shift-click")) && !commands.containsKey(words[0].toLowerCase())) {
			click(player(words[0]), words[2].equals("outside") ? null : Integer.valueOf(words[2]), words[1].equals("shift-click"));
		} else if (!line.isEmpty()) {
			command(console, line);
		}
	}

	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		StandInServer server = new StandInServer(new File(args[0]));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
			try {
				server.handle(line.trim());
			} catch (RuntimeException e) {
				System.out.println("Could not do \"" + line.trim() + "\": " + e);
			}
		}
		server.stop();
	}

	/** Finds the plugin's own classes and resources in its jar before it asks the server's class
	 * loader, so that each server gets its own copy of them, as each start of a real server does. */
	static class PluginLoader extends URLClassLoader {

		PluginLoader(URL jar) {
			super(new URL[] { jar }, StandInServer.class.getClassLoader());
		}

		@Override
		protected synchronized Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
			Class<?> type = findLoadedClass(name);
			if (type == null) {
				try {
					type = findClass(name);
				} catch (ClassNotFoundException e) {
					return super.loadClass(name, resolve);
				}
			}
			return type;
		}

		@Override
		public URL getResource(String name) {
			URL url = findResource(name);
			return url != null ? url : super.getResource(name);
		}
	}
}
