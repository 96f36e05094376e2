package app.permission.callback;

/**
 * Callback for a permission treated as permanently denied.
 */
public interface PermanentDenialListener {

     void onPermanentlyDenied(String permission);

}
