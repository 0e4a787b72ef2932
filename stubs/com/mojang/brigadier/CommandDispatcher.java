// Stand-in for Brigadier's CommandDispatcher.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final ArgumentBuilder<S> root = new ArgumentBuilder<>("", null);

    public void register(ArgumentBuilder<S> command) {
        root.then(command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        ArgumentBuilder<S> node = root;
        // Extra spaces pass here; Brigadier's parser wants exactly one space between arguments.
        for (String word : input.trim().split(" +")) {
            node = node.child(word, source, arguments);
        }
        if (node.getCommand() == null) throw new CommandSyntaxException(ArgumentBuilder.UNKNOWN);
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }
}
