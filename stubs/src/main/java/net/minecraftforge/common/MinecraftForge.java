// Stands in for Forge's event bus.
package net.minecraftforge.common;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraftforge.eventbus.api.SubscribeEvent;

public class MinecraftForge {
    public static final EventBus EVENT_BUS = new EventBus();

    public static class EventBus {
        private final List<Map.Entry<Object, Method>> listeners = new ArrayList<>();

        public void register(Object target) {
            for (Method method : target.getClass().getMethods())
                if (method.isAnnotationPresent(SubscribeEvent.class)) listeners.add(Map.entry(target, method));
        }

        /**
         * Calls matching listeners in registration order; Forge's bus also orders by priority and
         * honours cancellation.
         */
        public void post(Object event) {
            for (Map.Entry<Object, Method> listener : listeners)
                if (listener.getValue().getParameterTypes()[0].isInstance(event)) try {
                    listener.getValue().invoke(listener.getKey(), event);
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException(e.getCause());
                }
        }
    }
}
