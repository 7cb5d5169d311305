// Stand-in for Minecraft's ModelManager: the baked models by location. A standalone model is baked from
// assets/<namespace>/models/<path>.json on the classpath: each cube element's faces become quads (UVs in
// texture pixels / 16, no atlas); an unknown location gives the missing model, which has no quads.
package net.minecraft.client.resources.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.core.Direction;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ModelManager {
    private static final BakedModel MISSING = (state, direction, random) -> List.of();

    private final Map<ModelResourceLocation, BakedModel> models = new HashMap<>();

    public BakedModel getModel(ModelResourceLocation location) {
        return models.getOrDefault(location, MISSING);
    }

    /** Stand-in only: bakes the model JSON for a standalone model location, if the classpath has it. */
    public void bakeStandalone(ModelResourceLocation location) {
        String path = "/assets/" + location.id().getNamespace() + "/models/" + location.id().getPath() + ".json";
        try (InputStream in = ModelManager.class.getResourceAsStream(path)) {
            if (in == null) {
                return;
            }
            JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            Map<Direction, List<BakedQuad>> quads = new HashMap<>();
            // Only this file's own elements are read: a parent model is not followed and an
            // element's rotation is ignored, unlike the game's model loading.
            JsonArray elements = json.has("elements") ? json.getAsJsonArray("elements") : new JsonArray();
            for (JsonElement element : elements) {
                JsonObject cube = element.getAsJsonObject();
                float[] from = floats(cube.getAsJsonArray("from"));
                float[] to = floats(cube.getAsJsonArray("to"));
                for (Map.Entry<String, JsonElement> face : cube.getAsJsonObject("faces").entrySet()) {
                    // A face's tintindex and its uv rotation are not read here, though the game
                    // honours both.
                    JsonObject faceJson = face.getValue().getAsJsonObject();
                    Direction side = Direction.valueOf(face.getKey().toUpperCase(Locale.ROOT));
                    // Without a uv entry this stub uses the full 0 to 16 square, while the game
                    // derives the face's UVs from the element's from and to bounds.
                    float[] uv = faceJson.has("uv") ? floats(faceJson.getAsJsonArray("uv")) : new float[] {0, 0, 16, 16};
                    Direction cull = faceJson.has("cullface")
                        ? Direction.valueOf(faceJson.get("cullface").getAsString().toUpperCase(Locale.ROOT)) : null;
                    quads.computeIfAbsent(cull, d -> new ArrayList<>()).add(bakeFace(side, from, to, uv));
                }
            }
            models.put(location, (state, direction, random) -> quads.getOrDefault(direction, List.of()));
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read model " + path, e);
        }
    }

    /** The four corners of one face of a cube, in the game's order and vertex layout. */
    private static BakedQuad bakeFace(Direction side, float[] from, float[] to, float[] uv) {
        float x0 = from[0] / 16, y0 = from[1] / 16, z0 = from[2] / 16;
        float x1 = to[0] / 16, y1 = to[1] / 16, z1 = to[2] / 16;
        float[][] corners = switch (side) {
            case DOWN -> new float[][] {{x0, y0, z1}, {x0, y0, z0}, {x1, y0, z0}, {x1, y0, z1}};
            case UP -> new float[][] {{x0, y1, z0}, {x0, y1, z1}, {x1, y1, z1}, {x1, y1, z0}};
            case NORTH -> new float[][] {{x1, y1, z0}, {x1, y0, z0}, {x0, y0, z0}, {x0, y1, z0}};
            case SOUTH -> new float[][] {{x0, y1, z1}, {x0, y0, z1}, {x1, y0, z1}, {x1, y1, z1}};
            case WEST -> new float[][] {{x0, y1, z0}, {x0, y0, z0}, {x0, y0, z1}, {x0, y1, z1}};
            case EAST -> new float[][] {{x1, y1, z1}, {x1, y0, z1}, {x1, y0, z0}, {x1, y1, z0}};
        };
        float[][] uvs = {{uv[0], uv[1]}, {uv[0], uv[3]}, {uv[2], uv[3]}, {uv[2], uv[1]}};
        int normal = (side.getStepX() * 127 & 0xFF) | (side.getStepY() * 127 & 0xFF) << 8 | (side.getStepZ() * 127 & 0xFF) << 16;
        int[] vertices = new int[32];
        for (int i = 0; i < 4; i++) {
            vertices[i * 8] = Float.floatToRawIntBits(corners[i][0]);
            vertices[i * 8 + 1] = Float.floatToRawIntBits(corners[i][1]);
            vertices[i * 8 + 2] = Float.floatToRawIntBits(corners[i][2]);
            vertices[i * 8 + 3] = -1;
            vertices[i * 8 + 4] = Float.floatToRawIntBits(uvs[i][0] / 16);
            vertices[i * 8 + 5] = Float.floatToRawIntBits(uvs[i][1] / 16);
            vertices[i * 8 + 6] = 0;
            vertices[i * 8 + 7] = normal;
        }
        return new BakedQuad(vertices, side);
    }

    private static float[] floats(JsonArray array) {
        float[] values = new float[array.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = array.get(i).getAsFloat();
        }
        return values;
    }
}
