/* Stand-in for the Unleash proxy client (io.getunleash, not served): Variant, the variant a toggle resolved to (Gson model). */
package io.getunleash.data;

public class Variant {

    private String name;
    private boolean enabled;

    public Variant(String name, boolean enabled) {
        this.name = name;
        this.enabled = enabled;
    }

    public String getName() {
        return name;
    }

    public boolean getEnabled() {
        return enabled;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Variant)) return false;
        Variant v = (Variant) o;
        return enabled == v.enabled && (name == null ? v.name == null : name.equals(v.name));
    }

    @Override
    public int hashCode() {
        return (name == null ? 0 : name.hashCode()) * 31 + (enabled ? 1 : 0);
    }
}
