/*
 * Holds the growth tuning constants and the static formulas that turn a growth point count into a
 * visual scale, and a scale into gameplay values. Points map linearly to pixels, and pixels to a
 * scale clamped to 1–44, through scaleForPoints; pointsForScale converts the other way. Most
 * derived values first pass the scale through categoryTierForScale, which buckets it into tiers
 * 0–7 against TITAN_CATEGORY_SCALES, and then pick a fixed value per tier from a switch. The rest
 * use continuous curves, such as square roots or linear ramps, and clamp the scale before
 * computing. None of the methods hold or change state.
 */
package br.com.tordavio;

public final class GrowthConfig {
    private GrowthConfig() {
    }

    /**
     * Height in pixels of a 1x player. scaleForPoints divides the pixel count by it and
     * pointsForScale multiplies by it, so 576 pixels is exactly 20x.
     */
    public static final float NORMAL_PLAYER_HEIGHT_PIXELS = 28.8F;
    /**
     * Pixel count at zero points. It is added before dividing by 28.8 and subtracted before
     * multiplying by POINTS_PER_PIXEL, which keeps the two conversions in step.
     */
    public static final float LEGACY_POINT_ORIGIN_PIXELS = 1.0F;
    public static final int POINTS_PER_PIXEL = 4;
    public static final int BLOCK_BREAK_POINTS = 0;
    /**
     * Upper clamp used by the conversions and by most curves below. It equals the last entry of
     * TITAN_CATEGORY_SCALES, so reaching it means tier 7.
     */
    public static final float MAX_SCALE = 44.0F;
    // Fórmula canônica do crescimento:
    //   pixels = 1 + max(0, pontos) / 4
    //   escala = max(1, min(44, pixels / 28,8))
    //   pontos = POINTS_PER_PIXEL * (pixels - 1), limitado a MAX_POINTS
    // A curva é linear e permanece idêntica em qualquer nível. MAX_POINTS
    // corresponde ao limite visual máximo de 44x.

    public static final int MAX_POINTS = Math.round(
            POINTS_PER_PIXEL * (MAX_SCALE * NORMAL_PLAYER_HEIGHT_PIXELS - LEGACY_POINT_ORIGIN_PIXELS)
    );

    // 44 permite a altura de 44 x 28,8 = 1.267,2 pixels e equivale a 5064,8 pontos no modelo linear.
    public static final float[] TITAN_CATEGORY_SCALES = {2.0F, 4.0F, 6.0F, 8.0F, 16.0F, 28.0F, 44.0F};
    /**
     * Seven thresholds, matching the highest tier that categoryTierForScale can return.
     */
    public static final int CATEGORY_COUNT = TITAN_CATEGORY_SCALES.length;
    /**
     * Refers to the same array instance as TITAN_CATEGORY_SCALES rather than a copy, so explosion
     * tiers and titan categories always read identical thresholds.
     */
    public static final float[] EXPLOSION_TIER_SCALES = TITAN_CATEGORY_SCALES;

    public static final double NORMAL_MOVEMENT_SPEED = 0.1D;
    public static final double NORMAL_JUMP_STRENGTH = 0.42D;
    public static final float NORMAL_STEP_HEIGHT = 0.6F;
    public static final double MAX_MOVEMENT_MULTIPLIER = 10.0D;
    public static final double GIANT_MOB_MAX_HEALTH_MULTIPLIER = 7.0D;
    public static final double GIANT_MOB_MAX_DAMAGE_MULTIPLIER = 2.8D;
    public static final double GIANT_MOB_MAX_MOVEMENT_MULTIPLIER = 1.7D;
    public static final double GIANT_MOB_MAX_FOLLOW_RANGE_MULTIPLIER = 2.5D;

    // A partir de 28x, a caixa física do servidor deixa de crescer linearmente e fica limitada a 12x,
    // enquanto a escala visual continua exata.
    public static final float EXTREME_BOSS_OPTIMIZATION_MIN_SCALE = 28.0F;
    /**
     * Collision scale that serverMobCollisionScale returns once the visual scale reaches 28x.
     */
    public static final float EXTREME_BOSS_SERVER_COLLISION_SCALE = 12.0F;

    /**
     * Clamps the visual scale to 0.01–44, then replaces anything at or above 28 with 12. For
     * example, 16 stays 16 and 27.9 stays 27.9, while 30 and 44 both become 12.
     */
    public static float serverMobCollisionScale(float visualScale) {
        float scale = Math.max(0.01F, Math.min(MAX_SCALE, visualScale));
        return scale >= EXTREME_BOSS_OPTIMIZATION_MIN_SCALE ? Math.min(scale, EXTREME_BOSS_SERVER_COLLISION_SCALE) : scale;
    }

    // Dano de retaliação de bosses passivos, definido pela categoria da escala.
    public static float passiveBossRetaliationDamageForScale(float visualScale) {
        // Tier 0, meaning any scale below 2x, falls to the 2.0 default; each higher tier adds one
        // point, up to 9.0 at 44x.
        return switch (categoryTierForScale(visualScale)) {
            case 1 -> 3.0F;
            case 2 -> 4.0F;
            case 3 -> 5.0F;
            case 4 -> 6.0F;
            case 5 -> 7.0F;
            case 6 -> 8.0F;
            case 7 -> 9.0F;
            default -> 2.0F;
        };
    }

    // Mineração em área por Tier: Tier 1 quebra 2x2, Tier 2 quebra 3x3 e Tier 7 quebra 32x32.
    public static final float AREA_MINING_MIN_SCALE = TITAN_CATEGORY_SCALES[0];
    public static final int MAX_TOOL_AREA_SIDE = 32;
    public static final int MAX_TOOL_DEPTH = 8;
    /**
     * 32 x 32 x 8 = 8192 blocks, the volume of a tier 7 break from toolAreaSideForScale and
     * toolDepthForScale.
     */
    public static final int MAX_AREA_BLOCKS_PER_BREAK = MAX_TOOL_AREA_SIDE * MAX_TOOL_AREA_SIDE * MAX_TOOL_DEPTH;

    // Blocos com Blast Resistance infinita ou igual/superior a 600 são imunes a explosões.
    public static final float EXPLOSION_IMMUNE_BLAST_RESISTANCE = 600.0F;

    // Alcance máximo de interação com blocos e entidades.
    public static final double MAX_INTERACTION_RANGE = 80.0D;
    // Alcance máximo das armas contra entidades.
    public static final double MAX_WEAPON_INTERACTION_RANGE = 132.0D;

    public static final double NATURAL_MOB_PLAYER_RADIUS = 128.0D;
    public static final int MAX_NATURAL_TITANS_WITHIN_RADIUS = 12;
    // Probabilidades de cada escala para mobs naturais, acumuladas em ordem crescente.
    public static final double NATURAL_2X_CHANCE = 0.10D;
    public static final double NATURAL_4X_CHANCE = 0.06D;
    public static final double NATURAL_6X_CHANCE = 0.04D;
    public static final double NATURAL_8X_CHANCE = 0.025D;
    public static final double NATURAL_16X_CHANCE = 0.015D;
    /**
     * The six chances add up to 0.25, so in naturalMobScaleForRoll the cumulative edges end at
     * 0.25.
     */
    public static final double NATURAL_28X_CHANCE = 0.01D;

    // Fração da distribuição usada pelos mobs naturais autônomos.
    public static final double NATURAL_MOB_SCALE_CHANCE = 0.25D;
    public static final double ADVANCED_NATURAL_MOB_SCALE_CHANCE = 0.01D;
    public static final double GIANT_BOSS_BAR_RANGE = 96.0D;

    public static final float ARROW_EXPLOSION_MIN_SCALE = TITAN_CATEGORY_SCALES[0];
    // Limites das explosões das flechas de Titãs.
    public static final float MAX_ARROW_EXPLOSION_POWER = 16.0F;
    public static final int MAX_ARROW_IMPACT_BLOCKS = 4500;
    /**
     * Reached exactly at tier 7: 8 + 16 x 5.5 = 96.
     */
    public static final float MAX_ARROW_IMPACT_DAMAGE = 96.0F;
    // O impacto de aterrissagem compara a queda com a altura de salto da escala do jogador.
    public static final float LANDING_IMPACT_MIN_SCALE = 8.0F;
    public static final double LANDING_IMPACT_MIN_DOWNWARD_SPEED = 0.22D;
    /**
     * Multiplied by targetJumpHeightForScale in landingImpactRequiredDropForScale; at 16x the
     * required drop is 0.9 x 5.009 ≈ 4.51 blocks.
     */
    public static final double LANDING_IMPACT_REQUIRED_JUMP_FRACTION = 0.90D;
    public static final int MAX_LANDING_IMPACT_RADIUS = 13;
    public static final int MAX_LANDING_IMPACT_BLOCKS = 8192;
    /**
     * Reached exactly at the largest radius: 10 + 13 x 6 = 88.
     */
    public static final float MAX_LANDING_IMPACT_DAMAGE = 88.0F;

    public static final float SWORD_EXPLOSION_MIN_SCALE = TITAN_CATEGORY_SCALES[0];
    public static final int MAX_SWORD_EXPLOSION_RADIUS = 10;
    public static final int MAX_SWORD_EXPLOSION_BLOCKS = 5000;
    /**
     * Reached exactly at the largest radius: 8 + 10 x 4.5 = 53.
     */
    public static final float MAX_SWORD_EXPLOSION_DAMAGE = 53.0F;
    // Limite de itens gerados por pilha base nos drops de mobs gigantes.
    public static final int MAX_MOB_DROP_ITEMS_PER_BASE_STACK = 2816;

    // Alcance efetivo máximo da lança, em blocos.
    public static final float MAX_SPEAR_EFFECTIVE_RANGE = 96.0F;

    // Limites máximos dos atributos vanilla de altura de passo e distância da câmera.
    public static final double VANILLA_STEP_HEIGHT_ATTRIBUTE_MAX = 10.0D;
    /**
     * Upper clamp applied by cameraDistanceAttributeForScale.
     */
    public static final double VANILLA_CAMERA_DISTANCE_ATTRIBUTE_MAX = 32.0D;
    // Valores da curva de salto do Minecraft.
    public static final double NORMAL_GRAVITY = 0.08D;
    public static final double VERTICAL_DRAG = 0.98D;
    /**
     * Jump height at 1x. targetJumpHeightForScale multiplies it by the scale itself up to 1x and
     * by the scale's square root above 1x.
     */
    public static final double NORMAL_JUMP_HEIGHT = 1.252203352512D;

    /**
     * Divides the pixel count by 28.8 and clamps the result to 1–44; negative points count as
     * zero. For example, 2300 points give 1 + 575 = 576 pixels, which is 20x, while anything up to
     * 111 points stays at 1x.
     */
    public static float scaleForPoints(int points) {
        float pixels = LEGACY_POINT_ORIGIN_PIXELS + Math.max(0, points) / (float) POINTS_PER_PIXEL;
        return Math.max(1.0F, Math.min(MAX_SCALE, pixels / NORMAL_PLAYER_HEIGHT_PIXELS));
    }

    /**
     * Reverses scaleForPoints: clamps the scale, converts it to pixels, removes the one-pixel
     * origin and multiplies by 4, so 20x gives 2300 points and 1x gives 111. The result is capped
     * at MAX_POINTS, which rounds 4 x (1267.2 - 1) = 5064.8 to 5065.
     */
    public static int pointsForScale(float scale) {
        float boundedScale = Math.max(1.0F, Math.min(MAX_SCALE, scale));
        float pixels = boundedScale * NORMAL_PLAYER_HEIGHT_PIXELS;
        return Math.max(0, Math.min(MAX_POINTS, Math.round((pixels - LEGACY_POINT_ORIGIN_PIXELS) * POINTS_PER_PIXEL)));
    }

    /**
     * Counts how many thresholds the scale reaches, walking the ascending array and stopping at
     * the first one missed. The 0.0001 tolerance lets a float just under a threshold count, so
     * 5.99995 is tier 3. Scales below 2 give 0, 7 gives 3 and 44 gives 7; NaN fails every
     * comparison and gives 0.
     */
    public static int categoryTierForScale(float scale) {
        int tier = 0;
        for (int index = 0; index < TITAN_CATEGORY_SCALES.length && scale + 0.0001F >= TITAN_CATEGORY_SCALES[index]; index++) {
            tier = index + 1;
        }
        return tier;
    }

    /**
     * Rounds a scale down to its tier threshold, so 10 becomes 8 and 44 stays 44; below the first
     * threshold it returns 1.
     */
    public static float categoryScaleForScale(float scale) {
        int tier = categoryTierForScale(scale);
        return tier <= 0 ? 1.0F : TITAN_CATEGORY_SCALES[tier - 1];
    }

    public static int explosionTierForScale(float scale) {
        return categoryTierForScale(scale);
    }

    /**
     * Returns the threshold of the tier above the current one. Below 2x that is 2 and at 10x it is
     * 16; tier 7 has no higher tier, so MAX_SCALE is returned.
     */
    public static float nextExplosionTierScale(float scale) {
        int tier = categoryTierForScale(scale);
        if (tier >= TITAN_CATEGORY_SCALES.length) {
            return MAX_SCALE;
        }
        return TITAN_CATEGORY_SCALES[tier];
    }

    /**
     * Base speed times the square root of the clamped scale, so 16x moves at 0.4 and 0.25x at
     * 0.05.
     */
    public static double movementSpeedForScale(float scale) {
        double bounded = Math.max(0.0001D, Math.min(MAX_SCALE, scale));
        return NORMAL_MOVEMENT_SPEED * Math.min(MAX_MOVEMENT_MULTIPLIER, Math.sqrt(bounded));
    }

    /**
     * Velocidade de quebra de blocos para a escala: até 1x cresce com a raiz quadrada; acima de 1x
     * cresce com a potência 0,65, limitada a 48.
     */
    public static double blockBreakSpeedForScale(float scale) {
        // Both branches give 1.0 at exactly 1x, so the curve has no jump there; 0.25x gives 0.75
        // and 44x gives about 11.7.
        double bounded = Math.max(0.0001D, Math.min(MAX_SCALE, scale));
        if (bounded <= 1.0D) return 0.5D + 0.5D * Math.sqrt(bounded);
        return Math.min(48.0D, Math.pow(bounded, 0.65D));
    }

    public static int hasteLevelForScale(float scale) {
        // O nível de pressa acompanha o Tier da escala, limitado a 8.
        int tier = categoryTierForScale(scale);
        return Math.max(0, Math.min(8, tier));
    }

    /**
     * Side length of the square mined per break: tier 0 mines a single block and tier 7 reaches
     * the 32-block cap.
     */
    public static int toolAreaSideForScale(float scale) {
        return switch (categoryTierForScale(scale)) {
            case 1 -> 2;
            case 2 -> 3;
            case 3 -> 4;
            case 4 -> 6;
            case 5 -> 8;
            case 6 -> 16;
            case 7 -> MAX_TOOL_AREA_SIDE;
            default -> 1;
        };
    }

    /**
     * Depth paired with toolAreaSideForScale. It stops growing at 8 from tier 5, while the side
     * keeps growing to 32.
     */
    public static int toolDepthForScale(float scale) {
        return switch (categoryTierForScale(scale)) {
            case 1 -> 2;
            case 2 -> 3;
            case 3 -> 4;
            case 4 -> 6;
            case 5, 6, 7 -> MAX_TOOL_DEPTH;
            default -> 1;
        };
    }

    /**
     * Efficiency per tier, from 0.12 at 2x up to 0.80 at 44x; scales below 2x get 0.
     */
    public static double waterMovementEfficiencyForScale(float scale) {
        return switch (categoryTierForScale(scale)) {
            case 1 -> 0.12D;
            case 2 -> 0.24D;
            case 3 -> 0.34D;
            case 4 -> 0.44D;
            case 5 -> 0.58D;
            case 6 -> 0.70D;
            case 7 -> 0.80D;
            default -> 0.0D;
        };
    }

    /**
     * Infinite resistance is immune outright. Otherwise the 0.0001 tolerance lets a value stored
     * just under 600 still count. NaN is never immune, since both tests fail for it.
     */
    public static boolean isExplosionImmuneBlastResistance(float blastResistance) {
        return Float.isInfinite(blastResistance) || blastResistance + 0.0001F >= EXPLOSION_IMMUNE_BLAST_RESISTANCE;
    }

    /**
     * The two branches meet at 1x, both giving 4.5. Each extra scale adds 1.5 blocks, so 44x gives
     * 4.5 + 43 x 1.5 = 69, under the 80 cap.
     */
    public static double blockInteractionRangeForScale(float scale) {
        double bounded = Math.max(0.01D, Math.min(MAX_SCALE, scale));
        if (bounded <= 1.0D) return 1.0D + 3.5D * bounded;
        return Math.min(MAX_INTERACTION_RANGE, 4.5D + (bounded - 1.0D) * 1.5D);
    }

    /**
     * Same shape as the block range, with slopes 2 and 1.75: 3 blocks at 1x and 3 + 43 x 1.75 =
     * 78.25 at 44x.
     */
    public static double entityInteractionRangeForScale(float scale) {
        double bounded = Math.max(0.01D, Math.min(MAX_SCALE, scale));
        if (bounded <= 1.0D) return 1.0D + 2.0D * bounded;
        return Math.min(MAX_INTERACTION_RANGE, 3.0D + (bounded - 1.0D) * 1.75D);
    }

    public static double weaponEntityReachForScale(float weaponScale) {
        // As armas alcançam o triplo da escala; até 1x preserva-se o alcance inicial de 3 blocos.
        double bounded = Math.max(1.0D, Math.min(MAX_SCALE, weaponScale));
        // At 44x the product is 132, exactly the cap.
        return Math.min(MAX_WEAPON_INTERACTION_RANGE, 3.0D * bounded);
    }

    /**
     * Zero below 2x. From 2x it is 1 + 0.45 x scale, so 2x gives 1.9 and 44x gives 20.8, below the
     * 24 cap.
     */
    public static float titanBossTargetingMarginForScale(float ownerScale) {
        double bounded = Math.max(1.0D, Math.min(MAX_SCALE, ownerScale));
        if (bounded < 2.0D) return 0.0F;
        return (float) Math.min(24.0D, 1.0D + bounded * 0.45D);
    }

    /**
     * Raio de coleta de itens para a escala: 1,5 blocos em 1x, crescendo 0,5 por escala até 24.
     */
    public static double giantItemPickupRadiusForScale(float itemBodyMultiplier) {
        double bounded = Math.max(1.0D, Math.min(MAX_SCALE, itemBodyMultiplier));
        // The 1.0001 tolerance treats floats just above 1x as 1x. Past it the formula gives about
        // 2.0, so the radius steps from 1.5 to 2.0 there; 44x gives 23.5.
        if (bounded <= 1.0001D) return 1.5D;
        return Math.min(24.0D, 1.5D + bounded * 0.5D);
    }

    public static double giantItemRenderCullMarginForScale(float itemBodyMultiplier) {
        double bounded = Math.max(1.0D, Math.min(MAX_SCALE, itemBodyMultiplier));
        // Scales at or near 1x get no margin; 44x gives 0.45 x 44 = 19.8, under the 20 cap.
        if (bounded <= 1.0001D) return 0.0D;
        // Margem de culling proporcional à escala do item.
        return Math.min(20.0D, 0.45D * bounded);
    }

    /**
     * Power per tier, zero below 2x. arrowImpactDamageForScale derives its damage from this value.
     */
    public static float arrowExplosionPowerForScale(float scale) {
        return switch (categoryTierForScale(scale)) {
            case 1 -> 2.0F;
            case 2 -> 4.0F;
            case 3 -> 5.5F;
            case 4 -> 7.0F;
            case 5 -> 10.0F;
            case 6 -> 13.0F;
            case 7 -> MAX_ARROW_EXPLOSION_POWER;
            default -> 0.0F;
        };
    }

    /**
     * Damage is 8 plus 5.5 per unit of power, so tier 1 (power 2) deals 19 and tier 5 (power 10)
     * deals 63. Zero power returns 0 rather than the 8 base.
     */
    public static float arrowImpactDamageForScale(float scale) {
        float power = arrowExplosionPowerForScale(scale);
        if (power <= 0.0F) return 0.0F;
        return Math.min(MAX_ARROW_IMPACT_DAMAGE, 8.0F + power * 5.5F);
    }

    /**
     * Uses the tier threshold, not the exact scale, so 10x multiplies drops by 8. Below 2x the
     * threshold is 1, and the max keeps the result at least 1.
     */
    public static int mobDropMultiplierForScale(float scale) {
        // O multiplicador de drops é o valor inteiro da escala da categoria; em 44x multiplica por 44.
        return Math.max(1, Math.round(categoryScaleForScale(scale)));
    }

    /**
     * Experience multiplier per tier, 1.0 below 2x.
     */
    public static double mobExperienceMultiplierForScale(float scale) {
        return switch (categoryTierForScale(scale)) {
            case 1 -> 1.25D;
            case 2 -> 1.50D;
            case 3 -> 1.70D;
            case 4 -> 1.85D;
            case 5 -> 2.20D;
            case 6 -> 2.60D;
            case 7 -> 3.00D;
            default -> 1.0D;
        };
    }
    

    /**
     * Fraction of damage removed per tier, from 0.06 at 2x to 0.55 at 44x, and 0 below 2x.
     */
    public static double giantArmorFullSetDamageReductionForScale(float scale) {
        return switch (categoryTierForScale(scale)) {
            case 1 -> 0.06D;
            case 2 -> 0.12D;
            case 3 -> 0.18D;
            case 4 -> 0.24D;
            case 5 -> 0.34D;
            case 6 -> 0.45D;
            case 7 -> 0.55D;
            default -> 0.0D;
        };
    }

    /**
     * Melee multiplier per tier, from 1.5 at 2x to 8.0 at 44x.
     */
    public static double itemMeleeDamageMultiplierForScale(float scale) {
        return switch (categoryTierForScale(scale)) {
            case 1 -> 1.5D;
            case 2 -> 2.0D;
            case 3 -> 2.5D;
            case 4 -> 3.0D;
            case 5 -> 4.5D;
            case 6 -> 6.0D;
            case 7 -> 8.0D;
            default -> 1.0D;
        };
    }

    /**
     * Lower per-tier steps than melee, from 1.4 at 2x to 6.0 at 44x.
     */
    public static double projectileWeaponDamageMultiplierForScale(float scale) {
        return switch (categoryTierForScale(scale)) {
            case 1 -> 1.4D;
            case 2 -> 1.8D;
            case 3 -> 2.2D;
            case 4 -> 2.6D;
            case 5 -> 3.5D;
            case 6 -> 4.5D;
            case 7 -> 6.0D;
            default -> 1.0D;
        };
    }

    /**
     * Combat enchantment factor per tier, 1.0 below 2x.
     */
    public static double enchantmentCombatMultiplierForScale(float scale) {
        return switch (categoryTierForScale(scale)) {
            case 1 -> 1.05D;
            case 2 -> 1.10D;
            case 3 -> 1.15D;
            case 4 -> 1.20D;
            case 5 -> 1.35D;
            case 6 -> 1.50D;
            case 7 -> 1.65D;
            default -> 1.0D;
        };
    }

    /**
     * Impulse factor per tier, reaching 2.30 at 44x.
     */
    public static double enchantmentImpulseMultiplierForScale(float scale) {
        return switch (categoryTierForScale(scale)) {
            case 1 -> 1.12D;
            case 2 -> 1.25D;
            case 3 -> 1.38D;
            case 4 -> 1.50D;
            case 5 -> 1.75D;
            case 6 -> 2.00D;
            case 7 -> 2.30D;
            default -> 1.0D;
        };
    }

    /**
     * Utility factor per tier, reaching 1.55 at 44x.
     */
    public static double enchantmentUtilityMultiplierForScale(float scale) {
        return switch (categoryTierForScale(scale)) {
            case 1 -> 1.05D;
            case 2 -> 1.10D;
            case 3 -> 1.15D;
            case 4 -> 1.20D;
            case 5 -> 1.30D;
            case 6 -> 1.42D;
            case 7 -> 1.55D;
            default -> 1.0D;
        };
    }

    /**
     * Clamps the roll to just under 1, then walks the cumulative edges 0.10, 0.16, 0.20, 0.225,
     * 0.24 and 0.25, returning the scale of the first edge the roll falls below; a roll of 0.17
     * gives 6x. Rolls past the last edge get -1, which autonomousNaturalMobScaleForRoll reads as
     * no scale drawn.
     */
    public static float naturalMobScaleForRoll(double roll) {
        double bounded = Math.max(0.0D, Math.min(0.999999999D, roll));
        double edge = NATURAL_2X_CHANCE;
        if (bounded < edge) return 2.0F;
        edge += NATURAL_4X_CHANCE;
        if (bounded < edge) return 4.0F;
        edge += NATURAL_6X_CHANCE;
        if (bounded < edge) return 6.0F;
        edge += NATURAL_8X_CHANCE;
        if (bounded < edge) return 8.0F;
        edge += NATURAL_16X_CHANCE;
        if (bounded < edge) return 16.0F;
        edge += NATURAL_28X_CHANCE;
        if (bounded < edge) return 28.0F;
        return -1.0F;
    }

    /**
     * Multiplying by 0.25 squeezes the roll into the span the edges cover. The shares therefore
     * become 40% 2x, 24% 4x, 16% 6x, 10% 8x, 6% 16x and 4% 28x, and a roll of 0.5 becomes 0.125,
     * which gives 4x.
     */
    public static float autonomousNaturalMobScaleForRoll(double roll) {
        // O roll é comprimido para a fração base da distribuição; sem escala sorteada, usa-se 28x.
        double bounded = Math.max(0.0D, Math.min(0.999999999D, roll)) * NATURAL_MOB_SCALE_CHANCE;
        float scale = naturalMobScaleForRoll(bounded);
        return scale > 0.0F ? scale : 28.0F;
    }

    /**
     * Returns 44 once the player is within 0.0001 of the maximum scale, otherwise -1.
     */
    public static float advancedNaturalMobUnlockedScale(float playerScale) {
        return playerScale + 0.0001F >= MAX_SCALE ? MAX_SCALE : -1.0F;
    }

    public static float advancedNaturalMobScaleForRoll(float playerScale, double roll) {
        return advancedNaturalMobUnlockedScale(playerScale);
    }

    /**
     * Radius per tier, zero below 2x; swordExplosionDamageForScale builds on it.
     */
    public static int swordExplosionRadiusForScale(float scale) {
        return switch (categoryTierForScale(scale)) {
            case 1 -> 1;
            case 2 -> 2;
            case 3 -> 3;
            case 4 -> 4;
            case 5 -> 6;
            case 6 -> 8;
            case 7 -> MAX_SWORD_EXPLOSION_RADIUS;
            default -> 0;
        };
    }

    /**
     * Damage is 8 plus 4.5 per radius block: tier 1 deals 12.5, tier 5 (radius 6) deals 35, and a
     * zero radius deals nothing.
     */
    public static float swordExplosionDamageForScale(float scale) {
        int radius = swordExplosionRadiusForScale(scale);
        if (radius <= 0) return 0.0F;
        return Math.min(MAX_SWORD_EXPLOSION_DAMAGE, 8.0F + radius * 4.5F);
    }

    /**
     * Below 8x infinity is returned, so no drop is ever enough. From 8x the required drop is 90%
     * of that scale's jump height, about 3.19 blocks at 8x.
     */
    public static double landingImpactRequiredDropForScale(float scale) {
        if (scale < LANDING_IMPACT_MIN_SCALE) return Double.POSITIVE_INFINITY;
        return targetJumpHeightForScale(scale) * LANDING_IMPACT_REQUIRED_JUMP_FRACTION;
    }

    /**
     * Damage is 10 plus 6 per radius block, so radius 5 at 8x deals 40 and radius 9 at 28x deals
     * 64.
     */
    public static float landingImpactDamageForScale(float scale) {
        int radius = landingImpactRadiusForScale(scale);
        if (radius <= 0) return 0.0F;
        return Math.min(MAX_LANDING_IMPACT_DAMAGE, 10.0F + radius * 6.0F);
    }

    /**
     * Scales under 8x get no impact, using the same 0.0001 tolerance as the tier lookup. From 8x
     * the radius grows per tier to 13 at 44x.
     */
    public static int landingImpactRadiusForScale(float scale) {
        if (scale + 0.0001F < LANDING_IMPACT_MIN_SCALE) return 0;
        return switch (categoryTierForScale(scale)) {
            case 1, 2, 3 -> 0;
            case 4 -> 5;
            case 5 -> 7;
            case 6 -> 9;
            case 7 -> MAX_LANDING_IMPACT_RADIUS;
            default -> 0;
        };
    }

    public static float spearRangeMultiplierForScale(float scale) {
        // Até 1x o multiplicador é a própria escala (mínimo 0,2); acima de 1x segue a raiz quadrada.
        float bounded = Math.max(0.01F, Math.min(MAX_SCALE, scale));
        return bounded <= 1.0F ? Math.max(0.2F, bounded) : (float) Math.sqrt(bounded);
    }

    /**
     * Non-positive base ranges are returned unchanged. Up to 1x the base is scaled with a 0.2
     * floor. Above 1x, a base of 3 at 16x gives 3 x 4 = 12 plus 0.3 x 15 = 4.5, which is 16.5
     * blocks, capped at 96.
     */
    public static float spearEffectiveMaxRange(float vanillaEffectiveRange, float scale) {
        if (vanillaEffectiveRange <= 0.0F) return vanillaEffectiveRange;
        float bounded = Math.max(0.01F, Math.min(MAX_SCALE, scale));
        if (bounded <= 1.0F) return Math.max(0.2F, vanillaEffectiveRange * spearRangeMultiplierForScale(bounded));
        // Acima de 1x, cada escala extra acrescenta 0,3 bloco ao alcance escalado da lança.
        float extraHalfWidth = 0.3F * (bounded - 1.0F);
        float scaledWeaponReach = vanillaEffectiveRange * spearRangeMultiplierForScale(bounded);
        return Math.min(MAX_SPEAR_EFFECTIVE_RANGE, extraHalfWidth + scaledWeaponReach);
    }

    /**
     * Linear below 1x and square-root above, so 0.5x gives about 0.63 blocks and 16x about 5.01.
     */
    public static double targetJumpHeightForScale(float scale) {
        double bounded = Math.max(0.0001D, Math.min(MAX_SCALE, scale));
        double multiplier = bounded <= 1.0D ? bounded : Math.sqrt(bounded);
        return NORMAL_JUMP_HEIGHT * multiplier;
    }

    /**
     * Uses the same multiplier as the jump height on a base of 3 blocks: 9x gives 9, and the 0.1
     * floor applies only below about 0.033x.
     */
    public static double safeFallDistanceForScale(float scale) {
        double bounded = Math.max(0.0001D, Math.min(MAX_SCALE, scale));
        double multiplier = bounded <= 1.0D ? bounded : Math.sqrt(bounded);
        return Math.max(0.1D, 3.0D * multiplier);
    }

    /**
     * The desired distance 1.2 + 0.3s + 2.5√s is divided by the scale s before clamping to 0–32.
     * So 1x gives 4.0, 4x gives 7.4 / 4 = 1.85, and 0.01x would give 145.3, which clamps to 32.
     */
    public static double cameraDistanceAttributeForScale(float scale) {
        double bounded = Math.max(0.01D, Math.min(MAX_SCALE, scale));
        double desiredFinalDistance = 1.2D + 0.3D * bounded + 2.5D * Math.sqrt(bounded);
        return Math.max(0.0D, Math.min(VANILLA_CAMERA_DISTANCE_ATTRIBUTE_MAX, desiredFinalDistance / bounded));
    }
}
