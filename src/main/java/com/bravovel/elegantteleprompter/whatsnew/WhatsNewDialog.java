package com.bravovel.elegantteleprompter.whatsnew;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.bravovel.elegantteleprompter.paid.R;

import app.core.ZalvalixApp;

/**
 * Shows what is new in this version, as a dialog over the list screen. Started by
 * ScriptListActivity while the prefs hold WHATS_NEW (set by AppSetup after an update); the flag is
 * cleared here, so it shows once.
 */
public class WhatsNewDialog extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whats_new);
        setTitle(R.string.whats_new_title);
        ZalvalixApp.defaultPrefs.edit().remove("WHATS_NEW").apply();
        findViewById(R.id.whats_new_ok).setOnClickListener(view -> finish());
    }
}
