// Stand-in for Minecraft's SkinManager: reads a profile's "textures" property (Base64 JSON) and names the
// skin texture as the game registers it, minecraft:skins/<SHA-1 of the texture hash>; nothing is downloaded.
package net.minecraft.client.resources;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import net.minecraft.resources.ResourceLocation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.HexFormat;

public class SkinManager {
    private static final PlayerSkin DEFAULT = new PlayerSkin(ResourceLocation.withDefaultNamespace("textures/entity/player/wide/steve.png"));

    /** The profile's skin without checking the property's signature; the default skin when it has none. */
    public PlayerSkin getInsecureSkin(GameProfile profile) {
        for (Property property : profile.getProperties().get("textures")) {
            JsonObject textures = JsonParser.parseString(new String(Base64.getDecoder().decode(property.value()), StandardCharsets.UTF_8))
                .getAsJsonObject().getAsJsonObject("textures");
            if (textures != null && textures.has("SKIN")) {
                String url = textures.getAsJsonObject("SKIN").get("url").getAsString();
                String hash = url.substring(url.lastIndexOf('/') + 1).replaceFirst("\\.[^.]*$", "");
                try {
                    byte[] sha1 = MessageDigest.getInstance("SHA-1").digest(hash.getBytes(StandardCharsets.UTF_16LE));
                    return new PlayerSkin(ResourceLocation.withDefaultNamespace("skins/" + HexFormat.of().formatHex(sha1)));
                } catch (NoSuchAlgorithmException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        // Always the Steve skin here; the game chooses the default skin from the profile's UUID.
        return DEFAULT;
    }
}
