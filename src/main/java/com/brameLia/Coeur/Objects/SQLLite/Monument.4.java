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
import org.joda.time.DateTime;

public class Monument extends RealmObject
{
    /**
     * Required primary key: a monument cannot be stored with a null id, and two monuments cannot
     * share the same ID in one Realm.
     */
    @PrimaryKey
    @Required
    @SerializedName("ID")
    @Expose()
    private Integer idMonument;


    /**
     * Permet de créer un tableau de monuments à afficher en fonction de la Ville/du filtre/du beacon sélectionné par l'utilisateur
     * @return ArrayList  Liste de monuments à afficher dans ListePush
     */
    public static ArrayList<ListViewAdapterForListePush.MonumentListViewAdapter> getMonumentsList()
    {
        //On déclare la liste de monuments que l'on va afficher dans ListePush
        ArrayList<ListViewAdapterForListePush.MonumentListViewAdapter> monumentsList = new ArrayList<>();
        //On déclare la liste des ID de monuments déjà dans la liste, on ne veut pas les répéter
        ArrayList<Integer> listIdMonuments = new ArrayList<>();
        //Une instance de realm
        Realm realm = Realm.getInstance(MonumentTrackerApplication.getGlobalDataConfiguration());
        //Si le beacon n'est pas vide, alors on cherche à retrouver le monument à l'origine du signal en fonction du beacon et de la Ville sélectionnée par l'utilisateur
        if((!Prefs.getString("SHARED_PREFERENCES_CURRENT_BEACON_ID", "").equals("")) && BuildConfig.BEACONS_NEED_TO_BE_DETECTED)
        {
            // Pour voir à quel ID de beacon le téléphone de l'utilisateur détecte et donc utilise
            DebugUtilities.displayInConsole("ID BEACON : " + Prefs.getString("SHARED_PREFERENCES_CURRENT_BEACON_ID", ""));
            // The beacon lookup is limited to the current city, so a beacon id that exists only in
            // another city matches nothing. With no match, findFirst returns null and the beacon
            // step adds no entry.
            Monument detectedMonument = realm.where(Monument.class).equalTo("beaconId", Prefs.getString("SHARED_PREFERENCES_CURRENT_BEACON_ID", "")).equalTo("idVille", LocalConfig.getCurrentCity()).findFirst();
            if(detectedMonument != null)
            {
                // parentId is stored as text. A value of "0" marks a top-level monument: its
                // children are listed instead of the monument itself. Any other value makes the
                // detected monument the only candidate. This is also why the child query below
                // builds the parent id as "" + id.
                if(detectedMonument.getParentId().equals("0"))
                {
                    //Rechercher les enfants du monument à afficher
                    DateTime debutAppel = new DateTime();
                    // The timing traces around the query and the loop only write to the debug
                    // console and never change the list.
                    DebugUtilities.displayInConsole("AVANT APPEL : " + debutAppel.getMillis());
                    // Children of the detected monument in the current city, nearest first.
                    // NE_PAS_AFFICHER_CATEGORIE is excluded in the query itself, before any filter
                    // is applied.
                    RealmResults<Monument> monumentRealmList = realm.where(Monument.class).equalTo("idVille", LocalConfig.getCurrentCity()).equalTo("parentId", "" + detectedMonument.getIdMonument()).notEqualTo("idCategorie", Categorie.NE_PAS_AFFICHER_CATEGORIE).findAllSorted("distance", Sort.ASCENDING);
                    DateTime finAppel = new DateTime();
                    DebugUtilities.displayInConsole("FIN APPEL : " + (finAppel.getMillis()-debutAppel.getMillis()));
                    for(Monument monument : monumentRealmList)
                    {
                        // A failure on one child is reported and that child is skipped, so the
                        // remaining children are still listed.
                        try
                        {
                            // "-1" and "-2" both mean no specific filter. Any other id is compared
                            // against a category id or a label id, depending on getTypeDuFiltre.
                            if(!GlobalDatas.getInstance().getFiltreSelected().getIdAFiltre().equals("-1") && !GlobalDatas.getInstance().getFiltreSelected().getIdAFiltre().equals("-2"))
                            {
                                //On a un filtre d'appliqué alors seul certains monuments vont être affichés
                                if(monument.getIdCategorie().toString().equals(GlobalDatas.getInstance().getFiltreSelected().getIdAFiltre()) && GlobalDatas.getInstance().getFiltreSelected().getTypeDuFiltre() == FiltresType.FILTER_ON_CATEGORY)
                                {
                                    // Beacon entries are always built with the pinned flag set to
                                    // true. City entries further down take getPinned() instead.
                                    monumentsList.add(new ListViewAdapterForListePush.MonumentListViewAdapter(monument.getIdMonument(), monument.getLaFourchetteRestaurantType(), monument.getIdVille(), monument.getNom(), monument.getDynamiqueDistance(), monument.getNomFichierImage(), 0, 0, monument.getIdCategorie().equals(Categorie.INCONTOURNABLE_CATEGORIE) ? GlobalConfig.ICONE_DRAWABLE_INCONTOURNABLE : -1, monument.getPrix(), true, monument.getCategorieName()));
                                }
                                else if (monument.getLabels().contains(GlobalDatas.getInstance().getFiltreSelected().getIdAFiltre()) && GlobalDatas.getInstance().getFiltreSelected().getTypeDuFiltre() == FiltresType.FILTER_ON_LABEL)
                                {
                                    monumentsList.add(new ListViewAdapterForListePush.MonumentListViewAdapter(monument.getIdMonument(), monument.getLaFourchetteRestaurantType(), monument.getIdVille(), monument.getNom(), monument.getDynamiqueDistance(), monument.getNomFichierImage(), 0, 0, monument.getIdCategorie().equals(Categorie.INCONTOURNABLE_CATEGORIE) ? GlobalConfig.ICONE_DRAWABLE_INCONTOURNABLE : -1, monument.getPrix(), true, monument.getCategorieName()));
                                }
                            }
                            else if(!monument.willBeFiltred())
                            {
                                //On n'a aucun filtre alors on affiche tout sauf les monuments qui ne doivent pas s'afficher ou qui sont bloqués par un filtre par défaut
                                monumentsList.add(new ListViewAdapterForListePush.MonumentListViewAdapter(monument.getIdMonument(), monument.getLaFourchetteRestaurantType(), monument.getIdVille(), monument.getNom(), monument.getDynamiqueDistance(), monument.getNomFichierImage(), 0, 0, monument.getIdCategorie().equals(Categorie.INCONTOURNABLE_CATEGORIE) ? GlobalConfig.ICONE_DRAWABLE_INCONTOURNABLE : -1, monument.getPrix(), true, monument.getCategorieName()));
                            }
                        }
                        catch(Exception e)
                        {
                            new ExceptionManager(e, MonumentTrackerApplication.context);
                        }
                    }
                    DateTime finPremierFor = new DateTime();
                    DebugUtilities.displayInConsole("FIN PREMIER FOR: " + (finPremierFor.getMillis()-finAppel.getMillis()));
                }
                else
                {
                    // Unlike the children branch, getTypeDuFiltre is not checked here. A category
                    // match or a label match on the detected monument is enough for it to be
                    // shown.
                    if(!GlobalDatas.getInstance().getFiltreSelected().getIdAFiltre().equals("-1") && !GlobalDatas.getInstance().getFiltreSelected().getIdAFiltre().equals("-2"))
                    {
                        //On a un filtre d'appliqué alors seul certains monuments vont être affichés
                        if (detectedMonument.getIdCategorie().toString().equals(GlobalDatas.getInstance().getFiltreSelected().getIdAFiltre()))
                        {
                            monumentsList.add(new ListViewAdapterForListePush.MonumentListViewAdapter(detectedMonument.getIdMonument(), detectedMonument.getLaFourchetteRestaurantType(), detectedMonument.getIdVille(), detectedMonument.getNom(), detectedMonument.getDynamiqueDistance(), detectedMonument.getNomFichierImage(), 0, 0, detectedMonument.getIdCategorie().equals(Categorie.INCONTOURNABLE_CATEGORIE) ? GlobalConfig.ICONE_DRAWABLE_INCONTOURNABLE : -1, detectedMonument.getPrix(), true, detectedMonument.getCategorieName()));
                        }
                        else if (detectedMonument.getLabels().contains(GlobalDatas.getInstance().getFiltreSelected().getIdAFiltre()))
                        {
                            monumentsList.add(new ListViewAdapterForListePush.MonumentListViewAdapter(detectedMonument.getIdMonument(), detectedMonument.getLaFourchetteRestaurantType(), detectedMonument.getIdVille(), detectedMonument.getNom(), detectedMonument.getDynamiqueDistance(), detectedMonument.getNomFichierImage(), 0, 0, detectedMonument.getIdCategorie().equals(Categorie.INCONTOURNABLE_CATEGORIE) ? GlobalConfig.ICONE_DRAWABLE_INCONTOURNABLE : -1, detectedMonument.getPrix(), true, detectedMonument.getCategorieName()));
                        }
                    }
                    else if(!detectedMonument.willBeFiltred())
                    {
                        //On n'a aucun filtre alors on affiche tout sauf les monuments qui ne doivent pas s'afficher ou qui sont bloqués par un filtre par défaut
                        monumentsList.add(new ListViewAdapterForListePush.MonumentListViewAdapter(detectedMonument.getIdMonument(), detectedMonument.getLaFourchetteRestaurantType(), detectedMonument.getIdVille(), detectedMonument.getNom(), detectedMonument.getDynamiqueDistance(), detectedMonument.getNomFichierImage(), 0, 0, detectedMonument.getIdCategorie().equals(Categorie.INCONTOURNABLE_CATEGORIE) ? GlobalConfig.ICONE_DRAWABLE_INCONTOURNABLE : -1, detectedMonument.getPrix(), true,  detectedMonument.getCategorieName()));

                    }
                }
            }
        }
        // From here on, entries for the current city are appended after any beacon entries, so
        // beacon results always come first in the list.
        DebugUtilities.displayInConsole("ID BEACON A : " + monumentsList.size());

        //Si on a créé une liste de monuments selon le beacon, on garde la liste de leurs ID pour comparer ensuite.
        if(monumentsList.size() > 0)
        {
            // The ids of the beacon entries are kept so that a later pass can avoid adding the
            // same monument twice.
            for(ListViewAdapterForListePush.MonumentListViewAdapter monument : monumentsList)
            {
                listIdMonuments.add(monument.idMonument);
            }
        }
        // Any exception below is reported through ExceptionManager. The list built up to that
        // point is still returned, so it may hold only part of the monuments.
        try
        {
            //Si l'utilisateur n'est pas dans la ville, les incontournables sont classés en premier
            Boolean classeParIncontournableEnPremier = true;
            // Without a known last location, the user is treated as outside the city, and
            // incontournable monuments keep their place at the top.
            if(UtilisateurPositions.getLastLocationFromUser() != null)
                if(Ville.isLocationInTheCity(UtilisateurPositions.getLastLocationFromUser().getLatitude(), UtilisateurPositions.getLastLocationFromUser().getLongitude()))
                    classeParIncontournableEnPremier = false;
            //Uniquement pour Boucau
            if("VENISE".equals("BOUCAU"))
            {
                RealmResults<Monument> monumentRealmList = realm.where(Monument.class).equalTo("idCategorie", Categorie.BOUCAU_CATEGORIE).findAllSorted("distance", Sort.ASCENDING);
                for(Monument monument : monumentRealmList)
                {
                    try
                    {
                        //On vérifie qu'il n'a pas déjà été ajouté parce qu'il a été détecté en premier par le beacon
                        if(!listIdMonuments.contains(monument.getIdMonument()))
                        {
                            monumentsList.add(new ListViewAdapterForListePush.MonumentListViewAdapter(monument.getIdMonument(), monument.getLaFourchetteRestaurantType(), monument.getIdVille(), monument.getNom(), monument.getDynamiqueDistance(), monument.getNomFichierImage(), 0, 0, GlobalConfig.ICONE_DRAWABLE_INCONTOURNABLE, monument.getPrix(), monument.getPinned(), monument.getCategorieName()));
                        }
                    }
                    catch(Exception e)
                    {
                        new ExceptionManager(e, MonumentTrackerApplication.context);
                    }
                }
            }
            // Outside the city, each result set is split into incontournable and other monuments.
            // Each part keeps its distance order, and the incontournable part comes first. Inside
            // the city, results stay in plain distance order.
            if(classeParIncontournableEnPremier)
            {
                if(!GlobalDatas.getInstance().getFiltreSelected().getIdAFiltre().equals("-1") && !GlobalDatas.getInstance().getFiltreSelected().getIdAFiltre().equals("-2"))
                {
                    //On a un filtre d'appliqué alors seul certains monuments vont être affichés
                    Ville theCity = Ville.getVilleForid(LocalConfig.getCurrentCity());
                    // When a specific filter is set, the query does not exclude
                    // NE_PAS_AFFICHER_CATEGORIE or BOUCAU_CATEGORIE. The filter alone decides what
                    // is shown.
                    RealmQuery<Monument> monumentRealmQuery = realm.where(Monument.class);
                    if(theCity.asChildren())
                    {
                        // The city's own id is appended to its children's ids, so the OR group
                        // covers the city itself as well as every child city.
                        ArrayList<Integer> arrayOfChildrensId = theCity.getArrayChildrensId();
                        arrayOfChildrensId.add(theCity.getIdVille());
                        monumentRealmQuery.beginGroup();
                        // or() is placed only between terms, which gives one group of the form
                        // (idVille = a OR idVille = b ...). For example, children 12 and 15 of
                        // city 3 give idVille 12 OR 15 OR 3.
                        for(int i = 0; i < arrayOfChildrensId.size(); i++)
                        {
                            if(i != 0)
                                monumentRealmQuery.or();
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
                    for(Monument unMonument : monumentRealmList)
                    {
                        // A monument matches when its category id equals the filter id or its
                        // labels contain that id parsed as an Integer. A non-numeric filter id
                        // makes parseInt throw, which stops the whole build at the outer catch.
                        if(unMonument.getIdCategorie().toString().equals(GlobalDatas.getInstance().getFiltreSelected().getIdAFiltre()) || unMonument.getLabels().contains(Integer.parseInt(GlobalDatas.getInstance().getFiltreSelected().getIdAFiltre())))
                        {
                            if(unMonument.isIncontournable())
                            {
                                listTemporaireIncontournables.add(new ListViewAdapterForListePush.MonumentListViewAdapter(unMonument.getIdMonument(), unMonument.getLaFourchetteRestaurantType(), unMonument.getIdVille(), unMonument.getNom(), unMonument.getDynamiqueDistance(), unMonument.getNomFichierImage(), 0, 0, unMonument.getIdCategorie().equals(Categorie.INCONTOURNABLE_CATEGORIE) ? GlobalConfig.ICONE_DRAWABLE_INCONTOURNABLE : -1, unMonument.getPrix(), unMonument.getPinned(), unMonument.getCategorieName()));
                            }
                            else
                            {
                                listTemporaireAutres.add(new ListViewAdapterForListePush.MonumentListViewAdapter(unMonument.getIdMonument(), unMonument.getLaFourchetteRestaurantType(), unMonument.getIdVille(), unMonument.getNom(), unMonument.getDynamiqueDistance(), unMonument.getNomFichierImage(), 0, 0, unMonument.getIdCategorie().equals(Categorie.INCONTOURNABLE_CATEGORIE) ? GlobalConfig.ICONE_DRAWABLE_INCONTOURNABLE : -1, unMonument.getPrix(), unMonument.getPinned(), unMonument.getCategorieName()));
                            }
                        }
                    }
                    // Incontournable monuments are placed before the others, and each group stays
                    // sorted by distance.
                    monumentsList.addAll(listTemporaireIncontournables);
                    monumentsList.addAll(listTemporaireAutres);
                }
                else
                {
                    Ville theCity = Ville.getVilleForid(LocalConfig.getCurrentCity());
                    // With no specific filter, NE_PAS_AFFICHER_CATEGORIE and BOUCAU_CATEGORIE are
                    // excluded directly in the query.
                    RealmQuery<Monument> monumentRealmQuery = realm.where(Monument.class).notEqualTo("idCategorie", Categorie.NE_PAS_AFFICHER_CATEGORIE).notEqualTo("idCategorie", Categorie.BOUCAU_CATEGORIE);
                    if(theCity.asChildren())
                    {
                        ArrayList<Integer> arrayOfChildrensId = theCity.getArrayChildrensId();
                        arrayOfChildrensId.add(theCity.getIdVille());
                        monumentRealmQuery.beginGroup();
                        for(int i = 0; i < arrayOfChildrensId.size(); i++)
                        {
                            if(i != 0)
                                monumentRealmQuery.or();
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
                    // Only "-1" and "-2" reach this point. "-2" keeps every monument not blocked
                    // by willBeFiltred, and "-1" additionally drops category 245.
                    if(GlobalDatas.getInstance().getFiltreSelected().getIdAFiltre().equals("-2"))
                    {
                        for(Monument unMonument : monumentRealmList)
                        {
                            if(!unMonument.willBeFiltred())
                            {
                                if(unMonument.isIncontournable())
                                {
                                    listTemporaireIncontournables.add(new ListViewAdapterForListePush.MonumentListViewAdapter(unMonument.getIdMonument(), unMonument.getLaFourchetteRestaurantType(), unMonument.getIdVille(), unMonument.getNom(), unMonument.getDynamiqueDistance(), unMonument.getNomFichierImage(), 0, 0, unMonument.getIdCategorie().equals(Categorie.INCONTOURNABLE_CATEGORIE) ? GlobalConfig.ICONE_DRAWABLE_INCONTOURNABLE : -1, unMonument.getPrix(), unMonument.getPinned(), unMonument.getCategorieName()));
                                }
                                else
                                {
                                    listTemporaireAutres.add(new ListViewAdapterForListePush.MonumentListViewAdapter(unMonument.getIdMonument(), unMonument.getLaFourchetteRestaurantType(), unMonument.getIdVille(), unMonument.getNom(), unMonument.getDynamiqueDistance(), unMonument.getNomFichierImage(), 0, 0, unMonument.getIdCategorie().equals(Categorie.INCONTOURNABLE_CATEGORIE) ? GlobalConfig.ICONE_DRAWABLE_INCONTOURNABLE : -1, unMonument.getPrix(), unMonument.getPinned(), unMonument.getCategorieName()));
                                }
                            }
                        }
                    }
                    else if(GlobalDatas.getInstance().getFiltreSelected().getIdAFiltre().equals("-1"))
                    {
                        for(Monument unMonument : monumentRealmList)
                        {
                            if(!unMonument.willBeFiltred())
                            {
                                if(unMonument.isIncontournable())
                                {
                                    // Category 245 is left out of both groups when the filter id
                                    // is "-1".
                                    if(unMonument.getIdCategorie().intValue() != 245)
                                        listTemporaireIncontournables.add(new ListViewAdapterForListePush.MonumentListViewAdapter(unMonument.getIdMonument(), unMonument.getLaFourchetteRestaurantType(), unMonument.getIdVille(), unMonument.getNom(), unMonument.getDynamiqueDistance(), unMonument.getNomFichierImage(), 0, 0, unMonument.getIdCategorie().equals(Categorie.INCONTOURNABLE_CATEGORIE) ? GlobalConfig.ICONE_DRAWABLE_INCONTOURNABLE : -1, unMonument.getPrix(), unMonument.getPinned(), unMonument.getCategorieName()));
                                }
                                else
                                {
                                    if(unMonument.getIdCategorie().intValue() != 245)
                                        listTemporaireAutres.add(new ListViewAdapterForListePush.MonumentListViewAdapter(unMonument.getIdMonument(), unMonument.getLaFourchetteRestaurantType(), unMonument.getIdVille(), unMonument.getNom(), unMonument.getDynamiqueDistance(), unMonument.getNomFichierImage(), 0, 0, unMonument.getIdCategorie().equals(Categorie.INCONTOURNABLE_CATEGORIE) ? GlobalConfig.ICONE_DRAWABLE_INCONTOURNABLE : -1, unMonument.getPrix(), unMonument.getPinned(), unMonument.getCategorieName()));
                                }
                            }
                        }
                    }
                    monumentsList.addAll(listTemporaireIncontournables);
                    monumentsList.addAll(listTemporaireAutres);
                }
            }
            else
            {
                // Inside the city there is no grouping. Filtered results are appended in the order
                // the query returns them, nearest first.
                if(!GlobalDatas.getInstance().getFiltreSelected().getIdAFiltre().equals("-1") && !GlobalDatas.getInstance().getFiltreSelected().getIdAFiltre().equals("-2"))
                {
                    //On a un filtre d'appliqué alors seul certains monuments vont être affichés
                    Ville theCity = Ville.getVilleForid(LocalConfig.getCurrentCity());
                    RealmQuery<Monument> monumentRealmQuery = realm.where(Monument.class);
                    if(theCity.asChildren())
                    {
                        ArrayList<Integer> arrayOfChildrensId = theCity.getArrayChildrensId();
                        arrayOfChildrensId.add(theCity.getIdVille());
                        monumentRealmQuery.beginGroup();
                        for(int i = 0; i < arrayOfChildrensId.size(); i++)
                        {
                            if(i != 0)
                                monumentRealmQuery.or();
                            monumentRealmQuery.equalTo("idVille", arrayOfChildrensId.get(i));
                        }
                        monumentRealmQuery.endGroup();
                    }
                    else
                    {
                        monumentRealmQuery.equalTo("idVille", theCity.getIdVille());
                    }
                    RealmResults<Monument> monumentRealmList = monumentRealmQuery.findAllSorted("distance", Sort.ASCENDING);
                    for(Monument unMonument : monumentRealmList)
                    {
                        // In this branch, labels are matched against the filter id as text, with
                        // no parseInt. A non-numeric id therefore does not throw here.
                        if(unMonument.getIdCategorie().toString().equals(GlobalDatas.getInstance().getFiltreSelected().getIdAFiltre()) || unMonument.getLabels().contains(GlobalDatas.getInstance().getFiltreSelected().getIdAFiltre()))
                        {
                            monumentsList.add(new ListViewAdapterForListePush.MonumentListViewAdapter(unMonument.getIdMonument(), unMonument.getLaFourchetteRestaurantType(), unMonument.getIdVille(), unMonument.getNom(), unMonument.getDynamiqueDistance(), unMonument.getNomFichierImage(), 0, 0, unMonument.getIdCategorie().equals(Categorie.INCONTOURNABLE_CATEGORIE) ? GlobalConfig.ICONE_DRAWABLE_INCONTOURNABLE : -1, unMonument.getPrix(), unMonument.getPinned(), unMonument.getCategorieName()));
                        }
                    }
                }
                else
                {
                    Ville theCity = Ville.getVilleForid(LocalConfig.getCurrentCity());
                    RealmQuery<Monument> monumentRealmQuery = realm.where(Monument.class).notEqualTo("idCategorie", Categorie.NE_PAS_AFFICHER_CATEGORIE).notEqualTo("idCategorie", Categorie.BOUCAU_CATEGORIE);
                    if(theCity.asChildren())
                    {
                        ArrayList<Integer> arrayOfChildrensId = theCity.getArrayChildrensId();
                        arrayOfChildrensId.add(theCity.getIdVille());
                        monumentRealmQuery.beginGroup();
                        for(int i = 0; i < arrayOfChildrensId.size(); i++)
                        {
                            if(i != 0)
                                monumentRealmQuery.or();
                            monumentRealmQuery.equalTo("idVille", arrayOfChildrensId.get(i));
                        }
                        monumentRealmQuery.endGroup();
                    }
                    else
                    {
                        monumentRealmQuery.equalTo("idVille", theCity.getIdVille());
                    }
                    RealmResults<Monument> monumentRealmList = monumentRealmQuery.findAllSorted("distance", Sort.ASCENDING);
                    for(Monument unMonument : monumentRealmList)
                    {
                        // Inside the city with no specific filter, every monument not blocked by
                        // willBeFiltred is listed in distance order, whatever its filter id ("-1"
                        // or "-2").
                        if(!unMonument.willBeFiltred())
                            monumentsList.add(new ListViewAdapterForListePush.MonumentListViewAdapter(unMonument.getIdMonument(), unMonument.getLaFourchetteRestaurantType(), unMonument.getIdVille(), unMonument.getNom(), unMonument.getDynamiqueDistance(), unMonument.getNomFichierImage(), 0, 0, unMonument.getIdCategorie().equals(Categorie.INCONTOURNABLE_CATEGORIE) ? GlobalConfig.ICONE_DRAWABLE_INCONTOURNABLE : -1, unMonument.getPrix(), unMonument.getPinned(), unMonument.getCategorieName()));
                    }
                }
            }
            // The Realm instance is closed here only when no exception was raised above. All data
            // needed for the list has already been copied into adapter entries by this point.
            realm.close();
            // Runs once on the finished list, after ordering, so beacon entries and city entries
            // are handled alike.
            assignCorrectResourcesImageAndTextForCheckInOrToSeeOn(monumentsList);
        }
        catch(Exception e)
        {
            new ExceptionManager(e, MonumentTrackerApplication.context);
        }
        // The list can be empty: for example, when there is no beacon match and no monument of the
        // city passes the filter.
        return monumentsList;
    }


}
