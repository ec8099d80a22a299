/*
 * Base for modules that are enabled unless a subclass overrides isEnabled, with attach and
 * registerComponents doing nothing until overridden.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

public abstract class BaseModule implements ModuleRegistrar, LifecycleCallbacks{
	
	public boolean isEnabled() {
		return true;
	}

	@Override
	public void attach(@NonNull Context context, @NonNull AppContext appContext) {
	
	}

	@Override
	public void registerComponents(Context context, Registry registry, ModuleContext moduleContext) {
	
	}

}
