/*
 * Shows the card photo whose file path the host activity's intent carries, plus two crops of it at
 * the name and number rectangles and the recognized name and number text. Every value is read from
 * getActivity().getIntent(), so the fragment only works inside an activity started with those
 * extras. The other overrides run the Fragment behavior first and then report the same lifecycle
 * event to VdsAgent.
 */
package com.valbetor.android.valbetor.common.sense.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;

@Instrumented
public class FrontSideNameNumberOnlyFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_sense_front_name_number_only,
                container, false);

        // Only the image and its two crops depend on the path extra; the name and number text
        // below are set even when it is absent.
        if (getActivity().getIntent().getStringExtra("extra_front_result_image") != null) {
            Bitmap bitmap = BitmapFactory.decodeFile(getActivity().getIntent().getStringExtra("extra_front_result_image"));
            ((ImageView) view.findViewById(R.id.img_card)).setImageBitmap(bitmap);

            Rect rectName = getActivity().getIntent().getExtras().getParcelable("extra_name_rect");
            // Width and height come from the rect edges: Rect(40, 100, 340, 160) gives a 300x60
            // crop starting at (40, 100). The rect must lie inside the decoded image, or
            // createBitmap throws.
            Bitmap bitmapName = Bitmap.createBitmap(bitmap, rectName.left, rectName.top, rectName.right - rectName.left, rectName.bottom - rectName.top);
            ((ImageView) view.findViewById(R.id.img_name)).setImageBitmap(bitmapName);

            Rect rectNumber = getActivity().getIntent().getExtras().getParcelable("extra_number_rect");
            // Same cropping as the name rect, using the number rect from the extras.
            Bitmap bitmapNumber = Bitmap.createBitmap(bitmap, rectNumber.left, rectNumber.top, rectNumber.right - rectNumber.left, rectNumber.bottom - rectNumber.top);
            ((ImageView) view.findViewById(R.id.img_number)).setImageBitmap(bitmapNumber);
        }

        ((TextView) view.findViewById(R.id.txt_name)).setText(getActivity().getIntent().getStringExtra("extra_name"));
        ((TextView) view.findViewById(R.id.txt_number)).setText(getActivity().getIntent().getStringExtra("extra_number"));
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
