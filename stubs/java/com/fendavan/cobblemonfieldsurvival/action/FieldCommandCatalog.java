// Stand-in for Cobblemon Field Survival's command catalog: the commands its field menu offers.
package com.fendavan.cobblemonfieldsurvival.action;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class FieldCommandCatalog {
    private FieldCommandCatalog() {}

    /** Field Survival's own commands, by id, in menu order. */
    public static Map<String, Descriptor> buildDescriptors() {
        Map<String, Descriptor> descriptors = new LinkedHashMap<>();
        descriptors.put("follow", new Descriptor("follow", "Follow", "Walks beside you.",
                FieldCommandCategory.GENERAL, "follow.png", "context:follow"));
        descriptors.put("mine", new Descriptor("mine", "Mine", "Digs a tunnel ahead.",
                FieldCommandCategory.SPECIFIC, "mine.png", "context:mine"));
        return Collections.unmodifiableMap(descriptors);
    }

    public record Descriptor(String id, String title, String description, FieldCommandCategory category,
                             String icon, String command) {
    }
}
