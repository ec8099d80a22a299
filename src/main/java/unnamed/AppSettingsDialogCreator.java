/*
 * Parcelable creator for AppSettingsDialog that hands unparceling to the dialog's own CREATOR and
 * builds typed arrays of the requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import pub.devrel.easypermissions.AppSettingsDialog;

public final class AppSettingsDialogCreator implements Parcelable.Creator<AppSettingsDialog> {
    @Override
    public AppSettingsDialog createFromParcel(Parcel parcel) {
        return AppSettingsDialog.CREATOR.createFromParcel(parcel);
    }

    @Override
    public AppSettingsDialog[] newArray(int size) {
        return new AppSettingsDialog[size];
    }
}
