/*
 * Supplies a Flowable transformer that subscribes upstream on the IO scheduler and delivers
 * results on the Android main thread; apply it with compose before subscribing.
 */
package com.gallalio.simple.net;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableTransformer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.reactivestreams.Publisher;

public class PsimRxScheduler {



    public static <T> FlowableTransformer<T, T> Flo_io_main(){
        return new FlowableTransformer<T, T>() {
            @Override
            public Publisher<T> apply(Flowable<T> flowable) {
                return flowable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
