// Stand-in for Minecraft's Player.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;

public class Player extends LivingEntity {
    private final String name;

    public Player(String name) {
        this.name = name;
    }

    public Component getDisplayName() {
        // Minecraft adds team formatting and hover info.
        return Component.literal(name);
    }
}
