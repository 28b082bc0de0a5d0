/*
 * Process-wide holder, created lazily, for one String LiveData. Every caller of
 * getInstance().getIsFc() shares the same object, so a value posted by one screen reaches all
 * active observers.
 */
package com.gallalio.simple.livedata;

import androidx.lifecycle.MutableLiveData;

public class PSimScoreFilterLiveData {

    private static PSimScoreFilterLiveData instance;

    public static PSimScoreFilterLiveData getInstance(){
        if (instance == null)
            instance = new PSimScoreFilterLiveData();
        return instance;
    }

    private MutableLiveData<String> isFc;

    public MutableLiveData<String> getIsFc(){
        // Created empty, so observers get no callback until a value is set or posted.
        if (isFc == null)
            isFc = new MutableLiveData<>();
        return isFc;
    }
}
