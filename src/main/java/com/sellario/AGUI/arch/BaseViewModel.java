/*
 * Holds the UI events a screen's ViewModel can raise: toast requests, loading-dialog text and
 * load-state values, each posted to its own UILiveEvent for a fragment to observe, plus keyed
 * UILiveEvent lookups handed to a LiveDataHolder.
 */
package com.sellario.AGUI.arch;

import androidx.lifecycle.ViewModel;

import com.sellario.AGUI.model.ToastModel;
import com.sellario.AGUI.utils.LiveDataHolder;
import com.sellario.AGUI.utils.UILiveEvent;

public class BaseViewModel extends ViewModel {

    private final UILiveEvent<ToastModel> toastLiveData = new UILiveEvent<>();

    public UILiveEvent<ToastModel> getToastLiveData() {
        return toastLiveData;
    }

    private final UILiveEvent<String> loadingLiveData = new UILiveEvent<>();

    public UILiveEvent<String> getLoadingLiveData() {
        return loadingLiveData;
    }

    private final UILiveEvent<Integer> loadStateViewLiveData = new UILiveEvent<>();

    public UILiveEvent<Integer> getLoadStateViewLiveData() {
        return loadStateViewLiveData;
    }

    private final LiveDataHolder liveDataHolder = new LiveDataHolder<>();

    /**
     * The numbers 1, 2, 3, 5 and 4 used by these toast methods match the TOAST_TYPE constants in
     * AGUISuperBaseFragment.
     */
    public void showNormalToast(String msg) {
        toastLiveData.postValue(new ToastModel(1, msg));
    }

    public void showWarningToast(String msg) {
        toastLiveData.postValue(new ToastModel(2, msg));
    }

    public void showSuccessToast(String msg) {
        toastLiveData.postValue(new ToastModel(3, msg));
    }

    public void showInfoToast(String msg) {
        toastLiveData.postValue(new ToastModel(5, msg));
    }

    public void showErrorToast(String msg) {
        toastLiveData.postValue(new ToastModel(4, msg));
    }

    public void showLoadingDialog(String msg) {
        loadingLiveData.postValue(msg);
    }

    /**
     * Hiding is signalled by an empty string on the same stream as showing, so an observer has to
     * treat empty text as hide rather than show an empty dialog.
     */
    public void hideLoadingDialog() {
        loadingLiveData.postValue("");
    }

    public void showLoadStateView(int loadState) {
        loadStateViewLiveData.postValue(loadState);
    }

    /**
     * All three keyed methods delegate to the single LiveDataHolder field, which this ViewModel
     * creates and owns.
     */
    public <T>UILiveEvent<T> getLiveData(String key) {
        return liveDataHolder.getLiveData(key);
    }

    public <T>UILiveEvent<T> getLiveData(Class<T> clazz, String key) {
        return liveDataHolder.getLiveData(clazz, key);
    }

    public <T> UILiveEvent<T> useLiveData(String dataId) {
        return liveDataHolder.useLiveData(dataId);
    }
}
