/*
 * Contract presenters call on screens: login check, lifecycle-bound Rx disposal, error reporting
 * and loading dialog.
 */
package com.gallalio.simple.base;

import autodispose2.AutoDisposeConverter;

public interface PSimBaseCommonView {



    boolean isAlreadyLogged(boolean isout);


    <T>  AutoDisposeConverter<T> disposeAuto();

    void onErrOcurred(Throwable e);

    void popPSimProgress();

    void hidePSimProgress();
}
