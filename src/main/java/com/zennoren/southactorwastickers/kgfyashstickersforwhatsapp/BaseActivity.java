package com.zennoren.southactorwastickers.kgfyashstickersforwhatsapp;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseActivity extends AppCompatActivity {
    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow behaves exactly like back. Returning true marks the navigation as handled.
        onBackPressed();
        return true;
    }

    @Override
    protected void onDestroy() {
        // Clear the flag when activity is completely destroyed
        KGFAKSStarPackMainActivity.returningFromAd = false;
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clear the flag when activity resumes
        KGFAKSStarPackMainActivity.returningFromAd = false;
    }
}
