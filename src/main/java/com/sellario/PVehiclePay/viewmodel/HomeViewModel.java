/*
 * Drives the home screen: it opens web pages behind an optional login check, loads service
 * information and banner entries with the same filtered query, and asks whether a refund account
 * is bound. Results reach the screen through the LiveData keys "ServiceInfo", "Banner" and
 * "isRefundAccountBind". Banner entries are unpacked into three parallel lists held on the
 * ViewModel. The bind check also stores an identification number in GlobalValue.
 */
package com.sellario.PVehiclePay.viewmodel;

import android.content.Intent;

import com.sellario.AGUI.arch.BaseViewModel;
import com.sellario.AGUI.impl.RepositoryDataResultListener;
import com.sellario.AGUI.model.DResult;
import com.sellario.CommonUtils.JsonUtils;
import com.sellario.CommonUtils.StringUtils;
import com.sellario.CommonUtils.Utils;
import com.sellario.PVehiclePay.activity.LoginActivity;
import com.sellario.PVehiclePay.activity.WebViewActivity;
import com.sellario.PVehiclePay.model.SearchBean;
import com.sellario.PVehiclePay.repository.HomeRepository;
import com.sellario.PVehiclePay.utils.GlobalValue;
import com.sellario.XlogLib.XjjLogManagerUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页模块的ViewModel
 */
public class HomeViewModel extends BaseViewModel {

    private static final String TAG = "HomeViewModel";

    /**
     * The three banner lists are parallel: index i in imageLinks, imageUrls and imageTitles
     * describes the same banner. They are rewritten on each successful getBannerData.
     * CopyOnWriteArrayList lets the screen iterate them during a rewrite without a
     * ConcurrentModificationException.
     */
    public List<String> imageLinks = new CopyOnWriteArrayList<>();
    public List<String> imageUrls = new CopyOnWriteArrayList<>();
    public  List<String> imageTitles = new CopyOnWriteArrayList<>();

    /**
     *  打开WebView
     *
     * @param title     标题，如果有
     * @param url       要打开的url
     * @param isCanGoBack   Web页面是否支持返回
     * @param needToLogin   是否需要登录态
     */
    public void openWebView(String title, String url, boolean isCanGoBack, boolean needToLogin) {

        // The login check comes before the url check, so a call that needs login opens
        // LoginActivity even when url is empty. FLAG_ACTIVITY_NEW_TASK is needed because the
        // activity is started from the application context rather than from an Activity.
        if (StringUtils.isEmpty(GlobalValue.token) && needToLogin) {
            Intent intent = new Intent();
            intent.setClass(Utils.getApp(), LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("IS_USE_PASSWORD",true);
            Utils.getApp().startActivity(intent);
            return;
        }

        // An empty url opens nothing and gives no feedback.
        if (!StringUtils.isEmpty(url)) {
            Intent intent = new Intent(Utils.getApp(), WebViewActivity.class);
            intent.putExtra("showTitleBar", true); //显示标题栏
            intent.putExtra("unregisterWorkApp", true);
            intent.putExtra("putSession", true);
            intent.putExtra("url", url);
            intent.putExtra("title", title);
            intent.putExtra("isCanGoBack", isCanGoBack); //支持返回
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Utils.getApp().startActivity(intent);
        }
    }


    /**
     * 获取服务信息
     */
    public void getServiceInformation() {
        // The query asks for the first page, one item per page with paging off, only rows whose
        // validFlag equals "0", sorted by sortNo descending. getBannerData builds the identical
        // query.
        SearchBean searchBean = new SearchBean();
        searchBean.setCurrentPageNo(1);
        searchBean.setPageSize(1);
        searchBean.setIsPage(false);
        SearchBean.InObjectBean inObjectBean = new SearchBean.InObjectBean();
        SearchBean.InObjectBean.FiltersBean filtersBean = new SearchBean.InObjectBean.FiltersBean();
        filtersBean.setPropertyName("validFlag");
        List<String> equalsValuesList = new ArrayList<>();
        equalsValuesList.add("0");
        filtersBean.setEqValues(equalsValuesList);
        SearchBean.InObjectBean.OrdersBean ordersBean = new SearchBean.InObjectBean.OrdersBean();
        ordersBean.setPropertyName("sortNo");
        ordersBean.setIsAscending(false);
        List<SearchBean.InObjectBean.FiltersBean> filtersBeanList= new ArrayList<>();
        filtersBeanList.add(filtersBean);
        List<SearchBean.InObjectBean.OrdersBean> ordersBeanList = new ArrayList<>();
        ordersBeanList.add(ordersBean);
        inObjectBean.setFilters(filtersBeanList);
        inObjectBean.setOrders(ordersBeanList);
        searchBean.setInObject(inObjectBean);

        String params = JsonUtils.toJson(searchBean);
        XjjLogManagerUtil.i(TAG,"getServiceInformation param["+params+"]");
        // Success and failure both post to "ServiceInfo", so the observer must tell them apart
        // from the DResult itself.
        HomeRepository.getInstance().getServiceInformation(new RepositoryDataResultListener<DResult, DResult>(params) {
            @Override
            public void onSuccess(DResult dResult) {
                getLiveData("ServiceInfo").postValue(dResult);
            }

            @Override
            public void onError(DResult dResult) {
                getLiveData("ServiceInfo").postValue(dResult);
            }
        });
    }

    /** 请求轮播图数据 */
    public void getBannerData() {
        SearchBean searchBean = new SearchBean();
        searchBean.setCurrentPageNo(1);
        searchBean.setPageSize(1);
        searchBean.setIsPage(false);
        SearchBean.InObjectBean inObjectBean = new SearchBean.InObjectBean();
        SearchBean.InObjectBean.FiltersBean filtersBean = new SearchBean.InObjectBean.FiltersBean();
        filtersBean.setPropertyName("validFlag");
        List<String> equalsValuesList = new ArrayList<>();
        equalsValuesList.add("0");
        filtersBean.setEqValues(equalsValuesList);
        SearchBean.InObjectBean.OrdersBean ordersBean = new SearchBean.InObjectBean.OrdersBean();
        ordersBean.setPropertyName("sortNo");
        ordersBean.setIsAscending(false);
        List<SearchBean.InObjectBean.FiltersBean> filtersBeanList= new ArrayList<>();
        filtersBeanList.add(filtersBean);
        List<SearchBean.InObjectBean.OrdersBean> ordersBeanList = new ArrayList<>();
        ordersBeanList.add(ordersBean);
        inObjectBean.setFilters(filtersBeanList);
        inObjectBean.setOrders(ordersBeanList);
        searchBean.setInObject(inObjectBean);

        String params = JsonUtils.toJson(searchBean);
        XjjLogManagerUtil.i(TAG,"getBannerData param["+params+"]");
        HomeRepository.getInstance().getBannerData(new RepositoryDataResultListener<DResult, DResult>(params) {
            @Override
            public void onSuccess(DResult data) {

                try {
                    // data.data must be a JSONArray of objects that each carry link, img and title
                    // strings. A wrong type or a missing key throws into the catch below, which
                    // prints the stack trace and skips the "Banner" post.
                    JSONArray receivedBannerArray = (JSONArray)data.data;

                    // Clearing all three lists together keeps their indexes aligned. If an entry
                    // fails partway, the lists keep the entries added before it.
                    imageLinks.clear();
                    imageTitles.clear();
                    imageUrls.clear();
                    for (int i=0;i < receivedBannerArray.length();i++) {
                        JSONObject object = receivedBannerArray.getJSONObject(i);
                        imageLinks.add(object.getString("link"));
                        String imgUrl = object.getString("img");
                        // 相对路径的图片地址拼接根地址
                        if (imgUrl.startsWith("http://") || imgUrl.startsWith("https://")) {
                            imageUrls.add(imgUrl);
                        } else {
                            imageUrls.add(GlobalValue.ROOT_URL + object.getString("img"));
                        }
                        imageTitles.add(object.getString("title"));
                    }
                    // Posted only after every entry is in the lists, so observers can read all
                    // three once this fires.
                    getLiveData("Banner").postValue(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onError(DResult dResult) {

            }
        });
    }

    /** 判断是否绑定了退款账号 */
    public void isRefundAccountBind() {
        showLoadingDialog("正在打开...");
        // No request body is built here; the listener is created with no argument.
        HomeRepository.getInstance().isRefundAccountBind(new RepositoryDataResultListener<DResult, DResult>() {
            @Override
            public void onSuccess(DResult data) {
                // The dialog is hidden before parsing, so it closes even if reading the response
                // throws.
                hideLoadingDialog();
                try {
                    JSONObject jsonObject = (JSONObject) data.data;
                    if (jsonObject != null) {
                        // ZJHM is stored globally before the status is read. If TASK_STATUS is
                        // then missing, the identification number is still kept but nothing is
                        // posted.
                        GlobalValue.identificationNumber = jsonObject.getString("ZJHM");

                        String status = jsonObject.getString("TASK_STATUS");
                        // TASK_STATUS must be numeric text; for example, "1" posts the Integer 1.
                        getLiveData("isRefundAccountBind").postValue(Integer.valueOf(status));
                        XjjLogManagerUtil.i(TAG, "identificationNumber: " + GlobalValue.identificationNumber +", status: " + status);
                    } else {
                        // A null payload posts -1, so observers receive an Integer on either
                        // branch.
                        getLiveData("isRefundAccountBind").postValue(-1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(DResult dResult) {
                hideLoadingDialog();
                // On failure nothing is posted to "isRefundAccountBind", and only the toast
                // reports it. The data must be a String for the cast.
                showErrorToast((String) dResult.data);
            }
        });
    }
}
