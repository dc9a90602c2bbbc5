/*
 * Loads basic info, loads social security card info, and updates bank number validity, each
 * through RefundVehicleRepository with a listener that reports on LiveData keys. fetchBasicInfo
 * and getSocialSecurityCardInfo post on both success and failure, so an observer must inspect the
 * DResult to tell the outcomes apart. updateBankNoValid posts to "updateBank" only on success.
 * Identity and owner come from the static GlobalValue fields, so each call uses whatever values
 * were set before it runs.
 */
package com.sellario.PVehiclePay.viewmodel;

import com.sellario.AGUI.arch.BaseViewModel;
import com.sellario.AGUI.impl.RepositoryDataResultListener;
import com.sellario.AGUI.model.DResult;
import com.sellario.PVehiclePay.repository.RefundVehicleRepository;
import com.sellario.PVehiclePay.utils.GlobalValue;
import com.sellario.XlogLib.XjjLogManagerUtil;

import java.util.HashMap;
import java.util.Map;

public class BankInfoViewModel extends BaseViewModel {
    private static final String TAG = "BankInfoViewModel";

    public void fetchBasicInfo() {
        /* 示例：
        {
            "papers_code": "身份证号码"
        }
        */
        Map<String, String> params = new HashMap<>();
        // The identity number is read at call time; if unbind elsewhere has emptied it, the
        // request goes out with that empty value.
        params.put("papers_code", GlobalValue.identificationNumber);

        XjjLogManagerUtil.i(TAG, "fetchBasicInfo");

        // Unlike the other two methods, no loading dialog is shown here, so the screen stays
        // usable while basic info loads.
        RefundVehicleRepository.getInstance().fetchBasicInfo(new RepositoryDataResultListener<DResult, DResult>(params) {
            @Override
            public void onSuccess(DResult data) {
                getLiveData("data").postValue(data);
            }

            @Override
            public void onError(DResult data) {
                showErrorToast((String) data.data);

                // The error result is posted as well as toasted, which lets the observer stop
                // waiting and show a failure state.
                getLiveData("data").postValue(data);
            }
        });
    }

    public void getSocialSecurityCardInfo() {
        showLoadingDialog("正在查询社保卡信息...");

        // The identity number and owner name are handed to the listener as two separate arguments
        // instead of a params map.
        RefundVehicleRepository.getInstance().getSocialSecurityCardInfo(new RepositoryDataResultListener<DResult, DResult>(GlobalValue.identificationNumber, GlobalValue.carOwner) {
            @Override
            public void onSuccess(DResult data) {
                hideLoadingDialog();
                getLiveData("SocialSecurityCardInfo").postValue(data);
            }

            @Override
            public void onError(DResult data) {
                hideLoadingDialog();
                showErrorToast((String) data.data);
                getLiveData("SocialSecurityCardInfo").postValue(data);
            }
        });
    }

    /**
     * Values are typed as Object here, unlike the String map used by fetchBasicInfo, and the map
     * is passed on unchanged.
     */
    public void updateBankNoValid(Map<String, Object> params) {
        XjjLogManagerUtil.i(TAG, "updateBank");

        showLoadingDialog("正在更新...");
        RefundVehicleRepository.getInstance().updateBankNoValid(new RepositoryDataResultListener<DResult, DResult>(params) {
            @Override
            public void onSuccess(DResult data) {
                hideLoadingDialog();
                getLiveData("updateBank").postValue(data);
                // The success toast comes after the post, so the observer runs its update before
                // the confirmation appears.
                showSuccessToast("已更新");
            }

            @Override
            public void onError(DResult data) {
                hideLoadingDialog();
                showErrorToast((String) data.data);
            }
        });
    }
}
