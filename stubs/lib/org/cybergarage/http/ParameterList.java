/*
 * Stand-in for CyberGarage's HTTP package (org.cybergarage.http), which no registry serves: the
 * query parameters of a request.
 */
package org.cybergarage.http;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParameterList {
    private final Map<String, String> values = new HashMap<String, String>();

    ParameterList(Map<String, List<String>> parameters) {
        for (Map.Entry<String, List<String>> entry : parameters.entrySet()) {
            values.put(entry.getKey(), entry.getValue().isEmpty() ? "" : entry.getValue().get(0));
        }
    }

    /** The parameter's first value, or null when the request has none of that name. */
    public String getValue(String name) {
        return values.get(name);
    }
}
