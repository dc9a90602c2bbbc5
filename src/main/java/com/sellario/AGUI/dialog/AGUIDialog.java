/*
 * AGUIDialog is a DialogFragment, through BaseDialog, that delegates its layout, size, gravity,
 * animation, dim and cancel rules to a DialogController. The nested Builder gathers settings into
 * one DialogController.DialogParams. When no custom layout or view is given, show() picks a
 * built-in layout and size preset by type, copies the params into a new dialog's controller, and
 * adds the dialog to the fragment manager under one shared tag after removing the previous one. In
 * the lifecycle, onViewCreated passes the view to the controller and fires the build listener,
 * onDestroyView drops the controller so setProgress does nothing afterwards, and onDestroy fires
 * the dismiss listener.
 */
package com.sellario.AGUI.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sellario.AGUI.R;
import com.sellario.AGUI.utils.ScreenHelper;

import java.util.List;

public class AGUIDialog extends BaseDialog implements  IDialog {
    /**
     * Type codes read by Builder.show(). Each of 1 to 8 picks a built-in layout and size preset.
     * Any other value leaves the layout as given, and a custom layout or view forces the type to
     * -1.
     */
    public static final int DIALOG_TIPS = 1;
    public static final int DIALOG_SINGLE_CHOICE_LIST = 2;
    public static final int DIALOG_SINGLE_CHOICE_BOTTOM_UP = 3;
    public static final int DIALOG_LOADING = 4;
    public static final int DIALOG_HORIZONTAL_PROGRESSBAR = 5;
    public static final int DIALOG_CIRCLE_PROGRESSBAR = 6;
    public static final int DIALOG_FAILED_TIPS = 7;
    public static final int DIALOG_INPUT_CONTENT = 8;
    /** Dialog TAG标志 */
    private static final String FTag = "dialogTag";

    /**
     * Copied from the Builder in create(). When the caller sets none, this stays null and the
     * lifecycle hooks skip the callback.
     */
    private OnDismissListener dismissListener;
    private OnBuildListener buildListener;
    /**
     * Filled by Builder.create through params.apply. Every layout and window getter below reads
     * from it. It is set to null in onDestroyView and made again in onViewCreated if missing.
     */
    private DialogController controller = new DialogController(this);

    /**
     * Public no-argument constructor, which the fragment framework needs in order to create the
     * fragment. All configuration arrives through Builder.create instead.
     */
    public AGUIDialog() {

    }


    /**
     * These overrides forward BaseDialog's layout and window hooks to the controller, so
     * BaseDialog.onCreateView and onStart see the values set through the Builder.
     */
    @Override
    protected int getLayoutRes() {
        return controller.getLayoutRes();
    }

    @Override
    protected View getDialogView() {
        return controller.getDialogView();
    }

    @Override
    protected int getDialogWidth() {
        return controller.getDialogWidth();
    }

    @Override
    protected int getDialogHeight() {
        return controller.getDialogHeight();
    }

    @Override
    protected boolean isCancelableOutside() {
        return controller.isCancelableOutside();
    }

    /**
     * Overrides DialogFragment's public isCancelable, so BaseDialog's cancel setup and back-key
     * handling use the Builder's cancelable flag.
     */
    @Override
    public boolean isCancelable() {
        return controller.isCancelable();
    }

    @Override
    public float getDimAmount() {
        return controller.getDimAmount();
    }

    @Override
    protected int getGravity() {
        return controller.getGravity();
    }

    @Override
    protected int getAnimRes() {
        return controller.getAnimRes();
    }

    /**
     * Runs BaseDialog's cancel and back-key setup first, then gives the controller the root view,
     * then fires the build listener only when getLayoutRes() is nonzero and a root view exists.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view,savedInstanceState);
        // A controller made here has not received the Builder's params, because those are applied
        // only in Builder.create.
        if (controller == null){
            controller = new DialogController(this);
        }
        // The controller gets the root view before the build listener runs.
        controller.setChildView(view);

        if (buildListener != null &&
                getLayoutRes()!= 0 && getBaseView()!=null){
            buildListener.onBuildChildView(this,getBaseView(), getLayoutRes());
        }
    }

    /**
     * Fires the dismiss listener when the fragment is destroyed, before the superclass teardown,
     * rather than at the moment the window closes.
     */
    @Override
    public void onDestroy() {
        if (dismissListener != null){
            dismissListener.onDismiss(this);
        }
        super.onDestroy();
    }

    /**
     * Drops the controller after the view is torn down. From then on setProgress does nothing, and
     * onViewCreated makes a new controller if a view is created again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (controller != null){
            controller = null;
        }
    }


    /**
     * Passes the value to the controller's progress bar with animation off (the false argument).
     * It does nothing when there is no controller or the controller reports no progress bar.
     */
    public void setProgress(int progress){
       if (controller!=null && controller.getProgressBar()!=null){
           controller.getProgressBar().setProgress(progress,false);
       }
    }

    /**
     * Collects settings in one DialogParams object, and each setter returns this for chaining.
     * show() is the only way out because create() is private. show() changes these params in
     * place, so a second show() on the same Builder reuses the adjusted values.
     */
    public static class Builder{
        private final DialogController.DialogParams params = new DialogController.DialogParams();

        private AGUIDialog.OnDismissListener dismissListener;
        private AGUIDialog.OnBuildListener buildListener;

        /**
         * Uses the activity's support fragment manager, so the activity must be an
         * AppCompatActivity or the cast throws ClassCastException.
         */
        public Builder(Activity context){
            params.fragmentManager = ((AppCompatActivity)context).getSupportFragmentManager();
            params.context = context;
        }
        /**
         * For showing through another fragment manager. The activity is still needed for screen
         * sizes, the pad check and the finishing check in show().
         */
        public Builder(FragmentManager manager, Activity context){
            params.fragmentManager =manager;
            params.context = context;
        }

        public Builder setDialogView(int layoutRes) {
            params.layoutRes = layoutRes;
            return this;
        }

        public Builder setDialogView(View dialogView) {
            params.dialogView = dialogView;
            return this;
        }

        /**
         * Width as a fraction of the screen width that ScreenHelper reports, truncated to int. For
         * example, on a 1080 wide screen p = 0.8 gives 864. It reads params.context, which both
         * constructors set.
         */
        public Builder setScreenWidthP(float p) {
            params.dialogWidth = (int)(ScreenHelper.getScreenWidth(params.context) * p);
            return this;
        }

        /**
         * Same as the width version, but based on screen height.
         */
        public Builder setScreenHeightP(float p) {
            params.dialogHeight = (int)(ScreenHelper.getScreenHeight(params.context) * p);
            return this;
        }

        public Builder setOnDismissListener(AGUIDialog.OnDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }
        public Builder setOnItemClickListener(AGUIDialog.OnItemClickListener listener) {
            params.itemClickListener = listener;
            return this;
        }


        /**
         * When a built-in type is used, show() replaces any value of zero or below with the type
         * preset. This includes ViewGroup.LayoutParams.MATCH_PARENT.
         */
        public AGUIDialog.Builder setWidth(int dialogWidth) {
            params.dialogWidth = dialogWidth;
            return this;
        }

        public AGUIDialog.Builder setHeight(int dialogHeight) {
            params.dialogHeight = dialogHeight;
            return this;
        }

        /**
         * Dim amount behind the dialog. show() overwrites it with 0.4 for every built-in type and
         * for custom layouts or views, so it survives only for a type outside 1 to 8 with no
         * custom layout.
         */
        public AGUIDialog.Builder setWindowBackgroundP(float dimAmount) {
            params.dimAmount = dimAmount;
            return this;
        }

        /**
         * Overwritten by show() with BOTTOM for the bottom-up type and with CENTER for the loading
         * and both progress types.
         */
        public AGUIDialog.Builder setGravity(int gravity) {
            params.gravity = gravity;
            return this;
        }
        /**
         * Forced to false by show() for the loading and both progress types.
         */
        public AGUIDialog.Builder setCancelableOutSide(boolean isCancelable) {
            params.isCancelableOutside = isCancelable;
            return this;
        }
        /**
         * Forced to true by show() for the loading and both progress types.
         */
        public AGUIDialog.Builder setCancelable(boolean cancelable) {
            params.cancelable = cancelable;
            return this;
        }

        /**
         * The listener runs from onViewCreated with the dialog, its root view and the layout
         * resource, so the caller can fill in a custom layout.
         */
        public AGUIDialog.Builder setBuildChildListener(AGUIDialog.OnBuildListener listener) {
            this.buildListener=listener;
            return this;
        }

        /**
         * Window animation style. BaseDialog applies it only when positive, and the bottom-up type
         * replaces it with DialogAnimUp.
         */
        public AGUIDialog.Builder  setAnimStyle(int styleRes) {
            params.animRes = styleRes;
            return this;
        }

        /**
         * 设置肯定按钮
         * @param buttonListener 回调
         * @return AGUIDialog.Builder
         */
        public AGUIDialog.Builder setPositiveButton(AGUIDialog.OnClickListener buttonListener){
            return setPositiveButton("确定", buttonListener);
        }

        /**
         * 设置肯定按钮
         * @param string 按钮文案
         * @param buttonListener 回调
         * @return AGUIDialog.Builder
         */
        public AGUIDialog.Builder setPositiveButton(String string, AGUIDialog.OnClickListener buttonListener){
            params.positiveBtnListener = buttonListener;
            params.positiveStr = string;
            // Setting a positive button also marks the right-hand button as shown. The negative
            // button below does the same for the left-hand one.
            params.showBtnRight = true;
            return this;
        }

        /**
         * 设置取消按钮
         * @param buttonListener 回调
         * @return AGUIDialog.Builder
         */
        public AGUIDialog.Builder setNegativeButton(AGUIDialog.OnClickListener buttonListener){
            return setNegativeButton("取消", buttonListener);
        }

        /**
         * 设置取消按钮
         * @param string 按钮文案
         * @param buttonListener 回调
         * @return AGUIDialog.Builder
         */
        public AGUIDialog.Builder setNegativeButton(String string, AGUIDialog.OnClickListener buttonListener){
            params.negativeBtnListener = buttonListener;
            params.negativeStr = string;
            params.showBtnLeft = true;
            return this;
        }

        /**
         * 设置标题文字
         * @param string 标题文字
         * @return AGUIDialog.Builder
         */
        public AGUIDialog.Builder setTitle(String string){
            params.titleStr = string;
            return this;
        }

        /**
         * 设置正文文字
         * @param string 正文文字
         * @return AGUIDialog.Builder
         */
        public AGUIDialog.Builder setContent(String string){
            params.contentStr = string;
            return this;
        }

        /**
         * 设置显示类型
         * @param type {@link AGUIDialog#DIALOG_TIPS}{@link AGUIDialog#DIALOG_SINGLE_CHOICE_LIST}
         * {@link AGUIDialog#DIALOG_SINGLE_CHOICE_BOTTOM_UP}
         * @return AGUIDialog.Builder
         */
        public AGUIDialog.Builder asType(int type){
            params.type = type;
            return this;
        }

        /**
         * 设置列表选项内容
         * @param items 选项列表
         * @return AGUIDialog.Builder
         */
        public  AGUIDialog.Builder setItems(String[] items){
            params.items = items;
            return this;
        }

        /**
         * 设置列表选项内容
         * @param list 选项列表
         * @return AGUIDialog.Builder
         */
        public  AGUIDialog.Builder setItems(List<String> list){
            // A null or empty list is ignored, which leaves any earlier items in place. Otherwise
            // the list is copied into a new array, so later changes to the list do not reach the
            // dialog.
            if (list!=null && list.size()>0) {
                String[] items = new String[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    items[i] = list.get(i);
                }
                params.items = items;
            }
            return this;
        }

        /**
         * 设置Dialog标题字体颜色
         * @param color 字体颜色
         * @return AGUIDialog.Builder
         */
        public AGUIDialog.Builder setTitleTextColor(int color){
            params.titleTextColor = color;
            return this;
        }

        /**
         * 设置Dialog内容字体颜色
         * @param color 字体颜色
         * @return AGUIDialog.Builder
         */
        public AGUIDialog.Builder setContentTextColor(int color){
            params.contentTextColor = color;
            return this;
        }

        /**
         * 设置Dialog肯定按钮字体颜色
         * @param color 字体颜色
         * @return AGUIDialog.Builder
         */
        public AGUIDialog.Builder setPositiveTextColor(int color){
            params.positiveTextColor = color;
            return this;
        }

        /**
         * 设置Dialog取消按钮
         * @param color 字体颜色
         * @return AGUIDialog.Builder
         */
        public AGUIDialog.Builder setNegativeTextColor(int color){
            params.negativeTextColor = color;
            return this;
        }

        /**
         * 设置Dialog标题字体大小
         * @param sizeDP 字体大小
         * @return AGUIDialog.Builder
         */
        public AGUIDialog.Builder setTitleTextSize(int sizeDP){
            params.titleTextSize = sizeDP;
            return this;
        }

        /**
         * 设置Dialog内容字体大小
         * @param sizeDP 字体大小
         * @return AGUIDialog.Builder
         */
        public AGUIDialog.Builder setContentTextSize(int sizeDP){
            params.contentTextSize = sizeDP;
            return this;
        }

        /**
         * 设置Dialog肯定按钮字体大小
         * @param sizeDP 字体大小
         * @return AGUIDialog.Builder
         */
        public AGUIDialog.Builder setPositiveTextSize(int sizeDP){
            params.positiveTextSize = sizeDP;
            return this;
        }

        /**
         * 设置Dialog取消按钮字体大小
         * @param sizeDP 字体大小
         * @return AGUIDialog.Builder
         */
        public AGUIDialog.Builder setNegativeTextSize(int sizeDP){
            params.negativeTextSize = sizeDP;
            return this;
        }

        /**
         * 设置Dialog复选框
         * @param content checkbox 提示文字
         * @param isChecked checkbox 是否默认选中
         * @return AGUIDialog.Builder
         */
        public AGUIDialog.Builder showCheckbox(String content,boolean isChecked){
            params.checkboxTips = content;
            params.isChecked = isChecked;
            return this;
        }

       /**
        * 设置Dialog输入框回调
        * @param mOnInputListener 带输入框的Dialog点击回调
        * @return AGUIDialog.Builder
        */
        public Builder setInputListner(OnInputListener mOnInputListener){
            params.mOnInputListener = mOnInputListener;
            return this;
        }

        /**
         * Builds a fresh dialog, copies the params into its controller through apply, and hands
         * over the two listeners, which live on the Builder rather than in params.
         */
        @SuppressWarnings("TypeMayBeWeakened")
        private AGUIDialog create() {
            final AGUIDialog dialog = new AGUIDialog();
            params.apply(dialog.controller);
            dialog.buildListener = this.buildListener;
            dialog.dismissListener = this.dismissListener;
            return dialog;
        }

        /**
         * With neither a layout resource nor a view, picks a preset by type. Otherwise it sets
         * type -1 and dim 0.4 and leaves the size as given. The dialog is returned unshown when
         * the context is null or the activity is finishing. Otherwise any dialog under FTag is
         * removed in one transaction and the new one is added in a second, both committed with
         * commitAllowingStateLoss.
         */
        public AGUIDialog show(){
            // A layoutRes of 0 or below counts as unset.
            if (params.layoutRes<=0 && params.dialogView==null){
               switch (params.type){
                   case DIALOG_TIPS:
                       setDefaultOption();
                       break;
                   case DIALOG_SINGLE_CHOICE_LIST:
                       setListOption();
                       break;
                   case DIALOG_SINGLE_CHOICE_BOTTOM_UP:
                       setBottomUpListOption();
                       break;
                   case DIALOG_LOADING:
                       setLoadingOption();
                       break;
                   case DIALOG_HORIZONTAL_PROGRESSBAR:
                       setHorizontalProgressBarOption();
                       break;
                   case DIALOG_CIRCLE_PROGRESSBAR:
                       setCircleProgressBarOption();
                       break;
                   case DIALOG_FAILED_TIPS:
                       setFailedOption();
                       break;
                   case DIALOG_INPUT_CONTENT:
                       setInputOption();
                       break;
                   default:
                       break;
               }
            }else {
                // -1 matches none of the type codes, so no preset touches layout, size or gravity.
                params.type=-1;
                params.dimAmount = 0.4f;
            }
            AGUIDialog dialog = create();
            // Without a context, the caller gets a dialog that was never added to any fragment
            // manager.
            if (params.context==null){
                return dialog;
            }
            if (params.context instanceof Activity) {
                if (((Activity)params.context).isFinishing()){
                    return dialog;
                }
            }
            // Removing first keeps at most one dialog under FTag from this Builder.
            removePreDialog();
            params.fragmentManager.beginTransaction().add(dialog, FTag)
                    .commitAllowingStateLoss();
            return dialog;
        }

        /**
         * Tips preset. Width is 500 dp on a pad and 300 dp otherwise, unless a positive width was
         * already set, and height falls back to WRAP_CONTENT. For example, setWidth(0) on a phone
         * ends up as dp2px(300).
         */
        private void setDefaultOption(){
            params.layoutRes = R.layout.layout_dialog_new;
            params.dimAmount = 0.4f;
            if (params.dialogWidth <= 0){
                if(ScreenHelper.isPad(params.context)){
                    params.dialogWidth = ScreenHelper.dp2px(params.context,500);
                }else {
                    params.dialogWidth = ScreenHelper.dp2px(params.context,300);
                }
            }
            if (params.dialogHeight<=0){
               params.dialogHeight =  ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        }

        /**
         * List preset: the same sizing rules as tips, with the choice list layout.
         */
        private void setListOption() {
            params.layoutRes = R.layout.layout_dialog_choice_list;
            params.dimAmount = 0.4f;

            if (params.dialogWidth <= 0){
                if(ScreenHelper.isPad(params.context)){
                    params.dialogWidth = ScreenHelper.dp2px(params.context,500);
                }else {
                    params.dialogWidth = ScreenHelper.dp2px(params.context,300);
                }
            }
            if (params.dialogHeight<=0){
                params.dialogHeight =  ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        }

        /**
         * Tips sizing, but it also forces bottom gravity and DialogAnimUp, which overrides any
         * setGravity or setAnimStyle value.
         */
        private void setBottomUpListOption() {
            params.layoutRes = R.layout.layout_bottom_up;
            params.dimAmount = 0.4f;
            params.gravity = Gravity.BOTTOM;
            params.animRes = R.style.DialogAnimUp;

            if (params.dialogWidth <= 0){
                if(ScreenHelper.isPad(params.context)){
                    params.dialogWidth = ScreenHelper.dp2px(params.context,500);
                }else {
                    params.dialogWidth = ScreenHelper.dp2px(params.context,300);
                }
            }
            if (params.dialogHeight<=0){
                params.dialogHeight =  ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        }

        /**
         * Smaller fixed box: 450 by 100 dp on a pad and 250 by 80 dp otherwise, with each side set
         * only when not already positive. It also forces center gravity, allows cancel by the back
         * key and turns off cancel on outside touch.
         */
        private void setLoadingOption() {
            params.layoutRes = R.layout.layout_dialog_loading;
            params.dimAmount = 0.4f;
            params.gravity=Gravity.CENTER;
            params.cancelable = true;
            params.isCancelableOutside=false;
            if (params.dialogWidth <= 0){
                if(ScreenHelper.isPad(params.context)){
                    params.dialogWidth = ScreenHelper.dp2px(params.context,450);
                }else {
                    params.dialogWidth = ScreenHelper.dp2px(params.context,250);
                }
            }
            if (params.dialogHeight<=0){
                if(ScreenHelper.isPad(params.context)){
                    params.dialogHeight = ScreenHelper.dp2px(params.context,100);
                }else {
                    params.dialogHeight = ScreenHelper.dp2px(params.context,80);
                }
            }
        }

        /**
         * Tips sizing with the loading cancel rules. The bar is updated later through setProgress
         * on the returned dialog.
         */
        private void setHorizontalProgressBarOption(){
            params.layoutRes = R.layout.layout_dialog_load_horizontal_progressbar;
            params.dimAmount = 0.4f;
            params.gravity=Gravity.CENTER;
            params.cancelable = true;
            params.isCancelableOutside=false;
            if (params.dialogWidth <= 0){
                if(ScreenHelper.isPad(params.context)){
                    params.dialogWidth = ScreenHelper.dp2px(params.context,500);
                }else {
                    params.dialogWidth = ScreenHelper.dp2px(params.context,300);
                }
            }
            if (params.dialogHeight<=0){
                params.dialogHeight =  ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        }

        /**
         * Same rules as the horizontal progress preset, with the circle layout.
         */
        private void setCircleProgressBarOption() {
            params.layoutRes = R.layout.layout_dialog_load_circle_progressbar;
            params.dimAmount = 0.4f;
            params.gravity=Gravity.CENTER;
            params.cancelable = true;
            params.isCancelableOutside=false;
            if (params.dialogWidth <= 0){
                if(ScreenHelper.isPad(params.context)){
                    params.dialogWidth = ScreenHelper.dp2px(params.context,500);
                }else {
                    params.dialogWidth = ScreenHelper.dp2px(params.context,300);
                }
            }
            if (params.dialogHeight<=0){
                params.dialogHeight =  ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        }

        /**
         * Tips sizing and dim, with the failure layout.
         */
        private void setFailedOption() {
            params.layoutRes = R.layout.layout_dialog_failed;
            params.dimAmount = 0.4f;

            if (params.dialogWidth <= 0){
                if(ScreenHelper.isPad(params.context)){
                    params.dialogWidth = ScreenHelper.dp2px(params.context,500);
                }else {
                    params.dialogWidth = ScreenHelper.dp2px(params.context,300);
                }
            }
            if (params.dialogHeight<=0){
                params.dialogHeight =  ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        }

        /**
         * Tips sizing and dim, with the input layout.
         */
        private void setInputOption() {
            params.layoutRes = R.layout.layout_dialog_input;
            params.dimAmount = 0.4f;

            if (params.dialogWidth <= 0){
                if(ScreenHelper.isPad(params.context)){
                    params.dialogWidth = ScreenHelper.dp2px(params.context,500);
                }else {
                    params.dialogWidth = ScreenHelper.dp2px(params.context,300);
                }
            }
            if (params.dialogHeight<=0){
                params.dialogHeight =  ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        }

        /**
         * Public, so callers can clear the current dialog themselves. findFragmentByTag returns
         * one fragment, so each call removes at most one dialog. The commit runs even when nothing
         * was found.
         */
        public void removePreDialog(){
            FragmentTransaction ft = params.fragmentManager.beginTransaction();
            Fragment fragment =  params.fragmentManager.findFragmentByTag(FTag);
            if (fragment != null) {
                // 为了不重复显示dialog，在显示对话框之前移除正在显示的dialog
                ft.remove(fragment);
            }
            // commitAllowingStateLoss does not throw after the host's state is saved, but the
            // change may then be lost on restore.
            ft.commitAllowingStateLoss();
        }
    }

}
