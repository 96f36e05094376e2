/*
 * Guards a set of WebView activity actions behind Android runtime permissions: gallery picking,
 * camera launches, card and liveness modules, and photo and video capture. Each
 * WithPermissionCheck method runs the activity action at once when PermissionUtils reports that
 * every listed permission is held. Otherwise it asks the system through
 * ActivityCompat.requestPermissions, using a request code that belongs to that action alone.
 * Actions that take arguments first park them, with a weak reference to the activity, in a static
 * PENDING slot. The activity must pass its permission results to onRequestPermissionsResult, which
 * picks the case by request code, replays the action if everything was granted, reports some
 * denials, and clears the slot.
 */
package com.valbetor.openmodule.webview;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Holds only static members and cannot be instantiated, so its pending state is shared by the
 * whole process, not by one activity instance. Each action has a single slot: calling the same
 * check twice before the first result arrives replaces the earlier stored arguments with the later
 * ones.
 */
public final class JFWebViewActivityPermissionsDispatcher {

    /**
     * hasSelfPermissions passes only when all three entries are granted. If any one is missing,
     * the whole array is requested again under code 0.
     */
    private static final String[] PERMISSION_GETIMAGEFROMGALLERY = new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

    /**
     * Request codes 0 to 18 are all distinct because onRequestPermissionsResult routes results by
     * this value alone. Reusing a number would send one action's result into another action's
     * case.
     */
    private static final int REQUEST_GETIMAGEFROMGALLERY = 0;

    /**
     * Holds a single READ_MEDIA_IMAGES entry and no camera permission, unlike the three-entry
     * array for the same gallery action.
     */
    private static final String[] PERMISSION_GETIMAGEFROMGALLERY33 = new String[]{"android.permission.READ_MEDIA_IMAGES"};

    private static final int REQUEST_GETIMAGEFROMGALLERY33 = 1;

    /**
     * Has the same contents as PERMISSION_GETIMAGEFROMGALLERY, but it is a separate array. Editing
     * one action's permission list therefore leaves the others unchanged.
     */
    private static final String[] PERMISSION_GETSTBANKCARDMODULE2 = new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

    private static final int REQUEST_GETSTBANKCARDMODULE2 = 2;

    /**
     * Pairs CAMERA with READ_MEDIA_IMAGES. The result case for code 3 grants or clears only and
     * never calls a denial callback.
     */
    private static final String[] PERMISSION_GETSTBANKCARDMODULE233 = new String[]{"android.permission.CAMERA", "android.permission.READ_MEDIA_IMAGES"};

    private static final int REQUEST_GETSTBANKCARDMODULE233 = 3;

    /**
     * Gives the ID-card action the same camera and storage trio as the bank-card action, under its
     * own code 4.
     */
    private static final String[] PERMISSION_GETSTIDCARDMODULE2 = new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

    private static final int REQUEST_GETSTIDCARDMODULE2 = 4;

    /**
     * Camera plus READ_MEDIA_IMAGES for the ID-card variant, answered under code 5.
     */
    private static final String[] PERMISSION_GETSTIDCARDMODULE233 = new String[]{"android.permission.CAMERA", "android.permission.READ_MEDIA_IMAGES"};

    private static final int REQUEST_GETSTIDCARDMODULE233 = 5;

    /**
     * Uses the camera and storage trio for the liveness action. On denial, code 6 reports to the
     * activity through the storage and camera callbacks.
     */
    private static final String[] PERMISSION_GETSTLIVENESSMODULE2 = new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

    private static final int REQUEST_GETSTLIVENESSMODULE2 = 6;

    /**
     * Camera plus READ_MEDIA_IMAGES for the liveness variant, routed by code 7.
     */
    private static final String[] PERMISSION_GETSTLIVENESSMODULE233 = new String[]{"android.permission.CAMERA", "android.permission.READ_MEDIA_IMAGES"};

    private static final int REQUEST_GETSTLIVENESSMODULE233 = 7;

    /**
     * No PENDING slot goes with this array because openCamera takes no arguments. The code-8
     * result case calls target.openCamera directly.
     */
    private static final String[] PERMISSION_OPENCAMERA = new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

    private static final int REQUEST_OPENCAMERA = 8;

    /**
     * Camera plus READ_MEDIA_IMAGES for openCamera33. Like the other argument-free actions, it has
     * no stored request object.
     */
    private static final String[] PERMISSION_OPENCAMERA33 = new String[]{"android.permission.CAMERA", "android.permission.READ_MEDIA_IMAGES"};

    private static final int REQUEST_OPENCAMERA33 = 9;

    /**
     * The customer-camera check stores a String and an int in its pending request, so these
     * permissions gate a two-argument call.
     */
    private static final String[] PERMISSION_STARTCUSTOMERCAMERA = new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

    private static final int REQUEST_STARTCUSTOMERCAMERA = 10;

    /**
     * Code 11 answers this array. Its result case replays the stored two-argument request only
     * when everything is granted.
     */
    private static final String[] PERMISSION_STARTCUSTOMERCAMERA33 = new String[]{"android.permission.CAMERA", "android.permission.READ_MEDIA_IMAGES"};

    private static final int REQUEST_STARTCUSTOMERCAMERA33 = 11;

    /**
     * Like openCamera, the system-camera action has no arguments, so its result case at code 12
     * calls the activity directly.
     */
    private static final String[] PERMISSION_STARTSYSTEMCAMERA = new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

    private static final int REQUEST_STARTSYSTEMCAMERA = 12;

    /**
     * Camera plus READ_MEDIA_IMAGES for startSystemCamera33, with no denial handling in its
     * code-13 case.
     */
    private static final String[] PERMISSION_STARTSYSTEMCAMERA33 = new String[]{"android.permission.CAMERA", "android.permission.READ_MEDIA_IMAGES"};

    private static final int REQUEST_STARTSYSTEMCAMERA33 = 13;

    /**
     * Only read storage is checked here, with no camera entry. takePhoto can therefore run with
     * the camera permission denied.
     */
    private static final String[] PERMISSION_TAKEPHOTO = new String[]{"android.permission.READ_EXTERNAL_STORAGE"};

    private static final int REQUEST_TAKEPHOTO = 14;

    /**
     * A single media-images entry. A denial under code 15 leaves the activity without any
     * callback.
     */
    private static final String[] PERMISSION_TAKEPHOTO33 = new String[]{"android.permission.READ_MEDIA_IMAGES"};

    private static final int REQUEST_TAKEPHOTO33 = 15;

    /**
     * The same single storage permission as takePhoto, answered by code 16.
     */
    private static final String[] PERMISSION_TAKEVIDEO = new String[]{"android.permission.READ_EXTERNAL_STORAGE"};

    private static final int REQUEST_TAKEVIDEO = 16;

    /**
     * Contains READ_MEDIA_IMAGES, the same single entry as PERMISSION_TAKEPHOTO33, for the video
     * variant.
     */
    private static final String[] PERMISSION_TAKEVIDEO33 = new String[]{"android.permission.READ_MEDIA_IMAGES"};

    private static final int REQUEST_TAKEVIDEO33 = 17;

    /**
     * Camera is the only entry. Its denial path calls checkCameraPermissionDenied instead of the
     * storage and camera callbacks.
     */
    private static final String[] PERMISSION_USERTAKEPHOTOS2 = new String[]{"android.permission.CAMERA"};

    /**
     * At 18, this is the highest code in use. A new action would take the next unused value and
     * need a matching case in the switch.
     */
    private static final int REQUEST_USERTAKEPHOTOS2 = 18;

    // Requests waiting for a permission result; granted ones are replayed from onRequestPermissionsResult.
    private static GrantableRequest PENDING_GETIMAGEFROMGALLERY;

    /**
     * Holds the pending gallery request with its parameter until code 1 is answered. It is null
     * whenever no such request is outstanding.
     */
    private static GrantableRequest PENDING_GETIMAGEFROMGALLERY33;

    /**
     * Set just before code 2 is requested and reset to null in the code-2 case, whatever the
     * outcome.
     */
    private static GrantableRequest PENDING_GETSTBANKCARDMODULE2;

    /**
     * Holds at most one bank-card request at a time; a newer call overwrites it.
     */
    private static GrantableRequest PENDING_GETSTBANKCARDMODULE233;

    /**
     * Holds the ID-card string between the check call and the code-4 result.
     */
    private static GrantableRequest PENDING_GETSTIDCARDMODULE2;

    /**
     * Cleared in the code-5 case after any grant replay.
     */
    private static GrantableRequest PENDING_GETSTIDCARDMODULE233;

    /**
     * Holds the liveness argument until code 6 arrives, then is set to null.
     */
    private static GrantableRequest PENDING_GETSTLIVENESSMODULE2;

    /**
     * Pending liveness request for code 7, read once and then cleared.
     */
    private static GrantableRequest PENDING_GETSTLIVENESSMODULE233;

    /**
     * Keeps both the String and the int for the customer camera, so grant can repeat the exact
     * call.
     */
    private static GrantableRequest PENDING_STARTCUSTOMERCAMERA;

    /**
     * Two-argument pending request for code 11. It is nulled after handling, whether permissions
     * were granted or not.
     */
    private static GrantableRequest PENDING_STARTCUSTOMERCAMERA33;

    /**
     * Pending photo request for code 18. Its denial branch calls checkCameraPermissionDenied
     * before this slot is cleared.
     */
    private static GrantableRequest PENDING_USERTAKEPHOTOS2;

    /**
     * Private so that no instance is created; every entry point is static and takes the activity
     * as target.
     */
    private JFWebViewActivityPermissionsDispatcher() {
    }

    /**
     * If READ_MEDIA_IMAGES is already held, getImageFromGallery33 runs synchronously on the
     * caller's thread. Otherwise the call returns at once, and the action, if it runs at all, runs
     * later from onRequestPermissionsResult under code 1.
     */
    public static void getImageFromGallery33WithPermissionCheck(com.valbetor.openmodule.webview.JFWebViewActivity target, String parameter) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETIMAGEFROMGALLERY33)) {
            target.getImageFromGallery33(parameter);
        } else {
            // The slot is filled before the system dialog is requested, so the request is already
            // stored whenever the result is delivered.
            PENDING_GETIMAGEFROMGALLERY33 = new JFWebViewActivityGetImageFromGallery33PermissionRequest(target, parameter);
            ActivityCompat.requestPermissions(target, PERMISSION_GETIMAGEFROMGALLERY33, REQUEST_GETIMAGEFROMGALLERY33);
        }
    }

    /**
     * All three permissions must be held for the direct path. For example, with camera granted but
     * read storage missing, hasSelfPermissions is false and the full three-entry array is
     * requested.
     */
    public static void getImageFromGalleryWithPermissionCheck(com.valbetor.openmodule.webview.JFWebViewActivity target, String parameter) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETIMAGEFROMGALLERY)) {
            target.getImageFromGallery(parameter);
        } else {
            // Replaces any earlier gallery request still waiting for its result.
            PENDING_GETIMAGEFROMGALLERY = new JFWebViewActivityGetImageFromGalleryPermissionRequest(target, parameter);
            ActivityCompat.requestPermissions(target, PERMISSION_GETIMAGEFROMGALLERY, REQUEST_GETIMAGEFROMGALLERY);
        }
    }

    /**
     * Needs both camera and media images. The string is kept only if a request must be made, and
     * it is replayed through grant on success.
     */
    public static void getSTBankCardModule233WithPermissionCheck(com.valbetor.openmodule.webview.JFWebViewActivity target, String str) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETSTBANKCARDMODULE233)) {
            target.getSTBankCardModule233(str);
        } else {
            PENDING_GETSTBANKCARDMODULE233 = new JFWebViewActivityGetSTBankCardModule233PermissionRequest(target, str);
            ActivityCompat.requestPermissions(target, PERMISSION_GETSTBANKCARDMODULE233, REQUEST_GETSTBANKCARDMODULE233);
        }
    }

    /**
     * The bank-card action with the three-entry array. On refusal, the code-2 case tells the
     * activity whether the user picked never ask again.
     */
    public static void getSTBankCardModule2WithPermissionCheck(com.valbetor.openmodule.webview.JFWebViewActivity target, String str) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETSTBANKCARDMODULE2)) {
            target.getSTBankCardModule2(str);
        } else {
            PENDING_GETSTBANKCARDMODULE2 = new JFWebViewActivityGetSTBankCardModule2PermissionRequest(target, str);
            ActivityCompat.requestPermissions(target, PERMISSION_GETSTBANKCARDMODULE2, REQUEST_GETSTBANKCARDMODULE2);
        }
    }

    /**
     * Runs getSTIDCardModule233 directly when camera and media images are held. Otherwise it parks
     * the string and requests code 5.
     */
    public static void getSTIDCardModule233WithPermissionCheck(com.valbetor.openmodule.webview.JFWebViewActivity target, String str) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETSTIDCARDMODULE233)) {
            target.getSTIDCardModule233(str);
        } else {
            PENDING_GETSTIDCARDMODULE233 = new JFWebViewActivityGetSTIDCardModule233PermissionRequest(target, str);
            ActivityCompat.requestPermissions(target, PERMISSION_GETSTIDCARDMODULE233, REQUEST_GETSTIDCARDMODULE233);
        }
    }

    /**
     * Checks the three-entry trio for the ID-card module. The stored request carries the string to
     * the later grant.
     */
    public static void getSTIDCardModule2WithPermissionCheck(com.valbetor.openmodule.webview.JFWebViewActivity target, String str) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETSTIDCARDMODULE2)) {
            target.getSTIDCardModule2(str);
        } else {
            PENDING_GETSTIDCARDMODULE2 = new JFWebViewActivityGetSTIDCardModule2PermissionRequest(target, str);
            ActivityCompat.requestPermissions(target, PERMISSION_GETSTIDCARDMODULE2, REQUEST_GETSTIDCARDMODULE2);
        }
    }

    /**
     * Liveness check against camera plus media images. A refusal under code 7 only clears the
     * stored request.
     */
    public static void getSTLivenessModule233WithPermissionCheck(com.valbetor.openmodule.webview.JFWebViewActivity target, String str) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETSTLIVENESSMODULE233)) {
            target.getSTLivenessModule233(str);
        } else {
            PENDING_GETSTLIVENESSMODULE233 = new JFWebViewActivityGetSTLivenessModule233PermissionRequest(target, str);
            ActivityCompat.requestPermissions(target, PERMISSION_GETSTLIVENESSMODULE233, REQUEST_GETSTLIVENESSMODULE233);
        }
    }

    /**
     * Liveness check against the camera and storage trio. A refusal under code 6 triggers one of
     * the two storage and camera denial callbacks.
     */
    public static void getSTLivenessModule2WithPermissionCheck(com.valbetor.openmodule.webview.JFWebViewActivity target, String str) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETSTLIVENESSMODULE2)) {
            target.getSTLivenessModule2(str);
        } else {
            PENDING_GETSTLIVENESSMODULE2 = new JFWebViewActivityGetSTLivenessModule2PermissionRequest(target, str);
            ActivityCompat.requestPermissions(target, PERMISSION_GETSTLIVENESSMODULE2, REQUEST_GETSTLIVENESSMODULE2);
        }
    }

    /**
     * The activity must call this from its own permission result callback and pass the request
     * code and grant results it received. Permission names are not read; the outcome rests on
     * grantResults alone. PermissionUtils.verifyPermissions treats an empty array as not granted,
     * which is what an interrupted request delivers. Codes outside 0 to 18 reach default and are
     * ignored.
     */
    public static void onRequestPermissionsResult(com.valbetor.openmodule.webview.JFWebViewActivity target, int requestCode, int[] grantResults) {
        // Each case returns instead of breaking, so exactly one branch runs for a given code.
        switch (requestCode) {
            case REQUEST_GETIMAGEFROMGALLERY:
                // True only when every entry in grantResults is granted. A single denied
                // permission sends control to the else branch.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    GrantableRequest permissionRequest = PENDING_GETIMAGEFROMGALLERY;
                    // The slot can be null, for example if the process was recreated between
                    // request and result and the static fields started empty again. In that case
                    // nothing is replayed.
                    if (permissionRequest != null) {
                        permissionRequest.grant();
                    }
                } else {
                    // Asks, over the gallery array, whether any permission should show a
                    // rationale. False after a refusal is taken to mean the user chose never ask
                    // again. For example, camera blocked permanently but storage refused normally
                    // gives true, which leads to storageCameraPermissionDenied.
                    boolean shouldShowRequestPermissionRationale = PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GETIMAGEFROMGALLERY);
                    if (!shouldShowRequestPermissionRationale) {
                        target.storageCameraNeverAskAgain();
                    } else {
                        target.storageCameraPermissionDenied();
                    }
                }
                // Cleared on every path, so a later result for code 0 cannot replay stale
                // arguments, and the stored parameter is released.
                PENDING_GETIMAGEFROMGALLERY = null;
                return;
            // Here a refusal has no else branch: the activity receives no callback and the slot is
            // simply cleared.
            case REQUEST_GETIMAGEFROMGALLERY33:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    GrantableRequest permissionRequest = PENDING_GETIMAGEFROMGALLERY33;
                    if (permissionRequest != null) {
                        permissionRequest.grant();
                    }
                }
                // Cleared even when nothing was granted, so the next gallery call starts from an
                // empty slot.
                PENDING_GETIMAGEFROMGALLERY33 = null;
                return;
            // Same shape as the gallery case: replay on full grant, otherwise choose between the
            // never-ask-again and denied callbacks.
            case REQUEST_GETSTBANKCARDMODULE2:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    GrantableRequest permissionRequest = PENDING_GETSTBANKCARDMODULE2;
                    if (permissionRequest != null) {
                        permissionRequest.grant();
                    }
                } else {
                    // The rationale check uses the bank-card array. A change to that array also
                    // changes which permissions decide the never-ask-again path here.
                    boolean shouldShowRequestPermissionRationale = PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GETSTBANKCARDMODULE2);
                    if (!shouldShowRequestPermissionRationale) {
                        target.storageCameraNeverAskAgain();
                    } else {
                        target.storageCameraPermissionDenied();
                    }
                }
                // Reset after handling so the weak reference and string are not kept around.
                PENDING_GETSTBANKCARDMODULE2 = null;
                return;
            // A refusal of camera or media images leaves the activity without notice; only the
            // slot is cleared.
            case REQUEST_GETSTBANKCARDMODULE233:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    GrantableRequest permissionRequest = PENDING_GETSTBANKCARDMODULE233;
                    if (permissionRequest != null) {
                        permissionRequest.grant();
                    }
                }
                PENDING_GETSTBANKCARDMODULE233 = null;
                return;
            // Replays the stored ID-card request or reports the refusal, using the three-entry
            // array for the rationale test.
            case REQUEST_GETSTIDCARDMODULE2:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    GrantableRequest permissionRequest = PENDING_GETSTIDCARDMODULE2;
                    if (permissionRequest != null) {
                        permissionRequest.grant();
                    }
                } else {
                    // A false result means no permission in the trio may show a rationale, so
                    // never ask again is reported.
                    boolean shouldShowRequestPermissionRationale = PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GETSTIDCARDMODULE2);
                    if (!shouldShowRequestPermissionRationale) {
                        target.storageCameraNeverAskAgain();
                    } else {
                        target.storageCameraPermissionDenied();
                    }
                }
                PENDING_GETSTIDCARDMODULE2 = null;
                return;
            // Grant-only handling for the ID-card variant; the slot is nulled afterwards.
            case REQUEST_GETSTIDCARDMODULE233:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    GrantableRequest permissionRequest = PENDING_GETSTIDCARDMODULE233;
                    if (permissionRequest != null) {
                        permissionRequest.grant();
                    }
                }
                PENDING_GETSTIDCARDMODULE233 = null;
                return;
            // Liveness result: the stored string is replayed through grant, and the refusal
            // outcome is reported through the shared storage and camera callbacks.
            case REQUEST_GETSTLIVENESSMODULE2:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    GrantableRequest permissionRequest = PENDING_GETSTLIVENESSMODULE2;
                    if (permissionRequest != null) {
                        permissionRequest.grant();
                    }
                } else {
                    boolean shouldShowRequestPermissionRationale = PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GETSTLIVENESSMODULE2);
                    if (!shouldShowRequestPermissionRationale) {
                        target.storageCameraNeverAskAgain();
                    } else {
                        target.storageCameraPermissionDenied();
                    }
                }
                PENDING_GETSTLIVENESSMODULE2 = null;
                return;
            // Like the other cases that pair camera with READ_MEDIA_IMAGES, this one reports
            // nothing on refusal.
            case REQUEST_GETSTLIVENESSMODULE233:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    GrantableRequest permissionRequest = PENDING_GETSTLIVENESSMODULE233;
                    if (permissionRequest != null) {
                        permissionRequest.grant();
                    }
                }
                PENDING_GETSTLIVENESSMODULE233 = null;
                return;
            // No stored request exists for this action, so a full grant calls openCamera on the
            // target passed in here, not on a weakly held one.
            case REQUEST_OPENCAMERA:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.openCamera();
                } else {
                    boolean shouldShowRequestPermissionRationale = PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_OPENCAMERA);
                    if (!shouldShowRequestPermissionRationale) {
                        target.storageCameraNeverAskAgain();
                    } else {
                        target.storageCameraPermissionDenied();
                    }
                }
                return;
            // Calls openCamera33 only on a full grant; a refusal returns silently.
            case REQUEST_OPENCAMERA33:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.openCamera33();
                }
                return;
            // The customer-camera replay passes both stored values, the String and the int, to
            // startCustomerCamera.
            case REQUEST_STARTCUSTOMERCAMERA:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    GrantableRequest permissionRequest = PENDING_STARTCUSTOMERCAMERA;
                    if (permissionRequest != null) {
                        permissionRequest.grant();
                    }
                } else {
                    boolean shouldShowRequestPermissionRationale = PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTCUSTOMERCAMERA);
                    if (!shouldShowRequestPermissionRationale) {
                        target.storageCameraNeverAskAgain();
                    } else {
                        target.storageCameraPermissionDenied();
                    }
                }
                // Nulled on every outcome, like the other argument-carrying cases.
                PENDING_STARTCUSTOMERCAMERA = null;
                return;
            // The two-argument variant with grant-only handling.
            case REQUEST_STARTCUSTOMERCAMERA33:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    GrantableRequest permissionRequest = PENDING_STARTCUSTOMERCAMERA33;
                    if (permissionRequest != null) {
                        permissionRequest.grant();
                    }
                }
                PENDING_STARTCUSTOMERCAMERA33 = null;
                return;
            // Calls startSystemCamera directly on a grant. On refusal it uses the rationale test
            // over the system-camera trio to choose the callback.
            case REQUEST_STARTSYSTEMCAMERA:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.startSystemCamera();
                } else {
                    boolean shouldShowRequestPermissionRationale = PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTSYSTEMCAMERA);
                    if (!shouldShowRequestPermissionRationale) {
                        target.storageCameraNeverAskAgain();
                    } else {
                        target.storageCameraPermissionDenied();
                    }
                }
                return;
            // Grant-only; the target is the activity supplied to this call.
            case REQUEST_STARTSYSTEMCAMERA33:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.startSystemCamera33();
                }
                return;
            // One permission, read storage. A grant runs takePhoto, and a refusal produces no
            // callback.
            case REQUEST_TAKEPHOTO:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.takePhoto();
                }
                return;
            // Grant runs takePhoto33; there is no pending slot to clear.
            case REQUEST_TAKEPHOTO33:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.takePhoto33();
                }
                return;
            // Single-permission video case; nothing happens on refusal.
            case REQUEST_TAKEVIDEO:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.takeVideo();
                }
                return;
            // Runs takeVideo33 after READ_MEDIA_IMAGES is granted.
            case REQUEST_TAKEVIDEO33:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.takeVideo33();
                }
                return;
            // The only case whose refusal path calls checkCameraPermissionDenied. It makes no
            // rationale test, so never ask again is not told apart from a plain refusal.
            case REQUEST_USERTAKEPHOTOS2:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    GrantableRequest permissionRequest = PENDING_USERTAKEPHOTOS2;
                    if (permissionRequest != null) {
                        permissionRequest.grant();
                    }
                } else {
                    target.checkCameraPermissionDenied();
                }
                PENDING_USERTAKEPHOTOS2 = null;
                return;
            // Request codes that belong to other components are ignored here, so the activity can
            // forward every result without filtering.
            default:
                return;
        }
    }

    /**
     * Argument-free: on a miss, only the permission request is made, and code 9 later calls
     * openCamera33 if everything is granted.
     */
    public static void openCamera33WithPermissionCheck(com.valbetor.openmodule.webview.JFWebViewActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_OPENCAMERA33)) {
            target.openCamera33();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_OPENCAMERA33, REQUEST_OPENCAMERA33);
        }
    }

    /**
     * On a miss, requests the trio under code 8. The result case then calls openCamera or reports
     * the refusal.
     */
    public static void openCameraWithPermissionCheck(com.valbetor.openmodule.webview.JFWebViewActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_OPENCAMERA)) {
            target.openCamera();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_OPENCAMERA, REQUEST_OPENCAMERA);
        }
    }

    /**
     * The String and int arguments are either passed straight through or stored together for a
     * later grant.
     */
    public static void startCustomerCamera33WithPermissionCheck(com.valbetor.openmodule.webview.JFWebViewActivity target, String parameter, int i) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTCUSTOMERCAMERA33)) {
            target.startCustomerCamera33(parameter, i);
        } else {
            // Overwrites any earlier code-11 request whose result has not arrived yet.
            PENDING_STARTCUSTOMERCAMERA33 = new JFWebViewActivityStartCustomerCamera33PermissionRequest(target, parameter, i);
            ActivityCompat.requestPermissions(target, PERMISSION_STARTCUSTOMERCAMERA33, REQUEST_STARTCUSTOMERCAMERA33);
        }
    }

    /**
     * Checks the camera and storage trio before startCustomerCamera. Code 10 handles both the
     * replay and the refusal callbacks.
     */
    public static void startCustomerCameraWithPermissionCheck(com.valbetor.openmodule.webview.JFWebViewActivity target, String parameter, int i) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTCUSTOMERCAMERA)) {
            target.startCustomerCamera(parameter, i);
        } else {
            PENDING_STARTCUSTOMERCAMERA = new JFWebViewActivityStartCustomerCameraPermissionRequest(target, parameter, i);
            ActivityCompat.requestPermissions(target, PERMISSION_STARTCUSTOMERCAMERA, REQUEST_STARTCUSTOMERCAMERA);
        }
    }

    /**
     * Runs startSystemCamera33 directly or requests code 13; no state is stored.
     */
    public static void startSystemCamera33WithPermissionCheck(com.valbetor.openmodule.webview.JFWebViewActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTSYSTEMCAMERA33)) {
            target.startSystemCamera33();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_STARTSYSTEMCAMERA33, REQUEST_STARTSYSTEMCAMERA33);
        }
    }

    /**
     * On a miss, requests code 12. That case calls startSystemCamera itself after a grant.
     */
    public static void startSystemCameraWithPermissionCheck(com.valbetor.openmodule.webview.JFWebViewActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTSYSTEMCAMERA)) {
            target.startSystemCamera();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_STARTSYSTEMCAMERA, REQUEST_STARTSYSTEMCAMERA);
        }
    }

    /**
     * Needs only READ_MEDIA_IMAGES. Nothing is stored, because takePhoto33 takes no arguments.
     */
    public static void takePhoto33WithPermissionCheck(com.valbetor.openmodule.webview.JFWebViewActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_TAKEPHOTO33)) {
            target.takePhoto33();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_TAKEPHOTO33, REQUEST_TAKEPHOTO33);
        }
    }

    /**
     * Needs only read storage. The camera permission is not part of this check.
     */
    public static void takePhotoWithPermissionCheck(com.valbetor.openmodule.webview.JFWebViewActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_TAKEPHOTO)) {
            target.takePhoto();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_TAKEPHOTO, REQUEST_TAKEPHOTO);
        }
    }

    /**
     * Checked against the same single permission as takePhoto33, but requested under its own code
     * 17.
     */
    public static void takeVideo33WithPermissionCheck(com.valbetor.openmodule.webview.JFWebViewActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_TAKEVIDEO33)) {
            target.takeVideo33();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_TAKEVIDEO33, REQUEST_TAKEVIDEO33);
        }
    }

    /**
     * Storage read check for takeVideo, answered by code 16.
     */
    public static void takeVideoWithPermissionCheck(com.valbetor.openmodule.webview.JFWebViewActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_TAKEVIDEO)) {
            target.takeVideo();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_TAKEVIDEO, REQUEST_TAKEVIDEO);
        }
    }

    /**
     * Camera-only check. The stored string reaches userTakePhotos2 through grant after code 18 is
     * granted.
     */
    public static void userTakePhotos2WithPermissionCheck(com.valbetor.openmodule.webview.JFWebViewActivity target, String str) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_USERTAKEPHOTOS2)) {
            target.userTakePhotos2(str);
        } else {
            PENDING_USERTAKEPHOTOS2 = new JFWebViewActivityUserTakePhotos2PermissionRequest(target, str);
            ActivityCompat.requestPermissions(target, PERMISSION_USERTAKEPHOTOS2, REQUEST_USERTAKEPHOTOS2);
        }
    }

    /**
     * Stores the activity only weakly, so a request left in a static slot does not keep a finished
     * activity in memory. grant replays the action with the saved parameter, proceed issues the
     * same permission request again, and cancel does nothing for this variant.
     */
    public static final class JFWebViewActivityGetImageFromGallery33PermissionRequest implements GrantableRequest {
        private final WeakReference<com.valbetor.openmodule.webview.JFWebViewActivity> weakTarget;

        private final String parameter;

        private JFWebViewActivityGetImageFromGallery33PermissionRequest(com.valbetor.openmodule.webview.JFWebViewActivity target, String parameter) {
            this.weakTarget = new WeakReference<com.valbetor.openmodule.webview.JFWebViewActivity>(target);
            this.parameter = parameter;
        }

        @Override
        public void grant() {
            // get returns null once the activity has been garbage collected. The early return then
            // drops the replay without error.
            com.valbetor.openmodule.webview.JFWebViewActivity target = this.weakTarget.get();
            if (target == null) return;
            target.getImageFromGallery33(this.parameter);
        }

        public void proceed() {
            com.valbetor.openmodule.webview.JFWebViewActivity target = this.weakTarget.get();
            if (target == null) return;
            // Asks again with the same array and code 1, so the answer returns to the same switch
            // case.
            ActivityCompat.requestPermissions(target, PERMISSION_GETIMAGEFROMGALLERY33, REQUEST_GETIMAGEFROMGALLERY33);
        }

        public void cancel() {
        }
    }

    /**
     * Same pattern as the gallery variant above, except that cancel reports
     * storageCameraPermissionDenied to the activity if it is still reachable.
     */
    public static final class JFWebViewActivityGetImageFromGalleryPermissionRequest implements GrantableRequest {
        private final WeakReference<com.valbetor.openmodule.webview.JFWebViewActivity> weakTarget;

        private final String parameter;

        private JFWebViewActivityGetImageFromGalleryPermissionRequest(com.valbetor.openmodule.webview.JFWebViewActivity target, String parameter) {
            this.weakTarget = new WeakReference<com.valbetor.openmodule.webview.JFWebViewActivity>(target);
            this.parameter = parameter;
        }

        @Override
        public void grant() {
            com.valbetor.openmodule.webview.JFWebViewActivity target = this.weakTarget.get();
            if (target == null) return;
            // The parameter is the string captured by getImageFromGalleryWithPermissionCheck when
            // the request was made.
            target.getImageFromGallery(this.parameter);
        }

        public void proceed() {
            com.valbetor.openmodule.webview.JFWebViewActivity target = this.weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_GETIMAGEFROMGALLERY, REQUEST_GETIMAGEFROMGALLERY);
        }

        public void cancel() {
            com.valbetor.openmodule.webview.JFWebViewActivity target = this.weakTarget.get();
            if (target == null) return;
            // Reported only while the activity is alive; after collection, cancel is a no-op.
            target.storageCameraPermissionDenied();
        }
    }

    /**
     * Carries the bank-card string for the camera and media-images check. Its cancel is empty.
     */
    public static final class JFWebViewActivityGetSTBankCardModule233PermissionRequest implements GrantableRequest {
        private final WeakReference<com.valbetor.openmodule.webview.JFWebViewActivity> weakTarget;

        private final String parameter;

        private JFWebViewActivityGetSTBankCardModule233PermissionRequest(com.valbetor.openmodule.webview.JFWebViewActivity target, String parameter) {
            this.weakTarget = new WeakReference<com.valbetor.openmodule.webview.JFWebViewActivity>(target);
            this.parameter = parameter;
        }

        @Override
        public void grant() {
            com.valbetor.openmodule.webview.JFWebViewActivity target = this.weakTarget.get();
            if (target == null) return;
            // Replays the bank-card call with the string saved at request time.
            target.getSTBankCardModule233(this.parameter);
        }

        public void proceed() {
            com.valbetor.openmodule.webview.JFWebViewActivity target = this.weakTarget.get();
            if (target == null) return;
            // Re-requests under code 3 so that the result is handled by the same grant-only case.
            ActivityCompat.requestPermissions(target, PERMISSION_GETSTBANKCARDMODULE233, REQUEST_GETSTBANKCARDMODULE233);
        }

        public void cancel() {
        }
    }

    /**
     * The bank-card request for the trio. Its cancel reports the refusal through
     * storageCameraPermissionDenied.
     */
    public static final class JFWebViewActivityGetSTBankCardModule2PermissionRequest implements GrantableRequest {
        private final WeakReference<com.valbetor.openmodule.webview.JFWebViewActivity> weakTarget;

        private final String parameter;

        private JFWebViewActivityGetSTBankCardModule2PermissionRequest(com.valbetor.openmodule.webview.JFWebViewActivity target, String parameter) {
            this.weakTarget = new WeakReference<com.valbetor.openmodule.webview.JFWebViewActivity>(target);
            this.parameter = parameter;
        }

        @Override
        public void grant() {
            com.valbetor.openmodule.webview.JFWebViewActivity target = this.weakTarget.get();
            if (target == null) return;
            target.getSTBankCardModule2(this.parameter);
        }

        public void proceed() {
            com.valbetor.openmodule.webview.JFWebViewActivity target = this.weakTarget.get();
            if (target == null) return;
            // Reissues the three-entry request under code 2.
            ActivityCompat.requestPermissions(target, PERMISSION_GETSTBANKCARDMODULE2, REQUEST_GETSTBANKCARDMODULE2);
        }

        public void cancel() {
            com.valbetor.openmodule.webview.JFWebViewActivity target = this.weakTarget.get();
            if (target == null) return;
            target.storageCameraPermissionDenied();
        }
    }

    /**
     * ID-card variant keyed to code 5, with an empty cancel.
     */
    public static final class JFWebViewActivityGetSTIDCardModule233PermissionRequest implements GrantableRequest {
        private final WeakReference<com.valbetor.openmodule.webview.JFWebViewActivity> weakTarget;

        private final String parameter;

        private JFWebViewActivityGetSTIDCardModule233PermissionRequest(com.valbetor.openmodule.webview.JFWebViewActivity target, String parameter) {
            this.weakTarget = new WeakReference<com.valbetor.openmodule.webview.JFWebViewActivity>(target);
            this.parameter = parameter;
        }

        @Override
        public void grant() {
            com.valbetor.openmodule.webview.JFWebViewActivity target = this.weakTarget.get();
            if (target == null) return;
            target.getSTIDCardModule233(this.parameter);
        }

        public void proceed() {
            com.valbetor.openmodule.webview.JFWebViewActivity target = this.weakTarget.get();
            if (target == null) return;
            // Uses the same array and code as the original check, keeping the answer on the same
            // case.
            ActivityCompat.requestPermissions(target, PERMISSION_GETSTIDCARDMODULE233, REQUEST_GETSTIDCARDMODULE233);
        }

        public void cancel() {
        }
    }

    /**
     * ID-card request for the trio, under code 4. cancel notifies the activity if it still exists.
     */
    public static final class JFWebViewActivityGetSTIDCardModule2PermissionRequest implements GrantableRequest {
        private final WeakReference<com.valbetor.openmodule.webview.JFWebViewActivity> weakTarget;

        private final String parameter;

        private JFWebViewActivityGetSTIDCardModule2PermissionRequest(com.valbetor.openmodule.webview.JFWebViewActivity target, String parameter) {
            this.weakTarget = new WeakReference<com.valbetor.openmodule.webview.JFWebViewActivity>(target);
            this.parameter = parameter;
        }

        @Override
        public void grant() {
            com.valbetor.openmodule.webview.JFWebViewActivity target = this.weakTarget.get();
            if (target == null) return;
            // Passes the stored string exactly as given to the check method, including null.
            target.getSTIDCardModule2(this.parameter);
        }

        public void proceed() {
            com.valbetor.openmodule.webview.JFWebViewActivity target = this.weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_GETSTIDCARDMODULE2, REQUEST_GETSTIDCARDMODULE2);
        }

        public void cancel() {
            com.valbetor.openmodule.webview.JFWebViewActivity target = this.weakTarget.get();
            if (target == null) return;
            target.storageCameraPermissionDenied();
        }
    }

    /**
     * Liveness variant bound to code 7, with an empty cancel.
     */
    public static final class JFWebViewActivityGetSTLivenessModule233PermissionRequest implements GrantableRequest {
        private final WeakReference<com.valbetor.openmodule.webview.JFWebViewActivity> weakTarget;

        private final String parameter;

        private JFWebViewActivityGetSTLivenessModule233PermissionRequest(com.valbetor.openmodule.webview.JFWebViewActivity target, String parameter) {
            this.weakTarget = new WeakReference<com.valbetor.openmodule.webview.JFWebViewActivity>(target);
            this.parameter = parameter;
        }

        @Override
        public void grant() {
            com.valbetor.openmodule.webview.JFWebViewActivity target = this.weakTarget.get();
            if (target == null) return;
            // Replays getSTLivenessModule233 only while the weak reference still resolves.
            target.getSTLivenessModule233(this.parameter);
        }

        public void proceed() {
            com.valbetor.openmodule.webview.JFWebViewActivity target = this.weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_GETSTLIVENESSMODULE233, REQUEST_GETSTLIVENESSMODULE233);
        }

        public void cancel() {
        }
    }

    /**
     * Liveness request for the trio under code 6, whose cancel reports
     * storageCameraPermissionDenied.
     */
    public static final class JFWebViewActivityGetSTLivenessModule2PermissionRequest implements GrantableRequest {
        private final WeakReference<com.valbetor.openmodule.webview.JFWebViewActivity> weakTarget;

        private final String parameter;

        private JFWebViewActivityGetSTLivenessModule2PermissionRequest(com.valbetor.openmodule.webview.JFWebViewActivity target, String parameter) {
            this.weakTarget = new WeakReference<com.valbetor.openmodule.webview.JFWebViewActivity>(target);
            this.parameter = parameter;
        }

        @Override
        public void grant() {
            com.valbetor.openmodule.webview.JFWebViewActivity target = this.weakTarget.get();
            if (target == null) return;
            target.getSTLivenessModule2(this.parameter);
        }

        public void proceed() {
            com.valbetor.openmodule.webview.JFWebViewActivity target = this.weakTarget.get();
            if (target == null) return;
            // Asks again with the liveness trio under the same code 6.
            ActivityCompat.requestPermissions(target, PERMISSION_GETSTLIVENESSMODULE2, REQUEST_GETSTLIVENESSMODULE2);
        }

        public void cancel() {
            com.valbetor.openmodule.webview.JFWebViewActivity target = this.weakTarget.get();
            if (target == null) return;
            target.storageCameraPermissionDenied();
        }
    }

    /**
     * Keeps both arguments of startCustomerCamera33 so that grant can repeat the call unchanged.
     * cancel does nothing.
     */
    public static final class JFWebViewActivityStartCustomerCamera33PermissionRequest implements GrantableRequest {
        private final WeakReference<com.valbetor.openmodule.webview.JFWebViewActivity> weakTarget;

        private final String hint;

        private final int idCardFace;

        private JFWebViewActivityStartCustomerCamera33PermissionRequest(com.valbetor.openmodule.webview.JFWebViewActivity target, String hint, int idCardFace) {
            this.weakTarget = new WeakReference<com.valbetor.openmodule.webview.JFWebViewActivity>(target);
            this.hint = hint;
            this.idCardFace = idCardFace;
        }

        @Override
        public void grant() {
            com.valbetor.openmodule.webview.JFWebViewActivity target = this.weakTarget.get();
            if (target == null) return;
            // The String and int are replayed in their original order.
            target.startCustomerCamera33(this.hint, this.idCardFace);
        }

        public void proceed() {
            com.valbetor.openmodule.webview.JFWebViewActivity target = this.weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_STARTCUSTOMERCAMERA33, REQUEST_STARTCUSTOMERCAMERA33);
        }

        public void cancel() {
        }
    }

    /**
     * Two-argument request for the trio under code 10. Its cancel reports
     * storageCameraPermissionDenied.
     */
    public static final class JFWebViewActivityStartCustomerCameraPermissionRequest implements GrantableRequest {
        private final WeakReference<com.valbetor.openmodule.webview.JFWebViewActivity> weakTarget;

        private final String hint;

        private final int idCardFace;

        private JFWebViewActivityStartCustomerCameraPermissionRequest(com.valbetor.openmodule.webview.JFWebViewActivity target, String hint, int idCardFace) {
            this.weakTarget = new WeakReference<com.valbetor.openmodule.webview.JFWebViewActivity>(target);
            this.hint = hint;
            this.idCardFace = idCardFace;
        }

        @Override
        public void grant() {
            com.valbetor.openmodule.webview.JFWebViewActivity target = this.weakTarget.get();
            if (target == null) return;
            // Runs the customer camera with the stored hint and idCardFace once all three
            // permissions are granted.
            target.startCustomerCamera(this.hint, this.idCardFace);
        }

        public void proceed() {
            com.valbetor.openmodule.webview.JFWebViewActivity target = this.weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_STARTCUSTOMERCAMERA, REQUEST_STARTCUSTOMERCAMERA);
        }

        public void cancel() {
            com.valbetor.openmodule.webview.JFWebViewActivity target = this.weakTarget.get();
            if (target == null) return;
            target.storageCameraPermissionDenied();
        }
    }

    /**
     * Camera-only request under code 18. Unlike the other requests, its cancel calls
     * checkCameraPermissionDenied.
     */
    public static final class JFWebViewActivityUserTakePhotos2PermissionRequest implements GrantableRequest {
        private final WeakReference<com.valbetor.openmodule.webview.JFWebViewActivity> weakTarget;

        private final String parameter;

        private JFWebViewActivityUserTakePhotos2PermissionRequest(com.valbetor.openmodule.webview.JFWebViewActivity target, String parameter) {
            this.weakTarget = new WeakReference<com.valbetor.openmodule.webview.JFWebViewActivity>(target);
            this.parameter = parameter;
        }

        @Override
        public void grant() {
            com.valbetor.openmodule.webview.JFWebViewActivity target = this.weakTarget.get();
            if (target == null) return;
            target.userTakePhotos2(this.parameter);
        }

        public void proceed() {
            com.valbetor.openmodule.webview.JFWebViewActivity target = this.weakTarget.get();
            if (target == null) return;
            // Reissues the camera-only request so the result returns to case 18.
            ActivityCompat.requestPermissions(target, PERMISSION_USERTAKEPHOTOS2, REQUEST_USERTAKEPHOTOS2);
        }

        public void cancel() {
            com.valbetor.openmodule.webview.JFWebViewActivity target = this.weakTarget.get();
            if (target == null) return;
            // Uses the same camera-specific callback as the code-18 refusal branch in
            // onRequestPermissionsResult.
            target.checkCameraPermissionDenied();
        }
    }
}
