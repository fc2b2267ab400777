/*
 * Checks that LocalConfig starts on the build's CURRENT_CITY and that, after setCurrentCity, the
 * offline image, audio and map folder names use the new id.
 */
package com.brameLia.Coeur.API.Config;

import static org.junit.Assert.assertEquals;

import com.brameLia.Coeur.BuildConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocalConfigTest {

    @Test
    public void currentCityAndItsFoldersFollowTheChosenCity() {
        assertEquals(Integer.valueOf(BuildConfig.CURRENT_CITY), LocalConfig.getCurrentCity());

        // After choosing city 7, the getters without an id return paths under venise/7. The For(3)
        // variants build the same kind of path for the id they are given, whatever the current
        // city.
        LocalConfig.setCurrentCity(7);

        assertEquals(Integer.valueOf(7), LocalConfig.getCurrentCity());
        assertEquals("venise/7/images", LocalConfig.getOfflineImageLocalDirectoryName());
        assertEquals("venise/7/audio", LocalConfig.getOfflineAudioLocalDirectoryName());
        assertEquals("venise/7/maps", LocalConfig.getOfflineRoutesEtCartesLocalDirectoryName());
        assertEquals("venise/3/images", LocalConfig.getOfflineImageLocalDirectoryNameFor(3));
        assertEquals("venise/3/audio", LocalConfig.getOfflineAudioLocalDirectoryNameFor(3));
        assertEquals("venise/3/maps/carte.map", LocalConfig.getOfflineCartesLocalFilePathFor(3));
    }
}
