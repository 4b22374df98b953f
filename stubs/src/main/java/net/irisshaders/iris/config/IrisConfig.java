// Stand-in for Iris/Oculus's net.irisshaders.iris.config.IrisConfig: the shaders switch and the selected pack.
package net.irisshaders.iris.config;

public class IrisConfig {
    private boolean enabled;
    private String packName;

    public void setShaderPackName(String name) {
        packName = name == null || name.isEmpty() ? null : name;
    }

    public void setShadersEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** Writes the config file; the stand-in keeps it in memory. */
    public void save() {
    }

    public boolean standin$enabled() {
        return enabled;
    }

    /** The selected pack, null for none. */
    public String standin$packName() {
        return packName;
    }
}
