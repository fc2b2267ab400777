package com.brameLia.Coeur.Objects.SQLLite;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.brameLia.Coeur.API.Config.LocalConfig;
import com.brameLia.Coeur.Application.MonumentTrackerApplication;
import com.brameLia.Coeur.BuildConfig;
import com.brameLia.Coeur.Config.GlobalConfig;
import com.brameLia.Coeur.Enum.FiltresType;
import com.brameLia.Coeur.GestionException.ExceptionManager;
import com.brameLia.Coeur.GlobalDatas;
import com.brameLia.Coeur.Utilities.DebugUtilities;
import com.brameLia.Coeur.listes.ListViewAdapterForListePush;
import com.pixplicity.easyprefs.library.Prefs;
import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;
import java.util.ArrayList;

public class Monument extends RealmObject
{
    /**
     * Primary key, which Realm requires to be non-null. It maps to the JSON key "ID". Child
     * monuments refer to it through parentId as a string.
     */
    @Required
    @PrimaryKey
    @SerializedName("ID")
    @Expose
    private Integer idMonument;

    /**
     * Builds the list of monument adapters for the Picathlon screen, filtering
     * by beacon, city, category and label.
     */
    public static ArrayList<ListViewAdapterForListePush.MonumentListViewAdapter> getMonumentsListForPicathlon(int id /*id du filtre*/)
    {
        //Récupération des données pour l'affichage du picathlon.
        ArrayList<ListViewAdapterForListePush.MonumentListViewAdapter> monumentsList = new ArrayList<>();
        ArrayList<Integer> listIdMonuments = new ArrayList<>();
        // Every query below runs on this instance. All values are read into adapter objects before
        // the close at the end of the try block, because managed Realm objects cannot be read once
        // their instance is closed.
        Realm realm = Realm.getInstance(MonumentTrackerApplication.getGlobalDataConfiguration());
        // The beacon step runs only when the build flag is on and a beacon id is stored. An empty
        // stored value means no beacon and skips the step.
        if (!Prefs.getString("SHARED_PREFERENCES_CURRENT_BEACON_ID","").equals("") && BuildConfig.BEACONS_NEED_TO_BE_DETECTED)
        {
            DebugUtilities.displayInConsole("ID BEACON : "+Prefs.getString("SHARED_PREFERENCES_CURRENT_BEACON_ID",""));
            // The beacon lookup is limited to the current city. When no monument matches, the
            // beacon step adds nothing.
            Monument detectedMonument = realm.where(Monument.class).equalTo("beaconId", Prefs.getString("SHARED_PREFERENCES_CURRENT_BEACON_ID","")).equalTo("idVille",LocalConfig.getCurrentCity()).findFirst();
            if (detectedMonument != null) //Si on a détecté un beacon -> on charge le beacon dans le picathlon
            {
                    // parentId is a string, and "0" marks a parent monument. Its children are
                    // found by the parent's integer id turned into text, so both sides must keep
                    // that format.
                    if (detectedMonument.getParentId().equals("0")) //C'est un parent
                    {
                        // Children of the detected parent, without the hidden category, nearest
                        // first.
                        RealmResults<Monument> monumentRealmList = realm.where(Monument.class)
                                .equalTo("idVille", LocalConfig.getCurrentCity())
                                .equalTo("parentId", detectedMonument.getIdMonument()+"")
                                .notEqualTo("idCategorie", Categorie.NE_PAS_AFFICHER_CATEGORIE)
                                .findAllSorted("distance", Sort.ASCENDING);
                        for (Monument monument : monumentRealmList)
                        {
                            // A failure on one child is reported and the loop moves on to the next
                            // child.
                            try
                            {
                                // -1 and -2 both mean "show everything". Any other value is
                                // treated as a category or label id.
                                if (id != -1 && id != -2)
                                {
                                    // For children of a detected parent, a category match counts
                                    // only when the selected filter is of category type, and a
                                    // label match only when it is of label type.
                                    if (monument.getIdCategorie().equals(id) && GlobalDatas.getInstance().getFiltreSelected().getTypeDuFiltre() == FiltresType.FILTER_ON_CATEGORY)
                                    {
                                        // The icon argument is the essentials drawable only for
                                        // INCONTOURNABLE_CATEGORIE, and -1 otherwise.
                                        monumentsList.add(new ListViewAdapterForListePush.MonumentListViewAdapter(monument.getIdMonument(), monument.getLaFourchetteRestaurantType(),
                                                monument.getIdVille(), monument.getNom(), monument.getDynamiqueDistance(), monument.getNomFichierImage(),
                                                0, 0, monument.getIdCategorie().equals(Categorie.INCONTOURNABLE_CATEGORIE) ? GlobalConfig.ICONE_DRAWABLE_INCONTOURNABLE : -1, monument.getPrix(), monument.getPinned(),monument.getCategorieName()));
                                    }
                                    else
                                    {
                                        if (monument.getLabels().contains(id) && GlobalDatas.getInstance().getFiltreSelected().getTypeDuFiltre() == FiltresType.FILTER_ON_LABEL)
                                        {
                                            monumentsList.add(new ListViewAdapterForListePush.MonumentListViewAdapter(monument.getIdMonument(), monument.getLaFourchetteRestaurantType(),
                                                    monument.getIdVille(), monument.getNom(), monument.getDynamiqueDistance(), monument.getNomFichierImage(),
                                                    0, 0, monument.getIdCategorie().equals(Categorie.INCONTOURNABLE_CATEGORIE) ? GlobalConfig.ICONE_DRAWABLE_INCONTOURNABLE : -1, monument.getPrix(), monument.getPinned(),monument.getCategorieName()));
                                        }
                                    }
                                }
                                else
                                {
                                    //Tout
                                    if (!monument.willBeFiltred())
                                    {
                                        monumentsList.add(new ListViewAdapterForListePush.MonumentListViewAdapter(monument.getIdMonument(), monument.getLaFourchetteRestaurantType(),
                                                monument.getIdVille(), monument.getNom(), monument.getDynamiqueDistance(), monument.getNomFichierImage(),
                                                0, 0, monument.getIdCategorie().equals(Categorie.INCONTOURNABLE_CATEGORIE) ? GlobalConfig.ICONE_DRAWABLE_INCONTOURNABLE : -1, monument.getPrix(), monument.getPinned(),monument.getCategorieName()));
                                    }
                                }
                            }
                            catch (Exception e)
                            {
                                new ExceptionManager(e, MonumentTrackerApplication.context);
                            }

                        }
                    }
                    else
                    {
                        // For a detected child, a match on either category or label is enough. The
                        // selected filter type is not checked here.
                        if (id != -1 && id != -2)
                        {
                            //ON EST SUR UN ENFANT
                            if (detectedMonument.getIdCategorie().equals(id)) //ON EST SUR UN ENFANT : On filtre.
                            {
                                monumentsList.add(new ListViewAdapterForListePush.MonumentListViewAdapter(detectedMonument.getIdMonument(), detectedMonument.getLaFourchetteRestaurantType(),
                                        detectedMonument.getIdVille(), detectedMonument.getNom(), detectedMonument.getDynamiqueDistance(), detectedMonument.getNomFichierImage(),
                                        0, 0, detectedMonument.getIdCategorie().equals(Categorie.INCONTOURNABLE_CATEGORIE) ? GlobalConfig.ICONE_DRAWABLE_INCONTOURNABLE : -1, detectedMonument.getPrix(), detectedMonument.getPinned(),detectedMonument.getCategorieName()));
                            }
                            else
                            {
                                if (detectedMonument.getLabels().contains(id))
                                {
                                    monumentsList.add(new ListViewAdapterForListePush.MonumentListViewAdapter(detectedMonument.getIdMonument(), detectedMonument.getLaFourchetteRestaurantType(),
                                            detectedMonument.getIdVille(), detectedMonument.getNom(), detectedMonument.getDynamiqueDistance(), detectedMonument.getNomFichierImage(),
                                            0, 0, detectedMonument.getIdCategorie().equals(Categorie.INCONTOURNABLE_CATEGORIE) ? GlobalConfig.ICONE_DRAWABLE_INCONTOURNABLE : -1,detectedMonument.getPrix(),detectedMonument.getPinned(),detectedMonument.getCategorieName()));
                                }
                            }
                        }
                        else
                        {
                            //Tout
                            if (!detectedMonument.willBeFiltred())
                            {
                                monumentsList.add(new ListViewAdapterForListePush.MonumentListViewAdapter(detectedMonument.getIdMonument(), detectedMonument.getLaFourchetteRestaurantType(),
                                        detectedMonument.getIdVille(), detectedMonument.getNom(), detectedMonument.getDynamiqueDistance(), detectedMonument.getNomFichierImage(),
                                        0, 0, detectedMonument.getIdCategorie().equals(Categorie.INCONTOURNABLE_CATEGORIE) ? GlobalConfig.ICONE_DRAWABLE_INCONTOURNABLE : -1,detectedMonument.getPrix(),detectedMonument.getPinned(),detectedMonument.getCategorieName()));
                            }
                        }
                    }
            }
        }
        // Count of entries added by the beacon step.
        DebugUtilities.displayInConsole("ID BEACON A : "+monumentsList.size());
        //On place les incontournables en premier si l'utilisateur n'est pas dans la ville courante

        if (monumentsList.size() > 0)
        {
            for (ListViewAdapterForListePush.MonumentListViewAdapter monument : monumentsList)
            {
                listIdMonuments.add(monument.idMonument);
            }
        }
        try
        {


            // Essentials come first by default. This stays on when there is no known location, and
            // turns off only when the last location lies inside the city.
            Boolean classeParIncontournableEnPremier = true;
            if (UtilisateurPositions.getLastLocationFromUser() != null)
            {
                if (Ville.isLocationInTheCity(UtilisateurPositions.getLastLocationFromUser().getLatitude(),UtilisateurPositions.getLastLocationFromUser().getLongitude()))
                {
                    classeParIncontournableEnPremier = false;
                }
            }

            if ("VENISE".equals("BOUCAU"))
            {
                RealmResults<Monument> monumentRealmList = realm.where(Monument.class)
                        .equalTo("idCategorie", Categorie.BOUCAU_CATEGORIE)
                        .findAllSorted("distance", Sort.ASCENDING);

                for (Monument unMonument : monumentRealmList)
                {
                    try
                    {
                        if (!listIdMonuments.contains(unMonument.getIdMonument()))
                        {
                            monumentsList.add(new ListViewAdapterForListePush.MonumentListViewAdapter(unMonument.getIdMonument(),
                                    unMonument.getLaFourchetteRestaurantType(), unMonument.getIdVille(), unMonument.getNom(),
                                    unMonument.getDynamiqueDistance(), unMonument.getNomFichierImage(), 0, 0,
                                    GlobalConfig.ICONE_DRAWABLE_INCONTOURNABLE,
                                    unMonument.getPrix(),unMonument.getPinned(),unMonument.getCategorieName()));
                        }
                    }
                    catch (Exception e)
                    {
                        new ExceptionManager(e, MonumentTrackerApplication.context);
                    }

                }
            }

            // Each list below is built from distance-sorted results, and a monument's order within
            // its group never changes. So essentials come first, nearest first, then the rest,
            // nearest first.
            if (classeParIncontournableEnPremier)
            {
                //Operation Normale
                if (id != -1 && id != -2)
                {
                    // The filtered query does not exclude the hidden or BOUCAU categories, unlike
                    // the "everything" query. A matching monument from any category is kept.
                    Ville theCity = Ville.getVilleForid(LocalConfig.getCurrentCity());
                    RealmQuery<Monument> monumentRealmQuery = realm.where(Monument.class);
                    if (theCity.asChildren())
                    {
                        // Matches cover the child cities plus the city itself. The own id goes at
                        // the end of the list.
                        ArrayList<Integer> arrayOfChildrensId = theCity.getArrayChildrensId();
                        arrayOfChildrensId.add(theCity.getIdVille());
                        // The group keeps the OR chain on its own, so later conditions apply to
                        // the whole group and not just to its last term. For example, city 5 with
                        // children [7, 9] gives (idVille == 7 OR idVille == 9 OR idVille == 5).
                        monumentRealmQuery.beginGroup();
                        for (int i = 0; i < arrayOfChildrensId.size(); i++)
                        {
                            // There is no or() before the first term, since or() must sit between
                            // two conditions.
                            if (i != 0) monumentRealmQuery.or();
                            monumentRealmQuery.equalTo("idVille", arrayOfChildrensId.get(i));
                        }
                        monumentRealmQuery.endGroup();
                    }
                    else
                    {
                        monumentRealmQuery.equalTo("idVille", theCity.getIdVille());
                    }
                    RealmResults<Monument> monumentRealmList = monumentRealmQuery.findAllSorted("distance", Sort.ASCENDING);
                    ArrayList<ListViewAdapterForListePush.MonumentListViewAdapter> listTemporaireIncontournables = new ArrayList<>();
                    ArrayList<ListViewAdapterForListePush.MonumentListViewAdapter> listTemporaireAutres = new ArrayList<>();
                    for (Monument unMonument : monumentRealmList)
                    {
                        // Either a category match or a label match is enough, whatever the type of
                        // the selected filter.
                        if (unMonument.getIdCategorie().equals(id) || unMonument.getLabels().contains(id))
                        {
                            // isIncontournable() decides the group. The icon still depends only on
                            // the category being INCONTOURNABLE_CATEGORIE.
                            if (unMonument.isIncontournable())
                            {
                                listTemporaireIncontournables.add(new ListViewAdapterForListePush.MonumentListViewAdapter(unMonument.getIdMonument(),
                                        unMonument.getLaFourchetteRestaurantType(), unMonument.getIdVille(), unMonument.getNom(),
                                        unMonument.getDynamiqueDistance(), unMonument.getNomFichierImage(), 0, 0,
                                        unMonument.getIdCategorie().equals(Categorie.INCONTOURNABLE_CATEGORIE) ? GlobalConfig.ICONE_DRAWABLE_INCONTOURNABLE : -1, unMonument.getPrix(),unMonument.getPinned(),unMonument.getCategorieName()));
                            } else
                            {
                                listTemporaireAutres.add(new ListViewAdapterForListePush.MonumentListViewAdapter(unMonument.getIdMonument(),
                                        unMonument.getLaFourchetteRestaurantType(),unMonument.getIdVille(), unMonument.getNom(),
                                        unMonument.getDynamiqueDistance(), unMonument.getNomFichierImage(), 0, 0, unMonument.getIdCategorie().equals(Categorie.INCONTOURNABLE_CATEGORIE) ? GlobalConfig.ICONE_DRAWABLE_INCONTOURNABLE : -1, unMonument.getPrix(),unMonument.getPinned(),unMonument.getCategorieName()));
                            }
                        }
                    }

                    //On doit organiser la liste pour mettre les incontournables en premier
                    monumentsList.addAll(listTemporaireIncontournables);
                    monumentsList.addAll(listTemporaireAutres);

                }
                else
                {
                    Ville theCity = Ville.getVilleForid(LocalConfig.getCurrentCity());
                    // "Everything" never includes the hidden or BOUCAU categories.
                    RealmQuery<Monument> monumentRealmQuery = realm.where(Monument.class)
                            .notEqualTo("idCategorie", Categorie.NE_PAS_AFFICHER_CATEGORIE)
                            .notEqualTo("idCategorie",Categorie.BOUCAU_CATEGORIE);
                    if (theCity.asChildren())
                    {
                        ArrayList<Integer> arrayOfChildrensId = theCity.getArrayChildrensId();
                        arrayOfChildrensId.add(theCity.getIdVille());
                        monumentRealmQuery.beginGroup();
                        for (int i = 0; i < arrayOfChildrensId.size(); i++)
                        {
                            if (i != 0) monumentRealmQuery.or();
                            monumentRealmQuery.equalTo("idVille", arrayOfChildrensId.get(i));
                        }
                        monumentRealmQuery.endGroup();
                    }
                    else
                    {
                        monumentRealmQuery.equalTo("idVille", theCity.getIdVille());
                    }
                    RealmResults<Monument> monumentRealmList = monumentRealmQuery.findAllSorted("distance", Sort.ASCENDING);

                    ArrayList<ListViewAdapterForListePush.MonumentListViewAdapter> listTemporaireIncontournables = new ArrayList<>();
                    ArrayList<ListViewAdapterForListePush.MonumentListViewAdapter> listTemporaireAutres = new ArrayList<>();
                    // -2 keeps every monument that willBeFiltred() lets through. -1 does the same
                    // but also drops category 245.
                    if (id == -2)
                    {


                        for (Monument unMonument : monumentRealmList)
                        {
                            // The current filter settings still apply in "show everything" mode.
                            if (!unMonument.willBeFiltred())
                            {
                                if (unMonument.isIncontournable())
                                {
                                    listTemporaireIncontournables.add(new ListViewAdapterForListePush.MonumentListViewAdapter(unMonument.getIdMonument(), unMonument.getLaFourchetteRestaurantType(),
                                            unMonument.getIdVille(), unMonument.getNom(), unMonument.getDynamiqueDistance(), unMonument.getNomFichierImage(),
                                            0, 0, unMonument.getIdCategorie().equals(Categorie.INCONTOURNABLE_CATEGORIE) ? GlobalConfig.ICONE_DRAWABLE_INCONTOURNABLE : -1, unMonument.getPrix(),unMonument.getPinned(),unMonument.getCategorieName()));
                                }
                                else
                                {
                                    listTemporaireAutres.add(new ListViewAdapterForListePush.MonumentListViewAdapter(unMonument.getIdMonument(), unMonument.getLaFourchetteRestaurantType(),
                                            unMonument.getIdVille(), unMonument.getNom(), unMonument.getDynamiqueDistance(), unMonument.getNomFichierImage(),
                                            0, 0, unMonument.getIdCategorie().equals(Categorie.INCONTOURNABLE_CATEGORIE) ? GlobalConfig.ICONE_DRAWABLE_INCONTOURNABLE : -1, unMonument.getPrix(),unMonument.getPinned(),unMonument.getCategorieName()));

                                }
                            }
                        }
                    }
                    else
                    {
                        if (id == -1)
                        {
                            for (Monument unMonument : monumentRealmList)
                            {
                                if (!unMonument.willBeFiltred())
                                {
                                    if (unMonument.isIncontournable())
                                    {
                                        // This check is made in both groups, so category 245 is
                                        // left out whether or not the monument is an essential.
                                        if (unMonument.getIdCategorie().intValue() != 245)
                                        {
                                            listTemporaireIncontournables.add(new ListViewAdapterForListePush.MonumentListViewAdapter(unMonument.getIdMonument(), unMonument.getLaFourchetteRestaurantType(),
                                                    unMonument.getIdVille(), unMonument.getNom(), unMonument.getDynamiqueDistance(), unMonument.getNomFichierImage(),
                                                    0, 0, unMonument.getIdCategorie().equals(Categorie.INCONTOURNABLE_CATEGORIE) ? GlobalConfig.ICONE_DRAWABLE_INCONTOURNABLE : -1, unMonument.getPrix(),unMonument.getPinned(),unMonument.getCategorieName()));

                                        }
                                    } else
                                    {
                                        if (unMonument.getIdCategorie().intValue() != 245)
                                        {
                                            listTemporaireAutres.add(new ListViewAdapterForListePush.MonumentListViewAdapter(unMonument.getIdMonument(), unMonument.getLaFourchetteRestaurantType(),
                                                    unMonument.getIdVille(), unMonument.getNom(), unMonument.getDynamiqueDistance(), unMonument.getNomFichierImage(),
                                                    0, 0, unMonument.getIdCategorie().equals(Categorie.INCONTOURNABLE_CATEGORIE) ? GlobalConfig.ICONE_DRAWABLE_INCONTOURNABLE : -1, unMonument.getPrix(),unMonument.getPinned(),unMonument.getCategorieName()));

                                        }
                                    }
                                }
                            }

                        }
                    }

                    //On doit organiser la liste pour mettre les incontournables en premier
                    monumentsList.addAll(listTemporaireIncontournables);
                    monumentsList.addAll(listTemporaireAutres);
                }


            }
            else
            {
                // Inside the city there is no essentials group. Results are listed in plain
                // distance order.
                if (id != -1 && id != -2)
                {
                    Ville theCity = Ville.getVilleForid(LocalConfig.getCurrentCity());
                    RealmQuery<Monument> monumentRealmQuery = realm.where(Monument.class);
                    if (theCity.asChildren())
                    {
                        ArrayList<Integer> arrayOfChildrensId = theCity.getArrayChildrensId();
                        arrayOfChildrensId.add(theCity.getIdVille());
                        monumentRealmQuery.beginGroup();
                        for (int i = 0; i < arrayOfChildrensId.size(); i++)
                        {
                            if (i != 0) monumentRealmQuery.or();
                            monumentRealmQuery.equalTo("idVille", arrayOfChildrensId.get(i));
                        }
                        monumentRealmQuery.endGroup();
                    }
                    else
                    {
                        monumentRealmQuery.equalTo("idVille", theCity.getIdVille());
                    }
                    RealmResults<Monument> monumentRealmList = monumentRealmQuery.findAllSorted("distance", Sort.ASCENDING);
                    for (Monument unMonument : monumentRealmList)
                    {
                        // Either a category match or a label match is enough. Hidden categories
                        // are not excluded in this branch.
                        if (unMonument.getIdCategorie().equals(id) || unMonument.getLabels().contains(id))
                        {
                            monumentsList.add(new ListViewAdapterForListePush.MonumentListViewAdapter(unMonument.getIdMonument(),
                                    unMonument.getLaFourchetteRestaurantType(), unMonument.getIdVille(), unMonument.getNom(),
                                    unMonument.getDynamiqueDistance(), unMonument.getNomFichierImage(), 0, 0,
                                    unMonument.getIdCategorie().equals(Categorie.INCONTOURNABLE_CATEGORIE) ? GlobalConfig.ICONE_DRAWABLE_INCONTOURNABLE : -1, unMonument.getPrix(),unMonument.getPinned(),unMonument.getCategorieName()));
                        }
                    }
                }
                else
                {
                    // Here -1 and -2 behave the same, so category 245 is not left out.
                    Ville theCity = Ville.getVilleForid(LocalConfig.getCurrentCity());
                    RealmQuery<Monument> monumentRealmQuery = realm.where(Monument.class)
                            .notEqualTo("idCategorie", Categorie.NE_PAS_AFFICHER_CATEGORIE)
                            .notEqualTo("idCategorie",Categorie.BOUCAU_CATEGORIE);

                    if (theCity.asChildren())
                    {
                        ArrayList<Integer> arrayOfChildrensId = theCity.getArrayChildrensId();
                        arrayOfChildrensId.add(theCity.getIdVille());
                        monumentRealmQuery.beginGroup();
                        for (int i = 0; i < arrayOfChildrensId.size(); i++)
                        {
                            if (i != 0) monumentRealmQuery.or();
                            monumentRealmQuery.equalTo("idVille", arrayOfChildrensId.get(i));
                        }
                        monumentRealmQuery.endGroup();
                    }
                    else
                    {
                        monumentRealmQuery.equalTo("idVille", theCity.getIdVille());
                    }
                    RealmResults<Monument> monumentRealmList = monumentRealmQuery.findAllSorted("distance", Sort.ASCENDING);
                    for (Monument unMonument : monumentRealmList)
                    {
                        if (!unMonument.willBeFiltred())
                        {

                            monumentsList.add(new ListViewAdapterForListePush.MonumentListViewAdapter(unMonument.getIdMonument(),
                                    unMonument.getLaFourchetteRestaurantType(), unMonument.getIdVille(), unMonument.getNom(),
                                    unMonument.getDynamiqueDistance(), unMonument.getNomFichierImage(), 0, 0,
                                    unMonument.getIdCategorie().equals(Categorie.INCONTOURNABLE_CATEGORIE) ? GlobalConfig.ICONE_DRAWABLE_INCONTOURNABLE : -1, unMonument.getPrix(),unMonument.getPinned(),unMonument.getCategorieName()));
                        }
                    }
                }
            }

            realm.close();
            // Runs on the finished list after the Realm is closed, so it works only on the adapter
            // objects.
            assignCorrectResourcesImageAndTextForCheckInOrToSeeOn(monumentsList);
        }
        catch (Exception e)
        {
            // Any failure here is reported. The method still returns whatever entries were added
            // before the failure.
            new ExceptionManager(e, MonumentTrackerApplication.context);
        }

        // The returned list is never null, but it may be empty.
        return monumentsList;
    }



}
