// Stand-in for the Bukkit API's org.bukkit.Material (1.12 ids), holding the materials the default files and tests name.
package org.bukkit;

public enum Material {
    AIR(0), STONE(1), GRASS(2), DIRT(3), COBBLESTONE(4), SAND(12), GOLD_ORE(14), IRON_ORE(15), LOG(17), GOLD_BLOCK(41),
    IRON_BLOCK(42), OBSIDIAN(49), MOB_SPAWNER(52), CHEST(54), DIAMOND_ORE(56), DIAMOND_BLOCK(57), EMERALD_BLOCK(133),
    STAINED_GLASS_PANE(160), BARRIER(166), SKULL_ITEM(397);

    private final int id;

    Material(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * Ids missing from this short list give null, though Bukkit knows them.
     */
    public static Material getMaterial(int id) {
        for (Material material : values()) {
            if (material.id == id) return material;
        }
        return null;
    }

    public static Material getMaterial(String name) {
        for (Material material : values()) {
            if (material.name().equals(name)) return material;
        }
        return null;
    }
}
