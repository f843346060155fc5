/* Part of the stand-in server: an online player. Each message, inventory opened or closed and kick is
 * printed on a line that names the player. Permissions are those PermissionsEx gives the player. */
package standin;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

import ru.tehkode.permissions.bukkit.PermissionsEx;

class ServerPlayer implements Player {

	private final StandInServer server;
	private final String name;
	final ServerInventory inventory = new ServerInventory(36, "Inventory");
	private InventoryView view;

	ServerPlayer(StandInServer server, String name) {
		this.server = server;
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void sendMessage(String message) {
		System.out.println("[to " + name + "] " + message);
	}

	public boolean hasPermission(String node) {
		return PermissionsEx.getUser(this).has(node);
	}

	public InventoryView openInventory(Inventory inventory) {
		closeInventory();
		view = new InventoryView(this, inventory);
		System.out.println("[" + name + " opens] " + inventory.getName());
		for (int slot = 0; slot < inventory.getSize(); slot++) {
			if (inventory.getItem(slot) != null) {
				System.out.println("  slot " + slot + ": " + inventory.getItem(slot));
			}
		}
		return view;
	}

	public InventoryView getOpenInventory() {
		return view;
	}

	public void closeInventory() {
		if (view != null) {
			System.out.println("[" + name + " closes] " + view.getTopInventory().getName());
			view = null;
		}
	}

	public void kickPlayer(String message) {
		closeInventory();
		System.out.println("[" + name + " kicked] " + message);
		server.leave(this);
	}
}
