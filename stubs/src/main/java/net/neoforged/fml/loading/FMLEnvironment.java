// Stand-in for FML's FMLEnvironment: the running dist, set by the stand-in ModLoader.
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

public class FMLEnvironment {
    public static Dist dist = Dist.CLIENT;
}
