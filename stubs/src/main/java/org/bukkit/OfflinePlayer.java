//Stand-in for the Bukkit server's API, written from HazeTokens' own calls.
package org.bukkit;

public interface OfflinePlayer {
    String getName();
}
