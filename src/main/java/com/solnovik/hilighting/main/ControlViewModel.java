/*
 * Holds a power flag as LiveData with no initial value, so observers hear nothing until it is
 * first set.
 */
package com.solnovik.hilighting.main;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class ControlViewModel extends ViewModel {
    public MutableLiveData<Boolean> powerState;

    public ControlViewModel() {
        powerState = new MutableLiveData<>();
    }
}
