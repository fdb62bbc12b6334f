package net.gardetor;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod(Scars.MODID)
public class Scars {
    public static final String MODID = "scars";
    /**
     * The handler instance receives gameplay events. Registering this instance is what lets
     * onRegisterCommands be called.
     */
    public Scars() {
        // 1. Регистрируем обработчик логики (Handler)
        MinecraftForge.EVENT_BUS.register(new ScarEventHandler());

        // 2. Подписываем сам мод на события (для регистрации команд)
        // Так как метод onRegisterCommands находится здесь, передаем 'this'
        MinecraftForge.EVENT_BUS.register(this);
    }

    /**
     * Runs each time commands are registered, so /scars is rebuilt along with them.
     */
    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        // Регистрируем команды
        ScarCommands.register(event.getDispatcher());
    }
}
