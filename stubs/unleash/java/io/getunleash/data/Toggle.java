/* Stand-in for the Unleash proxy client (io.getunleash, not served): Toggle, one feature toggle as the proxy returns it (Gson model). */
package io.getunleash.data;

public class Toggle {

    private String name;
    private boolean enabled;
    private Variant variant;

    public String getName() {
        return name;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public Variant getVariant() {
        return variant;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Toggle)) return false;
        Toggle t = (Toggle) o;
        return enabled == t.enabled && (name == null ? t.name == null : name.equals(t.name))
                && (variant == null ? t.variant == null : variant.equals(t.variant));
    }

    @Override
    public int hashCode() {
        return ((name == null ? 0 : name.hashCode()) * 31 + (enabled ? 1 : 0)) * 31 + (variant == null ? 0 : variant.hashCode());
    }
}
