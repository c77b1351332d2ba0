// Stand-in for Minecraft 1.20.1's TagKey. Members come from every data/<ns>/tags/<registry>s/<path>.json on the
// class path (the mod's own data), merged with the few vanilla block tags listed here; "#id" entries nest.
package net.minecraft.tags;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public record TagKey<T>(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
    /**
     * Logs and leaves list just four wood types each, where vanilla's tags include more.
     */
    private static final Map<String, List<String>> VANILLA_BLOCK_TAGS = Map.of(
            "minecraft:dirt", List.of("minecraft:dirt", "minecraft:grass_block", "minecraft:podzol", "minecraft:coarse_dirt",
                    "minecraft:mycelium", "minecraft:rooted_dirt", "minecraft:moss_block", "minecraft:mud", "minecraft:muddy_mangrove_roots"),
            "minecraft:logs", List.of("minecraft:oak_log", "minecraft:spruce_log", "minecraft:birch_log", "minecraft:dark_oak_log"),
            "minecraft:leaves", List.of("minecraft:oak_leaves", "minecraft:spruce_leaves", "minecraft:birch_leaves", "minecraft:dark_oak_leaves"));
    private static final Map<TagKey<?>, Set<ResourceLocation>> MEMBERS = new ConcurrentHashMap<>();

    public static <T> TagKey<T> m_203882_(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        return new TagKey<>(registry, location);
    }

    public static <T> Codec<TagKey<T>> m_203886_(ResourceKey<? extends Registry<T>> registry) {
        return ResourceLocation.f_135803_.xmap(location -> m_203882_(registry, location), TagKey::location);
    }

    /** Whether the entry with this id is a member of the tag. */
    public boolean contains(ResourceLocation id) {
        return MEMBERS.computeIfAbsent(this, key -> resolve(new HashSet<>())).contains(id);
    }

    private Set<ResourceLocation> resolve(Set<ResourceLocation> visiting) {
        if (!visiting.add(location)) {
            return Collections.emptySet();
        }
        Set<ResourceLocation> members = new HashSet<>();
        List<String> vanilla = registry.location().m_135815_().equals("block") ? VANILLA_BLOCK_TAGS.get(location.toString()) : null;
        List<String> entries = new ArrayList<>(vanilla == null ? List.of() : vanilla);
        String file = "data/" + location.m_135827_() + "/tags/" + registry.location().m_135815_() + "s/" + location.m_135815_() + ".json";
        try {
            for (URL url : Collections.list(TagKey.class.getClassLoader().getResources(file))) {
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    for (JsonElement value : JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("values")) {
                        // Object entries count whatever their required flag, and a replace flag is
                        // ignored, so every file's values merge.
                        entries.add(value.isJsonObject() ? value.getAsJsonObject().get("id").getAsString() : value.getAsString());
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (String entry : entries) {
            if (entry.startsWith("#")) {
                members.addAll(new TagKey<>(registry, new ResourceLocation(entry.substring(1))).resolve(visiting));
            } else {
                members.add(new ResourceLocation(entry));
            }
        }
        return members;
    }
}
