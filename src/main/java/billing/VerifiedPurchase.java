/*
 * Wraps a Play Billing purchase and checks its signature at construction, storing the outcome in
 * purchaseState: 2 when verified, 3 when not. The JSON is verified with SHA1withRSA against the
 * public key in PurchaseManager.BASE_64_ENCODED_PUBLIC_KEY. Key problems throw from the
 * constructor, while signature problems are only logged and leave the purchase marked 3.
 */
package billing;

import android.text.TextUtils;
import android.util.Log;

import com.android.billingclient.api.Purchase;

import app.core3.AppConfig;
import logging.Logger2;
import kotlin.jvm.internal.Intrinsics;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

public final class VerifiedPurchase extends Purchase {
    public int purchaseState;

    public VerifiedPurchase(String skuKind, Purchase purchase) throws org.json.JSONException {
        super(purchase.originalJson, purchase.signature);
        boolean valid = false;
        // 1 is only a starting value; every path that finishes the constructor sets 2 or 3.
        this.purchaseState = 1;
        String originalJson = purchase.originalJson;
        String signature = purchase.signature;
        // With AppConfig.NO_GOOGLE_PLAY set, no check is done and every purchase is marked
        // verified.
        if (AppConfig.NO_GOOGLE_PLAY) {
            valid = true;
        }
        else {
            String base64PublicKey = PurchaseManager.BASE_64_ENCODED_PUBLIC_KEY;
            if (base64PublicKey == null) {
                Intrinsics.throwUninitializedPropertyAccessException("BASE_64_ENCODED_PUBLIC_KEY");
                throw null;
            }
            // An empty JSON, key or signature skips verification and leads to state 3, not an
            // exception.
            if (!TextUtils.isEmpty(originalJson) && !TextUtils.isEmpty(base64PublicKey) && !TextUtils.isEmpty(signature)) {
                PublicKey key;
                // A missing RSA algorithm, a malformed key or a key that fails Base64 decoding all
                // throw, so no VerifiedPurchase can be built while the key is bad.
                try {
                    byte[] decodedKey = Base64.decode(base64PublicKey);
                    key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(decodedKey));
                } catch (NoSuchAlgorithmException e) {
                    throw new RuntimeException(e);
                } catch (InvalidKeySpecException e) {
                    Log.e("IABUtil/Security", "Invalid key specification.");
                    throw new IllegalArgumentException(e);
                } catch (Base64DecodingException e) {
                    Log.e("IABUtil/Security", "Base64 decoding failed.");
                    throw new IllegalArgumentException(e);
                }
                try {
                    Signature verifier = Signature.getInstance("SHA1withRSA");
                    verifier.initVerify(key);
                    // getBytes uses the platform default charset, which is UTF-8 on Android.
                    verifier.update(originalJson.getBytes());
                    // A false result or any exception caught below leaves valid false, so the
                    // purchase ends as 3.
                    if (verifier.verify(Base64.decode(signature))) {
                        valid = true;
                    }
                    else {
                        Log.e("IABUtil/Security", "Signature verification failed.");
                    }
                } catch (NoSuchAlgorithmException e) {
                    Log.e("IABUtil/Security", "NoSuchAlgorithmException.");
                } catch (InvalidKeyException e) {
                    Log.e("IABUtil/Security", "Invalid key specification.");
                } catch (SignatureException e) {
                    Log.e("IABUtil/Security", "Signature exception.");
                } catch (Base64DecodingException e) {
                    Log.e("IABUtil/Security", "Base64 decoding failed.");
                }
            }
            else {
                Log.e("IABUtil/Security", "Purchase verification failed: missing data.");
            }
        }
        if (valid) {
            if (Logger2.level() > 0) {
                Logger2.debug("Got a verified purchase: " + purchase, null);
            }
            this.purchaseState = 2;
        }
        else {
            if (Logger2.level() > 0) {
                Logger2.warn("Got a purchase: " + purchase + "; but signature is bad.", null);
            }
            this.purchaseState = 3;
        }
    }
}
