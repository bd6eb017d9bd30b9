/*
 * Plugin entry point: enabling stores the running instance for getInstance(), requests the
 * token_data table, loads the balances of players already online, then registers the join/quit
 * listener and the /tokens executor.
 */
package me.velnenix.haze.tokens;

import me.velnenix.haze.tokens.commands.CommandHandler;
import me.velnenix.haze.tokens.listeners.JoinQuitListener;
import me.velnenix.haze.tokens.users.TokenUsers;
import me.velnenix.haze.tokens.util.Database;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class HazeTokens extends JavaPlugin {
    private static HazeTokens instance;

    @Override
    public void onEnable() {
        enable();
        System.out.println("[HazeTokens] Enabled!");
    }

    @Override
    public void onDisable() {
        // Each save runs on its own database thread, so disabling does not wait for the writes to
        // finish.
        TokenUsers.saveTokenUsers();
        System.out.println("[HazeTokens] Disabled!");
    }

    private void enable() {
        instance = this;
        Database.createTable("token_data", new EmptyResponse(), "`player` VARCHAR(16) PRIMARY KEY", "`tokens` INT");
        TokenUsers.loadTokenUsers();
        Bukkit.getPluginManager().registerEvents(new JoinQuitListener(), this);
        this.getCommand("tokens").setExecutor(new CommandHandler());
    }

    public static HazeTokens getInstance() {
        return instance;
    }
}
