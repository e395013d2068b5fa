/*
 * Declares getter/setter pairs for per-entity growth state: a scale override, growth points, a
 * normalization countdown with its stored points, and two boss-unlock flags.
 */
package br.com.tordavio.api;

/**
 * Duck interface for per-entity growth data, added via Mixin.
 */
public interface GrowthEntityData {

    /**
     * The HUD and the collision code treat zero or below as meaning no override is set.
     */
    float tordavio$getScaleOverride();

    void tordavio$setScaleOverride(float scale);

    int tordavio$getGrowthPoints();

    void tordavio$setGrowthPoints(int points);

    int tordavio$getNormalizationTicks();

    void tordavio$setNormalizationTicks(int ticks);

    int tordavio$getNormalizationStoredPoints();

    void tordavio$setNormalizationStoredPoints(int points);

    boolean titanascensionrpg$isPassiveBossUnlocked();

    void titanascensionrpg$setPassiveBossUnlocked(boolean unlocked);

    boolean titanascensionrpg$isAggressiveBossUnlocked();

    void titanascensionrpg$setAggressiveBossUnlocked(boolean unlocked);
}
