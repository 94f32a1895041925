// Stand-in for NeoForge's ModList: the mods present, read from every META-INF/neoforge.mods.toml on the class path.
package net.neoforged.fml;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ModList {
    private static final Pattern TABLE = Pattern.compile("\\s*\\[\\[?([\\w.]+)]]?\\s*");
    /**
     * Only one-line, double-quoted values are read, so a modId or config written with single
     * quotes or across lines is missed, unlike the loader's full TOML parsing.
     */
    private static final Pattern STRING_VALUE = Pattern.compile("\\s*(\\w+)\\s*=\\s*\"([^\"]*)\".*");
    private static ModList instance;

    private final Set<String> modIds = new LinkedHashSet<>();
    private final List<String> mixinConfigs = new ArrayList<>();

    /** Takes modId from each [[mods]] table and config from each [[mixins]] table. */
    private ModList() {
        try {
            for (URL file : Collections.list(ClassLoader.getSystemResources("META-INF/neoforge.mods.toml"))) {
                String table = "";
                try (InputStream in = file.openStream()) {
                    for (String line : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\n")) {
                        Matcher header = TABLE.matcher(line);
                        Matcher entry = STRING_VALUE.matcher(line);
                        if (header.matches()) {
                            table = header.group(1);
                        } else if (entry.matches() && table.equals("mods") && entry.group(1).equals("modId")) {
                            modIds.add(entry.group(2));
                        } else if (entry.matches() && table.equals("mixins") && entry.group(1).equals("config")) {
                            mixinConfigs.add(entry.group(2));
                        }
                    }
                }
            }
        } catch (IOException error) {
            throw new UncheckedIOException(error);
        }
    }

    public static synchronized ModList get() {
        if (instance == null) {
            instance = new ModList();
        }
        return instance;
    }

    public boolean isLoaded(String modId) {
        return modIds.contains(modId);
    }

    public Set<String> getModIds() {
        return modIds;
    }

    public List<String> getMixinConfigs() {
        return mixinConfigs;
    }
}
