/*
 * Animator listener that sets the given view to GONE once the animation ends.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.fenvetor.pocamera.oook.Zhuiming;

public class HideViewOnAnimationEnd extends AnimatorListenerAdapter{
	
	public final View view;

	public HideViewOnAnimationEnd(Zhuiming banner, View view) {
		this.view = view;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		super.onAnimationEnd(animation);
		// GONE, unlike INVISIBLE, also gives up the view's layout space.
		view.setVisibility(View.GONE);
	}

}
