//Stand-in for the Minecraft (Bukkit) server that hosts HazeTokens: the calls the plug-in makes, and a console host.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Bukkit {
    private static final PluginManager pluginManager = new PluginManager();
    private static final Map<String, Player> players = new LinkedHashMap<String, Player>();
    private static JavaPlugin plugin;
    private static final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            System.out.println("[CONSOLE] " + message);
        }

        @Override
        public boolean isOp() {
            return true;
        }
    };

    public static PluginManager getPluginManager() {
        return pluginManager;
    }

    public static Player getPlayer(String name) {
        // Exact, case-sensitive lookup; Bukkit's getPlayer(String) also matches names
        // case-insensitively and by prefix.
        return players.get(name);
    }

    public static Collection<Player> getOnlinePlayers() {
        // Returns a copy taken now, while Bukkit returns a view of the online players.
        return new ArrayList<Player>(players.values());
    }

    //java org.bukkit.Bukkit <plug-in jar>, then one console line at a time until stop.
    public static void main(String[] args) throws Exception {
        start(new File(args[0]));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null && handle(line.trim())) {
        }
        //The plug-in's pending saves run on threads of their own, which the process waits for.
    }

    public static void start(File file) throws Exception {
        plugin = JavaPlugin.load(file);
        plugin.onEnable();
    }

    //Runs a console line: join NAME, quit NAME, op NAME, [NAME] /command args..., stop. Returns false on stop.
    public static boolean handle(String line) {
        String[] words = line.split(" +");
        if (words[0].equals("stop")) {
            plugin.onDisable();
            return false;
        } else if (words[0].startsWith("/")) {
            command(console, words);
        } else if (words.length > 1 && words[1].startsWith("/")) {
            Player player = players.get(words[0]);
            if (player == null) {
                System.out.println(words[0] + " isn't online.");
            } else {
                command(player, Arrays.copyOfRange(words, 1, words.length));
            }
        } else if (words.length == 2 && words[0].equals("join")) {
            Player player = new Player(words[1]);
            players.put(player.getName(), player);
            pluginManager.callEvent(new PlayerJoinEvent(player));
        } else if (words.length == 2 && words[0].equals("quit") && players.containsKey(words[1])) {
            pluginManager.callEvent(new PlayerQuitEvent(players.get(words[1])));
            players.remove(words[1]);
        } else if (words.length == 2 && words[0].equals("op") && players.containsKey(words[1])) {
            players.get(words[1]).setOp(true);
        } else if (!line.isEmpty()) {
            System.out.println("Lines: join NAME, quit NAME, op NAME, [NAME] /tokens ..., stop (quit and op take online players)");
        }
        return true;
    }

    private static void command(CommandSender sender, String[] words) {
        String label = words[0].substring(1);
        PluginCommand command = plugin.getCommand(label);
        if (command == null) {
            System.out.println("Unknown command /" + label + ".");
            return;
        }
        try {
            command.execute(sender, label, Arrays.copyOfRange(words, 1, words.length));
        } catch (RuntimeException e) {
            System.out.println("An internal error occurred while running /" + label + ": " + e);
        }
    }
}
