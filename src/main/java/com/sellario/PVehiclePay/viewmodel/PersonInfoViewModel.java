/*
 * Loads the signed-in user's profile. It builds a SearchBean query filtered on USER_ACCOUNT, sends
 * it through PersonInfoRepository, and posts both outcomes to the "PersonInfo" LiveData key.
 */
package com.sellario.PVehiclePay.viewmodel;

import com.sellario.AGUI.arch.BaseViewModel;
import com.sellario.AGUI.impl.RepositoryDataResultListener;
import com.sellario.AGUI.model.DResult;
import com.sellario.CommonUtils.JsonUtils;
import com.sellario.PVehiclePay.model.SearchBean;
import com.sellario.PVehiclePay.repository.PersonInfoRepository;
import com.sellario.PVehiclePay.utils.GlobalValue;
import com.sellario.XlogLib.XjjLogManagerUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人信息模块的ViewModel
 */
public class PersonInfoViewModel extends BaseViewModel {

    private static final String TAG = "PersonInfoViewModel";

    /**获取个人信息 */
    public void getPersonInfo() {
        SearchBean searchBean = new SearchBean();
        searchBean.setCurrentPageNo(1); //页码
        searchBean.setPageSize(1); //每页显示多少条
        searchBean.setIsPage(false); //是否分页

        SearchBean.InObjectBean inObjectBean = new SearchBean.InObjectBean();
        SearchBean.InObjectBean.FiltersBean filtersBean = new SearchBean.InObjectBean.FiltersBean();
        filtersBean.setPropertyName("USER_ACCOUNT"); //条件属性名称
        List<String> equalsValuesList = new ArrayList<>(); //属性值列表
        // GlobalValue.CURRENT_USERACCOUNT is read at call time, so it must already hold the
        // account before this runs. Unlike the home queries, no sort order is set.
        equalsValuesList.add(GlobalValue.CURRENT_USERACCOUNT);
        filtersBean.setEqValues(equalsValuesList); //属性值
        List<SearchBean.InObjectBean.FiltersBean> filtersBeanList= new ArrayList<>();
        filtersBeanList.add(filtersBean);
        inObjectBean.setFilters(filtersBeanList);
        searchBean.setInObject(inObjectBean);

        String reqJson = JsonUtils.toJson(searchBean);
        XjjLogManagerUtil.i(TAG,"getPersonInfo reqJson["+reqJson+"]");

        showLoadingDialog("正在加载...");
        PersonInfoRepository.getInstance().getPersonInfo(new RepositoryDataResultListener<DResult, DResult>(reqJson) {
            @Override
            public void onSuccess(DResult dResult) {
                hideLoadingDialog();
                getLiveData("PersonInfo").postValue(dResult);
            }

            @Override
            public void onError(DResult dResult) {
                hideLoadingDialog();
                // The data must be a String for this cast. The failure is then also posted to
                // "PersonInfo", so the observer receives a DResult either way and must tell the
                // cases apart.
                showErrorToast((String) dResult.data);
                getLiveData("PersonInfo").postValue(dResult);
            }
        });
    }
}
