// Stand-in for Minecraft's UuidArgument: a command word read as a UUID.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.UUID;
import java.util.regex.Pattern;

public final class UuidArgument implements ArgumentType<UUID> {
    private static final Pattern UUID_FORM = Pattern.compile("[0-9a-fA-F]{1,8}(-[0-9a-fA-F]{1,4}){3}-[0-9a-fA-F]{1,12}");

    public static UuidArgument uuid() {
        return new UuidArgument();
    }

    public static UUID getUuid(CommandContext<?> context, String name) {
        return context.getArgument(name, UUID.class);
    }

    /**
     * Takes the whole word as a String, while the game's UuidArgument.parse reads from a Brigadier
     * StringReader.
     */
    @Override
    public UUID parse(String word) throws CommandSyntaxException {
        if (!UUID_FORM.matcher(word).matches()) {
            throw new CommandSyntaxException("Invalid UUID");
        }
        return UUID.fromString(word);
    }
}
