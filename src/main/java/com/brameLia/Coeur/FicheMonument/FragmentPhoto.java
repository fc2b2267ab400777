package com.brameLia.Coeur.FicheMonument;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brameLia.Coeur.Objects.SQLLite.Monument;

/**
 * Page d'une image (photo, dessin, 3D) dans le défilement des médias d'une fiche : l'image dont le
 * nom est l'argument CURRENT_MONUMENT_IMAGE_NAME_FICHE_MONUMENT, hors ligne ou du serveur.
 */
public class FragmentPhoto extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView image = new ImageView(getActivity());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Monument.putMonumentImageIn(image, getArguments().getString("CURRENT_MONUMENT_IMAGE_NAME_FICHE_MONUMENT"), getActivity());
        return image;
    }
}
