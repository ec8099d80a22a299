/*
 * Clears the given pooled object, which must be a List or the cast throws.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.List;

public class ListClearer implements ObjectPools.Clearer {
	@Override
	public void clear(@NonNull Object list) {
		((List<?>) list).clear();
	}
}
