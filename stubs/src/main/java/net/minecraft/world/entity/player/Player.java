// Stand-in of the game's player for the mod's stand-in game.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;
import java.util.function.Consumer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stat;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.Prediction;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * A player: inventory, hunger, abilities, cooldowns and menus. {@link #tick} fires
 * {@link PlayerTickEvent.Pre}, runs the living tick (effects, item use, movement), then on the
 * server the food tick, touching of nearby entities and the menu check, then fires
 * {@link PlayerTickEvent.Post}. Action-bar messages sent to the player are kept in
 * {@link #overlayMessages}.
 */
public abstract class Player extends LivingEntity {
    private static final int KEPT_MESSAGES = 64;

    private final String name;
    private final Inventory inventory = new Inventory(this);
    protected FoodData foodData = new FoodData();
    private final Abilities abilities = new Abilities();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    public final InventoryMenu inventoryMenu;
    public AbstractContainerMenu containerMenu;
    /** Action-bar messages sent to this player, oldest first (the last {@value #KEPT_MESSAGES}). */
    public final List<Component> overlayMessages = new ArrayList<>();

    protected Player(Level level, String name) {
        super(EntityTypes.PLAYER, level);
        this.name = name;
        getAttributes().getInstance(Attributes.MOVEMENT_SPEED).setBaseValue(0.1);
        getAttributes().getInstance(Attributes.ATTACK_DAMAGE).setBaseValue(1.0);
        this.inventoryMenu = new InventoryMenu(inventory, !level.isClientSide(), this);
        this.containerMenu = inventoryMenu;
    }

    // ---- what the player has ------------------------------------------------

    public Inventory getInventory() {
        return inventory;
    }

    public FoodData getFoodData() {
        return foodData;
    }

    public Abilities getAbilities() {
        return abilities;
    }

    public ItemCooldowns getCooldowns() {
        return cooldowns;
    }

    @Override
    public Component getName() {
        return Component.literal(name);
    }

    /** Creative by default when the abilities say so; the server player asks its game mode. */
    public boolean isCreative() {
        return abilities.instabuild;
    }

    @Override
    public boolean isSpectator() {
        return false;
    }

    public boolean isSecondaryUseActive() {
        return isShiftKeyDown();
    }

    public boolean canEat(boolean canAlwaysEat) {
        return abilities.invulnerable || canAlwaysEat || foodData.needsFood();
    }

    /** Work tires: exhaustion goes to the food data (not when invulnerable, not on the client). */
    public void causeFoodExhaustion(float amount) {
        if (!abilities.invulnerable && !level().isClientSide()) foodData.addExhaustion(amount);
    }

    public void awardStat(Stat<?> stat) {
    }

    // ---- equipment lives in the inventory -----------------------------------

    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return inventory.getEquipped(slot);
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        inventory.setEquipped(slot, stack);
    }

    /** A dead player drops everything in the inventory. */
    @Override
    protected void dropEquipment(ServerLevel level, Consumer<ItemStack> out) {
        for (int i = 0; i < inventory.getContainerSize(); i++) {
            ItemStack stack = inventory.removeItemNoUpdate(i);
            if (!stack.isEmpty()) out.accept(stack);
        }
    }

    /** Throws a stack from the player's eyes (server only); the item entity, or null. */
    public ItemEntity drop(ItemStack stack, boolean includeThrowerName) {
        return drop(stack, false, Prediction.SERVER_ONLY);
    }

    public ItemEntity drop(ItemStack stack, boolean throwRandomly, Prediction prediction) {
        if (stack.isEmpty() || level().isClientSide()) return null;
        ItemEntity item = new ItemEntity(level(), getX(), getEyeY() - 0.3, getZ(), stack);
        item.setPickUpDelay(40);
        if (throwRandomly) {
            float f = getRandom().nextFloat() * 0.5F;
            float a = getRandom().nextFloat() * (float) (Math.PI * 2);
            item.setDeltaMovement(-Math.sin(a) * f, 0.2, Math.cos(a) * f);
        } else {
            item.setDeltaMovement(getLookAngle().scale(0.3).add(0.0, 0.1, 0.0));
        }
        level().addFreshEntity(item);
        return item;
    }

    // ---- messages -------------------------------------------------------------

    /** Shows a message on the action bar (kept in {@link #overlayMessages}). */
    public void sendOverlayMessage(Component message) {
        keep(overlayMessages, message);
    }

    private static void keep(List<Component> list, Component message) {
        list.add(message);
        if (list.size() > KEPT_MESSAGES) list.remove(0);
    }

    // ---- digging ------------------------------------------------------------

    /**
     * How fast the player digs a block: the held tool's speed, times the block-break-speed
     * attribute (effects change it), a fifth under water and a fifth off the ground; then
     * {@link PlayerEvent.BreakSpeed} may change it (cancelled: -1).
     */
    public float getDigSpeed(BlockState state, BlockPos pos) {
        float speed = inventory.getSelectedItem().getDestroySpeed(state);
        speed *= (float) getAttributeValue(Attributes.BLOCK_BREAK_SPEED);
        if (isUnderWater()) speed *= (float) getAttributeValue(Attributes.SUBMERGED_MINING_SPEED);
        if (!onGround()) speed /= 5.0F;
        PlayerEvent.BreakSpeed event = NeoForge.EVENT_BUS.post(new PlayerEvent.BreakSpeed(this, state, speed, pos));
        return event.isCanceled() ? -1.0F : event.getNewSpeed();
    }

    /** Whether the held item gets drops from the block (blocks that don't need a tool always do). */
    public boolean hasCorrectToolForDrops(BlockState state) {
        return !state.requiresCorrectToolForDrops() || inventory.getSelectedItem().isCorrectToolForDrops(state);
    }

    /** The same, as {@link PlayerEvent.HarvestCheck} decides it. */
    public boolean hasCorrectToolForDrops(BlockState state, BlockGetter level, BlockPos pos) {
        return NeoForge.EVENT_BUS.post(new PlayerEvent.HarvestCheck(this, state, level, pos)).canHarvest();
    }

    public double blockInteractionRange() {
        return getAttributeValue(Attributes.BLOCK_INTERACTION_RANGE);
    }

    /** Whether the block's box is within reach (plus {@code extra}) of the eyes. */
    public boolean isWithinBlockInteractionRange(BlockPos pos, double extra) {
        double reach = blockInteractionRange() + extra;
        Vec3 eye = getEyePosition();
        double dx = Math.max(Math.max(pos.getX() - eye.x, eye.x - (pos.getX() + 1)), 0);
        double dy = Math.max(Math.max(pos.getY() - eye.y, eye.y - (pos.getY() + 1)), 0);
        double dz = Math.max(Math.max(pos.getZ() - eye.z, eye.z - (pos.getZ() + 1)), 0);
        return dx * dx + dy * dy + dz * dz < reach * reach;
    }

    // ---- damage -------------------------------------------------------------

    @Override
    public boolean isInvulnerableTo(ServerLevel level, DamageSource source) {
        return super.isInvulnerableTo(level, source)
                || (abilities.invulnerable && !source.is(DamageTypeTags.BYPASSES_INVULNERABILITY));
    }

    @Override
    public boolean causeFallDamage(double distance, float multiplier, DamageSource source) {
        return !abilities.mayfly && super.causeFallDamage(distance, multiplier, source);
    }

    // ---- menus --------------------------------------------------------------

    /** Opens a menu; only a server player does anything (returns the container id). */
    public OptionalInt openMenu(MenuProvider provider) {
        return openMenu(provider, buf -> { });
    }

    /** Opens a menu whose client copy reads the block position from the extra data. */
    public OptionalInt openMenu(MenuProvider provider, BlockPos pos) {
        return openMenu(provider, buf -> buf.writeBlockPos(pos));
    }

    public OptionalInt openMenu(MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraData) {
        return OptionalInt.empty();
    }

    /** Goes back to the inventory menu (the server player also closes the open menu properly). */
    public void closeContainer() {
        containerMenu = inventoryMenu;
    }

    // ---- ticking ------------------------------------------------------------

    @Override
    public void tick() {
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Pre(this));
        noPhysics = isSpectator();
        super.tick();
        if (!level().isClientSide()) {
            if (this instanceof ServerPlayer sp) foodData.tick(sp);
            if (isAlive() && !isSpectator()) touchNearbyEntities();
            if (containerMenu != inventoryMenu && !containerMenu.stillValid(this)) closeContainer();
        }
        cooldowns.tick();
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(this));
    }

    /** Entities whose box the player's (grown by 1 sideways, 0.5 up and down) touches get {@code playerTouch}. */
    private void touchNearbyEntities() {
        AABB box = getBoundingBox().inflate(1.0, 0.5, 1.0);
        for (Entity e : level().getEntities(this, box)) {
            if (!e.isRemoved()) e.playerTouch(this);
        }
    }

    @Override
    public void aiStep() {
        if (!abilities.flying) super.aiStep();
    }
}
