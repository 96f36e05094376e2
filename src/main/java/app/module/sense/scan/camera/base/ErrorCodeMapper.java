package app.module.sense.scan.camera.base;

import com.sensetime.senseid.sdk.ocr.common.type.ResultCode;

/**
 * Turns the OCR SDK's result codes into the integer codes that SenseBaseActivity.finishWithError
 * understands. Codes without a message there still pass through.
 */
public final class ErrorCodeMapper {

    private ErrorCodeMapper() {
    }

    public static int toErrorCode(ResultCode resultCode) {
        if (resultCode == null) {
            return -1;
        }
        switch (resultCode) {
            case STID_E_LICENSE_FILE_NOT_FOUND:
                return 4;
            case STID_E_CALL_API_IN_WRONG_STATE:
                return 5;
            case STID_E_LICENSE_EXPIRE:
                return 6;
            case STID_E_LICENSE_VERSION_MISMATCH:
                return 17;
            case STID_E_LICENSE_PLATFORM_NOT_SUPPORTED:
                return 18;
            case STID_E_LICENSE_BUNDLE_ID_INVALID:
                return 7;
            case STID_E_LICENSE_INVALID:
                return 8;
            case STID_E_MODEL_INVALID:
                return 10;
            case STID_E_MODEL_FILE_NOT_FOUND:
                return 11;
            case STID_E_API_KEY_INVALID:
                return 12;
            case STID_E_MODEL_EXPIRE:
                return 13;
            case STID_E_TIMEOUT:
                return 9;
            case STID_E_SERVER_ACCESS:
                return 14;
            case STID_E_DETECT_FAIL:
            case STID_E_CHECK_CONFIG_FAIL:
                return 15;
            case STID_E_NOFACE_DETECTED:
                return 16;
            case STID_E_FACE_COVERED:
                return 19;
            case STID_E_SERVER_TIMEOUT:
                return 20;
            case STID_E_INVALID_ARGUMENTS:
                return 21;
            case STID_E_CAPABILITY_NOT_SUPPORTED:
                return 22;
            default:
                return -1;
        }
    }
}
