package com.brameLia.Coeur.Utilities;

import android.net.Uri;

import com.facebook.share.model.ShareLinkContent;

/**
 * Contenus de partage Facebook.
 */
public class FacebookUtilities {

    /**
     * @return le contenu qui partage le lien donné sous le titre donné
     */
    public static ShareLinkContent getShareLinkContentFor(String lien, String titre) {
        return new ShareLinkContent.Builder()
                .setContentTitle(titre)
                .setContentUrl(Uri.parse(lien))
                .build();
    }
}
