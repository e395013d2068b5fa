// Stand-in for FML's mixin service bootstrap: names AgentMixinService as the service Mixin should use.
package net.neoforged.fml.loading.mixin;

import org.spongepowered.asm.service.IMixinServiceBootstrap;

public class AgentMixinBootstrap implements IMixinServiceBootstrap {

    @Override
    public String getName() {
        return "FML stand-in agent";
    }

    @Override
    public String getServiceClassName() {
        return AgentMixinService.class.getName();
    }

    @Override
    public void bootstrap() {
    }
}
