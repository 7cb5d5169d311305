// Stand-in for Cobblemon's PoseType: the model pose a GUI asks for (nothing is posed here).
package com.cobblemon.mod.common.entity;

public enum PoseType {
    PROFILE
}
