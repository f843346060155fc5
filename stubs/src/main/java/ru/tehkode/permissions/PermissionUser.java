/* Stand-in for PermissionsEx's PermissionUser: the groups and permissions given to one player,
 * kept in memory and printed on the console as they change. */
package ru.tehkode.permissions;

import java.util.LinkedHashSet;
import java.util.Set;

public class PermissionUser {

	private final String name;
	private final Set<String> groups = new LinkedHashSet<String>();
	private final Set<String> permissions = new LinkedHashSet<String>();

	public PermissionUser(String name) {
		this.name = name;
	}

	public void addGroup(String group) {
		groups.add(group);
		System.out.println("[PermissionsEx] " + name + " is now in group " + group);
	}

	public void addPermission(String permission) {
		permissions.add(permission);
		System.out.println("[PermissionsEx] " + name + " now has " + permission);
	}

	public boolean inGroup(String group) {
		return groups.contains(group);
	}

	/**
	 * Only exact nodes added here count, with no group or wildcard nodes.
	 */
	public boolean has(String permission) {
		return permissions.contains(permission);
	}
}
