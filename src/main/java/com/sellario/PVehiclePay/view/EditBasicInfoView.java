/*
 * Lets a car owner edit contact and organization details and replace one proof image, then submits
 * them through the view model as form fields plus files. The owner record arrives in the launching
 * Intent and initView fills the form from it. initData makes sure the attachment list holds one
 * entry, so every later change writes slot 0 of the shared imageAttaches list that the adapter
 * displays. Picking an image goes through chooseImage, a permission check, and an external album
 * picker or camera whose result returns in onActivityResult under request code 104 or 105. The
 * submit LiveData is observed once and closes the screen on result code 0.
 */
package com.sellario.PVehiclePay.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sellario.AGUI.arch.AGUIMvvMBaseView;
import com.sellario.AGUI.arch.recyclerview.BaseQuickAdapter;
import com.sellario.AGUI.dialog.AGUIDialog;
import com.sellario.AGUI.dialog.IDialog;
import com.sellario.AGUI.model.DResult;
import com.sellario.CommonUtils.PermissionUtils;
import com.sellario.CommonUtils.StringUtils;
import com.sellario.MediaLib.video.record.CustomCamera;
import com.sellario.PVehiclePay.R;
import com.sellario.PVehiclePay.adapter.ImageAttachAdapter;
import com.sellario.PVehiclePay.adapter.StringAdapter;
import com.sellario.PVehiclePay.databinding.ActivityEditBasicInfoBinding;
import com.sellario.PVehiclePay.databinding.DialogBottomSheetBinding;
import com.sellario.PVehiclePay.model.CarOwnerInfo;
import com.sellario.PVehiclePay.model.ImageAttach;
import com.sellario.PVehiclePay.utils.GlobalValue;
import com.sellario.PVehiclePay.viewmodel.EditBasicInfoViewModel;
import com.sellario.PhotoSelector.MimeType;
import com.sellario.PhotoSelector.PhotoSelector;
import com.sellario.PhotoSelector.engine.impl.GlideEngine;
import com.sellario.XlogLib.XjjLogManagerUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EditBasicInfoView extends AGUIMvvMBaseView<ActivityEditBasicInfoBinding, EditBasicInfoViewModel> {

    private static final String TAG = "EditBasicInfoView";
    /**
     * Read from the "info" extra; initView dereferences it without a null check, so the launching
     * Intent must carry it.
     */
    private CarOwnerInfo carOwnerInfo;
    /**
     * One-based index into viewModel.organizations, so picker position 0 becomes 1; -1 means
     * nothing chosen and 7 is the value initView treats as the free-text other entry. It is sent
     * as-is in enterprise_type, so an owner who never picks sends "-1".
     */
    private int organizationType = -1;
    private ImageAttachAdapter adapter;
    /**
     * Holds exactly one attachment after initData: either an "Add" placeholder or a picked image.
     * The adapter is built over this same list, and every replacement uses set(0, ...).
     */
    private final List<ImageAttach> imageAttaches = new ArrayList<>();
    /**
     * True when the owner already has a proof picture on record; it makes each later placeholder
     * warn that re-uploading removes the old material.
     */
    private boolean isUploaded = false;
    public EditBasicInfoView(Activity context) {
        super(context);
    }

    @Override
    public void onClickRetry() {

    }

    @Override
    public void onViewDestroy() {

    }

    @Override
    public void initIncomingParameters(Intent intent) {
        carOwnerInfo = (CarOwnerInfo) intent.getSerializableExtra("info");
    }

    @Override
    public void initView() {

        viewBinding.etCarOwner.setText(carOwnerInfo.getName());
        viewBinding.etCarOwner.setEnabled(false);
        // Only enterprise owners show the organization row; for others the label and selector are
        // hidden and organizationType stays -1.
        if("企业机关".equals(carOwnerInfo.getUser_type())){
            // 是企业
            if(!StringUtils.isEmpty(carOwnerInfo.getEnterprise_type())){
                // Integer.parseInt throws NumberFormatException on a non-numeric enterprise_type,
                // so this value must be digits when present.
                organizationType = Integer.parseInt(carOwnerInfo.getEnterprise_type());
            }
            if(organizationType == 7){
                viewBinding.organizationSelect.setText("其他");
                viewBinding.organizationOther.setVisibility(View.VISIBLE);
                viewBinding.organizationOther.setText(carOwnerInfo.getEnterprise_type_name());
            }else if(organizationType > 0){
                // Maps back with organizationType - 1, the inverse of the position + 1 stored in
                // showSelectDialog; for example type 3 shows organizations.get(2).
                viewBinding.organizationSelect.setText(viewModel.organizations.get(organizationType -1));
            }
        }else{
            viewBinding.tvOrganization.setVisibility(View.GONE);
            viewBinding.organizationType.setVisibility(View.GONE);
        }
        viewBinding.phoneNum.setText(carOwnerInfo.getContact());
        // The existing proof picture is not loaded for display; a tips-enabled placeholder is
        // added instead, so the next Add press asks for confirmation first. Because the list is
        // then non-empty, initData adds nothing.
        if(!StringUtils.isEmpty(carOwnerInfo.getProve_pic())){
            //  证明材料
            isUploaded = true;
            ImageAttach imageAttach = new ImageAttach();
            imageAttach.setName("Add");
            imageAttach.setShowTips(true);
            imageAttaches.add(imageAttach);
        }
        viewBinding.recyclerview.setLayoutManager(new LinearLayoutManager(context));
        // The adapter is created here and initData and initEvent both use it, so initView must run
        // before them.
        adapter = new ImageAttachAdapter(imageAttaches);
        viewBinding.recyclerview.setAdapter(adapter);
    }

    @Override
    public void initEvent() {
        viewBinding.titleBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        viewBinding.organizationSelect.setOnClickListener(this);
        viewBinding.btnSubmit.setOnClickListener(this);
        // Registering the root sends taps on empty space to widgetOnClick, which hides the soft
        // keyboard.
        viewBinding.getRoot().setOnClickListener(this);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ImageAttach imageAttach = (ImageAttach) adapter.getData().get(position);
                if(view.getId() == R.id.btnAdd){
                    // Tips are set only on placeholders created while isUploaded is true, so only
                    // then must the user confirm before the picker opens.
                    if(imageAttach.isShowTips()){
                        // 提示是否继续，选择照片后之前上传的照片会被删除
                        new AGUIDialog.Builder(context)
                                .setTitle("提示")
                                .setContent("重新上传后，原来已上传的材料将会被删除，您确定要继续吗？")
                                .setPositiveButton("确定", new IDialog.OnClickListener() {
                                    @Override
                                    public void onClick(IDialog dialog) {
                                        dialog.dismiss();
                                        chooseImage();
                                    }
                                }).setNegativeButton("取消", new IDialog.OnClickListener() {
                                    @Override
                                    public void onClick(IDialog dialog) {
                                        dialog.dismiss();
                                    }
                                }).show();
                    }else{
                        // 新上传的情况
                        chooseImage();
                    }
                }else if(view.getId() == R.id.btnDelete){
                    new AGUIDialog.Builder(context)
                            .setContent("您确定要删除吗？")
                            .setPositiveButton("删除", new IDialog.OnClickListener() {
                                @Override
                                public void onClick(IDialog dialog) {
                                    // Deleting does not remove the row; it swaps slot 0 back to a
                                    // placeholder, keeping the list size at one so the set(0, ...)
                                    // calls elsewhere stay valid.
                                    ImageAttach imageAttach = new ImageAttach();
                                    imageAttach.setName("Add");
                                    if(isUploaded){
                                        imageAttach.setShowTips(true);
                                    }
                                    imageAttaches.set(0, imageAttach);
                                    adapter.notifyDataSetChanged();
                                    dialog.dismiss();
                                }
                            }).setNegativeButton("取消", new IDialog.OnClickListener() {
                                @Override
                                public void onClick(IDialog dialog) {
                                    dialog.dismiss();
                                }
                            }).setPositiveTextColor(R.color.red).show();
                }
            }
        });
    }

    @Override
    public void initData() {
        // Adds a plain placeholder only when initView found no existing proof picture.
        if(imageAttaches.size() == 0){
            ImageAttach imageAttach = new ImageAttach();
            imageAttach.setName("Add");
            imageAttaches.add(imageAttach);
            adapter.setNewData(imageAttaches);
        }
    }

    @Override
    public void subscribe() {
        // observeOnce delivers only the first submit result; any result code other than 0 leaves
        // the screen open with no message from here.
        viewModel.getLiveData(DResult.class, "submit").observeOnce((LifecycleOwner) context, new Observer<DResult>() {
            @Override
            public void onChanged(DResult result) {
                if(result.resultCode == 0){
                    showToast("提交成功",3);
                    finish();
                }
            }
        });
    }

    @Override
    public void widgetOnClick(View v) {
        // Runs for every registered click before dispatch, so opening the selector, submitting or
        // tapping the background first hides the keyboard and clears focus.
        if (context.getCurrentFocus() != null) {
            ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(context.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            context.getCurrentFocus().clearFocus();
        }
        if(v.getId() == viewBinding.organizationSelect.getId()){
            showSelectDialog();
        }else if(v.getId() == viewBinding.btnSubmit.getId()){
            submit();
        }
    }

    private void submit(){
        String carOwnerName = viewBinding.etCarOwner.getText().toString().trim();
        String phoneNum = viewBinding.phoneNum.getText().toString().trim();
        // Read whether or not the field is visible, so text left in it after switching away from
        // the other entry is still sent as enterprise_name.
        String organizationName = viewBinding.organizationOther.getText().toString().trim();
        if(StringUtils.isEmpty(carOwnerName)){
            showToast("请填入车主单位",1);
            return;
        }

        if(StringUtils.isEmpty(phoneNum)){
            showToast("请填入手机号码", 1);
            return;
        }

        // The free-text organization name is required only for type 7.
        if(organizationType == 7){
            // 选择其他
            if(StringUtils.isEmpty(organizationName)){
                showToast("请填入机构名称", 1);
                return;
            }
        }

        Map<String, String> params = new HashMap<>();
        params.put("name", carOwnerName);
        params.put("contact", phoneNum);
        params.put("papers_code", GlobalValue.identificationNumber);
        params.put("enterprise_name", organizationName);
        params.put("enterprise_type", String.valueOf(organizationType));
        params.put("client_type", "3");

        XjjLogManagerUtil.i(TAG, "submit");

        List<File> files = new ArrayList<>();
        for(ImageAttach imageAttach : imageAttaches){
            // The short-circuit && skips placeholders named "Add" before getPath is read. A picked
            // image has no name, so its local path is uploaded, while a path starting with http is
            // left out. With only an untouched placeholder, files stays empty.
            if(StringUtils.isEmpty(imageAttach.getName()) && !imageAttach.getPath().startsWith("http")){
              files.add(new File(imageAttach.getPath()));
            }
        }


        viewModel.submit(params, files);
    }

    /**
     * 选择机构类型
     */
    private void showSelectDialog(){
        new AGUIDialog.Builder(context)
                .setScreenWidthP(1.0f)
                .setCancelableOutSide(true)
                .setDialogView(R.layout.dialog_bottom_sheet)
                .setGravity(Gravity.BOTTOM)
                .setWindowBackgroundP(0.5f)
                .setAnimStyle(R.style.DialogAnimUp)
                .setBuildChildListener(new IDialog.OnBuildListener() {
                    @Override
                    public void onBuildChildView(IDialog dialog, View view, int position) {
                        final DialogBottomSheetBinding binding = DialogBottomSheetBinding.bind(view);
                        binding.recyclerview.setLayoutManager(new LinearLayoutManager(context));
                        // Lists the same organizations that initView maps from.
                        StringAdapter adapter = new StringAdapter(viewModel.organizations);
                        binding.recyclerview.setAdapter(adapter);
                        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                viewBinding.organizationSelect.setText(viewModel.organizations.get(position));
                                // Stores the one-based value: tapping the first entry gives 1.
                                organizationType = position + 1;
                                // Visibility follows the entry's text here, while initView uses
                                // the number 7, so the two agree only if the other entry sits at
                                // position 6.
                                if("其他".equals(viewModel.organizations.get(position))){
                                    viewBinding.organizationOther.setVisibility(View.VISIBLE);
                                }else{
                                    viewBinding.organizationOther.setVisibility(View.GONE);
                                }
                                dialog.dismiss();
                            }
                        });
                        binding.btnClose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .show();
    }

    private void chooseImage(){
        // Index 0 is the camera and 1 the album, matched by the switch below.
        String[] items = new String[]{"拍照", "从相册选择"};
        new AGUIDialog.Builder(context)
                .asType(3)
                .setItems(items)
                .setOnItemClickListener(new IDialog.OnItemClickListener() {
                    @Override
                    public void onClick(IDialog dialog, int which) {
                        dialog.dismiss();
                        switch (which){
                            case 0:
                                takePic();
                                break;
                            case 1:
                                selectPic();
                                break;
                        }
                    }
                })
                .show();
    }

    private void selectPic(){
        // The picker opens only after storage read permission is granted; denial only shows a
        // toast.
        PermissionUtils.permission(Manifest.permission.READ_EXTERNAL_STORAGE).callback(new PermissionUtils.SimpleCallback() {
            @Override
            public void onGranted() {
                // Limited to one image, whose path returns to onActivityResult under request code
                // 104.
                PhotoSelector.from(context)
                        .choose(MimeType.ofImage())
                        .countable(false)
                        .maxSelectable(1)
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                        .thumbnailScale(0.5f)
                        .imageEngine(new GlideEngine())
                        .showSingleMediaType(true)
                        .originalEnable(false)
                        .forResult(104);
            }

            @Override
            public void onDenied() {
                showToast("读取相册需要外部存储权限，请您允许", 1);
            }
        }).request();
    }

    private void takePic(){
        PermissionUtils.permission(Manifest.permission.CAMERA).callback(new PermissionUtils.SimpleCallback() {
            @Override
            public void onGranted() {
                // Captures a photo into the image cache directory; the result returns under
                // request code 105.
                CustomCamera.from(context).setSaveDir(GlobalValue.IMAGE_CACHE_PATH).asOfCapture().forResult(105);
            }

            @Override
            public void onDenied() {
                showToast("拍照需要相机权限，请您允许", 1);
            }
        }).request();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed picks leave the current attachment untouched.
        if(resultCode != Activity.RESULT_OK){
            return;
        }
        if(requestCode == 105){
            // 拍摄
            String path = CustomCamera.obtainCapturePathResult(data);
            // The new attachment has no name and no tips flag, so submit will include its path.
            ImageAttach image = new ImageAttach();
            image.setPath(path);
            imageAttaches.set(0, image);
            adapter.setNewData(imageAttaches);
        }else if(requestCode == 104){
            // 相册
            if(data != null){
                List<String> paths = PhotoSelector.obtainPathResult(data);
                ImageAttach image = new ImageAttach();
                // maxSelectable(1) allows a single selection, so only the first path is taken.
                image.setPath(paths.get(0));
                imageAttaches.set(0, image);
                adapter.setNewData(imageAttaches);
            }
        }
    }

}
