/*
 * Stand-in for Smack 3.x (org.jivesoftware.smack.provider), whose vendor-patched form no registry
 * serves: the IQ and extension providers by element name and namespace, read when stanzas are
 * parsed.
 */
package org.jivesoftware.smack.provider;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ProviderManager {
    private static final ProviderManager INSTANCE = new ProviderManager();

    private final Map<String, Object> iqProviders = new ConcurrentHashMap<String, Object>();
    private final Map<String, Object> extensionProviders = new ConcurrentHashMap<String, Object>();

    public static ProviderManager getInstance() {
        return INSTANCE;
    }

    public void addIQProvider(String elementName, String namespace, Object provider) {
        // Any object is stored here; Smack's ProviderManager throws IllegalArgumentException
        // unless it is an IQProvider or an IQ class.
        iqProviders.put(elementName + "#" + namespace, provider);
    }

    public Object getIQProvider(String elementName, String namespace) {
        return iqProviders.get(elementName + "#" + namespace);
    }

    public void addExtensionProvider(String elementName, String namespace, Object provider) {
        // Any object is stored here too; Smack throws IllegalArgumentException unless it is a
        // PacketExtensionProvider or a PacketExtension class.
        extensionProviders.put(elementName + "#" + namespace, provider);
    }

    public Object getExtensionProvider(String elementName, String namespace) {
        return extensionProviders.get(elementName + "#" + namespace);
    }
}
