// Stand-in for Minecraft's Language: the English texts of every loaded mod's assets/<mod>/lang/en_us.json.
package net.minecraft.locale;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import net.neoforged.fml.ModList;

public final class Language {
    private static Language instance;

    private final Map<String, String> texts = new HashMap<>();

    private Language() {
        try {
            for (String mod : ModList.get().getModIds()) {
                for (URL file : Collections.list(ClassLoader.getSystemResources("assets/" + mod + "/lang/en_us.json"))) {
                    try (Reader reader = new InputStreamReader(file.openStream(), StandardCharsets.UTF_8)) {
                        Map<?, ?> entries = new Gson().fromJson(reader, Map.class);
                        entries.forEach((key, text) -> texts.put(String.valueOf(key), String.valueOf(text)));
                    }
                }
            }
        } catch (IOException error) {
            throw new UncheckedIOException(error);
        }
    }

    public static synchronized Language getInstance() {
        if (instance == null) {
            instance = new Language();
        }
        return instance;
    }

    /** The text for the key, or the key itself where no lang file has it, as the game shows it. */
    public String getOrDefault(String key) {
        return texts.getOrDefault(key, key);
    }
}
