// Stand-in for the Belrotia Java SDK, written from the plug-in's calls.
package com.belrotia.javasdk.gui.checking.status;

import java.util.Date;

public final class CheckingStatusKey<T> {

    public static final class Keys {
        public static final CheckingStatusKey<Date> DATE = new CheckingStatusKey<Date>("date");
        public static final CheckingStatusKey<Integer> FLAGS = new CheckingStatusKey<Integer>("flags");
        public static final CheckingStatusKey<String> USER = new CheckingStatusKey<String>("user");
    }

    final String name;

    private CheckingStatusKey(String name) {
        this.name = name;
    }
}
