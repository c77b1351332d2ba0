// Stand-in for Minecraft 1.20.1's HolderSet: a set of registry entries, compared by key.
package net.minecraft.core;

import java.util.Arrays;
import java.util.Collection;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.resources.ResourceKey;

public class HolderSet<T> {
    private final Set<ResourceKey<T>> keys;

    public HolderSet(Collection<ResourceKey<T>> keys) {
        this.keys = Set.copyOf(keys);
    }

    /**
     * Takes only reference holders, where the real factory accepts any holder.
     */
    @SafeVarargs
    public static <T> HolderSet<T> m_205809_(Holder.Reference<T>... holders) {
        return new HolderSet<>(Arrays.stream(holders).map(Holder.Reference::m_205785_).collect(Collectors.toList()));
    }

    public boolean m_203333_(Holder<T> holder) {
        return holder instanceof Holder.Reference<T> reference && keys.contains(reference.m_205785_());
    }
}
