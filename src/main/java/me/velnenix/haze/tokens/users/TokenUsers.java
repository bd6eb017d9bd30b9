package me.velnenix.haze.tokens.users;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import me.velnenix.haze.tokens.api.TokensAPI;
import me.velnenix.haze.tokens.util.Database;
import me.velnenix.haze.tokens.util.Response;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class TokenUsers {
    //Written from the database threads as well.
    private static Map<String, TokenUser> users = new ConcurrentHashMap<String, TokenUser>();
    private static Map<String, Response> responses = new ConcurrentHashMap<String, Response>();
    private static Response emptyResponse = TokensAPI.getEmptyResponse();

    public static void saveTokenUser(Player player) {
        TokenUser user = getTokenUser(player);
        if (user != null) {
            Database.update("token_data", "tokens", user.getTokens() + "", player, new Response<Boolean>() {
                @Override
                public void onRespond(Boolean saved) {
                    //The balance update on the database has finished; a failed one keeps the balance for the next quit.
                    if (saved) {
                        users.remove(player.getName(), user);
                    }
                }
            });
        }
    }

    public static void loadTokenUser(Player player) {
        final String name = player.getName();
        TokenUser unsaved = users.get(name);
        //The player came back before the balance was saved, so that balance is newer than the database's.
        //It goes into a new entry, which the pending save's removal of its own entry leaves in place.
        if (unsaved != null) {
            users.put(name, new TokenUser(player, unsaved.getTokens()));
            return;
        }
        //This way we make sure that a token bank entry exists for the player who's joining.
        Database.contains("token_data", player, new Response<Boolean>() {
            @Override
            public void onRespond(Boolean exists) {
                //The database couldn't be asked: the player stays unloaded rather than starting at 0.
                if (exists == null) {
                    return;
                }
                if (exists) {
                    Database.get("tokens", "token_data", player, new Response<Object>() {
                        @Override
                        public void onRespond(Object balance) {
                            if (balance == null) {
                                return;
                            }
                            if (responses.containsKey(name)) {
                                responses.get(name).onRespond(balance);
                                responses.remove(name);
                            }
                            users.put(name, new TokenUser(player, (Integer) balance));
                        }
                    });
                } else {
                    Database.create("token_data", "`player`, `tokens`", String.format("'%s', '%s'", name, 0), emptyResponse);
                    users.put(name, new TokenUser(player, 0));
                    if (responses.containsKey(name)) {
                        responses.remove(name).onRespond(0);
                    }
                }
            }
        });
    }

    public static void loadTokenUsers() {
        for (Player player : Bukkit.getOnlinePlayers()) {
            loadTokenUser(player);
        }
    }

    public static void saveTokenUsers() {
        for (Player player : Bukkit.getOnlinePlayers()) {
            saveTokenUser(player);
        }
    }

    public static void addResponse(Player player, Response response){
        responses.put(player.getName(), response);
    }

    public static TokenUser getTokenUser(Player player) {
        return users.get(player.getName());
    }
}
