package br.com.tordavio.mixin;

import br.com.tordavio.api.GrowthEntityData;

import net.minecraft.class_11368;
import net.minecraft.class_11372;
import net.minecraft.class_1309;
import net.minecraft.class_238;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3222;
import net.minecraft.class_3532;
import net.minecraft.class_4048;
import net.minecraft.class_4050;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Growth state is kept as synced tracked data, so clients see the same scale, points and
 * normalization values as the server.
 */
@Mixin(class_1309.class)
public abstract class LivingEntityGrowthDataMixin implements GrowthEntityData {

    /**
     * -1, or any non-positive value, means no override; positive values are the forced scale.
     */
    @Unique
    private static final class_2940<Float> TORDAVIO_SCALE =
            class_2945.method_12791(class_1309.class, class_2943.field_13320);

    @Unique
    private static final class_2940<Integer> TORDAVIO_POINTS =
            class_2945.method_12791(class_1309.class, class_2943.field_13327);

    @Unique
    private static final class_2940<Integer> TORDAVIO_NORMALIZATION_TICKS =
            class_2945.method_12791(class_1309.class, class_2943.field_13327);

    /**
     * Defaults to -1, and readGrowth falls back to -1 when the key is missing.
     */
    @Unique
    private static final class_2940<Integer> TORDAVIO_NORMALIZATION_STORED_POINTS =
            class_2945.method_12791(class_1309.class, class_2943.field_13327);

    @Shadow
    protected abstract class_4048 method_55694(class_4050 pose);

    /**
     * With an override, the returned dimensions are replaced by method_55694's result for the
     * pose, scaled by the override.
     */
    @Inject(method = "method_18377", at = @At("RETURN"), cancellable = true)
    private void tordavio$forceScaledHitbox(class_4050 pose, CallbackInfoReturnable<class_4048> cir) {
        float override = tordavio$getScaleOverride();
        if (override > 0.0F) {
            cir.setReturnValue(this.method_55694(pose).method_18383(override));
        }
    }

    @Inject(method = "method_5693", at = @At("TAIL"))
    private void tordavio$initTrackedData(class_2945.class_9222 builder, CallbackInfo ci) {
        builder.method_56912(TORDAVIO_SCALE, -1.0F);
        builder.method_56912(TORDAVIO_POINTS, 0);
        builder.method_56912(TORDAVIO_NORMALIZATION_TICKS, 0);
        builder.method_56912(TORDAVIO_NORMALIZATION_STORED_POINTS, -1);
    }

    /**
     * The override is clamped to 0.01..100 as in the setter, so out-of-range synced or loaded
     * values still give a bounded scale.
     */
    @Inject(method = "method_55693", at = @At("HEAD"), cancellable = true)
    private void tordavio$useTrueScale(CallbackInfoReturnable<Float> cir) {
        float override = tordavio$getScaleOverride();
        if (override > 0.0F) {
            cir.setReturnValue(class_3532.method_15363(override, 0.01F, 100.0F));
        }
    }

    /**
     * Dimensions are recomputed only for the scale key and only when method_8608 holds, so a
     * synced size change also resizes that copy's hitbox.
     */
    @Inject(method = "method_5674", at = @At("TAIL"))
    private void tordavio$refreshClientDimensionsOnScaleSync(class_2940<?> data, CallbackInfo ci) {
        class_1309 self = (class_1309) (Object) this;
        if (data == TORDAVIO_SCALE && self.method_73183().method_8608()) {
            self.method_18382();
        }
    }

    @Inject(method = "method_5652", at = @At("TAIL"))
    private void tordavio$writeGrowth(class_11372 view, CallbackInfo ci) {
        view.method_71464("TordaVioScale", tordavio$getScaleOverride());
        view.method_71465("TordaVioPoints", tordavio$getGrowthPoints());
        view.method_71465("TordaVioNormalizationTicks", tordavio$getNormalizationTicks());
        view.method_71465("TordaVioNormalizationStoredPoints", tordavio$getNormalizationStoredPoints());
    }

    /**
     * Missing keys fall back to the same defaults as initTrackedData, so an entity saved without
     * them loads with no override.
     */
    @Inject(method = "method_5749", at = @At("TAIL"))
    private void tordavio$readGrowth(class_11368 view, CallbackInfo ci) {
        this.tordavio$setScaleOverride(view.method_71423("TordaVioScale", -1.0F));
        this.tordavio$setGrowthPoints(view.method_71424("TordaVioPoints", 0));
        this.tordavio$setNormalizationTicks(view.method_71424("TordaVioNormalizationTicks", 0));
        this.tordavio$setNormalizationStoredPoints(view.method_71424("TordaVioNormalizationStoredPoints", -1));
    }

    @Override
    public float tordavio$getScaleOverride() {
        return (Float) ((class_1309) (Object) this).method_5841().method_12789(TORDAVIO_SCALE);
    }

    /**
     * Non-positive input clears the override to -1, and positive input is clamped to 0.01..100. A
     * change within 0.000001 is ignored, so repeated sets do not recompute dimensions.
     */
    @Override
    public void tordavio$setScaleOverride(float scale) {
        class_1309 self = (class_1309) (Object) this;
        float oldScale = this.tordavio$getScaleOverride();
        float requestedScale = scale > 0.0F ? class_3532.method_15363(scale, 0.01F, 100.0F) : -1.0F;
        if (Math.abs(oldScale - requestedScale) <= 0.000001F) {
            return;
        }

        // Position is captured before resizing so a rejected growth can restore it exactly.
        double oldX = self.method_23317();
        double oldY = self.method_23318();
        double oldZ = self.method_23321();

        self.method_5841().method_12778(TORDAVIO_SCALE, requestedScale);
        self.method_18382();

        // A grown player whose slightly shrunk box collides with the world goes back to the old size and position
        if (self instanceof class_3222 serverPlayer && oldScale > 0.0F && requestedScale > oldScale) {
            class_238 box = self.method_5829();
            double smallestSide = Math.min(box.method_17939(), Math.min(box.method_17940(), box.method_17941()));
            // Epsilon is 2% of the smallest box side, kept within 1e-7..0.01. A 0.6 side gives
            // 0.012, capped to 0.01; a 0.003 side gives 0.00006.
            double epsilon = Math.max(1.0E-7D, Math.min(0.01D, smallestSide * 0.02D));
            class_238 collisionProbe = box.method_1011(epsilon);

            if (!serverPlayer.method_51469().method_8587(serverPlayer, collisionProbe)) {
                // The revert writes the tracked value directly instead of calling this setter, so
                // no second collision check runs.
                self.method_5841().method_12778(TORDAVIO_SCALE, oldScale);
                self.method_5814(oldX, oldY, oldZ);
                self.method_18382();
            }
        }
    }

    @Override
    public int tordavio$getGrowthPoints() {
        return (Integer) ((class_1309) (Object) this).method_5841().method_12789(TORDAVIO_POINTS);
    }

    @Override
    public void tordavio$setGrowthPoints(int points) {
        ((class_1309) (Object) this).method_5841().method_12778(TORDAVIO_POINTS, points);
    }

    @Override
    public int tordavio$getNormalizationTicks() {
        return (Integer) ((class_1309) (Object) this).method_5841().method_12789(TORDAVIO_NORMALIZATION_TICKS);
    }

    /**
     * Ticks are floored at 0, so a negative value is stored as 0.
     */
    @Override
    public void tordavio$setNormalizationTicks(int ticks) {
        ((class_1309) (Object) this).method_5841().method_12778(TORDAVIO_NORMALIZATION_TICKS, Math.max(0, ticks));
    }

    @Override
    public int tordavio$getNormalizationStoredPoints() {
        return (Integer) ((class_1309) (Object) this).method_5841().method_12789(TORDAVIO_NORMALIZATION_STORED_POINTS);
    }

    @Override
    public void tordavio$setNormalizationStoredPoints(int points) {
        ((class_1309) (Object) this).method_5841().method_12778(TORDAVIO_NORMALIZATION_STORED_POINTS, points);
    }
}
