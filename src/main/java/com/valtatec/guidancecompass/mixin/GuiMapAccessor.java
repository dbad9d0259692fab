/*
 * Exposes private state of the GuiMap screen through Mixin accessors: the block X, Y and Z fields
 * under the mouse, and the holder in its viewed field; @Pseudo lets the mixin load even when
 * GuiMap is absent.
 */
package com.valtatec.guidancecompass.mixin;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.gen.Accessor;

import xaero.map.element.HoveredMapElementHolder;
import xaero.map.gui.GuiMap;

@Pseudo
@Mixin(GuiMap.class)
public interface GuiMapAccessor {
    @Accessor("mouseBlockPosX")
    int guidancecompass$getMouseBlockPosX();

    @Accessor("mouseBlockPosZ")
    int guidancecompass$getMouseBlockPosZ();

    @Accessor("mouseBlockPosY")
    int guidancecompass$getMouseBlockPosY();

    @Accessor("viewed")
    HoveredMapElementHolder<?, ?> guidancecompass$getViewed();
}
