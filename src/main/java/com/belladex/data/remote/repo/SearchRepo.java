/*
 * Keeps an API helper and a preferences store, handing both to the base class before null-checking
 * them, and can draw a random integer from 0 to 899 inclusive using a fresh Random on every call.
 */
package com.belladex.data.remote.repo;

import com.belladex.data.local.my_preferences.MyPreferences;
import com.belladex.data.remote.ApiHelper;

import java.util.Random;

import kotlin.jvm.internal.Intrinsics;

public final class SearchRepo extends  BaseRepo{
    private final ApiHelper apiHelper;
    private final MyPreferences myPreferences;

    public SearchRepo(ApiHelper apiHelper, MyPreferences myPreferences) {
        super(apiHelper,myPreferences);
        Intrinsics.checkNotNullParameter(apiHelper, "apiHelper");
        Intrinsics.checkNotNullParameter(myPreferences, "myPreferences");
        this.apiHelper = apiHelper;
        this.myPreferences = myPreferences;
    }

    private final int getRandomSalt() {
        return (new Random()).nextInt(900);
    }
}
