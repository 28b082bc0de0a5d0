/*
 * Process-wide holder, created lazily, for one Boolean LiveData. Every screen that calls
 * getInstance().getIsDisableEffect() observes and posts to the same object, so a change made in
 * one place reaches all active observers.
 */
package com.gallalio.simple.livedata;

import androidx.lifecycle.MutableLiveData;

public class PSimChatLiveData {

    private static PSimChatLiveData instance;

    public static PSimChatLiveData getInstance(){
        if (instance == null)
            instance = new PSimChatLiveData();
        return instance;
    }

    private MutableLiveData<Boolean> isDisableEffect;

    /**
     * Created empty, so observers get no callback until a value is first set or posted.
     */
    public MutableLiveData<Boolean> getIsDisableEffect(){
        if (isDisableEffect == null)
            isDisableEffect = new MutableLiveData<>();
        return isDisableEffect;
    }
}
