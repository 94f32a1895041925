// Stand-in for Cobblemon's CompositeSpawningCondition: further conditions that a spawn entry carries.
package com.cobblemon.mod.common.api.spawning.condition;

import java.util.List;

public class CompositeSpawningCondition {
    private final List<SpawningCondition> conditions;

    public CompositeSpawningCondition(List<SpawningCondition> conditions) {
        this.conditions = conditions;
    }

    public List<SpawningCondition> getConditions() {
        return conditions;
    }
}
