/*
 * Checks Monument's static queries against Realm stores filled from JSON rows: list order and
 * filters, counts per city, name search, distance updates with automatic check-ins, the check-in
 * and to-see toggles with their icons and labels, and how menus, extra info and links survive
 * storage. Before each test the current city is set to 12, the user location is cleared, the
 * all-categories filter is selected, and city 12 with five monuments is stored. Tests then add or
 * replace rows through stocker; the beacon test replaces monument 3 this way.
 */
package com.brameLia.Coeur.Objects.SQLLite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.location.Location;
import android.widget.ImageView;
import android.widget.TextView;

import com.brameLia.Coeur.API.Config.LocalConfig;
import com.brameLia.Coeur.Application.MonumentTrackerApplication;
import com.brameLia.Coeur.Config.GlobalConfig;
import com.brameLia.Coeur.GlobalDatas;
import com.brameLia.Coeur.listes.ListViewAdapterForListePush.MonumentListViewAdapter;
import com.google.gson.Gson;
import com.pixplicity.easyprefs.library.Prefs;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmObject;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MonumentTest {

    /** Stocke des objets lus depuis leur JSON, comme l'API les reçoit. */
    static void stocker(RealmConfiguration configuration, Class<? extends RealmObject> type, String... jsons) {
        Realm realm = Realm.getInstance(configuration);
        realm.beginTransaction();
        for (String json : jsons) {
            // The strings use unquoted names and single quotes, which Gson's fromJson(String)
            // accepts because it reads leniently; copyToRealmOrUpdate overwrites a row with the
            // same primary key instead of adding a second one.
            realm.copyToRealmOrUpdate(new Gson().fromJson(json, type));
        }
        realm.commitTransaction();
        realm.close();
    }

    static Location position(double latitude, double longitude) {
        Location location = new Location("");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }

    /**
     * Keeps list order, so assertEquals on two such lists also checks the sorting, not just
     * membership.
     */
    private static List<Integer> ids(ArrayList<MonumentListViewAdapter> liste) {
        List<Integer> ids = new ArrayList<>();
        for (MonumentListViewAdapter ligne : liste) {
            ids.add(ligne.idMonument);
        }
        return ids;
    }

    private static List<Integer> ids(Integer... ids) {
        return java.util.Arrays.asList(ids);
    }

    @Before
    public void villeEtMonuments() {
        LocalConfig.setCurrentCity(12);
        // Both values are held by GlobalDatas, so resetting them here keeps one test's location or
        // label filter from changing another test's lists.
        GlobalDatas.getInstance().setUserLocation(null);
        GlobalDatas.getInstance().setFiltreSelected(new Filtre("category_id", "-1", "Tout", null));
        RealmConfiguration global = MonumentTrackerApplication.getGlobalDataConfiguration();
        // CHILDRENS_ID '13' makes city 13 a child of 12, so monument 2 appears in city 12's lists;
        // BOUNDS gives four latitude,longitude corners spanning 45.40 to 45.46 and 12.30 to 12.36.
        stocker(global, Ville.class, "{ID:12, CHILDRENS_ID:'13', BOUNDS:'45.40,12.30;45.40,12.36;45.46,12.36;45.46,12.30'}");
        // Monument 4 has no coordinates and category 240, and monument 5 sits in city 99; no
        // expected list below contains either.
        stocker(global, Monument.class,
                "{ID:1, Nom:'Basilique', nomPourRecherche:'basilique saint marc', Ville:12, categorie_id:162, distance:2300, Lat:45.4507, Long:12.33}",
                "{ID:2, Nom:'Pont', nomPourRecherche:'pont du rialto', Ville:13, categorie_id:30, distance:100, labels:'7', Lat:45.431, Long:12.33}",
                "{ID:3, Nom:'Musée', nomPourRecherche:'musee', Ville:12, categorie_id:30, distance:50, Lat:45.4302, Long:12.33}",
                "{ID:4, Nom:'Caché', nomPourRecherche:'basilique cachee', Ville:12, categorie_id:240, distance:10}",
                "{ID:5, Nom:'Ailleurs', nomPourRecherche:'basilique ailleurs', Ville:99, categorie_id:30, distance:5}");
    }

    @Test
    public void listeDeLaVilleParFiltreEtPicathlon() {
        // hors de la ville : les incontournables d'abord, puis par distance ; sous-régions comprises
        assertEquals(ids(1, 3, 2), ids(Monument.getMonumentsList()));
        // With no stored user position, 1 leads despite its distance of 2300, then 3 (50) comes
        // before 2 (100); Picathlon -1 keeps that list, while 7 keeps only monument 2, the one row
        // with labels '7'.
        assertEquals(ids(1, 3, 2), ids(Monument.getMonumentsListForPicathlon(-1)));
        assertEquals(ids(2), ids(Monument.getMonumentsListForPicathlon(7)));

        // dans la ville : par distance seulement, et le filtre sur un label
        stocker(MonumentTrackerApplication.getUserAccountConfiguration(), UtilisateurPositions.class, "{date:1, latitude:45.43, longitude:12.33}");
        // The stored position 45.43,12.33 lies inside city 12's bounds, and the order becomes
        // plain distance: 3 (50), 2 (100), 1 (2300).
        assertEquals(ids(3, 2, 1), ids(Monument.getMonumentsList()));
        GlobalDatas.getInstance().setFiltreSelected(new Filtre("label_id", "7", "Label", null));
        // un monument à la liste de labels vide ne coupe pas la liste
        stocker(MonumentTrackerApplication.getGlobalDataConfiguration(), Monument.class, "{ID:8, Nom:'Sans label', Ville:12, categorie_id:30, distance:60, labels:''}");
        // Monument 8, with labels '', is expected to be left out while monument 2 still matches
        // label 7.
        assertEquals(ids(2), ids(Monument.getMonumentsList()));
        // la carte : un marqueur par monument de la liste qui a une latitude et une longitude
        stocker(MonumentTrackerApplication.getGlobalDataConfiguration(), Monument.class, "{ID:7, Nom:'Sans longitude', Ville:12, categorie_id:30, labels:'7', Lat:45.44}");
        // Monument 7 passes the label filter but has only a latitude, so the single expected
        // marker is monument 2's.
        assertEquals(1, Monument.getMonumentPositionList(new org.osmdroid.views.MapView(MonumentTrackerApplication.context)).size());
    }

    @Test
    public void monumentDeLaBaliseUneSeuleFoisDansLesListes() {
        // le Musée, enfant de la Basilique, est détecté par sa balise : en tête, puis pas une seconde fois
        stocker(MonumentTrackerApplication.getGlobalDataConfiguration(), Monument.class,
                "{ID:3, Nom:'Musée', nomPourRecherche:'musee', Ville:12, categorie_id:30, distance:50, Lat:45.4302, Long:12.33, BEACON_ID:'b3', PARENT_ID:'1'}");
        Prefs.putString("SHARED_PREFERENCES_CURRENT_BEACON_ID", "b3");

        // With the current-beacon preference naming b3, monument 3 is expected first, then 1 and 2
        // in their usual order, with no second entry for 3; Picathlon -1 expects the same.
        assertEquals(ids(3, 1, 2), ids(Monument.getMonumentsList()));
        assertEquals(ids(3, 1, 2), ids(Monument.getMonumentsListForPicathlon(-1)));
    }

    @Test
    public void nombreDeMonumentsDeLaVilleDemandee() {
        // City 13 gets its own row with an empty CHILDRENS_ID; city 13 expects 1 because monument
        // 2 is its only row.
        stocker(MonumentTrackerApplication.getGlobalDataConfiguration(), Ville.class, "{ID:13, CHILDRENS_ID:''}");
        assertEquals(Long.valueOf(3), Monument.getMonumentsNumberFor(12));
        assertEquals(Long.valueOf(1), Monument.getMonumentsNumberFor(13));
    }

    @Test
    public void rechercheParNom() {
        List<Integer> trouves = new ArrayList<>();
        // The capitalised, accented query is expected to match only monument 1's 'basilique saint
        // marc'; monument 4 ('basilique cachee', city 12) and monument 5 (city 99) are not
        // returned.
        for (Monument monument : Monument.getMonumentsWithTitleContain("Basílique", 12, null)) {
            trouves.add(monument.getIdMonument());
        }
        assertEquals(ids(1), trouves);
    }

    @Test
    public void distancesEtMonumentsProchesAvecCheckInAutomatique() {
        Location ici = position(45.43, 12.33);
        GlobalDatas.getInstance().setUserLocation(ici);

        // From 45.43,12.33, monument 3 is 0.0002° of latitude away (about 22 m) and monument 2 is
        // about 111 m away; the call is expected to return 1 and to check 3 in automatically, not
        // as a user check-in.
        assertEquals(1, Monument.updateMonumentsDistanceFor(ici));
        assertTrue(CheckIn.isMonumentChecked(3));
        assertFalse(CheckIn.isMonumentCheckedByUser(3));
        assertEquals("22 m", Monument.getMonumentDistanceById(3));
        // Monument 1 lies 0.0207° north, about 2300 m, which is shown rounded as 2 km.
        assertEquals("2 km", Monument.getMonumentDistanceById(1));

        assertEquals(1, Monument.getMonumentsNear().size());
        assertEquals(Integer.valueOf(3), Monument.getMonumentsNear().get(0).getIdMonument());
        // Monument 3 is the only near monument and is already checked, so none is near and
        // unchecked, and a second update finds no new check-in.
        assertEquals(0, Monument.getNumberOfMonumentsNearAndUnchecked());
        assertEquals(0, Monument.updateMonumentsDistanceFor(ici));
    }

    @Test
    public void checkInEtEnviesAvecIconesEtLibelles() {
        TextView libelle = new TextView(MonumentTrackerApplication.context);
        ImageView icone = new ImageView(MonumentTrackerApplication.context);

        // A first click on an unchecked monument marks it to see, with the active to-see icon and
        // the label 'À voir'; the second click below undoes it.
        Monument.updateMonumentCheckInAndToSeeWhenClickFor(1);
        Monument.putCorrectResourcesCheckInOrToSeeFor(1, icone, libelle);
        assertEquals("À voir", libelle.getText().toString());
        assertEquals(Integer.valueOf(GlobalConfig.idResDrawableToSeeActive), Monument.getCorrectResourcesCheckInOrToSeeImageFor(1));

        Monument.updateMonumentCheckInAndToSeeWhenClickFor(1);
        assertEquals(Integer.valueOf(GlobalConfig.idResStringToSeeNonActive), Monument.getCorrectResourcesCheckInOrToSeeText(1));

        // un check-in automatique, que l'utilisateur confirme d'un clic
        CheckIn.addCheckInFor(1);
        // Before the click, the automatic check-in is drawn with the inactive check-in icon.
        assertEquals(Integer.valueOf(GlobalConfig.idResDrawableCheckInNonActive), Monument.getCorrectResourcesCheckInOrToSeeImageFor(1));
        Monument.updateMonumentCheckInAndToSeeWhenClickFor(1);
        Monument.putCorrectResourcesCheckInOrToSeeFor(1, icone, libelle);
        assertEquals("Visité", libelle.getText().toString());

        ArrayList<MonumentListViewAdapter> liste = Monument.getMonumentsList();
        // No position is stored in this test, so the order is 1, 3, 2: row 0 is monument 1 with
        // the active check-in icon, and row 1 is monument 3 with the inactive to-see text.
        assertEquals(GlobalConfig.idResDrawableCheckInActive, liste.get(0).drawableCheckInOrToSee);
        assertEquals(GlobalConfig.idResStringToSeeNonActive, liste.get(1).textViewCheckInOrToSee);

        // loin du monument, le bouton de la fiche POI coche puis décoche
        Monument.updateCorrectResourcesCheckInForFichePoi(2, icone);
        assertTrue(CheckIn.isMonumentCheckedByUser(2));
        Monument.updateCorrectResourcesCheckInForFichePoi(2, icone);
        // The second call is expected to leave no check-in of any kind for monument 2.
        assertFalse(CheckIn.isMonumentChecked(2));
    }

    @Test
    public void menuInfosEnPlusEtLiensGardesSousLeurFormeStockee() throws Exception {
        // The restaurant is given a Menu and a JSONObject, then serialised with Gson and stored
        // through stocker, so both fields take the same JSON path as the other rows.
        Monument restaurant = new Gson().fromJson("{ID:6, Nom:'Trattoria', Ville:12, categorie_id:244, lienSnap:'snap/trattoria'}", Monument.class);
        restaurant.setMenu(new Menu());
        restaurant.setExtraInfoMonument(new JSONObject("{parking:true}"));
        stocker(MonumentTrackerApplication.getGlobalDataConfiguration(), Monument.class, new Gson().toJson(restaurant));

        assertNotNull(Monument.getMonumentsInformationsForFicheMonumentRestaurant(6).getMenu());
        assertTrue(Monument.fromNameToObject("Trattoria").getExtraInfoMonument().getBoolean("parking"));
        // The restaurant sheet by ID, the lookup by name and the monument sheet by ID are expected
        // to return the menu, the parking flag and lienSnap as stored.
        assertEquals("snap/trattoria", Monument.getMonumentsInformationsForFicheMonument(6).getLienSnap());
    }
}
