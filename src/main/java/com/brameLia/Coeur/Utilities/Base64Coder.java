package com.brameLia.Coeur.Utilities;

import android.util.Base64;

/**
 * Codage en Base64 des données gardées sous forme de texte (objets sérialisés des monuments).
 */
public class Base64Coder {

    /**
     * @return les octets <data> codés en Base64, sans retour à la ligne
     */
    public static char[] encode(byte[] data) {
        return new String(Base64.encode(data, Base64.NO_WRAP)).toCharArray();
    }

    /**
     * @return les octets codés par le texte Base64 <text>
     */
    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }
}
