package com.google.android.gms.games;

import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Stand-in for Play Games (play-services-games is not served), a sign-in service: a submitted
 * score is logged, as there is no Play Games account to send it to.
 */
public final class Games {

    public static final LeaderboardsApi Leaderboards = new LeaderboardsApi();

    private Games() {
    }

    public static final class LeaderboardsApi {
        public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
            Log.i("Games", "score " + score + " for leaderboard '" + leaderboardId + "' not sent: no Play Games sign-in");
        }
    }
}
