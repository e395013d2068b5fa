/*
 * Tracks each server player's airborne phase to detect landings and hand them to
 * LandingImpactManager. The HEAD and TAIL hooks of tick both record the highest Y and the most
 * negative vertical velocity while in the air. The TAIL hook compares the ground state with the
 * previous tick's to spot a landing, computes the fall drop and passes any recently ridden mob
 * along with the impact. A LandingImpactGate decides whether an impact may fire, and all tracking
 * resets after each landing.
 */
package br.com.tordavio.mixin;

import br.com.tordavio.LandingImpactGate;
import br.com.tordavio.LandingImpactManager;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ServerPlayer.class)
public abstract class ServerPlayerLandingMixin {
    @Unique
    private boolean tordavio$wasOnGround = true;
    @Unique
    private double tordavio$fastestDownwardVelocity = 0.0D;
    @Unique
    private double tordavio$highestAirborneY = Double.NEGATIVE_INFINITY;
    @Unique
    private Entity tordavio$recentLivingMount = null;
    @Unique
    private int tordavio$mountProtectionTicks = 0;
    @Unique
    private final LandingImpactGate tordavio$landingImpactGate = new LandingImpactGate();

    @Inject(method = "tick", at = @At("HEAD"))
    private void tordavio$captureAirborneState(CallbackInfo ci) {
        ServerPlayer self = (ServerPlayer) (Object) this;

        Entity vehicle = self.getVehicle();
        if (vehicle instanceof Mob) {
            tordavio$recentLivingMount = vehicle;
            // A mob ridden this tick stays recorded as the protected mount for 20 more ticks after
            // the player leaves it, then is forgotten.
            tordavio$mountProtectionTicks = 20;
        } else if (tordavio$mountProtectionTicks > 0) {
            tordavio$mountProtectionTicks--;
            if (tordavio$mountProtectionTicks <= 0) {
                tordavio$recentLivingMount = null;
            }
        }

        if (self.onGround()) {
            return;
        }

        // On the first airborne tick, or when no height is recorded, the peak restarts at the
        // current Y so an old peak never inflates the next drop.
        if (tordavio$wasOnGround || !Double.isFinite(tordavio$highestAirborneY)) {
            tordavio$highestAirborneY = self.getY();
        }

        tordavio$highestAirborneY = Math.max(tordavio$highestAirborneY, self.getY());
        // Downward velocity is negative, so min keeps the fastest fall seen so far.
        tordavio$fastestDownwardVelocity =
                Math.min(tordavio$fastestDownwardVelocity, self.getDeltaMovement().y);
    }

    @Inject(method = "tick", at = @At("TAIL"))
    private void tordavio$detectLanding(CallbackInfo ci) {
        ServerPlayer self = (ServerPlayer) (Object) this;
        boolean onGroundNow = self.onGround();

        if (!onGroundNow) {
            if (tordavio$wasOnGround || !Double.isFinite(tordavio$highestAirborneY)) {
                tordavio$highestAirborneY = self.getY();
            }

            tordavio$highestAirborneY = Math.max(tordavio$highestAirborneY, self.getY());
            tordavio$fastestDownwardVelocity =
                    Math.min(tordavio$fastestDownwardVelocity, self.getDeltaMovement().y);
        }

        // A landing is the ground state flipping from airborne at the end of the last tick to
        // grounded at the end of this one.
        boolean justLanded = onGroundNow && !tordavio$wasOnGround;
        if (justLanded) {
            // Example: a peak of 80 and a landing at 64 give a drop of 16, while a landing above
            // the peak gives 0.
            double drop = Double.isFinite(tordavio$highestAirborneY)
                    ? Math.max(0.0D, tordavio$highestAirborneY - self.getY())
                    : 0.0D;
            Entity protectedMount = tordavio$mountProtectionTicks > 0 ? tordavio$recentLivingMount : null;

            // The gate is consulted first and only told about landings whose impact actually
            // triggered.
            if (tordavio$landingImpactGate.canTrigger()) {
                boolean triggered = LandingImpactManager.impact(
                        self,
                        tordavio$fastestDownwardVelocity,
                        drop,
                        protectedMount
                );

                if (triggered) {
                    tordavio$landingImpactGate.onImpactTriggered();
                }
            }

            // Reset after every landing, triggered or not, so the next jump starts fresh.
            tordavio$recentLivingMount = null;
            tordavio$mountProtectionTicks = 0;
            tordavio$fastestDownwardVelocity = 0.0D;
            tordavio$highestAirborneY = Double.NEGATIVE_INFINITY;
        }

        if (!onGroundNow && tordavio$wasOnGround) {
            // Takeoff seeds the tracking from this tick, and min with 0 ignores any upward
            // velocity at liftoff.
            tordavio$fastestDownwardVelocity = Math.min(0.0D, self.getDeltaMovement().y);
            tordavio$highestAirborneY = self.getY();
        }

        tordavio$landingImpactGate.tick(onGroundNow, justLanded);

        // Stored last, so both hooks of the next tick compare against this tick's final state.
        tordavio$wasOnGround = onGroundNow;
    }
}
