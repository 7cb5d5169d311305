// Stand-in for Minecraft's RandomSource: a seedable random number source over java.util.Random.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {

    static RandomSource create() {
        // Seeded sequences differ from the game's own generator.
        Random random = new Random();
        return new RandomSource() {
            @Override
            public void setSeed(long seed) {
                random.setSeed(seed);
            }

            @Override
            public int nextInt(int bound) {
                return random.nextInt(bound);
            }
        };
    }

    void setSeed(long seed);

    int nextInt(int bound);
}
