/*
 * Checks the generated EventBus index. It must list 21 subscriber classes whose methods all
 * resolve, return nothing for unlisted classes, and let an un-annotated class register. The test
 * class subscribes with annotations to confirm sticky delivery on register, normal posting, and
 * the fields events carry.
 */
package com.zennelin.live;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import happy.AppTest;
import happy.core.BufferSender;
import happy.event.BufferEvent;
import happy.event.ChatMessageEvent;
import happy.event.MessageEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class MyEventBusIndexTest extends AppTest {
    /**
     * Events are collected in delivery order. The sticky event arrives during register, so it is
     * element 0.
     */
    private final List<Object> received = new ArrayList<>();

    @Subscribe
    public void onChat(ChatMessageEvent event) {
        received.add(event);
    }

    @Subscribe(sticky = true)
    public void onMessage(MessageEvent event) {
        received.add(event);
    }

    @Test
    public void everyListedClassResolvesAndRegistersThroughTheIndex() {
        // Read by reflection because the index keeps its map in a private static field.
        Map<Class<?>, SubscriberInfo> index = ReflectionHelpers.getStaticField(MyEventBusIndex.class, "SUBSCRIBER_INDEX");
        // One entry per listed class, so adding or removing a subscriber class changes this count.
        assertEquals(21, index.size());
        for (SubscriberInfo info : index.values()) {
            assertTrue(info.getSubscriberMethods().length > 0); // throws when a listed method is missing
        }
        // An unlisted class gets null, and EventBus then falls back to reflection for it.
        assertNull(new MyEventBusIndex().getSubscriberInfo(Object.class));

        EventBus bus = EventBus.getDefault();
        // The default bus here is the one AppStatus installed with the index.
        assertFalse(bus.hasSubscriberForEvent(BufferEvent.class));
        // BufferSender has no @Subscribe, so this register succeeds only through the index entry.
        bus.register(new BufferSender());
        assertTrue(bus.hasSubscriberForEvent(BufferEvent.class));
    }

    @Test
    public void roomEventsCarryTheirActionAndParams() {
        // Posted before register, so the sticky method receives it during register. The action is
        // an arbitrary int, read back unchanged.
        EventBus.getDefault().postSticky(new MessageEvent(131106, 2));
        EventBus.getDefault().register(this);
        // Posted after register, so it is delivered at once on this thread, after the sticky
        // event.
        EventBus.getDefault().post(new ChatMessageEvent(ChatMessageEvent.ACTION_ADD_MESSAGE, "hi"));
        MessageEvent sticky = (MessageEvent) received.get(0);
        ChatMessageEvent chat = (ChatMessageEvent) received.get(1);
        assertEquals(131106, sticky.getAction());
        assertEquals(ChatMessageEvent.ACTION_ADD_MESSAGE, chat.getAction());
        // The type reads back as -1, and the params hold exactly the trailing arguments.
        assertEquals(-1, chat.getType());
        assertArrayEquals(new Object[] {"hi"}, chat.getParams());
    }
}
