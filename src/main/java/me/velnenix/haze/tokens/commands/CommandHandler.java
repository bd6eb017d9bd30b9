package me.velnenix.haze.tokens.commands;

import java.util.HashMap;

import me.velnenix.haze.tokens.util.MessageUtil;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class CommandHandler implements CommandExecutor {
    private HashMap<String, CommandArg> cmdArgs = new HashMap<String, CommandArg>();

    public CommandHandler() {
        registerArgument("take", new TakeArg());
        registerArgument("balance", new BalanceArg());
        registerArgument("give", new GiveArg());
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        //If the player has specified an argument.
        if (args.length > 0) {
            CommandArg arg = cmdArgs.get(args[0].toLowerCase());
            //It's a valid argument.
            if (arg != null) {
                //Leaves out the argument name itself.
                int argArgLength = args.length - 1;
                //If there're enough args in the argument.
                if (argArgLength >= arg.minArgs()) {
                    String[] argArgs = new String[argArgLength];
                    if (argArgLength >= 1) {
                        for (int i = 0; i < argArgLength; i++) {
                            argArgs[i] = args[i + 1];
                        }
                    }
                    arg.onArg(sender, argArgs);
                    //Not enough args in the argument
                } else {
                    MessageUtil.sendError(sender, "Too few arguments. Please use " + arg.help());
                }
                //Not a valid argument.
            } else {
                MessageUtil.sendHelp(sender);
            }
            //Didn't specify running in an argument.
        } else {
            MessageUtil.sendHelp(sender);
        }
        return true;
    }

    private void registerArgument(String argName, CommandArg arg) {
        cmdArgs.put(argName, arg);
    }
}
