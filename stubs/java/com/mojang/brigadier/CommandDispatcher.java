// Stand-in for Mojang's Brigadier: holds the registered command trees and runs a typed line against them.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

    public void register(LiteralArgumentBuilder<S> command) {
        roots.add(command);
    }

    /**
     * Walks the tree word by word, literals and arguments in the order they were added, and runs
     * the command of the node that the last word reaches.
     */
    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        List<ArgumentBuilder<S, ?>> children = roots;
        ArgumentBuilder<S, ?> node = null;
        for (String word : input.trim().split("\\s+")) {
            node = null;
            CommandSyntaxException refusal = null;
            for (ArgumentBuilder<S, ?> child : children) {
                try {
                    Object value = child.parse(word);
                    if (value != null) {
                        node = child;
                        if (child instanceof RequiredArgumentBuilder<?, ?> argument) {
                            arguments.put(argument.getName(), value);
                        }
                        break;
                    }
                } catch (CommandSyntaxException error) {
                    refusal = error;
                }
            }
            if (node == null) {
                throw refusal != null ? refusal : new CommandSyntaxException("Unknown or incomplete command: " + input);
            }
            children = node.getChildren();
        }
        if (node == null || node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        }
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }
}
