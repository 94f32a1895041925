// Stand-in for Cobblemon Field Survival's command categories.
package com.fendavan.cobblemonfieldsurvival.action;

public enum FieldCommandCategory {
    GENERAL, SPECIFIC
}
