/*
 * Robolectric tests of the image loading classes. Requests from Registry load a file, a URI, an
 * asset or a drawable, either fitted to a size or at their own size. A failed load reaches both
 * the listener and the future. The byte array loaders serve the same bytes as a stream and as a
 * buffer, and BitmapDrawableResource wraps a bitmap resource and passes its calls on.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import com.wenxi.qiwu.pocamera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

@RunWith(RobolectricTestRunner.class)
public class ImageLoadingTest {
    final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void picturesLoadFittedToASizeOrAtTheirOwnSize() throws Exception {
        File file = Pictures.write(new File(context.getCacheDir(), "picture.png"), 200, 100, Color.RED);
        ImageRequest<Bitmap> request = Registry.requestsFor(context).bitmapRequest();
        // The model and modelSet are assigned directly here instead of through load().
        request.model = "file://" + file.getPath();
        request.modelSet = true;
        // A 200 by 100 picture fitted into 50 by 50 keeps its 2:1 shape and comes out 50 by 25.
        Bitmap fitted = request.submitWithSize(50, 50).get();
        assertEquals(50, fitted.getWidth());
        assertEquals(25, fitted.getHeight());
        assertEquals(Color.RED, fitted.getPixel(10, 10));

        Bitmap original = Registry.requestsFor(context).bitmapRequest().load(Uri.fromFile(file)).submitOriginal().get();
        assertEquals(200, original.getWidth());
        Bitmap asset = Registry.requestsFor(context).bitmapRequest().load(ImageUtils.assetUri("ooa/p1ics.png"))
            .submitOriginal().get();
        // Both the asset and the drawable load at their own size: 64 wide and 40 high.
        assertEquals(64, asset.getWidth());
        ImageRequest<Bitmap> icon = Registry.requestsFor(context).bitmapRequest();
        icon.model = R.drawable.oooo21;
        assertEquals(40, icon.submitOriginal().get().getHeight());
    }

    @Test
    public void aFailedLoadReachesTheListener() throws Exception {
        List<Object> heard = new ArrayList<>();
        ImageRequest<Bitmap> request = Registry.requestsFor(context).bitmapRequest();
        // The model is a File that does not exist, so the load has to fail.
        request.model = new File(context.getCacheDir(), "missing.png");
        request.addListener(new ImageRequest.Listener() {
            @Override
            public void onLoaded(Bitmap bitmap) {
                heard.add(bitmap);
            }

            @Override
            public void onFailed(Exception e) {
                heard.add(e);
            }
        });
        try {
            // get() must throw. The listener hears exactly once, and what it hears is the same
            // exception that is the cause of the ExecutionException.
            request.submitWithSize(10, 10).get();
            fail();
        } catch (ExecutionException expected) {
            assertEquals(1, heard.size());
            assertSame(expected.getCause(), heard.get(0));
        }
    }

    @Test
    public void byteArrayLoaderServesTheBytesAsAStreamAndAsABuffer() throws Exception {
        byte[] bytes = {1, 2, 3};
        ModelLoader<byte[], InputStream> streams = new ByteArrayLoader.ByteArrayStreamFactory().build(new MultiModelLoaderFactory());
        ModelLoader.LoadData<InputStream> data = streams.buildLoadData(bytes, 1, 1, new Options());
        // The key is equal to a wrapper built from a separate array with the same contents, so
        // keys are compared by content.
        assertEquals(new ByteBufferWrapper(new byte[] {1, 2, 3}), data.key);
        assertEquals(InputStream.class, data.fetcher.getDataClass());
        assertEquals(DataSource.LOCAL, data.fetcher.getDataSource());
        List<InputStream> stream = new ArrayList<>();
        // The fetcher hands its stream to the callback. Reading into a four-byte buffer returns 3,
        // the length of the data.
        data.fetcher.loadData(null, stream::add);
        byte[] read = new byte[4];
        assertEquals(3, stream.get(0).read(read));
        assertArrayEquals(bytes, java.util.Arrays.copyOf(read, 3));

        ModelLoader<byte[], ByteBuffer> buffers = new ByteArrayLoader.ByteArrayBufferFactory().build(new MultiModelLoaderFactory());
        List<ByteBuffer> buffer = new ArrayList<>();
        buffers.buildLoadData(bytes, 1, 1, new Options()).fetcher.loadData(null, buffer::add);
        // The buffer's backing array is the very array passed in.
        assertSame(bytes, buffer.get(0).array());
    }

    @Test
    public void bitmapDrawableResourceWrapsAndForwards() {
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        List<String> calls = new ArrayList<>();
        // A stub resource that records the calls passed on to it, so the test can check their
        // order.
        class BitmapResource implements Resource<Bitmap>, Initializable {
            public Class<Bitmap> getResourceClass() {
                return Bitmap.class;
            }

            public Bitmap get() {
                return bitmap;
            }

            public int getSize() {
                return 64;
            }

            public void recycle() {
                calls.add("recycle");
            }

            public void initialize() {
                calls.add("initialize");
            }
        }
        // Wrapping null returns null instead of throwing, unlike the constructor below.
        assertNull(BitmapDrawableResource.wrap(context.getResources(), null));
        BitmapDrawableResource resource = (BitmapDrawableResource) BitmapDrawableResource.wrap(context.getResources(), new BitmapResource());
        BitmapDrawable first = (BitmapDrawable) resource.get();
        assertSame(bitmap, first.getBitmap());
        // Each get() returns a new drawable around the same bitmap.
        assertNotSame(first, resource.get());
        assertEquals(BitmapDrawable.class, resource.getResourceClass());
        assertEquals(64, resource.getSize());
        resource.initialize();
        resource.recycle();
        // initialize and recycle reach the wrapped resource once each, in the order they were
        // called.
        assertEquals(List.of("initialize", "recycle"), calls);
        try {
            // The constructor rejects a null resource with a NullPointerException whose message
            // contains "must not be null".
            new BitmapDrawableResource(context.getResources(), null);
            fail();
        } catch (NullPointerException expected) {
            assertTrue(expected.getMessage().contains("must not be null"));
        }
    }
}
