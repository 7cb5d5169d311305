/*
 * Draws the battle tower block entity as a flickering hologram. The tower's baked model is drawn
 * one block above the block, and its vertices pass through a wrapper that blends their colors
 * toward a blue-to-pink pulse with a moving scanline. render builds a buffer source that always
 * hands out a translucent buffer wrapped in HologramVertexConsumer. renderModelWithHologram then
 * feeds every quad of the model into it, and the wrapper's setColor uses the height captured by
 * the preceding addVertex.
 */
package battle.tower.client;

import battle.tower.block.HoloBattleTowerBlockEntity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;

public class HoloBattleTowerRenderer implements BlockEntityRenderer<HoloBattleTowerBlockEntity> {
    /**
     * Set once by the static block, before any render call reads it.
     */
    private static ModelResourceLocation TOWER_MODEL = null;
    
    private static final float BLUE_R = 0.1f;
    private static final float BLUE_G = 0.5f;
    private static final float BLUE_B = 1.0f;
    
    private static final float PINK_R = 1.0f;
    private static final float PINK_G = 0.2f;
    private static final float PINK_B = 0.8f;
    
    private static final float BASE_ALPHA = 0.85f;
    
    private final RandomSource random = RandomSource.create();

    // NeoForge and Fabric use different model variants for standalone models
    static {
        try {
            Class.forName("net.neoforged.fml.ModLoader");
            TOWER_MODEL = new ModelResourceLocation(ResourceLocation.fromNamespaceAndPath("cobblemon_battle_tower", "block/tower"), "standalone");
        } catch (ClassNotFoundException e) {
            TOWER_MODEL = new ModelResourceLocation(ResourceLocation.fromNamespaceAndPath("cobblemon_battle_tower", "block/tower"), "fabric_resource");
        }
    }

    public HoloBattleTowerRenderer(BlockEntityRendererProvider.Context context) {
    }

    @Override
    public void render(HoloBattleTowerBlockEntity blockEntity, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        // Looked up every frame from the client model manager, using the variant chosen when the
        // class loaded.
        BakedModel towerModel = Minecraft.getInstance().getModelManager().getModel(TOWER_MODEL);
        
        poseStack.pushPose();
        // Lifts the model by one block so it sits on top of the block entity's own block.
        poseStack.translate(0.0f, 1.0f, 0.0f);
        
        MultiBufferSource tintedBuffers = new MultiBufferSource() {
            @Override
            public VertexConsumer getBuffer(RenderType renderType) {
                // The requested render type is ignored and a translucent buffer is always used, so
                // the lowered alpha from setColor is blended. Each call makes a fresh wrapper
                // whose tracked height starts at 0.
                VertexConsumer orig = bufferSource.getBuffer(RenderType.translucent());
                return new HologramVertexConsumer(orig, 
                    BLUE_R, BLUE_G, BLUE_B, 
                    PINK_R, PINK_G, PINK_B, 
                    BASE_ALPHA);
            }
        };
        
        BlockState state = blockEntity.getBlockState();
        
        renderModelWithHologram(poseStack, tintedBuffers.getBuffer(RenderType.translucent()), 
            state, towerModel, packedLight);
        
        poseStack.popPose();
    }
    
    private void renderModelWithHologram(PoseStack poseStack, VertexConsumer consumer,
                                         BlockState state,
                                         BakedModel model, int packedLight) {
        // Reseeding with a fixed value on every draw makes any random quad choice in the model
        // come out the same each frame.
        random.setSeed(42L);
        
        for (Direction direction : Direction.values()) {
            List<BakedQuad> quads = model.getQuads(state, direction, random);
            for (BakedQuad quad : quads) {
                // Multipliers of full white and full opacity leave the quad's colors as they are,
                // so all tinting comes from the wrapper.
                consumer.putBulkData(poseStack.last(), quad, 1.0f, 1.0f, 1.0f, 1.0f, 
                    packedLight, OverlayTexture.NO_OVERLAY);
            }
        }
        
        // Quads with a null face belong to no side; they are drawn after the six face lists so the
        // whole model appears.
        List<BakedQuad> quads = model.getQuads(state, null, random);
        for (BakedQuad quad : quads) {
            consumer.putBulkData(poseStack.last(), quad, 1.0f, 1.0f, 1.0f, 1.0f, 
                packedLight, OverlayTexture.NO_OVERLAY);
        }
    }
    
    /**
     * Forwards every vertex attribute to the delegate and changes only the color. Each setter
     * returns this, so chained calls stay inside the wrapper instead of reaching the delegate
     * directly and skipping the tint.
     */
    private static class HologramVertexConsumer implements VertexConsumer {
        private final VertexConsumer delegate;
        private final float blueR, blueG, blueB;
        private final float pinkR, pinkG, pinkB;
        private final float baseAlpha;
        /**
         * setColor reads this value, so it relies on addVertex being called before setColor for
         * each vertex.
         */
        private float lastVertexY = 0;
        
        public HologramVertexConsumer(VertexConsumer delegate,
                                       float blueR, float blueG, float blueB,
                                       float pinkR, float pinkG, float pinkB,
                                       float baseAlpha) {
            this.delegate = delegate;
            this.blueR = blueR;
            this.blueG = blueG;
            this.blueB = blueB;
            this.pinkR = pinkR;
            this.pinkG = pinkG;
            this.pinkB = pinkB;
            this.baseAlpha = baseAlpha;
        }

        @Override
        public VertexConsumer addVertex(float x, float y, float z) {
            lastVertexY = y;
            delegate.addVertex(x, y, z);
            return this;
        }

        // Blends the vertex color toward a tint pulsing between blue and pink, with a moving scanline
        @Override
        public VertexConsumer setColor(int r, int g, int b, int a) {
            float fr = r / 255.0f;
            float fg = g / 255.0f;
            float fb = b / 255.0f;
            
            // Goes from 0 to 1 and back about every 3.1 seconds (2π / 0.002 ms). A value of 0
            // gives pure blue (0.1, 0.5, 1.0), and 1 gives pure pink (1.0, 0.2, 0.8).
            float colorPulse = (float)((Math.sin(System.currentTimeMillis() * 0.002) + 1.0) * 0.5);
            
            float tintR = blueR * (1.0f - colorPulse) + pinkR * colorPulse;
            float tintG = blueG * (1.0f - colorPulse) + pinkG * colorPulse;
            float tintB = blueB * (1.0f - colorPulse) + pinkB * colorPulse;
            
            // Also ranges from 0 to 1, with a period near 0.42 seconds. The phase shifts by 6
            // radians per unit of height, so different heights sit in different phases and form
            // bands that move over time.
            float scanline = (float)((Math.sin(System.currentTimeMillis() * 0.015 + lastVertexY * 6.0) + 1.0) * 0.5);
            
            // The tint always weighs 70% to 100% against the vertex's own color. Example: a white
            // vertex at pulse 0 and scanline 0 gives 0.3 + 0.7 × (0.1, 0.5, 1.0) = (0.37, 0.65,
            // 1.0).
            float tintStrength = 0.7f + 0.3f * scanline;
            float nrf = fr * (1.0f - tintStrength) + tintR * tintStrength;
            float ngf = fg * (1.0f - tintStrength) + tintG * tintStrength;
            float nbf = fb * (1.0f - tintStrength) + tintB * tintStrength;
            
            // A brightness of 1.1 to 1.3 can push channels above 1, and the clamps below cut them
            // back. The example becomes (0.407, 0.715, 1.1), then (103, 182, 255).
            float brightness = 1.1f + 0.2f * scanline;
            nrf *= brightness;
            ngf *= brightness;
            nbf *= brightness;
            
            // Alpha stays between 0.85 × 0.85 ≈ 0.72 and 0.85. After the truncating conversion
            // below, that is 184 to 216, since 216.75 becomes 216.
            float finalA = baseAlpha * (0.85f + 0.15f * scanline);
            
            int nr = (int)(Math.max(0.0f, Math.min(1.0f, nrf)) * 255);
            int ng = (int)(Math.max(0.0f, Math.min(1.0f, ngf)) * 255);
            int nb = (int)(Math.max(0.0f, Math.min(1.0f, nbf)) * 255);
            int na = (int)(Math.max(0.0f, Math.min(1.0f, finalA)) * 255);
            
            delegate.setColor(nr, ng, nb, na);
            return this;
        }

        @Override
        public VertexConsumer setUv(float u, float v) {
            delegate.setUv(u, v);
            return this;
        }

        @Override
        public VertexConsumer setUv1(int u, int v) {
            delegate.setUv1(u, v);
            return this;
        }

        @Override
        public VertexConsumer setUv2(int u, int v) {
            delegate.setUv2(u, v);
            return this;
        }

        @Override
        public VertexConsumer setNormal(float x, float y, float z) {
            delegate.setNormal(x, y, z);
            return this;
        }
    }

    @Override
    public int getViewDistance() {
        return 256;
    }
}
