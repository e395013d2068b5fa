// Stand-in for Minecraft 1.21.11's AdvancementProgress: the stand-in's advancements have a single criterion.
package net.minecraft.advancements;

public class AdvancementProgress {
    private boolean done;

    public boolean isDone() {
        return done;
    }

    public boolean grantProgress(String criterion) {
        boolean changed = !done;
        done = true;
        return changed;
    }
}
