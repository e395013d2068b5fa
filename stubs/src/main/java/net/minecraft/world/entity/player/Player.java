// Stand-in for Minecraft 1.21.11's Player: inventory, abilities, attack charge and the melee attack.
package net.minecraft.world.entity.player;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final String name;
    private int attackStrengthTicker;

    protected Player(Level level, String name) {
        super(EntityType.PLAYER, level);
        this.name = name;
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        getAttribute(Attributes.ATTACK_DAMAGE).setBaseValue(1.0D);
        getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(0.1D);
    }

    public String getScoreboardName() {
        return name;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public Abilities getAbilities() {
        return abilities;
    }

    /**
     * Always false in this stub, unlike Minecraft, where a player answers from their game mode.
     */
    public boolean isCreative() {
        return false;
    }

    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return slot == EquipmentSlot.MAINHAND ? inventory.getSelectedItem() : super.getItemBySlot(slot);
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        if (slot == EquipmentSlot.MAINHAND) {
            inventory.setItem(inventory.getSelectedSlot(), stack);
        } else {
            super.setItemSlot(slot, stack);
        }
    }

    /**
     * Restricts every adventure-mode player in this stub, unlike Minecraft, which lets one act
     * when they may build or hold an item allowed to break that block.
     */
    public boolean blockActionRestricted(Level level, BlockPos pos, GameType gameType) {
        return gameType == GameType.SPECTATOR || gameType == GameType.ADVENTURE;
    }

    public void displayClientMessage(Component message, boolean overlay) {
    }

    public double entityInteractionRange() {
        return getAttributeValue(Attributes.ENTITY_INTERACTION_RANGE);
    }

    public float getAttackStrengthScale(float partialTick) {
        float delay = (float) (1.0D / getAttributeValue(Attributes.ATTACK_SPEED) * 20.0D);
        return Mth.clamp((attackStrengthTicker + partialTick) / delay, 0.0F, 1.0F);
    }

    @Override
    public void tick() {
        super.tick();
        attackStrengthTicker++;
    }

    /**
     * Returns the damage unchanged in this stub, unlike Minecraft, which adds the weapon's
     * enchantment bonuses.
     */
    public float getEnchantedDamage(Entity target, float damage, DamageSource source) {
        return damage;
    }

    /** Vanilla's melee hit: the enchanted part and the charge-scaled base, then the charge resets. */
    public void attack(Entity target) {
        if (!(level() instanceof ServerLevel level)) {
            return;
        }
        float baseDamage = (float) getAttributeValue(Attributes.ATTACK_DAMAGE);
        DamageSource source = level.damageSources().playerAttack(this);
        float enchantedDamage = getEnchantedDamage(target, baseDamage, source) - baseDamage;
        float charge = getAttackStrengthScale(0.5F);
        baseDamage *= 0.2F + charge * charge * 0.8F;
        enchantedDamage *= charge;
        attackStrengthTicker = 0;
        target.hurtServer(level, source, baseDamage + enchantedDamage);
    }
}
