/*
 * Variant of OpenAccountWebView whose image requests let the user choose between picking an
 * existing image and capturing a new one. onImageRequested shows a SelectDialog; the chosen item
 * launches an intent with request code 200 or 201 and keeps that intent in cameraIntent2.
 * onActivityResult hands successful results for those two codes, together with the stored intent,
 * to processPickedImage and leaves everything else to the superclass.
 */
package com.valbetor.android.valbetor.common.root.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.util.ImageUtil;
import com.valbetor.android.valbetor.common.root.widget.dialog.SelectDialog;

public class StockServiceWebView extends OpenAccountWebView {

    /**
     * Holds the last launched pick or capture intent until its result arrives; both request codes
     * read it back.
     */
    private Intent cameraIntent2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onImageRequested() {
        initWebView();
    }

    private void initWebView() {
        SelectDialog selectDialog = new SelectDialog(this);
        selectDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialogInterface) {

            }
        });
        selectDialog.setItemsFromResource(R.array.options_select_photo,
                new SelectDialog.OnSelectedItemListener() {
                    @Override
                    public void onItemSelected(int which, SelectDialog.ItemVO select) {
                        // Item 0 picks an image (code 200), item 1 captures one (code 201); any
                        // other index launches nothing.
                        if (which == 0) {
                            cameraIntent2 = ImageUtil.getPickImageIntent();
                            startActivityForResult(cameraIntent2, 200);
                        } else if (which == 1) {
                            cameraIntent2 = ImageUtil.getCaptureImageIntent();
                            startActivityForResult(cameraIntent2, 201);
                        }

                    }
                });
        selectDialog.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Unsuccessful results, whatever their request code, go to the superclass.
        if (resultCode != RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        switch (requestCode) {
            case 200:
                processPickedImage(data, cameraIntent2);
                break;
            case 201:
                processPickedImage(data, cameraIntent2);
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }

    }
}
