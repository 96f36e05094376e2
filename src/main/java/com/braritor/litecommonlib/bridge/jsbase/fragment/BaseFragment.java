/*
 * Base fragment that binds to its host on attach, tracks whether the GPS provider is enabled while
 * it is started, and tears down an RxJava subscription along with its view. onAttach fills
 * context, activity and locationManager. onStart reads the GPS state and registers
 * locationObserver on the location-providers setting, and onStop unregisters it, so onGpsChanged
 * can only fire between start and stop. Subclasses assign disposable and override onGpsChanged,
 * while showContentView and showErrorView forward to the host activity.
 */
package com.braritor.litecommonlib.bridge.jsbase.fragment;

import android.content.Context;
import android.database.ContentObserver;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.braritor.litecommonlib.bridge.jsbase.activity.BaseViewActivity;

import io.reactivex.disposables.Disposable;

public class BaseFragment extends Fragment {
    public BaseViewActivity activity;
    public Context context;
    public Bundle arguments;
    /**
     * Set by subclasses; onDestroyView disposes it if it is still live, which ties one
     * subscription to each view lifetime.
     */
    public Disposable disposable;
    public String tag = "";
    public String className = "";
    public LocationManager locationManager;
    public boolean gpsEnabled;

    public void showContentView() {
        activity.showContentView();
    }

    public void showErrorView() {
        activity.showErrorView();
    }

    /**
     * Built with no Handler, so this observer does not post onChange to the main thread;
     * onGpsChanged overrides that touch views must switch threads themselves.
     */
    public final ContentObserver locationObserver = new ContentObserver(null) {
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            boolean enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            // gpsEnabled is read from the real state in onStart and updated here. So only a real
            // flip counts as a change.
            if (gpsEnabled != enabled) {
                gpsEnabled = enabled;
                onGpsChanged(enabled);
            }
        }
    };

    /**
     * Hook for subclasses, called only when the provider state differs from the last value read;
     * it does nothing here.
     */
    public void onGpsChanged(boolean enabled) {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        className = getClass().getName();
        this.context = context;
        // activity stays null unless the host is a BaseViewActivity. showContentView and
        // showErrorView need such a host.
        if (context instanceof BaseViewActivity) {
            activity = (BaseViewActivity) context;
        }
        // Runs after super.onAttach, so getActivity is already set; the manager comes from the
        // host activity, not from the context argument.
        locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Repeats the onStop unregistration so the observer is dropped by the time the fragment is
        // destroyed.
        getActivity().getContentResolver().unregisterContentObserver(locationObserver);

    }

    @Override
    public void onDestroyView() {
        if (disposable != null) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The state is read before registering so that the first onChange compares against the
        // current value rather than the default false. For example, if GPS is on at start,
        // gpsEnabled is true, and a settings notification that leaves GPS on fires no callback.
        gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        getActivity().getContentResolver().registerContentObserver(Settings.Secure.getUriFor(Settings.Secure.LOCATION_PROVIDERS_ALLOWED),false,locationObserver);
    }

    @Override
    public void onStop() {
        super.onStop();
        getActivity().getContentResolver().unregisterContentObserver(locationObserver);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Cached only once the view exists; before this, arguments stays null.
        arguments = getArguments();
    }


}
