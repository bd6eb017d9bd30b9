package me.velnenix.haze.tokens.commands;

import org.bukkit.command.CommandSender;

public interface CommandArg {
    //args are the args after the argument name, so /tokens take somebody 5 => args = {somebody, 5}
    void onArg(CommandSender sender, String[] args);

    int minArgs();

    String help();
}
