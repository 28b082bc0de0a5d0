// Stand-in for CyberLink UPnP (org.cybergarage.upnp): not served here. A service of a device, holding
// its actions by name.
package org.cybergarage.upnp;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;

public class Service {
    private final Map<String, Action> actions = new HashMap<>();

    public Action getAction(String name) {
        return actions.get(name);
    }

    Service action(String name, Predicate<Action> device) {
        actions.put(name, new Action(device));
        return this;
    }
}
