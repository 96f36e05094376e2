/*
 * Shows a photo just taken, turned by a given angle, and lets the user confirm it through the
 * hosting camera activity. newInstance packs the rotation, the image parameters and a width into
 * the fragment's arguments, and onViewCreated reads them back. The width is applied to the menu
 * area. The picture bytes come from the static field CameraFragment.imageData, not from the
 * arguments, so that field must hold the capture before the view is created. The save button is
 * wired only when the image parameters are present, and each lifecycle override reports its event
 * to VdsAgent after calling super.
 */
package com.valbetor.android.valbetor.common.camera;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.activity.JFNewWebViewActivity;

@Instrumented
public class PreviewPhotoFragment extends Fragment
{
    /**
     * Keys for the argument Bundle written by newInstance and read back in onViewCreated.
     */
    public static final String TAG = PreviewPhotoFragment.class.getSimpleName();
    public static final String ROTATION_KEY = "rotation";
    public static final String IMAGE_INFO = "image_info";
    public static final String IMAGE_OFFSET_WIGHT = "image_offset_wight";
    /**
     * Width read from the arguments in onViewCreated and applied as the menu area's layout width.
     */
    private int                 with;

    /**
     * Builds the fragment with its inputs as arguments rather than constructor fields, so the
     * framework restores them when it recreates the fragment; imageParameters must be Parcelable
     * to go into the Bundle.
     */
    public static Fragment newInstance( int rotation, @NonNull ImageParameters imageParameters, int offsetWidth )
    {
        PreviewPhotoFragment fragment = new PreviewPhotoFragment();
        Bundle savedState = new Bundle();

        // Keep the info on the result image too
        savedState.putInt( ROTATION_KEY, rotation );
        savedState.putParcelable( IMAGE_INFO, imageParameters );

        savedState.putInt( IMAGE_OFFSET_WIGHT, offsetWidth );

        // The arguments must be set here, before the fragment is attached, for onViewCreated to
        // find them.
        fragment.setArguments( savedState );
        return fragment;
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        // Inflated with attachToRoot false; the container only supplies layout params and the
        // framework adds the view itself.
        return inflater.inflate( R.layout.customer_preview_fragment, container, false );
    }

    @Override
    public void onViewCreated( View view, @Nullable Bundle savedInstanceState )
    {
        super.onViewCreated( view, savedInstanceState );
        // Requires arguments set by newInstance; a fragment built any other way has no arguments
        // Bundle to read.
        with = getArguments().getInt( IMAGE_OFFSET_WIGHT );

        RelativeLayout mMenuArea = (RelativeLayout)view.findViewById( R.id.menu_area );
        // The cast requires menu_area's parent in customer_preview_fragment to be a LinearLayout,
        // or it throws ClassCastException.
        LinearLayout.LayoutParams mMenuAreaParams = (LinearLayout.LayoutParams)mMenuArea.getLayoutParams();
        mMenuAreaParams.width = with;
        mMenuArea.setLayoutParams( mMenuAreaParams );

        int rotation = getArguments().getInt( ROTATION_KEY );
        // Only checked for null below; none of its fields are read in this class.
        final ImageParameters params = getArguments().getParcelable( IMAGE_INFO );

        if ( params != null )
        {
            // Shows the photo only when the parameters are present; with null parameters the image
            // view and the save button stay untouched.
            rotatePicture( rotation, (ImageView)view.findViewById( R.id.photo ) );

            view.findViewById( R.id.save_photo ).setOnClickListener( new View.OnClickListener()
            {
                @Override
                @Instrumented
                public void onClick( View v )
                {
                    VdsAgent.onClick( this, v );
                    // Hands the result back to the host activity; see savePicture.
                    savePicture();
                }
            } );
        }
    }

    /**
     * Decodes CameraFragment.imageData sampled to fit the activity, then turns it clockwise by
     * rotation degrees with a Matrix; for example 90 turns a 4000x3000 bitmap into 3000x4000. A
     * rotation of 0 shows the decoded bitmap as is, and a null decode result is passed to
     * setImageBitmap, which leaves the view with no image.
     */
    private void rotatePicture( int rotation, ImageView imageView )
    {
        Bitmap bitmap = ImageUtility.decodeSampledBitmapFromByte( getActivity(), CameraFragment.imageData );
        if ( rotation != 0 && bitmap != null )
        {
            Matrix matrix = new Matrix();
            matrix.postRotate( rotation );
            // Filtering is off, so the copy is made without smoothing; for right-angle turns
            // pixels map one to one.
            bitmap = Bitmap.createBitmap( bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false );
        }
        imageView.setImageBitmap( bitmap );
    }

    private void savePicture()
    {
        // Returns early once the view is gone, so a click arriving after the view is torn down
        // does nothing.
        if ( getView() == null )
        {
            return;
        }

        // Dispatches on the host activity type: JFCameraActivity gets returnPhotoUri with null,
        // JFCameraActivity2 gets onCancel with null.
        if ( getActivity() instanceof JFCameraActivity )
        {
            ((JFCameraActivity)getActivity()).returnPhotoUri( null );
        }
        else if ( getActivity() instanceof JFCameraActivity2 )
        {
            ((JFCameraActivity2)getActivity()).onCancel( null );
        }
        else if ( getActivity() instanceof JFNewWebViewActivity )
        {
        }
    }

    /**
     * This override and the three after it all call super first and then forward the same event to
     * VdsAgent.
     */
    @Override
    public void onHiddenChanged( boolean hidden )
    {
        super.onHiddenChanged( hidden );
        VdsAgent.onFragmentHiddenChanged( this, hidden );
    }

    @Override
    public void onPause()
    {
        super.onPause();
        VdsAgent.onFragmentPause( this );
    }

    @Override
    public void onResume()
    {
        super.onResume();
        VdsAgent.onFragmentResume( this );
    }

    @Override
    public void setUserVisibleHint( boolean isVisibleToUser )
    {
        super.setUserVisibleHint( isVisibleToUser );
        VdsAgent.setFragmentUserVisibleHint( this, isVisibleToUser );
    }
}
