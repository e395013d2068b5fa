// Stand-in for Minecraft 1.21.11's EntityType: how to make an entity, its size, health and death loot.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.animal.cow.Cow;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.zombie.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.entity.projectile.Snowball;
import net.minecraft.world.entity.projectile.arrow.Arrow;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public final class EntityType<T extends Entity> {
    public static final EntityType<Player> PLAYER = new EntityType<>("player", null, 0.6F, 1.8F, 20.0F);
    public static final EntityType<ItemEntity> ITEM = new EntityType<>("item", ItemEntity::new, 0.25F, 0.25F, 0.0F);
    public static final EntityType<Arrow> ARROW = new EntityType<>("arrow", Arrow::new, 0.5F, 0.5F, 0.0F);
    public static final EntityType<Snowball> SNOWBALL = new EntityType<>("snowball", Snowball::new, 0.25F, 0.25F, 0.0F);
    public static final EntityType<FishingHook> FISHING_BOBBER = new EntityType<>("fishing_bobber", FishingHook::new, 0.25F, 0.25F, 0.0F);
    public static final EntityType<Zombie> ZOMBIE = new EntityType<>("zombie", Zombie::new, 0.6F, 1.95F, 20.0F,
            new Drop(Items.ROTTEN_FLESH, 0, 2));
    public static final EntityType<Cow> COW = new EntityType<>("cow", Cow::new, 0.9F, 1.4F, 10.0F,
            new Drop(Items.BEEF, 1, 3), new Drop(Items.LEATHER, 0, 2));

    private final String name;
    private final EntityFactory<T> factory;
    private final EntityDimensions dimensions;
    /**
     * Minecraft keeps max health in entity attributes and death loot in loot tables, not in
     * EntityType.
     */
    private final float maxHealth;
    private final Drop[] deathLoot;

    private EntityType(String name, EntityFactory<T> factory, float width, float height, float maxHealth, Drop... deathLoot) {
        this.name = name;
        this.factory = factory;
        this.dimensions = EntityDimensions.scalable(width, height);
        this.maxHealth = maxHealth;
        this.deathLoot = deathLoot;
    }

    public T create(Level level, EntitySpawnReason reason) {
        return factory.create(this, level);
    }

    public T spawn(ServerLevel level, ItemStack stack, LivingEntity user, BlockPos pos, EntitySpawnReason reason,
            boolean alignPosition, boolean invertY) {
        T entity = create(level, reason);
        // invertY is ignored here, and neither a random facing nor the stack's custom name is
        // applied as in Minecraft.
        entity.setPos(pos.getX() + 0.5D, pos.getY() + (alignPosition ? 1.0D : 0.0D), pos.getZ() + 0.5D);
        if (entity instanceof Mob mob) {
            mob.finalizeSpawn(level, level.getCurrentDifficultyAt(pos), reason, null);
        }
        level.addFreshEntity(entity);
        return entity;
    }

    public EntityDimensions getDimensions() {
        return dimensions;
    }

    public float getMaxHealth() {
        return maxHealth;
    }

    /** Rolls the count of each of the loot table's drops; a drop rolled at 0 is left out. */
    public List<ItemStack> getDeathLoot(RandomSource random) {
        List<ItemStack> loot = new ArrayList<>();
        for (Drop drop : deathLoot) {
            int count = drop.min() + random.nextInt(drop.max() - drop.min() + 1);
            if (count > 0) {
                loot.add(new ItemStack(drop.item(), count));
            }
        }
        return loot;
    }

    public Component getDescription() {
        return Component.translatable("entity.minecraft." + name);
    }

    /** One entry of the death loot table: an item and the range its count is rolled in. */
    public record Drop(Item item, int min, int max) {
    }

    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }
}
