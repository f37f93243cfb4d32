/*
 * The loader constructs this class with the mod's own event bus, and it passes that bus to
 * ModSounds.SOUND_EVENTS so the mod's sounds get registered.
 */
package com.sollanor;

import com.sollanor.sounds.ModSounds;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;

/**
 * This id must equal a modId listed in META-INF/neoforge.mods.toml, or ModLoader stops with an
 * IllegalStateException.
 */
@Mod("villagerdelights")
public class VillagerDelights {
    /**
     * ModLoader looks up exactly a constructor taking one IEventBus, so changing these parameters
     * stops the mod from loading.
     */
    public VillagerDelights(IEventBus modEventBus) {
        ModSounds.SOUND_EVENTS.register(modEventBus);
    }
}
