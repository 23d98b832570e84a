/*
 * Checks that a keyed TheBusEventObserver forwards only events whose key matches, while one built
 * with a null key forwards every event. Both are called per event, giving the keyed-then-all order
 * asserted.
 */
package net.brisarex.bus;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

public class TheBusEventObserverTest {

    @Test
    public void observerTakesOnlyItsKeyAndANullKeyTakesAll() {
        BusEvent.Key login = new BusEvent.Key("login");
        List<String> got = new ArrayList<>();
        TheBusEventObserver keyed = new TheBusEventObserver(e -> {
            got.add("keyed " + e.getKey().getName());
            return Unit.INSTANCE;
        }, new BusEvent.Key("login"), new EventBusHolder());
        TheBusEventObserver all = new TheBusEventObserver(e -> {
            got.add("all " + e.getKey().getName());
            return Unit.INSTANCE;
        }, null, new EventBusHolder());
        for (BusEvent event : new BusEvent[]{new BusEvent(login), new BusEvent(new BusEvent.Key("logout"))}) {
            keyed.onEvent(event);
            all.onEvent(event);
        }
        assertEquals(List.of("keyed login", "all login", "all logout"), got);
    }
}
