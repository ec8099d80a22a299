/*
 * Supplies shared setup for the app's activities: onCreate caches the activity as context, the
 * display metrics and the launch intent's extras, and the resume and pause callbacks report the
 * session to MobclickAgent. A single progressDialog slot holds the saving dialog, which onDestroy
 * dismisses.
 */
package com.velmemex.youda.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.velmemex.youda.R;
import com.umeng.analytics.MobclickAgent;

public class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    public Context context;
    public Bundle extras;
    public DisplayMetrics displayMetrics;
    public Handler handler = new Handler();
    public Dialog progressDialog;

    public void dismissDialog() {
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    public void showSavingDialog() {
        // Each call replaces the stored dialog, so dismissDialog only reaches the latest one.
        progressDialog = com.ok.man.BaseActivity.createLoadingDialog(context, R.string.saving_image, false);
        progressDialog.show();
    }

    @Override
    public void onClick(View view) {

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        displayMetrics = getResources().getDisplayMetrics();
        extras = getIntent().getExtras();
        // Subclasses can read extras without a null check, since an intent with no extras still
        // yields an empty Bundle.
        if (extras == null) extras = new Bundle();
        getSupportFragmentManager();
        getResources();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissDialog();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(context);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(context);
    }

}
