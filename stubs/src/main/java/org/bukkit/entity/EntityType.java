// Stand-in for the Bukkit API's org.bukkit.entity.EntityType, holding a few spawner creatures.
package org.bukkit.entity;

public enum EntityType {
    PIG, COW, CHICKEN, SHEEP, ZOMBIE, SKELETON, SPIDER, CAVE_SPIDER, CREEPER, BLAZE;

    public static EntityType fromName(String name) {
        for (EntityType type : values()) {
            if (type.name().equalsIgnoreCase(name)) return type;
        }
        return null;
    }
}
