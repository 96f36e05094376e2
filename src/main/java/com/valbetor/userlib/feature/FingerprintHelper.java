package com.valbetor.userlib.feature;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.text.TextUtils;
import android.util.Base64;

import com.valbetor.dblib.entity.FeatureLoginEntity;
import com.valbetor.userlib.ivew.FingerprintAuthenticationCallback;

import java.nio.charset.StandardCharsets;
import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

import app.data.FeatureLoginDbHelper;

/**
 * Fingerprint login: binding keeps the user's trade token encrypted under a key that only a
 * fingerprint unlocks (the iv and the encrypted token are saved in the user's FeatureLoginEntity);
 * unlocking decrypts it again. The outcome goes to the FingerprintAuthenticationCallback:
 * onAuthenticationSucceeded(TYPE_ENCRYPT, token) after binding, (TYPE_DECRYPT, token) after an
 * unlock. Several callers name the same members differently; those names are kept as well.
 */
public class FingerprintHelper {

    public static final int TYPE_ENCRYPT = 1;
    public static final int TYPE_DECRYPT = 2;

    private static final String KEYSTORE = "AndroidKeyStore";
    private static final String KEY_ALIAS = "jf_fingerprint_key";
    private static final String TRANSFORMATION = KeyProperties.KEY_ALGORITHM_AES + "/"
            + KeyProperties.BLOCK_MODE_CBC + "/" + KeyProperties.ENCRYPTION_PADDING_PKCS7;

    private final Context context;
    private FingerprintManager manager;
    private FingerprintAuthenticationCallback callback;
    private CancellationSignal cancellationSignal;
    private String token;

    public FingerprintHelper(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                manager = (FingerprintManager) this.context.getSystemService(Context.FINGERPRINT_SERVICE);
            } catch (Exception e) {
                manager = null;
            }
        }
    }

    public void setCallback(FingerprintAuthenticationCallback callback) {
        this.callback = callback;
    }

    public void m(FingerprintAuthenticationCallback callback) {
        setCallback(callback);
    }

    /**
     * The token that the next authEncrypt binds.
     */
    public void setToken(String token) {
        this.token = token;
    }

    public boolean isHardwareDetected() {
        try {
            return manager != null && manager.isHardwareDetected();
        } catch (SecurityException e) {
            return false;
        }
    }

    public boolean isHardwareSupported() {
        return isHardwareDetected();
    }

    public boolean k() {
        return isHardwareDetected();
    }

    public boolean isHasEnrolledFingerprints() {
        try {
            return manager != null && manager.hasEnrolledFingerprints();
        } catch (SecurityException e) {
            return false;
        }
    }

    public boolean hasEnrolledFingerprints() {
        return isHasEnrolledFingerprints();
    }

    public boolean l() {
        return isHasEnrolledFingerprints();
    }

    /**
     * Binds the token set by setToken to the user's fingerprint.
     */
    public void authEncrypt(String userCode) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, getOrCreateKey());
            authenticate(cipher, TYPE_ENCRYPT, userCode);
        } catch (Exception e) {
            failWith(e);
        }
    }

    /**
     * Unlocks the user's bound token; fails when the user has bound none.
     */
    public void authDecrypt(String userCode) {
        FeatureLoginEntity entity = FeatureLoginDbHelper.queryLoginEntity(context, userCode);
        if (entity == null || TextUtils.isEmpty(entity.getIv()) || TextUtils.isEmpty(entity.getToken())) {
            if (callback != null) callback.onAuthenticationFail();
            return;
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, getOrCreateKey(),
                    new IvParameterSpec(Base64.decode(entity.getIv(), Base64.NO_WRAP)));
            authenticate(cipher, TYPE_DECRYPT, userCode);
        } catch (Exception e) {
            failWith(e);
        }
    }

    public void startAuthentication(String userCode) {
        authDecrypt(userCode);
    }

    /**
     * Binds: its caller sets the token first (setToken), as authEncrypt takes it.
     */
    public void startAuthenticate(String userCode) {
        authEncrypt(userCode);
    }

    public void e(String userCode) {
        authDecrypt(userCode);
    }

    public void cancelAuthentication() {
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
    }

    public void cancelAuthenticate() {
        cancelAuthentication();
    }

    public void cancelFinger() {
        cancelAuthentication();
    }

    public void h() {
        cancelAuthentication();
    }

    /**
     * The helper shows no dialog of its own (callers do); this ends a running authentication.
     */
    public void cancelFingerDialog() {
        cancelAuthentication();
    }

    public void g() {
        cancelFingerDialog();
    }

    public void release() {
        cancelAuthentication();
        callback = null;
    }

    private void authenticate(final Cipher cipher, final int type, final String userCode) {
        if (manager == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (callback != null) callback.onAuthenticationFail();
            return;
        }
        cancelAuthentication();
        cancellationSignal = new CancellationSignal();
        try {
            manager.authenticate(new FingerprintManager.CryptoObject(cipher), cancellationSignal, 0,
                    new FingerprintManager.AuthenticationCallback() {
                        @Override
                        public void onAuthenticationError(int errorCode, CharSequence errString) {
                            if (callback != null) callback.onAuthenticationError(errorCode, errString);
                        }

                        @Override
                        public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
                            if (callback != null) callback.onAuthenticationHelp(helpCode, helpString);
                        }

                        @Override
                        public void onAuthenticationFailed() {
                            if (callback != null) callback.onAuthenticationFail();
                        }

                        @Override
                        public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                            cancellationSignal = null;
                            onCipherReady(result.getCryptoObject().getCipher(), type, userCode);
                        }
                    }, null);
        } catch (SecurityException e) {
            failWith(e);
        }
    }

    private void onCipherReady(Cipher cipher, int type, String userCode) {
        try {
            if (type == TYPE_ENCRYPT) {
                String plain = token == null ? "" : token;
                byte[] encrypted = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
                FeatureLoginEntity entity = FeatureLoginDbHelper.queryLoginEntity(context, userCode);
                if (entity == null) {
                    entity = new FeatureLoginEntity();
                    entity.setUserCode(userCode);
                    entity.setLoginType(1);
                }
                entity.setIv(Base64.encodeToString(cipher.getIV(), Base64.NO_WRAP));
                entity.setToken(Base64.encodeToString(encrypted, Base64.NO_WRAP));
                FeatureLoginDbHelper.saveLoginEntity(context, entity);
                if (callback != null) callback.onAuthenticationSucceeded(TYPE_ENCRYPT, plain);
            } else {
                FeatureLoginEntity entity = FeatureLoginDbHelper.queryLoginEntity(context, userCode);
                byte[] plain = cipher.doFinal(Base64.decode(entity.getToken(), Base64.NO_WRAP));
                if (callback != null) {
                    callback.onAuthenticationSucceeded(TYPE_DECRYPT, new String(plain, StandardCharsets.UTF_8));
                }
            }
        } catch (Exception e) {
            failWith(e);
        }
    }

    private SecretKey getOrCreateKey() throws Exception {
        KeyStore keyStore = KeyStore.getInstance(KEYSTORE);
        keyStore.load(null);
        if (keyStore.containsAlias(KEY_ALIAS)) {
            return (SecretKey) keyStore.getKey(KEY_ALIAS, null);
        }
        KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEYSTORE);
        generator.init(new KeyGenParameterSpec.Builder(KEY_ALIAS,
                KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                .setUserAuthenticationRequired(true)
                .build());
        return generator.generateKey();
    }

    private void failWith(Exception e) {
        if (callback != null) {
            callback.onAuthenticationError(-1, e.getMessage() == null ? e.toString() : e.getMessage());
        }
    }
}
