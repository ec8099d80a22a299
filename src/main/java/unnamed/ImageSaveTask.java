/*
 * Draws edits onto a copy of a bitmap in the background while a loading dialog shows.
 * doInBackground copies the first bitmap and lets the subclass draw through the inverse of the
 * image view matrix; onPostExecute passes the result to onResult, then dismisses the dialog.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.AsyncTask;

import com.ok.man.BaseActivity;
import com.ok.man.Shou;
import com.xinlan.imageeditlibrary.R;

public abstract class ImageSaveTask extends AsyncTask<Bitmap,Void,Bitmap>{
	
	public Shou activity;
	
	public ImageSaveTask(Shou activity){
		this.activity = activity;
	}
	
	@Override
	public void onCancelled() {
		super.onCancelled();
		if(dialog != null)dialog.dismiss();
	}
	
	@Override
	public Bitmap doInBackground(Bitmap... params) {
		Bitmap back = null;
		try {
			Matrix m = activity.mainImage.getImageViewMatrix();
			// Canvas can draw only into a mutable bitmap, so drawing goes into a mutable ARGB_8888
			// copy.
			back = Bitmap.createBitmap(params[0]).copy(Bitmap.Config.ARGB_8888, true);
			Canvas canvas = new Canvas(back);
			float[] values = new float[9];
			m.getValues(values);
			// Draw with the inverse of the view matrix
			m = new Matrix();
			// The inverse maps view coordinates back to bitmap pixels, so edits drawn in view
			// space land in the right place.
			m.setValues(new ImageMatrix(values).invert().toValues());
			drawMatrix(canvas, m);
		} catch (Exception ignored) {
			// Any failure gives a null result to onResult.
			back = null;
		}
		return back;
	}
	
	public abstract void drawMatrix(Canvas canvas, Matrix matrix);
	
	@TargetApi(11)
	@Override
	public void onCancelled(Bitmap result) {
		super.onCancelled(result);
		if(dialog != null)dialog.dismiss();
	}
	
	@Override
	public void onPostExecute(Bitmap result) {
		super.onPostExecute(result);
		onResult(result);
		if(dialog != null)dialog.dismiss();
	}
	
	public abstract void onResult(Bitmap bitmap);
	
	public Dialog dialog;
	
	@Override
	public void onPreExecute() {
		super.onPreExecute();
		// A finishing activity gets no dialog, so dialog stays null and every later dismiss is
		// skipped.
		if(activity.isFinishing())return;
		dialog = BaseActivity.createLoadingDialog(activity, R.string.saving_image, false);
		dialog.show();
	}

}
