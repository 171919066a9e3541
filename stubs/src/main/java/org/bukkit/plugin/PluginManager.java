// Stand-in for the Bukkit server API.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {
	private record Handler(Listener listener, Method method) {
	}

	private final List<Handler> handlers = new ArrayList<>();

	/** Keeps each @EventHandler method of the listener's class, static ones too. */
	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getMethods())
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1)
				handlers.add(new Handler(listener, method));
	}

	/** Calls each handler whose parameter takes this event, in the order they were registered. */
	public void callEvent(Object event) {
		for (Handler handler : handlers) {
			if (!handler.method.getParameterTypes()[0].isInstance(event)) continue;
			try {
				handler.method.invoke(handler.listener, event);
			} catch (InvocationTargetException e) {
				throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new RuntimeException(e.getCause());
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
	}
}
