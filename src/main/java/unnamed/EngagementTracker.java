/*
 * Measures how long a screen has been engaged and reports it as an analytics event through the
 * component's service host. The constructor starts both clocks at the current elapsed realtime.
 * Each successful recordEngagement moves startTime to the given time, cancels the timer and
 * schedules it again with the engagementInterval flag value. Every call must pass the component's
 * thread and state checks first.
 */
package unnamed;

import android.os.Bundle;
import android.os.SystemClock;

public final class EngagementTracker
{

    /**
     * Elapsed-realtime start of the current exposure; the 1000 ms minimum is measured from here,
     * so l must use the same time base.
     */
    public long startTime;
    public long lastUpdateTime;
    public final EngagementTimer timer;
    public final EngagementComponent component;


    public EngagementTracker(EngagementComponent engagementComponent)
    {
        component = engagementComponent;
        timer = new EngagementTimer(this, (ServiceHost)component.host, 1);
        ServiceHost host = (ServiceHost)component.host;
        host.clock.getClass();
        long now = SystemClock.elapsedRealtime();
        lastUpdateTime = now;
        startTime = now;
    }

    public final boolean recordEngagement(long l, boolean force, boolean skipEvent)
    {
        component.verifyThread();
        component.verifyState();
        ServiceHost host = (ServiceHost)component.host;
        boolean enabled = host.isEnabled();
        AnalyticsLog log = host.log;
        if (enabled)
        {
            PersistedState state = host.state;
            ServiceHost.checkComponent(state);
            LongPreference lastEngagement = state.lastEngagementTime;
            host.clock.getClass();
            lastEngagement.set(System.currentTimeMillis());
        }
        // Example: startTime 5000 and l 5600 give 600, which drops the event unless force is set;
        // startTime is left alone, so the exposure keeps growing.
        long l1 = l - startTime;
        if (!force && l1 < 1000L)
        {
            ServiceHost.checkLog(log);
            log.verbose.log(l1, "Screen exposed for less than 1000 ms. Event not sent. time");
            return false;
        }
        // When an event will be sent, the reported span runs from the previous update instead: l
        // 7000 and lastUpdateTime 4000 report 3000.
        if (!skipEvent)
        {
            l1 = l - lastUpdateTime;
            lastUpdateTime = l;
        }
        ServiceHost.checkLog(log);
        log.verbose.log(l1, "Recording user engagement, ms");
        Bundle bundle = new Bundle();
        bundle.putLong("", l1);
        boolean includeScreen = !host.config.checkFlag();
        ScreenService screens = host.screens;
        ServiceHost.checkService(screens);
        BundleUtils.copyScreenInfo(screens.getScreenInfo(includeScreen), bundle, true);
        // With skipEvent set the bundle is still built, but nothing is logged, while startTime and
        // the timer are still reset below.
        if (!skipEvent)
        {
            EventLogger events = host.events;
            ServiceHost.checkService(events);
            events.logEvent("auto", "", bundle);
        }
        startTime = l;
        timer.cancel();
        timer.schedule(((Long)Flags.engagementInterval.get(null)).longValue());
        return true;
    }
}
