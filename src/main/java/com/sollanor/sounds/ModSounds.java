/*
 * Registers the hungry_har sound event in the villagerdelights namespace through a deferred
 * register, so HUNGRY_HAR.get() resolves only after registration has run.
 */
package com.sollanor.sounds;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModSounds
{
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS =
            DeferredRegister.create(Registries.SOUND_EVENT, "villagerdelights");

        /**
         * The variable-range event's id must use the same name as the registry entry.
         */
        public static final DeferredHolder<SoundEvent, SoundEvent> HUNGRY_HAR =
                SOUND_EVENTS.register(
                        "hungry_har",
                        () -> SoundEvent.createVariableRangeEvent(
                                ResourceLocation.fromNamespaceAndPath("villagerdelights", "hungry_har")
                        )
                );
    }
