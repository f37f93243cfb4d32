/*
 * Checks that after ModLoader.loadMods() the HUNGRY_HAR holder resolves to the id
 * villagerdelights:hungry_har, which ties the @Mod constructor to sound registration.
 */
package com.sollanor;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.sollanor.sounds.ModSounds;
import net.neoforged.fml.ModLoader;
import org.junit.jupiter.api.Test;

class VillagerDelightsTest {
    @Test
    void loadingTheModRegistersItsSound() {
        ModLoader.loadMods();
        assertEquals("villagerdelights:hungry_har", ModSounds.HUNGRY_HAR.get().location().toString());
    }
}
