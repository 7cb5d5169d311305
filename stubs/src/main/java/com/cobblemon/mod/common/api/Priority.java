// Stand-in for Cobblemon's Priority: the order in which event subscribers are called, highest first.
package com.cobblemon.mod.common.api;

public enum Priority {
    /**
     * Only NORMAL exists in this stub; Cobblemon's Priority also has HIGHEST, HIGH, LOW and
     * LOWEST.
     */
    NORMAL
}
