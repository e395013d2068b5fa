// Stand-in for NeoForge's LivingDeathEvent: posted when a living entity dies, before its drops.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.ICancellableEvent;
import net.neoforged.neoforge.event.entity.EntityEvent;

/**
 * Extends EntityEvent directly here, whereas NeoForge's LivingDeathEvent extends LivingEvent.
 */
public class LivingDeathEvent extends EntityEvent implements ICancellableEvent {
    private final DamageSource source;

    public LivingDeathEvent(LivingEntity entity, DamageSource source) {
        super(entity);
        this.source = source;
    }

    @Override
    public LivingEntity getEntity() {
        return (LivingEntity) super.getEntity();
    }

    public DamageSource getSource() {
        return source;
    }
}
