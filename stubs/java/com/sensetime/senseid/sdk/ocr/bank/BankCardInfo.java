// Stand-in for the SenseTime SenseID SDK, which no registry serves: the native engine is not available here.
package com.sensetime.senseid.sdk.ocr.bank;

import android.graphics.Bitmap;

public class BankCardInfo {
    private final String cardNumber;
    private final String bankName;
    private final String bankId;
    private final String cardName;
    private final String cardType;
    private final Bitmap resultImage;
    private final Bitmap originalImage;

    public BankCardInfo(String cardNumber, String bankName, String bankId, String cardName,
                        String cardType, Bitmap resultImage, Bitmap originalImage) {
        this.cardNumber = cardNumber;
        this.bankName = bankName;
        this.bankId = bankId;
        this.cardName = cardName;
        this.cardType = cardType;
        this.resultImage = resultImage;
        this.originalImage = originalImage;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankId() {
        return bankId;
    }

    public String getCardName() {
        return cardName;
    }

    public String getCardType() {
        return cardType;
    }

    public Bitmap getResultImage() {
        return resultImage;
    }

    public Bitmap getOriginalImage() {
        return originalImage;
    }
}
