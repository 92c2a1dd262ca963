/*
 * Skips the injected class_329 method whenever the config is enabled and TargetState reports a
 * hittable living target; otherwise that method runs unchanged.
 */
package dev.dawid.aimreactcrosshair.client.mixin;

import dev.dawid.aimreactcrosshair.client.BestCrosshairConfig;
import dev.dawid.aimreactcrosshair.client.TargetState;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_329.class)
public final class InGameHudMixin {

    /**
     * Injecting at HEAD lets a cancel skip the whole original body, and require = 0 means no match
     * does not fail loading.
     */
    @Inject(method = "method_1736", at = @At("HEAD"), cancellable = true, require = 0, expect = 1)
    private void aimreact$hideVanillaCrosshair(class_332 context, class_9779 tickCounter, CallbackInfo ci) {
        // Any throw from either check is swallowed, so the original method then runs normally.
        try {
            if (BestCrosshairConfig.enabled() && TargetState.hasHittableLivingTarget()) {
                ci.cancel();
            }
        } catch (Throwable ignored) {
        }
    }
}
