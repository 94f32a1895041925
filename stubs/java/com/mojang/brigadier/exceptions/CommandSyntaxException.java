// Stand-in for Mojang's Brigadier: a typed command that does not parse, or a source that may not run it.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}
