/*
 * Fetches basic info for the current identity number and unbinds the refund account, and both
 * report through LiveData keys. fetchBasicInfo posts to "data" on success and failure alike.
 * unbind posts to "unbind" only on success, after clearing GlobalValue.identificationNumber to an
 * empty string, so later calls that read that field send an empty identity until it is set again.
 */
package com.sellario.PVehiclePay.viewmodel;

import com.sellario.AGUI.arch.BaseViewModel;
import com.sellario.AGUI.impl.RepositoryDataResultListener;
import com.sellario.AGUI.model.DResult;
import com.sellario.CommonUtils.JsonUtils;
import com.sellario.PVehiclePay.repository.RefundAccountBindingRepository;
import com.sellario.PVehiclePay.repository.RefundVehicleRepository;
import com.sellario.PVehiclePay.utils.GlobalValue;
import com.sellario.XlogLib.XjjLogManagerUtil;

import java.util.HashMap;
import java.util.Map;

public class BasicInfoViewModel extends BaseViewModel {
    private static final String TAG = "BasicInfoViewModel";

    public void fetchBasicInfo() {
        /* 示例：
        {
            "papers_code": "身份证号码"
        }
        */
        Map<String, String> params = new HashMap<>();
        params.put("papers_code", GlobalValue.identificationNumber);

        XjjLogManagerUtil.i(TAG, "fetchBasicInfo");

        RefundVehicleRepository.getInstance().fetchBasicInfo(new RepositoryDataResultListener<DResult, DResult>(params) {
            @Override
            public void onSuccess(DResult data) {
                getLiveData("data").postValue(data);
            }

            @Override
            public void onError(DResult data) {
                showErrorToast((String) data.data);

                getLiveData("data").postValue(data);
            }
        });
    }

    /**
     * A loading dialog covers the request and is hidden in both callbacks. A failure leaves the
     * identity number untouched.
     */
    public void unbind() {
        /*"params":{
            "ZJHM":"身份证号码"    //身份证号码
        }
        */
        Map<String, String> params = new HashMap<>();
        params.put("ZJHM", GlobalValue.identificationNumber);

        showLoadingDialog("正在解绑...");
        // Unlike fetchBasicInfo, which hands the map itself to the listener, unbind serializes
        // params to a JSON string first.
        RefundAccountBindingRepository.getInstance().unbind(new RepositoryDataResultListener<DResult, DResult>(JsonUtils.toJson(params)) {
            @Override
            public void onSuccess(DResult data) {
                hideLoadingDialog();

                // Clearing happens before the post, so an observer reacting to "unbind" already
                // sees the emptied identity.
                GlobalValue.identificationNumber = "";

                getLiveData("unbind").postValue(data);
            }

            @Override
            public void onError(DResult data) {
                hideLoadingDialog();
                showErrorToast((String) data.data);
            }
        });
    }
}
