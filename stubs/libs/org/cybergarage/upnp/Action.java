// Stand-in for CyberLink UPnP (org.cybergarage.upnp): not served here. A control action with its
// arguments; posting it hands it to the device that offers it (here only the stand-in renderer,
// LocalRenderer), which reads the arguments, sets the answer's, and says whether it was done.
package org.cybergarage.upnp;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;

public class Action {
    private final Map<String, String> arguments = new HashMap<>();
    private final Predicate<Action> device;

    Action(Predicate<Action> device) {
        this.device = device;
    }

    public void setArgumentValue(String name, String value) {
        arguments.put(name, value);
    }

    public String getArgumentValue(String name) {
        return arguments.get(name);
    }

    public boolean postControlAction() {
        return device.test(this);
    }
}
