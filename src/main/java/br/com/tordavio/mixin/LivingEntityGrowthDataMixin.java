/*
 * Adds growth state to living entities: a synced scale override, growth points and two
 * normalization counters, plus two boss unlock flags kept only in save data, all exposed through
 * GrowthEntityData. A positive scale override replaces both getScale's result and the entity's
 * dimensions, while -1 means no override. Each change of the scale key refreshes client hitboxes
 * and, for mobs, makes MobScaleStatsManager re-apply stats. Every value is written to save data
 * and read back through the setters, so loading passes the same clamps as live changes.
 */
package br.com.tordavio.mixin;

import br.com.tordavio.GrowthConfig;
import br.com.tordavio.MobScaleStatsManager;
import br.com.tordavio.api.GrowthEntityData;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(LivingEntity.class)
public abstract class LivingEntityGrowthDataMixin implements GrowthEntityData {

    /**
     * Scale override. The default of -1 means none, and the setter keeps positive values within
     * 0.01 to 100.
     */
    @Unique
    private static final EntityDataAccessor<Float> TORDAVIO_SCALE =
            SynchedEntityData.defineId(LivingEntity.class, EntityDataSerializers.FLOAT);

    /**
     * Growth points, default 0, stored without any range check.
     */
    @Unique
    private static final EntityDataAccessor<Integer> TORDAVIO_POINTS =
            SynchedEntityData.defineId(LivingEntity.class, EntityDataSerializers.INT);

    /**
     * Normalization tick count, default 0. The setter raises negative values to 0.
     */
    @Unique
    private static final EntityDataAccessor<Integer> TORDAVIO_NORMALIZATION_TICKS =
            SynchedEntityData.defineId(LivingEntity.class, EntityDataSerializers.INT);

    /**
     * Normalization stored points, default -1, stored without any range check.
     */
    @Unique
    private static final EntityDataAccessor<Integer> TORDAVIO_NORMALIZATION_STORED_POINTS =
            SynchedEntityData.defineId(LivingEntity.class, EntityDataSerializers.INT);

    /**
     * Boss unlocks are server-side progress, so they are kept as plain saved fields rather than
     * synced data. Both start locked.
     */
    @Unique
    private boolean titanascensionrpg$passiveBossUnlocked;

    @Unique
    private boolean titanascensionrpg$aggressiveBossUnlocked;

    /**
     * Gives the unscaled dimensions for a pose, so the override scales the base size rather than
     * the size already returned.
     */
    @Shadow
    protected abstract EntityDimensions getDefaultDimensions(Pose pose);

    /**
     * With an override, the returned dimensions are replaced by getDefaultDimensions's result for
     * the pose, scaled by the override. A mob on the server takes GrowthConfig's collision scale,
     * so a Titan of 28x and up keeps a 12x box there.
     */
    @Inject(method = "getDimensions", at = @At("RETURN"), cancellable = true)
    private void tordavio$forceScaledHitbox(Pose pose, CallbackInfoReturnable<EntityDimensions> cir) {
        float override = tordavio$getScaleOverride();
        if (override > 0.0F) {
            // Only server-side mobs get the collision scale. Players and every client copy use the
            // full override, so a large mob's client and server boxes can differ.
            if ((Object) this instanceof Mob mob && !mob.level().isClientSide()) {
                override = GrowthConfig.serverMobCollisionScale(override);
            }
            // For example, a 0.6 by 1.8 base at override 3 becomes 1.8 by 5.4.
            cir.setReturnValue(this.getDefaultDimensions(pose).scale(override));
        }
    }

    @Inject(method = "defineSynchedData", at = @At("TAIL"))
    private void tordavio$initTrackedData(SynchedEntityData.Builder builder, CallbackInfo ci) {
        // These defaults match the fallbacks used when reading save data.
        builder.define(TORDAVIO_SCALE, -1.0F);
        builder.define(TORDAVIO_POINTS, 0);
        builder.define(TORDAVIO_NORMALIZATION_TICKS, 0);
        builder.define(TORDAVIO_NORMALIZATION_STORED_POINTS, -1);
    }

    @Inject(method = "getScale", at = @At("HEAD"), cancellable = true)
    private void tordavio$useTrueScale(CallbackInfoReturnable<Float> cir) {
        float override = tordavio$getScaleOverride();
        if (override > 0.0F) {
            // The setter already keeps positive values within 0.01 to 100, so this clamp only
            // matters for values that reach the synced key by other means.
            cir.setReturnValue(Mth.clamp(override, 0.01F, 100.0F));
        }
    }

    /**
     * Dimensions are recomputed only for the scale key and only when isClientSide holds, so a
     * synced size change also resizes that copy's hitbox.
     */
    @Inject(method = "onSyncedDataUpdated", at = @At("TAIL"))
    private void tordavio$refreshClientDimensionsOnScaleSync(EntityDataAccessor<?> data, CallbackInfo ci) {
        LivingEntity self = (LivingEntity) (Object) this;
        if (data == TORDAVIO_SCALE && self.level().isClientSide()) {
            self.refreshDimensions();
        }
    }

    /**
     * Every change of a mob's scale override, whatever set it (natural roll, spawn egg, boss
     * potion, loading), re-applies the mob's scaled stats and boss gear. Only the server applies.
     */
    @Inject(method = "onSyncedDataUpdated", at = @At("TAIL"))
    private void titanascensionrpg$applyMobScaleStats(EntityDataAccessor<?> data, CallbackInfo ci) {
        // This handler does not check the side itself. It also runs when the override is cleared
        // and passes -1 to apply.
        if (data == TORDAVIO_SCALE && (Object) this instanceof Mob mob) {
            MobScaleStatsManager.apply(mob, tordavio$getScaleOverride());
        }
    }

    @Inject(method = "addAdditionalSaveData", at = @At("TAIL"))
    private void tordavio$writeGrowth(ValueOutput view, CallbackInfo ci) {
        // The raw override is written, so -1 is saved for entities without one.
        view.putFloat("TordaVioScale", tordavio$getScaleOverride());
        view.putInt("TordaVioPoints", tordavio$getGrowthPoints());
        view.putInt("TordaVioNormalizationTicks", tordavio$getNormalizationTicks());
        view.putInt("TordaVioNormalizationStoredPoints", tordavio$getNormalizationStoredPoints());
        view.putBoolean("TitanAscensionRPGPassiveBossUnlocked", titanascensionrpg$passiveBossUnlocked);
        view.putBoolean("TitanAscensionRPGAggressiveBossUnlocked", titanascensionrpg$aggressiveBossUnlocked);
    }

    @Inject(method = "readAdditionalSaveData", at = @At("TAIL"))
    private void tordavio$readGrowth(ValueInput view, CallbackInfo ci) {
        // Loading goes through the setters, so a loaded scale that differs from the current one
        // fires the synced-data handlers above. Missing keys fall back to the same defaults as
        // defineSynchedData.
        this.tordavio$setScaleOverride(view.getFloatOr("TordaVioScale", -1.0F));
        this.tordavio$setGrowthPoints(view.getIntOr("TordaVioPoints", 0));
        this.tordavio$setNormalizationTicks(view.getIntOr("TordaVioNormalizationTicks", 0));
        this.tordavio$setNormalizationStoredPoints(view.getIntOr("TordaVioNormalizationStoredPoints", -1));
        // Missing flags read as locked.
        this.titanascensionrpg$passiveBossUnlocked = view.getBooleanOr("TitanAscensionRPGPassiveBossUnlocked", false);
        this.titanascensionrpg$aggressiveBossUnlocked = view.getBooleanOr("TitanAscensionRPGAggressiveBossUnlocked", false);
    }

    @Override
    public float tordavio$getScaleOverride() {
        return ((LivingEntity) (Object) this).getEntityData().get(TORDAVIO_SCALE);
    }

    @Override
    public void tordavio$setScaleOverride(float scale) {
        LivingEntity self = (LivingEntity) (Object) this;
        float oldScale = this.tordavio$getScaleOverride();
        // Any non-positive input clears the override to -1. Positive input is clamped, so 150
        // becomes 100.
        float requestedScale = scale > 0.0F ? Mth.clamp(scale, 0.01F, 100.0F) : -1.0F;
        // An unchanged value returns here, skipping the dimension refresh, the synced-data
        // handlers and the collision check.
        if (Math.abs(oldScale - requestedScale) <= 0.000001F) {
            return;
        }

        // The position is captured before the resize, so a rejected growth can be put back
        // exactly.
        double oldX = self.getX();
        double oldY = self.getY();
        double oldZ = self.getZ();

        self.getEntityData().set(TORDAVIO_SCALE, requestedScale);
        // The box is resized to the new scale before it is tested.
        self.refreshDimensions();

        // A grown player whose slightly shrunk box collides with the world goes back to the old size and position
        if (self instanceof ServerPlayer serverPlayer && oldScale > 0.0F && requestedScale > oldScale) {
            AABB box = self.getBoundingBox();
            double smallestSide = Math.min(box.getXsize(), Math.min(box.getYsize(), box.getZsize()));
            // The margin is 2% of the smallest side, held between 1e-7 and 0.01. For a 0.6-wide
            // box, 0.012 is capped to 0.01, so surfaces the box only touches do not count as
            // collisions.
            double epsilon = Math.max(1.0E-7D, Math.min(0.01D, smallestSide * 0.02D));
            AABB collisionProbe = box.deflate(epsilon);

            if (!serverPlayer.level().noCollision(serverPlayer, collisionProbe)) {
                // The scale key is restored first and the position next, so the final
                // refreshDimensions rebuilds the box from both old values.
                self.getEntityData().set(TORDAVIO_SCALE, oldScale);
                self.setPos(oldX, oldY, oldZ);
                self.refreshDimensions();
            }
        }
    }

    @Override
    public int tordavio$getGrowthPoints() {
        return ((LivingEntity) (Object) this).getEntityData().get(TORDAVIO_POINTS);
    }

    @Override
    public void tordavio$setGrowthPoints(int points) {
        ((LivingEntity) (Object) this).getEntityData().set(TORDAVIO_POINTS, points);
    }

    @Override
    public int tordavio$getNormalizationTicks() {
        return ((LivingEntity) (Object) this).getEntityData().get(TORDAVIO_NORMALIZATION_TICKS);
    }

    @Override
    public void tordavio$setNormalizationTicks(int ticks) {
        ((LivingEntity) (Object) this).getEntityData().set(TORDAVIO_NORMALIZATION_TICKS, Math.max(0, ticks));
    }

    @Override
    public int tordavio$getNormalizationStoredPoints() {
        return ((LivingEntity) (Object) this).getEntityData().get(TORDAVIO_NORMALIZATION_STORED_POINTS);
    }

    @Override
    public void tordavio$setNormalizationStoredPoints(int points) {
        ((LivingEntity) (Object) this).getEntityData().set(TORDAVIO_NORMALIZATION_STORED_POINTS, points);
    }

    @Override
    public boolean titanascensionrpg$isPassiveBossUnlocked() {
        return this.titanascensionrpg$passiveBossUnlocked;
    }

    @Override
    public void titanascensionrpg$setPassiveBossUnlocked(boolean unlocked) {
        this.titanascensionrpg$passiveBossUnlocked = unlocked;
    }

    @Override
    public boolean titanascensionrpg$isAggressiveBossUnlocked() {
        return this.titanascensionrpg$aggressiveBossUnlocked;
    }

    @Override
    public void titanascensionrpg$setAggressiveBossUnlocked(boolean unlocked) {
        this.titanascensionrpg$aggressiveBossUnlocked = unlocked;
    }
}
