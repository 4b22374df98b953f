// Stand-in for Minecraft's net.minecraft.resources.ResourceLocation: namespace:path, validated as Minecraft does.
package net.minecraft.resources;

import net.minecraft.ResourceLocationException;

public class ResourceLocation implements Comparable<ResourceLocation> {
    public static final char NAMESPACE_SEPARATOR = ':';
    public static final String DEFAULT_NAMESPACE = "minecraft";
    private final String namespace;
    private final String path;

    public ResourceLocation(String namespace, String path) {
        this.namespace = namespace == null || namespace.isEmpty() ? DEFAULT_NAMESPACE : namespace;
        this.path = path;
        if (!isValidNamespace(this.namespace))
            throw new ResourceLocationException("Non [a-z0-9_.-] character in namespace of location: " + this.namespace + ":" + path);
        if (!isValidPath(path))
            throw new ResourceLocationException("Non [a-z0-9/._-] character in path of location: " + this.namespace + ":" + path);
    }

    /** "namespace:path", or "path" in minecraft's namespace */
    public ResourceLocation(String location) { this(split(location, NAMESPACE_SEPARATOR)); }

    private ResourceLocation(String[] parts) { this(parts[0], parts[1]); }

    private static String[] split(String location, char sep) {
        String[] parts = {DEFAULT_NAMESPACE, location};
        int i = location.indexOf(sep);
        if (i >= 0) {
            parts[1] = location.substring(i + 1);
            if (i >= 1) parts[0] = location.substring(0, i);
        }
        return parts;
    }

    /** tryParse: null when invalid */
    public static ResourceLocation m_135820_(String location) {
        try { return new ResourceLocation(location); } catch (ResourceLocationException e) { return null; }
    }

    /** getPath */
    public String m_135815_() { return path; }

    /** getNamespace */
    public String m_135827_() { return namespace; }

    private static boolean isValidPath(String path) {
        for (int i = 0; i < path.length(); i++) if (!validPathChar(path.charAt(i))) return false;
        return true;
    }

    private static boolean isValidNamespace(String namespace) {
        for (int i = 0; i < namespace.length(); i++) if (!validNamespaceChar(namespace.charAt(i))) return false;
        return true;
    }

    private static boolean validPathChar(char c) {
        return c == '_' || c == '-' || c >= 'a' && c <= 'z' || c >= '0' && c <= '9' || c == '/' || c == '.';
    }

    private static boolean validNamespaceChar(char c) {
        return c == '_' || c == '-' || c >= 'a' && c <= 'z' || c >= '0' && c <= '9' || c == '.';
    }

    @Override public String toString() { return namespace + ':' + path; }

    @Override public boolean equals(Object o) {
        return this == o || o instanceof ResourceLocation r && namespace.equals(r.namespace) && path.equals(r.path);
    }

    @Override public int hashCode() { return 31 * namespace.hashCode() + path.hashCode(); }

    @Override public int compareTo(ResourceLocation o) {
        int c = path.compareTo(o.path);
        return c != 0 ? c : namespace.compareTo(o.namespace);
    }
}
