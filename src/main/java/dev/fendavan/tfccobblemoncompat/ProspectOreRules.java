/*
 * Limits prospect scanning to blocks registered under exactly "tfc".
 */
package dev.fendavan.tfccobblemoncompat;

public final class ProspectOreRules {
    private ProspectOreRules() {}

    public static boolean isAllowedNamespace(String namespace) {
        return "tfc".equals(namespace);
    }
}
