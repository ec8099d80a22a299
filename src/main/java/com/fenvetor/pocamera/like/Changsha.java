/*
 * Splash screen: shows its layout, starts the Yiman service and, 1500 ms later, finishes itself
 * and opens Nanking.
 */
package com.fenvetor.pocamera.like;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.wenxi.qiwu.pocamera.R;
import com.fenvetor.pocamera.look.Yiman;

import unnamed.BasePermissionActivity;

public class Changsha
    extends BasePermissionActivity
{

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
        {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_changsha);
        handler.postDelayed(launchRunnable, 1500);
        startService(new Intent(context, Yiman.class));}



    @Override
    public void onDestroy()
        {
        super.onDestroy();
        // Removing the pending runnable stops a screen that closes before the delay from still
        // opening Nanking.
        handler.removeCallbacks(launchRunnable);}

    public final Runnable launchRunnable = () ->
    {
        try
        {
            // Any failure to start Nanking is swallowed.
            finish();
            startActivity(new Intent(context, Nanking.class));
        }
        catch(Exception ignored)
 {}
    };

    /**
     * Clicks are ignored on this screen.
     */
    @Override
    public void onClick(View view){

}
}
