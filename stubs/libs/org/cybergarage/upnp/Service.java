// Stand-in for CyberLink UPnP (org.cybergarage.upnp): not served here. A service of a device, holding
// its actions by name.
package org.cybergarage.upnp;

import java.util.HashMap;
import java.util.Map;

public class Service {
    private final Map<String, Action> actions = new HashMap<>();

    public Action getAction(String name) {
        return actions.get(name);
    }
}
