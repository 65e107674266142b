// Stand-in of the game's living entity for the mod's stand-in game.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;
import net.neoforged.neoforge.event.entity.living.LivingHealEvent;

public abstract class LivingEntity extends Entity {
    private static final Identifier SPRINTING_ID = Identifier.withDefaultNamespace("sprinting");
    private static final AttributeModifier SPRINTING_MODIFIER =
            new AttributeModifier(SPRINTING_ID, 0.3, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);

    private final AttributeMap attributes = new AttributeMap();
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final Map<EquipmentSlot, ItemStack> appliedEquipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    protected boolean dead;
    private int lastHurtByPlayerTime;
    protected ItemStack useItem = ItemStack.EMPTY;
    protected int useItemRemaining;
    private InteractionHand usingHand = InteractionHand.MAIN_HAND;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.health = (float) getMaxHealth();
    }

    public AttributeMap getAttributes() {
        return attributes;
    }

    public AttributeInstance getAttribute(Holder<Attribute> attribute) {
        refreshEquipmentModifiers();
        return attributes.getInstance(attribute);
    }

    public double getAttributeValue(Holder<Attribute> attribute) {
        return getAttribute(attribute).getValue();
    }

    public int getArmorValue() {
        return Mth.floor(getAttributeValue(Attributes.ARMOR));
    }

    private void refreshEquipmentModifiers() {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack now = getItemBySlot(slot);
            ItemStack before = appliedEquipment.getOrDefault(slot, ItemStack.EMPTY);
            if (ItemStack.matches(now, before)) continue;
            modifiersOf(before).forEach(slot, (attr, mod) -> attributes.getInstance(attr).removeModifier(mod.id()));
            modifiersOf(now).forEach(slot, (attr, mod) -> attributes.getInstance(attr).addOrUpdateTransientModifier(mod));
            appliedEquipment.put(slot, now.copy());
        }
    }

    private static ItemAttributeModifiers modifiersOf(ItemStack stack) {
        if (stack.isEmpty()) return ItemAttributeModifiers.EMPTY;
        return stack.getOrDefault(DataComponents.ATTRIBUTE_MODIFIERS, ItemAttributeModifiers.EMPTY);
    }

    @Override
    public void setSprinting(boolean sprinting) {
        super.setSprinting(sprinting);
        AttributeInstance speed = attributes.getInstance(Attributes.MOVEMENT_SPEED);
        speed.removeModifier(SPRINTING_ID);
        if (sprinting) speed.addTransientModifier(SPRINTING_MODIFIER);
    }

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = Mth.clamp(health, 0.0F, getMaxHealth());
    }

    public final float getMaxHealth() {
        return (float) attributes.getValue(Attributes.MAX_HEALTH);
    }

    public boolean isHurt() {
        return getHealth() > 0.0F && getHealth() < getMaxHealth();
    }

    @Override
    public boolean isAlive() {
        return !isRemoved() && getHealth() > 0.0F;
    }

    public void heal(float amount) {
        LivingHealEvent event = NeoForge.EVENT_BUS.post(new LivingHealEvent(this, amount));
        if (event.isCanceled()) return;
        amount = event.getAmount();
        if (amount > 0 && getHealth() > 0.0F) setHealth(getHealth() + amount);
    }

    /**
     * Only a removed entity is invulnerable here; the game also honours the invulnerable flag,
     * creative players and damage-type immunities.
     */
    public boolean isInvulnerableTo(ServerLevel level, DamageSource source) {
        return isRemoved();
    }

    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        // Unlike the game, no hurt cooldown, shield, Resistance effect or absorption applies, so
        // repeated hits each land in full. NeoForge's incoming-damage and Pre damage events are
        // never posted; only the Post event fires.
        if (isInvulnerableTo(level, source) || dead || getHealth() <= 0.0F || amount <= 0.0F) return false;
        if (!source.is(DamageTypeTags.BYPASSES_ARMOR)) {
            amount = damageAfterArmor(amount, (float) getAttributeValue(Attributes.ARMOR),
                    (float) getAttributeValue(Attributes.ARMOR_TOUGHNESS));
        }
        float before = getHealth();
        setHealth(before - amount);
        float taken = before - getHealth();
        if (source.getEntity() instanceof Player) lastHurtByPlayerTime = 100;
        NeoForge.EVENT_BUS.post(new LivingDamageEvent.Post(this, source, taken));
        if (getHealth() <= 0.0F) die(source);
        return true;
    }

    private static float damageAfterArmor(float damage, float armor, float toughness) {
        float f = 2.0F + toughness / 4.0F;
        float effective = Mth.clamp(armor - damage / f, armor * 0.2F, 20.0F);
        return damage * (1.0F - effective / 25.0F);
    }

    @Override
    protected void checkFallDamage(double distance) {
        causeFallDamage(distance, 1.0F, damageSources().fall());
    }

    /**
     * NeoForge's fall event, which the game posts here to let listeners change or cancel fall
     * damage, is not posted in this stub.
     */
    public boolean causeFallDamage(double distance, float multiplier, DamageSource source) {
        int dmg = Mth.ceil((distance - getAttributeValue(Attributes.SAFE_FALL_DISTANCE))
                * multiplier * getAttributeValue(Attributes.FALL_DAMAGE_MULTIPLIER) - 1.0E-4);
        if (dmg <= 0 || !(level() instanceof ServerLevel sl)) return false;
        hurtServer(sl, source, dmg);
        return true;
    }

    /**
     * No death event is posted, and only equipment drops, with no loot table or experience; the
     * game posts NeoForge's cancellable death event first.
     */
    public void die(DamageSource source) {
        if (dead) return;
        dead = true;
        if (level() instanceof ServerLevel sl) {
            List<ItemEntity> drops = new ArrayList<>();
            dropEquipment(sl, stack -> {
                if (stack.isEmpty()) return;
                ItemEntity item = new ItemEntity(sl, getX(), getY() + 0.5, getZ(), stack);
                item.setDefaultPickUpDelay();
                drops.add(item);
            });
            LivingDropsEvent event = NeoForge.EVENT_BUS.post(
                    new LivingDropsEvent(this, source, drops, lastHurtByPlayerTime > 0));
            if (!event.isCanceled()) event.getDrops().forEach(sl::addFreshEntity);
        }
        // Removal is immediate here, whereas the game keeps the body for a short death animation
        // before removing it.
        if (!(this instanceof Player)) remove(RemovalReason.KILLED);
    }

    protected void dropEquipment(ServerLevel level, Consumer<ItemStack> out) {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack stack = getItemBySlot(slot);
            if (!stack.isEmpty()) {
                out.accept(stack);
                setItemSlot(slot, ItemStack.EMPTY);
            }
        }
    }

    public boolean addEffect(MobEffectInstance instance) {
        return addEffect(instance, null);
    }

    /**
     * No immunity check or NeoForge effect events (applicable, added) run here, and removal and
     * expiry below post none either, unlike the game.
     */
    public boolean addEffect(MobEffectInstance instance, Entity source) {
        MobEffect effect = instance.getEffect().value();
        MobEffectInstance old = activeEffects.get(effect);
        if (old == null) {
            activeEffects.put(effect, instance);
            effect.createModifiers(instance.getAmplifier(),
                    (attr, mod) -> attributes.getInstance(attr).addOrUpdateTransientModifier(mod));
            return true;
        }
        if (old.update(instance)) {
            effect.createModifiers(old.getAmplifier(),
                    (attr, mod) -> attributes.getInstance(attr).addOrUpdateTransientModifier(mod));
            return true;
        }
        return false;
    }

    public boolean hasEffect(Holder<MobEffect> effect) {
        return activeEffects.containsKey(effect.value());
    }

    public MobEffectInstance getEffect(Holder<MobEffect> effect) {
        return activeEffects.get(effect.value());
    }

    public Collection<MobEffectInstance> getActiveEffects() {
        return activeEffects.values();
    }

    public boolean removeEffect(Holder<MobEffect> effect) {
        MobEffectInstance removed = activeEffects.remove(effect.value());
        if (removed == null) return false;
        onEffectRemoved(removed);
        return true;
    }

    public boolean removeAllEffects() {
        if (activeEffects.isEmpty()) return false;
        List<MobEffectInstance> all = new ArrayList<>(activeEffects.values());
        activeEffects.clear();
        all.forEach(this::onEffectRemoved);
        return true;
    }

    private void onEffectRemoved(MobEffectInstance instance) {
        instance.getEffect().value().createModifiers(instance.getAmplifier(),
                (attr, mod) -> attributes.getInstance(attr).removeModifier(mod.id()));
    }

    protected void tickEffects() {
        for (MobEffectInstance instance : new ArrayList<>(activeEffects.values())) {
            MobEffect effect = instance.getEffect().value();
            if (activeEffects.get(effect) != instance) continue;
            if (!instance.tick(this) && activeEffects.get(effect) == instance) {
                activeEffects.remove(effect);
                onEffectRemoved(instance);
            }
        }
    }

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.EMPTY);
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    public ItemStack getMainHandItem() {
        return getItemBySlot(EquipmentSlot.MAINHAND);
    }

    public ItemStack getOffhandItem() {
        return getItemBySlot(EquipmentSlot.OFFHAND);
    }

    /**
     * The game posts NeoForge's cancellable use-start event here and a use-tick event on each tick
     * of use; this stub posts neither.
     */
    public void startUsingItem(InteractionHand hand) {
        ItemStack stack = getItemInHand(hand);
        if (stack.isEmpty() || isUsingItem()) return;
        useItem = stack;
        useItemRemaining = stack.getUseDuration(this);
        usingHand = hand;
    }

    public boolean isUsingItem() {
        return !useItem.isEmpty();
    }

    protected void updatingUsingItem() {
        if (!isUsingItem()) return;
        ItemStack held = getItemInHand(usingHand);
        if (held != useItem) {
            // A stack swapped in place for a copy of the same item goes on being used.
            if (!ItemStack.isSameItem(held, useItem)) {
                stopUsingItem();
                return;
            }
            useItem = held;
        }
        if (--useItemRemaining <= 0 && !level().isClientSide()) completeUsingItem();
    }

    protected void completeUsingItem() {
        if (!isUsingItem()) return;
        InteractionHand hand = usingHand;
        ItemStack before = useItem.copy();
        ItemStack result = useItem.finishUsingItem(level(), this);
        LivingEntityUseItemEvent.Finish event = NeoForge.EVENT_BUS.post(
                new LivingEntityUseItemEvent.Finish(this, before, useItemRemaining, result));
        result = event.getResultStack();
        stopUsingItem();
        if (result != getItemInHand(hand)) setItemInHand(hand, result);
    }

    public void stopUsingItem() {
        useItem = ItemStack.EMPTY;
        useItemRemaining = 0;
    }

    @Override
    public void tick() {
        baseTick();
        refreshEquipmentModifiers();
        if (isAlive()) {
            tickEffects();
            updatingUsingItem();
        }
        if (lastHurtByPlayerTime > 0) lastHurtByPlayerTime--;
        aiStep();
    }

    public void aiStep() {
        if (isNoGravity() && getDeltaMovement().lengthSqr() == 0.0) return;
        boolean water = isInWater();
        if (water) {
            if (!isNoGravity()) setDeltaMovement(getDeltaMovement().add(0.0, -0.02, 0.0));
        } else {
            applyGravity();
        }
        Vec3 v = getDeltaMovement();
        if (v.lengthSqr() < 1.0E-8) {
            setDeltaMovement(Vec3.ZERO);
            return;
        }
        move(MoverType.SELF, v);
        Vec3 after = getDeltaMovement();
        // Ground friction is fixed at 0.546, the game's figure for a block of default
        // slipperiness, 0.6 times 0.91; the game reads the block underfoot, so ice slides no
        // further here.
        double h = water ? 0.8 : onGround() ? 0.546 : 0.91;
        double vy = water ? 0.8 : 0.98;
        setDeltaMovement(after.x * h, after.y * vy, after.z * h);
    }

    @Override
    protected double getDefaultGravity() {
        return 0.08;
    }

    @Override
    protected void defineSynchedData(net.minecraft.network.syncher.SynchedEntityData.Builder builder) {
    }

    /**
     * Unlike NeoForge, no use-stop event is posted before the release.
     */
    public void releaseUsingItem() {
        if (isUsingItem()) {
            ItemStack stack = useItem;
            int left = useItemRemaining;
            stopUsingItem();
            stack.releaseUsing(level(), this, left);
        }
    }
}
