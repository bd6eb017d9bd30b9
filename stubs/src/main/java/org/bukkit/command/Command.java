//Stand-in for the Bukkit server's API, written from HazeTokens' own calls.
package org.bukkit.command;

public abstract class Command {
    public abstract boolean execute(CommandSender sender, String label, String[] args);
}
