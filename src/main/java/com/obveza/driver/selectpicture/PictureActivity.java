package com.obveza.driver.selectpicture;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Lets the user choose a picture from the device's gallery and returns it (its Uri as the data of
 * the result) to the screen that started this one.
 */
public class PictureActivity extends Activity {

    private static final int PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        setResult(resultCode, data);
        finish();
    }
}
