/*
 * Checks that AppSettingsDialogCreator rebuilds an easypermissions AppSettingsDialog from its
 * parcel. It compares the marshalled bytes of the original dialog with those of the rebuilt one,
 * and checks that newArray returns the requested length.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pub.devrel.easypermissions.AppSettingsDialog;

@RunWith(RobolectricTestRunner.class)
public class AppSettingsDialogCreatorTest {

    /**
     * Equal marshalled bytes mean every field the dialog writes came back unchanged.
     */
    static byte[] marshall(AppSettingsDialog dialog) {
        Parcel parcel = Parcel.obtain();
        dialog.writeToParcel(parcel, 0);
        return parcel.marshall();
    }

    @Test
    public void aDialogComesBackWholeFromItsParcel() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        AppSettingsDialog dialog = new AppSettingsDialog.Builder(activity).setTitle("Title").setRationale("Why")
            .setPositiveButton("Go").setRequestCode(42).build();
        Parcel parcel = Parcel.obtain();
        dialog.writeToParcel(parcel, 0);
        // The parcel must be rewound before reading, or createFromParcel would start past the
        // written data.
        parcel.setDataPosition(0);
        AppSettingsDialogCreator creator = new AppSettingsDialogCreator();
        assertArrayEquals(marshall(dialog), marshall(creator.createFromParcel(parcel)));
        assertEquals(3, creator.newArray(3).length);
    }
}
