/*
 * One call that receives the Context, Registry and ModuleContext for a module's registrations.
 */
package unnamed;

import android.content.Context;

/**
 * A module that adds its components to the Registry.
 */
public interface ModuleRegistrar {
    void registerComponents(Context context, Registry registry, ModuleContext moduleContext);
}
