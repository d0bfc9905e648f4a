package com.dravitro.soccerstorm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dravitro.soccerstorm.view.SplashDialog;

/**
 * Launcher: asks for consent through SplashDialog on a first start, and goes straight to
 * MainActivity once SplashDialog has stored PersonData/name.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_activity);
        // A missing or false PersonData/name means consent has not been given yet, so the dialog
        // shows.
        if (getSharedPreferences("PersonData", Context.MODE_PRIVATE).getBoolean("name", false)) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            SplashDialog dialog = new SplashDialog(this);
            // Back presses and taps outside cannot close it, so consent cannot be skipped.
            dialog.setCancelable(false);
            dialog.show();
        }
    }
}
