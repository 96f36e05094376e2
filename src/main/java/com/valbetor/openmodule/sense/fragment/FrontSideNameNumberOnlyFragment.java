/*
 * Shows the front-side recognition result of an identity card, taken from the hosting activity's
 * intent. The name and number strings go into two text views. When a result image path is present,
 * the image is decoded and shown whole, and the name and number regions are cropped from it into
 * their own image views. All data is read from intent extras in onCreateView, and the fragment
 * keeps no state of its own.
 */
package com.valbetor.openmodule.sense.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.valbetor.openmodule.R;

public class FrontSideNameNumberOnlyFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.oa_fragment_sense_front_name_number_only, container, false);

        // Without an image path the full image and both crops are skipped, but the text views
        // below are filled either way.
        if (getActivity().getIntent().getStringExtra("extra_front_result_image") != null) {
            Bitmap icardPortraitImg = BitmapFactory.decodeFile(getActivity().getIntent().getStringExtra("extra_front_result_image"));

            ImageView cardImageView = (ImageView) view.findViewById(R.id.img_card);
            cardImageView.setImageBitmap(icardPortraitImg);

            Rect rect1 = (Rect) getActivity().getIntent().getExtras().getParcelable("extra_name_rect");
            cardImageView = (ImageView) view.findViewById(R.id.img_name);
            // The rect is turned into x, y, width and height for createBitmap, so left 10, top 20,
            // right 110, bottom 50 crops a 100 by 30 region starting at (10, 20); the rect must
            // lie inside the decoded bitmap, as createBitmap throws IllegalArgumentException
            // otherwise.
            Bitmap bmp_name = Bitmap.createBitmap(icardPortraitImg, rect1.left, rect1.top, rect1.right - rect1.left, rect1.bottom - rect1.top);
            cardImageView.setImageBitmap(bmp_name);

            Rect rect2 = (Rect) getActivity().getIntent().getExtras().getParcelable("extra_number_rect");
            cardImageView = (ImageView) view.findViewById(R.id.img_number);
            Bitmap bmp_id = Bitmap.createBitmap(icardPortraitImg, rect2.left, rect2.top, rect2.right - rect2.left, rect2.bottom - rect2.top);
            cardImageView.setImageBitmap(bmp_id);
        }

        TextView nameTextView = (TextView) view.findViewById(R.id.txt_name);
        nameTextView.setText(getActivity().getIntent().getStringExtra("extra_name"));

        TextView numberTextView = (TextView) view.findViewById(R.id.txt_number);
        numberTextView.setText(getActivity().getIntent().getStringExtra("extra_number"));

        return view;
    }
}
