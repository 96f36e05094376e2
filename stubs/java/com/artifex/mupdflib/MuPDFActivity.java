// Stand-in for the MuPDF viewer library, which no registry serves: there is no PDF renderer here, so the screen says so and closes.
package com.artifex.mupdflib;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

public class MuPDFActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toast.makeText(this, "PDF viewer not available", Toast.LENGTH_SHORT).show();
        finish();
    }
}
