// Stand-in for hwangjr RxBus's com.hwangjr.rxbus.RxBus: the one application-wide Bus.
package com.hwangjr.rxbus;

public final class RxBus {
    private static Bus bus;

    private RxBus() {
    }

    public static synchronized Bus get() {
        if (bus == null) {
            bus = new Bus();
        }
        return bus;
    }
}
