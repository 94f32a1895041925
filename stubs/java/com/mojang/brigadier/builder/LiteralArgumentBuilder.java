// Stand-in for Mojang's Brigadier: a node matched by one fixed word.
package com.mojang.brigadier.builder;

public final class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
    private final String literal;

    private LiteralArgumentBuilder(String literal) {
        this.literal = literal;
    }

    public static <S> LiteralArgumentBuilder<S> literal(String name) {
        return new LiteralArgumentBuilder<>(name);
    }

    /**
     * Brigadier matches on the built LiteralCommandNode, not on the builder.
     */
    @Override
    public Object parse(String word) {
        return literal.equals(word) ? word : null;
    }

    @Override
    protected LiteralArgumentBuilder<S> getThis() {
        return this;
    }
}
