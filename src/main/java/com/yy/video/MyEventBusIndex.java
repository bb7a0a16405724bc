/*
 * Supplies EventBus with a prebuilt table mapping each subscriber class to its handler methods, so
 * registration can skip scanning classes by reflection. The static block fills one shared map once
 * through putIndex, keyed by subscriber class, and EventBus later calls getSubscriberInfo for each
 * class it registers. Each entry gives the handler's method name, its event parameter type and its
 * delivery thread, and some entries also give priority 0 and sticky delivery.
 */
package com.yy.video;

import com.yy.video.event.ContentSearchEvent;
import com.yy.video.event.MusicSearchEvent;
import com.yy.video.event.PublishEvent;
import com.yy.video.event.PublishProgressEvent;
import com.yy.video.event.ResetFilterFxEvent;
import com.yy.video.event.TopicInfoForPublishEvent;
import com.yy.video.module.video.event.SelectMusicCompleteEvent;
import com.yy.video.ui.fragment.HomeFragment;
import com.yy.video.ui.fragment.home.SubHomeFragment;
import com.yy.video.ui.fragment.message.MsgFragment;
import com.yy.video.ui.fragment.message.MsgNFragment;
import com.yy.video.ui.fragment.mine.LikeFragment;
import com.yy.video.ui.fragment.mine.VideoCollectionFragment;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/**
 * The table is used only once an instance is added to the EventBus builder. Handlers are matched
 * by method name and event type, so renaming a handler or changing its parameter type needs the
 * matching entry here changed too.
 */
public class MyEventBusIndex implements SubscriberInfoIndex {
    /**
     * Written only while the class is initialised and only read afterwards. The static block runs
     * once per class load, so later reads from any thread see the finished map.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // The true flag lets EventBus also consult entries for superclasses. The five-argument
        // form sets priority 0 and sticky, so on registration this handler at once receives the
        // last sticky ContentSearchEvent posted, if there is one.
        putIndex(new SimpleSubscriberInfo(com.yy.video.module.find.fragment.VideoSearchFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onSearchEvent", ContentSearchEvent.class, ThreadMode.MAIN, 0, true),
        }));

        // The three-argument form means priority 0 and not sticky, so this activity sees
        // MusicSearchEvent only while it is registered, unlike the sticky MusicSingleListFragment
        // entry below.
        putIndex(new SimpleSubscriberInfo(com.yy.video.ui.SearchMusicActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onSearchEvent", MusicSearchEvent.class, ThreadMode.MAIN),
        }));

        // One subscriber class may list several handlers, each told apart by its own event type.
        putIndex(new SimpleSubscriberInfo(com.yy.video.meicam.edit.YpVideoEditActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("resetFilterFx", ResetFilterFxEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("musicEvent", SelectMusicCompleteEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.yy.video.module.txvideo.java.videopublish.TCVideoPublishActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("initTopicInfo", TopicInfoForPublishEvent.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(com.yy.video.ui.fragment.message.MsgFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("receiveEvent", MsgFragment.NumEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("msgPushEvent", MsgFragment.ClickPushEvent.class, ThreadMode.MAIN),
        }));

        // SubHomeFragment.LikeEvent is also subscribed by SubHomeFragment and OtherLikeFragment,
        // so one post reaches every registered instance of all three.
        putIndex(new SimpleSubscriberInfo(com.yy.video.ui.fragment.mine.OtherWorksFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("videoPraiseStatusEvent", SubHomeFragment.LikeEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.yy.video.ui.fragment.video.MusicSingleListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onSearchEvent", MusicSearchEvent.class, ThreadMode.MAIN, 0, true),
        }));

        // SearchActivity takes ContentSearchEvent without sticky delivery, while the search
        // fragments take it sticky, so a fragment registered after the post still receives it.
        putIndex(new SimpleSubscriberInfo(com.yy.video.module.find.SearchActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onSearchEvent", ContentSearchEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.yy.video.ui.fragment.home.SubHomeFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("receiveEvent", SubHomeFragment.AttentionEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("videoPraiseStatusEvent", SubHomeFragment.LikeEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.yy.video.ui.fragment.mine.LikeFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("receiveEvent", LikeFragment.NumEvent.class, ThreadMode.MAIN),
        }));

        // onPublish is delivered on an EventBus background thread rather than the main thread, and
        // it is sticky. onPublishProgress stays on the main thread.
        putIndex(new SimpleSubscriberInfo(com.yy.video.ui.fragment.MineFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPublishProgress", PublishProgressEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onPublish", PublishEvent.class, ThreadMode.BACKGROUND, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(com.yy.video.ui.fragment.mine.OtherLikeFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("videoPraiseStatusEvent", SubHomeFragment.LikeEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.yy.video.ui.record.VideoCaptureActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("musicEvent", SelectMusicCompleteEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.yy.video.ui.fragment.HomeFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("receiveEvent", HomeFragment.NumEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.yy.video.ui.fragment.mine.VideoCollectionFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("receiveEvent", VideoCollectionFragment.NumEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.yy.video.ui.fragment.message.MsgNFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("receiveEvent", MsgNFragment.NumEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("msgPushEvent", MsgNFragment.ClickPushEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.yy.video.module.find.fragment.UserSearchFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onSearchEvent", ContentSearchEvent.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(com.yy.video.module.find.fragment.CompositeSearchFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onSearchEvent", ContentSearchEvent.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(com.yy.video.module.find.fragment.TopicSearchFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onSearchEvent", ContentSearchEvent.class, ThreadMode.MAIN, 0, true),
        }));

    }

    /**
     * HashMap.put replaces an earlier entry for the same class, so a class listed twice keeps only
     * its later methods.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // A class missing from the table yields null, and EventBus then finds that class's
        // handlers by reflection instead.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
