// Stand-in for Minecraft's EntityDataManager (host): an entity's synced values by key (nothing is sent; both sides share it).
package net.minecraft.network.datasync;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.entity.Entity;

public class EntityDataManager {
    private static final Map<Class<?>, Integer> NEXT_ID = new HashMap<>();

    private final Entity entity;
    private final Map<Integer, Object> values = new HashMap<>();

    public EntityDataManager(Entity entity) {
        this.entity = entity;
    }

    /** A new key for clazz: ids continue after those of its superclasses' keys. */
    public static synchronized <T> DataParameter<T> func_187226_a(Class<? extends Entity> clazz, IDataSerializer<T> serializer) {
        // Ids have no upper limit here; the game throws once an id passes 254.
        int id = nextId(clazz);
        NEXT_ID.put(clazz, id + 1);
        return serializer.func_187161_a(id);
    }

    private static int nextId(Class<?> clazz) {
        Integer own = NEXT_ID.get(clazz);
        if (own != null) return own;
        for (Class<?> c = clazz.getSuperclass(); c != null; c = c.getSuperclass()) {
            Integer inherited = NEXT_ID.get(c);
            if (inherited != null) return inherited;
        }
        return 0;
    }

    public <T> void func_187214_a(DataParameter<T> key, T value) {
        if (values.containsKey(key.func_187155_a())) {
            throw new IllegalArgumentException("Duplicate id value for " + key.func_187155_a() + "!");
        }
        values.put(key.func_187155_a(), value);
    }

    @SuppressWarnings("unchecked")
    public <T> T func_187225_a(DataParameter<T> key) {
        if (!values.containsKey(key.func_187155_a())) {
            throw new IllegalArgumentException("Unregistered data parameter " + key + " for " + entity);
        }
        return (T) values.get(key.func_187155_a());
    }

    public <T> void func_187227_b(DataParameter<T> key, T value) {
        Object old = func_187225_a(key);
        if (old == null ? value != null : !old.equals(value)) {
            // Unlike the game, a change does not call the entity's data-change hook or mark the
            // entry dirty.
            values.put(key.func_187155_a(), value);
        }
    }
}
