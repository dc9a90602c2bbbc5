/*
 * Checks the stored session token at start-up and publishes the outcome under "syncToken" on the
 * request path and the no-token path alike, so an observer gets one result either way.
 */
package com.sellario.PVehiclePay.viewmodel;

import com.sellario.AGUI.arch.BaseViewModel;
import com.sellario.AGUI.impl.RepositoryDataResultListener;
import com.sellario.AGUI.model.DResult;
import com.sellario.CommonUtils.StringUtils;
import com.sellario.PVehiclePay.repository.SplashRepository;
import com.sellario.PVehiclePay.utils.GlobalValue;

public class SplashViewModel extends BaseViewModel {
    private static final String TAG = "SplashViewModel";

    public void syncToken(){

        if(!StringUtils.isEmpty(GlobalValue.token)){

            //不用携带参数
            SplashRepository.getInstance().syncToken(new RepositoryDataResultListener<DResult,DResult>() {
                @Override
                public void onSuccess(DResult data) {
                    getLiveData("syncToken").postValue(data);


                }

                @Override
                public void onError(DResult data) {
                    // Failure posts under the same key as success, so the observer must read the
                    // DResult to tell them apart.
                    getLiveData("syncToken").postValue(data);
                }
            });
        }else{
            // With no token no request is made, and the result is set at once rather than posted.
            getLiveData("syncToken").setValue(DResult.obtain(0,""));
        }


    }
}
