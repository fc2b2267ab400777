package com.brameLia.Coeur.Objects.SQLLite;

import android.widget.ImageView;

import com.beyondar.android.world.GeoObject;
import com.brameLia.Coeur.API.Config.ApiConfig;
import com.brameLia.Coeur.API.Config.LocalConfig;
import com.brameLia.Coeur.Activites.FaireCircuitActivite;
import com.brameLia.Coeur.Application.MonumentTrackerApplication;
import com.brameLia.Coeur.GestionException.ExceptionManager;
import com.brameLia.Coeur.Utilities.InterfacesUtilities;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

import java.io.File;

/**
 * Une étape d'un circuit : un monument, avec une vidéo, une question à trois réponses, ou une
 * réalité augmentée (la position où la voir, son image et celle de fin). Gardée dans la base
 * des données globales.
 */
public class CircuitMonument extends RealmObject {
    @SerializedName("MONUMENT_ID")
    private Integer idMonument;
    @SerializedName("ORDRE")
    private Integer ordre;
    @SerializedName("VIDEO_URL")
    private String videoUrl;
    @SerializedName("QUESTION")
    private String questionEnonce;
    @SerializedName("REPONSE_1")
    private String reponseA;
    @SerializedName("REPONSE_2")
    private String reponseB;
    @SerializedName("REPONSE_3")
    private String reponseC;
    @SerializedName("BONNE_REPONSE")
    private Integer bonneReponse; // 1, 2 ou 3
    @SerializedName("LAT_RA")
    private Double latitudeRA;
    @SerializedName("LONG_RA")
    private Double longitudeRA;
    @SerializedName("IMAGE_RA")
    private String imageRA;
    @SerializedName("IMAGE_FIN_RA")
    private String imageFinRa;

    /**
     * @return l'étape telle que les popups du circuit la reçoivent
     */
    public FaireCircuitActivite.CircuitActiviteMonument getCircuitActiviteMonument() {
        FaireCircuitActivite.CircuitActiviteMonument etape = new FaireCircuitActivite.CircuitActiviteMonument();
        etape.idMonument = idMonument;
        etape.videoUrl = videoUrl;
        etape.questionEnonce = questionEnonce;
        etape.reponseA = reponseA;
        etape.reponseB = reponseB;
        etape.reponseC = reponseC;
        etape.bonneReponse = bonneReponse;
        etape.latitudeRA = latitudeRA;
        etape.longitudeRA = longitudeRA;
        etape.imageRA = imageRA;
        etape.imageFinRa = imageFinRa;
        return etape;
    }

    /**
     * @return le chemin de l'image <nomImage> : sa copie hors ligne de la ville courante, sinon son
     * adresse sur le serveur
     */
    private static String getCheminImage(String nomImage) {
        File image = new File(MonumentTrackerApplication.context.getFilesDir(), LocalConfig.getOfflineImageLocalDirectoryName() + "/" + nomImage);
        return image.exists() ? image.getAbsolutePath() : ApiConfig.SERVEUR_PHOTOS_URL + nomImage;
    }

    /**
     * Donne à l'objet de la réalité augmentée l'image <imageRA>
     */
    public static void setImageRAFor(GeoObject geoObject, String imageRA) {
        geoObject.setImageUri(getCheminImage(imageRA));
    }

    /**
     * Charge l'image de fin de la réalité augmentée dans <imageView>, puis appelle <onImageReady>
     */
    public static void setImageFinRaFor(ImageView imageView, String imageFinRa, final InterfacesUtilities.OnImageReady onImageReady) {
        try {
            Glide.with(MonumentTrackerApplication.context).load(getCheminImage(imageFinRa)).listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    onImageReady.onImageReady();
                    return false;
                }
            }).into(imageView);
        } catch (Exception e) {
            new ExceptionManager(e, MonumentTrackerApplication.context);
        }
    }
}
