/*
 * Exercises SimpleEventRegistry. Targets are registered through its target registry, delegates are
 * added to a registered target each under an action scope, and trigger runs every delegate whose
 * scope covers the triggered action and logs one Event per trigger. Scopes come in three forms: an
 * EnumeratedAction matching itself, a CollectionAction matching any of its members, and a
 * PredicateAction matching what its predicate accepts. Log records which delegates ran by
 * appending marks to a shared StringBuilder, so the resulting string gives both the set and the
 * order.
 */
package com.obrivik.java.framework.io.delegation;

import com.obrivik.java.framework.io.delegation.implementation.CollectionAction;
import com.obrivik.java.framework.io.delegation.implementation.EnumeratedAction;
import com.obrivik.java.framework.io.delegation.implementation.PredicateAction;
import com.obrivik.java.framework.io.delegation.implementation.SimpleEventRegistry;
import com.obrivik.java.framework.io.delegation.implementation.SimpleTarget;
import com.obrivik.java.framework.io.delegation.interop.Action;
import com.obrivik.java.framework.io.delegation.interop.Delegate;
import com.obrivik.java.framework.io.delegation.interop.Event;
import com.obrivik.java.framework.io.delegation.interop.RegisteredTarget;
import com.obrivik.java.framework.io.delegation.interop.Target;
import com.google.common.base.Predicate;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

/**
 * Action-scoped delegation with an event log, through SimpleEventRegistry.
 */
public class DelegationTest {

    @Test
    public void delegateRunsOnTriggerAndTheTriggerIsLogged() {
        SimpleEventRegistry registry = new SimpleEventRegistry();
        Target target = new SimpleTarget();
        RegisteredTarget registered = registry.getTargetRegistry().registerTarget(target);
        final Action refresh = new EnumeratedAction();
        // A one-element array lets the anonymous delegate change the count.
        final int[] hits = {0};
        // The delegate is scoped to a collection holding only refresh, so triggering refresh runs
        // it.
        registered.addDelegate(new CollectionAction(Arrays.asList(refresh)), new Delegate() {
            @Override public void handle() { hits[0]++; }
        });
        registry.trigger(target, refresh);   // the raw target or `registered` both work
        // The first logged event carries the triggered action.
        Event logged = registry.getEvents().iterator().next();
        assertEquals(1, hits[0]);
        assertSame(refresh, logged.getAction());
    }

    @Test
    public void onlyDelegatesWhoseActionEncompassesTheTriggeredOneRun() {
        SimpleEventRegistry registry = new SimpleEventRegistry();
        Target target = new SimpleTarget();
        RegisteredTarget registered = registry.getTargetRegistry().registerTarget(target);
        final Action load = new EnumeratedAction(), save = new EnumeratedAction(), other = new EnumeratedAction();
        final StringBuilder ran = new StringBuilder();
        registered.addDelegate(load, new Log(ran, "E"));
        registered.addDelegate(new CollectionAction(Arrays.asList(load, save)), new Log(ran, "C"));
        registered.addDelegate(new PredicateAction(new Predicate<Action>() {
            @Override public boolean apply(Action action) { return action == save; }
        }), new Log(ran, "P"));

        // load runs E and C in the order they were added; save runs C and P; other runs none,
        // giving "ECCP".
        registry.trigger(target, load);
        registry.trigger(registered, save);
        registry.trigger(target, other);

        assertEquals("ECCP", ran.toString());
        // Every trigger is logged, the one that ran no delegate too, so there are 3 events.
        assertEquals(3, registry.getEvents().size());
        assertSame(other, registry.getEvents().asList().get(2).getAction());
        // The event keeps the target object passed to trigger.
        assertSame(target, registry.getEvents().asList().get(0).getTarget());
    }

    @Test
    public void removedDelegatesAndTargetsNoLongerRun() {
        SimpleEventRegistry registry = new SimpleEventRegistry();
        Target target = new SimpleTarget();
        RegisteredTarget registered = registry.getTargetRegistry().registerTarget(target);
        Action load = new EnumeratedAction();
        StringBuilder ran = new StringBuilder();
        Delegate first = new Log(ran, "1"), second = new Log(ran, "2");
        registered.addDelegate(load, first);
        registered.addDelegate(load, second);
        // The registration returned for a delegate points back at the registered target it was
        // added to.
        assertSame(registered, registered.getDelegate(first).getTarget());

        registered.removeDelegate(first);
        registry.trigger(target, load);
        // After first is removed, only second runs.
        assertEquals("2", ran.toString());

        registry.getTargetRegistry().unRegisterTarget(target);
        // Once unregistered, the target has no registration and the registry lists none.
        assertNull(registry.getTargetRegistry().getRegisteredTarget(target));
        assertEquals(0, registry.getTargetRegistry().getRegisteredTargets().size());
    }

    /**
     * Delegate that appends its mark to the shared log each time it runs.
     */
    private static class Log implements Delegate {
        private final StringBuilder mLog;
        private final String mMark;

        Log(StringBuilder log, String mark) {
            mLog = log;
            mMark = mark;
        }

        @Override
        public void handle() {
            mLog.append(mMark);
        }
    }
}
