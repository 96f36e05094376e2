package app.core.identity.ocr.scan.base;

import com.sensetime.senseid.sdk.ocr.common.type.ResultCode;

/**
 * Turns the OCR SDK's result codes into the message a scan screen shows and returns.
 */
public class ErrorMapper {

    /**
     * OK and null give an empty string.
     */
    public static String fromResultCode(ResultCode resultCode) {
        if (resultCode == null) {
            return "";
        }
        switch (resultCode) {
            case STID_E_LICENSE_FILE_NOT_FOUND:
                return "License file not found";
            case STID_E_LICENSE_INVALID:
                return "Invalid license";
            case STID_E_LICENSE_EXPIRE:
                return "License expired";
            case STID_E_LICENSE_BUNDLE_ID_INVALID:
                return "The package name does not match the license";
            case STID_E_LICENSE_VERSION_MISMATCH:
                return "The license does not match the SDK version";
            case STID_E_LICENSE_PLATFORM_NOT_SUPPORTED:
                return "The license does not cover this platform";
            case STID_E_API_KEY_INVALID:
                return "Invalid API key or secret";
            case STID_E_MODEL_INVALID:
                return "The model failed to load";
            case STID_E_MODEL_FILE_NOT_FOUND:
                return "Model file not found";
            case STID_E_MODEL_EXPIRE:
                return "Model expired";
            case STID_E_CALL_API_IN_WRONG_STATE:
                return "The scanner is in the wrong state";
            case STID_E_INVALID_ARGUMENTS:
                return "Invalid arguments";
            case STID_E_CAPABILITY_NOT_SUPPORTED:
                return "Card scanning is not supported on this device";
            case STID_E_TIMEOUT:
                return "Scan timed out";
            case STID_E_SERVER_ACCESS:
            case STID_E_SERVER_TIMEOUT:
                return "The server timed out";
            case STID_E_DETECT_FAIL:
            case STID_E_CHECK_CONFIG_FAIL:
            case STID_E_NOFACE_DETECTED:
            case STID_E_FACE_COVERED:
                return "Scan failed";
            default:
                return "";
        }
    }
}
