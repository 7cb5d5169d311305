// Stand-in for Cobblemon's Pokemon: species, level, nature, ability, IVs, EVs, moves, held item, Tera type, shiny,
// ball, health (faint and heal) and JSON save/load. The stand-in's species carry no base stats, so max HP uses the
// game's HP formula with one base value for every species.
package com.cobblemon.mod.common.pokemon;

import com.cobblemon.mod.common.api.abilities.Abilities;
import com.cobblemon.mod.common.api.abilities.Ability;
import com.cobblemon.mod.common.api.moves.Move;
import com.cobblemon.mod.common.api.moves.MoveSet;
import com.cobblemon.mod.common.api.moves.Moves;
import com.cobblemon.mod.common.api.pokeball.PokeBalls;
import com.cobblemon.mod.common.api.pokemon.Natures;
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.api.pokemon.stats.Stat;
import com.cobblemon.mod.common.api.pokemon.stats.Stats;
import com.cobblemon.mod.common.api.types.tera.TeraType;
import com.cobblemon.mod.common.api.types.tera.TeraTypes;
import com.cobblemon.mod.common.pokeball.PokeBall;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.UUID;

import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class Pokemon {
    private static final int BASE_HP = 80;

    private UUID uuid = UUID.randomUUID();
    private Species species = PokemonSpecies.INSTANCE.random();
    private int level = 1;
    private IVs ivs = IVs.createRandomIVs();
    private EVs evs = EVs.createEmpty();
    private int currentHealth = getMaxHealth();
    private boolean shiny;
    private Nature nature = Natures.INSTANCE.getRandomNature();
    private Ability ability = Abilities.INSTANCE.getDUMMY().create(false);
    private final MoveSet moveSet = new MoveSet();
    private ItemStack heldItem = ItemStack.EMPTY;
    private TeraType teraType = TeraTypes.getNORMAL();
    private PokeBall caughtBall = PokeBalls.INSTANCE.getPOKE_BALL();

    public UUID getUuid() {
        return uuid;
    }

    public Species getSpecies() {
        return species;
    }

    /** Changes the species; it must be registered. */
    public void setSpecies(Species species) {
        if (PokemonSpecies.INSTANCE.getByIdentifier(species.getResourceIdentifier()) != species) {
            throw new IllegalArgumentException("Cannot set a species that isn't registered");
        }
        this.species = species;
    }

    public int getLevel() {
        return level;
    }

    /** Sets the level, held between 1 and 100; the share of HP left stays the same. */
    public void setLevel(int level) {
        // The real class caps the level at the configured maximum Pokemon level, which is 100 by
        // default; this stub always caps it at 100.
        keepHealthRatio(() -> this.level = Math.max(1, Math.min(100, level)));
    }

    public IVs getIvs() {
        return ivs;
    }

    public EVs getEvs() {
        return evs;
    }

    public void setIV(Stat stat, int value) {
        keepHealthRatio(() -> ivs.set(stat, value));
    }

    public void setEV(Stat stat, int value) {
        keepHealthRatio(() -> evs.set(stat, value));
    }

    /** The HP stat: floor((2 * base + IV + EV / 4) * level / 100) + level + 10. */
    public int getMaxHealth() {
        return (2 * BASE_HP + ivs.get(Stats.HP) + evs.get(Stats.HP) / 4) * level / 100 + level + 10;
    }

    public boolean isFainted() {
        return currentHealth <= 0;
    }

    /** Restores full HP. */
    public void heal() {
        // This stub restores only HP; Cobblemon's heal also restores the moves' PP and clears any
        // status condition.
        currentHealth = getMaxHealth();
    }

    private void keepHealthRatio(Runnable change) {
        float ratio = Math.max(0F, Math.min(1F, currentHealth / (float) getMaxHealth()));
        change.run();
        currentHealth = Math.round(ratio * getMaxHealth());
    }

    public boolean getShiny() {
        return shiny;
    }

    public void setShiny(boolean shiny) {
        this.shiny = shiny;
    }

    public Nature getNature() {
        return nature;
    }

    public void setNature(Nature nature) {
        this.nature = nature;
    }

    public Ability getAbility() {
        return ability;
    }

    /** Gives the Pokemon an ability and returns it. */
    public Ability updateAbility(Ability ability) {
        this.ability = ability;
        return ability;
    }

    public MoveSet getMoveSet() {
        return moveSet;
    }

    /** A copy of the held item. */
    public ItemStack heldItem() {
        return heldItem.copy();
    }

    /**
     * Holds one of the given stack instead of the current item (taking one from the stack when decrement is true) and
     * returns the item held before.
     */
    public ItemStack swapHeldItem(ItemStack stack, boolean decrement) {
        ItemStack existing = heldItem();
        ItemStack giving = stack.copy();
        if (!giving.isEmpty()) {
            giving.setCount(1);
        }
        if (decrement) {
            stack.shrink(1);
        }
        heldItem = giving;
        return existing;
    }

    public TeraType getTeraType() {
        return teraType;
    }

    public void setTeraType(TeraType teraType) {
        this.teraType = teraType;
    }

    public PokeBall getCaughtBall() {
        return caughtBall;
    }

    public void setCaughtBall(PokeBall caughtBall) {
        this.caughtBall = caughtBall;
    }

    /** Writes every field into the given JSON object and returns it. */
    public JsonObject saveToJSON(RegistryAccess registryAccess, JsonObject json) {
        // Cobblemon's own save also holds data this stub lacks, such as gender, form, experience
        // and friendship, so only the fields listed here survive a save and load.
        json.addProperty("UUID", uuid.toString());
        json.addProperty("Species", species.getResourceIdentifier().toString());
        json.addProperty("Level", level);
        json.addProperty("Health", currentHealth);
        json.addProperty("Shiny", shiny);
        json.addProperty("Nature", nature.getName().toString());
        JsonObject abilityJson = new JsonObject();
        abilityJson.addProperty("AbilityName", ability.getName());
        abilityJson.addProperty("AbilityForced", ability.getForced());
        json.add("Ability", abilityJson);
        json.add("IVs", saveStats(ivs));
        json.add("EVs", saveStats(evs));
        JsonArray moves = new JsonArray();
        for (int i = 0; i < MoveSet.MOVE_COUNT; i++) {
            Move move = moveSet.get(i);
            moves.add(move == null ? null : move.getName());
        }
        json.add("MoveSet", moves);
        JsonObject item = new JsonObject();
        item.addProperty("id", BuiltInRegistries.ITEM.getKey(heldItem.getItem()).toString());
        item.addProperty("count", heldItem.getCount());
        json.add("HeldItem", item);
        json.addProperty("TeraType", teraType.getId().toString());
        json.addProperty("CaughtBall", caughtBall.getName().toString());
        return json;
    }

    /** Reads every field written by saveToJSON, the uuid included, and returns this Pokemon. */
    public Pokemon loadFromJSON(RegistryAccess registryAccess, JsonObject json) {
        Species loaded = PokemonSpecies.INSTANCE.getByIdentifier(ResourceLocation.parse(json.get("Species").getAsString()));
        if (loaded == null) {
            throw new IllegalArgumentException("Unknown species " + json.get("Species").getAsString());
        }
        uuid = UUID.fromString(json.get("UUID").getAsString());
        species = loaded;
        loadStats(ivs, json.getAsJsonObject("IVs"));
        loadStats(evs, json.getAsJsonObject("EVs"));
        level = json.get("Level").getAsInt();
        currentHealth = Math.min(getMaxHealth(), json.get("Health").getAsInt());
        shiny = json.get("Shiny").getAsBoolean();
        nature = Natures.INSTANCE.getNature(ResourceLocation.parse(json.get("Nature").getAsString()));
        JsonObject abilityJson = json.getAsJsonObject("Ability");
        ability = Abilities.INSTANCE.get(abilityJson.get("AbilityName").getAsString())
                .create(abilityJson.get("AbilityForced").getAsBoolean());
        moveSet.clear();
        JsonArray moves = json.getAsJsonArray("MoveSet");
        for (int i = 0; i < moves.size() && i < MoveSet.MOVE_COUNT; i++) {
            JsonElement move = moves.get(i);
            moveSet.setMove(i, move.isJsonNull() ? null : Moves.INSTANCE.getByName(move.getAsString()).create());
        }
        JsonObject item = json.getAsJsonObject("HeldItem");
        heldItem = new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(item.get("id").getAsString())),
                item.get("count").getAsInt());
        teraType = TeraTypes.get(ResourceLocation.parse(json.get("TeraType").getAsString()));
        caughtBall = PokeBalls.INSTANCE.getPokeBall(ResourceLocation.parse(json.get("CaughtBall").getAsString()));
        return this;
    }

    private static JsonObject saveStats(PokemonStats stats) {
        JsonObject json = new JsonObject();
        for (Map.Entry<Stat, Integer> entry : stats) {
            json.addProperty(entry.getKey().getShowdownId(), entry.getValue());
        }
        return json;
    }

    private static void loadStats(PokemonStats stats, JsonObject json) {
        for (Stats stat : Stats.values()) {
            stats.set(stat, json.get(stat.getShowdownId()).getAsInt());
        }
    }

    @Override
    public String toString() {
        return species.getName() + " (level " + level + ")";
    }
}
