/*
 * Maps each subscriber class to a fixed list of its EventBus handler methods, so EventBus can find
 * handlers without scanning those classes. The static block fills one shared map through putIndex
 * once, when the class loads. getSubscriberInfo then only reads that map. Each entry names a
 * handler method, the event type it takes, the thread it runs on and, for some, a priority and a
 * sticky flag. The names and parameter types must match the real methods exactly.
 */
package com.zennelin.live;

import happy.LiveShowActivity;
import happy.LivingTransitActivity;
import happy.MessageCenterActivity;
import happy.MessageCenterContentActivity;
import happy.RankHallFragment;
import happy.RankHallFragmentBak;
import happy.event.BufferEvent;
import happy.event.CallEvent;
import happy.event.ChatMessageEvent;
import happy.event.PopupEvent;
import happy.event.RoomEvent;
import happy.event.RoomUiEvent;
import happy.event.StateEvent;
import happy.entity.MessageCenterType;
import happy.event.MessageEvent;
import happy.entity.MessageInfo;
import happy.core.BufferSender;
import happy.core.VideoChatEvent;
import happy.ui.LoginActivity;
import happy.ui.MainActivity;
import happy.ui.MicListFragment;
import happy.ui.StartActivity;
import happy.ui.animation.CocosFragment;
import happy.ui.chat.VideoChatActivity;
import happy.ui.guard.BecomeGuardBottomDialogFragment;
import happy.ui.guard.PkGuardBottomDialogFragment;
import happy.ui.hometab.MainFragment;
import happy.ui.live.LiveChatMessageFragment;
import happy.ui.live.LiveRoomViewModel;
import happy.ui.minetab.PersonInfoFragment;
import happy.ui.svg.SvgEvent;
import happy.view.EventView;
import happy.view.RoomUiView;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class MyEventBusIndex implements SubscriberInfoIndex {
    /**
     * Keyed by subscriber class. HashMap.put replaces an existing key, so listing a class twice
     * would keep only its last entry; here each class appears once.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        // Built and fully filled inside this static block, so it is complete before
        // getSubscriberInfo can be called.
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // The true argument tells EventBus to also check the subscriber's superclasses for
        // handlers. Each SubscriberMethodInfo is resolved by method name plus event-type
        // parameter. Renaming a handler, or changing its parameter type, without changing it here
        // makes EventBus fail to find the method when the class registers.
        putIndex(new SimpleSubscriberInfo(MessageCenterContentActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MessageInfo.class, ThreadMode.MAIN),
        }));

        // Two methods share the name onEvent and differ only by parameter type, so EventBus routes
        // a posted MessageEvent to one and a MessageInfo to the other.
        putIndex(new SimpleSubscriberInfo(PersonInfoFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MessageEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", MessageInfo.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(LoginActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MessageEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", StateEvent.class, ThreadMode.MAIN),
        }));

        // getListN is the only handler here delivered on ThreadMode.BACKGROUND, so it must not
        // touch views. Its trailing 0 and true are the priority and sticky flag, so on
        // registration it also receives the last sticky MessageEvent already posted. The other
        // four handlers run on the main thread.
        putIndex(new SimpleSubscriberInfo(LiveShowActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MessageEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", MessageInfo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", MessageCenterType.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("getListN", MessageEvent.class, ThreadMode.BACKGROUND, 0, true),
            new SubscriberMethodInfo("onEventState", MessageEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(LiveChatMessageFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessageEvent", ChatMessageEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(VideoChatActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", VideoChatEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", CallEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(CocosFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventState", SvgEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(LiveRoomViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", RoomEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(RankHallFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MessageEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(PkGuardBottomDialogFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMessage", MessageEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(StartActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventState", MessageEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", StateEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(RankHallFragmentBak.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MessageEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(BecomeGuardBottomDialogFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMessage", MessageEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(MainActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MessageEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", StateEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(MainFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MessageEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(MessageCenterActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MessageInfo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", MessageCenterType.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(LivingTransitActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MessageEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(BufferSender.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("sendBuffer", BufferEvent.class, ThreadMode.MAIN),
        }));

        // Sticky with priority 0: this fragment receives the most recent sticky MessageEvent as
        // soon as it registers, not only events posted afterwards.
        putIndex(new SimpleSubscriberInfo(MicListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MessageEvent.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(RoomUiView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", RoomUiEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(EventView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", PopupEvent.class, ThreadMode.MAIN),
        }));

    }

    /**
     * Uses the class carried inside info as the key, so the key always matches the entry.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // Returns null for any class not listed above. EventBus then finds that class's handlers
        // by reflection instead.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
