// Stand-in for Minecraft's Level: a dimension with a day time, its entities and the sounds played in
// it. tick() advances the time, ticks each live entity and then posts its EntityTickEvent.Post on
// the game bus; killed entities leave the level at the end of the tick.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

public class Level {
    public static final ResourceKey<Level> OVERWORLD =
            new ResourceKey<>(ResourceLocation.fromNamespaceAndPath("minecraft", "overworld"));
    public static final ResourceKey<Level> NETHER =
            new ResourceKey<>(ResourceLocation.fromNamespaceAndPath("minecraft", "the_nether"));
    private static final long DAY_LENGTH = 24000;

    public record PlayedSound(SoundEvent sound, Vec3 position) {}

    public final Random random = new Random();
    /** Every sound played in this level, oldest first. */
    public final List<PlayedSound> playedSounds = new ArrayList<>();
    /** True for a client's copy of the world, whose entities tick and post their events too. */
    public final boolean isClientSide;
    private final ResourceKey<Level> dimension;
    private final List<Entity> entities = new ArrayList<>();
    private long dayTime;

    public Level(ResourceKey<Level> dimension) {
        this(dimension, false);
    }

    public Level(ResourceKey<Level> dimension, boolean isClientSide) {
        this.dimension = dimension;
        this.isClientSide = isClientSide;
    }

    public ResourceKey<Level> dimension() { return dimension; }
    public void setDayTime(long time) { dayTime = time; }
    public boolean isDay() { return dayTime % DAY_LENGTH < DAY_LENGTH / 2; }
    public void addFreshEntity(Entity entity) { entities.add(entity); }

    public void playSound(@Nullable Entity except, double x, double y, double z, SoundEvent sound,
                          SoundSource source, float volume, float pitch) {
        playedSounds.add(new PlayedSound(sound, new Vec3(x, y, z)));
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area) {
        return entities.stream()
                .filter(e -> type.isInstance(e) && e.isAlive() && e.getBoundingBox().intersects(area))
                .map(type::cast)
                .toList();
    }

    public void tick() {
        dayTime++;
        for (Entity entity : List.copyOf(entities)) {
            if (entity.isAlive()) {
                entity.tick();
                NeoForge.EVENT_BUS.post(new EntityTickEvent.Post(entity));
            }
        }
        entities.removeIf(entity -> !entity.isAlive());
    }
}
