// Stand-in for Forge's net.minecraftforge.eventbus.EventBus: the one IEventBus implementation (the FORGE bus and each mod's bus).
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;
import net.jodah.typetools.TypeResolver;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
    private record Listener(Class<?> type, EventPriority priority, boolean receiveCanceled, Consumer<Event> call, long order) {
    }

    private final String name;
    private final Map<Object, List<Listener>> byOwner = new LinkedHashMap<>();
    private final Map<Class<?>, Listener[]> cache = new ConcurrentHashMap<>();
    private long counter;

    public EventBus(String name) {
        this.name = name;
    }

    @Override
    public synchronized void register(Object target) {
        if (byOwner.containsKey(target)) return;
        List<Listener> added = new ArrayList<>();
        if (target instanceof Class<?> cls) {
            for (Method m : cls.getMethods()) {
                if (Modifier.isStatic(m.getModifiers()) && m.isAnnotationPresent(SubscribeEvent.class)) added.add(listener(null, m, m));
            }
        } else {
            for (Method m : target.getClass().getMethods()) {
                if (Modifier.isStatic(m.getModifiers())) continue;
                Method annotated = findAnnotated(target.getClass(), m);
                if (annotated != null) added.add(listener(target, m, annotated));
            }
        }
        byOwner.put(target, added);
        cache.clear();
    }

    /** The method as declared in the class or a supertype that carries @SubscribeEvent (Forge checks the whole hierarchy). */
    private static Method findAnnotated(Class<?> cls, Method m) {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            Method found = declared(c, m);
            if (found != null && found.isAnnotationPresent(SubscribeEvent.class)) return found;
            for (Class<?> i : c.getInterfaces()) {
                Method fi = declared(i, m);
                if (fi != null && fi.isAnnotationPresent(SubscribeEvent.class)) return fi;
            }
        }
        return null;
    }

    private static Method declared(Class<?> c, Method m) {
        try {
            return c.getDeclaredMethod(m.getName(), m.getParameterTypes());
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    private Listener listener(Object owner, Method m, Method annotated) {
        Class<?>[] params = m.getParameterTypes();
        if (params.length != 1) {
            throw new IllegalArgumentException("Method " + m + " has @SubscribeEvent annotation. It has " + params.length
                    + " arguments, but event handler methods require a single argument only.");
        }
        if (!Event.class.isAssignableFrom(params[0])) {
            throw new IllegalArgumentException("Method " + m + " has @SubscribeEvent annotation, but takes an argument that is not an Event subtype : " + params[0]);
        }
        m.setAccessible(true);
        SubscribeEvent sub = annotated.getAnnotation(SubscribeEvent.class);
        Consumer<Event> call = event -> {
            try {
                m.invoke(owner, event);
            } catch (InvocationTargetException e) {
                throw sneaky(e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        };
        return new Listener(params[0], sub.priority(), sub.receiveCanceled(), call, counter++);
    }

    @Override
    public <T extends Event> void addListener(Consumer<T> consumer) {
        addListener(EventPriority.NORMAL, consumer);
    }

    @Override
    public <T extends Event> void addListener(EventPriority priority, Consumer<T> consumer) {
        addListener(priority, false, consumer);
    }

    @Override
    public <T extends Event> void addListener(EventPriority priority, boolean receiveCancelled, Consumer<T> consumer) {
        addListener(priority, receiveCancelled, eventType(consumer), consumer);
    }

    @Override
    @SuppressWarnings("unchecked")
    public synchronized <T extends Event> void addListener(EventPriority priority, boolean receiveCancelled, Class<T> eventType, Consumer<T> consumer) {
        Listener l = new Listener(eventType, priority, receiveCancelled, e -> consumer.accept((T) e), counter++);
        byOwner.computeIfAbsent(consumer, k -> new ArrayList<>()).add(l);
        cache.clear();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Event> Class<T> eventType(Consumer<T> consumer) {
        Class<?> type = TypeResolver.resolveRawArgument(Consumer.class, consumer.getClass());
        if (type == TypeResolver.Unknown.class) {
            throw new IllegalStateException("Failed to resolve consumer event type: " + consumer);
        }
        return (Class<T>) type;
    }

    @Override
    public boolean post(Event event) {
        Listener[] listeners = cache.get(event.getClass());
        if (listeners == null) listeners = collect(event.getClass());
        for (Listener l : listeners) {
            if (event.isCancelable() && event.isCanceled() && !l.receiveCanceled) continue;
            if (event.getPhase() != l.priority) event.setPhase(l.priority);
            try {
                l.call.accept(event);
            } catch (Throwable t) {
                System.err.println("[EVENTBUS/" + name + "] Exception caught during firing event: " + t);
                System.err.println("\tEvent: " + event.getClass().getName());
                t.printStackTrace();
                throw sneaky(t);
            }
        }
        return event.isCancelable() && event.isCanceled();
    }

    private synchronized Listener[] collect(Class<?> eventClass) {
        List<Listener> all = new ArrayList<>();
        for (List<Listener> ls : byOwner.values()) {
            for (Listener l : ls) {
                if (l.type.isAssignableFrom(eventClass)) all.add(l);
            }
        }
        // Listeners of one priority run in the order they were added, whatever event class they
        // name, whereas Forge's listener lists put a superclass's listeners ahead of the
        // subclass's within each priority.
        all.sort(Comparator.comparing((Listener l) -> l.priority).thenComparingLong(l -> l.order));
        Listener[] out = all.toArray(new Listener[0]);
        cache.put(eventClass, out);
        return out;
    }

    @Override
    public String toString() {
        return "EventBus[" + name + "]";
    }

    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneaky(Throwable t) throws E {
        throw (E) t;
    }
}
