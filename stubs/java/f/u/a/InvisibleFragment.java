package f.u.a;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * Part of the stand-in permission library (see {@link b_2}): a fragment without a view that asks
 * the system for permissions and hands the answer back to the request.
 */
public class InvisibleFragment extends Fragment {
    private static final String TAG = "f.u.a.InvisibleFragment";
    private static final int REQUEST_CODE = 1;

    private b_2.Builder builder;

    static void request(b_2.Builder builder, List<String> permissions) {
        FragmentManager fm = builder.activity.getSupportFragmentManager();
        InvisibleFragment fragment = (InvisibleFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new InvisibleFragment();
            fm.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        }
        fragment.builder = builder;
        fragment.requestPermissions(permissions.toArray(new String[0]), REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_CODE && builder != null) {
            builder.onResult();
        }
    }
}
