/*
 * Reads the MySQL connection settings from the plugin's Bukkit config once, when the class is
 * first used, and serves them through static getters.
 */
package me.velnenix.haze.tokens.yaml;

import me.velnenix.haze.tokens.HazeTokens;

import org.bukkit.configuration.file.FileConfiguration;

public class ConfigYaml {
    /**
     * Static fields initialise top to bottom, so the plugin instance must already exist before
     * config is taken from it.
     */
    private static HazeTokens plugin = HazeTokens.getInstance();
    private static FileConfiguration config = plugin.getConfig();
    private static String dbHost;
    private static String dbUsername;
    private static String dbPassword;

    private static String dbName;
    private static int dbPort;

    static {
        // Copying defaults and saving writes any default keys into the file before the values
        // below are read.
        config.options().copyDefaults(true);
        plugin.saveConfig();

        dbHost = config.getString("mysql.host");
        dbUsername = config.getString("mysql.username");
        dbPassword = config.getString("mysql.password");

        dbName = config.getString("mysql.database");
        // Values are captured once, so later config changes are not seen by these getters.
        dbPort = config.getInt("mysql.port");
    }

    public static String getDbHost() {
        return dbHost;
    }

    public static String getDbUsername() {
        return dbUsername;
    }

    public static String getDbPassword() {
        return dbPassword;
    }

    public static String getDbName() {
        return dbName;
    }

    public static int getDbPort() {
        return dbPort;
    }

}
