/*
 * Runs MySQL work for the plugin over one shared static connection, opened from the ConfigYaml
 * settings when the class is first used. Each public method starts a new thread that runs its
 * private ...Try counterpart; on an SQLException it closes the connection, reopens it and tries
 * once more. The outcome, or a failure value, is then passed to the given Response on that same
 * thread. Callers thus get results off the calling thread and cannot rely on any order between
 * separate calls.
 */
package me.velnenix.haze.tokens.util;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import me.velnenix.haze.tokens.yaml.ConfigYaml;

import org.bukkit.OfflinePlayer;

public class Database {
    /**
     * Shared by every thread these methods start, and reassigned when a failed call reconnects.
     */
    private static Connection connection;

    static {
        // Connects as soon as the class loads; a failure only prints a message and leaves the
        // field null for connection() to retry.
        openConnection();
    }

    //Opens a mysql connection.
    private static Connection openConnection() {
        try {
            // Loads the MySQL JDBC driver class so DriverManager can serve the jdbc:mysql URL
            // below.
            Class.forName("com.mysql.jdbc.Driver");
            connection = DriverManager.getConnection("jdbc:mysql://" +
                            ConfigYaml.getDbHost() + ":" +
                            ConfigYaml.getDbPort() + "/" +
                            ConfigYaml.getDbName(),
                    ConfigYaml.getDbUsername(), ConfigYaml.getDbPassword());
        } catch (SQLException e) {
            System.out.println("[SCB] Could not connect to MySQL server! becuase: " + e.getMessage());
        } catch (ClassNotFoundException e) {
            System.out.println("[SCB] JDBC Driver not found!");
        }
        // Null if the first attempt failed; if a later attempt fails, the previous connection
        // stays in the field and is returned.
        return connection;
    }

    //The open connection, opened again if none could be opened before.
    private static Connection connection() throws SQLException {
        // Reconnects only when there is no connection object at all; a closed but non-null
        // connection is returned as it is.
        if (connection == null && openConnection() == null) {
            throw new SQLException("No connection to the MySQL server.");
        }
        return connection;
    }

    //Creates a table if it doesn't exist.
    public static void createTable(final String tableName, final Response<Boolean> response, final String... names) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    createTableTry(tableName, names);
                } catch (SQLException e) {
                    // On a first failure the connection is replaced and the statement is tried
                    // once more; a second failure reports false.
                    try {
                        connection().close();
                        connection = openConnection();
                        createTableTry(tableName, names);
                    } catch (SQLException e2) {
                        System.out.println("[SMC_SG_Lobby] SQLException in createTable:");
                        e2.printStackTrace();
                        // The return skips the success answer below, so the callback gets only one
                        // answer.
                        response.onRespond(false);
                        return;
                    }
                }
                response.onRespond(true);
            }
        }).start();
    }

    //Creates a table if it doesn't exist.
    private static void createTableTry(String tableName, String... names) throws SQLException {
        //Appends all the info into one string.
        String namesString = "";
        // Example: {"`player` VARCHAR(16) PRIMARY KEY", "`tokens` INT"} joins to "`player`
        // VARCHAR(16) PRIMARY KEY, `tokens` INT"; an empty array gives an empty column list.
        for (int i = 0; i < names.length; i++) {
            //No comma after the last name.
            if (i == names.length - 1) {
                namesString += names[i];
            } else {
                namesString += names[i] + ", ";
            }
        }
        //Creates the table.
        Statement createTable = connection().createStatement();
        // IF NOT EXISTS leaves an existing table untouched, so this can run on every enable.
        createTable.executeUpdate("CREATE TABLE IF NOT EXISTS`" + tableName + "`" +
                "(" + namesString + ");");
        createTable.close();
    }

    //Inserts data to the database.
    public static void create(final String table, final String columns, final String values, final Response<Boolean> response) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    createTry(table, columns, values);
                } catch (SQLException e) {
                    try {
                        connection().close();
                        connection = openConnection();
                        createTry(table, columns, values);
                    } catch (SQLException e2) {
                        System.out.println("[SMC_SG_Lobby] SQLException in create:");
                        e2.printStackTrace();
                        response.onRespond(false);
                        return;
                    }
                }
                response.onRespond(true);
            }
        }).start();
    }

    private static void createTry(String table, String columns, String values) throws SQLException {
        Statement statement = connection().createStatement();
        // Columns and values go into the SQL text as given, so callers pass them already in SQL
        // form, as TokenUsers does with '%s', '%s'.
        statement.executeUpdate("INSERT INTO `" + table + "` (" + columns + ") VALUES (" + values + ")");
        statement.close();
    }

    //Updates data in the database.
    public static void update(final String table, final String column, final String newValue, final OfflinePlayer player, final Response<Boolean> response) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    updateTry(table, column, newValue, player);
                } catch (SQLException e) {
                    try {
                        connection().close();
                        connection = openConnection();
                        updateTry(table, column, newValue, player);
                    } catch (SQLException e2) {
                        System.out.println("[SMC_SG_Lobby] SQLException in update:");
                        e2.printStackTrace();
                        response.onRespond(false);
                        return;
                    }
                }
                response.onRespond(true);
            }
        }).start();
    }

    private static void updateTry(String table, String column, String newValue, OfflinePlayer player) throws SQLException {
        // Table and column go straight into the SQL text; only the new value and the player name
        // are bound, both as strings, so a balance such as 25 is sent as the text "25".
        PreparedStatement statement = connection().prepareStatement("UPDATE " + table + " SET " +
                column + "=?" +
                " WHERE player=?;");
        statement.setString(1, newValue);
        statement.setString(2, player.getName());
        // An update that matches no row still completes without error, so the response reports
        // true even when nothing changed.
        statement.executeUpdate();
        statement.close();
    }

    //Gets data in the database at a specific column and player.
    public static void get(final String column, final String table, final OfflinePlayer player, final Response<Object> response) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Stays null when the player has no row, which is also what a failed retry
                // reports, so callers cannot tell the two apart.
                Object value = null;
                try {
                    value = getTry(column, table, player);

                } catch (SQLException e) {
                    try {
                        connection().close();
                        connection = openConnection();
                        value = getTry(column, table, player);
                    } catch (SQLException e2) {
                        System.out.println("[SMC_SG_Lobby] SQLException in get:");
                        e2.printStackTrace();
                        response.onRespond(null);
                        return;
                    }
                }
                response.onRespond(value);
            }
        }).start();
    }

    private static Object getTry(String column, String table, OfflinePlayer player) throws SQLException {
        Object value = null;
        PreparedStatement statement = connection().prepareStatement("SELECT " + column + " FROM " + table + " WHERE player=?;");
        statement.setString(1, player.getName());
        ResultSet result = statement.executeQuery();
        if (result.next()) {
            // getObject gives the column's standard Java type, for example an Integer for an INT
            // column, which TokenUsers casts.
            value = result.getObject(column);
            statement.close();
            return value;
        } else {
            statement.close();
            return null;
        }
    }

    /**
     * Selects the given columns, filtered by player unless player is null, with options appended
     * as raw SQL, and hands over the open ResultSet, which the receiver must close to release the
     * statement.
     */
    public static void getResultSet(final String columns, final String table, final String options, final OfflinePlayer player, final Response<ResultSet> response) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ResultSet value = null;
                try {
                    value = getResultSetTry(columns, table, options, player);
                } catch (SQLException e) {
                    try {
                        connection().close();
                        connection = openConnection();
                        value = getResultSetTry(columns, table, options, player);
                    } catch (SQLException e2) {
                        System.out.println("[SMC_SG_Lobby] SQLException in getResults:");
                        e2.printStackTrace();
                    }
                }
                // A failed retry hands over null rather than reporting an error.
                response.onRespond(value);
            }
        }).start();
    }

    private static ResultSet getResultSetTry(String columns, String table, String options, OfflinePlayer player) throws SQLException {
        // Example: columns "player, tokens", table token_data, player null and options "ORDER BY
        // tokens DESC" give "SELECT player, tokens FROM token_data ORDER BY tokens DESC;".
        PreparedStatement statement = connection().prepareStatement("SELECT " + columns + " FROM " + table + (player == null ? "" : " WHERE player=?") + " " + options + ";");
        if (player != null) {
            statement.setString(1, player.getName());
        }
        //Closing the result set closes the statement.
        statement.closeOnCompletion();
        return statement.executeQuery();
    }

    public static void contains(final String table, final OfflinePlayer player, final Response<Boolean> response) {
        new Thread(new Runnable() {
            // Stays null when both attempts fail; TokenUsers reads that null as the database not
            // being reachable.
            Boolean contains = null;

            @Override
            public void run() {
                try {
                    contains = containsTry(table, player);
                } catch (SQLException e) {
                    try {
                        connection().close();
                        connection = openConnection();
                        contains = containsTry(table, player);
                    } catch (SQLException e2) {
                        System.out.println("[SMC_SG_Lobby] SQLException in contains:");
                        e2.printStackTrace();
                    }
                }
                response.onRespond(contains);
            }
        }).start();
    }

    private static boolean containsTry(String table, OfflinePlayer player) throws SQLException {
        PreparedStatement statement = connection().prepareStatement("SELECT COUNT(*) AS count FROM " + table + " WHERE player=?;");
        statement.setString(1, player.getName());
        ResultSet result = statement.executeQuery();
        // COUNT(*) always returns exactly one row, so the result of next() needs no check.
        result.next();
        boolean contains = result.getInt("count") > 0;
        statement.close();
        return contains;
    }
}
