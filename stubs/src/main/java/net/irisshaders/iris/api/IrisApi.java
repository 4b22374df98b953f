// Stand-in for Iris/Oculus's API class as com.quabeno.client.OculusAdapter reaches it (net.irisshaders.iris.api.IrisApi).
package net.irisshaders.iris.api;

import net.irisshaders.iris.Iris;

public final class IrisApi {
    private static final IrisApi INSTANCE = new IrisApi();

    private IrisApi() {}

    public static IrisApi getInstance() {
        return INSTANCE;
    }

    public boolean isShaderPackInUse() {
        return Iris.standin$packInUse();
    }

    /** The selected pack's name, null for none. */
    public String getMainShaderPackName() {
        return Iris.getIrisConfig().standin$packName();
    }
}
