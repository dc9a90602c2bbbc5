/*
 * Drives a screen that either registers a new vehicle or edits one passed in the launching intent.
 * It collects a plate number, three dates, the last six VIN characters and up to three
 * driving-permit photos, then sends them through the view model. initIncomingParameters must run
 * before initView, and initView before initEvent: the mode flag and carInfo decide which widgets
 * are set up, and popupKeyboard and adapter are created in initView and then used in initEvent.
 * Photo entries live in imageAttaches together with one "Add" placeholder, kept last while fewer
 * than three entries exist, and picker results and deletions rebuild that list. The date fields
 * share one picker, with dateType recording which field asked, and a successful result on the
 * "addCar" live data closes the screen.
 */
package com.sellario.PVehiclePay.view;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.parkingwang.keyboard.PopupKeyboard;
import com.parkingwang.keyboard.engine.KeyboardEntry;
import com.parkingwang.keyboard.view.OnKeyboardChangedListener;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.sellario.AGUI.arch.AGUIMvvMBaseView;
import com.sellario.AGUI.arch.recyclerview.BaseQuickAdapter;
import com.sellario.AGUI.dialog.AGUIDialog;
import com.sellario.AGUI.dialog.IDialog;
import com.sellario.AGUI.model.DResult;
import com.sellario.CommonUtils.ActivityUtils;
import com.sellario.CommonUtils.PermissionUtils;
import com.sellario.CommonUtils.StringUtils;
import com.sellario.MediaLib.video.record.CustomCamera;
import com.sellario.PVehiclePay.R;
import com.sellario.PVehiclePay.activity.RefundVehicleDetailActivity;
import com.sellario.PVehiclePay.adapter.ImageAttachAdapter;
import com.sellario.PVehiclePay.databinding.ActivityAddOrEditVehicleInfoBinding;
import com.sellario.PVehiclePay.model.ImageAttach;
import com.sellario.PVehiclePay.model.RefundCarInfo;
import com.sellario.PVehiclePay.utils.GlobalValue;
import com.sellario.PVehiclePay.utils.InputCapLowerToUpper;
import com.sellario.PVehiclePay.viewmodel.AddOrEditVehicleInfoViewModel;
import com.sellario.PhotoSelector.MimeType;
import com.sellario.PhotoSelector.PhotoSelector;
import com.sellario.PhotoSelector.engine.impl.GlideEngine;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class AddOrEditVehicleInfoView extends AGUIMvvMBaseView<ActivityAddOrEditVehicleInfoBinding, AddOrEditVehicleInfoViewModel> implements DatePickerDialog.OnDateSetListener{
    /**
     * Which date field the open picker fills: 1 register, 2 issue, 3 validity; it stays 0 until a
     * date field is tapped.
     */
    private int dateType=0;
    private boolean isEdit;
    private RefundCarInfo carInfo;
    /**
     * Created only in add mode, so it stays null when editing, and any use reachable in edit mode
     * must check for null.
     */
    private PopupKeyboard popupKeyboard;
    private String carInputNum;
    /**
     * Holds picked photos (empty name, a path) and at most one placeholder named "Add", which
     * isInsertAdd always appends at the end.
     */
    private final List<ImageAttach> imageAttaches = new ArrayList<>();
    private ImageAttachAdapter adapter;
    /**
     * Set in edit mode when the record already has any driving-permit image; it makes the
     * placeholder carry the re-upload warning.
     */
    private boolean isUploaded = false;

    public AddOrEditVehicleInfoView(Activity context) {
        super(context);
    }

    @Override
    public void onViewDestroy() {

    }

    @Override
    public void initIncomingParameters(Intent intent) {
        // Defaults to add mode when the extra is missing.
        isEdit = intent.getBooleanExtra("isEdit",false);
        // In edit mode initView reads carInfo without a null check, so callers that pass isEdit
        // true must also pass carInfo.
        carInfo = (RefundCarInfo) intent.getSerializableExtra("carInfo");
    }

    @Override
    public void initView() {

        if (isEdit){
            viewBinding.titleBar.setTitle("编辑车辆信息");
            viewBinding.btnSubmit.setText("提    交");
            viewBinding.carNum.setText(carInfo.getCar_num());
            viewBinding.registerDate.setText(carInfo.getCar_reg_date());
            viewBinding.issueDate.setText(carInfo.getFzrq());
            viewBinding.validityDate.setText(carInfo.getJyyxq());
            viewBinding.vinNum.setText(carInfo.getClsbdm());

            // Existing server images are not put into the list; only a warning placeholder is
            // added, so picking new photos is treated as replacing the old set.
            if (!StringUtils.isEmpty(carInfo.getCar_driving_permit()) || !StringUtils.isEmpty(carInfo.getDrive_pic2()) || !StringUtils.isEmpty(carInfo.getDrive_pic3())){
                isUploaded = true;
                ImageAttach imageAttach = new ImageAttach();
                imageAttach.setName("Add");
                imageAttach.setShowTips(true);
                imageAttaches.add(imageAttach);
            }
        } else {
            viewBinding.titleBar.setTitle("录入车辆信息");
            viewBinding.btnSubmit.setText("保    存");
            viewBinding.carNum.setHint("请输入...");
            // Stops the system keyboard from opening on the plate field so that only the popup
            // keyboard types into it; before API 21 the input type is cleared instead.
            if (Build.VERSION.SDK_INT >= 21) {
                viewBinding.carNum.setShowSoftInputOnFocus(false);
            } else {
                viewBinding.carNum.setInputType(InputType.TYPE_NULL);
            }
            popupKeyboard = new PopupKeyboard(context);
            popupKeyboard.attach(viewBinding.inputView, context);
            // Sets the province that the popup keyboard's engine uses as its local province.
            popupKeyboard.getKeyboardEngine().setLocalProvinceName("海南省");
            viewBinding.inputView.performFirstFieldView();
        }

        // Applies InputCapLowerToUpper as a transformation method, which in Android changes only
        // the displayed text, not what getText returns on submit.
        viewBinding.vinNum.setTransformationMethod(new InputCapLowerToUpper());

        viewBinding.recyclerview.setLayoutManager(new LinearLayoutManager(context));
        // Must run before the adapter is built so that an empty add-mode list starts with the
        // placeholder row.
        isInsertAdd();
        adapter = new ImageAttachAdapter(imageAttaches);
        viewBinding.recyclerview.setAdapter(adapter);
    }

    @Override
    public void initEvent() {

        viewBinding.titleBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        viewBinding.btnSubmit.setOnClickListener(this);
        viewBinding.registerDate.setOnClickListener(this);
        viewBinding.issueDate.setOnClickListener(this);
        viewBinding.validityDate.setOnClickListener(this);
        // The plate field and keyboard listeners are wired only in add mode because popupKeyboard
        // exists only then; in edit mode the plate field gets no click or focus handling here.
        if (!isEdit){
            viewBinding.carNum.setOnClickListener(this);
            viewBinding.carNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    if (b){
                        // Gaining focus shows the popup keyboard and losing it hides the keyboard.
                        popupKeyboard.show(context);
                    } else {
                        popupKeyboard.dismiss(context);
                    }
                }
            });
            popupKeyboard.getKeyboardView().addKeyboardChangedListener(new OnKeyboardChangedListener() {
                @Override
                public void onTextKey(String keyName) {
                    Editable editable = viewBinding.carNum.getText();
                    // At 15 characters further keys are ignored; below that, the key text is
                    // inserted at the cursor rather than appended.
                    int maxInputCount = 15;
                    if (editable.toString().length() < maxInputCount) {
                        int startSelection = viewBinding.carNum.getSelectionStart();
                        editable.insert(startSelection, keyName);
                    }
                }

                @Override
                public void onDeleteKey() {
                    Editable editable = viewBinding.carNum.getText();
                    // Deletes the last character whatever the cursor position; the length check
                    // guards an empty field.
                    int end = editable.length();
                    if (editable.length() > 0 && end > 0) {
                        editable.delete(end - 1, end);
                    }
                    if (editable.length() >= 7){
                        viewBinding.inputView.updateNumber("琼A12345");
                    }
                }

                @Override
                public void onConfirmKey() {
                    carInputNum = viewBinding.carNum.getText().toString().trim();
                    // An empty plate keeps the keyboard open and shows a prompt instead of
                    // dismissing it.
                    if (StringUtils.isEmpty(carInputNum)){
                        showToast("请先输入车牌号",1);
                    } else {
                        popupKeyboard.dismiss(context);
                    }
                }

                @Override
                public void onKeyboardChanged(@NonNull KeyboardEntry keyboard) {

                }
            });
        }

        // Handles the add and delete buttons inside each photo row.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ImageAttach imageAttach = (ImageAttach) adapter.getData().get(position);
                if (view.getId() == R.id.btnAdd){
                    // When the placeholder carries the warning, a confirmation dialog must be
                    // accepted before the photo chooser opens; otherwise the chooser opens
                    // directly.
                    if (imageAttach.isShowTips()){

                        AGUIDialog.Builder builder = new AGUIDialog.Builder(context);
                        builder.setTitle("提示")
                                .setContent("重新上传后，原来已上传的材料将会被全部删除，您确定要继续吗？")
                                .setPositiveButton("确定", new IDialog.OnClickListener() {
                                    @Override
                                    public void onClick(IDialog dialog) {
                                        dialog.dismiss();
                                        chooseImage();
                                    }
                                })
                                .setNegativeButton("取消", new IDialog.OnClickListener() {
                                    @Override
                                    public void onClick(IDialog dialog) {
                                        dialog.dismiss();
                                    }
                                })
                                .show();
                    } else {
                        chooseImage();
                    }
                } else if (view.getId() == R.id.btnDelete){

                    AGUIDialog.Builder builder = new AGUIDialog.Builder(context);
                    builder.setContent("您确定要删除吗？")
                            .setPositiveButton("删除", new IDialog.OnClickListener() {
                                @Override
                                public void onClick(IDialog dialog) {
                                    // position is used as an index into imageAttaches, so the
                                    // adapter rows must stay in the same order as that list.
                                    // Removing a photo can bring the placeholder back through
                                    // isInsertAdd before the adapter refreshes.
                                    imageAttaches.remove(position);
                                    isInsertAdd();
                                    adapter.notifyDataSetChanged();
                                    dialog.dismiss();
                                }
                            })
                            .setNegativeButton("取消", new IDialog.OnClickListener() {
                                @Override
                                public void onClick(IDialog dialog) {
                                    dialog.dismiss();
                                }
                            })
                            .setPositiveTextColor(R.color.red)
                            .show();
                }
            }
        });
    }

    @Override
    public void onClickRetry() {

    }

    @Override
    public void widgetOnClick(View view) {
        // All click targets registered in initEvent are routed through here. The plate branch is
        // reachable only in add mode because that listener is set only then. Each date branch
        // records its field in dateType before opening the shared picker.
        if (view.getId() == viewBinding.btnSubmit.getId()){
            addOrEditCar();
        } else if (view.getId() == viewBinding.registerDate.getId()){
            dateType = 1;
            showDatePiker();
        } else if (view.getId() == viewBinding.issueDate.getId()){
            dateType = 2;
            showDatePiker();
        } else if (view.getId() == viewBinding.validityDate.getId()){
            dateType = 3;
            showDatePiker();
        } else if (view.getId() == viewBinding.carNum.getId()){
            popupKeyboard.show(context);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void subscribe() {

        // Only a resultCode of 0 is acted on: it shows a toast, closes RefundVehicleDetailActivity
        // when editing, then finishes this screen. Any other code leaves the screen open.
        viewModel.getLiveData(DResult.class,"addCar").observeOnce((LifecycleOwner) context, new Observer<DResult>() {
            @Override
            public void onChanged(DResult result) {
                if (result.resultCode == 0){
                    showToast("提交成功",3);
                    if (isEdit){
                        ActivityUtils.finishActivity(RefundVehicleDetailActivity.class);
                    }
                    finish();
                }
            }
        });
    }

    // Appends the "Add" placeholder item while fewer than three entries exist
    private void isInsertAdd(){
        // Returning early on an existing placeholder keeps the list to a single "Add" entry.
        // Example: two photos plus the placeholder return here, while two photos alone get a
        // placeholder appended, making three entries.
        if (isHasAddButton()){
            return;
        }
        if (imageAttaches.size() < 3){
            ImageAttach imageAttach = new ImageAttach();
            imageAttach.setName("Add");
            // The warning appears only when the placeholder is the sole entry of a record that
            // already had images.
            if (imageAttaches.size() == 0 && isUploaded){
                imageAttach.setShowTips(true);
            }
            imageAttaches.add(imageAttach);
        }
    }

    /**
     * Reports whether the list holds a placeholder. As a side effect, it turns on the
     * placeholder's warning when that is the only entry and isUploaded is set.
     */
    private boolean isHasAddButton(){
        for (ImageAttach item : imageAttaches){
            if ("Add".equals(item.getName())){
                if (imageAttaches.size() == 1 && isUploaded){
                    item.setShowTips(true);
                }
                return true;
            }
        }
        return false;
    }

    private void chooseImage(){
        // Item order matters: index 0 takes a photo and index 1 opens the gallery, matching the
        // switch below.
        String[] items = new String[] {
                "拍照",
                "从相册选择",
        };
        AGUIDialog.Builder builder = new AGUIDialog.Builder(context);
        builder.asType(3)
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
        PermissionUtils.permission("android.permission.READ_EXTERNAL_STORAGE")
                .callback(new PermissionUtils.SimpleCallback() {
                              @Override
                              public void onGranted() {

                                  PhotoSelector.from(context)
                                          .choose(MimeType.ofImage())
                                          .countable(false)
                                          .maxSelectable(3 - getImageCount())
                                          .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                                          .thumbnailScale(0.5f)
                                          .imageEngine(new GlideEngine())
                                          .showSingleMediaType(true)
                                          .originalEnable(false)
                                          .forResult(104);
                              }

                              @Override
                              public void onDenied() {
                                  showToast("读取相册需要外部存储权限，请您允许",1);
                              }
                          }
                ).request();
    }

    private void takePic(){
        PermissionUtils.permission("android.permission.CAMERA")
                .callback(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        CustomCamera.from(context)
                                .setSaveDir(GlobalValue.IMAGE_CACHE_PATH)
                                .asOfCapture()
                                .forResult(105);
                    }

                    @Override
                    public void onDenied() {
                        showToast("拍照需要相机权限，请您允许",1);
                    }
                }).request();
    }

    /**
     * Counts real photos, which have an empty name, so the "Add" placeholder is excluded.
     */
    private int getImageCount(){
        int count = 0;
        for (int i=0; i<imageAttaches.size(); i++){
            if (StringUtils.isEmpty(imageAttaches.get(i).getName())){
                count++;
            }
        }
        return count;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Cancelled or failed results change nothing.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 105){
            // The placeholder is always last, so removing the final entry drops it before new
            // photos are appended; isInsertAdd then re-adds it only if the list is still under
            // three. Example: one photo plus the placeholder becomes one photo, then two photos,
            // then two photos plus the placeholder.
            if (isHasAddButton()){
                imageAttaches.remove(imageAttaches.size()-1);
            }
            String imagePath = CustomCamera.obtainCapturePathResult(data);
            ImageAttach imageAttach = new ImageAttach();
            imageAttach.setPath(imagePath);
            imageAttaches.add(imageAttach);
            isInsertAdd();
            adapter.setNewData(imageAttaches);
        } else if (requestCode == 104 && data != null){
            if (isHasAddButton()){
                imageAttaches.remove(imageAttaches.size()-1);
            }
            List<String> list = PhotoSelector.obtainPathResult(data);
            for (String path : list){
                ImageAttach imageAttach = new ImageAttach();
                imageAttach.setPath(path);
                imageAttaches.add(imageAttach);
            }
            isInsertAdd();
            adapter.setNewData(imageAttaches);
        }
    }

    private void addOrEditCar(){
        String carNum = viewBinding.carNum.getText().toString().trim();
        String registerDate = viewBinding.registerDate.getText().toString().trim();
        String fzrq = viewBinding.issueDate.getText().toString().trim();
        String yearlyDate = viewBinding.validityDate.getText().toString().trim();
        String vinNumber = viewBinding.vinNum.getText().toString().trim();

        // Fields are checked in screen order and only the first empty or invalid one is reported;
        // nothing is sent until all of them pass.
        if (StringUtils.isEmpty(carNum)){
            showToast("请填入车牌号",1);
            return;
        }
        if (StringUtils.isEmpty(registerDate)){
            showToast("请填入注册日期",1);
            return;
        }
        if (StringUtils.isEmpty(fzrq)){
            showToast("请填入发证日期",1);
            return;
        }
        if (StringUtils.isEmpty(yearlyDate)){
            showToast("请填入年审有效期",1);
            return;
        }
        // The VIN must be exactly six characters, matching the prompt for the last six characters
        // of the frame number.
        if (StringUtils.isEmpty(vinNumber) || vinNumber.length() != 6){
            showToast("请填入车架号后六位",1);
            return;
        }
        Map<String,String> params = new HashMap<>();
        params.put("car_num",carNum);
        // Editing reuses the stored id and year, while a new record sends id 0 and the current
        // calendar year.
        if (isEdit){
            params.put("car_id",String.valueOf(carInfo.getId()));
            params.put("year",String.valueOf(carInfo.getYear()));
        } else {
            params.put("car_id",String.valueOf(0));
            params.put("year",String.valueOf(Calendar.getInstance().get(Calendar.YEAR)));
        }
        params.put("iscopy","no");
        params.put("jyyxq",yearlyDate);
        params.put("car_reg_date",registerDate);
        params.put("clsbdm",vinNumber);
        params.put("fzrq",fzrq);
        params.put("papers_code",GlobalValue.identificationNumber);
        params.put("client_type","3");

        List<File> files = new ArrayList<>();
        // Only newly picked local photos are uploaded: the placeholder is skipped by its name, and
        // paths starting with "http" are left out.
        for (ImageAttach file : imageAttaches){
            if (StringUtils.isEmpty(file.getName()) && !file.getPath().startsWith("http")){
                files.add(new File(file.getPath()));
            }
        }
        viewModel.addCar(params,files);
    }

    private void showDatePiker(){
        // popupKeyboard is null in edit mode, hence the check; in add mode the keyboard is hidden
        // so that it does not cover the dialog.
        if (popupKeyboard != null) {
            popupKeyboard.dismiss(context);
        }
        Calendar calendar = Calendar.getInstance();
        // The picker opens on today's date every time, not on the date already in the field.
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
                this,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
        );
        datePickerDialog.show(context.getFragmentManager(),"Datepickerdialog");
    }

    @Override
    public void onDateSet(DatePickerDialog view, int y, int m, int d) {
        // Locale.ENGLISH keeps the parsed and formatted digits independent of the device locale.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        Calendar calendar = Calendar.getInstance();
        try {
            // The picker's month is zero-based, hence m+1. The parse-and-format round trip adds
            // zero padding: month index 0 and day 5 give "y-1-5", which becomes "y-01-05".
            calendar.setTime(simpleDateFormat.parse(y+"-"+(m+1)+"-"+d));
            String formattedDate = simpleDateFormat.format(calendar.getTime());
            if (dateType == 1){
                viewBinding.registerDate.setText(formattedDate);
            } else if (dateType == 2) {
                viewBinding.issueDate.setText(formattedDate);
            } else if (dateType == 3){
                viewBinding.validityDate.setText(formattedDate);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}
