package app.events;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * Vérification de la signature d'un achat avec la clé publique (X.509, base64) de l'application.
 */
public class Security {

    // false si la clé ou la signature ne se décode pas, ou si la signature ne correspond pas
    public static boolean verifyPurchase(String base64PublicKey, String signedData, String signature) {
        try {
            // The key must be a base64 X.509 RSA public key. Bad base64 makes Base64.decode throw
            // IllegalArgumentException, which is caught below.
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(base64PublicKey, Base64.DEFAULT)));
            Signature sig = Signature.getInstance("SHA1withRSA");
            sig.initVerify(key);
            // The signature covers the exact UTF-8 bytes of the JSON as received, so the string
            // must not be reformatted before this check.
            sig.update(signedData.getBytes(StandardCharsets.UTF_8));
            return sig.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return false;
        }
    }
}
