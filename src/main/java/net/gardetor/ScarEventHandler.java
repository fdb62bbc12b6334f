/*
 * Tracks a per-player scar penalty, a value never above zero kept in persistent data, and mirrors
 * it onto the f_22276_ attribute as a single additive modifier. A server-side respawn deepens the
 * penalty to a per-difficulty floor. Each server tick with a negative penalty advances a counter
 * that returns 1 point per interval, and waking after a full sleep returns a configurable amount.
 * All changes go through updatePlayerHealth, and the clone handler carries the listed keys to the
 * new entity.
 */
package net.gardetor;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerWakeUpEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.LogicalSide;

import org.joml.Vector3f;

public class ScarEventHandler {
    /**
     * A fixed id lets each update remove the previous modifier before adding the new one, and lets
     * the reset command remove it too.
     */
    public static final UUID SCAR_ID = UUID.fromString("1b2c3d4e-5f6a-7b8c-9d0e-1f2a3b4c5d6e");
    private static final String NBT_PENALTY = "ScarsValue";
    private static final String NBT_TICKS = "ScarsTicks";
    private static final String NBT_PARTICLES = "ScarsParticlesOn";
    private static final String NBT_LANG = "ScarsLang";

    @SubscribeEvent
    public void onPlayerClone(PlayerEvent.Clone event) {
        CompoundTag oldData = event.getOriginal().getPersistentData();
        CompoundTag newData = event.getEntity().getPersistentData();

        // Any new persistent key must be added here, or it stays behind on the old entity when the
        // player is cloned.
        String[] keys = {
                NBT_PENALTY, NBT_TICKS, NBT_PARTICLES, NBT_LANG,
                "LimitEasy", "LimitNormal", "LimitHard",
                "IntervalEasy", "IntervalNormal", "IntervalHard",
                "SleepHealOff", "SleepHealAmount"
        };

        for (String key : keys) {
            // Each key is copied with the type it was stored as, and a key of any other type is
            // skipped silently.
            if (oldData.m_128441_(key)) {
                // Проверяем типы: ключи бывают boolean, int, double и string
                if(oldData.m_128425_(key, 1)) newData.m_128379_(key, oldData.m_128471_(key)); // Boolean
                else if(oldData.m_128425_(key, 3)) newData.m_128405_(key, oldData.m_128451_(key)); // Int
                else if(oldData.m_128425_(key, 6)) newData.m_128347_(key, oldData.m_128459_(key)); // Double
                else if(oldData.m_128425_(key, 8)) newData.m_128359_(key, oldData.m_128461_(key)); // String
            }
        }
    }
    @SubscribeEvent
    public void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
        // Each server-side respawn after a death deepens the penalty by 4 HP.
        if (!event.getEntity().m_9236_().f_46443_ && !event.isEndConquered()) applyTrauma(event.getEntity());
    }

    @SubscribeEvent
    public void onPlayerWakeUp(PlayerWakeUpEvent event) {
        Player player = event.getEntity();
        // Leaving the bed before morning heals nothing.
        if (player.m_9236_().f_46443_ || event.updateLevel()) return;

        CompoundTag data = player.getPersistentData();

        boolean sleepEnabled = !data.m_128441_("SleepHealOff") || !data.m_128471_("SleepHealOff");

        if (sleepEnabled) {
            double penalty = data.m_128459_(NBT_PENALTY);

            if (penalty < 0.0) {
                double heal = data.m_128441_("SleepHealAmount") ? data.m_128459_("SleepHealAmount") : 3.0;

                // Example: a penalty of -10 with the default heal of 3 becomes -7, while -2
                // becomes 0 rather than +1.
                double newPenalty = Math.min(0.0, penalty + heal);

                data.m_128347_(NBT_PENALTY, newPenalty);
                // Resetting the counter puts the next 1-point recovery a full interval away.
                data.m_128405_(NBT_TICKS, 0);
                updatePlayerHealth(player, newPenalty);

                boolean isRu = data.m_128461_(NBT_LANG).equals("ru");
                player.m_5661_(Component.m_237113_(isRu
                        ? "§6Scars: §aСон залечил ваши раны."
                        : "§6Scars: §aSleep healed your wounds."
                ), true);
            }
        }
    }

    private void applyTrauma(Player player) {
        CompoundTag data = player.getPersistentData();
        double penalty = data.m_128459_(NBT_PENALTY) - 4.0;

        Difficulty diff = player.m_9236_().m_46791_();
        double minHP = 2.0;
        // The 2.0 above remains only on peaceful. Each other difficulty uses its configured limit
        // or a default of 3, 2 or 1.
        if (diff == Difficulty.EASY) minHP = data.m_128441_("LimitEasy") ? data.m_128459_("LimitEasy") : 3.0;
        if (diff == Difficulty.NORMAL) minHP = data.m_128441_("LimitNormal") ? data.m_128459_("LimitNormal") : 2.0;
        if (diff == Difficulty.HARD) minHP = data.m_128441_("LimitHard") ? data.m_128459_("LimitHard") : 1.0;

        // Example on normal with the default floor: -16 becomes -20 here, and 20 - 20 = 0 is below
        // 2, so the penalty is clamped to -18. A floor of 20 clamps every penalty to 0.
        if (20.0 + penalty < minHP) penalty = minHP - 20.0;

        data.m_128347_(NBT_PENALTY, penalty);
        data.m_128405_(NBT_TICKS, 0);
        updatePlayerHealth(player, penalty);
    }

    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Handling only the END phase makes the counter advance once per tick instead of once per
        // phase.
        if (event.phase != TickEvent.Phase.END) return;
        Player player = event.player;

        // The client never changes the penalty. When m_91092_() is null, it posts the notice on
        // every tick and then returns.
        if (event.side == LogicalSide.CLIENT) {
            // Проверяем одиночку
            if (Minecraft.m_91087_().m_91092_() == null) {
                boolean isRu = player.getPersistentData().m_128461_(NBT_LANG).equals("ru");
                player.m_5661_(Component.m_237113_(isRu
                        ? "§cScars: Отключено на сервере"
                        : "§cScars: Disabled on Server"), true);
            }
            return;
        }

        CompoundTag data = player.getPersistentData();
        double penalty = data.m_128459_(NBT_PENALTY);

        if (penalty < 0.0) {
            boolean particles = !data.m_128441_(NBT_PARTICLES) || data.m_128471_(NBT_PARTICLES);

            if (particles && player.m_9236_().m_46467_() % 6 == 0) {
                spawnParticles(player, Math.abs(penalty));
            }

            // The increment comes before the comparison, so with the normal default of 3600 the
            // point returns on the 3600th tick after the last reset.
            int ticks = data.m_128451_(NBT_TICKS) + 1;
            int interval = 3000;
            Difficulty d = player.m_9236_().m_46791_();

            if (d == Difficulty.EASY) interval = data.m_128441_("IntervalEasy") ? data.m_128451_("IntervalEasy") : 3000;
            else if (d == Difficulty.NORMAL) interval = data.m_128441_("IntervalNormal") ? data.m_128451_("IntervalNormal") : 3600;
            else if (d == Difficulty.HARD) interval = data.m_128441_("IntervalHard") ? data.m_128451_("IntervalHard") : 4200;

            if (ticks >= interval) {
                penalty = Math.min(0.0, penalty + 1.0);
                data.m_128347_(NBT_PENALTY, penalty);
                data.m_128405_(NBT_TICKS, 0);
            } else {
                data.m_128405_(NBT_TICKS, ticks);
            }
            // Reapplying on every tick keeps the modifier in step with values written elsewhere,
            // such as the clone copy.
            updatePlayerHealth(player, penalty);
        }
    }

    private void spawnParticles(Player player, double severity) {
        if (player.m_9236_() instanceof ServerLevel sl) {
            // Severity 4 gives 2 particles, 1 gives 0.5 raised to 1, and 30 gives 15 capped at 10.
            int count = (int) Math.min(Math.max(severity / 2.0, 1.0), 10.0);
            sl.m_8767_(new DustParticleOptions(new Vector3f(0.7f, 0.0f, 0.0f), 1.0f),
                    player.m_20185_(), player.m_20186_() + 0.8, player.m_20189_(), count, 0.3, 0.4, 0.3, 0.02);
        }
    }

    private void updatePlayerHealth(Player player, double amount) {
        AttributeInstance attr = player.m_21051_(Attributes.f_22276_);
        if (attr != null) {
            attr.m_22120_(SCAR_ID);
            // Removing first leaves at most one scar modifier, and an amount of 0 leaves none.
            if (amount < 0.0) attr.m_22118_(new AttributeModifier(SCAR_ID, "Scars Trauma", amount, AttributeModifier.Operation.ADDITION));
            if (player.m_21223_() > player.m_21233_()) player.m_21153_(player.m_21233_());
        }
    }
}
