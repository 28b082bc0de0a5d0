// Stand-in for CyberLink UPnP (org.cybergarage.upnp): not served here. A control action with its
// arguments; with no network transport here, posting it to a device never succeeds.
package org.cybergarage.upnp;

import java.util.HashMap;
import java.util.Map;

public class Action {
    private final Map<String, String> arguments = new HashMap<>();

    public void setArgumentValue(String name, String value) {
        arguments.put(name, value);
    }

    public String getArgumentValue(String name) {
        return arguments.get(name);
    }

    public boolean postControlAction() {
        return false;
    }
}
