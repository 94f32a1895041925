// Stand-in for Minecraft's MutableComponent. Styles only colour the client's chat, which is not drawn here.
package net.minecraft.network.chat;

import java.util.Arrays;
import java.util.IllegalFormatException;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public final class MutableComponent implements Component {
    private final String text;
    /** Null for literal text; otherwise the text is a translation key and these fill its %s slots. */
    private final Object[] args;

    MutableComponent(String text, Object[] args) {
        this.text = text;
        this.args = args;
    }

    public MutableComponent withStyle(ChatFormatting format) {
        return this;
    }

    @Override
    public String getString() {
        if (args == null) {
            return text;
        }
        String pattern = Language.getInstance().getOrDefault(text);
        Object[] rendered = Arrays.stream(args)
                .map(arg -> arg instanceof Component component ? component.getString() : String.valueOf(arg))
                .toArray();
        try {
            return String.format(pattern, rendered);
        } catch (IllegalFormatException malformed) {
            return pattern;
        }
    }
}
