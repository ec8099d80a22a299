/*
 * Wraps a Bitmap resource so that it hands out BitmapDrawable objects tied to the given Resources,
 * while size, recycling and initialization go straight to the wrapped resource.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class BitmapDrawableResource implements Resource, Initializable{
	
  public final Resources resources;
  public final Resource<Bitmap> resource;

  public BitmapDrawableResource(
      @NonNull Resources resources, @NonNull Resource<Bitmap> resource) {
    ImageUtils.checkNotNull(resources, "Argument must not be null");
    this.resources = resources;
    ImageUtils.checkNotNull(resource, "Argument must not be null");
    this.resource = resource;
  }

  /**
   * A null bitmap resource gives null back, rather than reaching the constructor's not-null check.
   */
  @Nullable
  public static Resource<BitmapDrawable> wrap(@NonNull Resources resources,
      @Nullable Resource<Bitmap> bitmapResource) {
    if (bitmapResource == null) {
      return null;
    }
    return new BitmapDrawableResource(resources, bitmapResource);
  }

  @NonNull
  @Override
  public Class<BitmapDrawable> getResourceClass() {
    return BitmapDrawable.class;
  }

  @NonNull @Override
  public Object get() {
    return new BitmapDrawable(resources, resource.get());
  }

  @Override
  public int getSize() {
    return resource.getSize();
  }

  @Override
  public void recycle() {
    resource.recycle();
  }

  @Override
  public void initialize() {
    // Initialization is forwarded only when the wrapped resource supports it; otherwise nothing
    // happens.
    if (resource instanceof Initializable) {
      ((Initializable) resource).initialize();
    }
  }
}
