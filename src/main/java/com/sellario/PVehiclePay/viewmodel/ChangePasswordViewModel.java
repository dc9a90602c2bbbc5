/*
 * Validates a password change form and, only when every check passes, submits the old and new
 * passwords as MD5 digests through ChangePasswordRepository. The checks run in a fixed order, and
 * the first failing check shows its own toast and returns, so one attempt shows at most one
 * message. On success a success toast is shown and the result is posted under "ChangePassword". On
 * failure only an error toast appears.
 */
package com.sellario.PVehiclePay.viewmodel;

import com.sellario.AGUI.arch.BaseViewModel;
import com.sellario.AGUI.impl.RepositoryDataResultListener;
import com.sellario.AGUI.model.DResult;
import com.sellario.CommonUtils.EncryptUtils;
import com.sellario.CommonUtils.JsonUtils;
import com.sellario.CommonUtils.StringUtils;
import com.sellario.PVehiclePay.repository.ChangePasswordRepository;
import com.sellario.XlogLib.XjjLogManagerUtil;

import java.util.HashMap;
import java.util.Map;

public class ChangePasswordViewModel extends BaseViewModel {
    private static final String TAG = "ChangePasswordViewModel";

    public void changePasswordSubmit(String oldPassword, String newPassword, String newPasswordConfirmation) {
        // The emptiness checks come first, so the length and equality checks below only ever see a
        // non-empty new password.
        if (StringUtils.isEmpty(oldPassword)) {
            showNormalToast("\u8bf7\u8f93\u5165\u539f\u5bc6\u7801");
            return;
        }

        if (StringUtils.isEmpty(newPassword)) {
            showNormalToast("\u8bf7\u8f93\u5165\u65b0\u5bc6\u7801");
            return;
        }

        if (StringUtils.isEmpty(newPasswordConfirmation)) {
            showNormalToast("\u8bf7\u786e\u8ba4\u65b0\u5bc6\u7801");
            return;
        }

        // The bounds are inclusive: lengths 6 through 16 pass. A 5-character password stops here,
        // and a 17-character one stops at the next check.
        if (newPassword.length() < 6) {
            showNormalToast("\u65b0\u5bc6\u7801\u957f\u5ea6\u4e0d\u8db36\u4f4d\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165");
            return;
        }

        if (newPassword.length() > 16) {
            showNormalToast("\u65b0\u5bc6\u7801\u957f\u5ea6\u8d85\u8fc716\u4f4d\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165");
            return;
        }

        // The confirmation is compared only after the length is accepted, so a 5-character
        // password with a differing confirmation gets the length message, not the mismatch one.
        if (!newPassword.equals(newPasswordConfirmation)) {
            showNormalToast("\u4e24\u6b21\u8f93\u5165\u7684\u65b0\u5bc6\u7801\u4e0d\u4e00\u81f4\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165");
            return;
        }

        // 原密码和新密码均以 MD5 摘要提交
        Map<String, Object> params = new HashMap<>();
        params.put("oldPwd", EncryptUtils.encryptMD5ToString(oldPassword));
        params.put("newPwd", EncryptUtils.encryptMD5ToString(newPassword));

        // The listener carries this JSON string of the two digests, not the map.
        String reqJson = JsonUtils.toJson(params);

        XjjLogManagerUtil.i(TAG, "changePasswordSubmit");

        showLoadingDialog("正在保存新密码...");
        ChangePasswordRepository.getInstance().changePasswordSubmit(new RepositoryDataResultListener<DResult, DResult>(reqJson) {
            @Override
            public void onSuccess(DResult data) {
                hideLoadingDialog();
                showSuccessToast("新密码修改成功");

                getLiveData("ChangePassword").postValue(data);
            }

            @Override
            public void onError(DResult data) {
                hideLoadingDialog();
                showErrorToast((String) data.data);
            }
        });
    }

}
