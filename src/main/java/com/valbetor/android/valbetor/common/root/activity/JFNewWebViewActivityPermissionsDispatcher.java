/*
 * Guards six camera-using actions of JFNewWebViewActivity behind the camera runtime permission.
 * Each WithCheck method runs its action at once when the permission is held. Otherwise it stores a
 * pending request holding the action's argument in a static field and asks the system with a
 * request code unique to that action. The activity has to forward its permission results to
 * onRequestPermissionsResult. That method uses the code to find the pending request, grants it or
 * calls checkCameraPermissionDenied, then clears it. The system-camera action takes no argument,
 * so it keeps no pending request.
 */
package com.valbetor.android.valbetor.common.root.activity;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class JFNewWebViewActivityPermissionsDispatcher {
  /**
   * Every action asks only for the camera, but each has its own array and request code, 1 to 6, so
   * a result can be matched to its action.
   */
  private static final String[] REQUEST_GET_STBANK_CARD_MODULE2 = new String[] {"android.permission.CAMERA"};

  private static final int REQUEST_GET_STBANK_CARD_MODULE2_PERMISSIONS = 1;

  /**
   * Static, so it outlives a recreated activity instance. It holds at most one waiting request per
   * action: a new call replaces the old one, and a result clears it.
   */
  private static GrantableRequest PENDING_GET_STBANK_CARD_MODULE2;

  private static final String[] REQUEST_GET_STIDCARD_MODULE2 = new String[] {"android.permission.CAMERA"};

  private static final int REQUEST_GET_STIDCARD_MODULE2_PERMISSIONS = 2;

  private static GrantableRequest PENDING_GET_STIDCARD_MODULE2;

  private static final String[] REQUEST_GET_STLIVENESS_MODULE2 = new String[] {"android.permission.CAMERA"};

  private static final int REQUEST_GET_STLIVENESS_MODULE2_PERMISSIONS = 3;

  private static GrantableRequest PENDING_GET_STLIVENESS_MODULE2;

  private static final String[] REQUEST_START_CUSTOMER_CAMERA = new String[] {"android.permission.CAMERA"};

  private static final int REQUEST_START_CUSTOMER_CAMERA_PERMISSIONS = 4;

  private static GrantableRequest PENDING_START_CUSTOMER_CAMERA;

  private static final String[] REQUEST_START_SYSTEM_CAMERA = new String[] {"android.permission.CAMERA"};

  private static final int REQUEST_START_SYSTEM_CAMERA_PERMISSIONS = 5;

  private static final String[] REQUEST_USER_TAKE_PHOTOS_2 = new String[] {"android.permission.CAMERA"};

  private static final int REQUEST_USER_TAKE_PHOTOS_2_PERMISSIONS = 6;

  private static GrantableRequest PENDING_USER_TAKE_PHOTOS_2;

  /**
   * Private and never instantiated; only static methods are used.
   */
  private JFNewWebViewActivityPermissionsDispatcher() {
  }

  /**
   * With the camera already allowed, the bank card module runs at once with json. Without it, json
   * is saved in the pending request and code 1 is sent; the module then runs only from the result
   * handler.
   */
  static void getSTBankCardModule2WithCheck(JFNewWebViewActivity target,
      String json) {
    if (PermissionUtils.hasSelfPermissions(target, REQUEST_GET_STBANK_CARD_MODULE2)) {
      target.getSTBankCardModule2(json);
    } else {
      PENDING_GET_STBANK_CARD_MODULE2 = new JFNewWebViewActivityGetSTBankCardModule2PermissionRequest(target, json);
      ActivityCompat.requestPermissions(target, REQUEST_GET_STBANK_CARD_MODULE2, REQUEST_GET_STBANK_CARD_MODULE2_PERMISSIONS);
    }
  }

  /**
   * Holds the activity weakly so a waiting request does not keep a destroyed activity in memory;
   * each method does nothing once the activity is gone.
   */
  private static final class JFNewWebViewActivityGetSTBankCardModule2PermissionRequest implements GrantableRequest {
    private final WeakReference<JFNewWebViewActivity> weakTarget;

    private final String json;

    private JFNewWebViewActivityGetSTBankCardModule2PermissionRequest(JFNewWebViewActivity target,
        String json) {
      this.weakTarget = new WeakReference<>(target);
      this.json = json;
    }

    /**
     * Asks again with the same permission and code; nothing in this class calls it.
     */
    @Override
    public void proceed() {
      JFNewWebViewActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, REQUEST_GET_STBANK_CARD_MODULE2, REQUEST_GET_STBANK_CARD_MODULE2_PERMISSIONS);
    }

    /**
     * Reports the denial to the activity just as a refused result does.
     */
    @Override
    public void cancel() {
      JFNewWebViewActivity target = weakTarget.get();
      if (target == null) return;
      target.checkCameraPermissionDenied();
    }

    /**
     * Runs the deferred action with the argument captured when permission was first missing.
     */
    @Override
    public void grant() {
      JFNewWebViewActivity target = weakTarget.get();
      if (target == null) return;
      target.getSTBankCardModule2(json);
    }
  }

  /**
   * Same flow as the bank card check, using request code 2.
   */
  static void getSTIDCardModule2WithCheck(JFNewWebViewActivity target,
      String json) {
    if (PermissionUtils.hasSelfPermissions(target, REQUEST_GET_STIDCARD_MODULE2)) {
      target.getSTIDCardModule2(json);
    } else {
      PENDING_GET_STIDCARD_MODULE2 = new JFNewWebViewActivityGetSTIDCardModule2PermissionRequest(target, json);
      ActivityCompat.requestPermissions(target, REQUEST_GET_STIDCARD_MODULE2, REQUEST_GET_STIDCARD_MODULE2_PERMISSIONS);
    }
  }

  /**
   * Same shape as the bank card request, replaying getSTIDCardModule2 with its saved json.
   */
  private static final class JFNewWebViewActivityGetSTIDCardModule2PermissionRequest implements GrantableRequest {
    private final WeakReference<JFNewWebViewActivity> weakTarget;

    private final String json;

    private JFNewWebViewActivityGetSTIDCardModule2PermissionRequest(
        JFNewWebViewActivity target, String json) {
      this.weakTarget = new WeakReference<>(target);
      this.json = json;
    }

    @Override
    public void proceed() {
      JFNewWebViewActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, REQUEST_GET_STIDCARD_MODULE2, REQUEST_GET_STIDCARD_MODULE2_PERMISSIONS);
    }

    @Override
    public void cancel() {
      JFNewWebViewActivity target = weakTarget.get();
      if (target == null) return;
      target.checkCameraPermissionDenied();
    }

    @Override
    public void grant() {
      JFNewWebViewActivity target = weakTarget.get();
      if (target == null) return;
      target.getSTIDCardModule2(json);
    }
  }

  /**
   * Same flow with request code 3; the liveness json is what gets saved while waiting.
   */
  static void getSTLivenessModule2WithCheck(JFNewWebViewActivity target,
      String livenessJson) {
    if (PermissionUtils.hasSelfPermissions(target, REQUEST_GET_STLIVENESS_MODULE2)) {
      target.getSTLivenessModule2(livenessJson);
    } else {
      PENDING_GET_STLIVENESS_MODULE2 = new JFNewWebViewActivityGetSTLivenessModule2PermissionRequest(target, livenessJson);
      ActivityCompat.requestPermissions(target, REQUEST_GET_STLIVENESS_MODULE2, REQUEST_GET_STLIVENESS_MODULE2_PERMISSIONS);
    }
  }

  /**
   * Same shape, replaying getSTLivenessModule2 with the saved liveness json.
   */
  private static final class JFNewWebViewActivityGetSTLivenessModule2PermissionRequest implements GrantableRequest {
    private final WeakReference<JFNewWebViewActivity> weakTarget;

    private final String livenessJson;

    private JFNewWebViewActivityGetSTLivenessModule2PermissionRequest(
        JFNewWebViewActivity target, String livenessJson) {
      this.weakTarget = new WeakReference<>(target);
      this.livenessJson = livenessJson;
    }

    @Override
    public void proceed() {
      JFNewWebViewActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, REQUEST_GET_STLIVENESS_MODULE2, REQUEST_GET_STLIVENESS_MODULE2_PERMISSIONS);
    }

    @Override
    public void cancel() {
      JFNewWebViewActivity target = weakTarget.get();
      if (target == null) return;
      target.checkCameraPermissionDenied();
    }

    @Override
    public void grant() {
      JFNewWebViewActivity target = weakTarget.get();
      if (target == null) return;
      target.getSTLivenessModule2(livenessJson);
    }
  }

  /**
   * Same flow with request code 4; cb is saved and handed to startCustomerCamera on grant.
   */
  static void startCustomerCameraWithCheck(JFNewWebViewActivity target,
      String cb) {
    if (PermissionUtils.hasSelfPermissions(target, REQUEST_START_CUSTOMER_CAMERA)) {
      target.startCustomerCamera(cb);
    } else {
      PENDING_START_CUSTOMER_CAMERA = new JFNewWebViewActivityStartCustomerCameraPermissionRequest(target, cb);
      ActivityCompat.requestPermissions(target, REQUEST_START_CUSTOMER_CAMERA, REQUEST_START_CUSTOMER_CAMERA_PERMISSIONS);
    }
  }

  /**
   * Same shape, replaying startCustomerCamera with the saved cb.
   */
  private static final class JFNewWebViewActivityStartCustomerCameraPermissionRequest implements GrantableRequest {
    private final WeakReference<JFNewWebViewActivity> weakTarget;

    private final String cb;

    private JFNewWebViewActivityStartCustomerCameraPermissionRequest(
        JFNewWebViewActivity target, String cb) {
      this.weakTarget = new WeakReference<>(target);
      this.cb = cb;
    }

    @Override
    public void proceed() {
      JFNewWebViewActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, REQUEST_START_CUSTOMER_CAMERA, REQUEST_START_CUSTOMER_CAMERA_PERMISSIONS);
    }

    @Override
    public void cancel() {
      JFNewWebViewActivity target = weakTarget.get();
      if (target == null) return;
      target.checkCameraPermissionDenied();
    }

    @Override
    public void grant() {
      JFNewWebViewActivity target = weakTarget.get();
      if (target == null) return;
      target.startCustomerCamera(cb);
    }
  }

  /**
   * Code 5 has no argument to keep, so no pending request is stored; the result handler calls the
   * target directly.
   */
  static void startSystemCameraWithCheck(JFNewWebViewActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, REQUEST_START_SYSTEM_CAMERA)) {
      target.startSystemCamera();
    } else {
      ActivityCompat.requestPermissions(target, REQUEST_START_SYSTEM_CAMERA, REQUEST_START_SYSTEM_CAMERA_PERMISSIONS);
    }
  }

  /**
   * Same flow with request code 6, saving obj for userTakePhotos2.
   */
  static void userTakePhotos2WithCheck(JFNewWebViewActivity target, String obj) {
    if (PermissionUtils.hasSelfPermissions(target, REQUEST_USER_TAKE_PHOTOS_2)) {
      target.userTakePhotos2(obj);
    } else {
      PENDING_USER_TAKE_PHOTOS_2 = new JFNewWebViewActivityUserTakePhotos2PermissionRequest(target, obj);
      ActivityCompat.requestPermissions(target, REQUEST_USER_TAKE_PHOTOS_2, REQUEST_USER_TAKE_PHOTOS_2_PERMISSIONS);
    }
  }

  /**
   * Same shape, replaying userTakePhotos2 with the saved obj.
   */
  private static final class JFNewWebViewActivityUserTakePhotos2PermissionRequest implements GrantableRequest {
    private final WeakReference<JFNewWebViewActivity> weakTarget;

    private final String obj;

    private JFNewWebViewActivityUserTakePhotos2PermissionRequest(
        JFNewWebViewActivity target, String obj) {
      this.weakTarget = new WeakReference<>(target);
      this.obj = obj;
    }

    @Override
    public void proceed() {
      JFNewWebViewActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, REQUEST_USER_TAKE_PHOTOS_2, REQUEST_USER_TAKE_PHOTOS_2_PERMISSIONS);
    }

    @Override
    public void cancel() {
      JFNewWebViewActivity target = weakTarget.get();
      if (target == null) return;
      target.checkCameraPermissionDenied();
    }

    @Override
    public void grant() {
      JFNewWebViewActivity target = weakTarget.get();
      if (target == null) return;
      target.userTakePhotos2(obj);
    }
  }

  /**
   * On a granted result the pending request runs with its saved argument, and if none is waiting
   * nothing runs. On a refusal the activity passed in here is told directly. In both cases the
   * pending field is then set to null, so a later result with the same code cannot replay it.
   */
  static void onRequestPermissionsResult(JFNewWebViewActivity target,
      int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_GET_STBANK_CARD_MODULE2_PERMISSIONS:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        if (PENDING_GET_STBANK_CARD_MODULE2 != null) {
          PENDING_GET_STBANK_CARD_MODULE2.grant();
        }
      } else {
          // Uses the target passed to this call, not the weakly held one, so the denial reaches
          // the current activity.
          target.checkCameraPermissionDenied();
      }
        PENDING_GET_STBANK_CARD_MODULE2 = null;
      break;
      case REQUEST_GET_STIDCARD_MODULE2_PERMISSIONS:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        if (PENDING_GET_STIDCARD_MODULE2 != null) {
          PENDING_GET_STIDCARD_MODULE2.grant();
        }
      } else {
          target.checkCameraPermissionDenied();
      }
        PENDING_GET_STIDCARD_MODULE2 = null;
      break;
      case REQUEST_GET_STLIVENESS_MODULE2_PERMISSIONS:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        if (PENDING_GET_STLIVENESS_MODULE2 != null) {
          PENDING_GET_STLIVENESS_MODULE2.grant();
        }
      } else {
          target.checkCameraPermissionDenied();
      }
        PENDING_GET_STLIVENESS_MODULE2 = null;
      break;
      case REQUEST_START_CUSTOMER_CAMERA_PERMISSIONS:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        if (PENDING_START_CUSTOMER_CAMERA != null) {
          PENDING_START_CUSTOMER_CAMERA.grant();
        }
      } else {
          target.checkCameraPermissionDenied();
      }
        PENDING_START_CUSTOMER_CAMERA = null;
      break;
      // Grant calls the target itself because code 5 never stores a pending request.
      case REQUEST_START_SYSTEM_CAMERA_PERMISSIONS:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.startSystemCamera();
      } else {
          target.checkCameraPermissionDenied();
      }
      break;
      case REQUEST_USER_TAKE_PHOTOS_2_PERMISSIONS:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        if (PENDING_USER_TAKE_PHOTOS_2 != null) {
          PENDING_USER_TAKE_PHOTOS_2.grant();
        }
      } else {
          target.checkCameraPermissionDenied();
      }
        PENDING_USER_TAKE_PHOTOS_2 = null;
      break;
      // Unknown codes are ignored, so the activity can forward every permission result here.
      default:
      break;
    }
  }
}
