/* Stand-in for PermissionsEx: one PermissionUser for each player name. */
package ru.tehkode.permissions.bukkit;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.entity.Player;

import ru.tehkode.permissions.PermissionUser;

public class PermissionsEx {

	/**
	 * Kept only in memory, across servers in one JVM; PermissionsEx saves its users.
	 */
	private static final Map<String, PermissionUser> users = new ConcurrentHashMap<String, PermissionUser>();

	public static PermissionUser getUser(Player player) {
		return users.computeIfAbsent(player.getName(), PermissionUser::new);
	}
}
