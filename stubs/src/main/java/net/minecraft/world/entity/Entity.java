// Stand-in for Minecraft 1.21.11's Entity: position, motion, box, synced data, tags and riding.
// No physics: the game's movement packets and the tests place entities.
package net.minecraft.world.entity;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SyncedDataHolder;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity implements SyncedDataHolder {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
    private final EntityType<?> type;
    private final Level level;
    private final int id = ENTITY_COUNTER.incrementAndGet();
    protected UUID uuid = UUID.randomUUID();
    protected final SynchedEntityData entityData;
    private final Set<String> tags = new HashSet<>();
    public int tickCount;
    private EntityDimensions dimensions;
    private AABB bb;
    private Vec3 position = Vec3.ZERO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private float xRot;
    private float yRot;
    private boolean onGround;
    private boolean removed;
    private boolean swimming;
    private Pose pose = Pose.STANDING;
    private Entity vehicle;
    /** NeoForge collects the drops of a dying entity here before its drops event. */
    protected List<ItemEntity> captureDrops;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.dimensions = type.getDimensions();
        SynchedEntityData.Builder builder = new SynchedEntityData.Builder(this);
        this.defineSynchedData(builder);
        this.entityData = builder.build();
        this.setPos(0.0D, 0.0D, 0.0D);
    }

    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    @Override
    public void onSyncedDataUpdated(EntityDataAccessor<?> key) {
    }

    public SynchedEntityData getEntityData() {
        return entityData;
    }

    public EntityType<?> getType() {
        return type;
    }

    public Level level() {
        return level;
    }

    public int getId() {
        return id;
    }

    public UUID getUUID() {
        return uuid;
    }

    public void tick() {
    }

    public double getX() {
        return position.x;
    }

    public double getY() {
        return position.y;
    }

    public double getZ() {
        return position.z;
    }

    public Vec3 position() {
        return position;
    }

    public double getEyeY() {
        return getY() + dimensions.height() * 0.85D;
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(position);
    }

    public void setPos(double x, double y, double z) {
        position = new Vec3(x, y, z);
        bb = dimensions.makeBoundingBox(x, y, z);
    }

    public AABB getBoundingBox() {
        return bb;
    }

    public float getBbWidth() {
        return dimensions.width();
    }

    public float getBbHeight() {
        return dimensions.height();
    }

    public EntityDimensions getDimensions(Pose pose) {
        return type.getDimensions();
    }

    public void refreshDimensions() {
        dimensions = getDimensions(getPose());
        setPos(getX(), getY(), getZ());
    }

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public void setDeltaMovement(Vec3 motion) {
        deltaMovement = motion;
    }

    public void setDeltaMovement(double x, double y, double z) {
        setDeltaMovement(new Vec3(x, y, z));
    }

    public void push(double x, double y, double z) {
        setDeltaMovement(deltaMovement.add(new Vec3(x, y, z)));
    }

    public boolean onGround() {
        return onGround;
    }

    public void setOnGround(boolean onGround) {
        this.onGround = onGround;
    }

    public void setXRot(float xRot) {
        this.xRot = xRot;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    public Vec3 getViewVector(float partialTick) {
        // partialTick is ignored here; Minecraft blends the previous and current rotation by it.
        double pitch = Math.toRadians(xRot);
        double yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public float maxUpStep() {
        return this instanceof LivingEntity living ? (float) living.getAttributeValue(Attributes.STEP_HEIGHT) : 0.0F;
    }

    public float getPickRadius() {
        return 0.0F;
    }

    public double distanceToSqr(double x, double y, double z) {
        double dx = getX() - x;
        double dy = getY() - y;
        double dz = getZ() - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public double distanceToSqr(Entity other) {
        return distanceToSqr(other.getX(), other.getY(), other.getZ());
    }

    public Set<String> getTags() {
        return tags;
    }

    public boolean addTag(String tag) {
        return tags.add(tag);
    }

    public boolean removeTag(String tag) {
        return tags.remove(tag);
    }

    public boolean isAlive() {
        return !removed;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void discard() {
        // Only a flag is set here; the stub's ServerLevel drops the entity on its next tick, where
        // Minecraft removes it through the level's callback at once.
        removed = true;
    }

    /** Only what can be picked is struck by projectiles: living entities, not dropped items. */
    public boolean isPickable() {
        return false;
    }

    public boolean isSpectator() {
        return false;
    }

    public boolean isInWater() {
        // Always false here; Minecraft reports whether the entity touches water.
        return false;
    }

    public boolean isSwimming() {
        return swimming;
    }

    public void setSwimming(boolean swimming) {
        this.swimming = swimming;
    }

    public Pose getPose() {
        return pose;
    }

    public void setPose(Pose pose) {
        this.pose = pose;
    }

    public Entity getVehicle() {
        return vehicle;
    }

    public boolean isPassenger() {
        return vehicle != null;
    }

    public boolean startRiding(Entity vehicle) {
        // Only the vehicle is set: no checks, passenger list or NeoForge mount event, unlike
        // Minecraft, and it never fails.
        this.vehicle = vehicle;
        return true;
    }

    public void stopRiding() {
        vehicle = null;
    }

    public Component getDisplayName() {
        return type.getDescription();
    }

    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        return false;
    }

    public boolean mayInteract(ServerLevel level, BlockPos pos) {
        return true;
    }

    public void playerTouch(Player player) {
    }

    public ItemEntity spawnAtLocation(ServerLevel level, ItemStack stack) {
        // An empty stack still makes a drop here, where Minecraft returns null and spawns nothing.
        ItemEntity drop = new ItemEntity(level, getX(), getY(), getZ(), stack);
        drop.setDefaultPickUpDelay();
        if (captureDrops != null) {
            captureDrops.add(drop);
        } else {
            level.addFreshEntity(drop);
        }
        return drop;
    }

    public void saveWithoutId(ValueOutput output) {
        // Only subclass data is written here; Minecraft also saves position, motion, UUID and
        // tags.
        addAdditionalSaveData(output);
    }

    public void load(ValueInput input) {
        // Only subclass data is read here; Minecraft also restores position, motion, UUID and
        // tags.
        readAdditionalSaveData(input);
    }

    protected void addAdditionalSaveData(ValueOutput output) {
    }

    protected void readAdditionalSaveData(ValueInput input) {
    }
}
