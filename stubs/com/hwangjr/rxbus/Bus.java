// Stand-in for hwangjr RxBus's com.hwangjr.rxbus.Bus: register(object) finds its @Subscribe
// methods; post(tag, event) calls each registered method that listens on the tag and takes the
// event's type, on the thread its EventThread names (MAIN_THREAD posts to the main Looper).
package com.hwangjr.rxbus;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observable;

public class Bus {
    private final Map<Object, List<Subscriber>> subscribers = new IdentityHashMap<>();

    public void register(Object object) {
        List<Subscriber> found = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (Class<?> c = object.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                Subscribe subscribe = method.getAnnotation(Subscribe.class);
                if (subscribe == null || method.isBridge()) {
                    continue;
                }
                if (method.getParameterTypes().length != 1) {
                    throw new IllegalArgumentException("@Subscribe method " + method + " must take exactly one argument");
                }
                // A method overridden in a subclass is found once, as the subclass declares it.
                if (!seen.add(method.getName() + method.getParameterTypes()[0].getName())) {
                    continue;
                }
                method.setAccessible(true);
                Tag[] tags = subscribe.tags();
                if (tags.length == 0) {
                    found.add(new Subscriber(object, method, Tag.DEFAULT, subscribe.thread()));
                }
                for (Tag tag : tags) {
                    found.add(new Subscriber(object, method, tag.value(), subscribe.thread()));
                }
            }
        }
        synchronized (subscribers) {
            if (!subscribers.containsKey(object)) {
                subscribers.put(object, found);
            }
        }
    }

    public void unregister(Object object) {
        List<Subscriber> removed;
        synchronized (subscribers) {
            removed = subscribers.remove(object);
        }
        if (removed != null) {
            for (Subscriber subscriber : removed) {
                subscriber.valid = false;
            }
        }
    }

    public void post(Object event) {
        post(Tag.DEFAULT, event);
    }

    public void post(String tag, Object event) {
        List<Subscriber> targets = new ArrayList<>();
        synchronized (subscribers) {
            for (List<Subscriber> list : subscribers.values()) {
                for (Subscriber subscriber : list) {
                    if (subscriber.tag.equals(tag) && subscriber.method.getParameterTypes()[0].isInstance(event)) {
                        targets.add(subscriber);
                    }
                }
            }
        }
        for (final Subscriber subscriber : targets) {
            Observable.just(event)
                    .observeOn(EventThread.getScheduler(subscriber.thread))
                    .subscribe(subscriber::handle);
        }
    }

    private static class Subscriber {
        final Object target;
        final Method method;
        final String tag;
        final EventThread thread;
        /** Cleared by unregister, so an event still on its way is dropped. */
        volatile boolean valid = true;

        Subscriber(Object target, Method method, String tag, EventThread thread) {
            this.target = target;
            this.method = method;
            this.tag = tag;
            this.thread = thread;
        }

        void handle(Object event) {
            if (!valid) {
                return;
            }
            try {
                method.invoke(target, event);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            } catch (InvocationTargetException e) {
                throw new RuntimeException("Could not dispatch event " + event + " to " + method, e.getCause());
            }
        }
    }
}
