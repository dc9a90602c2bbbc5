/*
 * Compresses the chosen image files on a worker thread and then submits them with the form fields
 * through the repository's addCar call, with a loading dialog shown for the whole span. Success
 * hides the dialog and posts the result under the "addCar" LiveData key. Failure hides it and
 * shows the result's data as an error toast, and nothing is posted. Each input file yields one
 * entry in the upload list, either its compressed copy or the original, so the count and order
 * match the input.
 */
package com.sellario.PVehiclePay.viewmodel;

import com.sellario.AGUI.arch.BaseViewModel;
import com.sellario.AGUI.impl.RepositoryDataResultListener;
import com.sellario.AGUI.model.DResult;
import com.sellario.CommonUtils.ThreadManagerUtils;
import com.sellario.ImageLib.compress.ImgCompressEngine;
import com.sellario.PVehiclePay.repository.RefundVehicleRepository;
import com.sellario.PVehiclePay.utils.GlobalValue;
import com.sellario.XlogLib.XjjLogManagerUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AddOrEditVehicleInfoViewModel extends BaseViewModel {
    private static final String TAG = "AddOrEditVehicleInfoViewModel";

    public void addCar(Map<String, String> params, List<File> files) {
        XjjLogManagerUtil.i(TAG, "addCar");

        showLoadingDialog("正在提交...");
        // Compression runs synchronously, so it is moved off the calling thread. The repository
        // call is also started from this worker thread, and results go out through postValue,
        // which works from any thread.
        ThreadManagerUtils.execute(new Runnable() {
            @Override
            public void run() {
                List<File> compressFileList = new ArrayList<>();
                // A null or empty list skips compression and submits an empty file list, not null.
                if (files != null && files.size() > 0) {
                    File compressFile = null;
                    for (File file : files) {
                        try {
                            compressFile = ImgCompressEngine.with()
                                    .load(file.getAbsolutePath())
                                    .setFocusAlpha(true)
                                    .setmTargetDir(GlobalValue.IMAGE_CACHE_PATH)
                                    .setmLeastCompressSize(500)
                                    .build()
                                    .syncCompress();

                            compressFileList.add(compressFile);

                            XjjLogManagerUtil.i(TAG, "compressFile: " + compressFile.getAbsolutePath());
                        } catch (IOException e) {
                            e.printStackTrace();
                            // If compression throws, the original file is sent in its place so the
                            // image is not dropped from the upload.
                            compressFileList.add(file);
                        }
                    }
                }

                // The compressed list replaces the caller's list, so the repository never sees the
                // original paths of files that compressed successfully.
                RefundVehicleRepository.getInstance().addCar(new RepositoryDataResultListener<DResult, DResult>(params, compressFileList) {
                    @Override
                    public void onSuccess(DResult data) {
                        hideLoadingDialog();
                        getLiveData("addCar").postValue(data);
                    }

                    @Override
                    public void onError(DResult data) {
                        hideLoadingDialog();
                        showErrorToast((String) data.data);
                    }
                });
            }
        });
    }
}
